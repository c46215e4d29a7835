/*
 * Main application window: it builds the menu bar and a tab set of business panels, replaces the
 * built-in German menu texts with texts looked up by number through the AppContext, and adds the
 * time-tracking and mail tabs only when their modules are licensed. At startup a background task
 * is created with this frame, and checkForUpdates sends installation figures to a web service and
 * reads one '#'-separated reply line. From that line it stores the module code, switches limited
 * mode, decrypts and saves the licensed module list, keeps a memo and may show an update notice.
 * Menu handlers select a tab and call a panel method, open a dialog, or open a web page built from
 * installation data. Closing the window and the exit item both go through exitApplication, where
 * the invoice and document panels can stop the shutdown.
 */
package melsazo;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import melsazo.about.AboutDialog;
import melsazo.about.ActivationDialog;
import melsazo.about.EditorDialog;
import melsazo.about.ExportDialog;
import melsazo.about.MenuLocalizer;
import melsazo.about.RegistrationDialog;
import melsazo.about.UpdateNotifier;
import melsazo.about.WizardDialog;
import melsazo.about.XmlImportDialog;
import melsazo.databox.AmountFormat;
import melsazo.common.lifecycle.ShutdownHelper;
import melsazo.dto.AppPaths;
import melsazo.dto.InstallationDto;
import melsazo.dto.MailkontoDto;
import melsazo.fromTemplate.Timestamps;
import melsazo.fromTemplate.ui.TemplateSelectDialog;
import melsazo.gui.forms.document.DocumentPanel;
import melsazo.gui.forms.expense.ExpensePanel;
import melsazo.gui.forms.invoice.InvoicePanel;
import melsazo.gui.forms.invoice.TabTitles;
import melsazo.gui.forms.report.ReportPanel;
import melsazo.gui.forms.search.SearchPanel;
import melsazo.importer.ImportDialog;
import melsazo.importer.LicenseDialog;
import melsazo.importer.SettingsPanel;
import melsazo.gui.mail.MailAccountDialog;
import melsazo.gui.mail.MailEditorDialog;
import melsazo.gui.modules.mail.MailPanel;
import melsazo.gui.modules.templates.TemplateUpdateDialog;
import melsazo.gui.modules.timetracking.TimeTrackingPanel;
import melsazo.util.Log;
import melsazo.util.FileUtil;
import melsazo.tools.LogViewerDialog;

/**
 * Holds one AppContext and one instance of each tab panel for the life of the window. The Swing
 * components are created by initComponents and declared at the end of the class, and every handler
 * reaches data, settings and texts through the context.
 */
public class MainFrame extends JFrame {

    /**
     * Assigned in the constructor only after initComponents has run, so initComponents and the
     * listeners it installs must not read it before construction finishes.
     */
    AppContext app;

    /**
     * The panel fields are filled once in the constructor. tabsStateChanged and the hotkey
     * handlers compare the selected tab against them by identity.
     */
    private InvoicePanel invoicePanel;
    private ExpensePanel expensePanel;
    private DocumentPanel documentPanel;
    private SearchPanel searchPanel;
    private ReportPanel reportPanel;
    SettingsPanel settingsPanel;
    /**
     * Stays null when the module "md_zeite" is not licensed, so callers of getTimeTracking must
     * allow for null. mailPanel behaves the same way for "md_mail".
     */
    TimeTrackingPanel timeTracking;
    MailPanel mailPanel;
    /**
     * Static and public, so every frame shares it. translateTexts replaces the German default with
     * text 462 in parentheses before updateTitle appends it for unregistered installations.
     */
    public static String unregisteredSuffix = " (nicht registriert)";
    /**
     * Filled by checkForUpdates from reply field 2 and handed to the updater in updateApplication.
     * It stays empty until a reply has been parsed.
     */
    private String updateFile = "";
    /**
     * Reply field 1 from checkForUpdates. It is compared case-insensitively with the built-in
     * version to decide whether an update notice is due.
     */
    private String latestVersion = "";

    /**
     * The order matters: the components must exist before the context is stored and before the
     * texts, icon and title are set. The context also learns about this frame before
     * initWindowSize asks it for its frame on macOS.
     */
    public MainFrame(AppContext appContext) {

        Log.write("MainFrame Constructor");

        initComponents();

        this.app = appContext;

        appContext.setMainFrame(this);
        // On macOS this enables native full screen; elsewhere it maximizes the window to the
        // screen size.
        initWindowSize();

        // Runs before updateTitle so the translated "not registered" suffix is used in the title.
        translateTexts();
        setWindowIcon();
        updateTitle();

        // The minimum size is set on the frame the context returns, not directly on this object.
        appContext.getFrame().setMinimumSize(new Dimension(900, 600));

        Log.write("MainFrame Add forms");

        // Tabs are added in a fixed order, so invoices always sit at index 0, which is the index
        // selected below. Each list panel gets the shared AmountFormat instance.
        invoicePanel = new InvoicePanel(AmountFormat.getInstance());
        tabs.addTab(TabTitles.invoices, invoicePanel);

        expensePanel = new ExpensePanel(AmountFormat.getInstance());
        tabs.addTab(appContext.getText(155), expensePanel);

        documentPanel = new DocumentPanel(AmountFormat.getInstance());
        tabs.addTab(appContext.getText(158), documentPanel);

        searchPanel = new SearchPanel(AmountFormat.getInstance());
        tabs.addTab(SearchPanel.title, searchPanel);

        reportPanel = new ReportPanel(appContext);
        tabs.addTab(AppContext.getInstance().getText(308), reportPanel);

        // Only licensed modules get a tab. Without the license the field stays null, and every
        // later tab, such as settings, moves one index to the left.
        if (appContext.getDataStore().getModules().isLicensed("md_zeite")) {
            timeTracking = new TimeTrackingPanel(appContext);
            tabs.addTab(TimeTrackingPanel.title, timeTracking);
        }

        if (appContext.getDataStore().getModules().isLicensed("md_mail")) {
            mailPanel = new MailPanel(appContext);
            tabs.addTab(MailPanel.title, mailPanel);
        }

        // Settings is always added last. The settings panel receives the settings menu component
        // itself, already translated at this point.
        settingsPanel = new SettingsPanel(appContext, this.settingsMenu);
        tabs.addTab(SettingsPanel.title, settingsPanel);

        // Selecting index 0 fires tabsStateChanged, but the invoice panel has no branch there, so
        // no tabSelected call follows.
        tabs.setSelectedIndex(0);

        // The update check starts only when the static skipUpdate flag is false; otherwise no
        // request is made and latestVersion and updateFile stay empty.
        if (!TmRechnungstoolCloud.skipUpdate) {
            startBackgroundTask();
        }

        // A non-empty marker is written by updateApplication just before the external updater
        // starts. This block runs at the next start after that.
        if (!appContext.getSettings().getDieseVersionWirdAktualisiert().isEmpty()) {
            if (appContext.getSettings().getDieseVersionWirdAktualisiert().equals("V2.10.60")) {
            } else {
            }

            // Clearing and saving the marker at once makes this block run only at the first start
            // after an update was launched.
            appContext.getSettings().setDieseVersionWirdAktualisiert("");
            appContext.saveSettings();
        }

        Log.write("MainFrame Init Menüs");

        // The languages menu is filled from the static language list held in TmRechnungstoolCloud.
        MenuLocalizer.fill(appContext, TmRechnungstoolCloud.languages, languagesMenu);

        // The export item and its separator are shown only when the interface language is exactly
        // "de"; any other code hides both.
        if (!appContext.getLanguage().equals("de")) {
            exportDatevItem.setVisible(false);
            exportDatevSeparator.setVisible(false);
        }

        // Hides the module and paid-support entries while TmRechnungstoolCloud.isBeforeExpiry() is
        // true.
        hideTrialMenus();

        // On macOS the exit item is hidden; closing the window still reaches exitApplication
        // through the window listener.
        if (AppContext.isMac()) {
            this.exitItem.setVisible(false);
        }

        // The panel under the tabs appears only while showSplash runs. Because GroupLayout ignores
        // invisible components by default, it takes no space while hidden.
        closePanel.setVisible(false);

        // These entries are also disabled in initComponents. Hiding them here removes them from
        // the menus, while their handlers stay registered.
        backupMenu.setVisible(false);
        importInvoicesItem.setVisible(false);
        importExpensesItem.setVisible(false);
        importXmlItem.setVisible(false);
        updateProgramItem.setVisible(false);

        onStartupComplete();

    }

