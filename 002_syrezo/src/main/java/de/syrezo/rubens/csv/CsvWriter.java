/*
 * Writes CSV rows to a file or a given stream, holding one row in memory at a time. setColumnCount
 * sizes the row, and setValue escapes each field into it. writeRow joins and writes the line, then
 * clears the row. close flushes and closes the output.
 */
package de.syrezo.rubens.csv;

import de.syrezo.common.strings.SpreadsheetEscaper;
import de.syrezo.rubens.core.TextUtil;
import de.syrezo.rubens.desktop.Platform;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.regex.Pattern;

public class CsvWriter {
	private CsvSettings settings;
	private OutputStream out;
	private BufferedWriter writer;
	private String[] currentRow;
	
	private static final Pattern tabPattern = Pattern.compile("\\t");
	private static final String tabReplacement = "\\\\t";
	private static final Pattern newlinePattern = Pattern.compile("\\n");
	private static final String newlineReplacement = "\\\\n";
	private static final Pattern carriageReturnPattern = Pattern.compile("\\r");
	private static final String carriageReturnReplacement = "\\\\r";
	private static final Pattern backslashPattern = Pattern.compile("\\\\");
	private static final String backslashReplacement = "\\\\\\\\";
	
	public CsvWriter(CsvSettings settings) throws IOException {
		this(settings, null);	
	}
	
	public CsvWriter(CsvSettings settings, OutputStream out) throws IOException {
		this.settings = settings;
		// The row stays empty until setColumnCount is called, so a setValue before that fails with
		// an index error.
		currentRow = new String[0];
		
		if (out != null) {
			this.out = out;
		}
		else {
			if (settings.getFile() == null) {
				throw new FileNotFoundException("Es wurde keine Datei angegeben.");
			}
			else {
				this.out = new FileOutputStream(settings.getFile());
			}
		}
		// The encoding name comes from the settings; an unknown name raises
		// UnsupportedEncodingException here, which CsvExportTarget reports to the user.
		this.writer = new BufferedWriter(new OutputStreamWriter(this.out, settings.getEncoding()));
	}	
	
	public void setColumnCount(int columnCount) {
		currentRow = new String[columnCount];
	}
	
	public void setValue(int index, String value) {
		currentRow[index] = escape(value);
	}
	
	public void writeRow() throws IOException {
		String line = TextUtil.joinArray(currentRow, settings.getSeparator());
		// Lines end in CRLF on Windows and in LF elsewhere.
		writer.write(line + (Platform.isWindows() ? "\r\n" : "\n"));
		// Clearing the slots keeps a value from one row from carrying into the next when a field
		// is not set.
		for (int i = 0; i < currentRow.length; ++i) {
			currentRow[i] = null;
		}
	}
	
	public void close() throws IOException {
		writer.close();
	}
	
	private String escape(String text) {
		if (text == null) {
			text = "";
		}
		
		// Backslashes are doubled first, so the backslashes added below for tab, newline and
		// carriage return are not doubled again; e.g. a tab becomes backslash t, and a literal
		// backslash becomes two.
		String result = backslashPattern.matcher(text).replaceAll(backslashReplacement);
		result = tabPattern.matcher(result).replaceAll(tabReplacement);
		result = newlinePattern.matcher(result).replaceAll(newlineReplacement);
		result = carriageReturnPattern.matcher(result).replaceAll(carriageReturnReplacement);

		// Applied after control characters are escaped and before any quoting.
		result = SpreadsheetEscaper.escapeFormula(result);

		// Values containing the separator are quoted even when quoting is off, so they stay one field.
		if (settings.isQuoteEntries() || result.contains(String.valueOf(settings.getSeparator()))) {
			// Quote characters inside the value get a backslash before the value is wrapped;
			// CsvReader undoes this when quoting is on.
			result = result.replace(settings.getQuoteChar() + "", "\\" + settings.getQuoteChar());
			result = settings.getQuoteChar() + result + settings.getQuoteChar();
		}
		return result;
	}
}
