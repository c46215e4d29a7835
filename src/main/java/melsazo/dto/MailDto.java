package melsazo.dto;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * A sent e-mail.
 */
@Getter
@Setter
public class MailDto {
    /**
     * Starts at the moment the object is created.
     */
    private Date datum = new Date();
    private String an = "";
    private String betreff = "";
    private String text = "";
}
