package melsazo;

import melsazo.databox.AmountFormat;
import melsazo.databox.portal.settings.PortalSettings;
import melsazo.dto.AppPaths;

/**
 * Takes the answer of the licence dialog for saving online and shows it in the settings.
 */
public class LicenseCallback {

    private final MainFrame mainFrame;

    public LicenseCallback(MainFrame mainFrame) {
        this.mainFrame = mainFrame;
    }

    public void licenseAnswered(boolean accepted) {
        PortalSettings settings = AmountFormat.getInstance().getSettings();
        settings.setEnabled(accepted);
        // The answer is stored at once, whether accepted or declined; then the settings open at
        // section 330.
        AppPaths.store("DATA016", settings);
        mainFrame.showSettings();
        mainFrame.settingsPanel.showSection(330);
    }
}