    /**
     * All four entries are hidden together and only when isBeforeExpiry is true; otherwise each
     * keeps the visibility set in initComponents.
     */
    private void hideTrialMenus() {
        if (TmRechnungstoolCloud.isBeforeExpiry()) {
            modulesMenu.setVisible(false);
            modulesSeparator.setVisible(false);
            premiumItem.setVisible(false);

            newTicketItem.setVisible(false);
        }
    }

    private void onStartupComplete() {
    }

    /**
     * Overwrites the German defaults from initComponents with texts looked up by number in the
     * context. It needs both the components and app to be set, which is why the constructor calls
     * it after both.
     */
    private void translateTexts() {

        // The static suffix is rebuilt from text 462, so its language follows the current context
        // language.
        unregisteredSuffix = " (" + this.app.getText(462) + ")";

        fileMenu.setText(this.app.getText(235));

        newMenu.setText(this.app.getText(236));
        backupMenu.setText(this.app.getText(237));
        showLogItem.setText(this.app.getText(240));
        exitItem.setText(this.app.getText(241));

        newInvoiceItem.setText(this.app.getText(56));
        newExpenseItem.setText(this.app.getText(156));
        newDocumentItem.setText(this.app.getText(58));
        newCustomerItem.setText(this.app.getText(54));
        newContractItem.setText(this.app.getText(305));
        newEmailItem.setText(this.app.getText(15));
        backupDataItem.setText(this.app.getText(238));
        restoreDataItem.setText(this.app.getText(239));

        // The hotkey entries keep the accelerators from initComponents; only their labels change
        // here.
        hotkeysMenu.setText(this.app.getText(242));
        // Composite labels join two looked-up texts with " + ", so each language needs both parts;
        // text 243 is shared by both entries.
        newInvoiceWithCustomerItem.setText(this.app.getText(243) + " + " + this.app.getText(244));
        newInvoiceWithItemItem.setText(this.app.getText(243) + " + " + this.app.getText(245));
        switchInvoiceViewItem.setText(this.app.getText(246));
        saveInvoiceItem.setText(this.app.getText(247));
        closeInvoiceItem.setText(this.app.getText(1088));

        extrasMenu.setText(this.app.getText(248));
        modulesMenu.setText(this.app.getText(252));
        installModuleItem.setText(this.app.getText(253));
        moduleStatusItem.setText(this.app.getText(254));
        importInvoicesItem.setText(this.app.getText(249));
        importExpensesItem.setText(this.app.getText(1309));
        importProductsItem.setText(this.app.getText(250));
        importCustomersItem.setText(this.app.getText(251));
        importTemplateItem.setText(this.app.getText(1293));
        importXmlItem.setText(this.app.getText(1305));
        exportDatevItem.setText(this.app.getText(1330));
        screenshotItem.setText(this.app.getText(1286));
        updateTemplatesItem.setText(this.app.getText(648));

        supportMenu.setText(this.app.getText(255));
        premiumItem.setText(this.app.getText(1368));
        myTicketsItem.setText(this.app.getText(256));
        newTicketItem.setText(this.app.getText(257));

        settingsMenu.setText(this.app.getText(258));
        saveOnlineItem.setText(this.app.getText(259));
        wizardItem.setText(this.app.getText(260));

        programMenu.setText(this.app.getText(27));
        registerItem.setText(this.app.getText(261));
        updateProgramItem.setText(this.app.getText(262));
        rateProgramItem.setText(this.app.getText(263));
        recommendProgramItem.setText(this.app.getText(264));
        reportTypoItem.setText(this.app.getText(265));

        versionItem.setText(this.app.getText(28));

    }

    /**
     * The task is given this frame and started with execute. The constructor calls this only when
     * skipUpdate is false.
     */
    private void startBackgroundTask() {
        UpdateCheckTask worker = new UpdateCheckTask(this);
        worker.execute();
    }

