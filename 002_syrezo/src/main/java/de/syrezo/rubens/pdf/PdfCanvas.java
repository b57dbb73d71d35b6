package de.syrezo.rubens.pdf;

import de.syrezo.rubens.fonts.FontStyle;
import de.syrezo.rubens.fonts.StyledFont;

import java.awt.Color;
import java.awt.Image;
import java.io.IOException;
import java.util.EnumSet;

/**
 * Ein Canvas auf einer PDF-Seite.
 * 
 */
public interface PdfCanvas {

  /**
   * Bewege zur Stelle x/y von links unten - in mm.
   * 
   * @param x double
   * @param y double
   * @throws IOException
   */
  public void moveTo(double x, double y) throws IOException;


  /**
   * Ermittle die Zeilenhoehe des aktuellen Fonts in mm.
   * 
   * @return double
   * @throws IOException
   */
  public double getLineHeight() throws IOException;


  /**
   * Setze den Font.
   * 
   * @param fontName
   * @param fontSize
   * @param styles
   * @throws IOException
   */
  public void setFont(final String fontName, final double fontSize,
      final EnumSet<FontStyle> styles) throws IOException;

  /**
   * Setze den Font.
   * 
   * @param font
   * @throws IOException
   */
  public void setFont(final StyledFont font) throws IOException;


  /**
   * Setze die Linienfarbe.
   * 
   * @param strokeColor
   * @throws IOException
   */
  public void setStrokeColor(Color strokeColor) throws IOException;


  /**
   * Setze die Fuellfarbe.
   * 
   * @param fillColor
   * @throws IOException
   */
  public void setFillColor(Color fillColor) throws IOException;


  /**
   * Setze die Linienbreite in mm.
   * 
   * @param width
   * @throws IOException
   */
  public void setLineWidth(double width) throws IOException;


  /**
   * Linie von aktueller Stelle zur Stelle x/y.
   * 
   * @param x
   * @param y
   * @throws IOException
   */
  public void lineTo(double x, double y) throws IOException;


  /**
   * Linie von von x1/y1 zur Stelle x2/y2.
   * 
   * @param x1
   * @param y1
   * @param x2
   * @param y2
   * @throws IOException
   */
  public void drawLine(double x1, double y1, double x2, double y2) throws IOException;


  /**
   * Zeichne ein Rechteckv von von x1/y1 zur Stelle x2/y2.
   * 
   * @param x1
   * @param y1
   * @param x2
   * @param y2
   * @throws IOException
   */
  public void drawRectangle(double x1, double y1, double x2, double y2) throws IOException;


  /**
   * Fuelle ein Rechteckv von von x1/y1 zur Stelle x2/y2.
   * 
   * @param x1
   * @param y1
   * @param x2
   * @param y2
   * @throws IOException
   */
  public void fillRectangle(double x1, double y1, double x2, double y2) throws IOException;


  /**
   * Schreibe text an x/y auf die Seite.
   * 
   * @param x
   * @param y
   * @param text
   * @throws IOException
   */
  public void drawText(double x, double y, String text) throws IOException;

  /**
   * Writes text in the box spanned by x1/y1 and x2/y2, placed by both alignments.
   * FormDrawing.drawFooter uses it for a box 190 mm wide and 8.5 mm high.
   */
  void drawTextBox(double x1, double y1, double x2, double y2, String text,
      TextAlignment textAlignment, VerticalAlignment verticalAlignment) throws IOException;

  /**
   * Text innerhalb des Rechtecks mit x1/y1 - x2/y2 schreiben; ohne fontSizeReducing
   * werden die Woerter an der Boxbreite umgebrochen.
   * 
   * @param x1
   * @param y1
   * @param x2
   * @param y2
   * @param text
   * @param textAlignment
   * @param verticalAlignment
   * @param fontSizeReducing
   *          PdfDocumentCanvas verkleinert dann den Font, bis der umgebrochene Text passt;
   *          FormCanvas schneidet dann jeden Absatz bei der Boxbreite auf eine Zeile ab
   * @throws IOException
   */
  public void drawWrappedTextBox(double x1, double y1, double x2, double y2, String text,
      TextAlignment textAlignment, VerticalAlignment verticalAlignment, boolean fontSizeReducing)
      throws IOException;

  /**
   * Takes the same box and alignment arguments as drawTextBox.
   */
  void drawClippedText(double x1, double y1, double x2, double y2, String text,
      TextAlignment textAlignment, VerticalAlignment verticalAlignment) throws IOException;


  /**
   * Schreibe Text in das Rechteck hinein. Ist der Text laenger als das
   * Rechteck bricht er um, ist der Text breiter als das Rechteck wird er
   * verkleinert.
   * 
   * ACHTUNG Keine Umbrueche!
   * 
   * @param x1
   * @param y1
   * @param x2
   * @param y2
   * @param text
   * @param textAlignment
   * @param verticalAlignment
   * @throws IOException
   */
  public void drawRotatedText(double x1, double y1, double x2, double y2, String text,
      TextAlignment textAlignment, VerticalAlignment verticalAlignment) throws IOException;


