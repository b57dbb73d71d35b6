/*
 * Main window that starts out busy: the constructor shows the glass pane and clearBusy hides it.
 * Subclasses supply the panel switching, the setup and the layout.
 */
package de.syrezo.rubens.swing;

import de.syrezo.rubens.common.ui.DialogHost;

public abstract class AbstractMainFrame extends DialogHost {
   private static final long serialVersionUID = 1L;

   /**
    * Die Benutzerschnittstelle
    */
   public AbstractMainFrame() {
      setGlassPaneVisible(true);
      setName("BKMainFrame");
   }

   public abstract void showPanel(int panelNr, boolean initializing);

   public abstract void init();

   public abstract void buildLayout();

   public void clearBusy() {
      setGlassPaneVisible(false);
   }

}
