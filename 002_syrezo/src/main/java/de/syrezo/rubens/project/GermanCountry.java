package de.syrezo.rubens.project;

import de.syrezo.rubens.core.CountryCodes;
import de.syrezo.rubens.project.order.AddressLevel;

/**
 * Deutschland als oberste Region.
 */
public final class GermanCountry extends Region {

   /**
    * Die Instanz dieser Region.
    */
   public static final GermanCountry INSTANCE = new GermanCountry();

   /**
    * Private, so INSTANCE is the only GermanCountry.
    */
   private GermanCountry() {
   }

   /**
    * Diese Region enthält folgende untergeordnete Regionen:
    * 
    * <ul>
    * <li><code>{@link RoutingRegion}</code></li>
    * <li><code>{@link RoutingZone}</code></li>
    * <li><code>{@link PostalCode}</code></li>
    * <li><code>{@link CollectionPoint}</code></li>
    * </ul>
    * 
    * @param child Die zu prüfende untergeordnete Region.
    */
   @Override
   public boolean includes(Region child) {
      // Only these four region types count as contained. Any other region, including null or
      // Germany itself, gives false.
      return child instanceof RoutingRegion || 
         child instanceof RoutingZone       ||
         child instanceof PostalCode        ||
         child instanceof CollectionPoint;
   }

   /**
    * Liefert <i>BRD</i>.
    */
   @Override
   public String getName() {
      return "BRD";
   }

   /**
    * Liefert <i>DE</i>.
    */
   public String getCode() {
      return "DE";
   }

   /**
    * Liefert <i>Q</i>.
    */
   @Override
   public String getIdentifier() {
      return "Q";
   }

   /**
    * Liefert <i>0-9</i>.
    */
   @Override
   public String getDescription() {
      return "0-9";
   }

   @Override
   public String toString() {
      // Differs from getName and getCode; the text comes from CountryCodes.germany.
      return CountryCodes.germany.toString();
   }

   /**
    * Liefert 0 für Deutschland, sonst -1.
    */
   public int compareRank(Region t) {
      // Never positive: every region other than Germany, including null, gives -1.
      if (t instanceof GermanCountry) {
         return 0;
      }
      return -1;
   }

   /**
    * Es wird <code>null</code> zurückgegeben, da Deutschland die oberste
    * Region darstellt.
    */
   @Override
   public Region getParent() {
      return null;
   }

   /**
    * Liefert {@link AddressLevel#COUNTRY}.
    */
   @Override
   public AddressLevel getRegionType() {
      return AddressLevel.COUNTRY;
   }

   /**
    * @see #compareRank(Region)
    */
   @Override
   public int compareTo(Object t) {
      // Throws ClassCastException if t is not a Region.
      return compareRank((Region) t);
   }
}
