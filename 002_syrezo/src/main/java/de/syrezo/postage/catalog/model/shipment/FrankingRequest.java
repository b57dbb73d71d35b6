package de.syrezo.postage.catalog.model.shipment;

import de.syrezo.rubens.project.Franking;

/**
 * The franking a delivery asks for, with the identifiers its franking type needs.
 */
public interface FrankingRequest {

	Franking getFranking();

	/** Identifier of the AFM franking machine. */
	String getAfmCode();

	/** Identifier of the FRANKIT franking machine. */
	String getFrankitCode();

	/** Number of the fee account (Entgeltabrechnung) for DV franking. */
	String getAccountingNumber();

	/** First number of the ZL list. */
	int getStartNumber();
}
