/*
 * Mutable record for one row of the PPL table. PplLoader.parseLines fills every field from the
 * seven CSV columns in column order and groups the rows by productEkp. findEntry then reads them
 * back to pick the first row whose weight limit and flags fit a request. toString lists all seven
 * fields and is what the loader logs at debug level for each row.
 */
package de.syrezo.gtc.api.core.ppl;

public class PplEntry {

   private int productId;

   private String productEkp;

   /**
    * Inclusive upper bound. A request matches when its weightInGram <= this value, so with rows
    * sorted ascending a 500 g request matches a 1000 g row before a 2000 g row.
    */
   private int maxWeightInGram;

   /**
    * Matched exactly by findEntry, not as a range.
    */
   private int premiumadressVariant;

   /**
    * Parsed from an integer column where 0 gives false and any other integer gives true.
    */
   private boolean unwrapped;

   private boolean trackAndMatch;

   private String baseProductName;

   @Override
   public String toString() {
      return "PplEntry [productId=" + productId + ", productEkp=" + productEkp + ", maxWeightInGram=" + maxWeightInGram + ", premiumadressVariant=" + premiumadressVariant + ", unwrapped=" + unwrapped + ", trackAndMatch=" + trackAndMatch + ", baseProductName=" + baseProductName + "]";
   }

   public int getProductId() {
      return productId;
   }

   public void setProductId(int productId) {
      this.productId = productId;
   }

   public String getProductEkp() {
      return productEkp;
   }

   public void setProductEkp(String productEkp) {
      this.productEkp = productEkp;
   }

   public int getMaxWeightInGram() {
      return maxWeightInGram;
   }

   public void setMaxWeightInGram(int maxWeightInGram) {
      this.maxWeightInGram = maxWeightInGram;
   }

   public int getPremiumadressVariant() {
      return premiumadressVariant;
   }

   public void setPremiumadressVariant(int premiumadressVariant) {
      this.premiumadressVariant = premiumadressVariant;
   }

   public boolean isUnwrapped() {
      return unwrapped;
   }

   public void setUnwrapped(boolean unwrapped) {
      this.unwrapped = unwrapped;
   }

   public boolean isTrackAndMatch() {
      return trackAndMatch;
   }

   public void setTrackAndMatch(boolean trackAndMatch) {
      this.trackAndMatch = trackAndMatch;
   }

   public String getBaseProductName() {
      return baseProductName;
   }

   public void setBaseProductName(String baseProductName) {
      this.baseProductName = baseProductName;
   }

}
