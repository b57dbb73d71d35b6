package de.syrezo.franking.fee;

import de.syrezo.rubens.observable.ObservableBean;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.ValueReader;

/**
 * How the items of a part delivery are franked (Freimachung): the franking type and the numbers
 * and texts that type needs, such as the AFM or FRANKIT id, the start number of the franking
 * marks, the DV code or the stamp text.
 */
public class Franking extends ObservableBean implements Adjustable {

	public static final String TYPE_KEY = "freimachungsart";

	private de.syrezo.rubens.project.Franking postageType;
	private String afmId;
	private String frankitId;
	private String billingNumber;
	private int startNumber;
	private String dvCode;
	private String frankitCode;
	private String stampText;
	private String note;
	private String secondaryText;
	private String tertiaryText;
	private String blattNummer;

	public Franking() {
		super();
	}

	public de.syrezo.rubens.project.Franking getPostageType() {
		return postageType;
	}

	public de.syrezo.rubens.project.Franking getType() {
		return postageType;
	}

	public de.syrezo.rubens.project.Franking getFrankingType() {
		return postageType;
	}

	public de.syrezo.rubens.project.Franking getFreimachungsart() {
		return postageType;
	}

	public de.syrezo.rubens.project.Franking getBasePostageType() {
		return postageType;
	}

	public void setFrankingType(de.syrezo.rubens.project.Franking type) {
		de.syrezo.rubens.project.Franking old = this.postageType;
		this.postageType = type;
		firePropertyChange(TYPE_KEY, old, type);
	}

	public void setFreimachungsart(de.syrezo.rubens.project.Franking type) {
		setFrankingType(type);
	}

	public void setPostageType(de.syrezo.rubens.project.Franking type) {
		setFrankingType(type);
	}

	/**
	 * Whether the items are franked by the franking service.
	 */
	public boolean isFrankierservice() {
		return postageType != null && postageType.isFrankierservice();
	}

	public String getAfmId() {
		return afmId;
	}

	/**
	 * The identifier (Kennung) of the franking machine (AFM).
	 */
	public void setAfmId(String afmId) {
		String old = this.afmId;
		this.afmId = afmId;
		firePropertyChange("afmKennung", old, afmId);
	}

	public String getFrankitId() {
		return frankitId;
	}

	/**
	 * The identifier (Kennung) of the FRANKIT machine.
	 */
	public void setFrankitId(String frankitId) {
		String old = this.frankitId;
		this.frankitId = frankitId;
		firePropertyChange("frankitKennung", old, frankitId);
	}

	public String getFrankitNumber() {
		return frankitId;
	}

	public String getFrankitNummer() {
		return frankitId;
	}

	/**
	 * The number of the franking machine (AFM), as for Freistempelung.
	 */
	public String getStampMachineNumber() {
		return afmId;
	}

	public String getFreistempelNummer() {
		return afmId;
	}

	public String getBillingNumber() {
		return billingNumber;
	}

	public int getStartNumber() {
		return startNumber;
	}

	/**
	 * The first number of the franking marks (ZL).
	 */
	public void setStartNumber(int startNumber) {
		int old = this.startNumber;
		this.startNumber = startNumber;
		firePropertyChange("startnummer", old, startNumber);
	}

	public void setStartnummerZl(int startNumber) {
		setStartNumber(startNumber);
	}

	/** The number of the ZL franking marks, written as the permit number. */
	public int getPermitNumber() {
		return startNumber;
	}

	/** The DV code, written as the customer reference of a DV franking. */
	public String getReferenceText() {
		return dvCode;
	}

	/** The FRANKIT code, written as the description of a FRANKIT franking. */
	public String getFrankitText() {
		return frankitCode;
	}

	public String getStampText() {
		return stampText;
	}

	public void setDvCode(String dvCode) {
		String old = this.dvCode;
		this.dvCode = dvCode;
		firePropertyChange("dvCode", old, dvCode);
	}

	public void setFrankitCode(String frankitCode) {
		String old = this.frankitCode;
		this.frankitCode = frankitCode;
		firePropertyChange("frankitCode", old, frankitCode);
	}

	public void setStampText(String stampText) {
		String old = this.stampText;
		this.stampText = stampText;
		firePropertyChange("stampText", old, stampText);
	}

	/**
	 * The registration number of the licence printer (the order service's "LPI" code), kept as
	 * the order's note.
	 */
	public String getLicenseNumber() {
		return note;
	}

	/**
	 * The order's note, as the order service sends it.
	 */
	public void setNote(String note) {
		String old = this.note;
		this.note = note;
		firePropertyChange("note", old, note);
	}

	/**
	 * Inhalt der Sekundärstelle.
	 */
	public String getSecondaryText() {
		return secondaryText;
	}

	public void setSecondaryText(String secondaryText) {
		String old = this.secondaryText;
		this.secondaryText = secondaryText;
		firePropertyChange("secondaryText", old, secondaryText);
	}

	/**
	 * Inhalt der Tertiärstelle.
	 */
	public String getTertiaryText() {
		return tertiaryText;
	}

	public void setTertiaryText(String tertiaryText) {
		String old = this.tertiaryText;
		this.tertiaryText = tertiaryText;
		firePropertyChange("tertiaryText", old, tertiaryText);
	}

	/**
	 * Nummer des Entgeltblatts.
	 */
	public String getBlattNummer() {
		return blattNummer;
	}

	public void setBlattNummer(String blattNummer) {
		String old = this.blattNummer;
		this.blattNummer = blattNummer;
		firePropertyChange("blattNummer", old, blattNummer);
	}

	/**
	 * Takes every value of the other franking; listeners see one event per changed value.
	 */
	public void copyFrom(Franking other) {
		setFrankingType(other.postageType);
		this.afmId = other.afmId;
		this.frankitId = other.frankitId;
		this.billingNumber = other.billingNumber;
		setStartNumber(other.startNumber);
		setDvCode(other.dvCode);
		setFrankitCode(other.frankitCode);
		setStampText(other.stampText);
		setBlattNummer(other.blattNummer);
	}

	@Override
	public Adjustable readFrom(ValueReader reader) {
		postageType = reader.read(postageType, TYPE_KEY, de.syrezo.rubens.project.Franking.class);
		afmId = reader.read(afmId, "afmId");
		frankitId = reader.read(frankitId, "frankitId");
		billingNumber = reader.read(billingNumber, "abrechnungsnummer");
		startNumber = reader.read(startNumber, "startnummer");
		dvCode = reader.read(dvCode, "dvCode");
		frankitCode = reader.read(frankitCode, "frankitCode");
		stampText = reader.read(stampText, "stempeltext");
		note = reader.read(note, "bemerkung");
		blattNummer = reader.read(blattNummer, "blattNummer");
		return this;
	}
}