    /**
     * Sends a GET request with installation figures and evaluates the first reply line. Any
     * exception, including a reply with fewer than five '#'-separated fields, is caught and only
     * printed. In that case latestVersion, updateFile and the modules keep whatever state they had
     * reached before the failure.
     */
    final void checkForUpdates() {

        try {

            InstallationDto installationDto = app.getDataStore().getInstallationStore().getInstallation();

            // The registration id is an int turned into text, so an unregistered installation
            // sends "0".
            String regid = "" + app.getDataStore().getRegistrations().get().getRegid();
            String installkey = installationDto.getInstallkey();
            String installkeyErstelltDt = installationDto.getErstellt_tm();
            String installedVersion = installationDto.getInstalledVersion();
            String anzStarts = "" + installationDto.getStarts();

            // Several counts are sent as the fixed text "0". Only the VAT return count and the
            // mail count below are read from the data store.
            String anzInvoices = "0";
            String anzExpenses = "0";
            String anzUsta = "" + app.getDataStore().getVatReturns().getAll().size();
            String anzVertraege = "0";
            String anzGuests = "0";
            String anzWsg = "0";

            // The operating system name and the local host name are sent as the parameters bsys
            // and schl2c. getLocalHost can throw, which ends the whole check through the catch
            // block.
            String bsys = System.getProperties().getProperty("os.name");
            String hostname = InetAddress.getLocalHost().getHostName();
            // The same version literal is used in the update comparison, the title and the web
            // links, so all of them must change together.
            String kversion = "V2.10.60";
            String anzMails = "" + app.getDataStore().getInstallationStore().getInstallation().getAnzMails();
            // The base address comes from text 886, followed by a fixed script path. Every name
            // and value is URL-encoded as UTF-8 and joined with '&' in a fixed order, ending with
            // typ=cloud. For example, a registration id of 42 yields "regid=42".
            String url = app.getText(886) + "/web-services/find_updates.php?" + URLEncoder.encode("regid", "UTF-8") + "="
                    + URLEncoder.encode(regid, "UTF-8") + "&" + URLEncoder.encode("installkey", "UTF-8") + "="
                    + URLEncoder.encode(installkey, "UTF-8") + "&"
                    + URLEncoder.encode("installkey_dt", "UTF-8") + "="
                    + URLEncoder.encode(installkeyErstelltDt, "UTF-8") + "&"
                    + URLEncoder.encode("installedVersion", "UTF-8") + "="
                    + URLEncoder.encode(installedVersion, "UTF-8") + "&"
                    + URLEncoder.encode("anz_starts", "UTF-8") + "="
                    + URLEncoder.encode(anzStarts, "UTF-8") + "&"
                    + URLEncoder.encode("anz_rechnungen", "UTF-8") + "="
                    + URLEncoder.encode(anzInvoices, "UTF-8") + "&"
                    + URLEncoder.encode("anz_ausgaben", "UTF-8") + "="
                    + URLEncoder.encode(anzExpenses, "UTF-8") + "&"
                    + URLEncoder.encode("anz_usta", "UTF-8") + "="
                    + URLEncoder.encode(anzUsta, "UTF-8") + "&"
                    + URLEncoder.encode("anz_vertr", "UTF-8") + "="
                    + URLEncoder.encode(anzVertraege, "UTF-8") + "&"
                    + URLEncoder.encode("anz_guer", "UTF-8") + "="
                    + URLEncoder.encode(anzGuests, "UTF-8") + "&"
                    + URLEncoder.encode("anz_wsg", "UTF-8") + "="
                    + URLEncoder.encode(anzWsg, "UTF-8") + "&"
                    + URLEncoder.encode("anz_m", "UTF-8") + "="
                    + URLEncoder.encode(anzMails, "UTF-8") + "&"
                    + URLEncoder.encode("anz_docs", "UTF-8") + "="
                    + URLEncoder.encode("0", "UTF-8") + "&"
                    + URLEncoder.encode("bsys", "UTF-8") + "="
                    + URLEncoder.encode(bsys, "UTF-8") + "&"
                    + URLEncoder.encode("schl2c", "UTF-8") + "="
                    + URLEncoder.encode(hostname, "UTF-8") + "&"
                    + URLEncoder.encode("k_version", "UTF-8") + "="
                    + URLEncoder.encode(kversion, "UTF-8") + "&"
                    + URLEncoder.encode("typ", "UTF-8") + "="
                    + URLEncoder.encode("cloud", "UTF-8") + "";

            // The request is made when getInputStream is called; a connection or HTTP failure
            // throws there and skips all parsing.
            URLConnection conn = new URL(url).openConnection();

            // The reply is decoded as UTF-8.
            BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            String inputLine;
            // only the first line of the answer is evaluated
            if ((inputLine = rd.readLine()) != null) {

                System.out.println("inputLine:" + inputLine);

                // The fields are read by position: 1 is the latest version, 2 the update file, 3
                // the message, 4 the module code and 5 the optional encrypted module list. Field 0
                // is only printed. For example, "x#V2#f.exe#Hi#A#..." gives latestVersion "V2",
                // updateFile "f.exe" and code "A".
                String splitParam = "#";
                String[] inputLine2 = inputLine.split(splitParam);
                for (int i = 0; i < inputLine2.length; i++) {
                    System.out.println("inputLine[" + i + "]: " + inputLine2[i]);
                }

                // Both fields are assigned before the module code is checked, so a later failure
                // does not undo them.
                this.latestVersion = inputLine2[1];
                this.updateFile = inputLine2[2];

                String msg = inputLine2[3];

                String byte_L2 = inputLine2[4];

                // The code is stored before it is evaluated, so every value, "error_1" included,
                // ends up in the modules store.
                app.getDataStore().getModules().setModuleCode(byte_L2);
                // Field 5 is optional; a four-field reply leaves ent empty, and decrypt returns ""
                // for it.
                String ent = "";
                if (inputLine2.length > 5) {
                    ent = inputLine2[5];
                }

                System.out.println(describeEncoding());
                Log.write(describeEncoding());

                // Codes "Z" and "L" switch limited mode on, while "A" and "M" switch it off and
                // load the module list. "error_1" is only logged. "I", "S", "B" and any other
                // value change nothing beyond the stored code.
                if (byte_L2.equals("error_1")) {
                    Log.write("Fehler bei der Modulen-Code. [error_1]");
                } else if (byte_L2.equals("I") || byte_L2.equals("S")) {

                } else if (byte_L2.equals("Z")) {

                    StartupCheck.setLimitedMode(app, true);

                } else if (byte_L2.equals("L")) {

                    StartupCheck.setLimitedMode(app, true);

                } else if (byte_L2.equals("B")) {

                } else if (byte_L2.equals("A") || byte_L2.equals("M")) {

                    // Limited mode is switched off before decryption, so it stays off even if
                    // decryption then throws.
                    StartupCheck.setLimitedMode(app, false);

                    // the module list is encrypted with the end of the install key plus today's date
                    String mystart = new SimpleDateFormat("yyyyMMdd").format(new Date());
                    // The key is everything after the first 28 characters of the install key,
                    // followed by today's local date. A 36-character install key gives 8 + 8 = 16
                    // characters, which is an AES-128 key. A key of 28 characters or fewer makes
                    // substring throw or leave only the date, so the check falls into the catch
                    // block.
                    String mysecret = app.getDataStore().getInstallationStore().getInstallation().getInstallkey().substring(28) + mystart;
                    // Because the key includes the local date, a reply can only be decrypted on
                    // the same calendar day on which it is processed.
                    String plain = decrypt(ent, mysecret);

                    System.out.println("inputLine[5][ent]: " + plain);

                    // The plain text is a ';'-separated list; empty pieces, such as the one after
                    // a trailing ';', are skipped. Each other piece goes to addModule.
                    String[] arr = plain.split(";");
                    for (int i = 0; i < arr.length; i++) {
                        String zeile = arr[i];
                        if (zeile != null && !zeile.isEmpty()) {
                            this.app.getDataStore().getModules().addModule(zeile);
                        }
                    }

                    // Saved only on the "A"/"M" path after all entries are added, so a failure
                    // while adding leaves the list unsaved.
                    app.getDataStore().getModules().save();

                }

                // repair umlauts that arrive as mis-decoded UTF-8
                String modMemo = msg.replace("<br>", "\n").replace("Ã¼", "ü").replace("Ã¤", "ä")
                        .replace("Ã¶", "ö").replace("ÃŸ", "ß").replace("Ã„", "Ä").replace("Ã–", "Ö")
                        .replace("Ãœ", "Ü");

                // Before the memo is stored, every "<br>" becomes a newline and the listed
                // mis-decoded sequences become umlauts.
                app.setModuleMemo(modMemo);

                // An update notice needs three things: a different latest version (case ignored),
                // Windows, and a start count divisible by 10. For example, 30 starts shows it, 31
                // does not, and 0 also shows it.
                if (!latestVersion.equalsIgnoreCase("V2.10.60")) {
                    if (AppContext.isWindows()) {
                        if ((app.getDataStore().getInstallationStore().getInstallation().getStarts() % 10) == 0) {
                            new UpdateNotifier(app, this, latestVersion);
                        }
                    }
                }
            }

            rd.close();
        } catch (Exception ex) {
            System.out.println("find_upt error: " + ex.toString());
        }

    }

    /**
     * Turns each pair of hex digits into one byte. Null or inputs shorter than 2 characters give
     * null. An odd length drops the last digit, because the array length is length / 2. For
     * example, "0aff" gives {10, -1}, since the cast of 255 to byte wraps to -1. Non-hex
     * characters make parseInt throw NumberFormatException.
     */
    public static byte[] hexToBytes(String hexString) {

        if (hexString == null) {
            return null;
        }

        if (hexString.length() < 2) {
            return null;
        }

        byte[] retArr = new byte[hexString.length() / 2];
        for (int counter = 0; counter < retArr.length; counter++) {
            retArr[counter] = (byte) Integer.parseInt(hexString.substring(counter * 2, counter * 2 + 2), 16);
        }

        return retArr;
    }

    /**
     * Decrypts hex-encoded AES/CBC data without padding and returns it as trimmed ASCII. Empty
     * input returns "" before any cipher work, so an empty field 5 never touches the key.
     */
    public static String decrypt(String encryptedHex, String secretKey)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        if (encryptedHex.isEmpty()) {
            return "";
        }

        // the IV has the key's length and consists of the repeated IV character
        String fullIV = "";
        // The IV is the IV character repeated once per key character, so it is as long as the key.
        // AES in CBC mode accepts only a 16-byte IV, so init succeeds only with a 16-character
        // key; other lengths throw InvalidAlgorithmParameterException.
        for (int i = 0; i < secretKey.length(); i++) {
            fullIV += ivChar;
        }

