package melsazo.databox.data.model;

import lombok.Getter;
import lombok.Setter;

import melsazo.databox.DataboxRow;

/**
 * The files of an invoice template: the XHTML page and its two style sheets.
 */
@Getter
@Setter
public class TemplateFiles extends DataboxRow {
    /**
     * The value that InvoiceType.templateName refers to.
     */
    private String name;
    private String htmlFile;
    private String fCssFile;
    private String sCssFile;
}
