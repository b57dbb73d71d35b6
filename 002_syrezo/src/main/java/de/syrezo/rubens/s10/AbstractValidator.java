/*
 * Turns the exception from validate into a boolean for both isValid forms; the string form first
 * splits the text into an S10Id without any checks.
 */
package de.syrezo.rubens.s10;

public abstract class AbstractValidator implements S10Validator {

  @Override
  public final boolean isValid(S10Id id) {
    try {
      validate(id);
      return true;
    } catch (InvalidIdException e) {
      return false;
    }
  }

  @Override
  public final boolean isValid(String value) {
    return isValid(new S10Id(value));
  }

}
