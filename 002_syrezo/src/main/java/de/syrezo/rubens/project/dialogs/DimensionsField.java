package de.syrezo.rubens.project.dialogs;

import de.syrezo.rubens.form.FormField;
import de.syrezo.rubens.form.ValueListener;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.project.format.PaperFormat;
import de.syrezo.rubens.project.steps.ParcelDimensionsPanel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * The dimensions of one item as a form field: format, length, width, height and weight, the format
 * chosen from a list of sizes.
 */
class DimensionsField implements FormField<ItemDimensions> {

	private final ParcelDimensionsPanel panel;
	private final List<PaperFormat> sizes = new ArrayList<PaperFormat>();

	DimensionsField(final boolean compact) {
		panel = new ParcelDimensionsPanel(compact);
	}

	/**
	 * The formats offered; the custom format stays last.
	 */
	void setStandardSizes(final List<PaperFormat> standardSizes) {
		sizes.clear();
		sizes.addAll(standardSizes);
		sizes.remove(PaperFormat.CUSTOM);
		sizes.add(PaperFormat.CUSTOM);
		panel.setFormats(sizes);
	}

	/**
	 * Offers the format of the given dimensions too, when it is a known one not offered yet.
	 */
	void addDimensions(final ItemDimensions dimensions) {
		if (dimensions == null || dimensions.getLength() == null || dimensions.getWidth() == null) {
			return;
		}
		final PaperFormat format = PaperFormat.findByDimensions(dimensions.getWidth().getMillimeters().intValue(),
				dimensions.getLength().getMillimeters().intValue());
		if (!sizes.contains(format)) {
			sizes.add(sizes.isEmpty() ? 0 : sizes.size() - 1, format);
			panel.setFormats(sizes);
		}
	}

	void assignComponentNames(final String... names) {
		panel.localize(names);
	}

	@Override
	public JComponent getComponent() {
		return panel;
	}

	@Override
	public void setEnabled(final boolean enabled) {
		panel.setEnabled(enabled);
	}

	@Override
	public void addListener(final ValueListener<ItemDimensions> listener) {
		panel.addListener(listener);
	}

	@Override
	public void removeListener(final ValueListener<ItemDimensions> listener) {
		panel.removeListener(listener);
	}

	@Override
	public void clearListeners() {
		panel.removeAllListeners();
	}

	@Override
	public void setValue(final ItemDimensions value) {
		panel.applyDimensions(value);
	}

	@Override
	public ItemDimensions getValue() {
		return panel.getDimensions();
	}

	@Override
	public void setName(final String name) {
		panel.setName(name);
	}
}
