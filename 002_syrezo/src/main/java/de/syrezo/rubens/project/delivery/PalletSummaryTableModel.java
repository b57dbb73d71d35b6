/*
 * Fixed three-by-five table that sums up a load plan. Row 0 holds column titles, row 1 totals
 * every consignment in all groups, and row 2 totals the selected consignments. The columns give
 * gross weight, net weight, pallet count and shipment count as formatted text. The pallet count is
 * the number of consignments, while the subclass supplies the shipment count. The setters replace
 * the source collections and repaint only the row they feed; sums are recomputed on every cell
 * request.
 */
package de.syrezo.rubens.project.delivery;

import de.syrezo.quantity.Mass;
import de.syrezo.rubens.core.Formats;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.LoadPlan;
import de.syrezo.rubens.project.Shipment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Liefert von dem Kommissionierplan Statistiken über die
 * Anzahl der Paletten, Sendungen und deren Gesamtgewicht.
 *
 */
public abstract class PalletSummaryTableModel extends AbstractTableModel {
	private static final long serialVersionUID = 1L;
	
	private static final int ROW_HEADER = 0;
	private static final int ROW_TOTAL = 1;
	private static final int ROW_SELECTED = 2;

	private static final int COL_HEADER = 0;
	private static final int COL_GROSS_WEIGHT = 1;
	private static final int COL_NET_WEIGHT = 2;
	private static final int COL_PALLETS = 3;
	private static final int COL_SHIPMENTS = 4;
	
	/**
	 * Both start empty so cells can be read before the setters run; every sum is then zero.
	 */
	private Collection<LoadPlan> groups = Collections.emptySet();
	private Collection<Consignment> selectedShipments = Collections.emptySet();

	void setGroups(Collection<LoadPlan> groups) {
		if (groups == null) {
			// Null is rejected; pass an empty collection to clear.
			throw new IllegalArgumentException();
		}
		this.groups = groups;
		// Only the total row depends on the groups.
		fireTableRowsUpdated(ROW_TOTAL, ROW_TOTAL);
	}

	void setSelectedShipments(Collection<Consignment> selected) {
		if (selected == null) {
			throw new IllegalArgumentException();
		}
		this.selectedShipments = selected;
		fireTableRowsUpdated(ROW_SELECTED, ROW_SELECTED);
	}

	@Override
	public int getColumnCount() {
		return 5;
	}

	@Override
	public int getRowCount() {
		return 3;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		if (rowIndex == ROW_HEADER) {
			return headerFor(columnIndex);
		} else if (rowIndex == ROW_TOTAL) {
			return totalFor(columnIndex);
		} else if (rowIndex == ROW_SELECTED) {
			return selectedFor(columnIndex);
		} else {
			return null;
		}
	}

	private Object headerFor(int columnIndex) {
		switch (columnIndex) {
		case COL_HEADER:
			return null;
		case COL_GROSS_WEIGHT:
			return "Gewicht (brutto) [kg]";
		case COL_NET_WEIGHT:
			return "Gewicht (netto) [kg]";
		case COL_PALLETS:
			return "Paletten";
		case COL_SHIPMENTS:
			return "Sendungen";
		default:
			return null;
		}
	}

	private Object totalFor(int columnIndex) {
		if (columnIndex == COL_HEADER) {
			return "Summe";
		} else {
			return valueFor(columnIndex, allShipments());
		}
	}

	private Object selectedFor(int columnIndex) {
		if (columnIndex == COL_HEADER) {
			return "Ausgewählt";
		} else {
			return valueFor(columnIndex, selectedItems());
		}
	}

	private Object valueFor(int columnIndex, Collection<Consignment> shipments) {
		switch (columnIndex) {
		case COL_GROSS_WEIGHT:
			return Formats.formatNumber(sumGrossWeight(shipments).kilograms().doubleValue());
		case COL_NET_WEIGHT:
			return Formats.formatNumber(sumNetWeight(shipments).kilograms().doubleValue());
		case COL_PALLETS:
			// Each consignment counts as one pallet, so this column is the size of the collection.
			return Formats.formatInteger(shipments.size());
		case COL_SHIPMENTS:
			return Formats.formatInteger(countItems(shipments));
		default:
			return null;
		}
	}

	/**
	 * Number of shipments in the given consignments, shown in the last column; the subclass
	 * decides how they are counted.
	 */
	protected abstract int countItems(Collection<Consignment> list);

	private Collection<Consignment> allShipments() {
		List<Consignment> list = new ArrayList<>();

		// Flattens groups into shipments and shipments into consignments. The list is rebuilt on
		// each call, which means once per total-row cell.
		for (LoadPlan group : groups) {
			for (Shipment shipment : group) {
				for (Consignment consignment : shipment) {
					list.add(consignment);
				}
			}
		}

		return list;
	}

	private Collection<Consignment> selectedItems() {
		return selectedShipments;
	}

	/**
	 * Example: consignments of 12.5 kg and 7.5 kg net give 20 kg; an empty collection gives
	 * Mass.ZERO.
	 */
	private Mass sumNetWeight(Collection<Consignment> pallets) {
		Mass weight = Mass.ZERO;

		for (Consignment consignment : pallets) {
			weight = weight.add(consignment.getNetWeight());
		}
		return weight;
	}

	private Mass sumGrossWeight(Collection<Consignment> pallets) {
		Mass weight = Mass.ZERO;

		for (Consignment consignment : pallets) {
			weight = weight.add(consignment.getGrossWeight());
		}
		return weight;
	}
}
