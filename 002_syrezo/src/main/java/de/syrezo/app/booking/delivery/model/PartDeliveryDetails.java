/*
 * Bean holding how one partial delivery is franked: the franking kind, the first ZL list number,
 * the accounting sheet number and the AFM and FRANKIT machine identifiers. Each setter fires a
 * property change under its key constant, and the FrankingRequest getters hand out the same fields
 * under English names. loadFrom binds every field to the element named by the same constant, so
 * events and stored data share one set of names.
 */
package de.syrezo.app.booking.delivery.model;

import de.syrezo.postage.catalog.model.shipment.FrankingRequest;
import de.syrezo.rubens.binding.ObservableBean;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;
import de.syrezo.rubens.storage.xml.ReadException;

/**
 * Freimachung einer Teileinlieferung.
 */
public class PartDeliveryDetails extends ObservableBean implements ConfigResult, FrankingRequest {

	/**
	 * These keys name both the property events and the stored elements; renaming one also changes
	 * the element name, so files saved under the old name would no longer match that field.
	 */
	public static final String FRANKING_KEY = "freimachungsart";
	public static final String START_ZL_KEY = "startZL";
	public static final String SHEET_NUMBER_KEY = "blattNummer";
	public static final String AFM_KEY = "afmKennung";
	public static final String FRANKIT_KEY = "frankitKennung";

	/**
	 * Null until a franking kind is chosen; no default is set.
	 */
	private Franking franking;

	/** First number of the ZL list; the lists are numbered from 1. */
	private int startZL = 1;

	/** Payroll (Entgeltabrechnung) sheet number. */
	private String blattNummer;

	/** Identifier of the AFM franking machine. */
	private String afmKennung;

	/** Identifier of the FRANKIT franking machine. */
	private String frankitKennung;

	public Franking getFranking() {
		return franking;
	}

	public void setFranking(Franking franking) {
		Franking old = this.franking;
		this.franking = franking;
		firePropertyChange(FRANKING_KEY, old, franking);
	}

	@Override
	public String getAfmCode() {
		return afmKennung;
	}

	@Override
	public String getFrankitCode() {
		return frankitKennung;
	}

	@Override
	public String getAccountingNumber() {
		return blattNummer;
	}

	@Override
	public int getStartNumber() {
		return startZL;
	}

	public Franking getFreimachungsart() {
		return franking;
	}

	/**
	 * Alias of setFranking, so listeners see the change under FRANKING_KEY whichever setter is
	 * used.
	 */
	public void setFreimachungsart(Franking franking) {
		setFranking(franking);
	}

	public int getStartZL() {
		return startZL;
	}

	public void setStartZL(int startZL) {
		int old = this.startZL;
		this.startZL = startZL;
		firePropertyChange(START_ZL_KEY, old, startZL);
	}

	public String getBlattNummer() {
		return blattNummer;
	}

	public void setBlattNummer(String blattNummer) {
		String old = this.blattNummer;
		this.blattNummer = blattNummer;
		firePropertyChange(SHEET_NUMBER_KEY, old, blattNummer);
	}

	public String getAfmKennung() {
		return afmKennung;
	}

	public void setAfmKennung(String afmKennung) {
		String old = this.afmKennung;
		this.afmKennung = afmKennung;
		firePropertyChange(AFM_KEY, old, afmKennung);
	}

	public String getFrankitKennung() {
		return frankitKennung;
	}

	public void setFrankitKennung(String frankitKennung) {
		String old = this.frankitKennung;
		this.frankitKennung = frankitKennung;
		firePropertyChange(FRANKIT_KEY, old, frankitKennung);
	}

	@Override
	public ConfigResult loadFrom(ConfigValueReader reader) throws ReadException {
		franking = reader.read(franking, FRANKING_KEY, Franking.class);
		// Boxed to select the Integer overload of read; the returned Integer unboxes back into the
		// int field.
		startZL = reader.read(Integer.valueOf(startZL), START_ZL_KEY);
		blattNummer = reader.read(blattNummer, SHEET_NUMBER_KEY);
		afmKennung = reader.read(afmKennung, AFM_KEY);
		frankitKennung = reader.read(frankitKennung, FRANKIT_KEY);
		return this;
	}
}
