package de.syrezo.rubens.project.validation;

/**
 * The handover checks of a post order ({@link OptionsValidator}) under the name the newspaper
 * project's rules know them by.
 */
public class BulkValidator extends OptionsValidator {
}
