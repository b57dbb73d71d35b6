package de.syrezo.rubens.project.shipment.table;

import de.syrezo.franking.Destinations;
import de.syrezo.franking.SortEntry;
import de.syrezo.rubens.util.TaxInfo;
import de.syrezo.rubens.project.steps.BaseTableModel;
import de.syrezo.rubens.project.ZipArea;
import de.syrezo.rubens.project.shipment.ShipmentProject;

import java.util.HashSet;
import java.util.Set;

import org.bushe.swing.event.EventServiceLocator;

public class ShipmentTableModel extends BaseTableModel {
	public static class IdsAddedEvent {

	}

	public static class IdsRemovedEvent {

	}

	private ShipmentProject project;

	public ShipmentTableModel(ShipmentProject project) {
		this.project = project;
	}

	@Override
	public int getRowCount() {
		if (project.getShipments() == null) {
			return 0;
		}
		// One extra row for the total line, so an empty list still shows one row.
		return project.getShipments().size() + 1;
	}

	/**
	 * Two columns: the name of the entry and its amount.
	 */
	@Override
	public int getColumnCount() {
		return 2;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		Destinations list = project.getShipments();
		if (list == null) {
			return null;
		}
		// The last row is the total row; every other row index maps directly onto a list index.
		if (rowIndex == getRowCount() - 1) {
			// "Summen"-Zeile
			switch (columnIndex) {
			case 0:
				return "Summe";
			case 1:
				// The total row shows the number of entries, not a sum of the per-entry counts.
				return list.size();
			default:
				return null;
			}
		}
		switch (columnIndex) {
		case 0:
			return list.getName(rowIndex);
		case 1:
			return list.getAmount(rowIndex);
		default:
			return null;
		}
	}

	/**
	 * Cells are read-only; edits are ignored.
	 */
	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
	}

	/**
	 * Adds a shipment id to the project.
	 * 
	 * @param id
	 *            The shipment ID.
	 * @return The number of added shipment IDs. Equal to 1 if no exception is thrown.
	 * @throws DuplicateShipmentIdException
	 *             When the ID is already present in the project.
	 */
	public int addShipmentId(String id, TaxInfo zip) throws DuplicateShipmentIdException {
		// A single id goes through the set path so that it gets the same duplicate check and
		// events.
		Set<String> set = new HashSet<String>();
		set.add(id);
		return addShipmentIds(set, zip);
	}

	/**
	 * Adds several shipment ids to the project.
	 * 
	 * @param ids
	 *            The ids. May be null or empty.
	 * @return The number of added shipment IDs, 0 for null or empty <code>ids</code>.
	 * @throws DuplicateShipmentIdException
	 *             When any of the IDs is already present.
	 */
	public int addShipmentIds(Set<String> ids, TaxInfo zip) throws DuplicateShipmentIdException {
		if ((ids == null) || ids.isEmpty()) {
			return 0;
		}
		// All ids are checked before any is appended, so either every id is added or none is.
		checkNoDuplicates(ids);
		int count = 0;
		Destinations list = project.getShipments();
		for (String id : ids) {
			SortEntry item = new SortEntry();
			item.setIdentifier(id);
			// Every id in the batch gets the same destination. zip is dereferenced here, so it may
			// be null only when ids is null or empty.
			item.setDestination(ZipArea.forCode(zip.getCountryCode()));
			list.appendDestination(item, false);
			count++;
		}
		// Refresh and event happen once per batch, not once per id.
		fireDataChanged();
		EventServiceLocator.getSwingEventService().publish(new IdsAddedEvent());
		return count;
	}

	/**
	 * @throws DuplicateShipmentIdException
	 *             When any of the IDs is already present in the project.
	 */
	private void checkNoDuplicates(Set<String> ids) throws DuplicateShipmentIdException {
		Destinations shipments = project.getShipments();
		for (String id : ids) {
			// Only compares against existing entries; ids is a set and cannot repeat an id itself.
			int index = shipments.indexOfName(id);
			if (index >= 0) {
				// already present
				throw new DuplicateShipmentIdException();
			}
		}
	}

	/**
	 * Removes the shipments at the given rows.
	 */
	public void removeShipments(int[] rows) {
		Destinations list = project.getShipments();
		if (list == null) {
			return;
		}
		list.removeIndices(rows);
		fireDataChanged();
		EventServiceLocator.getSwingEventService().publish(new IdsRemovedEvent());
	}

}
