package de.syrezo.franking.core.model.fee;

/**
 * How the items of an international mailing differ: all with the same content, or varying
 * content (Vario).
 */
public enum Variant {

	INHALTSGLEICH,
	VARIOPLUS;
}
