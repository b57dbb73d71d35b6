/*
 * Wraps a Swing Document and passes every Document call straight to it, so subclasses can change
 * single operations, as DocumentNumberCharactersDecorator does with insertString. The wrapped
 * document is transient; writeObject and readObject store it after the default fields only when it
 * was Serializable at construction, and throw UnsupportedOperationException otherwise.
 * getCompleteNewString previews the text an insertion would produce without changing the document.
 */
package de.syrezo.gui;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.Segment;

public class DocumentDecorator implements Serializable, Document
{
  private static final long serialVersionUID = 6895514051388949946L;
  /**
   * Fixed at construction from the wrapped document's type; it is written by defaultWriteObject,
   * so reading knows whether a document follows in the stream.
   */
  private boolean documentSerializable;

  /**
   * Protected so subclasses can call the wrapped document directly and bypass their own overrides,
   * as insertString in DocumentNumberCharactersDecorator does.
   */
  protected transient Document document;

  public DocumentDecorator(Document document)
  {
    this.document = document;
    documentSerializable = document instanceof Serializable;
  }

  private void writeObject(ObjectOutputStream out) throws IOException
  {
    serializeDocument(out);
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
  {
    deserializeDocument(in);
  }

  private void serializeDocument(ObjectOutputStream out) throws IOException
  {
    // Writes documentSerializable first; the document follows only when that flag is true.
    out.defaultWriteObject();
    if (documentSerializable) {
      out.writeObject((Serializable) document);
    }
    else {
      throw new UnsupportedOperationException("Document is not Serializable");
    }
  }

  private void deserializeDocument(ObjectInputStream in) throws IOException, ClassNotFoundException
  {
    // Restores the flag before it is tested, so the read order must match serializeDocument.
    in.defaultReadObject();

    if (documentSerializable) {
      document = (Document) in.readObject();
    }
    else {

      throw new UnsupportedOperationException("Document is not Serializable");
    }
  }
  
  /**
   * Helper function to calculate the string will be contained in the document if the insertion
   * at <code>offset</code> would be done with <code>theString</code>.
   * @throws BadLocationException 
   */
  public String getCompleteNewString(int offset, String theString) throws BadLocationException
   {
     // Example: text "abcd", offset 2 and theString "XY" give "ab" + "XY" + "cd" = "abXYcd".
     // Offset 0 skips the prefix and an offset equal to the length skips the suffix. Reads go
     // through this object's getText and getLength, so subclass overrides of those apply.
     StringBuilder resultString = new StringBuilder();
     if (offset > 0)
     {
        resultString.append(getText(0, offset));
     }
     resultString.append(theString);
     if (offset < getLength())
     {
        resultString.append(getText(offset, getLength() - offset));
     }
     return resultString.toString();
   }

  @Override
  public int getLength() 
  {
    // From here on each method delegates unchanged to the wrapped document, so listeners,
    // properties, positions and elements all belong to that document.
    return document.getLength();
  }

  @Override
  public void addDocumentListener(DocumentListener listener)
  {
    document.addDocumentListener(listener);    
  }

  @Override
  public void removeDocumentListener(DocumentListener listener)
  {
    document.removeDocumentListener(listener);    
  }

  @Override
  public void addUndoableEditListener(UndoableEditListener listener)
  {
    document.addUndoableEditListener(listener);    
  }

  @Override
  public void removeUndoableEditListener(UndoableEditListener listener)
  {
    document.removeUndoableEditListener(listener);    
  }

  @Override
  public Object getProperty(Object key)
  {
    return document.getProperty(key);
  }

  @Override
  public void putProperty(Object key, Object value)
  {
    document.putProperty(key, value);    
  }

  @Override
  public void remove(int offs, int len) throws BadLocationException
  {
    document.remove(offs, len);
  }

  @Override
  public void insertString(int offset, String str, AttributeSet theAttribute) throws BadLocationException
  {
    document.insertString(offset, str, theAttribute);
  }

  @Override
  public String getText(int offset, int length) throws BadLocationException
  {
    return document.getText(offset, length);
  }

  @Override
  public void getText(int offset, int length, Segment txt) throws BadLocationException
  {
    document.getText(offset, length, txt);
  }

  @Override
  public Position getStartPosition()
  {
    return document.getStartPosition();
  }

  @Override
  public Position getEndPosition()
  {
    return document.getEndPosition();
  }

  @Override
  public Position createPosition(int offs) throws BadLocationException
  {
    return document.createPosition(offs);
  }

  @Override
  public Element[] getRootElements()
  {
    return document.getRootElements();
  }

  @Override
  public Element getDefaultRootElement()
  {
    return document.getDefaultRootElement();
  }

  @Override
  public void render(Runnable r)
  {
    document.render(r);
  }
}
