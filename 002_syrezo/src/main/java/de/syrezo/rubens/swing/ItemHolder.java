package de.syrezo.rubens.swing;

/**
 * Haelt ein {@link TriState}-Element.
 */
public interface ItemHolder {

   /**
    * Returns the held TriState. setItem replaces it.
    */
   TriState getItem();

   void setItem(TriState item);

}
