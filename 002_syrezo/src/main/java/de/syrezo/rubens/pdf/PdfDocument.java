package de.syrezo.rubens.pdf;

import java.io.IOException;

/**
 * Ein PDF-Dokument mit einem Canvas.
 * 
 */
public interface PdfDocument extends AutoCloseable {

  /**
   * The canvas is drawn on first; flush then writes its content to a page. Because the document is
   * AutoCloseable, it fits try-with-resources.
   */
  PdfCanvas getCanvas();

  /**
   * Schreibe den Inhalt des Canvas auf eine Seite im Dokument.
   * 
   * @throws IOException
   */
  void flush() throws IOException;

  /**
   * Pdf und Streams schließen
   * 
   * @throws IOException
   */
  @Override
  void close() throws IOException;

  /**
   * Anzahl der bisher im Dokument befindlichen Seiten
   * 
   * @return int
   */
  int getPageCount();


  /**
   * Starts the next page; what the canvas holds goes onto the page before.
   */
  default void newPage() throws IOException {
    flush();
  }

  /** The page being drawn, counted from 1. */
  default int getPageNumber() {
    return getPageCount();
  }

}
