/*
 * Maps product types to fees and fills the map lazily on the first getFee call. initFees creates
 * the map and registers each type through putFee. putFee converts integer amounts with
 * Money.ofHundredThousandths and records a null amount as Money.NONE. Subclasses override initFees
 * to change entries; their puts only work once the map exists, and a later put for a type replaces
 * the earlier one.
 */
package de.syrezo.postage;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.AgbVersion;

import java.util.HashMap;
import java.util.Map;

public class ProductFeeTable {

	/**
	 * The terms version this table belongs to; the table only stores it and hands it out through
	 * getProject.
	 */
	private final AgbVersion project;
	/**
	 * Stays null until the first getFee call triggers initFees.
	 */
	private Map<ProductType, Money> fees;

	public ProductFeeTable(AgbVersion project) {
		super();
		this.project = project;
	}

	public AgbVersion getProject() {
		return project;
	}

	public Money getFee(ProductType productType) {
		// A type that initFees never registers yields null, while a registered type without an
		// amount yields Money.NONE, so callers can tell the two apart.
		if (fees == null) {
			initFees();
		}
		return fees.get(productType);
	}

	/**
	 * Final, so subclasses can only add entries through this conversion. It needs initFees to have
	 * created the map first; otherwise fees is null and the put throws a NullPointerException.
	 */
	protected final void putFee(ProductType productType, Integer fee) {
		if (fee != null) {
			fees.put(productType, Money.ofHundredThousandths(fee));
		} else {
			fees.put(productType, Money.NONE);
		}
	}

