package melsazo.tools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import melsazo.AppContext;
import melsazo.util.DialogUtil;

/**
 * Shows a text, the log file, read-only.
 */
public class LogViewerDialog extends JDialog {

    public LogViewerDialog(Frame frame, AppContext app, String text, String title) {
        super(frame, title, true);
        JTextArea textArea = new JTextArea(text);
        textArea.setName("logText");
        textArea.setEditable(false);
        JScrollPane scrollPane = new JScrollPane(textArea);
        // The preferred size is fixed before pack, so a long log does not make the dialog as large
        // as its text; it scrolls instead.
        scrollPane.setPreferredSize(new Dimension(800, 500));
        getContentPane().add(scrollPane, BorderLayout.CENTER);
        DialogUtil.prepare(this);
    }
}
