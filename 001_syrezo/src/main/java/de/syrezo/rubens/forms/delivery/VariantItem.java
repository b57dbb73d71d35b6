/*
 * Mutable holder for one line of the variant list: a name, shipment and extra counts, several
 * money amounts and two masses. VariantListReport uses it both for each variant row and for the
 * total row. A report row reads the shipment weight and base price; both rows read the shipment
 * fee and total weight, and the reduced DV fee when that column is shown. Those objects are
 * dereferenced without a null check, so they must be set on any item handed to the report. The int
 * fields default to 0 and the object fields to null.
 */
package de.syrezo.rubens.forms.delivery;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;

public class VariantItem {

  private String name;
  private int shipmentCount;
  private int extraCount;
  private Money basePrice;
  private Money shipmentFee;
  private int freeQuantity;
  /**
   * Plain int with no unit attached here, unlike the Mass fields below.
   */
  private int weightLimit;
  private int packageCount;
  private int reductionCount;
  private Money dvFee;
  /**
   * Printed in the report's DV reduction column only when that report is built with showDvFee
   * true.
   */
  private Money dvReducedFee;
  /**
   * Printed per variant as whole grams, with any fraction cut off by intValue.
   */
  private Mass shipmentWeight;
  /**
   * Printed in kilograms with two decimals, for each variant and for the total row.
   */
  private Mass totalWeight;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public int getShipmentCount() {
    return shipmentCount;
  }

  public void setShipmentCount(int shipmentCount) {
    this.shipmentCount = shipmentCount;
  }

  public int getExtraCount() {
    return extraCount;
  }

  public void setExtraCount(int extraCount) {
    this.extraCount = extraCount;
  }

  public Money getBasePrice() {
    return basePrice;
  }

  public void setBasePrice(Money basePrice) {
    this.basePrice = basePrice;
  }

  public Money getShipmentFee() {
    return shipmentFee;
  }

  public void setShipmentFee(Money shipmentFee) {
    this.shipmentFee = shipmentFee;
  }

  public int getFreeQuantity() {
    return freeQuantity;
  }

  public void setFreeQuantity(int freeQuantity) {
    this.freeQuantity = freeQuantity;
  }

  public int getWeightLimit() {
    return weightLimit;
  }

  public void setWeightLimit(int weightLimit) {
    this.weightLimit = weightLimit;
  }

  public int getPackageCount() {
    return packageCount;
  }

  public void setPackageCount(int packageCount) {
    this.packageCount = packageCount;
  }

  public int getReductionCount() {
    return reductionCount;
  }

  public void setReductionCount(int reductionCount) {
    this.reductionCount = reductionCount;
  }

  public Money getDvFee() {
    return dvFee;
  }

  public void setDvFee(Money dvFee) {
    this.dvFee = dvFee;
  }

  public Money getDvReducedFee() {
    return dvReducedFee;
  }

  public void setDvReducedFee(Money dvReducedFee) {
    this.dvReducedFee = dvReducedFee;
  }

  public Mass getShipmentWeight() {
    return shipmentWeight;
  }

  public void setShipmentWeight(Mass shipmentWeight) {
    this.shipmentWeight = shipmentWeight;
  }

  public Mass getTotalWeight() {
    return totalWeight;
  }

  public void setTotalWeight(Mass totalWeight) {
    this.totalWeight = totalWeight;
  }

}
