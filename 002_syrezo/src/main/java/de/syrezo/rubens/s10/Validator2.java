package de.syrezo.rubens.s10;

public interface Validator2 {

  /**
   * Throws on the first rule broken; the isValid variants report the same outcome.
   */
  void validate(S10Id id) throws InvalidIdException;

  boolean isValid(S10Id id);

  boolean isValid(String fullId);

}
