package melsazo.importer;

import melsazo.AppContext;

/**
 * Opens the program's help page in the browser.
 */
public class HelpViewer {

    public static void show(AppContext app) {
        // The host comes from text 10, and the page is opened over plain http.
        AppContext.openUrl(app, "http://" + app.getText(10) + "/hilfe.php");
    }
}
