/*
 * Parses a CSV input line by line into arrays of unescaped fields. The constructor loads the input
 * and takes the first line either as headers or as the first data row. It then pre-scans the
 * remaining lines to count them and to record the longest field per column, and rewinds. readRow
 * then returns the rows in order until it returns null. The backslash escapes that CsvWriter
 * writes are undone here.
 */
package de.syrezo.rubens.csv;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.text.MessageFormat;
import java.util.regex.Pattern;

public class CsvReader {
	/**
	 * Each escape pattern only matches when the backslash is not itself preceded by a backslash.
	 * An escape at field start is resolved as well.
	 */
	private static final Pattern tabEscapePattern = Pattern.compile("(?<!\\\\)\\\\t");
	private static final String tabReplacement = "\t";
	private static final Pattern newlineEscapePattern = Pattern.compile("(?<!\\\\)\\\\n");
	private static final String newlineReplacement = "\n";
	private static final Pattern carriageReturnEscapePattern = Pattern.compile("(?<!\\\\)\\\\r");
	private static final String carriageReturnReplacement = "\r";
	private static final Pattern backslashPattern = Pattern.compile("\\\\\\\\");
	private static final String backslashReplacement = "\\\\";
	
	private CsvSettings settings;
	private Reader reader;
	private BufferedReader bufferedReader;
	/**
	 * Stays -1 when the reader cannot be marked, because the pre-scan is then skipped.
	 */
	private int lineCount = -1;
	private String currentLine;
	private String[] currentFields;
	private String[] headers;
	private int[] maxWidths;
	// the first line was already read and is returned by the next readRow()
	private boolean noHeaderRow;
	private String[] rawHeaders;
	
	public CsvReader(CsvSettings settings) throws IOException {
		this(settings, null);
	}
	
	public CsvReader(CsvSettings settings, Reader reader) throws IOException {
		this.settings = settings;
		
		if (reader != null) {
			this.reader = reader;
		}
		else {
			if (settings.getFile() == null) {
				throw new FileNotFoundException("Es wurde keine Datei angegeben.");
			}
			else {
				// Read into memory, so that the reader supports the mark that measureColumns needs.
				try (FileInputStream in = new FileInputStream(settings.getFile())) {
					this.reader = new StringReader(new String(in.readAllBytes(), settings.getEncoding()));
				}
			}
		}
		
		if (this.reader.markSupported()) {
			// The mark with MAX_VALUE lets the whole input be reread after counting.
			this.reader.mark(Integer.MAX_VALUE);
		}
		bufferedReader = new BufferedReader(this.reader);
		
		try {
			readHeaders();
			
			measureColumns();
		}
		catch (IOException e) {
			// Only a reader opened here from the file is closed; a reader supplied by the caller
			// stays the caller's to close.
			if (reader == null) {
				this.reader.close();
			}
			throw e;
		}
	}
	
	private void readHeaders() throws IOException {
		rawHeaders = readRow();
		
		if (settings.isHeaderRow()) {
			if (rawHeaders == null) {
				throw new IOException("Es konnten keine Feldbezeichner gelesen werden.");
			}
		
			maxWidths = new int[rawHeaders.length];
			
			headers = rawHeaders;
		}
		else {
			// Without a header row the first line is data: it is kept in rawHeaders and handed out
			// by the first readRow, and the columns are named "Feld 1", "Feld 2" and so on.
			noHeaderRow = true;
			
			currentFields = rawHeaders;
			
			if (rawHeaders != null) {
				maxWidths = new int[rawHeaders.length];
				headers = new String[rawHeaders.length];
				for (int i = 1; i <= rawHeaders.length; ++i) {
					headers[i - 1] = "Feld " + Integer.toString(i);
				}
			}
		}
	}
	
	// Counts the remaining lines and the maximum field widths, then rewinds the reader.
	private void measureColumns() throws IOException {
		if (headers != null) {
			if (reader.markSupported()) {					
				// Starts at 1 when the first line is data, so that line is counted too; e.g. three
				// lines give 2 with a header row and 3 without one.
				lineCount = (noHeaderRow && !settings.isHeaderRow() ? 1 : 0);
				
				do {
					currentLine = bufferedReader.readLine();
					if (currentLine != null) {
						splitLine();
						updateMaxWidths();
						++lineCount;
					}
				} while (currentLine != null);
				
				// Resets the underlying reader, not the buffered one; wrapping it anew drops the
				// old read-ahead buffer.
				reader.reset();
				bufferedReader = new BufferedReader(reader);
				// The mark lies before the first line, which readHeaders has already consumed.
				bufferedReader.readLine();
			}
		}
	}
	
	private void updateMaxWidths() {
		for (int i = 0; i < currentFields.length && i < maxWidths.length; ++i) {
			maxWidths[i] = Math.max(maxWidths[i], currentFields[i].length()); 
		}		
	}
	
	private void splitLine() throws IOException {
		// The separator is taken as a regular expression, and limit 0 drops trailing empty fields,
		// so "a;b;;" yields two fields.
		currentFields = currentLine.split(settings.getSeparator(), 0);
		for (int i = 0; i < currentFields.length; ++i) {
			currentFields[i] = unescape(currentFields[i]);
		}
	}
	
	private String unescape(String input) throws IOException {
		if (settings.isQuoteEntries()) {
			// With quoting on, every field must be wrapped in the quote character; the wrapper is
			// removed and a backslash before a quote turns back into the quote.
			if (input.length() < 2 || input.charAt(0) != settings.getQuoteChar() ||
					input.charAt(input.length() - 1) != settings.getQuoteChar()) {
				throw new IOException(MessageFormat.format("Eintrag {0} ohne umschlie\u00DFendes {1}.", 
						input, settings.getQuoteChar()));
			}
			
			input = input.substring(1, input.length() - 1);
			input = input.replace("\\" + settings.getQuoteChar(), settings.getQuoteChar() + "");	
		}
		
		// The lookbehind keeps an escaped backslash intact: the text backslash, backslash, t is
		// left alone here, and the last step collapses the double backslash, giving a literal
		// backslash and t rather than a tab.
		String result = tabEscapePattern.matcher(input).replaceAll(tabReplacement);
		result = newlineEscapePattern.matcher(result).replaceAll(newlineReplacement);
		result = carriageReturnEscapePattern.matcher(result).replaceAll(carriageReturnReplacement);
		return backslashPattern.matcher(result).replaceAll(backslashReplacement);
	}
	
	public int getLineCount() {
		return lineCount;
	}	
	
	public int getColumnCount() {
		return headers != null ? headers.length : 0;
	}
	
	public String getHeader(int index) {
		return headers[index];
	}
	
	public int getColumnWidth(int index) {
		return maxWidths[index];
	}
	
	public String[] readRow() throws IOException {
		// Hands out the first line once when it was data rather than headers.
		if (noHeaderRow) {
			noHeaderRow = false;
			return rawHeaders; 
		}
		
		currentLine = bufferedReader.readLine();
		if (currentLine != null) {
			splitLine();
			return currentFields;
		}
		else {
			// End of input closes both readers, so no further readRow call should follow a null
			// result.
			bufferedReader.close();
			reader.close();
			return null;
		}		
	}
}
