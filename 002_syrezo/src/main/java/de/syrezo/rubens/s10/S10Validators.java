/*
 * Builds the default check: full format validation first, then the DE-only country rule.
 */
package de.syrezo.rubens.s10;

public class S10Validators {

  public static S10Validator createDefault() {
    return new CompositeValidator(new IdValidator(), new CountryValidator());
  }

}
