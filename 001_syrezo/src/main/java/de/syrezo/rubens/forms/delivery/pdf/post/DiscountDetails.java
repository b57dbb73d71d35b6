/*
 * Fills the discount section of a delivery form, pairing a count and an amount for each kind:
 * Bundlr, BundlrLarge, BundPlz, PalletLz, PalletLr and Franking. It also fills the postage-due row
 * with title, count, percent and amount, a discount total and one general discount value. Each
 * setter stores its string unchanged under a fixed key and does no arithmetic. Because it extends
 * ShipmentTotals, one instance also carries the shipment counts and fees.
 */
package de.syrezo.rubens.forms.delivery.pdf.post;

public class DiscountDetails extends ShipmentTotals {
	
	/**
	 * Each constant is the key handed to setValue, so renaming a string changes which form value a
	 * setter fills.
	 */
	private static final String ERMAESSIGUNG_ANZAHL_BUNDLR = "ermaessigunganzahlbundlr";
	private static final String ERMAESSIGUNG_BETRAG_BUNDLR = "ermaessigungbetragbundlr";
	/**
	 * The large-bundle variants differ from the plain Bundlr keys only by the "gross" suffix.
	 */
	private static final String ERMAESSIGUNG_ANZAHL_BUNDLR_GROSS = "ermaessigunganzahlbundlrgross";
	private static final String ERMAESSIGUNG_BETRAG_BUNDLR_GROSS = "ermaessigungbetragbundlrgross";
	private static final String ERMAESSIGUNG_ANZAHL_BUNDPLZ = "ermaessigunganzahlbundplz";
	private static final String ERMAESSIGUNG_BETRAG_BUNDPLZ = "ermaessigungbetragbundplz";
	private static final String ERMAESSIGUNG_ANZAHL_PALETTENLZ = "ermaessigunganzahlpalettenlz";
	private static final String ERMAESSIGUNG_BETRAG_PALETTENLZ = "ermaessigungbetragpalettenlz";
	private static final String ERMAESSIGUNG_ANZAHL_PALETTENLR = "ermaessigunganzahlpalettenlr";
	private static final String ERMAESSIGUNG_BETRAG_PALETTENLR = "ermaessigungbetragpalettenlr";
	private static final String ERMAESSIGUNG_ANZAHL_FREIMACHUNG = "ermaessigunganzahlfreimachung";
	private static final String ERMAESSIGUNG_BETRAG_FREIMACHUNG = "ermaessigungbetragfreimachung";
	private static final String ERMAESSIGUNG_TITEL_AUFZAHLUNG = "ermaessigungtitelaufzahlung";
	private static final String ERMAESSIGUNG_ANZAHL_AUFZAHLUNG = "ermaessigunganzahlaufzahlung";
	private static final String ERMAESSIGUNG_PROZENT_AUFZAHLUNG = "ermaessigungprozentaufzahlung";
	private static final String ERMAESSIGUNG_BETRAG_AUFZAHLUNG = "ermaessigungbetragaufzahlung";
	private static final String ERMAESSIGUNG_BETRAG_SUMME = "ermaessigungbetragsumme";
	/**
	 * This is the one key outside the "ermaessigung" naming, written by setDiscount.
	 */
	private static final String DISCOUNT_KEY = "discount";

	/**
	 * Counts arrive as preformatted text; nothing here parses them or checks them against the
	 * matching amount.
	 */
	public void setDiscountCountBundlr(String value) {
		setValue(ERMAESSIGUNG_ANZAHL_BUNDLR, value);
	}

	public void setDiscountAmountBundlr(String value) {
		setValue(ERMAESSIGUNG_BETRAG_BUNDLR, value);
	}

	public void setDiscountCountBundlrLarge(String value) {
		setValue(ERMAESSIGUNG_ANZAHL_BUNDLR_GROSS, value);
	}

	public void setDiscountAmountBundlrLarge(String value) {
		setValue(ERMAESSIGUNG_BETRAG_BUNDLR_GROSS, value);
	}

	public void setDiscountCountBundPlz(String value) {
		setValue(ERMAESSIGUNG_ANZAHL_BUNDPLZ, value);
	}

	public void setDiscountAmountBundPlz(String value) {
		setValue(ERMAESSIGUNG_BETRAG_BUNDPLZ, value);
	}

	public void setDiscountCountPalletLz(String value) {
		setValue(ERMAESSIGUNG_ANZAHL_PALETTENLZ, value);
	}

	public void setDiscountAmountPalletLz(String value) {
		setValue(ERMAESSIGUNG_BETRAG_PALETTENLZ, value);
	}

	public void setDiscountCountPalletLr(String value) {
		setValue(ERMAESSIGUNG_ANZAHL_PALETTENLR, value);
	}

	public void setDiscountAmountPalletLr(String value) {
		setValue(ERMAESSIGUNG_BETRAG_PALETTENLR, value);
	}

	public void setDiscountCountFranking(String value) {
		setValue(ERMAESSIGUNG_ANZAHL_FREIMACHUNG, value);
	}

	public void setDiscountAmountFranking(String value) {
		setValue(ERMAESSIGUNG_BETRAG_FREIMACHUNG, value);
	}
	
	/**
	 * The percent is stored as given; unlike DiscountRateForm, no rounding or number formatting
	 * happens here.
	 */
	public void setDiscountPercentPostageDue(String value) {
		setValue(ERMAESSIGUNG_PROZENT_AUFZAHLUNG, value);
	}
	
	/**
	 * The total is not derived from the per-kind amounts above; the caller must pass a value that
	 * fits them.
	 */
	public void setDiscountAmountTotal(String value) {
		setValue(ERMAESSIGUNG_BETRAG_SUMME, value);
	}
	
	public void setDiscountPostageDueTitle(String value) {
		setValue(ERMAESSIGUNG_TITEL_AUFZAHLUNG, value);
	}

	public void setDiscountCountPostageDue(String value) {
		setValue(ERMAESSIGUNG_ANZAHL_AUFZAHLUNG, value);
	}

	public void setDiscountAmountPostageDue(String value) {
		setValue(ERMAESSIGUNG_BETRAG_AUFZAHLUNG, value);
	}

	public void setDiscount(String value) {
		setValue(DISCOUNT_KEY, value);
	}
}
