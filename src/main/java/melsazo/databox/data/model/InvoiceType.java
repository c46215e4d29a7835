package melsazo.databox.data.model;

import lombok.Getter;
import lombok.Setter;

import melsazo.databox.DataboxRow;

/**
 * An invoice type: its template, its print settings and its seven position columns. One type is
 * the active one.
 */
@Getter
@Setter
public class InvoiceType extends DataboxRow {
    /**
     * The column fields go by number from 1 to 7: position column n uses columnTitlen,
     * columnVisiblen, columnWidthn and columnAlignmentn.
     */
    private String name;
    /**
     * Matched against TemplateFiles.name when the template list is shown.
     */
    private String templateName;
    private String toolPath;
    private String cssClass;
    private String cssDepth;
    private String cssFontSize;
    private String userName;
    /**
     * TemplateSelectDialog.activateSelected sets this on one type and clears it on all the others.
     */
    private boolean active;
    private String columnTitle1;
    private String columnTitle2;
    private String columnTitle3;
    private String columnTitle4;
    private String columnTitle5;
    private String columnTitle6;
    private String columnTitle7;
    private boolean columnVisible1;
    private boolean columnVisible2;
    private boolean columnVisible3;
    private boolean columnVisible4;
    private boolean columnVisible5;
    private boolean columnVisible6;
    private boolean columnVisible7;
    private int columnWidth1;
    private int columnWidth2;
    private int columnWidth3;
    private int columnWidth4;
    private int columnWidth5;
    private int columnWidth6;
    private int columnWidth7;
    private int columnAlignment1;
    private int columnAlignment2;
    private int columnAlignment3;
    private int columnAlignment4;
    private int columnAlignment5;
    private int columnAlignment6;
    private int columnAlignment7;
}
