/*
 * Edits a shipment part variant in a dialog. The name, and optionally the thickness and weight,
 * are bound to a working copy of the part, and applyChanges copies that copy back onto the
 * original. The constructor builds the layout, binds the widgets, widens the spinner limits around
 * the bound values and names the components, in that order. When the project has no partial
 * deliveries, the dialog also embeds a quantities panel for the original part, which is saved
 * together with the variant.
 */
package de.syrezo.rubens.project.discounts;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.Insert;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.rubens.project.ShippingOptionsPanel;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.common.ui.AbstractDialog;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.observable.Binder;
import de.syrezo.rubens.observable.BindingListener;
import de.syrezo.quantity.Length;
import de.syrezo.quantity.Mass;

import javax.swing.JFrame;
import javax.swing.JTextField;

public class PartVariantDialog extends AbstractDialog implements Configurable {

	private static final long serialVersionUID = 1L;
	
	private final ShippingOptionsPanel context;
	private final Insert originalPart;
	/**
	 * The widgets edit this copy, and its changes reach the original only through applyChanges.
	 */
	private final Insert workingPart;
	private final NumberSpinner weightSpinner;
	private final NumberSpinner thicknessSpinner;
	private final JTextField nameField;
	private final MailingProject project;
	private final boolean showDimensions;
	/**
	 * Null when the project has partial deliveries, so every use checks for null first.
	 */
	private ShipmentQuantitiesPanel partsPanel;
	
	public PartVariantDialog(JFrame owner, ShippingOptionsPanel context, Insert p, boolean showDimensions) {
		super(owner);
		this.weightSpinner = new NumberSpinner(1D, 1D, 2000D);
		this.thicknessSpinner = new NumberSpinner(1D, 0D, 1000000D);
		this.nameField = new JTextField();
		this.context = context;
		this.project = context.getContext();
		this.originalPart = p;
		this.workingPart = new Insert(p);
		this.showDimensions = showDimensions;
		buildLayout();
		bindFields();
		// Runs after bindFields so the limits are computed from the spinner values as set by
		// binding.
		applyLimits();
		assignNames();
	}

	private void applyLimits() {
		applyMinimums(context.getMinFormat());
		applyMaximums(context.getMaxFormat());
	}

	/**
	 * Each minimum is the lower of the format minimum and the current value, so a part already
	 * below the format keeps its value. With a format minimum of 5 g and a 3 g part, the weight
	 * minimum becomes 3 g.
	 */
	private void applyMinimums(ItemDimensions minFormat) {
		thicknessSpinner.setMinimum(Math.min(minFormat.getThickness().getMillimeters().doubleValue(), thicknessSpinner.getValueAsDouble()));
		weightSpinner.setMinimum(Math.min(minFormat.getWeight().getGrams().doubleValue(), weightSpinner.getValueAsDouble()));		
	}
	
	/**
	 * Each maximum is the higher of the format maximum and the current value. A 1200 g part with a
	 * format maximum of 1000 g gets a maximum of 1200 g.
	 */
	private void applyMaximums(ItemDimensions maxFormat) {
		thicknessSpinner.setMaximum(Math.max(maxFormat.getThickness().getMillimeters().doubleValue(), thicknessSpinner.getValueAsDouble()));
		weightSpinner.setMaximum(Math.max(maxFormat.getWeight().getGrams().doubleValue(), weightSpinner.getValueAsDouble()));
	}	

	private void bindFields() {
		Binder.bind(nameField, workingPart, "name", new BindingListener() {
			@Override
			public void propertyChanged(Object widget, String propertyName) {
				nameField.setText(workingPart.getDisplayName());
				updateTitle();
			}
			
			@Override
			public void widgetChanged(Object widget) {
				workingPart.setName(nameField.getText());
				updateTitle();
			}
		}).refresh();
		
		// Thickness and weight are both bound to the size property. Each spinner replaces the
		// whole size with only its own dimension changed, and each listener's propertyChanged
		// reloads its spinner from the size.
		Binder.bind(thicknessSpinner, workingPart, "groesse", new BindingListener() {
			@Override
			public void propertyChanged(Object widget, String propertyName) {
				thicknessSpinner.setValueTypesafe(workingPart.getSize().getThickness().getMillimeters().doubleValue());
			}
			
			@Override
			public void widgetChanged(Object widget) {
				ItemDimensions s = workingPart.getSize().withThickness(Length.ofMillimeters(thicknessSpinner.getValueAsDouble()));
				workingPart.setSize(s);
			}
		}).refresh();
		
		Binder.bind(weightSpinner, workingPart, "groesse", new BindingListener() {
			@Override
			public void propertyChanged(Object widget, String propertyName) {
				weightSpinner.setValueTypesafe(workingPart.getSize().getWeight().getGrams().doubleValue());
			}
			
			@Override
			public void widgetChanged(Object widget) {
				ItemDimensions s = workingPart.getSize().withWeight(Mass.ofGrams(weightSpinner.getValueAsDouble()));
				workingPart.setSize(s);
			}
		}).refresh();	
	}
	
	/**
	 * Shows the quoted display name, so a part named Flyer gives the title Variante "Flyer".
	 */
	protected void updateTitle() {
		setTitle("Variante \"" + workingPart.getDisplayName() + "\"");
	}

	private void buildLayout() {
		weightSpinner.setValueTypesafe(20);
		GuiTableLayoutBuilder b = new GuiTableLayoutBuilder();

		b.add("Name:").add(nameField, 3, 1).nextRow();
		if (showDimensions) {
			b.add("Dicke:").add(thicknessSpinner).add("mm").nextRow();
			b.add("Gewicht:").add(weightSpinner).add("g").nextRow();
		}

		// The quantities panel works on the original part, not the working copy, and spans seven
		// columns, growing with the dialog.
		if (!project.hasPartDeliveries()) {
			partsPanel = new ShipmentQuantitiesPanel(context, originalPart, false);
			b.add(partsPanel, 7, 1, GuiTableLayoutBuilder.HorizontalAlignment.FILL,
					GuiTableLayoutBuilder.VerticalAlignment.FILL).letCurrentColumnGrow().letCurrentRowGrow();
		}

		b.setColumnSize(2, 90);
		b.setColumnSize(4, 60);
		
		b.layout(super.getContentPanel());
	}

	@Override
	protected boolean applyChanges() {
		if (partsPanel != null) {
			partsPanel.save();
		}
		originalPart.copyFrom(workingPart);
		return true;
	}

	@Override
	public void assignNames(String... elements) {
		String identifier = "Variante";
		super.assignNames(elements);
		UiUtils.nameComponent(nameField, "Name", identifier);
		UiUtils.nameComponent(thicknessSpinner, "Dicke", identifier);
		UiUtils.nameComponent(weightSpinner, "Gewicht", identifier);
		if (partsPanel != null) {
			partsPanel.assignNames(identifier);
		}
	}
	
}
