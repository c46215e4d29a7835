package melsazo;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import melsazo.about.EscapeAction;
import melsazo.util.TableUtil;

/**
 * Übersicht der Zusatzmodule zum Programm
 */
public class ModuleDialog extends JDialog {

    private JLabel customerKeyLabel;
    private JTextField installKeyField;
    private JLabel statusLabel;
    private JLabel statusValueLabel;
    private JButton installButton;
    private JScrollPane tableScrollPane;
    private JTable moduleTable;
    private JLabel versionLabel;
    private JLabel versionValueLabel;
    // Controller
    private AppContext controller;

    /**
     * Modal dialog that lists each add-on module with its licence state.
     */
    public ModuleDialog( Frame mf, AppContext ad ) {
        super( mf, true );
        initComponents();
        registerEscapeKey();

        // The controller has to be assigned before initTexts and initTable, because both read
        // texts and licence data through it. The components already exist at this point, since
        // initComponents ran first.
        this.controller = ad;

        // Texte setzen
        initTexts();

        // Tabelle
        initTable();

        // Fenster zentrieren
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // The size used here is final, because initComponents ended with pack().
        int widthCenter = (screenSize.width - getWidth()) / 2;
        int heightCenter = (screenSize.height - getHeight()) / 2;

        // On Linux the dialog is centred horizontally on the bounds of the first screen device,
        // and vertically on the full screen size. With no screen devices, no location is set.
        if( AppContext.isLinux() ) {
            GraphicsEnvironment e = GraphicsEnvironment.getLocalGraphicsEnvironment();
            GraphicsDevice[] devs = e.getScreenDevices();

            if( devs.length > 0 ) {
                // auf dem ersten Bildschirm zentrieren
                GraphicsConfiguration defaultConf = devs[ 0 ].getDefaultConfiguration();
                Rectangle bounds = defaultConf.getBounds();

                setLocation( (bounds.width - getWidth()) / 2, heightCenter );
            }
        } else {
            setLocation( widthCenter, heightCenter );
        }

    }

    private void initTexts() {
        setTitle( controller.getText( 252 ) );
        versionLabel.setText( controller.getText( 28 ) + ":" );
        customerKeyLabel.setText( controller.getText( 761 ) + ":" );
        statusLabel.setText( controller.getText( 762 ) + ":" );
        // Only columns 0 and 1 are addressed, which matches the two-column model built in
        // initComponents.
        moduleTable.getColumnModel().getColumn( 0 ).setHeaderValue( controller.getText( 763 ) );
        moduleTable.getColumnModel().getColumn( 1 ).setHeaderValue( controller.getText( 3 ) );
        installButton.setText( controller.getText( 253 ) );
        TableUtil.configure( controller, moduleTable );
    }

    private void initTable() {

        versionValueLabel.setText( "V2.10.60" );

// Shows the installation key of the current installation in a read-only field.
installKeyField.setText( controller.getDataStore().getInstallationStore().getInstallation().getInstallkey() );

        // Status
        String status = controller.getText( 1285 );
        // Maps the licence status code to a text. "A" and "M" share one text, and so do "L" and
        // "B". Any other code keeps text 1285.
        if( controller.getDataStore().getModules().getModuleCode().equals( "A" ) )
            status = controller.getText( 723 );
        else if( controller.getDataStore().getModules().getModuleCode().equals( "M" ) )
            status = controller.getText( 723 );
        else if( controller.getDataStore().getModules().getModuleCode().equals( "I" ) )
            status = controller.getText( 764 );
        else if( controller.getDataStore().getModules().getModuleCode().equals( "L" ) )
            status = controller.getText( 765 );
        else if( controller.getDataStore().getModules().getModuleCode().equals( "B" ) )
            status = controller.getText( 765 );
        statusValueLabel.setText( status );

        // Tabelle
        DefaultTableModel tableModel = (DefaultTableModel) moduleTable.getModel();
        // Removes the four placeholder rows from the generated model. Removing from the last row
        // backwards keeps the remaining indices valid.
        for( int i = tableModel.getRowCount() - 1; i >= 0; i-- )
            tableModel.removeRow( i );

        // Supp
        addSuppRow( tableModel );

        // Vertragspartner
        addVertRow( tableModel );

        // Lohn
        if( controller.getLanguage().equals( "de" ) ) {
            // The payroll row is only listed when the interface language is "de".
            addLohnRow( tableModel );
        }

        // Ustaxa
        addUstaRow( tableModel );

        // DATEV
        if( controller.getLanguage().equals( "de" ) )
            addDatevRow( tableModel );

        // Zeiterfassung
        addZeitRow( tableModel );

        // Maileditor
        addMailRow( tableModel );

    }

