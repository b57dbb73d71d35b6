/*
 * Extends an order position with a count of extra payments, which is added to the shipment count
 * in the total. A computed position sums the extra payments of its children. A plain one keeps its
 * own value, and the setter reports each change as total adjustments.
 */
package de.syrezo.rubens.project;

import de.syrezo.postage.catalog.MengeProvider;
import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;
import de.syrezo.rubens.storage.xml.ReadException;

public class ExtraPaymentMenge extends OrderPosition {

   public static final String AUFZAHLUNGEN_KEY = "aufzahlungen";
   
   protected int extraPayments;
   
   public ExtraPaymentMenge() {
      super();
   }      
   
   public ExtraPaymentMenge(ExtraPaymentMenge original) {
      super(original);
      this.extraPayments = original.extraPayments;
   }      
   
   public ExtraPaymentMenge(MengeProvider.Settings settings) {
      super(settings);
   }      
   
   public ExtraPaymentMenge(Menge[] children) {
      super(children);
   }
   
   /**
    * The extra payments (Aufzahlungen), the name the quantity checks use.
    */
   public int getAufzahlungen() {
      return getExtraPayments();
   }

   public int getExtraPayments() {
      // Children of other types add nothing.
      if (isComputed()) {
         int exp = 0;
         for (Menge q : quantities) {
            if (q instanceof ExtraPaymentMenge) {
               exp += ((ExtraPaymentMenge) q).getExtraPayments();
            }
         }
         return exp;
      } else {
         return this.extraPayments;
      }
   }

   public void setExtraPayments(int extraPayments) {
      // The old total and old count are read before the assignment so that adjustTotal gets old
      // and new values. For example, 10 shipments with 2 extra payments set to 5 report
      // aufzahlungen 2→5 and gesamt 12→15.
      checkNotComputed();
      int g = getGesamt();
      int exp = this.extraPayments;
      this.extraPayments = extraPayments;
      adjustTotal(AUFZAHLUNGEN_KEY, exp, extraPayments);
      adjustTotal("gesamt", g, getGesamt());
   }
   
   @Override
   public int getGesamt() {
      return getSendungen() + getExtraPayments();
   }
   
   @Override
   public ConfigResult read(ConfigValueReader values) throws ReadException {
      super.read(values);
      // Assigns the field directly, so reading reports no total adjustments.
      this.extraPayments = values.readValue(extraPayments, AUFZAHLUNGEN_KEY);
      return this;
   }
   
   @Override
   public void copyFrom(OrderPosition position) {
      super.copyFrom(position);
      // Goes through the setter, so this position must not be computed and the source must be an
      // ExtraPaymentMenge.
      setExtraPayments(((ExtraPaymentMenge) position).getExtraPayments());
   }
}
