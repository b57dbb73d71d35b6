/*
 * Turns product, extra-service and shipment-kind enum values into display labels taken from three
 * localized text groups. Each public label method switches over its enum and returns the matching
 * text. Some products and services take a name that depends on the AgbVersion. For those, small
 * helper methods compare the version with a cutoff and pick the older or newer wording, and both
 * switches reuse the same helpers. Enum values without a case fall out of the switch and raise
 * IllegalArgumentException.
 */
package de.syrezo.rubens.project;

import de.syrezo.gtc.GtcResources;
import de.syrezo.common.i18n.LocalizedTexts;

public class ProductLabelProvider {
	/**
	 * The three text proxies are fetched once, when the class is initialised, and every instance
	 * and method of this class shares them.
	 */
	private static final ProductTexts productTexts = GtcResources.get(ProductTexts.class); 
	private static final ExtraServiceTexts extraServiceTexts = GtcResources.get(ExtraServiceTexts.class); 
	private static final SdgartTexts sdgartTexts = GtcResources.get(SdgartTexts.class); 
	
	/**
	 * Most cases map one to one onto a ProductTexts method. POSTWURF, PRESSE_INTERNATIONAL,
	 * PRESSE_BUCH_INTERNATIONAL and both INFOPOST cases go through the version helpers instead. A
	 * null productType throws NullPointerException from the switch itself.
	 */
	public String productName(ProductType productType, AgbVersion agbVersion) {
		switch (productType) {
		case INFOBRIEF_NATIONAL:
			return productTexts.infobriefNational();
		case KATALOGEINZELVERSAND:
			return productTexts.katalogeinzelversand();
		case BRIEF_NATIONAL:
			return productTexts.briefNational();
		case INFOBRIEF_INTERNATIONAL:
			return productTexts.infobriefInternational();
		case BRIEF_INTERNATIONAL:
			return productTexts.briefInternational();
			
		case BRIEF_ZUM_KILOTARIF_INTERNATIONAL:
			return productTexts.bzk();
		case BRIEFE_50_PLUS:
			return productTexts.briefe50plus();
		case POSTWURFSPEZIAL:
			return productTexts.pwsp();
		case POSTWURF:
			return postwurfOrAktuellName(agbVersion);
		case POSTVERTRIEBSSTUECK:
			return productTexts.postvertriebsstueck();
		case PRESSESENDUNG:
			return productTexts.pressesendung();
		case PRESSE_INTERNATIONAL:
			// PRESSE_INTERNATIONAL reaches presseInternationalName through its alias, so it gets
			// the same label as PRESSE_BUCH_INTERNATIONAL.
			return presseInternationalAlias(agbVersion);
		case PRESSE_BUCH_INTERNATIONAL:
			return presseInternationalName(agbVersion);
		case STREIFBANDZEITUNG:
			return productTexts.streifbandzeitung();
		case WARENSENDUNG_BRIEF:
			return productTexts.warensendung();
		case LAENDERNACHWEIS:
			return productTexts.laendernachweis();
		case INFOPOST_NATIONAL:
			// The regional suffix is a fixed literal appended to the versioned name and is not
			// taken from the text groups. With a version before AGB_2016 the result is the
			// infopost text followed by " National".
			return infopostOrDialogName(agbVersion)+" National";
		case INFOPOST_INTERNATIONAL:
			return infopostOrDialogName(agbVersion)+" International";
		case ZUSTELLUNGSAUFTRAG:
			return productTexts.postzustellungsauftrag();
		case WARENPOST:
			return productTexts.warenpost();
		}
		// Reached only for a constant that has no case above. The message itself is localized
		// through productTexts.
		throw new IllegalArgumentException(productTexts.unknownProduct());
	}
	

