package de.syrezo.rubens.s10;

public class CompositeValidator extends AbstractValidator {

  private Validator2[] validators;

  CompositeValidator(Validator2... validators) {
    this.validators = validators;
  }

  @Override
  public void validate(S10Id id) throws InvalidIdException {
    // Runs in array order and stops at the first exception; an empty array accepts everything.
    for (Validator2 validator : validators) {
      validator.validate(id);
    }
  }

}
