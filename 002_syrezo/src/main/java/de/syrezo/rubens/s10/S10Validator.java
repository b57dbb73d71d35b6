/*
 * Contract for ID checks: a throwing validate plus two boolean isValid forms.
 */
package de.syrezo.rubens.s10;

public interface S10Validator {

  void validate(S10Id id) throws InvalidIdException;

  boolean isValid(S10Id id);

  boolean isValid(String fullId);

}
