package de.syrezo.rubens.filters;

import de.syrezo.booking.PartyRole2;
import de.syrezo.rubens.util.ui.controls.ValueField;
import de.syrezo.rubens.util.ui.controls.ValueListener;

import java.awt.Component;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;

/**
 * Chooses a party among the parties of the project's other roles and the customers of the customer
 * database. A hint text, when set, is shown instead of the chosen party while the selection is not
 * enabled. Listeners hear only of the user's choices.
 */
public class PartyChooser extends JComboBox<Party> implements ValueField<Party> {

    private static final long serialVersionUID = 1L;

    private final List<ValueListener<Party>> listeners = new ArrayList<>();

    private String hintText;

    private boolean selectionEnabled = true;

    // true while the choice is set by the program
    private boolean updating;

    public PartyChooser() {
        setRenderer(new DefaultListCellRenderer() {

            private static final long serialVersionUID = 1L;

            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
                    boolean cellHasFocus) {
                Object shown = value instanceof Party ? ((Party) value).getDisplayName() : value;
                // while the selection is not enabled, the hint replaces the chosen party in the
                // closed box; another party may still be chosen
                if (index == -1 && hintText != null && !selectionEnabled) {
                    shown = hintText;
                }
                return super.getListCellRendererComponent(list, shown, index, isSelected, cellHasFocus);
            }
        });
        addActionListener(e -> {
            if (!updating) {
                for (ValueListener<Party> l : new ArrayList<>(listeners)) {
                    l.valueChanged(getValue());
                }
            }
        });
    }

    /**
     * The parties to choose from (none for null), then the customers of the customer database; the
     * chosen party stays among them.
     */
    public void setCandidates(Map<PartyRole2, Party> candidates) {
        Party value = getValue();
        Set<Party> parties = candidates != null ? new LinkedHashSet<>(candidates.values()) : new LinkedHashSet<>();
        parties.addAll(PartyDirectory.getParties());
        if (value != null) {
            parties.add(value);
        }
        updating = true;
        try {
            setModel(new DefaultComboBoxModel<>(parties.toArray(new Party[0])));
            setSelectedItem(value);
        } finally {
            updating = false;
        }
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
        repaint();
    }

    public void setSelectionEnabled(boolean enabled) {
        this.selectionEnabled = enabled;
        repaint();
    }

    @Override
    public Party getValue() {
        return (Party) getSelectedItem();
    }

    @Override
    public void setValue(Party value) {
        updating = true;
        try {
            if (value != null && ((DefaultComboBoxModel<Party>) getModel()).getIndexOf(value) < 0) {
                addItem(value);
            }
            setSelectedItem(value);
        } finally {
            updating = false;
        }
    }

    @Override
    public void addValueListener(ValueListener<Party> listener) {
        listeners.add(listener);
    }

    @Override
    public void removeValueListener(ValueListener<Party> listener) {
        listeners.remove(listener);
    }

    @Override
    public JComponent getComponent() {
        return this;
    }
}
