package melsazo;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import melsazo.about.BackupExport;
import melsazo.about.ExportDialog;
import melsazo.databox.AmountFormat;
import melsazo.databox.ErrorMessage;
import melsazo.databox.cloud.CloudContext;
import melsazo.databox.cloud.CloudSession;
import melsazo.databox.locale.Locales;
import melsazo.databox.portal.settings.PortalSettings;
import melsazo.databox.portal.sync.PortalSync;
import melsazo.fromTemplate.SplashImage;
import melsazo.fromTemplate.SplashScreen;
import melsazo.about.WizardDialog;
import melsazo.util.FileUtil;
import melsazo.util.Log;

/**
 * Hauptklasse der Anwendung
 */
public class TmRechnungstoolCloud {
    /**
     * Parsed once at class load. An unparseable string ends the process inside parseDate before
     * main runs. The pattern uses "hh", a 12-hour field; the hour 11 fits it.
     */
    private static final Date expiryDate = parseDate( "2021.07.02 11:11:11" );
    public static List languages;
    public static String dataPath;
    public static String template = "template";
    public static String language = "de";
    public static String user = "";

    public static boolean skipUpdate = false;
    public static String customPath = null;

    /**
     * Einstiegspunkt der Anwendung
     * @param args String[] - Argumente
     */
    public static void main( String args[] ) {
        // This must run first. It sets dataPath, language and user, and it initialises the log.
        // The "backup" and "xml" arguments end the process inside this call, before any UI is
        // created.
        processArguments( args );
        initLookAndFeel();

        Locales.setLanguage( language );
Log.write( "Lang: " + language );
System.out.println( "Lang: " + language );

        // Set here rather than in the field initialiser, so it is only non-null once main has
        // reached this point.
        languages = Arrays.asList( "en", "de", "ru", "fr", "es", "it" );
        if (AppContext.isMac()) {
            LanguageSelector.setup(languages);
        }

        // The splash resource name is built from the language given on the command line, "de" by
        // default. A language without a matching image shows the English one.
        URL logo = TmRechnungstoolCloud.class.getResource( "/start/start_logo_" + language + ".png" );
        if( logo == null )
            logo = TmRechnungstoolCloud.class.getResource( "/start/start_logo_en.png" );
        ImageIcon imageIcon = new ImageIcon( logo );
        Image image = imageIcon.getImage();
        SplashImage img = new SplashImage( image );
        SplashScreen splash = new SplashScreen( "V2.10.60", img );
        try {
            Log.write( "Program loading..."   );
            // controller erzeugen
            AppContext ad = AppContext.getInstance();
            Log.write( "Controller completed"   );

            // The clipboard listener is registered only when the startup check returns true.
            // Loading continues either way.
            if( StartupCheck.run(ad) ) {
                Log.write( "MainFrame load"   );
                Toolkit.getDefaultToolkit().getSystemClipboard().addFlavorListener( new ClipboardListener() );
            }
Log.write( "MainFrame load"   );

            // This can end the process when the database was written by a newer version. It must
            // run before any frame is built.
            DbVersionCheck.check( ad );
Log.write( "MainFrame checked"   );

            // The language stored in the application context now replaces the one from the command
            // line for every later text.
            Locales.setLanguage( AppContext.getInstance().getLanguage() );
            AmountFormat af = new AmountFormat();

            //Cloud
            new CloudSession( splash.getWindow() );

            PortalSettings defaultSettings = af.getSettings();
            if( defaultSettings == null ){
                defaultSettings = new PortalSettings();
                defaultSettings.setEnabled( true );
                defaultSettings.setIndex( 0 );
                af.setSettings( defaultSettings );
            }

            // Any failure in portal sync or the updater shows a message and ends the process. No
            // main frame is shown.
            try {
                System.out.println( "updatePortal: " + new Date());
                PortalSync.update( af );
                System.out.println( "updatePortal: " + new Date());
                PortalUpdater.run();

            } catch ( Exception ex ){
                ErrorMessage.show( af.getOwner(), ex.getMessage() );
                System.exit( 0 );
            }

            // MainFrame und diesem Frame den controller zuweisen
            MainFrame mf = new MainFrame( ad );
            // The frame is handed to both holders before it becomes visible, so later calls
            // through them find it.
            af.setMainFrame( mf );
            CloudContext.setMainFrame( mf );

Log.write( "MainFrame completed"   );

            // A start counter of exactly 1 marks the first start. The wizard is shown in place of
            // the main frame, and the splash is closed before the wizard becomes visible.
            if( ad.getDataStore().getInstallationStore().getInstallation().getStarts() == 1 ){
                // beim ersten Start den Assistenten anzeigen
                WizardDialog wizard = new WizardDialog( ad, true );
                splash.close();
                wizard.setVisible( true );
            }else
                {
                // The frame is shown before the splash closes, so no moment passes without a
                // window.
                mf.setVisible( true );
                splash.close();
            }

        }
        catch( Exception x ) {
            // The full stack trace goes to both the log and the console. The user sees only a
            // short message, then the process exits with status 0.
            StringWriter sw = new StringWriter();
            x.printStackTrace( new PrintWriter( sw ) );
            Log.write( "Fehler beim Laden des Programms:\n" + sw.toString() );
            System.out.println( "Fehler beim Laden des Programms:\n" + sw.toString() );
            JOptionPane.showMessageDialog( new JFrame(), "Loading error." );
            System.exit( 0 );
        }
    }

