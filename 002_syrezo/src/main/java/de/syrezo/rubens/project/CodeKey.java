/*
 * Pairs an address with a code as an immutable key for hash-based lookups. Equality and hash code
 * are built from both fields and accept null in either.
 */
package de.syrezo.rubens.project;

import de.syrezo.rubens.customer.Address;

public class CodeKey {
   private final Address value;
   private final String code;

   @Override
   public int hashCode() {
      final int prime = 31;
      int result = 1;
      // Combines code, then value, with factor 31; when both are null the hash is 31*31 = 961.
      result = prime * result + ((code == null) ? 0 : code.hashCode());
      result =
            prime * result + ((value == null) ? 0 : value.hashCode());
      return result;
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) return true;
      if (obj == null) return false;
      // Exact class comparison: a subclass instance never equals a CodeKey, even with the same
      // fields.
      if (getClass() != obj.getClass()) return false;
      CodeKey other = (CodeKey) obj;
      if (code == null) {
         if (other.code != null) return false;
      } else if (!code.equals(other.code)) return false;
      if (value == null) {
         if (other.value != null) return false;
      } else if (!value.equals(other.value)) return false;
      return true;
   }

   public CodeKey(Address value, String code) {
      this.value = value;
      this.code = code;
   }

   public String getCode() {
      return code;
   }
   
   public Address getValue() {
      return value;
   }
}
