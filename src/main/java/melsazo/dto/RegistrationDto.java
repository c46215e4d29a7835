package melsazo.dto;

import lombok.Getter;
import lombok.Setter;

/**
 * The registration with the vendor; regid 0 means not registered.
 */
@Getter
@Setter
public class RegistrationDto {
    /**
     * 0, the default of a new record, means not registered.
     */
    private int regid;
    private String vorname = "";
    private String nachname = "";
    private String email = "";
}
