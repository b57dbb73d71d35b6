package de.syrezo.gui.numberfields;

import java.io.Serializable;

/**
 * {@link MinMaxInputValidator} which can be used for {@link Serializable} classes. Only {@link Number} values are
 * validated, all other values are accepted as they are.
 *
 */
public class MinMaxInputValidatorNumberString extends MinMaxInputValidator<Serializable> {

   private static final long serialVersionUID = 1335398007688794771L;

   /**
    * Constructor
    *
    * @param minValue Value
    * @param maxValue Value
    */
   public MinMaxInputValidatorNumberString(Number minValue, Number maxValue) {
      super(minValue, maxValue);
   }

   /* (non-Javadoc)
    * @see de.syrezo.gui.numberfields.MinMaxInputValidator#getValueInRange(java.lang.Object)
    */
   @Override
   public Serializable getValueInRange(Serializable newValue) {
      if (newValue instanceof Number) {
         // Only numbers reach the range check; every other value is returned unchanged.
         return super.getValueInRange(newValue);
      }
      return newValue;
   }

   /* (non-Javadoc)
    * @see de.syrezo.gui.numberfields.MinMaxInputValidator#blockInput(java.lang.Object)
    */
   @Override
   public boolean blockInput(Serializable newValue) {
      if (newValue instanceof Number) {
         return super.blockInput(newValue);
      }
      // Values that are not numbers are never blocked.
      return false;
   }

   /* (non-Javadoc)
    * @see de.syrezo.gui.numberfields.MinMaxInputValidator#signum(java.lang.Object)
    */
   @Override
   protected int signum(Serializable v) {
      if (v instanceof Number) {
         // Goes through double; a NaN value turns into 0 when cast.
         return (int)Math.signum(((Number)v).doubleValue());
      }
      return 0;
   }

   /* (non-Javadoc)
    * @see de.syrezo.gui.numberfields.MinMaxInputValidator#isLessThan(java.lang.Object, java.lang.Object)
    */
   @Override
   protected boolean isLessThan(Serializable v1, Serializable v2) {
      if (v1 instanceof Number && v2 instanceof Number) {
         Number n1 = (Number)v1;
         Number n2 = (Number)v2;
         // Compared as doubles, so long values above 2^53 that differ only slightly can count as
         // equal.
         return n1.doubleValue() < n2.doubleValue();
      }
      // Mixed or non-numeric values are never less than each other.
      return false;
   }
}
