package melsazo.dto;

import java.util.ArrayList;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

import melsazo.databox.Money;

/**
 * An invoice with its positions and sums.
 */
@Getter
@Setter
public class InvoiceDto {
    private int nummer;
    private Date datum = new Date();
    private String kunde = "";
    /**
     * Starts as an empty list. The Money fields start as new objects and are never null.
     */
    private ArrayList<InvoicePositionDto> positionen = new ArrayList<>();
    private Money mwstSatz = new Money();
    private Money netto = new Money();
    private Money brutto = new Money();
}
