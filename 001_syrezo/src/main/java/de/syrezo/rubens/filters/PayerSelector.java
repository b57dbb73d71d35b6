package de.syrezo.rubens.filters;

import de.syrezo.booking.PartyRole2;
import de.syrezo.rubens.common.gui.binding.Bindable;
import de.syrezo.rubens.common.gui.binding.ValueListener;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Chooses the payer among the parties of the project's other roles, bound as a {@link Bindable}:
 * listeners hear only of the user's choices.
 */
public class PayerSelector extends PartyChooser implements Bindable<Party> {

    private static final long serialVersionUID = 1L;

    /** The chooser's listener that hands each choice on to a bound listener. */
    private final Map<ValueListener<Party>, de.syrezo.rubens.util.ui.controls.ValueListener<Party>> adapters = new IdentityHashMap<>();

    /** The parties to choose from, by their role in the project. */
    public void setItems(Map<PartyRole2, Party> parties) {
        setCandidates(parties);
    }

    @Override
    public void addListener(ValueListener<Party> listener) {
        de.syrezo.rubens.util.ui.controls.ValueListener<Party> adapter = listener::accept;
        adapters.put(listener, adapter);
        addValueListener(adapter);
    }

    @Override
    public void removeListener(ValueListener<Party> listener) {
        de.syrezo.rubens.util.ui.controls.ValueListener<Party> adapter = adapters.remove(listener);
        if (adapter != null) {
            removeValueListener(adapter);
        }
    }
}
