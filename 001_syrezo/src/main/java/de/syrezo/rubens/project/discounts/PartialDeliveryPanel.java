/*
 * A Swing step panel for editing a project's partial deliveries: a table of delivery rows,
 * add/edit/delete buttons, a spinner for the total shipment count and a checkbox that derives that
 * count from the table's totals row. setProject attaches the panel to a project and its observable
 * controller. activate binds the spinner, builds the table model and refreshes the buttons and
 * summary, and deactivate undoes this. The table, the spinner binding, the event-bus listener and
 * the summary label all read the same project context, so each add, edit or delete ends in
 * refresh() to bring them back in line.
 */
package de.syrezo.rubens.project.discounts;

import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.franking.fee.PartialDeliveryList;
import de.syrezo.gui.ButtonBar;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.swing.DateCellEditor;
import de.syrezo.rubens.common.ui.IconLoader;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.brochures.ProjectEvent;
import de.syrezo.rubens.binding.BeanListener;
import de.syrezo.rubens.observable.Binder;
import de.syrezo.rubens.observable.Binding;
import de.syrezo.rubens.observable.BindingListener;
import de.syrezo.rubens.project.ObservableProject;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ShippingOptionsPanel;
import de.syrezo.rubens.project.validation.CheckSection;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.Date;
import java.util.EnumSet;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

