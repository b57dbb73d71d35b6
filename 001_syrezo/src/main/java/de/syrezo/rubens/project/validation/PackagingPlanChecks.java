package de.syrezo.rubens.project.validation;

/**
 * The pallet plan checks of a post order ({@link PackagingPlanValidator}) under the name the
 * Postwurf project's validator knows them by.
 */
public class PackagingPlanChecks extends PackagingPlanValidator {
}
