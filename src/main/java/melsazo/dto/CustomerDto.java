package melsazo.dto;

import lombok.Getter;
import lombok.Setter;

/**
 * A customer of the customers tab.
 */
@Getter
@Setter
public class CustomerDto {
    /**
     * Strings start empty rather than null.
     */
    private int nummer;
    private String name = "";
    private String strasse = "";
    private String ort = "";
    private String email = "";
}
