/*
 * Accepts only IDs whose country code is exactly "DE"; any other value, including null or a
 * one-letter code, throws.
 */
package de.syrezo.rubens.s10;

public class CountryValidator extends AbstractValidator {

  @Override
  public void validate(S10Id id) throws InvalidIdException {
    if (!"DE".equals(id.getCountryCode())) {
      throw new InvalidIdException("Der Ländercode \"{0}\" ist ungültig. "
          + "Es ist nur der Wert \"DE\" erlaubt.", id.getCountryCode());
    }
  }

}
