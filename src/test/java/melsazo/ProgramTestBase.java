package melsazo;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.assertj.swing.core.BasicRobot;
import org.assertj.swing.core.GenericTypeMatcher;
import org.assertj.swing.core.Robot;
import org.assertj.swing.core.TypeMatcher;
import org.assertj.swing.edt.GuiActionRunner;
import org.assertj.swing.finder.JOptionPaneFinder;
import org.assertj.swing.finder.WindowFinder;
import org.assertj.swing.fixture.DialogFixture;
import org.assertj.swing.fixture.JButtonFixture;
import org.assertj.swing.fixture.JOptionPaneFixture;
import org.assertj.swing.timing.Condition;
import org.assertj.swing.timing.Pause;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import melsazo.gui.forms.ListEditorPanel;

/**
 * Starts the program once a test class, as a user does: main with a new data folder, then the
 * wizard of the first start closed.
 */
public abstract class ProgramTestBase {

    /**
     * Shared by every test of a class; the program starts once per class.
     */
    protected static File dataDir;
    protected static Robot robot;
    protected static AppContext app;
    protected static MainFrame frame;
    /** Prepares the new data folder before the program starts */
    protected static Consumer<File> beforeStart = folder -> {
    };

    @BeforeClass
    public static void startProgram() throws Exception {
        dataDir = Files.createTempDirectory("rt").toFile();
        // Set before beforeStart and main, so both work in the new folder.
        TmRechnungstoolCloud.dataPath = dataDir.getPath();
        beforeStart.accept(dataDir);
        robot = BasicRobot.robotWithCurrentAwtHierarchy();
        robot.settings().delayBetweenEvents(20);
        // Main runs on its own thread, so this thread can find and close the first-start wizard.
        new Thread(() -> TmRechnungstoolCloud.main(new String[]{"pfad=" + dataDir, "update=no"})).start();
        // Only a showing dialog counts; the start gets 20 s.
        DialogFixture wizard = WindowFinder.findDialog(new GenericTypeMatcher<JDialog>(JDialog.class) {
            protected boolean isMatching(JDialog dialog) {
                return dialog.isShowing() && "Wizard starten".equals(dialog.getTitle());
            }
        }).withTimeout(20000).using(robot);
        wizard.close();
        app = AppContext.getInstance();
        frame = app.getFrame();
        // Waits up to 100 × 100 ms = 10 s for the frame, then goes on either way.
        for (int i = 0; i < 100 && !frame.isShowing(); i++) {
            Thread.sleep(100);
        }
    }

    @AfterClass
    public static void stopRobot() {
        robot.cleanUp();
    }

    /** Runs a menu handler as a click does, without waiting for the dialogs it opens */
    protected static void later(Runnable action) {
        // Waits until earlier panes have closed, so the next optionPane() finds the new pane and
        // not an old one.
        optionPanesClosed();
        // invokeLater, not execute: a modal dialog the action opens would block execute until it
        // closed.
        SwingUtilities.invokeLater(action);
        robot.waitForIdle();
    }

    /** Waits until the clicks given have closed every option pane, as a user sees before the next step */
    protected static void optionPanesClosed() {
        Pause.pause(new Condition("the option panes closed") {
            public boolean test() {
                // true: only showing panes count.
                return robot.finder().findAll(new TypeMatcher(JOptionPane.class, true)).isEmpty();
            }
        }, 10000);
    }

    /**
     * Clicks a pane's button on the event thread: under Xvfb a new dialog now and then reports the
     * screen's corner as its place, and a robot's click there misses it. Waits, as that click does,
     * until the event thread has done the work that follows the pane.
     */
    protected static void press(JButtonFixture button) {
        GuiActionRunner.execute(() -> button.target().doClick());
        robot.waitForIdle();
    }

    protected static JOptionPaneFixture optionPane() {
        return JOptionPaneFinder.findOptionPane().withTimeout(10000).using(robot);
    }

    /** Clicks the menu item with that text, without waiting for the dialogs it opens */
    protected static void clickMenu(String text) {
        // false: items match even while their menu isn't open.
        javax.swing.JMenuItem item = robot.finder().find(frame, new GenericTypeMatcher<javax.swing.JMenuItem>(javax.swing.JMenuItem.class, false) {
            protected boolean isMatching(javax.swing.JMenuItem menuItem) {
                return text.equals(menuItem.getText());
            }
        });
        later(item::doClick);
    }

    /** The text of an option pane's message */
    protected static String messageOf(JOptionPaneFixture pane) {
        // Read on the event thread. "" + also turns a null message into text.
        return "" + GuiActionRunner.execute(() -> pane.target().getMessage());
    }

    protected static DialogFixture dialog(String title) {
        return dialog(shown -> title.equals(shown.getTitle()));
    }

    /** The showing dialog of that class, where dialogs share a title */
    protected static DialogFixture dialog(Class<? extends JDialog> type) {
        return dialog(type::isInstance);
    }

    private static DialogFixture dialog(Predicate<JDialog> wanted) {
        return WindowFinder.findDialog(new GenericTypeMatcher<JDialog>(JDialog.class) {
            protected boolean isMatching(JDialog dialog) {
                return dialog.isShowing() && wanted.test(dialog);
            }
        }).withTimeout(10000).using(robot);
    }

    /** Whether a tab shows its editor, read on the event thread */
    protected static boolean isEditing(ListEditorPanel panel) {
        return GuiActionRunner.execute(panel::isEditing);
    }

    /** The last address that the browser stand-in was given */
    protected static String lastUrl() throws Exception {
        // BROWSER_LOG names the file the browser writes to; it is waited on for up to 50 × 100 ms
        // = 5 s.
        File log = new File(System.getenv("BROWSER_LOG"));
        for (int i = 0; i < 50 && !log.exists(); i++) {
            Thread.sleep(100);
        }
        java.util.List<String> lines = Files.readAllLines(log.toPath());
        // Deleted after reading, so the next call waits for a new address.
        Files.delete(log.toPath());
        return lines.get(lines.size() - 1);
    }

    protected static void enter(String name, String text) {
        // true: only a showing field; its text is set on the event thread, with no keys typed.
        JTextComponent field = robot.finder().findByName(name, JTextComponent.class, true);
        GuiActionRunner.execute(() -> field.setText(text));
    }
}
