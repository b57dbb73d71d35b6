/*
 * Shows a single-selection table of Annahmestelle entries, optionally narrowed by product
 * category, and filters it live by the postcode prefix typed into a text field above it. The
 * constructor builds the components, then populateTable loads the stations into a GlazedLists
 * FilterList whose matcher editor also listens to the postcode field's document, so every edit
 * refilters the table model. A station passed to the constructor is preselected if it is in the
 * list. validateInput copies the chosen row into selected, which getSelected returns; until
 * validateInput succeeds, getSelected returns the constructor's value.
 */
package de.syrezo.am.client.settings;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.FilterList;
import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.gui.TableFormat;
import ca.odell.glazedlists.matchers.AbstractMatcherEditor;
import ca.odell.glazedlists.matchers.Matcher;
import ca.odell.glazedlists.swing.EventTableModel;

import de.syrezo.am.client.Annahmestelle;
import de.syrezo.am.client.Annahmestellen;
import de.syrezo.rubens.project.ProductCategory;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.HorizontalAlignment;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.VerticalAlignment;
import de.syrezo.rubens.swing.IntegerDocument;
import de.syrezo.rubens.swing.OkCancelDialog;
import de.syrezo.rubens.swing.UiException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class AnnahmestellenDialog extends OkCancelDialog {
	
	private static final long serialVersionUID = 1L;
	
	private JTable table;

	private JLabel hintLabel = new JLabel("<html><body style=\"font-family:Dialog;font-size:11\">"
					                      + "<span style=\"font-weight: bold;\">Hinweis:</span> "
					                      + "Die Annahme von beleglosen Einlieferungen ist nur bei Großannahmestellen "
					                      + "möglich. Falls Sie dennoch in einer Filiale einliefern, wählen Sie bitte die "
					                      + "nächstgelegene Großannahmestelle aus.</body></hmtl>");

	private JScrollPane scrollPane = new JScrollPane();
	private JTextField zipField = new JTextField();
	
	private final ProductCategory kind;
	private Annahmestelle selected;
	private FilterList<Annahmestelle> filtered;
	private ZipFilterEditor filterEditor;
	private EventTableModel<Annahmestelle> tableModel;

	public AnnahmestellenDialog(JFrame owner, ProductCategory kind, Annahmestelle selected) {
		super(owner);
		this.kind = kind;
		this.selected = selected;
		
		// initComponents must run first because populateTable sets its model on the table created
		// there.
		initComponents();
		populateTable();
		pack();
		zipField.requestFocusInWindow();
	}

	private void populateTable() {
		filterEditor = new ZipFilterEditor();
		// loadStations has already applied the category filter, so the postcode filter only
		// narrows that subset further.
		EventList<Annahmestelle> list = GlazedLists.eventList(loadStations());
		filtered = new FilterList<>(list, filterEditor);
		zipField.getDocument().addDocumentListener(filterEditor);

		tableModel = new EventTableModel<>(filtered, new StationTableFormat());
		table.setModel(tableModel);
		
		// The postcode field is still empty here, so nothing is filtered yet; indexOf yields -1
		// when the given station is null or not among the loaded stations, and then no row is
		// selected.
		int selection = filtered.indexOf(selected);
		if (selection != -1) {
			table.setRowSelectionInterval(selection, selection);
			table.scrollRectToVisible(table.getCellRect(selection, 0, true));
		}
	}

	private List<Annahmestelle> loadStations() {
		List<Annahmestelle> all = Annahmestellen.getAnnahmestellen(); 
		
		// A null category means no restriction, so every station is returned.
		if (kind == null) {
			return all;
		} else {
			return all.stream()
					.filter(station -> {
						String id = station.getId();
						if (id == null) {
							return false;
						} else if (kind.isGrossannahmestelleOnly()) {
							return id.toLowerCase().startsWith("grast"); 
						} else if (kind == ProductCategory.SLN) {
							return id.startsWith("SLN");
						} else {
							return true;
						}
					})
					.collect(Collectors.toList());
		}
	}

	private void initComponents() {
		// The postcode field uses an IntegerDocument sized 5, matching five-digit postcodes.
		zipField.setDocument(new IntegerDocument(5));

		scrollPane.setBackground(Color.WHITE);
		scrollPane.setOpaque(true);
		
		table = new JTable();
		scrollPane.setViewportView(table);
		table.setPreferredScrollableViewportSize(new Dimension(600, 200));
		table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setBackground(Color.WHITE);
		table.setFocusable(true);
		table.setFocusTraversalPolicyProvider(false);
		// JTable binds Enter to move to the next row; mapping it to "none" keeps the selected row
		// where it is when Enter is pressed.
		table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "none");
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The first click of a double click has already selected the row that validateInput
				// reads.
				if (e.getClickCount() > 1) {
					confirm();
				}
			}
		});
		
		setTitle("Annahmestellen");
		setMinimumSize(new Dimension(200, 100));
	}

	@Override
	protected void buildContent(JPanel content) {
		// A 1x1 preferred size stops the long HTML text from widening the dialog; the label gets
		// its width from the FILL layout and wraps.
		hintLabel.setPreferredSize(new Dimension(1, 1));
		hintLabel.setVerticalAlignment(JLabel.TOP);
		
		GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
		builder.addSeparator("Annahmestelle", 5).nextRow();
		builder.add("Annahmestellen folgender PLZ anzeigen:")
			.add(zipField, HorizontalAlignment.FILL, VerticalAlignment.TOP).setCurrentColumnSize(30).nextRow();
		builder.add(scrollPane, 5, 1, HorizontalAlignment.FILL, VerticalAlignment.FILL).letCurrentColumnGrow().letCurrentRowGrow().nextRow();
		builder.add(hintLabel, 5, 1, HorizontalAlignment.FILL, VerticalAlignment.FILL).setCurrentRowSize(20);
		builder.layout(content);
	}
	
	public Annahmestelle getSelected() {
		return selected;
	}

	@Override
	protected boolean validateInput() throws UiException {
		// No sorter is set, so the view row index is also the index into the filtered model.
		int selection = table.getSelectedRow();
		if (selection != -1) {
			selected = tableModel.getElementAt(selection);
			return true;
		} else {
			throw new UiException("Bitte wählen Sie eine Annahmestelle aus.");
		}
	}

	/**
	 * Turns postcode field edits into matcher changes on the FilterList; createMatcher always
	 * reads the current field text.
	 */
	private class ZipFilterEditor extends AbstractMatcherEditor<Annahmestelle> implements DocumentListener {
		public Matcher<Annahmestelle> createMatcher() {
			return new ZipMatcher(zipField.getText());
		}

		@Override
		public void changedUpdate(DocumentEvent event) {
			fireChanged(createMatcher());
		}

		/**
		 * Typing more characters makes the prefix longer, so matches can only shrink and
		 * fireConstrained lets the list recheck only elements that currently match.
		 */
		@Override
		public void insertUpdate(DocumentEvent event) {
			fireConstrained(createMatcher());
		}
		
		@Override
		public void removeUpdate(DocumentEvent event) {
			// Deleting shortens the prefix so matches can only grow; an empty field shows every
			// station.
			if (event.getDocument().getLength() == 0) {
				fireMatchAll();
			} else {
				fireRelaxed(createMatcher());
			}
		}
	}
	
	private static class ZipMatcher implements Matcher<Annahmestelle> {
		private final String zip;
		
		private ZipMatcher(String zip) {
			this.zip = zip;
		}
		
		@Override
		public boolean matches(Annahmestelle station) {
			// Prefix match on the postcode: "10" matches "10115" but not "01067"; an empty prefix
			// matches every station.
			return station.getZip().startsWith(zip);
		}
	}

	/**
	 * Maps the five columns to station properties; the column constants index both getColumnName
	 * and getColumnValue, and getColumnCount must stay equal to their number.
	 */
	private static class StationTableFormat implements TableFormat<Annahmestelle> {
		
		private static final int COLUMN_ID      = 0;
		private static final int COLUMN_REGIONS = 1;
		private static final int COLUMN_ZIP     = 2;
		private static final int COLUMN_CITY    = 3;
		private static final int COLUMN_STREET  = 4;

		@Override
		public int getColumnCount() {
			return 5;
		}

		@Override
		public String getColumnName(int column) {
			switch (column) {
				case COLUMN_ID :      return "Bezeichnung";
				case COLUMN_REGIONS:  return "Leitregionen";
				case COLUMN_ZIP:      return "PLZ";
				case COLUMN_CITY:     return "Ort";
				case COLUMN_STREET:   return "Anschrift"; 
				default:              return null;
			}
		}

		@Override
		public Object getColumnValue(Annahmestelle station, int column) {
			switch (column) {
				case COLUMN_ID:       return station.getId();
				case COLUMN_REGIONS:  return station.getRegions();
				case COLUMN_ZIP:      return station.getZip();
				case COLUMN_CITY:     return station.getCity();
				case COLUMN_STREET:   return station.getStreet();
				default:              return null;
			}
		}
	}
}
