package melsazo;

import java.awt.Desktop;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.net.URI;

import javax.swing.JOptionPane;

import melsazo.databox.locale.Locales;
import melsazo.dto.AppPaths;
import melsazo.dto.DataStore;
import melsazo.dto.RecordStore;
import melsazo.dto.SettingsDto;
import melsazo.gui.forms.invoice.InvoiceEditor;
import melsazo.util.Log;

/**
 * Controller of the program: the data stores, the settings, the texts and the main frame.
 */
public class AppContext {

    private static AppContext instance;

    private final DataStore dataStore;
    private final RecordStore<SettingsDto> settings;
    private MainFrame frame;

    private AppContext() {
        dataStore = new DataStore();
        settings = new RecordStore<>("DATA001", SettingsDto::new);
        // the template folder exists from the first start on
        AppPaths.getSubDir(TmRechnungstoolCloud.template);
    }

    /**
     * Created on first call only; synchronized so two threads asking at once cannot build two
     * contexts with separate stores.
     */
    public static synchronized AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    private static String osName() {
        return System.getProperty("os.name").toLowerCase();
    }

    public static boolean isMac() {
        return osName().startsWith("mac");
    }

    public static boolean isWindows() {
        return osName().startsWith("windows");
    }

    public static boolean isLinux() {
        return osName().startsWith("linux");
    }

    public static boolean isUnix() {
        // Also true on Linux through "nux", so isUnix and isLinux overlap; macOS names match none
        // of the four parts.
        return osName().contains("nix") || osName().contains("nux") || osName().contains("aix") || osName().contains("bsd");
    }

    public static boolean hasMultipleScreens() {
        // Headless is tested first because getScreenDevices throws HeadlessException without a
        // display.
        return !GraphicsEnvironment.isHeadless() && GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices().length > 1;
    }

    /**
     * Öffnet eine Adresse im Browser; ohne Desktop-Unterstützung mit xdg-open
     */
    public static void openUrl(AppContext app, String url) {
        Log.write("Open URL: " + url);
        try {
            // xdg-open is the fallback when Desktop or its BROWSE action is missing. A bad URI or
            // a failed start goes to showError, so app must not be null.
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(new URI(url));
            } else {
                new ProcessBuilder("xdg-open", url).start();
            }
        } catch (Exception ex) {
            app.showError(ex.toString());
        }
    }

    public String getText(int id) {
        return Locales.getText(id);
    }

    public String getSetting(String key) {
        // Null for a key that was never set.
        return settings.get().getValues().get(key);
    }

    public void setSetting(String key, String value) {
        // Every change is written to storage at once.
        settings.get().getValues().put(key, value);
        saveSettings();
    }

    public SettingsDto getSettings() {
        return settings.get();
    }

    public void saveSettings() {
        settings.save();
    }

    /**
     * Die gespeicherte Sprache, sonst die der Kommandozeile
     */
    public String getLanguage() {
        String language = settings.get().getLanguage();
        // A null or empty stored language falls back to the command-line language.
        return language == null || language.isEmpty() ? TmRechnungstoolCloud.language : language;
    }

    public DataStore getDataStore() {
        return dataStore;
    }

    public void setMainFrame(MainFrame frame) {
        this.frame = frame;
    }

    public MainFrame getFrame() {
        return frame;
    }

    public void beginBusy() {
        // Frame is null until setMainFrame, and the cursor change is skipped until then.
        if (frame != null) {
            frame.showWaitCursor();
        }
    }

    public void endBusy() {
        if (frame != null) {
            frame.showDefaultCursor();
        }
    }

    public InvoiceEditor getInvoiceEditor() {
        // Needs the main frame set; there is no null check here.
        return getFrame().getInvoicePanel().getEditor();
    }

    public void showMessage(String message) {
        // With no frame yet, JOptionPane uses its default frame as parent.
        JOptionPane.showMessageDialog(frame, message, getText(9), JOptionPane.INFORMATION_MESSAGE);
    }

    public void showWarning(String message) {
        JOptionPane.showMessageDialog(frame, message, getText(60), JOptionPane.WARNING_MESSAGE);
    }

    public void showError(String message) {
        Log.write("Error: " + message);
        JOptionPane.showMessageDialog(frame, message, getText(29), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Writes the message of the last update check to the log
     */
    public void setModuleMemo(String moduleMemo) {
        Log.write("Module memo: " + moduleMemo);
    }

    public String getUserName() {
        // An empty command-line user falls back to the system user name.
        return TmRechnungstoolCloud.user.isEmpty() ? System.getProperty("user.name") : TmRechnungstoolCloud.user;
    }

    public boolean hasTitleFont() {
        return getSetting("title.font") != null;
    }

    public Font getTitleFont() {
        // Call only when hasTitleFont is true; the setting holds a Font.decode text such as
        // "Arial-BOLD-18".
        return Font.decode(getSetting("title.font"));
    }
}
