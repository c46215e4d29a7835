package melsazo.dto;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * A document of the documents tab.
 */
@Getter
@Setter
public class DocumentDto {
    private int nummer;
    /**
     * Starts at the moment the object is created.
     */
    private Date datum = new Date();
    private String kunde = "";
    private String titel = "";
    private String text = "";
}