    /**
     * Liefert das Datenverzeichnis des Programms
     * @param filename String - Name des Unterverzeichnisses
     * @return String
     */
    private static String appDataDir( String filename ){

        String result = "";

        if( AppContext.isWindows() ){
            String appData = System.getenv( "APPDATA" );
            result = appData + File.separator + filename;
        }else{
            if( AppContext.isMac() ){
                String libdir = System.getProperty( "LibraryDirectory" );
                String homeLibdir = System.getProperty( "user.home" ) + "/Library";
                // This is the sandbox container path, built from the user name and the
                // app.preferences.id property with slashes turned into dots.
                String containerLibdir = "/Users/" + System.getProperty( "user.name" ) + "/Library/Containers/" + System.getProperty( "app.preferences.id" ).replace( "/", "." ) + "/Data/Library";
                result  = libdir;
                if( libdir == null ) {
                    result = homeLibdir;
                }

                // Whatever library directory was found, the container path replaces it unless it
                // already lies inside a "Containers/de." container.
                if( !result.contains( "Containers/de." ) )
                    result = containerLibdir;


            }else{
                if( AppContext.isLinux() ){
                }else{
                    if( AppContext.isUnix() ){
                    }
                }
            }
        }

        return result;
    }
    /**
     * Verarbeitet Programmparameter
     * @param args String[] - Programmparameter
     */
    private static void processArguments( String[] args ) {
        dataPath = appDataDir( "RechnungsverwalterCloud" );

        for( int i = 0; i < args.length; i++ ) {
            String[] parameter = args[i].split( "=" );
            if( parameter.length >= 2 ){

                String key = parameter[ 0 ];
                String value = parameter[ 1 ];

                if( key.equalsIgnoreCase( "update" ) && value.equalsIgnoreCase( "no" ) )
                    skipUpdate = true;
                else if( key.equalsIgnoreCase( "pfad" ) ) {
                    // An explicit path replaces the computed data directory. customPath stays null
                    // unless this argument is given.
                    dataPath = value;
                    customPath = value;
                } else if( key.equalsIgnoreCase( "lang" ) )
                    language = value;
                else if( key.equalsIgnoreCase( "user" ) )
                    user = value;
                else if( key.equalsIgnoreCase( "backup" ) ) {
                    // Kommandozeileninterface
                    String result = BackupExport.export( null, value, true );

                    // A null result means the export failed. The process exits in both cases, and
                    // later arguments are not read.
                    if( result != null )
                        System.out.println( "Backup is done: " + result );
                    else
                        System.out.println( "Error! Backup is not done." );
                    System.exit( 0 );
                } else if( key.equalsIgnoreCase( "xml" ) ) {
                    // Kommandozeileninterface
                    AppContext ad = AppContext.getInstance();
                    // The import runs on a fresh application context, and the process exits
                    // afterwards whether or not the import succeeded.
                    String backupXml = FileUtil.read( value );
                    try {
                        String txt = ExportDialog.importXml( ad, backupXml );
                        System.out.println( "Import is done. " + txt );
                    } catch( Exception x ) {
                        System.out.println( "Import-Error! " + x.getMessage() );
                    }
                    System.exit( 0 );
                }
            }
        }
        // The log is initialised only after every argument has been read, so a "pfad" argument
        // applies no matter where it appears.
        Log.init();
        System.out.println( "Daten in: " + dataPath );
    }

    /**
     * Initialisiert das Look and Feel der Anwendung
     */
    private static void initLookAndFeel() {

        try {
            // Each of the four look-and-feel exceptions is only logged. Startup continues with
            // whatever look and feel is active.
            UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() );

            if( AppContext.isMac() )
                System.setProperty( "apple.laf.useScreenMenuBar", "true" );

            // A white grid would be invisible on white rows, so only that colour is replaced by
            // light grey.
            if( UIManager.getColor( "Table.gridColor" ).equals( new Color( 255, 255, 255 ) ) )
                UIManager.put( "Table.gridColor", new Color( 221, 221, 221 ) );
        }
        catch( ClassNotFoundException ex ) {
            Logger.getLogger( TmRechnungstoolCloud.class.getName() ).log( Level.SEVERE, null, ex );
        }
        catch( InstantiationException ex ) {
            Logger.getLogger( TmRechnungstoolCloud.class.getName() ).log( Level.SEVERE, null, ex );
        }
        catch( IllegalAccessException ex ) {
            Logger.getLogger( TmRechnungstoolCloud.class.getName() ).log( Level.SEVERE, null, ex );
        }
        catch( UnsupportedLookAndFeelException ex ) {
            Logger.getLogger( TmRechnungstoolCloud.class.getName() ).log( Level.SEVERE, null, ex );
        }
        Log.write( "setLook completed: " + dataPath );
        Log.write( "MelsaZo Pfad: " + System.getProperty( "user.dir" ) );

    }

    /**
     * Wandelt einen String in ein Datum um
     * @param datum String
     * @return Date
     */
    private static Date parseDate( String datum ){
        Date result = null;
        SimpleDateFormat zd = new SimpleDateFormat( "yyyy.MM.dd hh:mm:ss" );
        try {
            result = zd.parse( datum );
        } catch ( ParseException e ) {
            System.out.println( "K-Parameter in falschem Format." );
            System.exit( 0 );
        }
        return result;
    }

    /**
     * Liefert true, wenn die aktuelle Systemzeit noch vor dem gespeicherten Datum liegt
     * @return boolean
     */
    public static boolean isBeforeExpiry(){
        Date now = new Date();

        if( expiryDate != null && now.before( expiryDate ) )
            return true;

        return false;
    }
}