        Cipher cipher = Cipher.getInstance(cipherTransformation);
        // The key bytes come from the platform default charset; for ASCII key characters, that is
        // one byte per character.
        SecretKeySpec key = new SecretKeySpec(secretKey.getBytes(), "AES");
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(fullIV.getBytes()));

        byte[] decodedBinary = hexToBytes(encryptedHex);

        String asc_decrypted = "";
        // With NoPadding, the ciphertext length must be a multiple of 16 bytes or doFinal throws
        // IllegalBlockSizeException, so the hex text must be a multiple of 32 digits.
        byte[] UTF8decoded = cipher.doFinal(decodedBinary);
        // trim removes trailing and leading characters at or below a space, which strips the zero
        // or space bytes that fill out the last block. Bytes above 127 become replacement
        // characters under US-ASCII.
        asc_decrypted = new String(UTF8decoded, "US-ASCII").trim();

        return asc_decrypted;

    }

    /**
     * Both values are static fields, set when the class is loaded, so decrypt can use them even
     * though they are declared after it.
     */
    private static String cipherTransformation = "AES/CBC/NoPadding";
    private static String ivChar = "1";

    /**
     * Creates every component with a German default label that translateTexts later replaces, and
     * wires each event to a handler method. Icons are loaded from the classpath under /16_16/;
     * each resource must exist, because ImageIcon cannot be built from the null URL that
     * getResource returns for a missing file.
     */
    private void initComponents() {

        jMenuItem28 = new JMenuItem();
        jMenuItem32 = new JMenuItem();
        jMenuItem33 = new JMenuItem();
        scrollPane = new JScrollPane();
        tabs = new JTabbedPane();
        closePanel = new JPanel();
        imageLabel = new JLabel();
        closeButton = new JButton();
        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        newMenu = new JMenu();
        newInvoiceItem = new JMenuItem();
        newExpenseItem = new JMenuItem();
        newDocumentItem = new JMenuItem();
        newCustomerItem = new JMenuItem();
        newContractItem = new JMenuItem();
        newEmailItem = new JMenuItem();
        backupMenu = new JMenu();
        backupDataItem = new JMenuItem();
        restoreDataItem = new JMenuItem();
        showLogItem = new JMenuItem();
        exitItem = new JMenuItem();
        hotkeysMenu = new JMenu();
        newInvoiceWithCustomerItem = new JMenuItem();
        newInvoiceWithItemItem = new JMenuItem();
        switchInvoiceViewItem = new JMenuItem();
        saveInvoiceItem = new JMenuItem();
        closeInvoiceItem = new JMenuItem();
        extrasMenu = new JMenu();
        modulesMenu = new JMenu();
        installModuleItem = new JMenuItem();
        moduleStatusItem = new JMenuItem();
        modulesSeparator = new JPopupMenu.Separator();
        importInvoicesItem = new JMenuItem();
        importExpensesItem = new JMenuItem();
        importProductsItem = new JMenuItem();
        importCustomersItem = new JMenuItem();
        importTemplateItem = new JMenuItem();
        importSeparator = new JPopupMenu.Separator();
        importXmlItem = new JMenuItem();
        xmlSeparator = new JPopupMenu.Separator();
        exportDatevItem = new JMenuItem();
        exportDatevSeparator = new JPopupMenu.Separator();
        screenshotItem = new JMenuItem();
        updateTemplatesItem = new JMenuItem();
        supportMenu = new JMenu();
        premiumItem = new JMenuItem();
        myTicketsItem = new JMenuItem();
        newTicketItem = new JMenuItem();
        languagesMenu = new JMenu();
        settingsMenu = new JMenu();
        saveOnlineItem = new JMenuItem();
        wizardItem = new JMenuItem();
        programMenu = new JMenu();
        registerItem = new JMenuItem();
        updateProgramItem = new JMenuItem();
        rateProgramItem = new JMenuItem();
        recommendProgramItem = new JMenuItem();
        reportTypoItem = new JMenuItem();
        programSeparator = new JPopupMenu.Separator();
        versionItem = new JMenuItem();

        jMenuItem28.setText("jMenuItem28");

        jMenuItem32.setText("jMenuItem32");

        jMenuItem33.setText("jMenuItem33");

        // Without DO_NOTHING_ON_CLOSE, Swing would hide the frame even when a panel refuses in
        // confirmClose. With it, closing goes only through formWindowClosing and exitApplication.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Rechnungsverwalter ");
        // Only the initial state; on platforms other than macOS, initWindowSize later switches to
        // MAXIMIZED_BOTH.
        setExtendedState(java.awt.Frame.MAXIMIZED_VERT);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        // Every tab change, including ones made in code through setSelectedComponent, reaches
        // tabsStateChanged.
        tabs.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                tabsStateChanged(evt);
            }
        });
        tabs.addInputMethodListener(new InputMethodListener() {
            public void caretPositionChanged(InputMethodEvent evt) {
            }

            public void inputMethodTextChanged(InputMethodEvent evt) {
                tabsInputMethodTextChanged(evt);
            }
        });
        tabs.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                tabsPropertyChange(evt);
            }
        });
        // The tab set sits inside a scroll pane, so the panels scroll when the window is smaller
        // than their preferred size.
        scrollPane.setViewportView(tabs);

        // The German default label is overwritten by the countdown text while showSplash runs.
        closeButton.setText("Schließen");
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        // Horizontally, the close button has a fixed width of 256 and the image label takes the
        // remaining width. Vertically, the button prefers 88 with gaps around it, while the label
        // spans the full height.
        GroupLayout closePanelLayout = new GroupLayout(closePanel);
        closePanel.setLayout(closePanelLayout);
        closePanelLayout.setHorizontalGroup(
                closePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(closePanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(closeButton, GroupLayout.PREFERRED_SIZE, 256, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(imageLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        closePanelLayout.setVerticalGroup(
                closePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(closePanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(closeButton, GroupLayout.DEFAULT_SIZE, 88, Short.MAX_VALUE)
                        .addContainerGap())
                .addComponent(imageLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        fileMenu.setText("Datei");
        fileMenu.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fileMenuActionPerformed(evt);
            }
        });

        newMenu.setIcon(new ImageIcon(getClass().getResource("/16_16/plus16(2).png")));
        newMenu.setText("Neu");

        // F1 to F5 and F9 open new entries from anywhere in the window. F4 alone means new
        // customer; Alt+F4 is bound to exit further down.
        newInvoiceItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
        newInvoiceItem.setIcon(new ImageIcon(getClass().getResource("/16_16/document16(2).png")));
        newInvoiceItem.setText("Rechnung");
        newInvoiceItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                newInvoiceItemActionPerformed(evt);
            }
        });
        newMenu.add(newInvoiceItem);

        newExpenseItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
        newExpenseItem.setIcon(new ImageIcon(getClass().getResource("/16_16/ausgabe16.png")));
        newExpenseItem.setText("Ausgabe");
        newExpenseItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                newExpenseItemActionPerformed(evt);
            }
        });
        newMenu.add(newExpenseItem);

        newDocumentItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));
        newDocumentItem.setIcon(new ImageIcon(getClass().getResource("/16_16/document16(3).png")));
        newDocumentItem.setText("Dokument");
        newDocumentItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                newDocumentItemActionPerformed(evt);
            }
        });
        newMenu.add(newDocumentItem);

        newCustomerItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0));
        newCustomerItem.setIcon(new ImageIcon(getClass().getResource("/16_16/kunden_16_16.png")));
        newCustomerItem.setText("Kunde");
        newCustomerItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                newCustomerItemActionPerformed(evt);
            }
        });
        newMenu.add(newCustomerItem);

        newContractItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
        newContractItem.setIcon(new ImageIcon(getClass().getResource("/16_16/abo16.png")));
        newContractItem.setText("Vertrag / Abo");
        // Disabled from the start; translateTexts only changes its label.
        newContractItem.setEnabled(false);
        newContractItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                newContractItemActionPerformed(evt);
            }
        });
        newMenu.add(newContractItem);

        newEmailItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0));
        newEmailItem.setIcon(new ImageIcon(getClass().getResource("/16_16/E-mail_16.png")));
        newEmailItem.setText("E-Mail");
        newEmailItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                newEmailItemActionPerformed(evt);
            }
        });
        newMenu.add(newEmailItem);

        fileMenu.add(newMenu);

        backupMenu.setIcon(new ImageIcon(getClass().getResource("/16_16/Refresh-16.png")));
        backupMenu.setText("Sicherung");
        // The backup submenu is disabled here and hidden again in the constructor.
        backupMenu.setEnabled(false);

        // Shift+Ctrl+S is kept apart from Ctrl+S, which saves the current invoice or document.
        backupDataItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK));
        backupDataItem.setIcon(new ImageIcon(getClass().getResource("/16_16/arrow_down_red-16.png")));
        backupDataItem.setText("Daten sichern");
        backupDataItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                backupDataItemActionPerformed(evt);
            }
        });
        backupMenu.add(backupDataItem);

        restoreDataItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK));
        restoreDataItem.setIcon(new ImageIcon(getClass().getResource("/16_16/arrow_down-16.png")));
        restoreDataItem.setText("Daten wiederherstellen");
        restoreDataItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                restoreDataItemActionPerformed(evt);
            }
        });
        backupMenu.add(restoreDataItem);

        fileMenu.add(backupMenu);

        showLogItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK));
        showLogItem.setIcon(new ImageIcon(getClass().getResource("/16_16/Document_16_16.png")));
        showLogItem.setText("Log-Datei anzeigen");
        showLogItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                showLogItemActionPerformed(evt);
            }
        });
        fileMenu.add(showLogItem);

        // Alt+F4 is also the common system shortcut for closing a window; both routes end in
        // exitApplication.
        exitItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_MASK));
        exitItem.setIcon(new ImageIcon(getClass().getResource("/16_16/stock_exit-16.png")));
        exitItem.setText("Beenden");
        exitItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exitItemActionPerformed(evt);
            }
        });
        fileMenu.add(exitItem);

        menuBar.add(fileMenu);

        hotkeysMenu.setText("Hotkeys");

        // The hotkeys submenu mainly exists to bind these accelerators; their handlers act on the
        // invoice or document tab.
        newInvoiceWithCustomerItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_K, InputEvent.CTRL_MASK));
        newInvoiceWithCustomerItem.setText("Neue Rechnung + Kunden auswählen");
        newInvoiceWithCustomerItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                newInvoiceWithCustomerItemActionPerformed(evt);
            }
        });
        hotkeysMenu.add(newInvoiceWithCustomerItem);

        // Ctrl+R starts a new invoice with a new position; Shift+Ctrl+R is the separate restore
        // binding.
        newInvoiceWithItemItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));
        newInvoiceWithItemItem.setText("Neue Rechnung + Rechnungsposition hinzufügen");
        newInvoiceWithItemItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                newInvoiceWithItemItemActionPerformed(evt);
            }
        });
        hotkeysMenu.add(newInvoiceWithItemItem);

        switchInvoiceViewItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK));
        switchInvoiceViewItem.setText("Rechnungsansicht wechseln");
        switchInvoiceViewItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                switchInvoiceViewItemActionPerformed(evt);
            }
        });
        hotkeysMenu.add(switchInvoiceViewItem);

        saveInvoiceItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
        saveInvoiceItem.setText("Rechnung speichern");
        saveInvoiceItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveInvoiceItemActionPerformed(evt);
            }
        });
        hotkeysMenu.add(saveInvoiceItem);

        closeInvoiceItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK));
        closeInvoiceItem.setText("Rechnung schließen");
        closeInvoiceItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeInvoiceItemActionPerformed(evt);
            }
        });
        hotkeysMenu.add(closeInvoiceItem);

        menuBar.add(hotkeysMenu);

        extrasMenu.setText("Extras");

        modulesMenu.setIcon(new ImageIcon(getClass().getResource("/16_16/Zusatzmodule_18.png")));
        modulesMenu.setText("Zusatzmodule ");

        installModuleItem.setIcon(new ImageIcon(getClass().getResource("/16_16/Zusatzmodule_inst_18.png")));
        installModuleItem.setText("Zusatzmodule installieren");
        installModuleItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                installModuleItemActionPerformed(evt);
            }
        });
        modulesMenu.add(installModuleItem);

        moduleStatusItem.setIcon(new ImageIcon(getClass().getResource("/16_16/Zusatzmodule_Status_18.png")));
        moduleStatusItem.setText("Zusatzmodule Status");
        moduleStatusItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                moduleStatusItemActionPerformed(evt);
            }
        });
        modulesMenu.add(moduleStatusItem);

        // A separator follows the modules submenu; hideTrialMenus hides both together.
        extrasMenu.add(modulesMenu);
        extrasMenu.add(modulesSeparator);

        importInvoicesItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_MASK));
        importInvoicesItem.setIcon(new ImageIcon(getClass().getResource("/16_16/import-16.png")));
        importInvoicesItem.setText("Rechnungen importieren");
        importInvoicesItem.setEnabled(false);
        importInvoicesItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                importInvoicesItemActionPerformed(evt);
            }
        });
        extrasMenu.add(importInvoicesItem);

        importExpensesItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_MASK));
        importExpensesItem.setIcon(new ImageIcon(getClass().getResource("/16_16/import-16.png")));
        importExpensesItem.setText("Ausgaben importieren");
        importExpensesItem.setEnabled(false);
        importExpensesItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                importExpensesItemActionPerformed(evt);
            }
        });
        extrasMenu.add(importExpensesItem);

        importProductsItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK));
        importProductsItem.setIcon(new ImageIcon(getClass().getResource("/16_16/import-16.png")));
        importProductsItem.setText("Produkte / Leistungen importieren");
        importProductsItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                importProductsItemActionPerformed(evt);
            }
        });
        extrasMenu.add(importProductsItem);

        importCustomersItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));
        importCustomersItem.setIcon(new ImageIcon(getClass().getResource("/16_16/kunden_16_16.png")));
        importCustomersItem.setText("Kunden importieren");
        importCustomersItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                importCustomersItemActionPerformed(evt);
            }
        });
        extrasMenu.add(importCustomersItem);

        importTemplateItem.setIcon(new ImageIcon(getClass().getResource("/16_16/rechnungsvorlagen2_16.png")));
        importTemplateItem.setText("Rechnungsvorlage importieren");
        importTemplateItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                importTemplateItemActionPerformed(evt);
            }
        });
        extrasMenu.add(importTemplateItem);
        extrasMenu.add(importSeparator);

        importXmlItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_MASK));
        importXmlItem.setIcon(new ImageIcon(getClass().getResource("/16_16/import-16.png")));
        importXmlItem.setText("Import aus XML");
        importXmlItem.setEnabled(false);
        importXmlItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                importXmlItemActionPerformed(evt);
            }
        });
        extrasMenu.add(importXmlItem);
        extrasMenu.add(xmlSeparator);

        // The constructor hides this item and its separator unless the language is "de".
        exportDatevItem.setIcon(new ImageIcon(getClass().getResource("/16_16/datev16(3).png")));
        exportDatevItem.setText("Export nach DATEV");
        exportDatevItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exportDatevItemActionPerformed(evt);
            }
        });
        extrasMenu.add(exportDatevItem);
        extrasMenu.add(exportDatevSeparator);

        // F8 captures the frame into an image; see screenshotItemActionPerformed.
        screenshotItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0));
        screenshotItem.setIcon(new ImageIcon(getClass().getResource("/16_16/Screenshot16.png")));
        screenshotItem.setText("Screenshot erstellen");
        screenshotItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                screenshotItemActionPerformed(evt);
            }
        });
        extrasMenu.add(screenshotItem);

        updateTemplatesItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0));
        updateTemplatesItem.setIcon(new ImageIcon(getClass().getResource("/16_16/Folder_16.png")));
        updateTemplatesItem.setText("Vorlagen aktualisieren");
        updateTemplatesItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateTemplatesItemActionPerformed(evt);
            }
        });
        extrasMenu.add(updateTemplatesItem);

        menuBar.add(extrasMenu);

        supportMenu.setText("Support");

        premiumItem.setIcon(new ImageIcon(getClass().getResource("/16_16/premium16.png")));
        premiumItem.setText("Premium-Nutzer werden");
        premiumItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                premiumItemActionPerformed(evt);
            }
        });
        supportMenu.add(premiumItem);

        myTicketsItem.setIcon(new ImageIcon(getClass().getResource("/16_16/Ticket16(2).png")));
        myTicketsItem.setText("Meine Tickets");
        myTicketsItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                myTicketsItemActionPerformed(evt);
            }
        });
        supportMenu.add(myTicketsItem);

        newTicketItem.setIcon(new ImageIcon(getClass().getResource("/16_16/neues_ticket16.png")));
        newTicketItem.setText("Neues Ticket eröffnen");
        newTicketItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                newTicketItemActionPerformed(evt);
            }
        });
        supportMenu.add(newTicketItem);

        menuBar.add(supportMenu);

        // The languages menu starts empty and is filled by MenuLocalizer in the constructor.
        languagesMenu.setText("Sprachen");
        menuBar.add(languagesMenu);

        settingsMenu.setText("Einstellungen");
        settingsMenu.setToolTipText("");

        saveOnlineItem.setText("Online speichern");
        saveOnlineItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveOnlineItemActionPerformed(evt);
            }
        });
        settingsMenu.add(saveOnlineItem);

        wizardItem.setText("Wizard starten");
        wizardItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                wizardItemActionPerformed(evt);
            }
        });
        settingsMenu.add(wizardItem);

        menuBar.add(settingsMenu);

        programMenu.setText("Programm");

        registerItem.setIcon(new ImageIcon(getClass().getResource("/16_16/registrieren_16_16.png")));
        registerItem.setText("Registrierung");
        registerItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                registerItemActionPerformed(evt);
            }
        });
        programMenu.add(registerItem);

        updateProgramItem.setIcon(new ImageIcon(getClass().getResource("/16_16/update_16-16.png")));
        updateProgramItem.setText("Programm aktualisieren");
        updateProgramItem.setEnabled(false);
        updateProgramItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateProgramItemActionPerformed(evt);
            }
        });
        programMenu.add(updateProgramItem);

        rateProgramItem.setText("Programm bewerten");
        rateProgramItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rateProgramItemActionPerformed(evt);
            }
        });
        programMenu.add(rateProgramItem);

        recommendProgramItem.setText("Programm empfehlen");
        recommendProgramItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                recommendProgramItemActionPerformed(evt);
            }
        });
        programMenu.add(recommendProgramItem);

        reportTypoItem.setText("Rechtschreibfehler melden");
        reportTypoItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                reportTypoItemActionPerformed(evt);
            }
        });
        programMenu.add(reportTypoItem);
        programMenu.add(programSeparator);

        versionItem.setIcon(new ImageIcon(getClass().getResource("/16_16/version_16_16.png")));
        versionItem.setText("Version");
        versionItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                versionItemActionPerformed(evt);
            }
        });
        programMenu.add(versionItem);

        menuBar.add(programMenu);

        // The menu bar must be set before pack so its height counts toward the packed size.
        setJMenuBar(menuBar);

        // The scroll pane takes all the remaining space. The close panel sits below it at its
        // preferred height and takes no space while invisible.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 1380, Short.MAX_VALUE)
                .addComponent(closePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 658, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(closePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // pack sizes the frame from the preferred sizes; initWindowSize later overrides this with
        // the screen size or full screen.
        pack();
    }

    private void exitItemActionPerformed(ActionEvent evt) {
        exitApplication();
    }

    /**
     * The about dialog receives the tab set as well as the frame and context.
     */
    private void versionItemActionPerformed(ActionEvent evt) {
        new AboutDialog(this, app, tabs).setVisible(true);
    }

    /**
     * The address uses the host from text 10 and appends the install key as par_installkey; the
     * page opens through AppContext.openUrl.
     */
    final void myTicketsItemActionPerformed(ActionEvent evt) {
        String url = "http://" + app.getText(10) + "/meinetickets.php?"
                + "par_installkey=" + app.getDataStore().getInstallationStore().getInstallation().getInstallkey() + "";
        AppContext.openUrl(app, url);
    }

    /**
     * Without the "md_supp" license, the user is asked whether to see the module list. Either
     * answer returns without opening the ticket page.
     */
    final void newTicketItemActionPerformed(ActionEvent evt) {
        if (!app.getDataStore().getModules().isLicensed("md_supp")) {

            String msg = app.getText(1339);
            int answer = JOptionPane.showConfirmDialog(null, msg, app.getText(60), JOptionPane.YES_NO_OPTION);
            if (answer == JOptionPane.YES_OPTION) {
                ModuleDialog.openModuleList(app);
            } else {
                return;
            }

            return;
        }

        // With the license, the ticket page gets the install key, registration id, version and
        // operating system name as query parameters.
        String bs = System.getProperties().getProperty("os.name");
        String url = "http://" + app.getText(10) + "/neuesticket_best.php?"
                + "par_ik=" + app.getDataStore().getInstallationStore().getInstallation().getInstallkey()
                + "&par_regid=" + app.getDataStore().getRegistrations().get().getRegid()
                + "&par_v=" + "V2.10.60"
                + "&par_b=" + bs + "";
        AppContext.openUrl(app, url);
    }

    /**
     * A registration id of 0 means not registered and opens the registration dialog; any other id
     * opens activation for that id.
     */
    final void registerItemActionPerformed(ActionEvent evt) {
        int regid = app.getDataStore().getRegistrations().get().getRegid();
        if (regid == 0) {
            new RegistrationDialog(this, app).setVisible(true);
        } else {
            new ActivationDialog(this, regid, app).setVisible(true);
        }
    }

    final void updateProgramItemActionPerformed(ActionEvent evt) {
        updateApplication();
    }

    /**
     * beginBusy and endBusy bracket the work. The tab is selected before newInvoice, so the new
     * invoice opens in the visible panel.
     */
    final void newInvoiceItemActionPerformed(ActionEvent evt) {
        app.beginBusy();

        tabs.setSelectedComponent(invoicePanel);
        invoicePanel.newInvoice();

        app.endBusy();
    }

    final void newExpenseItemActionPerformed(ActionEvent evt) {
        app.beginBusy();

        tabs.setSelectedComponent(expensePanel);
        expensePanel.newExpense();

        app.endBusy();
    }

    /**
     * Despite the item's name, this opens the EditorDialog; the item itself is hidden in the
     * constructor.
     */
    final void importExpensesItemActionPerformed(ActionEvent evt) {
        new EditorDialog(this, app).setVisible(true);
    }

    final void importXmlItemActionPerformed(ActionEvent evt) {
        new XmlImportDialog(this, app).setVisible(true);
    }

    final void fileMenuActionPerformed(ActionEvent evt) {
    }

    /**
     * Each optional parameter is added only when its value is non-empty. The name check looks only
     * at the surname but sends first name, space and surname. The id is an int turned into text,
     * so it is never empty. For example, an empty e-mail and surname give
     * "...par_installkey=K&par_regid=0&par_version=...".
     */
    final void rateProgramItemActionPerformed(ActionEvent evt) {
        String email = app.getDataStore().getRegistrations().get().getEmail();
        String emailParameter;
        if (email == null || email.isEmpty()) {
            emailParameter = "";
        } else {
            emailParameter = "&par_email=" + email;
        }

        String name = app.getDataStore().getRegistrations().get().getNachname();
        String nameParameter;
        if (name == null || name.isEmpty()) {
            nameParameter = "";
        } else {
            nameParameter = "&par_name=" + app.getDataStore().getRegistrations().get().getVorname() + " "
                    + app.getDataStore().getRegistrations().get().getNachname();
        }

        String regid = "" + app.getDataStore().getRegistrations().get().getRegid();
        String regidParameter;
        if (regid == null || regid.isEmpty()) {
            regidParameter = "";
        } else {
            regidParameter = "&par_regid=" + regid;
        }

        String url = "http://" + app.getText(10) + "/programm_bewerten.php?"
                + "par_installkey=" + app.getDataStore().getInstallationStore().getInstallation().getInstallkey()
                + emailParameter
                + nameParameter
                + regidParameter
                + "&par_version=" + "V2.10.60" + "";
        AppContext.openUrl(app, url);
    }

    /**
     * Public entry points let other classes switch tabs. Switching to invoices or documents also
     * reloads the list through refreshList.
     */
    public void showInvoices() {
        tabs.setSelectedComponent(invoicePanel);
        invoicePanel.refreshList();
    }

    public void showDocuments() {
        tabs.setSelectedComponent(documentPanel);
        documentPanel.refreshList();
    }

    public void showSettings() {
        tabs.setSelectedComponent(settingsPanel);
    }

    /**
     * Same bracket as new invoice: busy state, switch to the document tab, then create the
     * document.
     */
    final void newDocumentItemActionPerformed(ActionEvent evt) {
        app.beginBusy();

        tabs.setSelectedComponent(documentPanel);
        documentPanel.newDocument();

        app.endBusy();
    }

    /**
     * Each return path calls endBusy. With no mail accounts at all, nothing opens.
     */
    final void newEmailItemActionPerformed(ActionEvent evt) {
        app.beginBusy();

        List list = app.getDataStore().getMailAccounts().getAll();
        if (list.isEmpty()) {
            app.endBusy();
            return;
        }

        // Only the first account is checked. An empty status opens the account dialog for it;
        // otherwise the mail editor opens.
        MailkontoDto mailkonto = (MailkontoDto) list.get(0);
        // without a configured account the account setup is shown first
        if (mailkonto.getStatus().isEmpty()) {
            new MailAccountDialog(app, mailkonto, null, null, null).setVisible(true);
        } else {
            new MailEditorDialog(app.getFrame(), null, null, app, null).setVisible(true);
        }

        app.endBusy();
    }

    final void moduleStatusItemActionPerformed(ActionEvent evt) {
        new ModuleDialog(this, app).setVisible(true);
    }

    final void installModuleItemActionPerformed(ActionEvent evt) {
        ModuleDialog.openModuleList(app);
    }

    final void recommendProgramItemActionPerformed(ActionEvent evt) {
        String url = "http://" + app.getText(10) + "/like.html";
        AppContext.openUrl(app, url);
    }

    final void newContractItemActionPerformed(ActionEvent evt) {
    }

    /**
     * Reads the file DATA024 from the data directory and shows its content under text 240 as the
     * title.
     */
    final void showLogItemActionPerformed(ActionEvent evt) {
        String logContent = FileUtil.read(AppPaths.getDataDir() + File.separator + "DATA024");
        new LogViewerDialog(app.getFrame(), app, logContent, app.getText(240)).setVisible(true);
    }

    final void wizardItemActionPerformed(ActionEvent evt) {
        new WizardDialog(app.getFrame(), app).setVisible(true);
    }

    final void importTemplateItemActionPerformed(ActionEvent evt) {
        showTemplateDialog();
    }

    private void tabsPropertyChange(PropertyChangeEvent evt) {
    }

    private void tabsInputMethodTextChanged(InputMethodEvent evt) {
    }

    /**
     * Tells a panel it became visible. Only expense, document, search and report tabs react;
     * invoice, settings, time-tracking and mail tabs get no call.
     */
    private void tabsStateChanged(ChangeEvent evt) {
        if (tabs.getSelectedComponent() == expensePanel) {
            expensePanel.tabSelected();
        } else if (tabs.getSelectedComponent() == documentPanel) {
            documentPanel.tabSelected();
        } else if (tabs.getSelectedComponent() == searchPanel) {
            searchPanel.tabSelected();
        } else if (tabs.getSelectedComponent() == reportPanel) {
            reportPanel.tabSelected();
        }
    }

    /**
     * New customer and customer import both go through the search tab, which is selected first so
     * the entry appears there.
     */
    final void newCustomerItemActionPerformed(ActionEvent evt) {
        tabs.setSelectedComponent(searchPanel);
        searchPanel.newEntry();
    }

    /**
     * The settings tab is shown at section 330 before the license dialog opens with a callback
     * that holds this frame.
     */
    final void saveOnlineItemActionPerformed(ActionEvent evt) {
        tabs.setSelectedComponent(settingsPanel);
        settingsPanel.showSection(330);

        new LicenseDialog(app.getFrame(), app, new LicenseCallback(this)).setVisible(true);
    }

    final void importCustomersItemActionPerformed(ActionEvent evt) {
        tabs.setSelectedComponent(searchPanel);
        searchPanel.importEntries();
    }

    final void reportTypoItemActionPerformed(ActionEvent evt) {
        String url = "http://" + app.getText(10) + "/send_err.php?"
                + "p=" + "Rechnungsverwalter"
                + "&l=" + "Deutsch"
                + "&v=" + "V2.10.60";
        AppContext.openUrl(app, url);
    }

    /**
     * A new invoice is created first, and then customer selection runs on the editor the context
     * returns.
     */
    final void newInvoiceWithCustomerItemActionPerformed(ActionEvent evt) {
        app.beginBusy();

        tabs.setSelectedComponent(invoicePanel);
        invoicePanel.newInvoice();

        app.getInvoiceEditor().selectCustomer();
        app.endBusy();
    }

    final void newInvoiceWithItemItemActionPerformed(ActionEvent evt) {
        app.beginBusy();

        tabs.setSelectedComponent(invoicePanel);
        invoicePanel.newInvoice();

        app.getInvoiceEditor().addPosition();
        app.endBusy();
    }

    /**
     * Acts only when the invoice or document tab is selected; on any other tab the hotkey does
     * nothing. The save and close hotkeys below follow the same rule.
     */
    final void switchInvoiceViewItemActionPerformed(ActionEvent evt) {
        if (tabs.getSelectedComponent() == invoicePanel) {
            invoicePanel.switchView();
        }
        if (tabs.getSelectedComponent() == documentPanel) {
            documentPanel.switchView();
        }
    }

    final void saveInvoiceItemActionPerformed(ActionEvent evt) {
        if (tabs.getSelectedComponent() == invoicePanel) {
            invoicePanel.saveInvoice();
        }
        if (tabs.getSelectedComponent() == documentPanel) {
            documentPanel.saveDocument();
        }
    }

    final void backupDataItemActionPerformed(ActionEvent evt) {
    }

    /**
     * Closing the window takes the same path as the exit item, so the panels can refuse there too.
     */
    private void formWindowClosing(WindowEvent evt) {
        exitApplication();
    }

    final void closeInvoiceItemActionPerformed(ActionEvent evt) {
        if (tabs.getSelectedComponent() == invoicePanel) {
            invoicePanel.closeInvoice();
        }
        if (tabs.getSelectedComponent() == documentPanel) {
            documentPanel.closeDocument();
        }
    }

    /**
     * Paints the whole frame, menus included, into an RGB image of the frame's current size. It
     * writes the image as JPEG to the "_screenshot" subdirectory with a timestamped name and opens
     * it.
     */
    final void screenshotItemActionPerformed(ActionEvent evt) {
        BufferedImage img = new BufferedImage(getSize().width, getSize().height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2d = img.createGraphics();
        this.paint(g2d);
        // The graphics context is released before writing the file; the image keeps what was
        // painted.
        g2d.dispose();

        String screenshotDir = AppPaths.getSubDir("_screenshot");
        String screenshotFile = screenshotDir + File.separator + "screenshot_" + Timestamps.now()
                + ".jpeg";

        File imageFile = new File(screenshotFile);
        try {
            // createNewFile returns false for an existing file without failing, and ImageIO.write
            // then overwrites it.
            imageFile.createNewFile();
            ImageIO.write(img, "jpeg", imageFile);

            // Any failure while creating, writing or opening the file is logged and shown, and
            // then the containing folder is opened instead; a failure there is ignored.
            Desktop.getDesktop().open(imageFile);
        } catch (Exception ex) {
            System.out.println("Error:" + ex);
            Log.write("Error:" + ex);
            app.showError(ex.toString());
            try {
                // if the image cannot be opened, at least open its folder
                File dir = imageFile.getParentFile();
                Desktop.getDesktop().open(dir);

            } catch (Exception et) {

            }
        }
    }

    final void importProductsItemActionPerformed(ActionEvent evt) {
        new ImportDialog(app, null).setVisible(true);
    }

    final void exportDatevItemActionPerformed(ActionEvent evt) {
        new ExportDialog(app).setVisible(true);
    }

    final void restoreDataItemActionPerformed(ActionEvent evt) {
    }

    final void updateTemplatesItemActionPerformed(ActionEvent evt) {
        new TemplateUpdateDialog(app).setVisible(true);
    }

    /**
     * Without the "md_supp" license, the module list opens; with it, text 1338 is shown as a
     * message.
     */
    final void premiumItemActionPerformed(ActionEvent evt) {
        if (!app.getDataStore().getModules().isLicensed("md_supp")) {
            ModuleDialog.openModuleList(app);
        } else {
            String msg = app.getText(1338);
            app.showMessage(msg);
        }
    }

    /**
     * Both answers to the free-version prompt end with the panel hidden; Yes only opens the module
     * list first. In the full version the panel is simply hidden.
     */
    final void closeButtonActionPerformed(ActionEvent evt) {
        if (SplashHelper.isFreeVersion(app)) {
            String msg = app.getText(1340);
            int answer = JOptionPane.showConfirmDialog(null, msg, app.getText(60), JOptionPane.YES_NO_OPTION);
            if (answer == JOptionPane.YES_OPTION) {
                ModuleDialog.openModuleList(app);
            } else {
                hideSplash();
                return;
            }
        }

        hideSplash();
    }

    final void importInvoicesItemActionPerformed(ActionEvent evt) {
    }

    /**
     * The invoice panel is asked first, then the document panel; a refusal from either stops the
     * exit before any shutdown work.
     */
    private void exitApplication() {

        if (!this.invoicePanel.confirmClose()) {
            return;
        }

        if (!this.documentPanel.confirmClose()) {
            return;
        }

        // Shutdown work runs before the window is disposed and the JVM ends with status 0.
        ShutdownHelper.shutdown();

        dispose();
        System.exit(0);
    }

    public InvoicePanel getInvoicePanel() {
        return invoicePanel;
    }

    /**
     * The MediaTracker blocks until the icon image has loaded, so setIconImage gets a complete
     * image. An interrupt ends the wait early and the icon is set anyway.
     */
    private void setWindowIcon() {

        Image image = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/Icon.png"));

        MediaTracker mediaTracker = new MediaTracker(this);
        mediaTracker.addImage(image, 0);
        try {
            mediaTracker.waitForAll();
        } catch (InterruptedException e) {
        }

        setIconImage(image);

    }

    /**
     * The title is text 9, " Cloud " and the version, then the custom path in brackets when one is
     * set, then the suffix when the registration id is 0. For example, path "D:\x" and an
     * unregistered installation give "<text 9> Cloud V2.10.60 [D:\x] (nicht registriert)" with the
     * German suffix.
     */
    private void updateTitle() {
        String title = app.getText(9) + " Cloud " + "V2.10.60";
        if (TmRechnungstoolCloud.customPath == null) {
            setTitle(title);
        } else {
            setTitle(title + " [" + TmRechnungstoolCloud.customPath + "]");
        }

        if (app.getDataStore().getRegistrations().get().getRegid() == 0) {
            setTitle(getTitle() + unregisteredSuffix);
        }
    }

    /**
     * Both methods set a new Cursor on the frame itself; child components with their own cursor
     * are not changed.
     */
    public void showWaitCursor() {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    public void showDefaultCursor() {
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    public void showTemplateDialog() {
        new TemplateSelectDialog(app, false).setVisible(true);
    }

    /**
     * After a Yes, the current version is saved as the update marker, and the external updater
     * starts with the update file, a number and a language code. The JVM then exits at once,
     * without the panel checks in exitApplication.
     */
    public void updateApplication() {
        String msg = app.getText(463) + "\n" + app.getText(464);
        int answer = JOptionPane.showConfirmDialog(null, msg, app.getText(60), JOptionPane.YES_NO_OPTION);
        if (answer != JOptionPane.YES_OPTION) {
            return;
        }

        // The marker is saved before the updater starts, so it stays set even when the launch
        // fails; the constructor clears it at the next start.
        app.getSettings().setDieseVersionWirdAktualisiert("V2.10.60");
        app.saveSettings();

        try {
            // Only the exact code "de" gives "de"; every other language passes "en".
            String lang = "en";
            if (app.getLanguage().equals("de")) {
                lang = "de";
            }

            // 60 * 1024 * 1024 / 8 = 7,864,320; the 60L literal makes the product a long.
            long period = 60L * 1024 * 1024 / 8;
            String command = "update_rv.exe " + this.updateFile + " " + period + " " + lang;
            System.out.println(command);
            // The arguments go as an array, so an update file name with spaces stays a single
            // argument. The command string above is only printed.
            Runtime.getRuntime().exec(new String[]{"update_rv.exe", this.updateFile, String.valueOf(period), lang});

            System.exit(0);

        } catch (IOException urlEx) {
            // Only an IOException from starting the process reaches this dialog, and the settings
            // marker is not reset here.
            JOptionPane.showMessageDialog(this, app.getText(465), app.getText(29), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Unlike the tab listener path, this calls tabSelected explicitly after the switch.
     */
    public void showExpenses() {
        tabs.setSelectedComponent(expensePanel);
        expensePanel.tabSelected();
    }

    /**
     * Returns null when the time-tracking module is not licensed; getMailPanel behaves the same
     * way for mail.
     */
    public TimeTrackingPanel getTimeTracking() {
        return timeTracking;
    }

    public MailPanel getMailPanel() {
        return mailPanel;
    }

    /**
     * Three lines: the file.encoding property, the JVM default charset, and the encoding name a
     * writer actually uses without an explicit charset.
     */
    private String describeEncoding() {
        return ""
                + "file.encoding=" + System.getProperty("file.encoding") + "\n"
                + "Default Charset=" + Charset.defaultCharset() + "\n"
                + "Default Charset in Use=" + defaultEncoding();
    }

    /**
     * A writer created without a charset uses the default one; getEncoding reports its historical
     * name, such as "UTF8" rather than "UTF-8".
     */
    private static String defaultEncoding() {
        OutputStreamWriter writer = new OutputStreamWriter(new ByteArrayOutputStream());
        return writer.getEncoding();
    }

    /**
     * On macOS the context's frame is enabled for native full screen. Elsewhere the restored size
     * is set to the full screen size and the window is then maximized.
     */
    private void initWindowSize() {
        if (AppContext.isMac()) {
            enableFullScreen(app.getFrame());
        } else {
            Toolkit tk = Toolkit.getDefaultToolkit();
            this.setSize((int) tk.getScreenSize().getWidth(), (int) tk.getScreenSize().getHeight());

            setExtendedState(java.awt.Frame.MAXIMIZED_BOTH);

        }
    }

    // looked up by reflection so the class only needs the Apple extension at runtime
    private static void enableFullScreen(Window window) {
        // Class and method are named as strings, so this class compiles and loads on any platform.
        String className = "com.apple.eawt.FullScreenUtilities";
        String methodName = "setWindowCanFullScreen";

        try {
            Class<?> clazz = Class.forName(className);
            Method method = clazz.getMethod(
                    methodName,
                    new Class<?>[]{Window.class, Boolean.TYPE});
            // The method is static, so it is invoked with a null target. Any Throwable, such as
            // ClassNotFoundException on other JVMs, is printed and startup continues.
            method.invoke(null, window, true);
        } catch (Throwable t) {
            System.err.println("Full screen mode is not supported");
            t.printStackTrace();
        }
    }

    /**
     * Prepares and shows the image panel under the tabs and sets a tooltip address chosen by
     * whether the path contains "_de_" and "1000". It then counts down and hides the panel again.
     */
    void showSplash(String path) {
        SplashHelper.prepare(app, closePanel, imageLabel);

        // The image is resolved relative to the context's class; a path that cannot be found
        // leaves the icon empty.
        ImageIcon image = new ImageIcon(app.getClass().getResource(path));
        imageLabel.setIcon(image);
        closePanel.setVisible(true);
        if (path.contains("_de_")) {
            if (path.contains("1000")) {
                imageLabel.setToolTipText("https://vendor.example/de/ise.php?p=rvcl");
            } else {
                imageLabel.setToolTipText("https://vendor.example/de/index.php?p=rvcl");
            }
        } else {
            if (path.contains("1000")) {
                imageLabel.setToolTipText("https://vendor.example/en/ise.php?p=rvcl");
            } else {
                imageLabel.setToolTipText("https://vendor.example/en/index.php?p=rvcl");
            }
        }

        // count down for 15 seconds before the panel closes itself
        int close = 15;
        // The button shows text 26 with the seconds left, starting at 15. It is updated once per
        // second down to 0, and then the panel is hidden.
        closeButton.setText(app.getText(26) + " (" + close + ")");
        while (close > 0) {
            try {
                // The loop blocks the calling thread for about 15 seconds. An interrupt skips the
                // decrement, so that second is counted again.
                Thread.sleep(1000);
                close--;
                closeButton.setText(app.getText(26) + " (" + close + ")");
            } catch (InterruptedException ex) {
            }
        }

        hideSplash();
    }

    /**
     * Used by the countdown end and the close button; it only hides the panel and does not stop a
     * running countdown.
     */
    private void hideSplash() {
        closePanel.setVisible(false);
    }

    private JButton closeButton;
    private JMenu fileMenu;
    private JMenu settingsMenu;
    private JMenu programMenu;
    private JMenu supportMenu;
    private JMenu newMenu;
    private JMenu backupMenu;
    private JMenu extrasMenu;
    private JMenu modulesMenu;
    private JMenu hotkeysMenu;
    private JMenuBar menuBar;
    private JMenuItem exitItem;
    private JMenuItem importCustomersItem;
    private JMenuItem reportTypoItem;
    private JMenuItem newInvoiceWithItemItem;
    private JMenuItem newInvoiceWithCustomerItem;
    private JMenuItem updateProgramItem;
    private JMenuItem saveInvoiceItem;
    private JMenuItem newInvoiceItem;
    private JMenuItem newExpenseItem;
    private JMenuItem switchInvoiceViewItem;
    private JMenuItem newContractItem;
    private JMenuItem saveOnlineItem;
    private JMenuItem recommendProgramItem;
    private JMenuItem closeInvoiceItem;
    private JMenuItem backupDataItem;
    private JMenuItem restoreDataItem;
    private JMenuItem importInvoicesItem;
    private JMenuItem rateProgramItem;
    private JMenuItem screenshotItem;
    private JMenuItem importTemplateItem;
    private JMenuItem jMenuItem28;
    private JMenuItem importXmlItem;
    private JMenuItem wizardItem;
    private JMenuItem importExpensesItem;
    private JMenuItem exportDatevItem;
    private JMenuItem jMenuItem32;
    private JMenuItem jMenuItem33;
    private JMenuItem newDocumentItem;
    private JMenuItem newEmailItem;
    private JMenuItem premiumItem;
    private JMenuItem moduleStatusItem;
    private JMenuItem installModuleItem;
    private JMenuItem updateTemplatesItem;
    private JMenuItem newCustomerItem;
    private JMenuItem showLogItem;
    private JMenuItem importProductsItem;
    private JMenuItem myTicketsItem;
    private JMenuItem newTicketItem;
    private JMenuItem registerItem;
    private JMenuItem versionItem;
    private JMenu languagesMenu;
    private JScrollPane scrollPane;
    private JPopupMenu.Separator programSeparator;
    private JPopupMenu.Separator xmlSeparator;
    private JPopupMenu.Separator importSeparator;
    private JPopupMenu.Separator modulesSeparator;
    private JPopupMenu.Separator exportDatevSeparator;
    /**
     * Package-visible so code in this package can reach the tab set; the about dialog also
     * receives it directly.
     */
    JTabbedPane tabs;
    private JLabel imageLabel;
    private JPanel closePanel;

}
