/*
 * Builds a Swing form of six integer spinners that edit counts on a PackagingUnit: shipments,
 * surcharges, LR and PLZ containers, and LZ and LR pallets. Each spinner sits next to a read-only
 * field showing the same count from an optional second unit, and that column and its headers are
 * hidden when no second unit is given. The constructor lays out the grid, applies that visibility,
 * then binds every spinner in both directions to the first unit through BindingFactory. The
 * bindings are kept in fields so that unbindValues, called from dispose and at the start of
 * bindValues, can release them. addNote adds further labels on new rows of the same builder.
 */
package de.syrezo.rubens.project.delivery;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.gui.numberfields.NumberTextField;
import de.syrezo.postage.catalog.PackagingUnit;
import de.syrezo.rubens.binding.Binding;
import de.syrezo.rubens.binding.BindingFactory;
import de.syrezo.rubens.binding.BindingTarget;
import de.syrezo.rubens.core.Formats;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.MessageHandler;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The panel used to enter Infopost National data into the UI.
 */
public class InfopostNationalPanel extends SpinnerNotePanel
implements MessageHandler
{

	/**
	 * Kept as a field rather than a local because addNote keeps adding rows to this builder after
	 * the constructor has laid it out.
	 */
	private GuiTableLayoutBuilder layoutBuilder;

	private JLabel shipmentsLabel = new JLabel("Sendungen:");
	private JLabel currentValuesLabel = new JLabel("aktuelle Werte:");
	/**
	 * All six spinners share the same arguments; the Integer.MAX_VALUE argument, cast to double,
	 * matches the int that the bindings read back with getValueAsInt.
	 */
	private NumberSpinner shipmentsSpinner     = new NumberSpinner(1D, 0D, (double) Integer.MAX_VALUE, 0);
	private NumberSpinner surchargeSpinner     = new NumberSpinner(1D, 0D, (double) Integer.MAX_VALUE, 0);
	private NumberSpinner lrContainerSpinner   = new NumberSpinner(1D, 0D, (double) Integer.MAX_VALUE, 0);
	private NumberSpinner plzContainerSpinner  = new NumberSpinner(1D, 0D, (double) Integer.MAX_VALUE, 0);
	private NumberSpinner lzPalletSpinner      = new NumberSpinner(1D, 0D, (double) Integer.MAX_VALUE, 0);
	private NumberSpinner lrPalletSpinner      = new NumberSpinner(1D, 0D, (double) Integer.MAX_VALUE, 0);

	private JLabel originalLabel = new JLabel("ursprünglich:");
	/**
	 * Display-only counterparts of the spinners, filled once with formatted values from
	 * originalData in bindValues and never bound, so later changes to originalData are not
	 * reflected.
	 */
	private JTextField shipmentsOriginalField     = new NumberTextField(0d, (double) Integer.MAX_VALUE);
	private JTextField surchargeOriginalField     = new NumberTextField(0d, (double) Integer.MAX_VALUE);
	private JTextField lrContainerOriginalField   = new NumberTextField(0d, (double) Integer.MAX_VALUE);
	private JTextField plzContainerOriginalField  = new NumberTextField(0d, (double) Integer.MAX_VALUE);
	private JTextField lzPalletOriginalField      = new NumberTextField(0d, (double) Integer.MAX_VALUE);
	private JTextField lrPalletOriginalField      = new NumberTextField(0d, (double) Integer.MAX_VALUE);

	/**
	 * One binding per spinner; each is non-null only between bindValues and unbindValues.
	 */
	private Binding shipmentsBinding;
	private Binding surchargeBinding;
	private Binding lrContainerBinding;
	private Binding plzContainerBinding;
	private Binding lzPalletBinding;
	private Binding lrPalletBinding;

	/**
	 * shipmentData is the unit being edited; originalData is only read for display and may be
	 * null, which hasOriginalData uses to decide whether the comparison column appears.
	 */
	private final PackagingUnit shipmentData;
	private final PackagingUnit originalData;
	private final AgbPeriod projectContext;

	public InfopostNationalPanel(PackagingUnit shipmentData, PackagingUnit originalData, AgbPeriod context) {
		this.shipmentData = shipmentData;
		this.originalData = originalData;
		this.projectContext = context;

		// Layout runs first because it creates layoutBuilder, which addNote relies on; binding
		// comes last and loads the model values into the already placed spinners.
		buildLayout();
		updateFieldVisibility();
		bindValues();
	}

	private void buildLayout() {
		// only the spinners are editable, display fields are read-only
		shipmentsOriginalField.setEditable(false);
		surchargeOriginalField.setEditable(false);
		lrContainerOriginalField.setEditable(false);
		plzContainerOriginalField.setEditable(false);
		lzPalletOriginalField.setEditable(false);
		lrPalletOriginalField.setEditable(false);

		// prepare
		boolean hasOriginal = hasOriginalData();

		layoutBuilder = GuiTableLayoutBuilder.createWithoutMargins();
		layoutBuilder.setGapRowHeight(2);
		layoutBuilder.setBottomMargin(5);

		// build table
		int separatorColumns = 7;
		layoutBuilder
		.addSeparator(getSeparatorTitle(), separatorColumns).letCurrentColumnGrow()
		.nextRow();

		// skip() leaves the label column empty, so the two headers sit directly above the spinner
		// column and the original-value column.
		if (hasOriginal) {
			// header columns for spinners and original values
			layoutBuilder.skip().add(currentValuesLabel).add(originalLabel)
			.nextRow();
		}

		layoutBuilder
		.add(shipmentsLabel).add(shipmentsSpinner).add(shipmentsOriginalField)
		.nextRow();

		// The second nextRow adds an empty row, separating shipments and surcharges from the
		// container rows; the same is done after the PLZ row to set the pallet rows apart.
		layoutBuilder
		.add("Aufzahlungen:").add(surchargeSpinner).add(surchargeOriginalField)
		.nextRow()
		.nextRow();

		layoutBuilder
		.add("in LR-Behältern/-Bunden:").add(lrContainerSpinner).add(lrContainerOriginalField)
		.nextRow();
		layoutBuilder
		.add("in PLZ-Behältern/-Bunden:").add(plzContainerSpinner).add(plzContainerOriginalField)
		.nextRow()
		.nextRow();

		layoutBuilder
		.add("auf LZ-Paletten:").add(lzPalletSpinner).add(lzPalletOriginalField)
		.nextRow();
		layoutBuilder
		.add("auf LR-Paletten:").add(lrPalletSpinner).add(lrPalletOriginalField)
		.nextRow();

		// When the count is fixed the spinner and its label are disabled, but the spinner is still
		// bound below, so it keeps showing the model's value.
		if (shipmentData.isShipmentCountFixed()) {
			disableSpinnerAndLabel(shipmentsSpinner, shipmentsLabel);
		}

		layoutBuilder.setColumnSize(0, 90);
		layoutBuilder.setColumnSize(2, 80);
		layoutBuilder.setColumnSize(4, 80);

		layoutBuilder.layout(this);
	}

	/**
	 * The separator title comes from the product type and depends on the AgbPeriod passed to the
	 * constructor.
	 */
	private String getSeparatorTitle() {
		return ProductType.INFOPOST_NATIONAL.getTitle(projectContext);
	}

	private void bindValues() {
		// Unbinding first means a repeated call replaces the six bindings instead of leaving the
		// old ones attached to the spinners.
		unbindValues();
		if (shipmentData != null) {
			// The string names the model property for the binding; setValue writes the spinner's
			// int into the unit, and setPropertyValue reads the unit's value back into the
			// spinner. The other five bindings follow the same pattern.
			shipmentsBinding = BindingFactory.bind(shipmentsSpinner, shipmentData, "sendungen", new BindingTarget() {
				@Override
				public void setValue(Object argument) {
					shipmentData.setSendungen(shipmentsSpinner.getValueAsInt());
				}

				@Override
				public void setPropertyValue(Object argument, String path) {
					shipmentsSpinner.setValueTypesafe(shipmentData.getSendungen());
				}
			});
			// Called right after binding so that the spinner starts out in step with the model
			// rather than with its own initial value.
			shipmentsBinding.modelChanged();

			surchargeBinding = BindingFactory.bind(surchargeSpinner, shipmentData, "aufzahlungen", new BindingTarget() {
				@Override
				public void setValue(Object argument) {
					shipmentData.setAufzahlungen(surchargeSpinner.getValueAsInt());
				}

				@Override
				public void setPropertyValue(Object argument, String path) {
					surchargeSpinner.setValueTypesafe(shipmentData.getAufzahlungen());
				}
			});
			surchargeBinding.modelChanged();

			lrContainerBinding = BindingFactory.bind(lrContainerSpinner, shipmentData, "gebindeLR", new BindingTarget() {
				@Override
				public void setValue(Object argument) {
					shipmentData.setGebindeLR(lrContainerSpinner.getValueAsInt());
				}

				@Override
				public void setPropertyValue(Object argument, String path) {
					lrContainerSpinner.setValueTypesafe(shipmentData.getGebindeLR());
				}
			});
			lrContainerBinding.modelChanged();

			plzContainerBinding = BindingFactory.bind(plzContainerSpinner, shipmentData, "gebindePLZ", new BindingTarget() {
				@Override
				public void setValue(Object argument) {
					shipmentData.setGebindePLZ(plzContainerSpinner.getValueAsInt());
				}

				@Override
				public void setPropertyValue(Object argument, String path) {
					plzContainerSpinner.setValueTypesafe(shipmentData.getGebindePLZ());
				}
			});
			plzContainerBinding.modelChanged();

			lzPalletBinding = BindingFactory.bind(lzPalletSpinner, shipmentData, "palettenLZ", new BindingTarget() {
				@Override
				public void setValue(Object argument) {
					shipmentData.setPalettenLZ(lzPalletSpinner.getValueAsInt());
				}

				@Override
				public void setPropertyValue(Object argument, String path) {
					lzPalletSpinner.setValueTypesafe(shipmentData.getPalettenLZ());
				}
			});
			lzPalletBinding.modelChanged();

			lrPalletBinding = BindingFactory.bind(lrPalletSpinner, shipmentData, "palettenLR", new BindingTarget() {
				@Override
				public void setValue(Object argument) {
					shipmentData.setPalettenLR(lrPalletSpinner.getValueAsInt());
				}

				@Override
				public void setPropertyValue(Object argument, String path) {
					lrPalletSpinner.setValueTypesafe(shipmentData.getPalettenLR());
				}
			});
			lrPalletBinding.modelChanged();

			// Original values are formatted once at bind time, e.g. a count of 1500 passes through
			// Formats.formatInteger before display.
			if (originalData != null) {
				shipmentsOriginalField.setText(Formats.formatInteger(originalData.getSendungen()));
				surchargeOriginalField.setText(Formats.formatInteger(originalData.getAufzahlungen()));
				lrContainerOriginalField.setText(Formats.formatInteger(originalData.getGebindeLR()));
				plzContainerOriginalField.setText(Formats.formatInteger(originalData.getGebindePLZ()));
				lzPalletOriginalField.setText(Formats.formatInteger(originalData.getPalettenLZ()));
				lrPalletOriginalField.setText(Formats.formatInteger(originalData.getPalettenLR()));
			}
		}
	}

	/**
	 * The header labels and all six original fields toggle together, so with no original unit only
	 * the label and spinner columns are visible.
	 */
	private void updateFieldVisibility() {
		// prepare
		boolean hasOriginal = hasOriginalData();

		// show/hide fields
		currentValuesLabel.setVisible(hasOriginal);
		originalLabel.setVisible(hasOriginal);

		shipmentsOriginalField.setVisible(hasOriginal);
		surchargeOriginalField.setVisible(hasOriginal);
		lrContainerOriginalField.setVisible(hasOriginal);
		plzContainerOriginalField.setVisible(hasOriginal);
		lzPalletOriginalField.setVisible(hasOriginal);
		lrPalletOriginalField.setVisible(hasOriginal);
	}

	/**
	 * Returns <code>true</code> if an original package unit was supplied.
	 */
	private boolean hasOriginalData() {
		return originalData != null;
	}

	private void clearHook() {
		// nothing to clear
	}

	/**
	 * Each binding is released and set to null, so calling this again, or before any binding
	 * exists, does nothing.
	 */
	private void unbindValues() {
		if (shipmentsBinding != null) {
			shipmentsBinding.unbind();
			shipmentsBinding = null;
		}
		if (surchargeBinding != null) {
			surchargeBinding.unbind();
			surchargeBinding = null;
		}
		if (lrContainerBinding != null) {
			lrContainerBinding.unbind();
			lrContainerBinding = null;
		}
		if (plzContainerBinding != null) {
			plzContainerBinding.unbind();
			plzContainerBinding = null;
		}
		if (lzPalletBinding != null) {
			lzPalletBinding.unbind();
			lzPalletBinding = null;
		}
		if (lrPalletBinding != null) {
			lrPalletBinding.unbind();
			lrPalletBinding = null;
		}
	}

	/**
	 * Releases all six spinner bindings; after this, spinner edits no longer reach shipmentData.
	 */
	public void dispose() {
		unbindValues();
		clearHook();
	}

	/**
	 * Moves the focus to the spinner that represents the number of shipments.
	 */
	public void requestShipmentsFocus() {
		// The focus request is queued on the event dispatch thread, so it runs after pending
		// events such as the panel becoming visible.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				shipmentsSpinner.setRequestFocusEnabled(true);
				shipmentsSpinner.requestFocus();
			}
		});
	}

	@Override
	protected void addNote(JLabel label) {
		// A note spans seven columns and one row, the same width as the separator, and then starts
		// a new row.
		layoutBuilder.add(label, 7, 1).nextRow();
	}

	@Override
	public void assignComponentNames(String... prefixParts) {
		// Only the six spinners receive component names, each built from the "InfopostNational"
		// prefix plus a field suffix and the caller's prefix parts.
		final String product = "InfopostNational";
		ComponentUtils.setComponentName(shipmentsSpinner, product + "Sendungen", prefixParts);
		ComponentUtils.setComponentName(surchargeSpinner, product + "Aufzahlungen", prefixParts);
		ComponentUtils.setComponentName(lrContainerSpinner, product + "InLrBehaelternBunden", prefixParts);
		ComponentUtils.setComponentName(plzContainerSpinner, product + "InPlzBehaelternBunden", prefixParts);
		ComponentUtils.setComponentName(lzPalletSpinner, product + "AufLzPaletten", prefixParts);
		ComponentUtils.setComponentName(lrPalletSpinner, product + "AufLrPaletten", prefixParts);
	}
}
