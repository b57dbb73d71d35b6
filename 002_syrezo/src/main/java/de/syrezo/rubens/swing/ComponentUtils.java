/*
 * Static helpers for Swing component trees: centering on the screen, walking up the parent chain
 * to a glass-pane owner or exception listener, setting opacity or enabled state through whole
 * subtrees, building component names, and reading or writing combo box text.
 */
package de.syrezo.rubens.swing;

import de.syrezo.rubens.core.TextUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.beans.ExceptionListener;
import java.util.Collection;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public abstract class ComponentUtils {

    public static void center(Component c) {
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // Uses the component's current size, so size it first; a 200x100 window on a 1920x1080
        // screen lands at (860, 490).
        c.setLocation((d.width - c.getSize().width) / 2, (d.height - c.getSize().height) / 2);
    }

    /**
     * The search starts at c itself and climbs the parents; a null c, or a chain without a
     * GlassPaneOwner, changes nothing.
     */
    public static void setBusy(Component c, boolean busy) {
        while (c != null && !(c instanceof GlassPaneOwner)) {
            c = c.getParent();
        }
        if (c != null) {
            ((GlassPaneOwner) c).setGlassPaneVisible(busy);
        }
    }

    /**
     * Reports to the nearest ExceptionListener among c and its ancestors; if there is none, ex is
     * not reported anywhere.
     */
    public static void fireException(Component c, Exception ex) {
        while (c != null && !(c instanceof ExceptionListener)) {
            c = c.getParent();
        }
        if (c != null) {
            ((ExceptionListener) c).exceptionThrown(ex);
        }
    }

    public static void setOpaqueRecursive(JComponent comp, boolean opaque) {
        if (null == comp) {
            return;
        }
        comp.setOpaque(opaque);
        for (Component c : comp.getComponents()) {
            // Text components and lists are skipped along with their children, so they keep their
            // own opacity.
            if (c instanceof JComponent && !(c instanceof JTextComponent) && !(c instanceof JList<?>)) {
                setOpaqueRecursive((JComponent) c, opaque);
            }
        }
    }

    /**
     * comp must not be null; non-Swing children are set directly but not descended into.
     */
    public static void setEnabledRecursive(JComponent comp, boolean enabled) {
        comp.setEnabled(enabled);
        for (Component c : comp.getComponents()) {
            if (c instanceof JComponent) {
                setEnabledRecursive((JComponent) c, enabled);
            } else {
                c.setEnabled(enabled);
            }
        }
    }

    public static void setEnabledAll(Collection<? extends JComponent> components, boolean enabled) {
        for (JComponent comp : components) {
            setEnabledRecursive(comp, enabled);
        }
    }

    /**
     * Changes every descendant of root, but not root itself.
     */
    public static void setChildrenEnabled(JComponent root, boolean enabled) {
        for (Component c : root.getComponents()) {
            if (c instanceof JComponent) {
                setEnabledRecursive((JComponent) c, enabled);
            } else {
                c.setEnabled(enabled);
            }
        }
    }

    public static void setEnabledExcept(JComponent comp, Collection<? extends JComponent> exceptions, boolean enabled) {
        for (Component c : comp.getComponents()) {
            // An excluded component keeps its state and its whole subtree is skipped; comp itself
            // is never changed.
            if (!exceptions.contains(c)) {
                c.setEnabled(enabled);
                if (c instanceof JComponent) {
                    setEnabledExcept((JComponent) c, exceptions, enabled);
                }
            }
        }
    }

    public static void setComponentName(JComponent comp, String id, String... parents) {
        if (null == comp) {
            return;
        }
        // Parents are joined without a separator before id, so parents "a", "b" and id "c" give
        // the name "abc"; a null join result means no prefix.
        String prefix = TextUtil.join(parents, "");
        if (prefix == null) {
            prefix = "";
        }
        comp.setName(prefix + id);
    }

    /**
     * Same as {@link #setComponentName(JComponent, String, String...)}.
     */
    public static void applyMessages(JComponent comp, String id, String... parents) {
        setComponentName(comp, id, parents);
    }

    public static String getComboText(JComboBox<?> comboBox) {
        if (comboBox.isEditable()) {
            // An editable combo is read from its editor text field, so text that is typed but not
            // yet committed is included; otherwise the selected item must be a String.
            return ((JTextField) comboBox.getEditor().getEditorComponent()).getText();
        }
        return (String) comboBox.getSelectedItem();
    }

    public static void setComboText(JComboBox<?> comboBox, String text) {
        if (comboBox.isEditable()) {
            ((JTextField) comboBox.getEditor().getEditorComponent()).setText(text);
        } else {
            comboBox.setSelectedItem(text);
        }
    }

    public static void removeActionListeners(AbstractButton button) {
        ActionListener[] listeners = button.getActionListeners();
        for (ActionListener actionListener : listeners) {
            button.removeActionListener(actionListener);
        }
    }
}
