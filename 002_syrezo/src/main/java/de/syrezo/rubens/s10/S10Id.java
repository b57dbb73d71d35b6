/*
 * Holds one S10 ID as four text parts and converts between them and the 13-character form. The
 * string constructor only splits text and never validates, so partial or malformed input is kept
 * as is. create adds an empty and length check plus a validator. The numeric constructor formats
 * the serial, computes the check digit and validates when given a validator. equals and hashCode
 * compare all four parts, and getFullId joins them back in layout order.
 */
package de.syrezo.rubens.s10;

import de.syrezo.common.strings.StringUtils;

public class S10Id {

  /**
   * One weight for each of the eight serial digits, by position.
   */
  private static final int[] WEIGHTS = new int[] {8, 6, 4, 2, 3, 5, 9, 7};

  private String serviceIndicator;
  private String serialNumber;
  private String checkDigit;
  private String countryCode;

  public S10Id(String fullId) {
    splitFields(fullId);
  }

  public static S10Id create(String fullId, S10Validator validator) throws InvalidIdException {
    if (fullId == null || "".equals(fullId)) {
      throw new InvalidIdException("Die ID ist leer.", fullId);
    }
    // Longer strings are rejected here because splitFields would silently drop everything after
    // the 13th character.
    if (fullId.length() > 13) {
      throw new InvalidIdException("Die ID \"{0}\" ist zu lang.", fullId);
    }
    S10Id id = new S10Id(fullId);
    validator.validate(id);
    return id;
  }

  public S10Id(String serviceIndicator, int serialNumber, String countryCode, S10Validator validator)
      throws InvalidIdException {
    this.serviceIndicator = serviceIndicator;
    this.serialNumber = formatSerialNumber(serialNumber);
    this.checkDigit = Integer.toString(computeCheckDigit(this.serialNumber));
    this.countryCode = countryCode;
    // A null validator skips all checks, but the serial range is still enforced by
    // formatSerialNumber above.
    if (validator != null) {
      validator.validate(this);
    }
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((checkDigit == null) ? 0 : checkDigit.hashCode());
    result = prime * result + ((countryCode == null) ? 0 : countryCode.hashCode());
    result = prime * result + ((serialNumber == null) ? 0 : serialNumber.hashCode());
    result = prime * result + ((serviceIndicator == null) ? 0 : serviceIndicator.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    S10Id other = (S10Id) obj;
    if (checkDigit == null) {
      if (other.checkDigit != null) {
        return false;
      }
    } else if (!checkDigit.equals(other.checkDigit)) {
      return false;
    }
    if (countryCode == null) {
      if (other.countryCode != null) {
        return false;
      }
    } else if (!countryCode.equals(other.countryCode)) {
      return false;
    }
    if (serialNumber == null) {
      if (other.serialNumber != null) {
        return false;
      }
    } else if (!serialNumber.equals(other.serialNumber)) {
      return false;
    }
    if (serviceIndicator == null) {
      if (other.serviceIndicator != null) {
        return false;
      }
    } else if (!serviceIndicator.equals(other.serviceIndicator)) {
      return false;
    }
    return true;
  }

  public String getServiceIndicator() {
    return serviceIndicator;
  }

  public String getSerialNumber() {
    return serialNumber;
  }

  public int parseSerialNumber() throws InvalidIdException {
    try {
      // Works on the stored text, so an ID built from a short or non-numeric string fails here
      // rather than at construction.
      return Integer.parseInt(serialNumber);
    } catch (NumberFormatException e) {
      throw new InvalidIdException("Die Seriennummer \"{0}\" ist ungültig.", serialNumber);
    }
  }

  public String getCheckDigit() {
    return checkDigit;
  }

  public String getCountryCode() {
    return countryCode;
  }

  public String getFullId() {
    return serviceIndicator + serialNumber + checkDigit + countryCode;
  }

  @Override
  public String toString() {
    return getFullId();
  }

  // Weighted modulo-11 check digit over the serial number digits
  public static int computeCheckDigit(String serialNumber) {
    // Example: serial 47312482 gives 32+42+12+2+6+20+72+14 = 200, and 200 % 11 = 2, so the digit
    // is 9. Remainders 1 and 0 map to 0 and 5. Callers must pass at most eight characters, or the
    // WEIGHTS index runs past the array.
    char[] digits = serialNumber.toCharArray();
    int sum = 0;
    for (int i = 0; i < digits.length; i++) {
      sum += Character.getNumericValue(digits[i]) * WEIGHTS[i];
    }
    int checkDigit = 11 - sum % 11;
    if (checkDigit == 10) {
      checkDigit = 0;
    } else if (checkDigit == 11) {
      checkDigit = 5;
    }
    return checkDigit;
  }

  // Layout: 2 chars service indicator, 8 digits serial, 1 check digit, 2 chars country
  private void splitFields(String fullId) {
    if (fullId == null) {
      serviceIndicator = "";
      serialNumber = "";
      checkDigit = "";
      countryCode = "";
    } else {
      // Each bound is clamped to the length, so a short string fills the leading parts and leaves
      // later ones empty; for example, "RR1234" gives "RR", "1234", "", "".
      int alen = fullId.length();
      serviceIndicator = fullId.substring(Math.min(0, alen), Math.min(2, alen));
      serialNumber = fullId.substring(Math.min(2, alen), Math.min(10, alen));
      checkDigit = fullId.substring(Math.min(10, alen), Math.min(11, alen));
      countryCode = fullId.substring(Math.min(11, alen), Math.min(13, alen));
    }
  }

  private String formatSerialNumber(int serialNumber) throws InvalidIdException {
    if (serialNumber < 0 || serialNumber > 99999999) {
      throw new InvalidIdException("Die Seriennummer \"{0}\" ist ungültig.", serialNumber);
    }
    // Pads to eight digits, so 42 becomes 00000042.
    return StringUtils.padLeft("" + serialNumber, '0', 8);
  }

}
