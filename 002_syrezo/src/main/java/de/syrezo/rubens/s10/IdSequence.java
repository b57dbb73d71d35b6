/*
 * Produces count consecutive full IDs from a starting one. The start is checked with the default
 * validators; each further ID keeps the service indicator and country, adds one to the serial and
 * gets a freshly computed check digit. With a count of zero or less the result is an empty set.
 */
package de.syrezo.rubens.s10;

import de.syrezo.common.strings.StringUtils;

import java.util.Set;
import java.util.TreeSet;

public class IdSequence {

  private S10Id id;
  private int count;

  public IdSequence(S10Id id, int count) {
    this.id = id;
    this.count = count;
  }

  public Set<String> generate() throws InvalidIdException {
    if (!S10Validators.createDefault().isValid(id)) {
      throw new InvalidIdException("Ungültige S10-ID: {0}", id.getFullId());
    }
    Set<String> result = new TreeSet<String>();
    S10Id nextId = this.id;
    for (int i = 0; i < count; i++) {
      result.add(nextId.getFullId());
      // The last ID is never advanced, so a run that ends exactly at serial 99999999 still
      // succeeds instead of failing on the range check.
      if (i + 1 < count) {
        nextId = next(nextId);
      }
    }
    return result;
  }

  private S10Id next(S10Id lastId) throws InvalidIdException {
    try {
      return new S10Id(lastId.getServiceIndicator(), lastId.parseSerialNumber() + 1,
          lastId.getCountryCode(), S10Validators.createDefault());
    } catch (InvalidIdException e) {
      throw new InvalidIdException("Generierte S10-ID ist ungültig:" + StringUtils.lineSeparator
          + "{0}", e.getMessage());
    }
  }

}
