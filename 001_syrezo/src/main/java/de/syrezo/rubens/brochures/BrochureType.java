/*
 * Enumerates brochure kinds, each pairing a display label with a resource key and a featured flag.
 * Most constants go through the two-argument constructor, which passes false, while
 * FRANKIERSERVICE and DIALOGPOST_MANAGER pass true explicitly.
 */
package de.syrezo.rubens.brochures;

/**
 * Broschürentypen mit Anzeigename und Ressourcenschlüssel.
 */
public enum BrochureType {

	VERSANDHANDLING("Versandhandling", "brochureVersandhandling"), VERSANDHANDLING_INT(
			"Internationaler Briefversand",
			"brochureInternationalHandling"), FRANKIERSERVICE("Frankierservice",
					"brochureFrankierservice",
					true), PREMIUMADRESS("Premiumadress", "brochurePremiumadress"), WERBEANTWORT(
							"Werbeantwort", "brochureWerbeantwort"), RESPONSEPLUS("Responseplus", "brochureResponseplus"), AUTOMATION(
									"Automationsfähige Briefsendungen",
									"brochureAutomationBrief"), DIALOGPOST_MANAGER("Dialogpost Manager",
											"brochureDpm",
											true), MANAGER_PRESSE_DISTRIBUTION("Manager Presse Distribution",
													"brochurePrdMpd");

	private final String label;
	private final String resourceKey;
	/**
	 * The false initializer is always overwritten, since the two-argument constructor delegates
	 * with false.
	 */
	private boolean featured = false;

	private BrochureType(final String label, final String resourceKey,
			final boolean featured) {
		this.label = label;
		this.resourceKey = resourceKey;
		this.featured = featured;
	}

	private BrochureType(final String label, final String resourceKey) {
		this(label, resourceKey, false);
	}

	public String getLabel() {
		return label;
	}

	public String getResourceKey() {
		return resourceKey;
	}

	/**
	 * True only for FRANKIERSERVICE and DIALOGPOST_MANAGER.
	 */
	public boolean isFeatured() {
		return featured;
	}
}
