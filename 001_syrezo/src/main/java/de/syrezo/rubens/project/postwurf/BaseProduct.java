package de.syrezo.rubens.project.postwurf;

/**
 * Base product of an unaddressed mailing, as chosen in its pricing settings.
 */
public enum BaseProduct {
	POSTAKTUELL
}
