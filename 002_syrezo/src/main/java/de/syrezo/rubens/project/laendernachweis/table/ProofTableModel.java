/*
 * Table model over the project's proof Destinations: one row per destination with its code and
 * count, plus a closing sum row. Adding checks each new code against the list before inserting any
 * of them, and each change notifies listeners and then publishes an event on the Swing event
 * service.
 */
package de.syrezo.rubens.project.laendernachweis.table;

import de.syrezo.postage.booking.Destination;
import de.syrezo.booking.Destinations;
import de.syrezo.rubens.core.LocalizedItem;
import de.syrezo.rubens.project.Region;
import de.syrezo.rubens.project.laendernachweis.LaendernachweisProject;
import de.syrezo.rubens.table.RowModel;

import java.util.HashSet;
import java.util.Set;

import org.bushe.swing.event.EventServiceLocator;

public class ProofTableModel extends RowModel {

    private LaendernachweisProject project;

    public ProofTableModel(LaendernachweisProject project) {
        this.project = project;
    }

    @Override
    public int getRowCount() {
        if (project.getOrCreateProofs()==null) return 0;
        // One extra row holds the sum, so three destinations give four rows, and the last row is
        // at index 3.
        return project.getOrCreateProofs().size() + 1;
    }

    @Override
    public Object getValueAt(int r, int c) {
        Destinations destinations = project.getOrCreateProofs();
        if (destinations==null) return null;
        // The sum row shows Summe and the number of destinations, not a total of their counts.
        if (r== getRowCount()-1) {
            switch (c) {
                case 0:
                    return "Summe";
                case 1:
                    return destinations.size();
            }
            return null;
        }
        switch (c) {
            case 0:
                return destinations.getCodeAt(r);
            case 1:
                return destinations.getAt(r).getCount();
        }
        return null;
    }

    @Override
    public void setValueAt(Object v, int r, int c) {
    }

    /**
     * Wraps the single code in a set, so a successful add returns 1.
     */
    public int addProof(String proofNumber, LocalizedItem land) throws DuplicateProofException {
        Set<String> set = new HashSet<>();
        set.add(proofNumber);
        return addProofs(set, land);
    }

    public int addProofs(Set<String> proofCodes, LocalizedItem land) throws DuplicateProofException {
        // Null or empty input adds nothing, notifies no one and returns 0.
        if (proofCodes==null || proofCodes.isEmpty()) return 0;
        ensureUnique(proofCodes);
        int n=0;
        Destinations destinations = project.getOrCreateProofs();

        for (String code : proofCodes) {
            Destination d = new Destination();
            d.setCode(code);
            // Every code in one call gets the region derived from the land's German label.
            d.setRegion(Region.fromString(land.getGermanLabel()));
            destinations.add(d,false);
            n++;
        }
        notifyListeners();
        EventServiceLocator.getSwingEventService().publish(new ProofsAddedEvent());
        // The number of codes added, which equals the set's size because a set holds no repeats.
        return n;
    }

    private void ensureUnique(Set<String> proofCodes) throws DuplicateProofException {
        Destinations destinations = project.getOrCreateProofs();
        for (String code : proofCodes) {
            // Any code that is already present aborts the whole call before anything is added,
            // leaving the list unchanged.
            if (destinations.indexOf(code) >= 0) throw new DuplicateProofException();
        }
    }

    public void removeRows(int[] result) {
        Destinations proofList = project.getOrCreateProofs();
        if (proofList == null) return;
        // Removes the destinations at the given row indices, then notifies and publishes in the
        // same way as addProofs.
        proofList.remove(result);
        notifyListeners();
        EventServiceLocator.getSwingEventService().publish(new ProofsRemovedEvent());
    }


    /**
     * Marker events without data, published after proofs are added or removed.
     */
    public static class ProofsAddedEvent { }
    public static class ProofsRemovedEvent {}




}
