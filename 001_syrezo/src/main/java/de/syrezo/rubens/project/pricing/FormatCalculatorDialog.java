/*
 * Shows a format calculator panel inside an OK/Cancel dialog and passes the panel's current
 * selection to the caller through delegating getters and setters: product, destination, shipment
 * type, format, dimensions and the surcharge flag. The dialog keeps a read-only view of the given
 * products and hands it to the panel while building its layout, then packs and localizes the
 * dialog.
 */
package de.syrezo.rubens.project.pricing;

import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.swing.OkCancelDialog;
import de.syrezo.rubens.common.ui.Configurable;

import java.awt.BorderLayout;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class FormatCalculatorDialog extends OkCancelDialog implements Configurable {

	private static final long serialVersionUID = 1L;

	private FormatCalculatorPanel panel;

	/**
	 * Read-only view of the caller's collection, so later changes the caller makes to that
	 * collection still show through it.
	 */
	private Collection<ProductType> projects;

	public FormatCalculatorDialog(JDialog parent, Collection<ProductType> projects) {
		super(parent);
		initialize(projects);
	}

	public FormatCalculatorDialog(JFrame parent, Collection<ProductType> projects) {
		super(parent);
		initialize(projects);
	}

	/**
	 * Order matters: buildLayout creates the panel that pack sizes and localize addresses, so
	 * neither may run before it.
	 */
	private void initialize(Collection<ProductType> projects) {
		this.projects = Collections.unmodifiableCollection(projects);
		buildLayout();
		pack();
		localize();
	}

	public void setSelection(ProductType type, Region option) {
		panel.setSelection(type, option);
	}

	public ProductType getProject() {
		return panel.getProject();
	}

	/**
	 * The destination is the region half of the product entry chosen in the panel.
	 */
	public Region getDestination() {
		return panel.getOption();
	}

	public void setService(ShipmentType service) {
		panel.setService(service);
	}

	public ShipmentType getService() {
		return panel.getService();
	}

	public ShipmentFormat getPriceType() {
		return panel.getPriceType();
	}

	public ItemDimensions getDimensions() {
		return panel.getDimensions();
	}

	public boolean isSurcharged() {
		return panel.isSurcharged();
	}

	/**
	 * Passing true for locked disables the date field so the user cannot edit the caller's date;
	 * the panel then recalculates everything for that date.
	 */
	public void setDate(Date date, boolean locked) {
		panel.setDate(date, locked);
	}

	private void buildLayout() {
		BorderLayout ownerLayout = new BorderLayout();
		getContentPanel().setLayout(ownerLayout);
		setResizable(false);

		setTitle("Formatkalkulator");

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		panel = new FormatCalculatorPanel();
		getContentPanel().add(panel, BorderLayout.CENTER);

		panel.setProjects(projects);
	}

	// Both supertypes name this hook; the dialog names its components as Configurable does.
	@Override
	public void assignComponentNames(String... keys) {
		Configurable.super.assignComponentNames(keys);
	}

	@Override
	public void localize(String... keys) {
		// The keys passed in are ignored; the prefix is derived from the dialog title, so changing
		// the title changes every lookup key the panel uses.
		String prefix = null;
		prefix = StringUtils.toKey(getTitle());
		panel.localize(prefix);
	}
}
