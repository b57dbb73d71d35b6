/*
 * A wizard page that shows a ParcelDimensionsPanel for item dimensions, with the extended paper
 * formats, and a unit chooser above it. buildLayout enables the editor only when
 * project.checkDimensionsEditable() reports valid, takes the chooser's unit from that same result,
 * adds the chooser unless it is hidden, lays out the page and refreshes it. The tab controller
 * reaches the editor through getModel, setValue and setSelectedValue.
 */
package de.syrezo.rubens.project.dispatch.ui;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.common.ui.FormField;
import de.syrezo.rubens.common.ui.IconLoader;
import de.syrezo.rubens.core.ui.fields.ValueEditor;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.project.format.PaperFormat;
import de.syrezo.rubens.project.steps.ParcelDimensionsPanel;
import de.syrezo.rubens.wizard.Page;

import javax.swing.ImageIcon;

class MeasureView extends Page implements Configurable {

	private static final long serialVersionUID = 1L;

	private final AbstractAmOrder project;
	private final FormField unitChooser = new FormField();
	/**
	 * The same object is returned by getModel, so listeners added there watch this panel.
	 */
	protected ParcelDimensionsPanel editor = new ParcelDimensionsPanel(true);

	MeasureView(final AbstractAmOrder project) {
		// formats setzen wir direkt dran
		this.editor.setFormats(PaperFormat.extendedSizes());
		this.project = project;
	}

	@Override
	public ImageIcon getSmallIcon() {
		return IconLoader.load("images/x28/masse.png");
	}

	@Override
	public ImageIcon getLargeIcon() {
		return IconLoader.load("images/steps/masse.jpg");
	}

	@Override
	public String getPageTitle() {
		return "Maße";
	}

	@Override
	public void buildLayout() {
		final GuiTableLayoutBuilder table = new GuiTableLayoutBuilder();
		// The editor is usable only when checkDimensionsEditable reports valid; its unit also fills
		// the chooser.
		editor.getComponent().setEnabled(project.checkDimensionsEditable().isValid());
		unitChooser.setValue(project.checkDimensionsEditable().getUnit());
		// A hidden chooser is left out of the layout, and the editor then takes the first row.
		if (!unitChooser.isHidden()) {
			table.add(unitChooser).nextRow();
		}
		table.add(editor.getComponent()).letCurrentColumnGrow().nextRow();

		table.layout(this);
		refresh();
	}

	ValueEditor<ItemDimensions> getModel() {
		return editor;
	}
	
	public void setValue(ItemDimensions value) {
		// Sets the editor's maximum, not its value; the value goes through setSelectedValue.
		editor.applyMaximum(value);
	}

	public void setSelectedValue(ItemDimensions value) {
		editor.setValue(value);
	}

	@Override
	public void setHeaders(final String... headers) {
		// The passed headers are ignored; the editor always gets the single fixed header "Masse".
		editor.localize(new String[] { "Masse" });
	}

}
