/*
 * Mutable holder for the CSV options that the settings dialog fills in and that CsvReader and
 * CsvWriter read.
 */
package de.syrezo.rubens.csv;

import java.io.File;

public class CsvSettings {
	/**
	 * Defaults: no header row, no quoting, double quote as the quote character, ISO-8859-15 text
	 * and semicolon-separated fields.
	 */
	private boolean headerRow = false;
	private char quoteChar = '"';
	private boolean quoteEntries = false;
	private File file;
	private String encoding = "ISO-8859-15";
	/**
	 * Used as a regular expression when reading but as literal text when writing; the dialog's
	 * choices of semicolon, comma and tab mean the same either way.
	 */
	private String separator = ";";

	public String getSeparator() {
		return separator;
	}

	public void setSeparator(String separator) {
		this.separator = separator;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public boolean isHeaderRow() {
		return headerRow;
	}

	public void setHeaderRow(boolean headerRow) {
		this.headerRow = headerRow;
	}

	public char getQuoteChar() {
		return quoteChar;
	}

	public void setQuoteChar(char quoteChar) {
		this.quoteChar = quoteChar;
	}

	public boolean isQuoteEntries() {
		return quoteEntries;
	}

	public void setQuoteEntries(boolean quoteEntries) {
		this.quoteEntries = quoteEntries;
	}
}
