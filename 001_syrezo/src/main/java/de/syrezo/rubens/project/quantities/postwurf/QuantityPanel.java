package de.syrezo.rubens.project.quantities.postwurf;

import de.syrezo.distribution.pricing.TariffZone;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.brochures.PanelView;
import de.syrezo.rubens.common.ui.fields.MoneyField;
import de.syrezo.rubens.project.AgbVersion;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

import javax.swing.JLabel;

/**
 * The Postwurf quantities: a count per tariff zone, the average price per thousand the tariff
 * gives, a price per thousand of one's own and a percentage.
 */
public class QuantityPanel extends PanelView {

	private static final long serialVersionUID = 1L;

	private final Map<TariffZone, NumberSpinner> spinners = new EnumMap<TariffZone, NumberSpinner>(TariffZone.class);

	private final JLabel average = new JLabel();

	private final MoneyField averageField = new MoneyField();

	private final NumberSpinner percentageSpinner = new NumberSpinner(0.0, 0.0, 100.0, 2);

	@Override
	public String getTitle() {
		return "Mengen";
	}

	/**
	 * Lays out one count spinner per zone of the tariff, labelled as the AGB version names it.
	 */
	public void setup(AgbVersion version, Collection<TariffZone> zones) {
		removeAll();
		GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
		for (TariffZone zone : zones) {
			NumberSpinner spinner = spinners.get(zone);
			if (spinner == null) {
				spinner = new NumberSpinner(1.0, 0.0, Integer.MAX_VALUE, 0);
				spinners.put(zone, spinner);
			}
			builder.add(zone.localizedName(version) + ":").add(spinner).nextRow();
		}
		builder.add("Durchschnittspreis je 1000:").add(average).nextRow();
		builder.add("Eigener Preis je 1000:").add(averageField).nextRow();
		builder.add("Prozent:").add(percentageSpinner).nextRow();
		builder.setColumnSize(0, 160);
		builder.layout(this);
		revalidate();
	}

	public NumberSpinner getSpinner(TariffZone zone) {
		return spinners.get(zone);
	}

	public MoneyField getAverageField() {
		return averageField;
	}

	public NumberSpinner getPercentageSpinner() {
		return percentageSpinner;
	}

	/** Shows the average price per thousand that the counts give. */
	public void setAverage(Money value) {
		average.setText(value != null ? value.toString() : "");
	}
}