    /**
     * Each add-row method follows the same pattern: column 0 holds text 766 with the module name
     * in quotes, and column 1 holds text 768 if the licence contains the module key, otherwise
     * text 769.
     */
    private void addSuppRow( DefaultTableModel tableModel ) {

        String[] nodeArray = new String[ 2 ];

        // Supp
        nodeArray[ 0 ] = controller.getText( 766 ) + " \""+controller.getText(1333)+"\"";
        if( controller.getDataStore().getModules().isLicensed( "md_supp" ) )
            nodeArray[ 1 ] = controller.getText( 768 );
        else
            nodeArray[ 1 ] = controller.getText( 769 );
        tableModel.addRow( nodeArray );
    }

    private void addVertRow( DefaultTableModel tableModel ) {

        String[] nodeArray = new String[ 2 ];

        // Vertragspartner
        nodeArray[ 0 ] = controller.getText( 766 ) + " \"" + controller.getText( 767 ) + "\"";
        if( controller.getDataStore().getModules().isLicensed( "md_vert" ) )
            nodeArray[ 1 ] = controller.getText( 768 );
        else
            nodeArray[ 1 ] = controller.getText( 769 );

        tableModel.addRow( nodeArray );
    }

    private void addLohnRow( DefaultTableModel tableModel ) {
        String[] nodeArray = new String[ 2 ];

        // Lohn
        nodeArray[ 0 ] = controller.getText( 766 ) + " \"Lohnabrechnung\"";
        if( controller.getDataStore().getModules().isLicensed( "md_lohn" ) )
            nodeArray[ 1 ] = controller.getText( 768 );
        else
            nodeArray[ 1 ] = controller.getText( 769 );

        tableModel.addRow( nodeArray );
    }

    private void addZeitRow( DefaultTableModel tableModel ) {
        String[] nodeArray = new String[ 2 ];

        // Zeiterfassung
        nodeArray[ 0 ] = controller.getText( 766 ) + " \"" + controller.getText( 309 ) + "\"";
        if( controller.getDataStore().getModules().isLicensed( "md_zeite" ) )
            nodeArray[ 1 ] = controller.getText( 768 );
        else
            nodeArray[ 1 ] = controller.getText( 769 );

        tableModel.addRow( nodeArray );
    }

    private void addMailRow( DefaultTableModel tableModel ) {
        String[] nodeArray = new String[ 2 ];

        // Maileditor
        nodeArray[ 0 ] = controller.getText( 766 ) + " \"" + controller.getText( 771 ) + "\"";
        if( controller.getDataStore().getModules().isLicensed( "md_mail" ) )
            nodeArray[ 1 ] = controller.getText( 768 );
        else
            nodeArray[ 1 ] = controller.getText( 769 );

        tableModel.addRow( nodeArray );
    }

    private void addUstaRow( DefaultTableModel tableModel ) {
        String[] nodeArray = new String[ 2 ];

        // Ustaxa
        nodeArray[ 0 ] = controller.getText( 766 ) + " \"" + controller.getText( 770 ) + "\"";
        if( controller.getDataStore().getModules().isLicensed( "md_usta" ) )
            nodeArray[ 1 ] = controller.getText( 768 );
        else
            nodeArray[ 1 ] = controller.getText( 769 );

        tableModel.addRow( nodeArray );
    }

    private void addDatevRow( DefaultTableModel tableModel ) {
        String[] nodeArray = new String[ 2 ];

        // DATEV
        nodeArray[ 0 ] = controller.getText( 766 ) + " \"Export nach DATEV\"";
        if( controller.getDataStore().getModules().isLicensed( "md_date" ) )
            nodeArray[ 1 ] = controller.getText( 768 );
        else
            nodeArray[ 1 ] = controller.getText( 769 );

        tableModel.addRow( nodeArray );
    }

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {

        customerKeyLabel = new JLabel();
        installKeyField = new JTextField();
        statusLabel = new JLabel();
        statusValueLabel = new JLabel();
        installButton = new JButton();
        tableScrollPane = new JScrollPane();
        moduleTable = new JTable();
        versionLabel = new JLabel();
        versionValueLabel = new JLabel();

        setDefaultCloseOperation( javax.swing.WindowConstants.DISPOSE_ON_CLOSE );
        setTitle( "Zusatzmodule zum Programm" );

        customerKeyLabel.setText( "Kundenschl\u00fcssel:" );

        installKeyField.setEditable( false );
        installKeyField.setText( "jTextField1" );

        statusLabel.setText( "Kundenstatus:" );

        statusValueLabel.setText( "jLabel3" );

        installButton.setText( "Zusatzmodule installieren" );
        installButton.addActionListener( new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed( ActionEvent evt ) {
                onInstallClicked( evt );
            }
        } );