public class PartialDeliveryPanel extends AbstractDeliveryPanel implements
		Configurable {

	@Override
	protected void onDeliveryAdded(PartialDelivery partialDelivery) {
		// Assumes the delivery's index is also its table row; selecting it goes through the custom
		// selection model, so a settled delivery stays unselected.
		table.setRowSelectionInterval(partialDelivery.getIndex(), partialDelivery.getIndex());
	}

	public PartialDeliveryPanel() {
		super("Teileinlieferung");
		initComponents();
		applyLabels();
	}

	private final JButton addButton = new JButton();
	private final JButton editButton = new JButton();
	private final JButton deleteButton = new JButton();
	ShippingOptionsPanel project;

	@Override
	public void setProject(ShippingOptionsPanel item) {
		// The old project's listener is removed before the field is overwritten; otherwise the
		// listener would stay on the old project and keep toggling this step.
		super.setProject(item);
		if (project != null) {
			unbindProject();
		}

		if (item != null) {

			this.project = item;
			// If the controller is not an ObservableProject, shipmentSelection keeps its previous
			// value, which the selection and binding code later dereferences.
			if (this.project.getController() instanceof ObservableProject) {
				shipmentSelection = (ObservableProject) this.project.getController();
			}
			bindProjectState();
			setStepEnabled(this.project.getContext().isPartialDeliveryActive());

		} else {
			this.project = null;
			setStepEnabled(false);
		}
	}

	private void bindProjectState() {
		// The checkbox starts from project.isComplete(); with it ticked, the spinner is locked and
		// the remaining-shipments label is hidden because the count is derived.
		automaticCheckBox.setSelected(project.isComplete());
		shipmentCountSpinner.setEnabled(!automaticCheckBox.isSelected());
		summaryLabel.setVisible(!automaticCheckBox.isSelected());

		project.addPropertyChangeListener("teileinlieferung_aktiv",
				activeListener);
	}

	private void unbindProject() {
		project.removePropertyChangeListener("teileinlieferung_aktiv",
				activeListener);
	}

	@Override
	public void activate(ProjectEvent event) {

		// Order matters: bindTotal needs project and shipmentSelection set, and updateButtons and
		// refresh read the row count and totals row, so the table model must exist first.
		bindTotal();
		setTableModel(project.getContext().getPartialDeliveries());
		updateButtons();
		refresh();
		updateSummary();
	}

	@Override
	public void deactivate() {
		// Requires a project, since unbindAll dereferences project and shipmentSelection.
		unbindAll();
		setTableModel((PartialDeliveryList) null);
	}

	@Override
	public ImageIcon getIcon() {
		return IconLoader.load("images/x28/teileinlieferung.png");
	}

	@Override
	public ImageIcon getStepIcon() {
		return IconLoader
				.load("images/steps/teileinlieferungen.jpg");
	}

	@Override
	public EnumSet<CheckSection> getContentTypes() {
		// The step reports six check sections, so validation results in any of them are tied to
		// this panel.
		return EnumSet.of(CheckSection.TEILEINLIEFERUNG,
				CheckSection.EINLIEFERUNG, CheckSection.AGB, CheckSection.MENGEN,
				CheckSection.ABHOLUNG, CheckSection.FREIMACHUNG);
	}

	private PartialDelivery shipmentAt(int row) {
		// Returns null when the model has no delivery for the row, for example the totals row, so
		// callers must test the result.
		DeliveryTreeTableModel.RowNode node = tableModel.nodeAtRow(row);
		if (node != null) {
			return node.getDelivery();
		} else
			return null;
	}

	private void initComponents() {
		addButton.setAction(addAction);
		editButton.setAction(editAction);
		deleteButton.setAction(deleteAction);

		automaticCheckBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Ticking the box recomputes the count at once; unticking leaves the last computed
				// value in the spinner for manual editing.
				shipmentCountSpinner.setEnabled(!automaticCheckBox
						.isSelected());
				shipmentCountSpinner.setValueTypesafe(calculateAutoQuantity());
				summaryLabel.setVisible(!automaticCheckBox.isSelected());
			}
		});
		shipmentCountSpinner.setEnabled(!automaticCheckBox.isSelected());

		// A tiny preferred viewport lets the layout, not the table's content, decide the scroll
		// pane's size.
		table.setPreferredScrollableViewportSize(new Dimension(10, 10));
		scrollPane.setViewportView(table);
		table.setSelectionModel(new DefaultListSelectionModel() {

			@Override
			public void setSelectionInterval(int index0, int index1) {
				// Rows whose delivery is not unsettled are ignored, so only open deliveries can be
				// selected; rows without a delivery stay selectable.
				PartialDelivery shipment = shipmentAt(index1);
				if (shipment != null && !shipment.isUnsettled()) {
					return;
				}
				super.setSelectionInterval(index0, index1);
			}

			@Override
			public int getSelectionMode() {
				// Only the reported mode is fixed, which the JTable consults to allow a single
				// selected row.
				return SINGLE_SELECTION;

			}
		});
		table.setDefaultEditor(Date.class, new DateCellEditor());

		table.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					@Override
					public void valueChanged(ListSelectionEvent e) {

						// the last row holds the totals and must not stay selected
						int row = table.getRowCount() - 1;
						if (e.getLastIndex() == row) {
							table.getSelectionModel().removeIndexInterval(row,
									row);
						}

						// Publishes the current choice to the controller as a one-element array;
						// when nothing is selected the array holds null.
						shipmentSelection.setSelectedDeliveries(new PartialDelivery[] { getSelectedDelivery() });
					}
				});

		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// A double-click edits only when the controller allows it, and with automatic mode
				// on the count is recomputed afterwards.
				if (e.getClickCount() >= 2) {
					PartialDelivery selected = getSelectedDelivery();
					if (selected != null) {
						if (shipmentSelection.isEditable(selected)) {
							editDelivery(selected);

							if (PartialDeliveryPanel.this.automaticCheckBox
									.isSelected()) {
								PartialDeliveryPanel.this.shipmentCountSpinner
										.setValueTypesafe(calculateAutoQuantity());
							}
						}
					}
				}

			}
		});
		table.setShowGrid(true);

		table.getTableHeader().setReorderingAllowed(false);

		ButtonBar bar = new ButtonBar();
		bar.addLeftButton(addButton);
		bar.addLeftButton(editButton);
		bar.addLeftButton(deleteButton);

		GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
		builder
				.add("Anzahl Sendungen gesamt (inkl. Aufzahlungen):")
				.add(shipmentCountSpinner).nextRow();
		builder.skip().add(automaticCheckBox, 3).nextRow();
		builder.add(summaryLabel, 5).nextRow();
		// The table spans five columns and takes all extra space in both directions; the other
		// rows keep their natural height.
		builder.add(scrollPane, 5, 1,
				GuiTableLayoutBuilder.HorizontalAlignment.FILL,
				GuiTableLayoutBuilder.VerticalAlignment.FILL)
				.letCurrentColumnGrow().letCurrentRowGrow().nextRow();
		builder.add(bar.getPanel()).nextRow();
		builder.setColumnSize(2, 80);
		builder.layout(this);

	}

	private final NumberSpinner shipmentCountSpinner = new NumberSpinner(1, 0, 2147483647,
			0);

	private final JCheckBox automaticCheckBox = new JCheckBox(
			"automatisch berechnen");

	private final JScrollPane scrollPane = new JScrollPane();

	@SuppressWarnings("serial")
	private final JTable table = new JTable() {

		@Override
		public Component prepareRenderer(TableCellRenderer renderer, int row,
				int column) {

			// Rows of settled deliveries are drawn disabled, matching the selection model that
			// refuses them; other rows are re-enabled because renderers are reused between cells.
			Component component = super
					.prepareRenderer(renderer, row, column);

			PartialDelivery shipment = shipmentAt(row);
			if (shipment != null) {
				component.setEnabled(shipment
						.isUnsettled());
			} else {
				component.setEnabled(true);
			}
			return component;
		}
	};
	private DeliveryTreeTableModel tableModel;
	private final JLabel summaryLabel = new JLabel();

	/**
	 * Sums the quantities shown in columns 3 and 4 of the last (totals) row.
	 */
	private int calculateAutoQuantity() {
		// An empty table gives 0.
		int row = table.getRowCount() - 1;
		if (row < 0) {
			return 0;
		}
		// Each cell's text is split on "<", the third piece is taken from its third character on,
		// normalized and parsed; text that lacks those pieces or a number makes this throw instead
		// of returning.
		String range3 = table.getValueAt(row, 3).toString().split("<")[2]
				.substring(2);
		String range4 = table.getValueAt(row, 4).toString().split("<")[2]
				.substring(2);

		return Integer.parseInt(StringUtils
				.normalizeNumber(range3, true))
				+ Integer.parseInt(StringUtils
						.normalizeNumber(range4, true));
	}

	private Binding totalBinding;
	private final PropertyChangeListener activeListener = new PropertyChangeListener() {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {

			// Reads the flag again from the context rather than from the event, so the step state
			// always matches the context.
			setStepEnabled(project.getContext().isPartialDeliveryActive());
		}
	};

	private final PropertyChangeListener editableListener = new PropertyChangeListener() {

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			boolean editable = (Boolean) evt.getNewValue();
			// Delete also needs more than one partial delivery, so the last one can never be
			// removed.
			deleteAction.setEnabled(editable
					&& project.getContext().getPartialDeliveries().size() > 1);
			editAction.setEnabled(editable);

		}
	};

	private final PropertyChangeListener deliveryListener = new PropertyChangeListener() {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// Only adding and deleting deliveries change the row count and list size that
			// updateButtons uses; other property changes are ignored.
			if (evt.getPropertyName().equals("neueTeileinlieferung")
					|| evt.getPropertyName().equals("teileinlieferungGeloescht")) {
				updateButtons();
			}
		}
	};

	private ObservableProject shipmentSelection;

	private void bindTotal() {
		// Clears any earlier binding and listeners first, so calling activate twice does not
		// register them twice.
		unbindAll();

		totalBinding = Binder.bind(shipmentCountSpinner, project.getContext().getPartialDeliveries(),
				"sendungenGesamt", new BindingListener() {
					@Override
					public void commit(Object source) {
						// A committed spinner value is written to the list and the
						// remaining-shipments text is recalculated straight away.
						project.getContext().getPartialDeliveries().setShipmentCount(shipmentCountSpinner
								.getValueAsInt());
						updateSummary();
					}

					@Override
					public void rollback(Object source, String message) {
						// On rejection the spinner is reset to the count the list still holds.
						shipmentCountSpinner.setValueTypesafe(project.getContext().getPartialDeliveries()
								.getShipmentCount());
					}
				});
		totalBinding.start();
		project.getContext().getPartialDeliveries().addPropertyChangeListener(
				deliveryListener);
		shipmentSelection.addPropertyChangeListener("all_selected_teileinlieferungen_editable", editableListener);
	}
	
	private final BeanListener<PropertyChangeEvent> shipmentListener = new BeanListener<PropertyChangeEvent>() {
		@Override
		public void onChange(PropertyChangeEvent event) {
			// Only changes to "sendungen" alter the quantities that the summary compares against.
			if ("sendungen".equals(event.getPropertyName())) {
				updateSummary();
			}
		}
	};

	void refresh() {
		// The listener is removed before it is added, so repeated refresh calls leave exactly one
		// registration on the event bus.
		removeShipmentListener();
		
		project.getContext().getEventBus().addListener(PropertyChangeEvent.class, shipmentListener);
		
		if (automaticCheckBox.isSelected()) {
			shipmentCountSpinner.setValueTypesafe(calculateAutoQuantity());
		}
		updateSummary();
	}

	@Override
	protected void editDelivery(PartialDelivery delivery) {
		super.editDelivery(delivery);
		// Editing can change the totals row, so the derived count and summary are refreshed.
		refresh();
	}
	
	private void unbindAll() {
		// Stopping the binding ends the spinner-to-list link before the list listener is detached.
		if (totalBinding != null) {
			totalBinding.stop();
			totalBinding = null;
		}
		removeShipmentListener();
		
		project.getContext().getPartialDeliveries().removePropertyChangeListener(
				deliveryListener);
		shipmentSelection.removePropertyChangeListener("all_selected_teileinlieferungen_editable", editableListener);
	}

	private void removeShipmentListener() {
		
		project.getContext().getEventBus().removeListener(PropertyChangeEvent.class, shipmentListener);
		
	}

	public DeliveryTreeTableModel.RowNode getSelectedEntry() {
		// With no selection, -1 is passed on to nodeAtRow.
		int selectedRow = table.getSelectedRow();
		return tableModel.nodeAtRow(selectedRow);
	}
	
	public void setTableModel(PartialDeliveryList list) {
		if (tableModel != null) {
			// The table is first switched to an empty model so it stops referencing the old model
			// before that is disposed.
			table
					.setModel(new DefaultTableModel());
			tableModel.dispose();
			tableModel = null;
		}
		if (list != null) {
			// The list argument is only tested for null; the rows are built from
			// project.getContext(), and column 0 gets a minimum width of 200.
			tableModel = new DeliveryTreeTableModel(project.getContext(), false);
			table.setModel(tableModel);
			table
					.getColumnModel().getColumn(0).setMinWidth(200);
		}

	}

	private void updateButtons() {
		// With an empty table nothing can be edited or deleted; otherwise edit keeps whatever
		// state the editable listener last set.
		if (table.getRowCount() == 0) {
			deleteAction.setEnabled(false);
			editAction.setEnabled(false);
		} else {
			deleteAction.setEnabled(project.getContext().getPartialDeliveries().size() > 1);
		}

		addButton.setEnabled(true);
	}

	private void updateSummary() {
		// The difference is the list's shipment count minus the total quantity for
		// ProductType.INFOPOST_NATIONAL. For example, 105 and 100 give 5 and the plural branch,
		// 101 and 100 give 1, 100 and 100 give 0, and 98 and 100 give -2, which falls into the
		// first branch like any value below zero.
		int differenz = project.getContext().getPartialDeliveries()
				.getShipmentCount()
				- project.getContext().getQuantities()
						.getTotalQuantity(ProductType.INFOPOST_NATIONAL).getGesamt();
		summaryLabel
				.setText(MessageFormat
						.format(
								"{0, choice, -1#Die Sendungen in Teileinlieferungen übersteigen die Gesamtmenge.|0#Alle Sendungen sind verteilt.|1#Eine Sendung ist noch nicht verteilt.|1<{0} Sendungen sind noch nicht verteilt.}",
								differenz));
	}

	@Override
	protected Insert getSelectedVariant() {
		// The selected row's part is returned, or null when no row is selected.
		DeliveryTreeTableModel.RowNode node = getSelectedEntry();
		Insert variant = null;
		if (node != null) {
			variant = node.getPart();
		}
		return variant;
	}

	@Override
	protected PartialDelivery getSelectedDelivery() {
		DeliveryTreeTableModel.RowNode node = getSelectedEntry();
		PartialDelivery delivery = null;
		if (node != null) {
			delivery = node.getDelivery();
		}
		return delivery;
	}
	@Override
	protected void addDelivery() {
		// After adding, refresh recomputes the derived count and summary from the new totals row.
		super.addDelivery();
		refresh();
	}
	@Override
	protected void deleteDelivery(PartialDelivery delivery) {
		super.deleteDelivery(delivery);
		refresh();
	}

	@Override
	public void applyLabels(String... data) {

		// Each control is named within this section, so it can be found by that name together with
		// the section.
		String section = "Teileinlieferung";
		UiUtils.assignName(addButton, "Hinzufuegen",
				section);
		UiUtils.assignName(editButton, "Bearbeiten", section);
		UiUtils.assignName(deleteButton, "Loeschen", section);

		UiUtils.assignName(shipmentCountSpinner,
				"AnzahlSendungenGesamt", section);
		UiUtils.assignName(automaticCheckBox, "AutomatischBerechnen",
				section);

		UiUtils.assignName(table, "Tabelle", section);
		

	}

}
