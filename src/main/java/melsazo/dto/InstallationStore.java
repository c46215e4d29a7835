/*
 * Loads the stored installation record under a fixed key when constructed, adds one to its start
 * count and saves it right away. If loading throws FileNotFoundException, it instead builds a new
 * record and saves it. That record gets a random key, the current timestamp, a fixed version, a
 * start count of 1, wizard step 0 and, when available, the local host address. getInstallation
 * returns the live record, so a caller's changes are only written when save is called.
 */
package melsazo.dto;

import java.io.FileNotFoundException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import melsazo.util.Log;

public class InstallationStore {

    /**
     * Key used by both AppPaths.load and AppPaths.store; both calls read this one field, so they
     * always use the same key.
     */
    private String dataKey = "DATA009";

    private InstallationDto installation;

    public InstallationStore() {

        Log.write(dataKey + " loading...");

        try {

            installation = (InstallationDto) AppPaths.load(dataKey);
            // Counts the current start too, so a stored count of 4 becomes 5.
            installation.setStarts(installation.getStarts() + 1);
            save();

        } catch (FileNotFoundException ex) {

            // first start: create a new installation record
            installation = new InstallationDto();
            
            installation.setInstallkey(UUID.randomUUID().toString());

            Calendar now = Calendar.getInstance();
            // Zero-padded, fixed-width, 24-hour fields keep these strings sortable as text.
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            String installed = format.format(now.getTime());
            installation.setErstellt_tm(installed);

            installation.setInstalledVersion("V2.10.60");
            installation.setStarts(1);
            installation.setWizardNr(0);

            // Stays null if the lookup fails, so the record is still created and saved without an
            // IP.
            InetAddress ip = null;
            try {
                ip = InetAddress.getLocalHost();
            } catch (UnknownHostException ex1) {
                Logger.getLogger(InstallationStore.class.getName()).log(Level.SEVERE, null, ex1);
            }

            if (ip != null) {
                installation.setIp(ip.getHostAddress());
            }

            // Saving at once makes the next construction take the load path.
            save();
        }
    }

    public void save() {
        AppPaths.store(dataKey, installation);
    }

    public InstallationDto getInstallation() {
        return installation;
    }

}
