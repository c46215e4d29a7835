package melsazo.dto;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * A time tracking entry.
 */
@Getter
@Setter
public class TimeEntryDto {
    private Date datum = new Date();
    private String kunde = "";
    private String beschreibung = "";
    /**
     * Whole minutes; starts at 0.
     */
    private int minuten;
}