        // Four empty rows are placeholders only; initTable removes them before filling the table.
        moduleTable.setModel( new ModuleTableModel( this,
                new Object[][]{
                        { null, null },
                        { null, null },
                        { null, null },
                        { null, null }
                },
                new String[]{
                        "Modulbezeichnung", "Status"
                } ) );
        moduleTable.setAutoResizeMode( javax.swing.JTable.AUTO_RESIZE_OFF );
        // The table is for display only, so it is disabled for selection and editing.
        moduleTable.setEnabled( false );
        moduleTable.setRowHeight( 20 );
        moduleTable.getTableHeader().setReorderingAllowed( false );
        tableScrollPane.setViewportView( moduleTable );
        // This guard protects the fixed width setting for columns 0 and 1.
        if( moduleTable.getColumnModel().getColumnCount() > 0 ) {
            moduleTable.getColumnModel().getColumn( 0 ).setPreferredWidth( 400 );
            moduleTable.getColumnModel().getColumn( 1 ).setPreferredWidth( 120 );
        }

        versionLabel.setText( "Version:" );

        versionValueLabel.setText( "jLabel5" );

        GroupLayout layout = new GroupLayout( getContentPane() );
        getContentPane().setLayout( layout );
        layout.setHorizontalGroup(
                layout.createParallelGroup( GroupLayout.Alignment.LEADING )
                        .addGroup( layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup( layout.createParallelGroup( GroupLayout.Alignment.LEADING )
                                        .addComponent( tableScrollPane, GroupLayout.DEFAULT_SIZE, 753, Short.MAX_VALUE )
                                        .addComponent( installButton )
                                        .addGroup( layout.createSequentialGroup()
                                                .addGroup( layout.createParallelGroup( GroupLayout.Alignment.TRAILING )
                                                        .addComponent( customerKeyLabel )
                                                        .addComponent( versionLabel )
                                                        .addComponent( statusLabel ) )
                                                .addGroup( layout.createParallelGroup( GroupLayout.Alignment.LEADING )
                                                        .addGroup( layout.createSequentialGroup()
                                                                .addPreferredGap( LayoutStyle.ComponentPlacement.UNRELATED )
                                                                .addComponent( versionValueLabel ) )
                                                        .addGroup( layout.createSequentialGroup()
                                                                .addGap( 12, 12, 12 )
                                                                .addGroup( layout.createParallelGroup( GroupLayout.Alignment.LEADING )
                                                                        .addComponent( statusValueLabel )
                                                                        .addComponent( installKeyField, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE ) ) ) ) ) )
                                .addContainerGap() )
        );
        layout.setVerticalGroup(
                layout.createParallelGroup( GroupLayout.Alignment.LEADING )
                        .addGroup( layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup( layout.createParallelGroup( GroupLayout.Alignment.BASELINE )
                                        .addComponent( versionLabel )
                                        .addComponent( versionValueLabel ) )
                                .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED )
                                .addGroup( layout.createParallelGroup( GroupLayout.Alignment.BASELINE )
                                        .addComponent( customerKeyLabel )
                                        .addComponent( installKeyField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE ) )
                                .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED )
                                .addGroup( layout.createParallelGroup( GroupLayout.Alignment.BASELINE )
                                        .addComponent( statusLabel )
                                        .addComponent( statusValueLabel ) )
                                .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED )
                                .addComponent( tableScrollPane, GroupLayout.PREFERRED_SIZE, 362, GroupLayout.PREFERRED_SIZE )
                                .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED )
                                .addComponent( installButton )
                                .addContainerGap( GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE ) )
        );

        pack();
    }// </editor-fold>

    /**
     * Öffnet im Browser die Modulliste zum Installationsschlüssel
     *
     * @param ad - Fachlogik des Programms
     */
    public static void openModuleList( AppContext ad ) {
        // The host name comes from text 10. The installation key is appended to the query string
        // as it is, without encoding.
        AppContext.openUrl( ad, "http://" + ad.getText( 10 ) + "/module/list.php?installkey=" + ad.getDataStore().getInstallationStore().getInstallation().getInstallkey() + "" );
    }

    private void onInstallClicked( ActionEvent evt ) {
        openModuleList( controller );
    }

    /**
     * Bindet die ESC-Taste an diesen Dialog.
     */
    private void registerEscapeKey() {

        // The ESC binding applies while any component in this window has focus.
        EscapeAction escAction = new EscapeAction( this );
        KeyStroke escKey = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 );
        getRootPane().registerKeyboardAction( escAction, escKey, JComponent.WHEN_IN_FOCUSED_WINDOW );
    }
}