	/**
	 * Most options map directly to one ExtraServiceTexts method. NICHT_AUTOMATIONSFAEHIG and the
	 * three INFOPOST_INT_RABATT options depend on agbVersion, and agbVersion may be null.
	 */
	public String extraServiceName(ProductOption productOption, AgbVersion agbVersion) {
		switch (productOption) {
		case BASIS_SERVICE:
			return extraServiceTexts.basisService();
		case A_SERVICE:
			return extraServiceTexts.aService();
		case B_SERVICE:
			return extraServiceTexts.bService();
		case C_SERVICE:
			return extraServiceTexts.cService();
		case WARENPROBE:
			return extraServiceTexts.warenprobe();
		case ZUSTELLBEZIRKSSELEKTION:
			return extraServiceTexts.zustellbezirksselektion();
		case STARTPUNKTSELEKTION:
			return extraServiceTexts.startpunktselektion();
		case KREATIV:
			return extraServiceTexts.kreativ();
		case UMHUELLUNGSLOS:
			return extraServiceTexts.unwrapped();
		case NICHT_AUTOMATIONSFAEHIG:
			// The older label is chosen only when a non-null version lies before AGB_2020. A null
			// version, AGB_2020 or any later version gets the production-surcharge label.
			return agbVersion != null && agbVersion.isBefore(AgbVersion.AGB_2020) ? extraServiceTexts.notEnabledForAutomation() : extraServiceTexts.productionSurcharge();
		case DIALOGPOST_EASY:
			return extraServiceTexts.dpEasy();
		case SAISON:
			return extraServiceTexts.season();
		case LEITREGIONSEINLIEFERUNG:
			return extraServiceTexts.dpLrSubmission();
		case SCHNELL:
			return extraServiceTexts.schnell();
		case SCHNELL_GROBSORTIERT:
			return extraServiceTexts.schnellGrobsortiert();
		case TERMIN:
			return extraServiceTexts.termin();
		case PREMIUMADRESS_BASIS:
			return extraServiceTexts.premiumadressBasis();
		case GOGREEN:
			return extraServiceTexts.goGreen();
		case FRANKIERSERVICE:
			return extraServiceTexts.frankierservice();
		case FRANKIERSERVICE_PWZ:
			return extraServiceTexts.frankierservicePwz();
		case ABHOLUNG:
			return extraServiceTexts.abholung();
		case ABHOLUNG_AUSLAND:
			return extraServiceTexts.abholungAusland();
		case BEH_LR:
			return extraServiceTexts.sortingTraysLr();
		case BEH_PLZ:
			return extraServiceTexts.sortingTraysPlz();
		case PAL_LZ:
			return extraServiceTexts.sortingPalletsLz();
		case PAL_LR:
			return extraServiceTexts.sortingPalletsLr();
		case AUFZAHLUNGEN:
			return extraServiceTexts.extraItems();
		case ZL_FREIMACHUNG:
			return extraServiceTexts.frankingMarkZl();
		case DV_FREIMACHUNG:
			return extraServiceTexts.itFranked();
		case BRIEFE_ZUM_KILOTARIF_RABATT_STEUERPFLICHTIG:
			return extraServiceTexts.bzkSubjectToTax();
		case BRIEFE_ZUM_KILOTARIF_RABATT_STEUERFREI:
			return extraServiceTexts.bzkFreeOfTax();
		case PRIO_NATIONAL:
			return extraServiceTexts.prioNational();
		case EINSCHREIBEN:
			return extraServiceTexts.einschreiben();
		case RUECKSCHEIN:
			return extraServiceTexts.rueckschein();
		case EIGENHAENDIG:
			return extraServiceTexts.eigenhaendig();
		case EINSCHREIBEN_EIGENHAENDIG:
			return extraServiceTexts.einschreibenEigenhaendig();
		case EINSCHREIBEN_RUECKSCHEIN:
			return extraServiceTexts.einschreibenRueckschein();
		case EINSCHREIBEN_EIGENHAENDIG_RUECKSCHEIN:
			return extraServiceTexts.einschreibenEigenhaendigRueckschein();
		case EINSCHREIBEN_EINWURF:
			return extraServiceTexts.einschreibenEinwurf();
		case NACHNAHME_INTERNATIONAL:
			return extraServiceTexts.nachnahmeInternational();
		case NACHNAHME_INTERNATIONAL_EU:
			return extraServiceTexts.nachnahmeInternationalEu();
		case NACHNAHME_INTERNATIONAL_NON_EU:
			return extraServiceTexts.nachnahmeInternationalNonEu();
		case EILSENDUNG_INTERNATIONAL:
			return extraServiceTexts.eilzustellung();
		case ZUSATZ_MAXI_PLUS:
			return extraServiceTexts.extraChargeMaxiPlus();
		case ZUSATZ_WARENSENDUNG_1000:
			return extraServiceTexts.extraChargeWarensendung1000();
		case LAENDERNACHWEIS:
			return extraServiceTexts.laendernachweis();
		case INFOPOST_INT_RABATT:
			// This option shares its wording with the INFOPOST_INTERNATIONAL product, so both show
			// the same label under the same version.
			return infopostOrDialogName(agbVersion)+" International";
		case INFOPOST_INT_RABATT_STEUERPFLICHTIG:
			// The tax note is localized text placed in literal parentheses. With AGB_2016 or later
			// the result is the dialogpost text, then " International (", then subjectToTax(),
			// then ")".
			return infopostOrDialogName(agbVersion)+" International (" + extraServiceTexts.subjectToTax() + ")";
		case INFOPOST_INT_RABATT_STEUERFREI:
			return infopostOrDialogName(agbVersion)+" International (" + extraServiceTexts.freeOfTax() + ")";
		case CAMPAIGN_INSIGHTS:
			return extraServiceTexts.campaignInsights();
		case POSTWURFSPEZIAL_EASY:
			return extraServiceTexts.pwspEasy();
		case TRACK_AND_MATCH:
			return extraServiceTexts.trackAndMatch();
		}
		// This exception is also raised for options that only have a product counterpart. For
		// example, LAENDERNACHWEIS exists in both enums, but each enum has its own case and its
		// own text.
		throw new IllegalArgumentException(extraServiceTexts.unknownExtraService());
	}

