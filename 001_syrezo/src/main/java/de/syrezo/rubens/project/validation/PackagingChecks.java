package de.syrezo.rubens.project.validation;

/**
 * The handover checks of a post order ({@link OptionsValidator}) under the name the Postwurf
 * project's validator knows them by.
 */
public class PackagingChecks extends OptionsValidator {
}
