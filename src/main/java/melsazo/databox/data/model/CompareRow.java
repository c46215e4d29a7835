package melsazo.databox.data.model;

import lombok.Getter;
import lombok.Setter;

/**
 * A row of a comparison table: a label and two values.
 */
@Getter
@Setter
public class CompareRow {
    /**
     * A plain holder; Lombok generates a getter and setter for every field.
     */
    private int rowNumber;
    private String label;
    private String value1;
    private String value2;
}
