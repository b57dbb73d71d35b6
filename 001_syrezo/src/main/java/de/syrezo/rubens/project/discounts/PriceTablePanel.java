package de.syrezo.rubens.project.discounts;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.Insert;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.binding.EventObserver;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.observable.ObservableBean;
import de.syrezo.rubens.project.ItemBase;
import de.syrezo.rubens.project.ShippingOptionsPanel;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Shows the postage of each product of the project by its format ({@link PostageTableModel}), with
 * the sum. The table follows the project's changes, and those of its quantities and shipments,
 * until the panel is released.
 */
public class PriceTablePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final ObservableBean source;
	private final MailingProject context;
	private final JTable table = new JTable();
	private final PropertyChangeListener projectListener = event -> reload();
	private final EventObserver<PropertyChangeEvent> quantityListener = event -> {
		if (event.getSource() instanceof ItemBase || event.getSource() instanceof Insert) {
			reload();
		}
	};

	public PriceTablePanel(ShippingOptionsPanel item) {
		this.source = item;
		this.context = item.getContext();
		table.setFocusable(false);
		table.setRowSelectionAllowed(false);
		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.setPreferredSize(new Dimension(1, table.getRowHeight() * 5));
		GuiTableLayoutBuilder builder = GuiTableLayoutBuilder.createWithoutMargins();
		builder.add(scrollPane, GuiTableLayoutBuilder.HorizontalAlignment.FILL,
				GuiTableLayoutBuilder.VerticalAlignment.FILL).letCurrentColumnGrow().letCurrentRowGrow();
		builder.layout(this);
		reload();
		source.addPropertyChangeListener(projectListener);
		context.getEventBus().subscribe(PropertyChangeEvent.class, quantityListener);
	}

	private void reload() {
		table.setModel(new PostageTableModel(context));
	}

	/**
	 * Registers the table's name under the given resource group.
	 */
	public void updateTexts(String group) {
		UiUtils.assignName(table, "Preise", group);
	}

	/**
	 * Stops following the project.
	 */
	public void release() {
		source.removePropertyChangeListener(projectListener);
		context.getEventBus().unsubscribe(PropertyChangeEvent.class, quantityListener);
	}

	/**
	 * Releases the panel; it is not shown again afterwards.
	 */
	public void dispose() {
		release();
	}
}