  /**
   * Zeichne ein Image in das Rechteck von x1/y1 zur Stelle x2/y2 hinein;
   * PdfDocumentCanvas liest x2/y2 als Breite und Hoehe.
   * 
   * @param x1
   * @param y1
   * @param x2
   * @param y2
   * @param image
   * @throws IOException
   */
  public void drawImage(double x1, double y1, double x2, double y2, Image image)
      throws IOException;


  /**
   * Neue Seite einfuegen; die neue Seite hat das gleiche Format wie die letzte (so denn eine da ist).
   * 
   * @throws IOException
   */
  public void newPage() throws IOException;


  // the same operations under the names the form writers use

  default void drawRect(double x1, double y1, double x2, double y2) throws IOException {
    drawRectangle(x1, y1, x2, y2);
  }

  default void fillRect(double x1, double y1, double x2, double y2) throws IOException {
    fillRectangle(x1, y1, x2, y2);
  }

  default void drawText(double x1, double y1, double x2, double y2, String text,
      TextAlignment textAlignment, VerticalAlignment verticalAlignment) throws IOException {
    drawTextBox(x1, y1, x2, y2, text, textAlignment, verticalAlignment);
  }

  default void drawAlignedText(double x1, double y1, double x2, double y2, String text,
      TextAlignment textAlignment, VerticalAlignment verticalAlignment) throws IOException {
    drawTextBox(x1, y1, x2, y2, text, textAlignment, verticalAlignment);
  }

  default void drawTextInBox(double x1, double y1, double x2, double y2, String text,
      TextAlignment textAlignment, VerticalAlignment verticalAlignment) throws IOException {
    drawTextBox(x1, y1, x2, y2, text, textAlignment, verticalAlignment);
  }

  default void drawNumber(double x1, double y1, double x2, double y2, String text,
      TextAlignment textAlignment, VerticalAlignment verticalAlignment) throws IOException {
    drawTextBox(x1, y1, x2, y2, text, textAlignment, verticalAlignment);
  }

  /**
   * Text in the box as drawWrappedTextBox writes it: wrapped at its width, or, when
   * fontSizeReducing is set, fitted as that method describes for each canvas.
   */
  default void drawText(double x1, double y1, double x2, double y2, String text,
      TextAlignment textAlignment, VerticalAlignment verticalAlignment, boolean fontSizeReducing)
      throws IOException {
    drawWrappedTextBox(x1, y1, x2, y2, text, textAlignment, verticalAlignment, fontSizeReducing);
  }

  default void drawCellText(double x1, double y1, double x2, double y2, String text,
      TextAlignment textAlignment, VerticalAlignment verticalAlignment) throws IOException {
    drawTextBox(x1, y1, x2, y2, text, textAlignment, verticalAlignment);
  }

  default void drawCell(double x1, double y1, double x2, double y2, String text,
      TextAlignment textAlignment, VerticalAlignment verticalAlignment) throws IOException {
    drawTextBox(x1, y1, x2, y2, text, textAlignment, verticalAlignment);
  }

  default void strokeRect(double x1, double y1, double x2, double y2) throws IOException {
    drawRectangle(x1, y1, x2, y2);
  }

  default void drawString(double x, double y, String text) throws IOException {
    drawText(x, y, text);
  }

  default void drawTextFitted(double x1, double y1, double x2, double y2, String text,
      TextAlignment textAlignment, VerticalAlignment verticalAlignment, boolean fontSizeReducing)
      throws IOException {
    drawWrappedTextBox(x1, y1, x2, y2, text, textAlignment, verticalAlignment, fontSizeReducing);
  }

  default void drawTextFit(double x1, double y1, double x2, double y2, String text,
      TextAlignment textAlignment, VerticalAlignment verticalAlignment, boolean fontSizeReducing)
      throws IOException {
    drawWrappedTextBox(x1, y1, x2, y2, text, textAlignment, verticalAlignment, fontSizeReducing);
  }

  default void drawFittedTextInBox(double x1, double y1, double x2, double y2, String text,
      TextAlignment textAlignment, VerticalAlignment verticalAlignment, boolean fontSizeReducing)
      throws IOException {
    drawWrappedTextBox(x1, y1, x2, y2, text, textAlignment, verticalAlignment, fontSizeReducing);
  }

  default void drawTextBoxFitted(double x1, double y1, double x2, double y2, String text,
      TextAlignment textAlignment, VerticalAlignment verticalAlignment, boolean fontSizeReducing)
      throws IOException {
    drawWrappedTextBox(x1, y1, x2, y2, text, textAlignment, verticalAlignment, fontSizeReducing);
  }

  default void drawFittedTextBox(double x1, double y1, double x2, double y2, String text,
      TextAlignment textAlignment, VerticalAlignment verticalAlignment, boolean fontSizeReducing)
      throws IOException {
    drawWrappedTextBox(x1, y1, x2, y2, text, textAlignment, verticalAlignment, fontSizeReducing);
  }

  /**
   * Sets the colour of lines, text and fills.
   */
  default void setColor(Color color) throws IOException {
    setFillColor(color);
    setStrokeColor(color);
  }
}
