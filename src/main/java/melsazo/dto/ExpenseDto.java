package melsazo.dto;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

import melsazo.databox.Money;

/**
 * An expense.
 */
@Getter
@Setter
public class ExpenseDto {
    /**
     * Starts at the moment the object is created; betrag starts as a new Money.
     */
    private Date datum = new Date();
    private String bezeichnung = "";
    private Money betrag = new Money();
}
