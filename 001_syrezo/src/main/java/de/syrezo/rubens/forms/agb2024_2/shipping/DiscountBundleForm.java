/*
 * Adds discount line fields to the shipment fee fields inherited from ShipmentFeeForm, so one
 * registered instance fills both the fee block and the discount block of a template. Most discount
 * lines come as a count and an amount field pair under a shared ermaessigung prefix. The surcharge
 * line also has a title and a percent, and a sum field closes the block. Every setter stores its
 * string unchanged, with no formatting or arithmetic. Counts, amounts and the sum must therefore
 * be computed, formatted and kept consistent by the caller.
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

/**
 * Discount fields added to the shipment fee fields.
 */
public class DiscountBundleForm extends ShipmentFeeForm {
    /**
     * Each count constant pairs with the amount constant below it, and the two names differ only
     * in anzahl versus betrag.
     */
    private static final String bundleLrCount = "ermaessigunganzahlbundlr";
    private static final String bundleLrAmount = "ermaessigungbetragbundlr";
    private static final String bundleLrGrossCount = "ermaessigunganzahlbundlrgross";
    private static final String bundleLrGrossAmount = "ermaessigungbetragbundlrgross";
    private static final String bundlePlzCount = "ermaessigunganzahlbundplz";
    private static final String bundlePlzAmount = "ermaessigungbetragbundplz";
    private static final String palletLzCount = "ermaessigunganzahlpalettenlz";
    private static final String palletLzAmount = "ermaessigungbetragpalettenlz";
    private static final String palletLrCount = "ermaessigunganzahlpalettenlr";
    private static final String palletLrAmount = "ermaessigungbetragpalettenlr";
    private static final String freimachungCount = "ermaessigunganzahlfreimachung";
    private static final String freimachungAmount = "ermaessigungbetragfreimachung";
    private static final String aufzahlungTitle = "ermaessigungtitelaufzahlung";
    private static final String aufzahlungCount = "ermaessigunganzahlaufzahlung";
    private static final String aufzahlungPercent = "ermaessigungprozentaufzahlung";
    private static final String aufzahlungAmount = "ermaessigungbetragaufzahlung";
    /**
     * Sum field for the discount block; nothing here adds the individual amounts, so the caller
     * supplies the total.
     */
    private static final String discountSumAmount = "ermaessigungbetragsumme";
    /**
     * Unlike the other names, this one lacks the ermaessigung prefix, so it addresses a separate
     * template field.
     */
    private static final String discount = "discount";

    public void setBundleLrCount(String bundleLrCount) {
        // The parameter shadows the constant, so every setter here qualifies the field name with
        // the class name; without the qualifier the value itself would be used as the field name.
        setField(DiscountBundleForm.bundleLrCount, bundleLrCount);
    }

    public void setBundleLrAmount(String bundleLrAmount) {
        setField(DiscountBundleForm.bundleLrAmount, bundleLrAmount);
    }

    public void setBundleLrGrossCount(String bundleLrGrossCount) {
        setField(DiscountBundleForm.bundleLrGrossCount, bundleLrGrossCount);
    }

    public void setBundleLrGrossAmount(String bundleLrGrossAmount) {
        setField(DiscountBundleForm.bundleLrGrossAmount, bundleLrGrossAmount);
    }

    public void setBundlePlzCount(String bundlePlzCount) {
        setField(DiscountBundleForm.bundlePlzCount, bundlePlzCount);
    }

    public void setBundlePlzAmount(String bundlePlzAmount) {
        setField(DiscountBundleForm.bundlePlzAmount, bundlePlzAmount);
    }

    public void setPalletLzCount(String palletLzCount) {
        setField(DiscountBundleForm.palletLzCount, palletLzCount);
    }

    public void setPalletLzAmount(String palletLzAmount) {
        setField(DiscountBundleForm.palletLzAmount, palletLzAmount);
    }

    public void setPalletLrCount(String palletLrCount) {
        setField(DiscountBundleForm.palletLrCount, palletLrCount);
    }

    public void setPalletLrAmount(String palletLrAmount) {
        setField(DiscountBundleForm.palletLrAmount, palletLrAmount);
    }

    public void setFreimachungCount(String freimachungCount) {
        setField(DiscountBundleForm.freimachungCount, freimachungCount);
    }

    public void setFreimachungAmount(String freimachungAmount) {
        setField(DiscountBundleForm.freimachungAmount, freimachungAmount);
    }

    /**
     * The percent is stored as given, with no conversion or rounding, unlike the rate setter in
     * DiscountRateForm.
     */
    public void setAufzahlungPercent(String aufzahlungPercent) {
        setField(DiscountBundleForm.aufzahlungPercent, aufzahlungPercent);
    }

    public void setDiscountSumAmount(String discountSumAmount) {
        setField(DiscountBundleForm.discountSumAmount, discountSumAmount);
    }

    public void setAufzahlungTitle(String aufzahlungTitle) {
        setField(DiscountBundleForm.aufzahlungTitle, aufzahlungTitle);
    }

    public void setAufzahlungCount(String aufzahlungCount) {
        setField(DiscountBundleForm.aufzahlungCount, aufzahlungCount);
    }

    public void setAufzahlungAmount(String aufzahlungAmount) {
        setField(DiscountBundleForm.aufzahlungAmount, aufzahlungAmount);
    }

    public void setDiscount(String discount) {
        setField(DiscountBundleForm.discount, discount);
    }
}
