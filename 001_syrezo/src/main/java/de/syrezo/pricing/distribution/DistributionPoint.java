/*
 * Holds one distribution point's name, container count and shipment counts for tariff zones A, B
 * and C plus letter-box collectors. Every setter reports its change through the inherited
 * firePropertyChange under the field's name. getQuantity and getCollectorQuantity give the zone
 * and collector totals apart, and readFrom loads the fields from a ValueReader with the counts
 * nested in a sendungen element.
 */
package de.syrezo.pricing.distribution;

import de.syrezo.rubens.binding.ObservableBean;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.ValueReader;

/**
 * Eine Verteilstelle: Name, Anzahl Gebinde und Sendungen je Tarifzone. Each change is published
 * under the property name, so the list can keep its totals.
 */
public class DistributionPoint extends ObservableBean implements Adjustable {

	private String name;
	private int anzahlGebinde;
	private int sendungenA;
	private int sendungenB;
	private int sendungenC;
	private int sendungenBriefabholer;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		// The old value is captured before assignment so listeners get both the old and the new
		// value.
		String old = this.name;
		this.name = name;
		firePropertyChange("name", old, name);
	}

	public int getAnzahlGebinde() {
		return anzahlGebinde;
	}

	public void setAnzahlGebinde(int anzahlGebinde) {
		int old = this.anzahlGebinde;
		this.anzahlGebinde = anzahlGebinde;
		firePropertyChange("anzahlGebinde", old, anzahlGebinde);
	}

	public int getSendungenA() {
		return sendungenA;
	}

	public void setSendungenA(int sendungenA) {
		int old = this.sendungenA;
		this.sendungenA = sendungenA;
		firePropertyChange("sendungenA", old, sendungenA);
	}

	public int getSendungenB() {
		return sendungenB;
	}

	public void setSendungenB(int sendungenB) {
		int old = this.sendungenB;
		this.sendungenB = sendungenB;
		firePropertyChange("sendungenB", old, sendungenB);
	}

	public int getSendungenC() {
		return sendungenC;
	}

	public void setSendungenC(int sendungenC) {
		int old = this.sendungenC;
		this.sendungenC = sendungenC;
		firePropertyChange("sendungenC", old, sendungenC);
	}

	public int getSendungenBriefabholer() {
		return sendungenBriefabholer;
	}

	public void setSendungenBriefabholer(int sendungenBriefabholer) {
		int old = this.sendungenBriefabholer;
		this.sendungenBriefabholer = sendungenBriefabholer;
		firePropertyChange("sendungenBriefabholer", old, sendungenBriefabholer);
	}

	/**
	 * Shipments of zones A, B and C; letter-box customers are counted apart.
	 */
	public int getQuantity() {
		// For example, A=10, B=5, C=3 and Briefabholer=7 gives 18; the int sum wraps on overflow.
		return sendungenA + sendungenB + sendungenC;
	}

	public int getCollectorQuantity() {
		return sendungenBriefabholer;
	}

	/**
	 * Fields are assigned directly, so loading publishes no changes.
	 */
	@Override
	public Adjustable readFrom(ValueReader reader) {
		name = reader.read(name, "verteilstelle");
		anzahlGebinde = reader.read(anzahlGebinde, "gebinde");
		// Name and gebinde are read at the outer level, and the four counts sit inside sendungen.
		// leave returns to the outer level, so enter and leave must stay paired.
		reader.enter("sendungen");
		sendungenA = reader.read(sendungenA, "tarifzone-a");
		sendungenB = reader.read(sendungenB, "tarifzone-b");
		sendungenC = reader.read(sendungenC, "tarifzone-c");
		sendungenBriefabholer = reader.read(sendungenBriefabholer, "briefabholer");
		reader.leave();
		return this;
	}
}
