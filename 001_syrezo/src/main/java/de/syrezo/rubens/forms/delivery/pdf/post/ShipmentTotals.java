/*
 * Fills the count and fee lines of a shipment summary. Each setter stores an already formatted
 * string under a fixed key and does no arithmetic, so the caller must work out net, VAT and gross
 * and pass them in consistently. DiscountDetails extends this class to add discount rows.
 */
package de.syrezo.rubens.forms.delivery.pdf.post;

import de.syrezo.rubens.label.print.FormFieldBase;

public class ShipmentTotals extends FormFieldBase {

	/**
	 * The count keys hold the shipments, the postage-due items and the overall shipment total,
	 * each written separately.
	 */
	private static final String ANZAHL_SENDUNG = "anzahlsendung";
	private static final String ANZAHL_AUFZAHLUNG = "anzahlaufzahlung";
	private static final String ANZAHL_SENDUNG_GESAMT = "anzahlsendunggesamt";
	
	private static final String ENTGELT_EINZEL = "entgelteinzel";
	private static final String ENTGELT_SENDUNG_NETTO = "entgeltsendungnetto";
	private static final String ENTGELT_GESAMT_NETTO = "entgeltgesamtnetto";
	
	private static final String ENTGELT_MWST = "entgeltmwst";
	/**
	 * The keys "bereitsbezahlt", "topay" and "taxcorrection" also appear in TaxAmounts.
	 */
	private static final String BEREITS_BEZAHLT = "bereitsbezahlt";
	
	private static final String ENTGELT_GESAMT_BRUTTO = "entgeltgesamtbrutto";
	private static final String ENTGELT_FRANKIERSERVICE = "entgeltfrankierservice";
	private static final String ENTGELT_ZUSCHLAG = "entgeltzuschlag";
	private static final String ENTGELT_ZUSATZLEISTUNG = "entgeltzusatzleistung";
	private static final String TO_PAY = "topay";
	private static final String TAX_CORRECTION = "taxcorrection";

	/**
	 * The tax correction is written as given; nothing here checks it against the VAT value.
	 */
	public void setTaxCorrection(String taxCorrection) {
		setValue(TAX_CORRECTION, taxCorrection);
	}
	
	public void setShipmentCount(String anzahlSendung) {
		setValue(ANZAHL_SENDUNG, anzahlSendung);
	}

	public void setPostageDueCount(String anzahlAufzahlung) {
		setValue(ANZAHL_AUFZAHLUNG, anzahlAufzahlung);
	}

	public void setShipmentTotalCount(String anzahlSendungGesamt) {
		setValue(ANZAHL_SENDUNG_GESAMT, anzahlSendungGesamt);
	}

	public void setIndividualFee(String entgeltEinzel) {
		setValue(ENTGELT_EINZEL, entgeltEinzel);
	}

	public void setShipmentNetFee(String entgeltSendungNetto) {
		setValue(ENTGELT_SENDUNG_NETTO, entgeltSendungNetto);
	}

	public void setFrankingServiceFee(String entgeltFrankierservice) {
		setValue(ENTGELT_FRANKIERSERVICE, entgeltFrankierservice);
	}

	public void setSurcharge(String entgeltZuschlag) {
		setValue(ENTGELT_ZUSCHLAG, entgeltZuschlag);
	}

	public void setAdditionalServiceFee(String entgeltZusatzleistung) {
		setValue(ENTGELT_ZUSATZLEISTUNG,entgeltZusatzleistung);
	}

	/**
	 * The net total is not summed from the individual, surcharge, franking service or additional
	 * service fees; the caller supplies it.
	 */
	public void setTotalNetFee(String entgeltGesamtNetto) {
		setValue(ENTGELT_GESAMT_NETTO, entgeltGesamtNetto);
	}

	public void setVat(String entgeltMwSt) {
		setValue(ENTGELT_MWST, entgeltMwSt);
	}

	public void setAlreadyPaid(String bereitsBezahlt) {
		setValue(BEREITS_BEZAHLT, bereitsBezahlt);
	}

	/**
	 * The gross total is likewise taken as given rather than computed from the net total and VAT.
	 */
	public void setTotalGrossFee(String entgeltGesamtBrutto) {
		setValue(ENTGELT_GESAMT_BRUTTO, entgeltGesamtBrutto);
	}

	public void setToPay(String topay) {
		setValue(TO_PAY, topay);
	}

	

}
