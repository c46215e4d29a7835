/*
 * Builds and shows a modal dialog with the program name, first start date, first installed
 * version, a fixed version string, the installation key, the data path, the website and a logo
 * image. The constructor first creates the components in initComponents, binds Escape and Ctrl+F9
 * on the root pane, and sets localized captions through initTexts from numbered AppContext texts.
 * It then writes the installation values, loads the image and centers the window. The order
 * matters: every step writes to fields that initComponents creates, and centering reads the size
 * that pack() gives the dialog.
 */
package melsazo.about;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import melsazo.AppContext;
import melsazo.TmRechnungstoolCloud;

/**
 * Modal about box of the program.
 */
public class AboutDialog extends javax.swing.JDialog {

	// Component Methods ------------------------------------------------------

	/** Creates new form AboutBox. */
	public AboutDialog(final java.awt.Frame parent, final AppContext p_appContext, final javax.swing.JTabbedPane tabbedPane) {
		// The true flag makes the dialog modal, so setVisible(true) blocks the caller until the
		// dialog is hidden.
		super(parent, true);

		// Must come first, because every later step writes to components that are created here;
		// called earlier than this, they would still be null.
		initComponents();

		// Binding Escape needs only the root pane, so it can run before the context is stored.
		this.registerEscapeKey();

		// appContext must be assigned before initTexts and the value lines below, which all read
		// it; tabbedPane is only kept in its field here.
		appContext = p_appContext;
		this.tabbedPane = tabbedPane;
		this.registerHelpKey();

		this.initTexts();

		// These value lines run after initTexts, so they win over anything initTexts wrote to the
		// same components; the "" prefix turns any value, including null, into text.
		this.startedValue.setText("" + appContext.getDataStore().getInstallationStore().getInstallation().getErstellt_tm());
		this.firstVersionValue.setText("" + appContext.getDataStore().getInstallationStore().getInstallation().getInstalledVersion());
		// The shown version is this literal, not a value read from the installation, so it must be
		// edited here with each release.
		this.versionValue.setText("V2.10.60");
		this.keyField.setText("" + appContext.getDataStore().getInstallationStore().getInstallation().getInstallkey());
		this.pathField.setText("" + TmRechnungstoolCloud.dataPath);
		// Replaces the website literal set in initComponents with text 886 from the context.
		this.websiteField.setText(appContext.getText(886));

		// The image is loaded after pack() in initComponents; the image panel has a fixed 300 by
		// 196 size, so adding the logo does not change the dialog size used for centering.
		loadImage();

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers on the whole screen size, for example a 1920 by 1080 screen and an 800 by 400
		// dialog give 560 and 340.
		int px = (screenSize.width - this.getWidth()) / 2;
		int py = (screenSize.height - this.getHeight()) / 2;
		// With several screens, px is recomputed from the first device's width while py still
		// comes from the toolkit screen size; if no devices are returned, no location is set at
		// all.
		if (AppContext.hasMultipleScreens()) {
			GraphicsDevice[] gs = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
			if (gs.length > 0) {
				// center horizontally on the first screen
				px = (gs[0].getDefaultConfiguration().getBounds().width - this.getWidth()) / 2;
				this.setLocation(px, py);

			}
		} else {
			this.setLocation(px, py);
		}

	}

	// Private ---------------------------------------------------------------

	// (Home) -----------------------------------------------------------
	private AppContext appContext;
	/**
	 * Kept from the constructor argument; the code shown here reads it nowhere else.
	 */
	private javax.swing.JTabbedPane tabbedPane;

	// (Content) --------------------------------------------------------
	private javax.swing.JButton closeButton;
	private javax.swing.JLabel firstVersionLabel;
	private javax.swing.JLabel firstVersionValue;
	private javax.swing.JPanel imagePanel;
	private javax.swing.JPanel infoPanel;
	private javax.swing.JLabel titleLabel;
	private javax.swing.JLabel keyLabel;
	private javax.swing.JTextField keyField;
	private javax.swing.JLabel startedLabel;
	private javax.swing.JLabel startedValue;
	private javax.swing.JLabel pathLabel;
	private javax.swing.JTextField pathField;
	private javax.swing.JLabel nameLabel;
	private javax.swing.JLabel websiteLabel;
	private javax.swing.JTextField websiteField;
	private javax.swing.JLabel versionCaptionLabel;
	private javax.swing.JLabel versionValue;
	private javax.swing.JLabel nameValue;

	// Methods ----------------------------------------------------------
	// (Actions) ----------------------------------------------------------
	final void closeDialog(java.awt.event.ActionEvent evt) {
		// Only hides the dialog, which ends the modal block in the caller; disposal happens for
		// the window close button through DISPOSE_ON_CLOSE set in initComponents.
		setVisible(false);
	}

