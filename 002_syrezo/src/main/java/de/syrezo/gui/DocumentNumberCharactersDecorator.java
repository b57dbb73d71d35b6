package de.syrezo.gui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class DocumentNumberCharactersDecorator extends DocumentDecorator
{
  private static final long serialVersionUID = 1556569780127389434L;
  private int maxLength;

  public DocumentNumberCharactersDecorator(Document document, int maxLength)
  {
    super(document);
    this.maxLength = maxLength;
  }

  /**
   * Cuts inserted text so inserts through this method keep the length within maxLength. For
   * example, with max 10 and length 8, inserting "abcd" inserts "ab". A null string is ignored.
   */
  @Override
  public void insertString(int offset, String theString, AttributeSet theAttribute) throws BadLocationException
  {
    if (theString == null)
    {
      return;
    }

    // Check the length, regardless if we already reached the limit,
    // or whether we ourselves would reach the limit.

    if (getLength() + theString.length() <= maxLength)
    {
      document.insertString(offset, theString, theAttribute);
    }
    else
    {
      // Do nothing if we already reached the maximum length.
      if (getLength() >= maxLength)
      {
        return;
      }

      // We would reach the limit, so add only a partstring
      document.insertString(offset, theString.substring(0, maxLength - getLength()), theAttribute);
    }
  }

}
