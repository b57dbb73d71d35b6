/*
 * Lists the brochures the program links to. Each one pairs a display label with the key under
 * which its redirect URL is looked up. Only DIALOGPOST_MANAGER is flagged as a manager brochure.
 * The two-argument constructor sets the flag to false for all the others.
 */
package de.syrezo.rubens.brochure;

public enum BrochureType
{
	DIALOGPOST("Dialogpost", "brochureInfopostHandling")
	, POSTWURFSPEZIAL("Postwurfspezial", "brochurePostwurfspezialHandling")
	, POSTAKTUELL("Postaktuell", "brochurePostwurfsendung")
	, PRESSE("Presse Distribution Produkte, Preise, AGB", "brochurePrdProduktePreiseAgb")
	, PRESSE_HANDLING("Presse Distribution Handling", "brochurePrdHandling")
	, FRANKIERSERVICE("Frankierservice", "brochureFrankierservice")
	, WARENSENDUNG("Warensendung", "brochureWarensendung")
	, INTERNATIONAL_HANDLING("International Handling", "brochureInternationalHandling")
	, POSTZUSTELLUNGSAUFTRAG("Postzustellungsauftrag", "brochurePostzustellungsauftrag")
	, WERBEANTWORT("Werbeantwort", "brochureWerbeantwort")
	, RESPONSEPLUS("Responseplus", "brochureResponseplus")
	, DIALOGPOST_MANAGER("Dialogpost Manager", "brochureDpm", true)
	, MANAGER_PRESSE_DISTRIBUTION("Manager Presse Distribution", "brochurePrdMpd")
	;

	private final String label;
	/**
	 * Key passed to the redirect lookup. No two constants share a key.
	 */
	private final String handling;
	/**
	 * No method here changes it after construction.
	 */
	private boolean manager;

	BrochureType(String label, String handling, boolean manager)
	{
		this.label = label;
		this.handling = handling;
		this.manager = manager;
	}

	BrochureType(String label, String handling)
	{
		this(label, handling, false);
	}

	public String getLabel()
	{
		return label;
	}
	
	public String getHandling()
	{
		return handling;
	}
	
	public boolean isManager()
	{
		return manager;
	}
}
