/*
 * Writes transferred rows to a CSV file through a CsvWriter, acting as a ConfigurableTarget.
 * isReady shows the settings dialog and creates the writer. setColumns must follow it, so that the
 * writer knows the column count and can emit the header line if one is configured. Each row is
 * then filled with setValue and written by commitRow, and finish closes the file. Every column is
 * String-typed, so values must arrive as strings.
 */
package de.syrezo.rubens.csv;

import de.syrezo.rubens.core.transfer.Column;
import de.syrezo.rubens.core.transfer.ConfigurableTarget;
import de.syrezo.rubens.core.transfer.SchemaException;
import de.syrezo.rubens.swing.Dialogs;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;

import javax.swing.JFrame;

public class CsvExportTarget implements ConfigurableTarget {

	private final JFrame parent;
	private CsvWriter writer;
	/**
	 * One settings object lives for the whole export, so the file given to the constructor is what
	 * the dialog shows on each attempt.
	 */
	private final CsvSettings settings = new CsvSettings();
	private Column[] headers;
	
	public CsvExportTarget(JFrame parent, File file) {
		this.parent = parent;
		settings.setFile(file);
	}

	@Override
	public boolean isReady() {
		boolean ready = false;
		
		// Repeats until the writer opens or the user cancels; an unknown charset or an I/O failure
		// only shows a message and reopens the dialog.
		while (!ready) {
			CsvSettingsDialog dlg = new CsvSettingsDialog(parent, settings, true);
			dlg.setModal(true);
			dlg.setVisible(true);
			
			if (!dlg.isConfirmed()) {
				return false;
			}
			else {
				try {
					writer = new CsvWriter(settings);
					ready = true;
				} catch (UnsupportedEncodingException e) {
					Dialogs.showPlainMessage(parent, "Der ausgew\u00E4hlte Zeichensatz ist nicht verf\u00FCgbar.");
				} catch (IOException e) {
					Dialogs.showPlainMessage(parent, String.format
							("Die ausgew\u00E4hlte Datei %s", "konnte nicht angelegt werden.") + e.getMessage());
				}
			}
		}
		
		return true;
	}

	@Override
	public String getName() {
		return MessageFormat.format("CSV-{0}", "Datei \"" + (settings.getFile() != null ? settings.getFile().getAbsolutePath() : "<unbekannt>") + "\"");
	}

	@Override
	public void begin() throws SchemaException {
		
	}

	@Override
	public void finish() throws SchemaException {
		try {
			writer.close();
		} catch (IOException e) {
			throw new SchemaException("Fehler beim Schlie\u00DFen der CSV-Datei.", e);
		}
	}

	@Override
	public void commitRow() throws SchemaException {
		try {
			writer.writeRow();
		} catch (IOException e) {
			throw new SchemaException("Fehler beim Schreiben der CSV-Datei.", e);
		}
	}
	
	@Override
	public void setValue(int index, Object value) throws SchemaException {
		// The cast matches getColumnTypes, which declares only String.
		writer.setValue(index, (String) value);
	}
	
	@Override
	public Class<?>[] getColumnTypes() {
		return new Class<?>[] { String.class };
	}
	
	@Override
	public void setColumns(Column[] headers) throws SchemaException {
		this.headers = headers;
		// Needs the writer from a successful isReady; the row array is sized here, before any
		// setValue.
		writer.setColumnCount(headers.length);
		
		// The header line uses each column's name, not its alias, and is written before any data
		// row.
		if (settings.isHeaderRow()) {
			for (int i = 0; i < headers.length; ++i) {
				writer.setValue(i, headers[i].name());
			}
			
			try {
				writer.writeRow();
			} catch (IOException e) {
				throw new SchemaException("Fehler beim Schreiben der Feldbezeichner.", e);
			}
		}
	}

	@Override
	public int getColumnCount() {
		return headers.length;
	}

	@Override
	public Column getColumn(int index) {
		return headers[index];
	}

	@Override
	public Column findColumn(String name) {
		for (Column col : headers) {
			// A column matches on either its name or its alias, and the first match in header
			// order wins.
			if (col.name().equals(name) || col.alias().equals(name)) {
				return col;
			}
		}

		return null;		
	}
	
	public File getFile() {
		return settings.getFile();
	}
}
