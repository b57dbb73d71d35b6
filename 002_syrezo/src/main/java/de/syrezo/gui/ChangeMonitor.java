package de.syrezo.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Class that monitors the changes of custom components in dependence of
 * listeners for these components.
 */
public class ChangeMonitor
{
  /**
   * Interface that tells when the content has been edited/changed.
   */
  public static interface ChangeMonitorChangeListener
  {
    /**
     * Supplies the new status if the editor has changed.
     * 
     * @param theChanged
     */
    public void changedStatusChanged(boolean theChanged);
  }

  /**
   * Interface that tells when the content has been edited/changed, even if the
   * status has not changed.
   */
  public static interface ChangeMonitorEditListener
  {
    public void edited();
  }

  private final List<ChangeMonitorChangeListener> changeListeners = new ArrayList<ChangeMonitorChangeListener>();
  private final List<ChangeMonitorEditListener> editListeners = new ArrayList<ChangeMonitorEditListener>();

  /**
   * Set to true by any monitored edit, and back to false only by resetChanged.
   */
  private boolean changed = false;

  /**
   * @return true if the editor has changed content.
   */
  public boolean isChanged()
  {
    return changed;
  }

  /**
   * Call this function when forcing the content to be saved, i.e. when resetting
   * the changed flag.
   */
  public void resetChanged()
  {
    setChanged(false);
  }

  /**
   * Add a listener that will be called, when the changed-status changes.
   * 
   * @param theListener
   *          The Listener
   */
  public void addChangeListener(final ChangeMonitorChangeListener theListener)
  {
    changeListeners.add(theListener);
  }

  /**
   * Add a listener that will be called, when editing occurs (and will be
   * repeatedly called when this occurs again. The change status will not fire
   * events for this mechanism.
   * 
   * @param theListener
   *          The Listener
   */
  public void addEditListener(final ChangeMonitorEditListener theListener)
  {
    editListeners.add(theListener);
  }

  /**
   * Add a text component to be monitored.
   * 
   * @param theTextComponent
   *          The component to be monitored.
   */
  public void addTextComponent(final JTextComponent theTextComponent)
  {
    // Formatted fields are watched on their "value" property, so only a committed value counts as
    // an edit, not each keystroke.
    if (theTextComponent instanceof JFormattedTextField) {
      final JFormattedTextField thePaddingTestEdit = (JFormattedTextField) theTextComponent;
      thePaddingTestEdit.addPropertyChangeListener("value", new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent e)
        {
          markEdited();
        }
      });
    }
    else {
      // Every insert, remove or attribute change counts. Programmatic changes such as setText fire
      // these events too, so content loaded after registering marks the monitor changed until
      // resetChanged is called.
      theTextComponent.getDocument().addDocumentListener(new DocumentListener() {
        public void removeUpdate(DocumentEvent e)
        {
          markEdited();
        }

        public void insertUpdate(DocumentEvent e)
        {
          markEdited();
        }

        public void changedUpdate(DocumentEvent e)
        {
          markEdited();
        }
      });
    }
  }

  /**
   * Add a spinner to be monitored.
   * 
   * @param theSpinner
   *          The component to be monitored.
   */
  public void addSpinner(final JSpinner theSpinner)
  {
    theSpinner.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e)
      {
        markEdited();
      }
    });
  }

  /**
   * Add a button (e.g. a CheckBox) to be monitored.
   * 
   * @param theButton
   *          The Button to monitor
   */
  public void addButton(final AbstractButton theButton)
  {
    // Fires on both selecting and deselecting.
    theButton.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e)
      {
        markEdited();
      }
    });
  }

  /**
   * Add a JComboBox to be monitored.
   * 
   * @param theComboBox
   *          The JComboBox to monitor
   */
  public void addComboBox(final JComboBox<?> theComboBox)
  {
    // A combo box selection change fires one event for the deselected item and one for the
    // selected item, so edit listeners are called twice.
    theComboBox.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e)
      {
        markEdited();
      }
    });
  }

  /**
   * Called from an object that represents something that has been edited.
   */
  private void markEdited()
  {
    // If the flag flips, change listeners are notified before edit listeners.
    setChanged(true);
    notifyEditListeners();
  }

  /**
   * Change listeners hear only real transitions; resetting an unchanged monitor notifies nobody.
   */
  private void setChanged(boolean changed)
  {
    final boolean theOldValue = this.changed;
    this.changed = changed;
    if (theOldValue != this.changed) {
      notifyChangeListeners();
    }
  }

  private void notifyChangeListeners()
  {
    // Listeners run in registration order; a listener added twice is called twice.
    for (ChangeMonitorChangeListener theChangeListener : changeListeners) {
      theChangeListener.changedStatusChanged(changed);
    }
  }

  private void notifyEditListeners()
  {
    for (ChangeMonitorEditListener theEditListener : editListeners) {
      theEditListener.edited();
    }
  }
}
