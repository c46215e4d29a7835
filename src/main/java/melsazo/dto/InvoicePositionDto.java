package melsazo.dto;

import lombok.Getter;
import lombok.Setter;

import melsazo.databox.Money;

/**
 * One position of an invoice: quantity times unit price gives the line total.
 */
@Getter
@Setter
public class InvoicePositionDto {
    private String bezeichnung = "";
    private Money menge = new Money();
    private Money einzelpreis = new Money();
    /**
     * Kept as a stored value; nothing here computes it from menge and einzelpreis.
     */
    private Money gesamt = new Money();
}
