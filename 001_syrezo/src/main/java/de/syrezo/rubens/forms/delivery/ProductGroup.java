/*
 * Holds one product group's name, numeric code and weight, plus per-region Entry records pairing a
 * count with a weight.
 */
package de.syrezo.rubens.forms.delivery;

import de.syrezo.quantity.Mass;
import de.syrezo.franking.fee.Region;

import java.util.HashMap;
import java.util.Map;

public class ProductGroup {

  private String name;
  private int code;
  private Mass weight;

  /**
   * Plain count and weight pair; nothing here ties the two values together or checks them.
   */
  public static class Entry {
    private int count;
    private Mass weight;

    public int getCount() {
      return count;
    }

    public void setCount(int count) {
      this.count = count;
    }

    public Mass getWeight() {
      return weight;
    }

    public void setWeight(Mass weight) {
      this.weight = weight;
    }
  }

  /**
   * Holds one Entry per Region. The getter returns this same map, so callers add and replace
   * entries through it directly, and a second put for a region replaces the first.
   */
  private final Map<Region, Entry> priceEntries = new HashMap<>();

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public Mass getWeight() {
    return weight;
  }

  public void setWeight(Mass weight) {
    this.weight = weight;
  }

  public Map<Region, Entry> getPriceEntries() {
    return priceEntries;
  }

}
