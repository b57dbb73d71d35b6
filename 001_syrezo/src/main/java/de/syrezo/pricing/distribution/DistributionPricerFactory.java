/*
 * Chooses the pricer for a project by its AGB version. Versions before AGB_2016 get
 * Agb2016DistributionPricer, which reads the project directly. Otherwise the project data are
 * first turned into plain values, namely shipment counts per zone, the chosen options plus derived
 * ABHOLUNG and SAISON, a pallet count and a cross-border flag, and passed to
 * StandardDistributionPricer, which also receives manual price settings when enabled.
 */
package de.syrezo.pricing.distribution;

import de.syrezo.distribution.pricing.TariffZone;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.SeasonRules;
import de.syrezo.tariff.StandardRules;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.core.CountryCodes;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Liefert die zur Projektkonfiguration passende Kostenberechnung.
 */
public class DistributionPricerFactory {

	/**
	 * Initialisiert neue Kostenberechnung für gültige Produktdaten.
	 */
	public static DistributionPricer createDistributionPricer(
		final MailingProject project, boolean manualDiscountsEnabled) {
		final DistributionPricer pricer;

		// je nach AGB-Version direkt aus dem Projekt berechnen
		if (project.getAgbVersion().isBefore(AgbVersion.AGB_2016)) {
			pricer = new Agb2016DistributionPricer(project);
		} else {
			// aus Anzahl Sendungen je Zone Map erstellen für Argument
			final Map<TariffZone, Integer> anzahlSendungenJeZone = new HashMap<>();
			final DistributionPointList anzahlListe = (DistributionPointList) project.getQuantities().getItem(ProductType.POSTWURF);
			final StandardRules config = (StandardRules) project.getAgbVersion().getInfo()
					.findService(ProductType.POSTWURF.getProductClass());
			// The map only has keys for the zones the rules list as service classes, the same
			// zones StandardDistributionPricer iterates when summing; getSendungenForZone throws
			// IllegalArgumentException for a zone other than A, B, C or BRIEFABHOLER.
			for (TariffZone wurfzone : config.getServiceClasses()) {
				anzahlSendungenJeZone.put(wurfzone, anzahlListe.getSendungenForZone(wurfzone));
			}

			// combine explicitly selected service options with add-ons that
			// represent details of the places of distribution
			final Set<ProductOption> options = project.getShipmentDefinition().getOptions();
			// Adds ABHOLUNG when the first part delivery is a pickup, so productSurcharge charges
			// pallets for it.
			if (project.getFirstPartDelivery().getDetails().isAbholung()) {
				options.add(ProductOption.ABHOLUNG);
			}
			if (SeasonRules.isSeasonRuleApplicable(
					project.getFirstPartDelivery().getDetails().getDistributionDate())) {
				options.add(ProductOption.SAISON);
			}

			// number of pallets for pickup cost calculation
			int palettenAnzahl = project.getQuantity(ProductType.POSTWURF, LoadCarrier.PALETTE);
			// On pickup with an item list, the list's total count replaces the pallet quantity
			// from the project.
			if (project.getFirstPartDelivery().getDetails().isAbholung() && project.getFirstPartDelivery().getDetails().getItemList() != null) {
				palettenAnzahl = project.getFirstPartDelivery().getDetails().getItemList().getTotalCount();
			}
			// if Warenempfänger abroad
			boolean tarifGrenzuebergang = (project.getFirstPartDelivery().getDetails().getPickupCountry() != null)
					? ! CountryCodes.getInstance().isDomestic(project.getFirstPartDelivery().getDetails().getTaxInfo().getCountryCode()) : false;
			
			// The cross-border flag is true only when a pickup country is set and the tax info's
			// country code is not domestic; it selects the foreign pallet fee.
			pricer = new StandardDistributionPricer(project.getAgbVersion(), project.getUnaddressed().getArea(),
					project.getShipmentDefinition().getVariant(), project.getFirstShipment().getSize()
							.getWeight(),
					options, anzahlSendungenJeZone, palettenAnzahl, tarifGrenzuebergang);

			// manuelle Preisvorgaben übernehmen
			if (manualDiscountsEnabled) {
				((StandardDistributionPricer)pricer).setManualAmount(project.getUnaddressed().getManualAmount());
				((StandardDistributionPricer)pricer).setManualDeduction(project.getUnaddressed().getManualDeduction());
			}
		}
		return pricer;
	}
}
