package melsazo;

import javax.swing.SwingWorker;

/**
 * Checks for updates in the background; afterwards the free version shows its panel.
 */
public class UpdateCheckTask extends SwingWorker<Void, Void> {

    private final MainFrame mainFrame;

    public UpdateCheckTask(MainFrame mainFrame) {
        this.mainFrame = mainFrame;
    }

    @Override
    protected Void doInBackground() {
        // Runs on the worker thread; the update check finishes before the free version is tested.
        mainFrame.checkForUpdates();
        AppContext app = AppContext.getInstance();
        // Any language but "de" gets the English image, e.g. "fr" gives /splash/free_en_500.png.
        if (SplashHelper.isFreeVersion(app)) {
            // showSplash counts its seconds down, so it runs here and not on the event thread
            mainFrame.showSplash("/splash/free_" + (app.getLanguage().equals("de") ? "de" : "en") + "_500.png");
        }
        return null;
    }
}
