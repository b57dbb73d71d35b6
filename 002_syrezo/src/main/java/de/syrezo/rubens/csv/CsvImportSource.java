/*
 * Supplies the rows of a CSV file as a RowReader. isOpen asks for settings in a dialog and opens a
 * CsvReader, and it must succeed before any other call. advance then fetches one row at a time
 * into the headers field, which getValue indexes. Columns are described from the reader's header
 * names and measured widths, and all of them are typed String.
 */
package de.syrezo.rubens.csv;

import de.syrezo.rubens.core.transfer.Column;
import de.syrezo.rubens.core.transfer.RowReader;
import de.syrezo.rubens.core.transfer.TransferException;
import de.syrezo.rubens.swing.Dialogs;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;

import javax.swing.JFrame;

public class CsvImportSource implements RowReader {
	private final JFrame parent;
	private CsvReader reader;
	private CsvSettings settings;
	private String[] headers;
	
	/**
	 * Column view of one CSV field: name and alias are both the header text, it is never required,
	 * and equality and hash use the name alone.
	 */
	private class CsvColumn implements Column {
		private final String name;
		private final int length;
		private final Class<? extends Object> type;
		private final int index;
		
		public CsvColumn(String name, int length, Class<? extends Object> type, int index) {
			this.name = name;
			this.length = length;
			this.type = type;
			this.index = index;
		}
		
		@Override
		public String alias() {
			return name;
		}

		@Override
		public boolean required() {
			return false;
		}

		@Override
		public String name() {
			return alias();
		}

		@Override
		public Class<? extends Object> type() {
			return type;
		}

		@Override
		public int position() {
			return index;
		}

		@Override
		public int length() {
			return length;
		}
		
		@Override
		public int hashCode() {
			return name.hashCode();
		}
		
		@Override
		public boolean equals(Object obj) {
			if (this.getClass() != obj.getClass()) {
				return false;
			}
			else {
				return this.name.equals(((CsvColumn) obj).name);
			}
		}
	}
	
	public CsvImportSource(final JFrame parent) {
		this.parent = parent;
	}
	
	@Override
	public int rowCount() {
		// The count comes from the reader's pre-scan and covers data lines only; a header row is
		// not included.
		return reader.getLineCount();
	}

	@Override
	public boolean isOpen() {
		boolean ready = false;
		
		while (!ready) {
			// Fresh settings on each attempt, so choices from a rejected attempt are not kept in
			// this object.
			settings = new CsvSettings();
			CsvSettingsDialog dlg = new CsvSettingsDialog(parent, settings, false);
			dlg.setModal(true);
			dlg.setVisible(true);
			
			if (!dlg.isConfirmed()) {
				return false;
			}
			else {
				try {
					reader = new CsvReader(settings);
					// A file with no data lines is rejected and the dialog is shown again.
					if (reader.getLineCount() == 0) {
						Dialogs.showPlainMessage(parent, "Die ausgew\u00E4hlte Datei enth\u00E4lt keine Zeilen, die importiert werden k\u00F6nnten.");
					}
					else {						
						ready = true;
					}
				} catch (FileNotFoundException e) {
					Dialogs.showPlainMessage(parent, "Die ausgew\u00E4hlte Datei konnte nicht gefunden werden.");
				} catch (UnsupportedEncodingException e) {
					Dialogs.showPlainMessage(parent, "Der ausgew\u00E4hlte Zeichensatz ist nicht verf\u00FCgbar.");
				} catch (IOException e) {
					Dialogs.showInfo(parent, "Die ausgew\u00E4hlte Datei konnte nicht gelesen werden.\n" + e.getMessage());
				}
			}
		}
		
		return true;
	}

	@Override
	public Object getValue(int index) {
		// Indexes the row fetched by the last advance; an index past that row's end, e.g. when
		// trailing empty fields were dropped during splitting, yields null.
		if (index >= 0 && index < headers.length) {
			return headers[index];
		}
		else {
			return null;
		}
	}

	@Override
	public boolean advance() throws TransferException {
		try {
			// Returns false once the reader is exhausted; the reader has closed its input by then.
			headers = reader.readRow();
		} catch (IOException e) {
			throw new TransferException(e);
		}
		
		return (headers != null);
	}

	@Override
	public Column getColumn(int index) {
		if (index >= 0 && index < reader.getColumnCount()) {
			// A new column object is built on each call; its width is the longest field seen in
			// that column during the reader's pre-scan.
			return new CsvColumn(reader.getHeader(index), reader.getColumnWidth(index), String.class, index);
		}
		else {
			return null;
		}
	}

	@Override
	public int getColumnCount() {
		return reader.getColumnCount();
	}

	@Override
	public Column findColumn(String name) {
		for (int index = 0; index < reader.getColumnCount(); ++index) {
			// Only header text is compared, which is enough because a column's alias equals its
			// name.
			if (reader.getHeader(index).equals(name)) {
				return getColumn(index);
			}
		}
		
		return null;
	}

	@Override
	public String getName() {
		return MessageFormat.format("CSV-{0}", "Datei \"" + (settings.getFile() != null ? settings.getFile().getAbsolutePath() : "<unbekannt>") + "\"");
	}
}