	/**
	 * The cutoff is AGB_2016, and a null version counts as current. So null or AGB_2016 and later
	 * gives dialogpost, and only earlier versions give infopost.
	 */
	public String infopostOrDialogName(AgbVersion agbVersion) {
		if (agbVersion != null && agbVersion.isBefore(AgbVersion.AGB_2016))
			return productTexts.infopost();
		else
			return productTexts.dialogpost();
	}

	/**
	 * The versioned name of the addressed mass-mail product that the forms put into their titles;
	 * the same as infopostOrDialogName.
	 */
	public String localizedName(AgbVersion agbVersion) {
		return infopostOrDialogName(agbVersion);
	}

	/**
	 * Uses the same AGB_2016 cutoff and the same null handling as infopostOrDialogName. Before the
	 * cutoff the label is postwurfsendung, otherwise postaktuell.
	 */
	public String postwurfOrAktuellName(AgbVersion agbVersion) {
		if (agbVersion != null && agbVersion.isBefore(AgbVersion.AGB_2016))
			return productTexts.postwurfsendung();
		else
			return productTexts.postaktuell();
	}
	

	/**
	 * The cutoff here is AGB_2019. Versions before it get the combined press-and-book wording. A
	 * null version gets the plain international press label.
	 */
	public String presseInternationalName(AgbVersion agbVersion) {
		if (agbVersion != null && agbVersion.isBefore(AgbVersion.AGB_2019))
			return productTexts.presseUndBuchInternational();
		else
			return productTexts.presseInternational();
	}

	public String presseInternationalAlias(AgbVersion agbVersion) {
		// Delegates without change, so a change to the cutoff in presseInternationalName also
		// affects PRESSE_INTERNATIONAL.
		return presseInternationalName(agbVersion);
	}
	

