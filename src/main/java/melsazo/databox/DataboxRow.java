/*
 * Builds numbered comparison rows, each with a label and two display strings, and appends them to
 * a list the caller owns. Each static helper turns one kind of value (text, int, Money, Date or
 * Boolean) into text. It sets the new row's number to the list size plus one, so rows added only
 * through these helpers are numbered from 1 in insertion order.
 */
package melsazo.databox;

import java.util.Date;
import java.util.List;

import melsazo.databox.data.model.CompareRow;

public class DataboxRow
{
  /**
   * Stays 0 until setNumber is called.
   */
  private int number = 0;

  public DataboxRow() 
  {
  }

  public int getNumber() 
  {
    return number;
  }

  public void setNumber(int number) 
  {
    this.number = number;
  }

  public DataboxRow copy() 
  {
    AmountFormat.getInstance().notImplemented("DataboxZeile.clone");
    
    return null;
  }
  
  /**
   * Fügt der Tabelle eine Zeile mit Bezeichnung und zwei Werten hinzu.
   * Werte mit mehr als 100 Zeichen werden gekürzt.
   */
  protected static void addTextRow(List tableRows, String label, String value1, String value2)
  {
    if (value1 == null)
    {
      value1 = "";
    }
    if (value2 == null)
    {
      value2 = "";
    }
    
    // Nulls were turned into "" above, so length is safe here. A 150-character value becomes its
    // first 96 characters plus "...", 99 in all, while a value of exactly 100 stays unchanged.
    if (value1.length() > 100)
    {
      value1 = value1.substring(0, 96) + "...";
    }

    if (value2.length() > 100)
    {
      value2 = value2.substring(0, 96) + "...";
    }
    
    CompareRow row = new CompareRow();
    
    // A list that already holds 3 rows gives this row number 4.
    row.setRowNumber(tableRows.size() + 1);
    row.setLabel(label);
    row.setValue1(value1);
    row.setValue2(value2);
    
    tableRows.add(row);
  }

  protected static void addNumberRow(List tableRows, String label, int value1, int value2)
  {
    CompareRow row = new CompareRow();
    
    row.setRowNumber(tableRows.size() + 1);
    row.setLabel(label);
    // The ints are turned into text by string concatenation, so -5 becomes "-5".
    row.setValue1("" + value1);
    row.setValue2("" + value2);
    
    tableRows.add(row);
  }

  protected static void addTimeRow(List tableRows, String label, Money value1, Money value2)
  {
    CompareRow row = new CompareRow();
    
    row.setRowNumber(tableRows.size() + 1);
    row.setLabel(label);
    
    // A null Money skips the setter, so that side keeps the row's initial value rather than "" as
    // in addTextRow.
    if(value1 != null)
    {
      row.setValue1(value1.toText());
    }
    
    if(value2 != null)
     {
       row.setValue2(value2.toText());
     }
    
    tableRows.add(row);
  }

  protected static void addDateRow(List tableRows, String label, Date value1, Date value2)
  {
    CompareRow row = new CompareRow();
    
    row.setRowNumber(tableRows.size() + 1);
    row.setLabel(label);
    
    // Null dates are skipped the same way, and others are formatted by DateText.
    if(value1 != null)
    {
      row.setValue1(DateText.format(value1));
    }
    
    if(value2 != null)
     {
       row.setValue2(DateText.format(value2));
     }
    
    tableRows.add(row);
  }

  protected static void addBooleanRow(List tableRows, String label, Boolean value1, Boolean value2)
  {
    CompareRow row = new CompareRow();
    
    row.setRowNumber(tableRows.size() + 1);
    row.setLabel(label);
    
    // Null is checked first because unboxing a null Boolean would throw, then true maps to "Ja"
    // and false to "Nein".
    if(value1 == null)
    {
      row.setValue1("");
    }
    else if(value1)
    {
      row.setValue1("Ja");
    }
    else
    {
      row.setValue1("Nein");
    }
    
    if(value2 == null)
     {
       row.setValue2("");
     }
    else if(value2)
     {
       row.setValue2("Ja");
     }
    else
    {
      row.setValue2("Nein");
    }
    
    tableRows.add(row);
  }

  @Override
  public Object clone()
  {
    return copy();
  }
}
