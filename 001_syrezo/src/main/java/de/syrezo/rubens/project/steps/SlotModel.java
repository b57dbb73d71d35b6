package de.syrezo.rubens.project.steps;

import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.DestinationList;
import de.syrezo.rubens.project.LoadCarrier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.BoundedRangeModel;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.table.AbstractTableModel;

/**
 * The pallet slots (Stellplätze) of the shown part deliveries in one row: the slots booked, their
 * use by the pallets as a bar, and the shipments on all pallets and on the selected ones. How a
 * pallet counts its shipments depends on the kind of project.
 */
abstract class SlotModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private static final int COLUMN_PLACES = 0;
	private static final int COLUMN_USE = 1;
	private static final int COLUMN_SHIPMENTS = 2;
	private static final int COLUMN_SELECTED = 3;

	private static final String[] COLUMN_NAMES = { "Stellplätze", "belegt", "Sendungen", "Auswahl" };

	private final List<DestinationList> lists = new ArrayList<DestinationList>();

	private Collection<Consignment> selectedPallets = Collections.emptySet();

	/** The shipments a pallet carries. */
	protected abstract int shipmentsOf(Consignment pallet);

	/** Shows the slots of the given pallet lists. */
	void setSelection(Collection<DestinationList> selection) {
		lists.clear();
		lists.addAll(selection);
		fireTableDataChanged();
	}

	/** Shows the shipments of the given pallets beside the totals. */
	void setSelectedPallets(Collection<Consignment> pallets) {
		selectedPallets = new ArrayList<Consignment>(pallets);
		fireTableDataChanged();
	}

	@Override
	public int getRowCount() {
		return 1;
	}

	@Override
	public int getColumnCount() {
		return COLUMN_NAMES.length;
	}

	@Override
	public String getColumnName(int column) {
		return COLUMN_NAMES[column];
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		switch (columnIndex) {
		case COLUMN_PLACES:
			return COLUMN_NAMES[COLUMN_PLACES] + ": " + countPlaces();
		case COLUMN_USE:
			// more pallets than booked slots show a full bar; the text gives the real count
			return new DefaultBoundedRangeModel(Math.min(countPallets(), countPlaces()), 0, 0, countPlaces()) {
				private static final long serialVersionUID = 1L;

				@Override
				public String toString() {
					return countPallets() + " von " + countPlaces() + " belegt";
				}
			};
		case COLUMN_SHIPMENTS:
			return COLUMN_NAMES[COLUMN_SHIPMENTS] + ": " + sumShipments(allPallets());
		case COLUMN_SELECTED:
			return COLUMN_NAMES[COLUMN_SELECTED] + ": " + sumShipments(selectedPallets);
		default:
			throw new IllegalArgumentException("column " + columnIndex);
		}
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return columnIndex == COLUMN_USE ? BoundedRangeModel.class : String.class;
	}

	private int countPlaces() {
		int places = 0;
		for (DestinationList list : lists) {
			places += list.getPlaces();
		}
		return places;
	}

	private int countPallets() {
		return allPallets().size();
	}

	private List<Consignment> allPallets() {
		List<Consignment> pallets = new ArrayList<Consignment>();
		for (DestinationList list : lists) {
			pallets.addAll(list.getEntries(LoadCarrier.PALETTE));
		}
		return pallets;
	}

	private int sumShipments(Collection<Consignment> pallets) {
		int shipments = 0;
		for (Consignment pallet : pallets) {
			shipments += shipmentsOf(pallet);
		}
		return shipments;
	}
}
