package de.syrezo.franking.core.model.fee;

import de.syrezo.rubens.project.AgbVersion;

/**
 * How the items of an international mailing differ: all with the same content, or varying
 * content (Vario).
 */
public enum Variant {

	INHALTSGLEICH("Inhaltsgleich"),
	VARIOPLUS("VarioPlus");

	private final String label;

	Variant(String label) {
		this.label = label;
	}

	/**
	 * The label shown for the variant. The name is the same under every AGB version; null is
	 * allowed before a project is known.
	 */
	public String formatLabel(AgbVersion agb) {
		return label;
	}
}
