/*
 * Panel holding one dimensions field preloaded with the standard paper sizes. When initialize
 * runs, the field is enabled according to the project's dimensions permission, and a restriction
 * message row is placed above it when there is a message. The presenter reads and writes the field
 * through getMeasurementTable and changes its entries through addMeasurement and
 * removeMeasurement.
 */
package de.syrezo.rubens.project.dialogs;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.brochure.ContentPanel;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.swing.RestrictionPanel;
import de.syrezo.rubens.form.FormField;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.format.PaperFormat;
import de.syrezo.rubens.project.format.ItemDimensions;

import javax.swing.ImageIcon;

/**
 * Panel for the parcel dimensions of a project.
 */
class MeasurementsView extends ContentPanel implements MessageHandler {

	private static final long serialVersionUID = 1L;
	private final ProjectContext project;
	private final RestrictionPanel placeholder = new RestrictionPanel();
	/**
	 * Created in the constructor and returned as a FormField, so the presenter sees only value and
	 * listener access.
	 */
	protected DimensionsField measurementTable;

	MeasurementsView(final ProjectContext project) {
		measurementTable = new DimensionsField(true);
		measurementTable.setStandardSizes(PaperFormat.standardSizes());
		this.project = project;
	}

	@Override
	public ImageIcon getIcon() {
		return IconUtil.loadIcon("images/x28/masse.png");
	}

	@Override
	public ImageIcon getLargeIcon() {
		return IconUtil.loadIcon("images/steps/masse.jpg");
	}

	@Override
	public String getDescription() {
		return "Maße";
	}

	@Override
	public void initialize() {
		final GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
		// The permission is read only when initialize runs; a later change shows only after
		// initialize runs again.
		measurementTable.getComponent().setEnabled(project.getDimensionsPermission().isGranted());
		placeholder.setMessage(project.getDimensionsPermission().getRestriction());
		// The restriction row is added only when the placeholder holds a message.
		if (!placeholder.isEmpty()) {
			builder.add(placeholder).nextRow();
		}
		// The field's column is set to grow with the panel.
		builder.add(measurementTable.getComponent()).letCurrentColumnGrow().nextRow();
		builder.layout(this);
		finishLayout();
	}

	FormField<ItemDimensions> getMeasurementTable() {
		return measurementTable;
	}

	/**
	 * Adds the given dimensions to the field's entries.
	 */
	public void addMeasurement(final ItemDimensions parcelDimensions) {
		measurementTable.addDimensions(parcelDimensions);
	}

	/**
	 * Passes the dimensions to the field's setValue, which makes them the field's current value.
	 */
	public void removeMeasurement(final ItemDimensions parcelDimensions) {
		measurementTable.setValue(parcelDimensions);
	}

	@Override
	public void assignComponentNames(final String... args) {
		final String prefix = "Masse";
		measurementTable.assignComponentNames(prefix);
	}
}
