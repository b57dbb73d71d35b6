/*
 * Checks the general S10 layout. An ID with all four parts empty is reported as empty; otherwise
 * the service indicator, serial, check digit and country are tested in that order, and only the
 * first failing part is reported.
 */
package de.syrezo.rubens.s10;

import de.syrezo.common.strings.StringUtils;

public class IdValidator extends AbstractValidator implements S10Validator {

  @Override
  public void validate(S10Id id) throws InvalidIdException {
    if (StringUtils.isEmpty(id.getServiceIndicator())
        && StringUtils.isEmpty(id.getSerialNumber())
        && StringUtils.isEmpty(id.getCheckDigit())
        && StringUtils.isEmpty(id.getCountryCode())) {
      throw new InvalidIdException("Die ID ist leer.");
    }
    if (!isServiceIndicator(id.getServiceIndicator())) {
      throw new InvalidIdException("Der Service-Indikator \"{0}\" ist ungültig.", id
          .getServiceIndicator());
    } else if (!isSerialNumber(id.getSerialNumber())) {
      throw new InvalidIdException("Die Seriennummer \"{0}\" ist ungültig.", id.getSerialNumber());
    } else if (!(id.getCheckDigit() != null && id.getCheckDigit().matches("\\d")
        && Integer.parseInt(id.getCheckDigit()) == S10Id.computeCheckDigit(id.getSerialNumber()))) {
      // Reached only after the serial matched eight digits, so computeCheckDigit never sees a
      // short string, and the \d match guards parseInt; for example, serial 47312482 requires
      // check digit 9.
      throw new InvalidIdException("Die Prüfziffer \"{0}\" ist ungültig.", id.getCheckDigit());
    } else if (!isCountryCode(id.getCountryCode())) {
      throw new InvalidIdException("Der Ländercode \"{0}\" ist ungültig.", id.getCountryCode());
    }
  }

  protected boolean matchesCheckDigit(String serialNumber, String checkDigit) {
    // Same comparison as in validate, but by numeric character value instead of a digit pattern.
    return checkDigit != null && checkDigit.length() == 1
        && S10Id.computeCheckDigit(serialNumber) == Character.getNumericValue(checkDigit.charAt(0));
  }

  protected boolean isCountryCode(String countryCode) {
    // Two uppercase ASCII letters; whether the pair is a real country is not checked here.
    return countryCode != null && countryCode.matches("[A-Z][A-Z]");
  }

  protected boolean isSerialNumber(String serialNumber) {
    // Exactly eight ASCII digits, so leading zeros are allowed.
    return serialNumber != null && serialNumber.matches("\\d{8}");
  }

  protected boolean isServiceIndicator(String serviceIndicator) {
    return serviceIndicator != null && serviceIndicator.matches("[A-Z][A-Z]");
  }

}
