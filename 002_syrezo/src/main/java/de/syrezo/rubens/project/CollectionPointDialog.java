/*
 * Shows collection points in a single-selection table inside an OK/Cancel dialog and records which
 * one the user picks. The constructors store the array and the starting selection and then build
 * the table, whose model reads its rows straight from that array. The row matching the starting
 * point is preselected. The selection is copied into the result only when validateInput runs,
 * which happens on OK or on a double click that presses OK.
 */
package de.syrezo.rubens.project;

import de.syrezo.rubens.swing.OkCancelDialog;
import de.syrezo.rubens.swing.UiException;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CollectionPointDialog extends OkCancelDialog {
	private static final Logger LOG = LoggerFactory.getLogger(CollectionPointDialog.class);
	
	/**
	 * Must equal the number of COL_ constants in the model, because buildUi loops over this many
	 * columns of the column model.
	 */
	private static final int COLUMN_COUNT = 8;
	private JTable table;
	private CollectionPoint[] collectionPoints;
	/**
	 * Holds the starting point until validateInput replaces it, so a dialog closed without OK
	 * keeps the value passed in.
	 */
	private CollectionPoint selected;
	private JScrollPane scrollPane;
	
	/**
	 * An inner, non-static class that reads the dialog's collectionPoints array, so rows reflect
	 * that array at the moment they are drawn.
	 */
	private class CollectionPointTableModel extends AbstractTableModel {
		private static final long serialVersionUID = 1L;
		private static final int COL_NAME = 0;
		private static final int COL_REGIONS = 1;
		private static final int COL_COUNTRIES = 2;
		private static final int COL_STREET = 3;
		private static final int COL_ZIP = 4;
		private static final int COL_CITY = 5;
		private static final int COL_PHONE = 6;
		private static final int COL_EMAIL = 7;

		@Override
		public int getColumnCount() {
			return COLUMN_COUNT;
		}

		@Override
		public int getRowCount() {
			return collectionPoints.length;
		}

		@Override
		public Object getValueAt(int rowIndex, int columIndex) {
			switch (columIndex) {
			case COL_NAME:
				return collectionPoints[rowIndex].getDisplayName();
			case COL_REGIONS:
				return collectionPoints[rowIndex].getRegions();
			// The "Länder" column shows the collectionFromCc value.
			case COL_COUNTRIES:
				return collectionPoints[rowIndex].getCollectionFromCc();
			case COL_STREET:
				return collectionPoints[rowIndex].getStreet();
			case COL_ZIP:
				return collectionPoints[rowIndex].getZip();
			case COL_CITY:
				return collectionPoints[rowIndex].getCity();
			case COL_PHONE:
				return collectionPoints[rowIndex].getPhone();
			case COL_EMAIL:
				return collectionPoints[rowIndex].getEmail();
				default: return null;
			}
		}

		@Override
		public String getColumnName(int column) {
			switch (column) {
				case COL_NAME:
					return "Bezeichnung";
				case COL_REGIONS:
					return "Leitregionen";
				case COL_COUNTRIES:
					return "Länder";
				case COL_STREET:
					return "Straße";
				case COL_ZIP:
					return "PLZ";
				case COL_CITY:
					return "Ort";
				case COL_PHONE:
					return "Telefon";
				case COL_EMAIL:
					return "E-Mail";
					default: return null;
			}
		}
	}
	

	public CollectionPointDialog(JFrame frame, CollectionPoint[] collectionPoints, CollectionPoint selectedPoint) {
		super(frame);
		init(collectionPoints, selectedPoint);
	}
	
	public CollectionPointDialog(JDialog frame, CollectionPoint[] collectionPoints, CollectionPoint selectedPoint) {
		super(frame);
		init(collectionPoints, selectedPoint);
	}
	
	private void init(CollectionPoint[] collectionPoints, CollectionPoint selectedPoint) {
		this.collectionPoints = collectionPoints;
		this.selected = selectedPoint;
		buildUi();
	}

	private void buildUi() {
		try {
			// An empty array throws here; the catch below logs it, the table is never created, and
			// validateInput then keeps the starting selection.
			ProductCategory network = this.collectionPoints[0].getNetwork();
			setTitle(MessageFormat.format("{0} Depotaufstellung", network.isEln() ? "ELN" : network.name()));
			getContentPanel().setLayout(new BorderLayout());
			table = new JTable();
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			table.setModel(new CollectionPointTableModel());
			// keep a row selected whenever the selection would become empty
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// When a change empties the selection, the first index of the event is
					// selected again, so the user cannot clear it.
					if (table.getSelectedRow() == -1) {
						table.getSelectionModel().setSelectionInterval(e.getFirstIndex(), e.getFirstIndex());
					}
				}
			});
			// the table does not handle the Enter key
			table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "none");
			table.setRowHeight(20);
			TableColumn column = null;
			for (int i = 0; i < COLUMN_COUNT; i++) {
				column = table.getColumnModel().getColumn(i);
				// Street gets 100, zip 25, and every other column, name included, 60.
				if (i == CollectionPointTableModel.COL_STREET) {
					column.setPreferredWidth(100);
				} else if (i == CollectionPointTableModel.COL_ZIP) {
					column.setPreferredWidth(25);
				} else if (i == CollectionPointTableModel.COL_NAME) {
					column.setPreferredWidth(60);
				} else {
					column.setPreferredWidth(60);
				}
			}
			// Falls back to row 0 when the starting point is null or not in the array, since
			// equals(null) is false.
			int selectedIndex = 0;
			for (int i = 0; i < collectionPoints.length; i++) {
				if (collectionPoints[i].equals(selected)) {
					selectedIndex = i;
					break;
				}
			}
			table.getSelectionModel().setSelectionInterval(selectedIndex, selectedIndex);
			table.addMouseListener(new MouseAdapter() {
				
				@Override
				public void mouseClicked(MouseEvent e) {
					// A double click presses OK, which runs validateInput with the clicked row
					// already selected.
					if (e.getClickCount() > 1) {
						okButton.doClick();
					}
				}
			});
			this.scrollPane = new JScrollPane(table);
			getContentPanel().add(this.scrollPane,
					BorderLayout.CENTER);
			scrollPane.setBackground(table.getBackground());
			scrollPane.setOpaque(true);
			// Sets the viewport size before pack so that pack sizes the dialog around an 800 by
			// 250 table area.
			scrollPane.getViewport().setPreferredSize(new Dimension(800, 250));
			pack();
		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
		}		
	}


	private static final long serialVersionUID = 1L;


	@Override
	protected boolean validateInput() throws UiException {
		// Reads the selected row when OK is pressed; with no table or no selected row the previous
		// value stays. Always returns true, so OK never stays open on validation.
		int index = table == null ? -1 : table.getSelectedRow();
		if (index != -1)
			this.selected = collectionPoints[index];
		return true;
	}


	public CollectionPoint getSelectedPoint() {
		return this.selected;
	}
}
