package de.syrezo.rubens.project.delivery;

import de.syrezo.booking.Order;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.rubens.core.Formats;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.LoadPlan;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.ProjectPanelController;
import de.syrezo.rubens.project.Shipment;
import de.syrezo.rubens.swing.ToggleableTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * Lists the pallets of the loading plans of all part deliveries, one row each, above the summary of
 * pallets, shipments and weights of the whole plan and of the selected rows. The shipments of an
 * order handled with the AM system are those the AM system reported; otherwise the shipments
 * entered per position.
 */
class PalletListPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	private final Order order;

	private final PalletSummaryTableModel summaryModel;

	private final PalletRowModel palletModel = new PalletRowModel();

	private final JTable palletTable = new ToggleableTable();

	private final JTable summaryTable = new ToggleableTable();

	private ProjectPanelController controller;

	PalletListPanel(ProjectContext source, Order order)
	{
		this.order = order;
		this.summaryModel = source != null && source.isAmOrder() ? new ShipmentTableModel() : new PalletTableModel();

		palletTable.setModel(palletModel);
		palletTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		palletTable.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			@Override
			public void valueChanged(ListSelectionEvent e)
			{
				if (!e.getValueIsAdjusting())
				{
					summaryModel.setSelectedShipments(getSelectedPallets());
				}
			}
		});

		summaryTable.setModel(summaryModel);
		summaryTable.setTableHeader(null);
		summaryTable.setRowSelectionAllowed(false);

		GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
		builder.add(new JScrollPane(palletTable), GuiTableLayoutBuilder.HorizontalAlignment.FILL,
				GuiTableLayoutBuilder.VerticalAlignment.FILL).nextRow();
		builder.add(summaryTable, GuiTableLayoutBuilder.HorizontalAlignment.FILL,
				GuiTableLayoutBuilder.VerticalAlignment.TOP).nextRow();
		builder.setColumnGrow(0, true);
		builder.setRowGrow(0, true);
		builder.layout(this);
	}

	/**
	 * The pallets are read from the order of the attached controller; without one, from the order
	 * the panel was built for.
	 */
	void attach(ProjectPanelController controller)
	{
		this.controller = controller;
	}

	/**
	 * Reads the loading plans again and shows their pallets; the selection is cleared.
	 */
	void loadPallets()
	{
		Order current = controller != null ? controller.getProject() : order;
		List<LoadPlan> plans = new ArrayList<LoadPlan>();
		List<Consignment> pallets = new ArrayList<Consignment>();

		for (PartDelivery delivery : current.getPartDeliveries())
		{
			LoadPlan plan = delivery.getShipments();
			if (plan == null)
			{
				continue;
			}
			plans.add(plan);
			for (Shipment shipment : plan)
			{
				for (Consignment consignment : shipment)
				{
					pallets.add(consignment);
				}
			}
		}

		palletModel.setPallets(pallets);
		summaryModel.setGroups(plans);
		summaryModel.setSelectedShipments(Collections.<Consignment>emptyList());
	}

	/**
	 * Empties the list and the summary.
	 */
	void clearPallets()
	{
		palletModel.setPallets(Collections.<Consignment>emptyList());
		summaryModel.setGroups(Collections.<LoadPlan>emptyList());
		summaryModel.setSelectedShipments(Collections.<Consignment>emptyList());
	}

	private List<Consignment> getSelectedPallets()
	{
		List<Consignment> selected = new ArrayList<Consignment>();
		for (int row : palletTable.getSelectedRows())
		{
			selected.add(palletModel.getPallet(palletTable.convertRowIndexToModel(row)));
		}
		return selected;
	}

	/**
	 * One row per pallet: name, target, gross and net weight and its shipments, counted as the
	 * summary counts them.
	 */
	private class PalletRowModel extends AbstractTableModel
	{
		private static final long serialVersionUID = 1L;

		private final String[] columns = { "Palette", "Ziel", "Gewicht (brutto) [kg]", "Gewicht (netto) [kg]", "Sendungen" };

		private List<Consignment> pallets = Collections.emptyList();

		void setPallets(List<Consignment> pallets)
		{
			this.pallets = pallets;
			fireTableDataChanged();
		}

		Consignment getPallet(int row)
		{
			return pallets.get(row);
		}

		@Override
		public int getRowCount()
		{
			return pallets.size();
		}

		@Override
		public int getColumnCount()
		{
			return columns.length;
		}

		@Override
		public String getColumnName(int column)
		{
			return columns[column];
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex)
		{
			Consignment pallet = pallets.get(rowIndex);
			switch (columnIndex)
			{
			case 0:
				return pallet.toString();
			case 1:
				return pallet.getTarget() != null ? pallet.getTarget().toString() : "";
			case 2:
				return Formats.formatNumber(pallet.getGrossWeight().kilograms().doubleValue());
			case 3:
				return Formats.formatNumber(pallet.getNetWeight().kilograms().doubleValue());
			case 4:
				return Formats.formatInteger(summaryModel.countItems(Collections.singletonList(pallet)));
			default:
				return null;
			}
		}
	}
}
