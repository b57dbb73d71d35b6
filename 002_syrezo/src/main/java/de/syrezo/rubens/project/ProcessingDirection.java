/*
 * Two processing directions whose toString gives the German description used for display.
 */
package de.syrezo.rubens.project;

public enum ProcessingDirection {

   BZE("Eingangsbearbeitung"),
   BZA("Ausgangsbearbeitung");
   
   private String description;
   
   ProcessingDirection(String description) {
      this.description = description;
   }
   
   @Override
   public String toString() {
      return description;
   }
}
