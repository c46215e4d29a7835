package melsazo.dto;

import lombok.Getter;
import lombok.Setter;

/**
 * An SMTP account; the status stays empty until a test connection succeeded.
 */
@Getter
@Setter
public class MailkontoDto {
    private String status = "";
    private String host = "";
    /**
     * Starts at 25, the standard SMTP port.
     */
    private int port = 25;
    private String user = "";
    private String password = "";
    private String sender = "";
}
