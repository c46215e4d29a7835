package melsazo.dto;

import lombok.Getter;
import lombok.Setter;

/**
 * The installation record (DATA009).
 */
@Getter
@Setter
public class InstallationDto {
    /**
     * All fields start as null or 0 until they are set.
     */
    private String installkey;
    private String erstellt_tm;
    private String installedVersion;
    private int starts;
    private int wizardNr;
    private String ip;
    private int anzMails;
}
