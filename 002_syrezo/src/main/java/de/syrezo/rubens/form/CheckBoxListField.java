/*
 * Multi-value field showing one check box per choice, stacked vertically in a panel. setItems
 * rebuilds the boxes from the choices; clicking a box adds or removes its value in the inherited
 * selection, and each selection change calls syncView, which sets every box from the selection and
 * refreshes its label. The map from value to box links both directions.
 */
package de.syrezo.rubens.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class CheckBoxListField<E> extends MultiValueField<E> {

    private final JPanel panel = new JPanel();
    /**
     * Keyed by equals and hashCode, so equal choices share one entry and only the last box built
     * for such a value is kept here and synced.
     */
    private final Map<E,ItemCheckBox> checkBoxes = new HashMap<>();



    @Override
    public JComponent getComponent() {
        return panel;
    }

    @Override
    public void setItems(Collection<E> values) {
        super.setItems(values);
        // Must follow super.setItems, because populateCheckBoxes reads the choices stored there.
        rebuildCheckBoxes();
    }

    @Override
    public void setValue(E value) {
        super.setValue(value);
        ItemCheckBox cb = checkBoxes.get(value);
        if (cb != null)
            cb.setSelected(true);
    }

    private void rebuildCheckBoxes() {
        panel.removeAll();
        // A fresh vertical BoxLayout is set on each rebuild, stacking boxes top to bottom.
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        populateCheckBoxes();
        // revalidate and repaint are needed because the boxes were swapped while the panel may
        // already be on screen.
        panel.revalidate();
        panel.repaint();
    }

    private void populateCheckBoxes() {
        // Old boxes leave the map before new ones are built, so syncView never touches removed
        // boxes.
        checkBoxes.clear();
        for (E value : choices) {
            ItemCheckBox cb = new ItemCheckBox(value);
            panel.add(cb);
            checkBoxes.put(value, cb);
            updateLabel(cb, value);
        }
    }

    @Override
    protected void syncView() {
        for (Map.Entry<E, ItemCheckBox> entry : checkBoxes.entrySet()) {
            ItemCheckBox cb = entry.getValue();
            E value = entry.getKey();
            cb.setSelected(containsValue(value));
            updateLabel(cb, value);
        }
    }

    protected void updateLabel(ItemCheckBox cb, E value) {
        // A null choice gets an empty label rather than the text null.
        if (value != null)
            cb.setText(value.toString());
        else
            cb.setText(null);
    }


    public class ItemCheckBox extends JCheckBox {

        private static final long serialVersionUID = 1L;

        private ItemCheckBox(final E value) {
            addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The box's own new state decides: checked adds, unchecked removes, and both
                    // go through MultiValueField, which ignores no-op changes and otherwise syncs
                    // all boxes and notifies listeners.
                    if (isSelected())
                        addValue(value);
                    else
                        removeValue(value);
                }
            });
        }


    }
}
