package de.syrezo.rubens.project.validation;

/**
 * Helper object that a {@link PickupValidator} keeps for its pickup checks. The validator reaches
 * no member of it, so it holds none.
 */
class PickupHelper {
}
