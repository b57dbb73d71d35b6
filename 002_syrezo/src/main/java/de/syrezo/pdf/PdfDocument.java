package de.syrezo.pdf;

import java.io.IOException;

public interface PdfDocument {

	void setDocumentInfo(String source, String target, DocumentInfo documentInfo) throws IOException;

	int getPageCount();

	DocumentInfo getInfo();

	String getText(int startPage, String extension);

	/**
	 * The outcome is reported through the boolean, while I/O failures arrive as IOException.
	 */
	boolean copyTo(String source, String target) throws IOException;

	void addImage(byte[] img, double x, double y, double width, double height, int pageNr) throws IOException;

	boolean hasFont(String fontName);

}
