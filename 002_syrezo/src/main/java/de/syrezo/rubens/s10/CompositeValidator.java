/*
 * Runs its validators on one ID in array order; the first one that throws ends the check with that
 * exception.
 */
package de.syrezo.rubens.s10;

public class CompositeValidator extends AbstractValidator {

  private S10Validator[] validators;

  CompositeValidator(S10Validator... validators) {
    this.validators = validators;
  }

  @Override
  public void validate(S10Id id) throws InvalidIdException {
    for (S10Validator validator : validators) {
      validator.validate(id);
    }
  }

}
