/*
 * Two merge modes, each with a German display label returned by toString and a lowercase code;
 * fromCode maps a code back to its mode and returns null for an unknown or null code.
 */
package de.syrezo.franking;

public enum MergeMode {
   ADD("Hinzufügen", "add"),
   REPLACE("Ersetzen", "replace");

   private String label;
   private String code;

   private MergeMode(String label, String code) {
      this.label = label;
      this.code = code;
   }

   @Override
   public String toString() {
      return this.label;
   }

   public String getLabel() {
      return this.label;
   }

   public String getCode() {
      return this.code;
   }

   public static MergeMode fromCode(String code) {
      for(MergeMode value : values()) {
         if (value.code.equals(code)) {
            return value;
         }
      }

      return null;
   }
}