	/**
	 * Every case returns a singular and a plural text from SdgartTexts, chosen by the plural flag.
	 * A null packageType throws NullPointerException from the switch.
	 */
	public String shipmentKindName(ShipmentType packageType, boolean plural) {
		switch (packageType) {
		case BRIEFSENDUNG:
			return plural ? sdgartTexts.briefsendungPl() : sdgartTexts.briefsendungSg();
		case BUECHERSENDUNG:
			return plural ? sdgartTexts.buechersendungPl() : sdgartTexts.buechersendungSg();
		case WARENSENDUNG:
			return plural ? sdgartTexts.warensendungPl() : sdgartTexts.warensendungSg();
		case BUECHER_WAREN:
			return plural ? sdgartTexts.buecherWarenPl() : sdgartTexts.buecherWarenSg();
		case POSTKARTE:
			return plural ? sdgartTexts.postkartePl() : sdgartTexts.postkarteSg();
		case INFOCARD:
			return plural ? sdgartTexts.infocardPl() : sdgartTexts.infocardSg();
		case KATALOG:
			return plural ? sdgartTexts.katalogPl() : sdgartTexts.katalogSg();
		case WARENPROBE:
			return plural ? sdgartTexts.warenprobePl() : sdgartTexts.warenprobeSg();
		case SACHET:
			return plural ? sdgartTexts.sachetPl() : sdgartTexts.sachetSg();
		}
		// Unlike the other label methods, the message here is a fixed German literal and does not
		// come from a text group.
		throw new IllegalArgumentException("Unbekannte Sendungsart");
	}
	
	/**
	 * Read through GtcResources.get in the static fields. The annotation names the label.product
	 * group, and each method returns one text from it.
	 */
	@LocalizedTexts(group="label.product")
	private interface ProductTexts {
		String infobriefNational();
		String katalogeinzelversand();
		String briefNational();
		String infobriefInternational();
		String briefInternational();
		
		String bzk();
		String briefe50plus();
		String pwsp();
		String postvertriebsstueck();
		String pressesendung();
		String streifbandzeitung();
		String warensendung();
		String laendernachweis();
		String postzustellungsauftrag();
		String warenpost();
		String unknownProduct();
		String postwurfsendung();
		String postaktuell();
		String presseUndBuchInternational();
		String presseInternational();
		String infopost();
		String dialogpost();
	}
	/**
	 * Holds labels for extra services, plus subjectToTax and freeOfTax, which are only used as
	 * parenthesised suffixes.
	 */
	@LocalizedTexts(group="label.extsrv")
	private interface ExtraServiceTexts {
		String basisService();
		String aService();
		String bService();
		String cService();
		String warenprobe();
		String zustellbezirksselektion();
		String startpunktselektion();
		String kreativ();
		String unwrapped();
		String notEnabledForAutomation();
		String productionSurcharge();
		String dpEasy();		
		String season();
		String dpLrSubmission();
		String schnell();
		String schnellGrobsortiert();
		String termin();
		String premiumadressBasis();
		String goGreen();
		String frankierservice();
		String frankierservicePwz();
		String abholung();
		String abholungAusland();
		String sortingTraysLr();
		String sortingTraysPlz();
		String sortingPalletsLz();
		String sortingPalletsLr();
		String extraItems();
		String frankingMarkZl();
		String itFranked();
		String bzkSubjectToTax();
		String bzkFreeOfTax();
		String prioNational();
		String einschreiben();
		String rueckschein();
		String eigenhaendig();
		String einschreibenEigenhaendig();
		String einschreibenRueckschein();
		String einschreibenEigenhaendigRueckschein();
		String einschreibenEinwurf();
		String nachnahmeInternational();
		String nachnahmeInternationalEu();
		String nachnahmeInternationalNonEu();
		String eilzustellung();
		String extraChargeMaxiPlus();
		String extraChargeWarensendung1000();
		String laendernachweis();
		String subjectToTax();
		String freeOfTax();
		String campaignInsights();
		String pwspEasy();
		String trackAndMatch();
		String unknownExtraService();
	}
	/**
	 * Each shipment kind has a Sg and a Pl method, and shipmentKindName must call them as a pair.
	 */
	@LocalizedTexts(group="label.sdgart")
	private interface SdgartTexts {
		String briefsendungSg();
		String briefsendungPl();
		String buechersendungSg();
		String buechersendungPl();
		String warensendungSg();
		String warensendungPl();
		String buecherWarenSg();
		String buecherWarenPl();
		String postkarteSg();
		String postkartePl();
		String infocardSg();
		String infocardPl();
		String katalogSg();
		String katalogPl();
		String warenprobeSg();
		String warenprobePl();
		String sachetSg();
		String sachetPl();
	}
}
