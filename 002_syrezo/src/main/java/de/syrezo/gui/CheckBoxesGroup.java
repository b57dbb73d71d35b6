/*
 * Shows one checkbox per item of type T, stacked in a panel, and keeps a map from each item to its
 * box in insertion order. Adding or clearing items rebuilds the panel layout, and reading or
 * setting the selection goes through the same map. Box names are built from the panel's name, so
 * renaming the panel renames every box.
 */
package de.syrezo.gui;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Class showing a number of checkboxes by caption. A change-notifier may be
 * added to inform subscribers of a change.
 * 
 */
public class CheckBoxesGroup<T>
{
  public interface SelectionChangeListener
  {
    void selectionChanged(CheckBoxesGroup<?> theChanged);
  }

  /**
   * Prefix for the box names; it is replaced whenever the panel's setName runs.
   */
  private String prefix = "CheckBoxesGroup";
  /**
   * The LinkedHashMap keeps boxes in the order they were first added; adding an item equal to an
   * existing key replaces its box but keeps the old position.
   */
  private Map<T, JCheckBox> boxes = new LinkedHashMap<T, JCheckBox>();
  private JPanel panel = new JPanel() {
    private static final long serialVersionUID = 1L;

    @Override
    public void setName(final String name)
    {
      super.setName(name);
      prefix = name;
      updateBoxNames();
    }
  };

  public void addCheckBox(T theItem)
  {
    // Uses toString as the caption, so a null item throws NullPointerException here.
    addCheckBox(theItem, theItem.toString());
  }

  public void addCheckBox(T theItem, String theLabel)
  {
    JCheckBox theBox = new JCheckBox(theLabel);
    theBox.setOpaque(false);
    boxes.put(theItem, theBox);
    layoutBoxes();
    updateBoxNames();
  }

  /**
   * Empty all checkboxes.
   */
  public void clear()
  {
    boxes.clear();
    layoutBoxes();
  }

  /**
   * Return the component to be used in screen layouts.
   */
  public JComponent getComponent()
  {
    return panel;
  }

  /**
   * Add a SelectionChangeListener that will be notified of a change of one
   * checkbox instance.
   * 
   * @param theListener
   */
  public void setSelectionChangeListener(final SelectionChangeListener theListener)
  {
    // Only boxes present at this moment get the listener, so boxes added later get none; each call
    // adds another listener on top of earlier ones rather than replacing them.
    for (Entry<T, JCheckBox> theEntry : boxes.entrySet()) {
      theEntry.getValue().addItemListener(new ItemListener() {
        public void itemStateChanged(ItemEvent e)
        {
          if (null != theListener) {
            theListener.selectionChanged(CheckBoxesGroup.this);
          }
        }
      });
    }
  }

  /**
   * @return List All items selected. May be empty but never <code>null</code>.
   */
  public List<T> getSelected()
  {
    List<T> theResult = new ArrayList<T>();
    for (Entry<T, JCheckBox> theEntry : boxes.entrySet()) {
      if (theEntry.getValue().isSelected()) {
        theResult.add(theEntry.getKey());
      }
    }
    return theResult;
  }
  
  public void setSelected(Collection<T> theItems)
  {
    for (Entry<T, JCheckBox> theEntry : boxes.entrySet()) {
      // A null collection deselects every box. Each box whose state actually flips fires its item
      // listeners.
      if (null != theItems && theItems.contains(theEntry.getKey())) {
        theEntry.getValue().setSelected(true);
      }
      else {
        theEntry.getValue().setSelected(false);
      }
    }
  }

  private void layoutBoxes()
  {
    GuiTableLayoutBuilder theBuilder = GuiTableLayoutBuilder.createWithoutMargins();
    theBuilder.setGapRowHeight(0);
    GuiTableLayoutBuilder theCurrentBuilder = theBuilder;
    for (Entry<T, JCheckBox> theEntry : boxes.entrySet()) {
      // One box per row, with no gap between rows, in map order.
      theCurrentBuilder.add(theEntry.getValue()).nextRow();
    }
    theCurrentBuilder.layout(panel);
  }

  private void updateBoxNames()
  {
    int theNumber = 0;
    for (Entry<T, JCheckBox> theEntry : boxes.entrySet()) {
      // Example: with prefix "Opts", the second of two String items is named "Opts1", while an
      // enum key RED is named "OptsRED"; the counter still advances for enum keys.
      String theSuffix = theNumber + "";
      theNumber += 1;

      T theKey = theEntry.getKey();
      if (theKey instanceof Enum) {
        theSuffix = ((Enum<?>) theKey).name();
      }
      theEntry.getValue().setName(prefix + theSuffix);
    }
  }
}