	// (Help) -------------------------------------------------------------
	private void registerEscapeKey() {
		// E.Actions are ActionListeners for keyboard shortcuts
		EscapeAction escapeAction = new EscapeAction(this);
		// Key Strokes represent what key is pressed
		KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		// WHEN_IN_FOCUSED_WINDOW makes the key work whichever child component has the focus.
		this.getRootPane().registerKeyboardAction(escapeAction, keyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	private void registerHelpKey() {
		// E.Actions are ActionListeners for keyboard shortcuts
		HelpAction helpAction = new HelpAction(this);
		// Key Strokes represent what key is pressed
		KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F9, InputEvent.CTRL_MASK);
		// Ctrl+F9 is bound the same way as Escape, for the whole focused window.
		this.getRootPane().registerKeyboardAction(helpAction, keyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	// (Config) -----------------------------------------------------------
	/** Load all texts */
	private void initTexts() {

		// Dialog --
		this.setTitle(this.appContext.getText(267));
		// Text 267 serves both as the window title and as the large heading.
		titleLabel.setText(this.appContext.getText(267));
		// The program name is text 9 with " Cloud" appended, not a separate text id.
		nameValue.setText(this.appContext.getText(9) + " Cloud");
		nameLabel.setText(this.appContext.getText(268) + ":");
		startedLabel.setText(this.appContext.getText(269) + ":");
		firstVersionLabel.setText(this.appContext.getText(270) + ":");
		// Each caption gets a trailing colon here, so the texts themselves must not contain one.
		versionCaptionLabel.setText(this.appContext.getText(28) + ":");
		keyLabel.setText(this.appContext.getText(271) + ":");
		pathLabel.setText(this.appContext.getText(272) + ":");
		websiteLabel.setText(this.appContext.getText(273) + ":");
		pathField.setText("http://" + this.appContext.getText(10));

		this.closeButton.setText(this.appContext.getText(26));
		// Without a title font in the context, the bold 24 point Tahoma set in initComponents
		// stays.
		if (this.appContext.hasTitleFont()) {
			this.titleLabel.setFont(this.appContext.getTitleFont());
		}

	}

	/** Load the image */
	private void loadImage() {
		// Read image
		try {
			// Replaces the GroupLayout that initComponents gave the panel; a component added
			// without a constraint then goes to CENTER and fills the whole 300 by 196 panel.
			imagePanel.setLayout(new BorderLayout());
			// Clears earlier contents so that a repeated call does not stack a second logo.
			imagePanel.removeAll();
			// The image is read through its URL, so it loads from the jar too. Without the
			// resource the panel stays empty.
			URL imageUrl = this.getClass().getResource("/rv_about_300_196.png");

			if (imageUrl != null) {
				BufferedImage image = ImageIO.read(imageUrl);
				LogoPanel boxPanel = new LogoPanel(image);
				// This preferred size has little effect, because BorderLayout stretches the
				// centered panel to the image panel's size.
				boxPanel.setPreferredSize(new Dimension(30, 100));
				imagePanel.add(boxPanel);
			}
			// Forces the new child to be drawn now instead of waiting for the next paint cycle.
			imagePanel.repaint();
			imagePanel.updateUI();
			imagePanel.paintAll(imagePanel.getGraphics());

		} catch (Exception e) {
			// Any failure here, such as an unreadable image, is only printed; the dialog still
			// opens with an empty image panel.
			e.printStackTrace();
		}

	}

	/**
	 * Builds all components with German design-time texts and sample values; initTexts and the
	 * constructor overwrite most of them afterwards.
	 */
	private void initComponents() {

		titleLabel = new javax.swing.JLabel();
		closeButton = new javax.swing.JButton();
		infoPanel = new javax.swing.JPanel();
		nameLabel = new javax.swing.JLabel();
		nameValue = new javax.swing.JLabel();
		startedLabel = new javax.swing.JLabel();
		startedValue = new javax.swing.JLabel();
		firstVersionLabel = new javax.swing.JLabel();
		firstVersionValue = new javax.swing.JLabel();
		versionCaptionLabel = new javax.swing.JLabel();
		versionValue = new javax.swing.JLabel();
		keyLabel = new javax.swing.JLabel();
		pathLabel = new javax.swing.JLabel();
		websiteLabel = new javax.swing.JLabel();
		keyField = new javax.swing.JTextField();
		pathField = new javax.swing.JTextField();
		websiteField = new javax.swing.JTextField();
		imagePanel = new javax.swing.JPanel();

		// The window close button disposes the dialog, while closeDialog only hides it.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("\u00dcber das Programm");

		titleLabel.setFont(new java.awt.Font("Tahoma", 1, 24)); // NOI18N
		titleLabel.setText("Informationen zum Programm");

		closeButton.setText("Schlie\u00dfen");
		// The close button reaches this dialog through the listener object it is given here.
		closeButton.addActionListener(new CloseListener(this));

		nameLabel.setText("Programmname:");

		nameValue.setText("jLabel9");

		startedLabel.setText("Zuerst gestartet:");

		startedValue.setText("jLabel3");

		firstVersionLabel.setText("Erste installierte Version:");

		firstVersionValue.setText("jLabel7");

		versionCaptionLabel.setText("Version:");

		versionValue.setText("jLabel8");

		keyLabel.setText("Installationsschl\u00fcssel:");

		pathLabel.setText("Pfad zu Daten:");

		websiteLabel.setText("Internetseite:");

		// Key, path and website use read-only text fields instead of labels, so their text can
		// still be selected and copied.
		keyField.setEditable(false);
		keyField.setText("jTextField1");

		pathField.setEditable(false);
		pathField.setText("jTextField2");

		websiteField.setEditable(false);
		websiteField.setText("http://invoice-app.example");

		javax.swing.GroupLayout infoPanelLayout = new javax.swing.GroupLayout(infoPanel);
		infoPanel.setLayout(infoPanelLayout);
		// Horizontally, captions form one right-aligned column, followed by one left-aligned
		// column of values; the inner zero gap lets short value labels stay at their preferred
		// width.
		infoPanelLayout.setHorizontalGroup(
			infoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(infoPanelLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(infoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
						.addComponent(websiteLabel)
						.addComponent(pathLabel)
						.addComponent(keyLabel)
						.addComponent(firstVersionLabel)
						.addComponent(startedLabel)
						.addComponent(versionCaptionLabel)
						.addComponent(nameLabel))
					.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
					.addGroup(infoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addComponent(keyField)
						.addComponent(pathField)
						.addGroup(infoPanelLayout.createSequentialGroup()
							.addGroup(infoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(versionValue)
								.addComponent(firstVersionValue)
								.addComponent(startedValue)
								.addComponent(nameValue))
							.addGap(0, 0, Short.MAX_VALUE))
						.addComponent(websiteField))
					.addContainerGap())
		);
		// Vertically, each caption shares a baseline with its value, while the three date and
		// version rows are stacked as two parallel sequences.
		infoPanelLayout.setVerticalGroup(
			infoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(infoPanelLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(infoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
						.addComponent(nameValue)
						.addComponent(nameLabel))
					.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(infoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
						.addGroup(infoPanelLayout.createSequentialGroup()
							.addComponent(startedLabel)
							.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
							.addComponent(firstVersionLabel)
							.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
							.addComponent(versionCaptionLabel))
						.addGroup(infoPanelLayout.createSequentialGroup()
							.addComponent(startedValue)
							.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
							.addComponent(firstVersionValue)
							.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
							.addComponent(versionValue)))
					.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(infoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
						.addComponent(keyLabel)
						.addComponent(keyField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(infoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
						.addComponent(pathLabel)
						.addComponent(pathField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(infoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
						.addComponent(websiteLabel)
						.addComponent(websiteField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
					.addContainerGap(15, Short.MAX_VALUE))
		);

		// Fixing minimum, preferred and maximum size keeps the image area at 300 by 196 whatever
		// the layout does.
		imagePanel.setMaximumSize(new java.awt.Dimension(300, 196));
		imagePanel.setMinimumSize(new java.awt.Dimension(300, 196));
		imagePanel.setPreferredSize(new java.awt.Dimension(300, 196));

		javax.swing.GroupLayout imagePanelLayout = new javax.swing.GroupLayout(imagePanel);
		imagePanel.setLayout(imagePanelLayout);
		imagePanelLayout.setHorizontalGroup(
			imagePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGap(0, 300, Short.MAX_VALUE)
		);
		imagePanelLayout.setVerticalGroup(
			imagePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGap(0, 196, Short.MAX_VALUE)
		);

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// The gap of at least 458 before the close button pushes it to the right edge of the info
		// column.
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
						.addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
							.addComponent(titleLabel)
							.addGap(0, 0, Short.MAX_VALUE))
						.addGroup(layout.createSequentialGroup()
							.addComponent(imagePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
							.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addGroup(layout.createSequentialGroup()
									.addGap(0, 458, Short.MAX_VALUE)
									.addComponent(closeButton))
								.addComponent(infoPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
					.addContainerGap())
		);
		// The title, then the info and image side by side, then the close button, with 18 pixel
		// gaps between.
		layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addComponent(titleLabel)
					.addGap(18, 18, 18)
					.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addComponent(infoPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addComponent(imagePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
					.addGap(18, 18, 18)
					.addComponent(closeButton)
					.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		// pack() sets the dialog to its preferred size; the constructor's centering reads getWidth
		// and getHeight afterwards, so it needs this size first.
		pack();
	}

}
