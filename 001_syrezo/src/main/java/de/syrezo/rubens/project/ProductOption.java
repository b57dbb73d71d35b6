/*
 * Enumerates the extra services an offer can carry and groups them into fixed sets: automation
 * blockers, fast options, registered-mail options and manual options. A single preferred display
 * order is also kept. Labels depend on the AGB version and come from a ProductLabelProvider held
 * by each constant; toString asks for a label without a version. filterInOrder and
 * getOrderedOptions both read ORDERED_OPTIONS, which lists each of the 52 constants once, so a new
 * constant must be added there too or filterInOrder will drop it.
 */
package de.syrezo.rubens.project;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Eine weitere Option zu einem Angebot.
 */
public enum ProductOption {

	BASIS_SERVICE,
	A_SERVICE,
	B_SERVICE,
	C_SERVICE,
	WARENPROBE,
	ZUSTELLBEZIRKSSELEKTION,
	STARTPUNKTSELEKTION,
	KREATIV,
	UMHUELLUNGSLOS,
	NICHT_AUTOMATIONSFAEHIG,
	DIALOGPOST_EASY,
	LEITREGIONSEINLIEFERUNG,
	SCHNELL,
	SCHNELL_GROBSORTIERT,
	TERMIN,
	PREMIUMADRESS_BASIS,
	GOGREEN,
	FRANKIERSERVICE,
	FRANKIERSERVICE_PWZ,
	ABHOLUNG,
	ABHOLUNG_AUSLAND,
	SAISON,
	BEH_LR,
	BEH_PLZ,
	PAL_LZ,
	PAL_LR,
	AUFZAHLUNGEN,
	ZL_FREIMACHUNG,
	DV_FREIMACHUNG,
	INFOPOST_INT_RABATT,
	INFOPOST_INT_RABATT_STEUERPFLICHTIG,
	INFOPOST_INT_RABATT_STEUERFREI,
	BRIEFE_ZUM_KILOTARIF_RABATT_STEUERPFLICHTIG,
	BRIEFE_ZUM_KILOTARIF_RABATT_STEUERFREI,
	EINSCHREIBEN,
	RUECKSCHEIN,
	EIGENHAENDIG,
	EINSCHREIBEN_EIGENHAENDIG,
	EINSCHREIBEN_RUECKSCHEIN,
	EINSCHREIBEN_EIGENHAENDIG_RUECKSCHEIN,
	EINSCHREIBEN_EINWURF,
	NACHNAHME_INTERNATIONAL,
	NACHNAHME_INTERNATIONAL_EU,
	NACHNAHME_INTERNATIONAL_NON_EU,
	EILSENDUNG_INTERNATIONAL,
	ZUSATZ_MAXI_PLUS,
	ZUSATZ_WARENSENDUNG_1000,
	LAENDERNACHWEIS,
	CAMPAIGN_INSIGHTS,
	POSTWURFSPEZIAL_EASY,
	TRACK_AND_MATCH,
	PRIO_NATIONAL;

	/**
	 * Like the other group getters, each call builds a new modifiable EnumSet that callers may
	 * change.
	 */
	public static Set<ProductOption> getAutomationBlockers() {

		Set<ProductOption> rval = EnumSet.of(
				ProductOption.NICHT_AUTOMATIONSFAEHIG,
				ProductOption.DIALOGPOST_EASY,
				ProductOption.POSTWURFSPEZIAL_EASY,
				ProductOption.SAISON);

		return rval;
	}

	public static Set<ProductOption> getFastOptions() {

		Set<ProductOption> rval = EnumSet.of(SCHNELL, SCHNELL_GROBSORTIERT,
				TERMIN, CAMPAIGN_INSIGHTS, TRACK_AND_MATCH, ABHOLUNG);

		return rval;
	}

	/**
	 * Gibt alle Optionen zurück, die zum Einschreiben-Prozess gehören.
	 */
	public static Set<ProductOption> getRegisteredMailOptions() {

		// PRIO_NATIONAL is grouped with the registered-mail options here, matching its place just
		// before EINSCHREIBEN in ORDERED_OPTIONS.
		return EnumSet.of(PRIO_NATIONAL, ProductOption.EINSCHREIBEN,
				ProductOption.RUECKSCHEIN, ProductOption.EIGENHAENDIG,
				ProductOption.EINSCHREIBEN_EIGENHAENDIG,
				ProductOption.EINSCHREIBEN_RUECKSCHEIN,
				ProductOption.EINSCHREIBEN_EIGENHAENDIG_RUECKSCHEIN,
				ProductOption.EINSCHREIBEN_EINWURF,
				ProductOption.NACHNAHME_INTERNATIONAL,
				ProductOption.NACHNAHME_INTERNATIONAL_EU,
				ProductOption.NACHNAHME_INTERNATIONAL_NON_EU,
				ProductOption.EILSENDUNG_INTERNATIONAL);
	}

	/**
	 * Gibt alle Optionen zurück, die einen händischen Prozess nötig
	 * machen.
	 */
	public static Set<ProductOption> getManualOptions() {

		// Shares NICHT_AUTOMATIONSFAEHIG, DIALOGPOST_EASY and POSTWURFSPEZIAL_EASY with
		// getAutomationBlockers; SAISON is only a blocker, while the last three here are only
		// manual.
		Set<ProductOption> rval = EnumSet.of(
				ProductOption.NICHT_AUTOMATIONSFAEHIG,
				ProductOption.DIALOGPOST_EASY,
				ProductOption.POSTWURFSPEZIAL_EASY,
				ProductOption.LEITREGIONSEINLIEFERUNG, ProductOption.KREATIV,
				ProductOption.UMHUELLUNGSLOS);

		return rval;
	}

