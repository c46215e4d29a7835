package melsazo.about;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import melsazo.AppContext;
import melsazo.importer.HelpViewer;

/**
 * Opens the help page; bound to Ctrl+F9 of the about box.
 */
public class HelpAction extends AbstractAction {

    public HelpAction(Window window) {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Help opens through the shared context, whatever window the action is bound to.
        HelpViewer.show(AppContext.getInstance());
    }
}
