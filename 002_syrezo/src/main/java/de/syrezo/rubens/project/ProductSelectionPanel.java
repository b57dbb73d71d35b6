/*
 * Shows one radio button per product kind from the customer settings, in their order, with the
 * first one preselected. It reports the kind whose button is selected. The button group allows
 * only one selection at a time.
 */
package de.syrezo.rubens.project;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.syrezo.rubens.CustomerSettings;
import de.syrezo.rubens.core.Application;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProductSelectionPanel extends JPanel {
   
   private static final long serialVersionUID = 1L;
   private static final Logger LOG = LoggerFactory.getLogger(ProductSelectionPanel.class);
   
   private JPanel buttonPanel;
   private ButtonGroup buttonGroup;
   /**
    * Insertion-ordered, so getSelected checks buttons in display order. Keys compare by class
    * through ProductKind.equals.
    */
   private Map<ProductKind, JRadioButton> radioButtons = new LinkedHashMap<>();

   public ProductSelectionPanel() {
      super();
      buildUi();
   }
   
   private void buildUi() {
      try {
         // Three columns and two rows; the button panel sits in column 2, row 2, with narrow
         // margins around it.
         this.setLayout(new FormLayout("max(p;10dlu), max(p;200dlu):grow, max(p;10dlu)", "max(p;5dlu), max(p;5dlu)"));
         {
            buttonGroup = new ButtonGroup();
         }
         {
            buttonPanel = new JPanel();
            BoxLayout buttonPanelLayout = new BoxLayout(buttonPanel, javax.swing.BoxLayout.Y_AXIS);
            buttonPanel.setLayout(buttonPanelLayout);
            this.add(buttonPanel, new CellConstraints("2, 2, 1, 1, default, default"));
            CustomerSettings settings = Application.getComponent(CustomerSettings.class);
            boolean selected = true;
            for (ProductKind p : settings.getProjects()) {
               JRadioButton button = new JRadioButton();
               buttonPanel.add(button);
               button.setText(p.getName());

               if (selected) {
                  button.setSelected(true);
                  selected = false;
               }
               buttonGroup.add(button);

               radioButtons.put(p, button);
               // A 10-pixel gap after each button, the last one included.
               buttonPanel.add(Box.createVerticalStrut(10));
            }
         }
      } catch (Exception e) {
         // Any failure while building is only logged, leaving the panel with the buttons added so
         // far.
         LOG.error(e.getMessage(), e);
      }
   }

   public ProductKind getSelected() {
      for (Map.Entry<ProductKind, JRadioButton> entry : radioButtons.entrySet()) {
         if (entry.getValue().isSelected()) {
            return entry.getKey();
         }
      }
      // Reached when no kinds were configured, or building failed before any button was added.
      return null;
   }
}
