package melsazo.dto;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * Program settings (DATA001): the key/value map and the company data.
 */
@Getter
@Setter
public class SettingsDto {
    private String dieseVersionWirdAktualisiert = "";
    private String verzRechnungenImport = "";
    /**
     * Starts as null, unlike the other strings.
     */
    private String language;
    private Map<String, String> values = new HashMap<>();
    private String firmaName = "";
    private String strasse = "";
    private String ort = "";
    private String steuernummer = "";
    private String email = "";
    /**
     * The VAT rate is kept as text and starts at "19".
     */
    private String mwstSatz = "19";
    /**
     * Invoice numbering starts at 1 by default.
     */
    private int ersteRechnungsNr = 1;
}