	/**
	 * An instance field, so each constant owns its own provider, initialised as the constants are
	 * constructed.
	 */
	private ProductLabelProvider formatter = new ProductLabelProvider();

	/**
	 * Erzeugt einen lesbaren Namen für die Option in der gewünschten
	 * AGB-Version.
	 */
	public String formatLabel(AgbVersion agbVersion) {
		return formatter.extraServiceName(this, agbVersion);
	}

	public String getLabel(AgbVersion agbVersion) {
		return formatLabel(agbVersion);
	}

	/**
	 * The name under the AGB period of the same name; a null period gets the newest wording.
	 */
	public String getLabel(AgbPeriod period) {
		// The period is mapped with valueOf to the AgbVersion constant of the same name, which
		// throws IllegalArgumentException when no such constant exists.
		return formatLabel(period != null ? AgbVersion.valueOf(period.name()) : null);
	}

	public String format(AgbPeriod period) {
		return getLabel(period);
	}

	/**
	 * Liefert den lesbaren Namen für die Option zurück, falls der
	 * Zugriff nicht im Kontext einer AGB-Version stattfindet.
	 */
	@Override
	public String toString() {
		return formatLabel((AgbVersion) null);
	}

	/**
	 * Filtert die gegebenen Optionen und gibt sie in der bevorzugten
	 * Reihenfolge zurück.
	 */
	public static List<ProductOption> filterInOrder(
			Collection<ProductOption> allOptions) {

		// Build ordered list
		List<ProductOption> filteredList = new ArrayList<>();
		// Walks the fixed order rather than the input, so each option appears at most once and a
		// null in allOptions never reaches the result; e.g. {TERMIN, EINSCHREIBEN, GOGREEN} gives
		// [GOGREEN, TERMIN, EINSCHREIBEN].
		for (ProductOption o : getOrderedOptions()) {
			if (allOptions.contains(o)) {
				filteredList.add(o);
			}
		}

		return filteredList;
	}

	/**
	 * Arrays.asList gives a fixed-size list whose elements can still be set; getOrderedOptions
	 * hands it out only through an unmodifiable view.
	 */
	private static final List<ProductOption> ORDERED_OPTIONS = Arrays.asList(
			NICHT_AUTOMATIONSFAEHIG,
			DIALOGPOST_EASY,
			POSTWURFSPEZIAL_EASY,
			SAISON,
			LEITREGIONSEINLIEFERUNG,
			KREATIV,
			UMHUELLUNGSLOS,
			PREMIUMADRESS_BASIS,
			GOGREEN,
			TRACK_AND_MATCH,
			CAMPAIGN_INSIGHTS,
			BEH_LR,
			BEH_PLZ,
			PAL_LZ,
			PAL_LR,

			// Services
			BASIS_SERVICE,
			A_SERVICE,
			B_SERVICE,
			C_SERVICE,
			WARENPROBE,
			ZUSTELLBEZIRKSSELEKTION,
			STARTPUNKTSELEKTION,

			// Express
			SCHNELL,
			SCHNELL_GROBSORTIERT,
			TERMIN,

			// Frankierservice
			FRANKIERSERVICE,
			FRANKIERSERVICE_PWZ,

			ABHOLUNG,
			ABHOLUNG_AUSLAND,

			// Aufzahlungen und Freimachung
			AUFZAHLUNGEN,
			ZL_FREIMACHUNG,
			DV_FREIMACHUNG,

			// Infopost/Briefe International
			INFOPOST_INT_RABATT,
			INFOPOST_INT_RABATT_STEUERPFLICHTIG,
			INFOPOST_INT_RABATT_STEUERFREI,
			BRIEFE_ZUM_KILOTARIF_RABATT_STEUERPFLICHTIG,
			BRIEFE_ZUM_KILOTARIF_RABATT_STEUERFREI,

			PRIO_NATIONAL,

			// Einschreiben
			EINSCHREIBEN,
			RUECKSCHEIN,
			EIGENHAENDIG,
			EINSCHREIBEN_EIGENHAENDIG,
			EINSCHREIBEN_RUECKSCHEIN,
			EINSCHREIBEN_EIGENHAENDIG_RUECKSCHEIN,
			EINSCHREIBEN_EINWURF,

			// Nachnahme
			NACHNAHME_INTERNATIONAL,
			NACHNAHME_INTERNATIONAL_EU,
			NACHNAHME_INTERNATIONAL_NON_EU,

			// Eilsendung
			EILSENDUNG_INTERNATIONAL,

			// Einzel-Zusatzleistungen
			ZUSATZ_MAXI_PLUS,
			ZUSATZ_WARENSENDUNG_1000,
			LAENDERNACHWEIS);

	/**
	 * Gibt eine <b>unveränderliche</b> Liste von ProductOptions in
	 * bevorzugter Reihenfolge zurück.
	 */
	public static List<ProductOption> getAllInOrder() {
		return getOrderedOptions();
	}

	public static List<ProductOption> getOrderedOptions() {
		// A new read-only view backed by the same list is made on each call; writes through it
		// throw UnsupportedOperationException.
		return Collections.unmodifiableList(ORDERED_OPTIONS);
	}

}
