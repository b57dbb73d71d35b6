package de.syrezo.rubens.project.steps;

import de.syrezo.rubens.project.delivery.NotesPanelBuilder;
import de.syrezo.rubens.project.delivery.TablePanel;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Base of the fee pages: a page lays out its tables on itself and lists them in
 * {@link #getTables()}; notes below the tables (such as the VAT hint) are collected in
 * {@link #notes}. The pages name the table set-up and the notes builder differently; all names
 * lead to the same behaviour.
 */
public abstract class TablesPage extends TablePanel {

	private static final long serialVersionUID = 1L;

	/** Numbered notes shown below the tables. */
	protected final Notes notes = new Notes();

	protected final Notes hintPanel = notes;

	protected final Notes hintBuilder = notes;

	@Override
	public JPanel buildPanel() {
		return this;
	}

	protected void installModel(JTable table, TableModel model) {
		setupTable(table, model);
	}

	protected void bindTable(JTable table, TableModel model) {
		setupTable(table, model);
	}

	protected void initTable(JTable table, TableModel model) {
		setupTable(table, model);
	}

	protected JScrollPane wrapInScroll(JTable table) {
		return new JScrollPane(table);
	}

	/** The panel with the VAT hint, or null when the page shows none. */
	public JPanel getVatPanel() {
		return null;
	}

	/** The panel with the notes, or null when the page shows none. */
	public JPanel getNotesPanel() {
		return null;
	}

	/** The panel with the hints, or null when the page shows none. */
	public JPanel getHintPanel() {
		return null;
	}

	/** The panel holding the tables: by default the page itself. */
	public JPanel getPanel() {
		return this;
	}

	/**
	 * The notes of a page, numbered in the order added.
	 */
	protected static class Notes {

		private final NotesPanelBuilder builder = new NotesPanelBuilder();

		public Notes addNote(String text) {
			builder.addNote(text);
			return this;
		}

		public void add(String text) {
			builder.addNote(text);
		}

		public void addHint(String text) {
			builder.addNote(text);
		}

		/** Replaces all notes by the one text. */
		public void setHintText(String text) {
			builder.clearNotes();
			builder.addNote(text);
		}

		public void clear() {
			builder.clearNotes();
		}

		public JPanel getPanel() {
			return builder.build();
		}

		public JPanel createPanel() {
			return builder.build();
		}

		public JPanel buildPanel() {
			return builder.build();
		}
	}
}
