package de.syrezo.rubens.project.postaktuell.ui;

import de.syrezo.distribution.pricing.TariffZone;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.brochure.ContentPanel;
import de.syrezo.rubens.core.Formats;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.form.FormField;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.fees.MeasurandField;

import java.text.MessageFormat;
import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Panel for quantity assignment. Consists of spinners and
 * price fields while the controller handles actual logics.
 */
public class QuantityFormPanel extends ContentPanel implements MessageHandler {
	/**
	 * Spinners for the shipments per tariff zone.
	 */
	private Map<TariffZone, NumberSpinner> spinners = new EnumMap<TariffZone, NumberSpinner>(TariffZone.class);
	/**
	 * Custom price per 1000 pieces.
	 */
	private transient FormField<Money> listPriceField = new MeasurandField();
	/**
	 * Rebate in percent on the total price.
	 */
	private NumberSpinner rebateSpinner = new NumberSpinner(1.0, 0.0, 100.0, 2);

	/**
	 * Period used for the tariff zone labels.
	 */
	private AgbPeriod period;

	/**
	 * Label for the list-based (base) price.
	 */
	private JLabel listPriceLabel = new JLabel();

	/**
	 * Access a preconfigured spinner field in order to
	 * inject listeners and read shipment quantities.
	 * @param zone Tariff zone identifying the requested value.
	 * @return Spinner, <code>null</code> if not existing
	 */
	public NumberSpinner getSpinner(final TariffZone zone) {
		return spinners.get(zone);
	}

	/**
	 * Retrieve the field for the custom price.
	 * @return present text field for generating events
	 */
	public FormField<Money> getListPriceField() {
		return listPriceField;
	}

	/**
	 * Retrieve the spinner for the rebate on the total price.
	 * @return Rebate spinner.
	 */
	public NumberSpinner getRebateSpinner() {
		return rebateSpinner;
	}

	@Override
	public void initialize() {}

	@Override
	public String getDescription() {
		return "Mengen";
	}

	@Override
	public ImageIcon getIcon() {
		return IconUtil.loadIcon("images/x28/mengen.png");
	}

	@Override
	public ImageIcon getLargeIcon() {
		return IconUtil.loadIcon("images/steps/leitregionen.jpg");
	}

	@Override
	public void nameComponents(final String... elements) {
		for (Map.Entry<TariffZone, NumberSpinner> entry : spinners.entrySet()) {
			// Each zone spinner is named after its enum constant, under the given prefix elements.
			ComponentUtils.setComponentName(entry.getValue(), entry.getKey().name(), elements);
		}
		ComponentUtils.setComponentName(listPriceField.getComponent(), "Entgelt", elements);
		ComponentUtils.setComponentName(rebateSpinner, "Rabatt", elements);
	}

	/**
	 * Remove all components from the panel.
	 */
	public void clearComponents() {
		removeAll();
	}

	/**
	 * Rebuild the panel for a period and its tariff zones.
	 * @param period Period used for the zone labels.
	 * @param zones Zones designated within the selected tariff product on which
	 * this form operates.
	 */
	public void setup(final AgbPeriod period, final Set<TariffZone> zones) {
		// Rebuilds the panel from scratch. Spinners from an earlier setup are discarded, so
		// callers must fetch them again through getSpinner.
		clearComponents();

		// Truncate and refill the spinners
		this.period = period;
		// period must be set before the layout, which uses it for the zone labels.
		createSpinners(zones);

		// Layout all components
		layoutComponents();
	}

	/**
	 * Shows the per-1000 list price next to the price field, prefixed with Ø as an average.
	 */
	public void setListPrice(final Money listPrice) {
		listPriceLabel.setText(MessageFormat.format("€  ({0}-Listenpreis {1})",
				"Ø", Formats.formatCurrency(listPrice.toDouble(), false)));
	}

	/**
	 * Create one spinner per tariff zone.
	 * see {@link #getSpinner(TariffZone)}.
	 * @param zones Zones to associate with spinners to be created.
	 */
	private void createSpinners(final Set<TariffZone> zones) {
		// Clearing first drops spinners for zones the new set no longer contains.
		spinners.clear();
		for (TariffZone zone : zones) {
			// The Integer.MAX_VALUE upper bound keeps quantities readable as int through
			// getValueAsInt.
			spinners.put(zone, new NumberSpinner(1.0, 0.0, Integer.MAX_VALUE, 0));
		}
	}

	/**
	 * Lay out all components for this panel.
	 */
	private void layoutComponents() {
		GuiTableLayoutBuilder ltb = new GuiTableLayoutBuilder();
		// EnumMap iterates in enum declaration order, so the zones appear in that order regardless
		// of the set passed to setup.
		for (Map.Entry<TariffZone, NumberSpinner> entry : spinners.entrySet()) {
			// Add the primary components for a new parameter entry
			ltb.addSeparator(entry.getKey().labelFor(period), 5).letCurrentColumnGrow().nextRow();
			ltb.add("Sendungen:").add(entry.getValue()).nextRow();
		}

		// Custom price and rebate
		ltb.nextRow().addSeparator("Sonderkonditionen", 5).nextRow();
		ltb.add(MessageFormat.format("{0}-Preis pro {1} Stück:",
				"Ø", Integer.valueOf(1000))) //
				.add(listPriceField.getComponent()).add(listPriceLabel).nextRow(); 
		ltb.add("Rabatt auf den Gesamtpreis:").add(rebateSpinner).add("%").nextRow();

		// Fixed widths for the label and unit columns
		ltb.setColumnSize(0, 100);
		ltb.setColumnSize(2, 95);
		ltb.layout(this);

		// Name the components
		nameComponents("Mengen");
	}
}
