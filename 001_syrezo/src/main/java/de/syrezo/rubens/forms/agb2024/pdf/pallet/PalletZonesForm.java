package de.syrezo.rubens.forms.agb2024.pdf.pallet;

import de.syrezo.rubens.forms.agb2024.pdf.ZoneEntry;
import de.syrezo.rubens.label.print.FormFieldBase;
import de.syrezo.rubens.util.NumberFormatter;

import java.util.List;

/**
 * Zone rows of the pallet form: label, range, count and weight in kg, one row per zone. A zone
 * without count or weight leaves those cells blank.
 */
public class PalletZonesForm extends FormFieldBase {

	public void setZones(List<ZoneEntry> zones) {
		for (int i = 0; i < zones.size(); i++) {
			ZoneEntry zone = zones.get(i);
			setField("zone" + i, zone.getLabel());
			setField("bereich" + i, zone.getRange());
			setField("anzahl" + i, zone.getCount() == null ? null : NumberFormatter.format((long) zone.getCount()));
			setField("gewicht" + i, zone.getWeight() == null ? null : NumberFormatter.format(zone.getWeight().kilograms()));
		}
	}
}
