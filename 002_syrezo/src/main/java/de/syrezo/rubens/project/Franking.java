package de.syrezo.rubens.project;

import java.util.Date;
import java.util.EnumSet;

import static de.syrezo.common.date.DateUtils.copyDate;
import static de.syrezo.common.date.DateUtils.createDate;
import static de.syrezo.common.date.DateUtils.currentTimeMillis;
import static de.syrezo.common.date.DateUtils.startOfDay;

/**
 * Diese Enumeration ist eine Liste von Frankierungsarten, die in der Post verwendet werden.
 */
public enum Franking {

	/**
	 * Frankiervermerk
	 */
	FREIMACHUNGSVERMERK("Frankiervermerk", "51"),

	/**
	 * Frankiervermerk (ZL)
	 */
	FREIMACHUNGSVERMERK_ZL("Frankiervermerk (ZL)", "51", createDate(2016, 12, 31)),

	/**
	 * Freistempelung
	 */
	FREISTEMPELUNG("Freistempelung", "11", createDate(2020, 12, 31)),

	/**
	 * Freistempelung mittels FRANKIT
	 */
	FRANKIT("FRANKIT", "11"),

	/**
	 * DV-Freimachung
	 */
	DV_FREIMACHUNG("DV-Freimachung", "52"),

	/**
	 * PC-Frankierung
	 */
	PC_FRANKIERUNG("PC-Frankierung", ""),

	/**
	 * Absenderstempelung
	 */
	ABSENDERSTEMPELUNG("Absenderstempelung", "14", createDate(2023, 12, 31)),

	/**
	 * Plusbrief
	 */
	PLUSBRIEF("Plusbrief", "13"),

	/**
	 * Frankierservice
	 */
	FRANKIERSERVICE("Frankierservice", "53"),

	/**
	 * Frankierservice mit Postwertzeichen
	 */
	FRANKIERSERVICE_PWZ("Frankierservice (PWz)", "12", createDate(2023, 12, 31)),

	/**
	 * Internetmarke
	 */
	INTERNETMARKE("Internetmarke", "16"),

	/**
	 * Frankierung mit Postwertzeichen
	 */
	POSTWERTZEICHEN("Postwertzeichen", "15");

	private final String label;
	private final String code;
	private final Date validUntil;

	Franking(String label, String code) {
		this(label, code, null);
	}