	protected void initFees() {
		// Creates a fresh map on every call, so re-running initFees discards earlier entries,
		// including any a subclass put before calling this.
		fees = new HashMap<>();

		// Amounts are raw integers in hundred-thousandths of a euro, e.g. 55000 is 0.55.
		putFee(ProductType.NATIONAL_BRIEF_STANDARD, 55000);
		putFee(ProductType.NATIONAL_BRIEF_KOMPAKT, 90000);
		putFee(ProductType.NATIONAL_BRIEF_GROSS, 145000);
		putFee(ProductType.NATIONAL_BRIEF_MAXI, 220000);
		putFee(ProductType.NATIONAL_ZUSATZENTGELT_MAXIBRIEF_PLUS, 220000);
	
		putFee(ProductType.NATIONAL_POSTKARTE, 45000);

		putFee(ProductType.NATIONAL_BUCHSENDUNG_STANDARD, 45000);
		putFee(ProductType.NATIONAL_BUCHSENDUNG_KOMPAKT, 60000);
		putFee(ProductType.NATIONAL_BUCHSENDUNG_GROSS, 85000);
		putFee(ProductType.NATIONAL_BUCHSENDUNG_MAXI, 140000);
	
		putFee(ProductType.NATIONAL_WARENSENDUNG_STANDARD, 45000);
		putFee(ProductType.NATIONAL_WARENSENDUNG_KOMPAKT, 70000);
		putFee(ProductType.NATIONAL_WARENSENDUNG_MAXI, 165000);

		putFee(ProductType.NATIONAL_INFOBRIEF_STANDARD, 35000);
		putFee(ProductType.NATIONAL_INFOBRIEF_KOMPAKT, 75000);
		putFee(ProductType.NATIONAL_INFOBRIEF_GROSS, 135000);
		putFee(ProductType.NATIONAL_INFOBRIEF_MAXI, 180000);
	
		putFee(ProductType.NATIONAL_INFOPOST_STANDARD, 25000);
		putFee(ProductType.NATIONAL_INFOPOST_KOMPAKT, 28000);
		putFee(ProductType.NATIONAL_INFOPOST_GROSS, 36000);
		putFee(ProductType.NATIONAL_INFOPOST_GROSS_2, 64000);
		putFee(ProductType.NATIONAL_INFOPOST_MAXI, 73000);
		putFee(ProductType.NATIONAL_INFOPOST_MAXI_2, 101000);
	
		// The factor entries are far smaller than the per-item prices: 352 converts to 0.00352 and
		// 46 to 0.00046.
		putFee(ProductType.NATIONAL_INFOPOST_FAKTOR_1, 352);
		putFee(ProductType.NATIONAL_INFOPOST_FAKTOR_2, 46);		

		putFee(ProductType.NATIONAL_INFOPOST_AUFZAHLUNG_KREATIV, 7000);
		putFee(ProductType.NATIONAL_INFOBRIEF_AUFZAHLUNG_KREATIV, 9000);

		putFee(ProductType.NATIONAL_KATALOGEINZELVERSAND_250G_GROSS, 71000);
		putFee(ProductType.NATIONAL_KATALOGEINZELVERSAND_500G_GROSS, 82000);
		putFee(ProductType.NATIONAL_KATALOGEINZELVERSAND_750G_GROSS, 94000);
		putFee(ProductType.NATIONAL_KATALOGEINZELVERSAND_1000G_GROSS, 105000);

		putFee(ProductType.NATIONAL_KATALOGEINZELVERSAND_250G_MAXI, 108000);
		putFee(ProductType.NATIONAL_KATALOGEINZELVERSAND_500G_MAXI, 119000);
		putFee(ProductType.NATIONAL_KATALOGEINZELVERSAND_750G_MAXI, 131000);
		putFee(ProductType.NATIONAL_KATALOGEINZELVERSAND_1000G_MAXI, 142000);

		// Types registered with null have no amount in this table, and getFee returns Money.NONE
		// for them rather than null.
		putFee(ProductType.NATIONAL_WARENSENDUNG_GROSS, null);
		putFee(ProductType.NATIONAL_WARENSENDUNG_MAXI_1000G, null);
		putFee(ProductType.NATIONAL_WARENSENDUNG_MAXI_1000G_AB_5_CM, null);
		putFee(ProductType.NATIONAL_WARENSENDUNG_ZUSATZENTGELT_PLUS, null);

		putFee(ProductType.NATIONAL_BUECHER_WAREN_500, null);
		putFee(ProductType.NATIONAL_BUECHER_WAREN_1000, null);

		putFee(ProductType.NATIONAL_DIALOGPOST_KARTE, null);
		putFee(ProductType.NATIONAL_DIALOGPOST_STANDARD_20G, null);
		putFee(ProductType.NATIONAL_DIALOGPOST_STANDARD_50G, null);
		putFee(ProductType.NATIONAL_DIALOGPOST_GROSS_50G, null);
		putFee(ProductType.NATIONAL_DIALOGPOST_GROSS_100G, null);
		putFee(ProductType.NATIONAL_DIALOGPOST_GROSS_250G, null);
		putFee(ProductType.NATIONAL_DIALOGPOST_GROSS_500G, null);
		putFee(ProductType.NATIONAL_DIALOGPOST_GROSS_1000G, null);
		putFee(ProductType.NATIONAL_DIALOGPOST_GROSS_AUFPREIS_AB_1000G_PRO_10G, null);
		putFee(ProductType.NATIONAL_DIALOGPOST_ZUSCHLAG_NICHT_AUTOMATIONSFAEHIG, null);
		putFee(ProductType.NATIONAL_DIALOGPOST_ZUSCHLAG_EASY, null);
		putFee(ProductType.NATIONAL_DIALOGPOST_ZUSCHLAG_SAISON, null);
		
		putFee(ProductType.NATIONAL_DIALOGPOST_GROSS_AUFPREIS_AB_1000G_PRO_10G, null);

		putFee(ProductType.NATIONAL_DIALOGPOST_ZUSATZLEISTUNG_SCHNELL_STANDARD, null);
		putFee(ProductType.NATIONAL_DIALOGPOST_ZUSATZLEISTUNG_SCHNELL_GROSS, null);
		putFee(ProductType.NATIONAL_DIALOGPOST_ZUSATZLEISTUNG_SCHNELL_GROBSORTIERUNG, null);
		putFee(ProductType.NATIONAL_DIALOGPOST_ZUSATZLEISTUNG_TERMIN, null);
		
		putFee(ProductType.ABHOLUNG_PRO_PALETTE, null);
		putFee(ProductType.ABHOLUNG_PRO_PALETTE_AUSLAND, null);
	}
}