	Franking(String label, String code, Date validUntil) {
		this.label = label;
		this.code = code;
		// Date is mutable, so the constructor and getValidUntil both copy it. That keeps callers
		// from changing the shared constant.
		this.validUntil = validUntil != null ? new Date(validUntil.getTime()) : null;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * Codes are not unique: FREIMACHUNGSVERMERK and FREIMACHUNGSVERMERK_ZL share one, as do
	 * FREISTEMPELUNG and FRANKIT. A code therefore cannot be mapped back to a single constant.
	 */
	public String getCode() {
		return code;
	}

	@Override
	public String toString() {
		// The label is returned so that lists and combo boxes show it, and changing a label
		// changes what users see.
		return label;
	}

	/**
	 * @return Kopie des Gültigkeitsendes oder null, falls keines gesetzt ist
	 */
	public Date getValidUntil() {
		return validUntil != null ? copyDate(validUntil) : null;
	}

	/**
	 * Whether the type may still be used today; it stays active through the day it ends on.
	 */
	public boolean isActive() {
		return validUntil == null || validUntil.compareTo(startOfDay(new Date(currentTimeMillis()))) >= 0;
	}

	/**
	 * Whether the postage is billed with the order rather than carried by stamps or a franking
	 * machine: the franking notes, DV-Freimachung and the franking service.
	 */
	public boolean isPrepaid() {
		return EnumSet.of(FREIMACHUNGSVERMERK, FREIMACHUNGSVERMERK_ZL, DV_FREIMACHUNG, FRANKIERSERVICE, FRANKIERSERVICE_PWZ).contains(this);
	}

	/**
	 * Whether a fixed prepaid price may be entered instead of the calculated one: the billed types.
	 */
	public boolean allowsFixedPrice() {
		return isPrepaid();
	}

	/**
	 * Whether the post charges a service fee for franking the items: the franking service types.
	 */
	public boolean hasServiceFee() {
		return isFrankierservice();
	}

	public boolean isFrankierservice() {
		return equals(FRANKIERSERVICE) || equals(FRANKIERSERVICE_PWZ);
	}

	public boolean isFreistempel() {
		return equals(FREISTEMPELUNG) || equals(FRANKIT);
	}

	public boolean isSelected() {
		return SELECTED_TYPES.contains(this);
	}

	/**
	 * Whether items may be handed in directly (pallets, direct handling): one of the direct types.
	 */
	public boolean isDirectAllowed() {
		return getDirectTypes().contains(this);
	}

	/**
	 * Whether discounts may be granted: the standard types of {@link #getLocalTypes()}.
	 */
	public boolean isDiscountAllowed() {
		return getLocalTypes().contains(this);
	}

	/**
	 * Whether letters (Brief) may be franked with this type: every type valid for posting.
	 */
	public boolean isBriefAllowed() {
		return isValidForPosting();
	}

	/**
	 * Whether Infopost may be franked with this type: the franking types of
	 * {@link #getFrankingTypes()}.
	 */
	public boolean isInfopostAllowed() {
		return getFrankingTypes().contains(this);
	}

	/**
	 * Whether the Premiumadress service may be booked with this type: it goes with the bulk
	 * products (Infopost), so the same franking types of {@link #getFrankingTypes()}.
	 */
	public boolean allowsPremiumAddress() {
		return isInfopostAllowed();
	}

	public boolean isFreimachungsvermerk() {
		return equals(FREIMACHUNGSVERMERK) || equals(FREIMACHUNGSVERMERK_ZL);
	}

	public boolean isPrintedFamily() {
		return EnumSet.of(ABSENDERSTEMPELUNG, PLUSBRIEF, FRANKIERSERVICE_PWZ, POSTWERTZEICHEN).contains(this);
	}

	/**
	 * Diese Methode gibt true zurück, falls die Frankierungsart weder PC-Frankierung noch Internetmarke ist.
	 *
	 * @return true, falls enthalten
	 */
	public boolean isValidForPosting() {
        // These are all types except PC_FRANKIERUNG and INTERNETMARKE.
        return EnumSet.of(FREIMACHUNGSVERMERK, FREIMACHUNGSVERMERK_ZL, FREISTEMPELUNG, FRANKIT, DV_FREIMACHUNG, ABSENDERSTEMPELUNG, PLUSBRIEF, FRANKIERSERVICE, FRANKIERSERVICE_PWZ, POSTWERTZEICHEN).contains(this);
	}

	/**
	 * Diese Methode gibt Freistempelung, FRANKIT, DV-Freimachung, Plusbrief, Frankierservice,
	 * Internetmarke und Postwertzeichen zurück.
	 *
	 * @return Frankierungsarten
	 */
	public static EnumSet<Franking> getDirectTypes() {
		// Each call returns a new EnumSet, so callers may modify the result without affecting
		// other callers.
		return EnumSet.of(FREISTEMPELUNG, FRANKIT, DV_FREIMACHUNG, PLUSBRIEF, FRANKIERSERVICE, INTERNETMARKE, POSTWERTZEICHEN);
	}

	/**
	 * Diese Methode gibt alle Frankierungsarten außer PC-Frankierung, Internetmarke und Postwertzeichen zurück.
     *
     * @return Frankierungsarten
     */
    public static EnumSet<Franking> getFrankingTypes() {
        return EnumSet.of(FREIMACHUNGSVERMERK, FREIMACHUNGSVERMERK_ZL, FREISTEMPELUNG, FRANKIT, DV_FREIMACHUNG, ABSENDERSTEMPELUNG, PLUSBRIEF, FRANKIERSERVICE, FRANKIERSERVICE_PWZ);
    }

	/**
	 * Diese Methode gibt Frankiervermerk, Freistempelung, FRANKIT, DV-Freimachung, Absenderstempelung
	 * und Frankierservice zurück.
	 *
	 * @return StandardFrankierungsarten
	 */
	public static EnumSet<Franking> getLocalTypes() {
		return EnumSet.of(FREIMACHUNGSVERMERK, FREISTEMPELUNG, FRANKIT, DV_FREIMACHUNG, ABSENDERSTEMPELUNG, FRANKIERSERVICE);
	}

	/**
	 * Diese Methode gibt Frankiervermerk, Freistempelung, FRANKIT und Internetmarke zurück.
	 *
	 * @return Frankierungsarten
	 */
	public static EnumSet<Franking> getInternetTypes() {
		return EnumSet.of(FREIMACHUNGSVERMERK, FREISTEMPELUNG, FRANKIT, INTERNETMARKE);
	}

	/**
	 * Diese Methode gibt die StandardFrankierungsarten ohne Frankierservice zurück.
	 *
	 * @return Frankiervermerk, Freistempelung und FRANKIT
	 */
	public static EnumSet<Franking> getBasicTypes() {
        return EnumSet.of(FREIMACHUNGSVERMERK, FREISTEMPELUNG, FRANKIT);
	}

	/**
	 * Diese Methode gibt StandardFrankierungsarten und Frankierservice zurück.
	 *
	 * @return Frankierungsarten
	 */
	public static EnumSet<Franking> getFrankierserviceTypes() {
        // Only FRANKIERSERVICE is included, not FRANKIERSERVICE_PWZ, although isFrankierservice()
        // accepts both.
        return EnumSet.of(FREIMACHUNGSVERMERK, FREISTEMPELUNG, FRANKIT, FRANKIERSERVICE);
	}

	/**
	 * Diese Methode gibt Freistempelung, FRANKIT, Internetmarke, Postwertzeichen und Frankierservice zurück.
	 *
	 * @return Frankierungsarten
	 */
	public static EnumSet<Franking> getOnlineTypes() {
		return EnumSet.of(FREISTEMPELUNG, FRANKIT, INTERNETMARKE, POSTWERTZEICHEN, FRANKIERSERVICE);
	}

	/**
	 * Diese Methode gibt Freistempelung, FRANKIT, Postwertzeichen und Frankierservice zurück.
	 *
	 * @return Frankierungsarten
	 */
	public static EnumSet<Franking> getPostalTypes() {
		return EnumSet.of(FREISTEMPELUNG, FRANKIT, POSTWERTZEICHEN, FRANKIERSERVICE);
	}

	/**
	 * Diese Methode gibt nur Frankit zurück.
	 *
	 * @return Frankierungsarten
	 */
	public static EnumSet<Franking> getFrankitTypes() {
		return EnumSet.of(FRANKIT);
	}

	/**
	 * This is declared after the constants, so isSelected() must not be called from an enum
	 * constructor, where this field is still null.
	 */
	private static final EnumSet<Franking> SELECTED_TYPES = EnumSet.of(FREISTEMPELUNG, FRANKIT, ABSENDERSTEMPELUNG, PC_FRANKIERUNG, PLUSBRIEF, FRANKIERSERVICE_PWZ, INTERNETMARKE, POSTWERTZEICHEN);
}
