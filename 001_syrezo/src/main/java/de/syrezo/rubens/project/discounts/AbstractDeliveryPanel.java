/*
 * Manages the partial deliveries of the current shipping item and is extended by concrete panels.
 * Three Swing actions (add, edit, delete) call protected methods that change the context's
 * PartialDeliveryList and open a modal PartDeliveryDialog. Subclasses supply the selected delivery
 * and variant. They can react through onDeliveryAdded, which runs after a confirmed add and after
 * every deletion with the delivery that follows, or null. setProject must run before any action
 * fires, because every path dereferences currentItem.
 */
package de.syrezo.rubens.project.discounts;

import de.syrezo.franking.MailingProject;
import de.syrezo.project.setup.ProjectMetadataFiller;
import de.syrezo.franking.fee.InfopostNationalMenge;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.franking.fee.PartialDeliveryList;
import de.syrezo.rubens.brochures.FormPanel;
import de.syrezo.rubens.util.dates.DateUtils;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.project.ItemList;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ShippingOptionsPanel;
import de.syrezo.rubens.project.lookup.ItemLookup;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public abstract class AbstractDeliveryPanel extends FormPanel {
    /**
     * Needs no selection; it always starts a new delivery through addDelivery.
     */
    public class AddDeliveryAction extends AbstractAction {
        private static final long serialVersionUID = 1L;

        private AddDeliveryAction() {
            super("Hinzufügen");
            putValue(SHORT_DESCRIPTION, "fügt eine Teileinlieferung hinzu");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            addDelivery();
        }
    }

    public class EditDeliveryAction extends AbstractAction {
        private static final long serialVersionUID = 1L;

        private EditDeliveryAction() {
            super("Bearbeiten");
            putValue(SHORT_DESCRIPTION, "bearbeitet die ausgewählte Teileinlieferung");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The selection may be null when nothing is selected; editDelivery then does nothing.
            PartialDelivery selection = getSelectedDelivery();
            editDelivery(selection);
        }
    }

    public class DeleteDeliveryAction extends AbstractAction {
        private static final long serialVersionUID = 1L;

        private DeleteDeliveryAction() {
            super("Löschen");
            putValue(SHORT_DESCRIPTION, "löscht die ausgewählte Teileinlieferung");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            PartialDelivery selection = getSelectedDelivery();
            if (selection != null) {
                String msg = "Möchten Sie die Teileinlieferung \"%s\" löschen?";
                // Deletion happens only when the user answers YES; the question shows the
                // delivery's display name in quotes.
                if (Dialogs.showConfirmDialog(AbstractDeliveryPanel.this,
                          String.format(msg, selection.getDisplayName()), "Bestätigung",
                          JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                    deleteDelivery(selection);
                }
            }
        }
    }

    /**
     * Subclasses bind these to their buttons; the private inner constructors mean only this class
     * can create the actions.
     */
    protected final Action addAction = new AddDeliveryAction();
    protected final EditDeliveryAction editAction = new EditDeliveryAction();
    protected final DeleteDeliveryAction deleteAction = new DeleteDeliveryAction();
    /**
     * Null until setProject is called; every delivery operation reads the context from it.
     */
    private ShippingOptionsPanel currentItem;

    public AbstractDeliveryPanel(String name) {
        super(name);
    }

    public ShippingOptionsPanel getCurrentItem() {
        return currentItem;
    }

    protected void addDelivery() {
        PartialDelivery newDelivery = new PartialDelivery();
        PartialDeliveryList partDeliveries = currentItem.getContext().getPartDeliveries();

        // The filler runs on the fresh delivery first; when a previous delivery exists, the copy
        // below is applied to the same object afterwards.
        new ProjectMetadataFiller().fillProject(newDelivery.getDelivery());
        // Use information from the 'last' delivery for pre-filling
        // the new values.
        if (partDeliveries.getVisibleCount() > 0) {
            // Prefill details with values from the last partial delivery.
            PartialDelivery last =
                partDeliveries.getDeliveryAt(partDeliveries.getVisibleCount() - 1);
            newDelivery.getFranking().copyFrom(last.getFranking());

            newDelivery.getDelivery().copyFrom(last.getDelivery());
            // The new deposit date comes from the previous delivery's effective date, not from its
            // deposit date.
            newDelivery.getDelivery().setDepositDate(DateUtils.copyDate(last.getDelivery().getEffectiveDate()));
            newDelivery.getDelivery().setPickupDate(DateUtils.copyDate(last.getDelivery().getPickupDate()));
            // The item list is reset after the copy and set again only when the previous delivery
            // had a bundle list; it then points at the item list of the new delivery's own bundle
            // list.
            newDelivery.getDelivery().setItemList((ItemList) null);

            if (last.getBundleList() != null) {
                newDelivery.getOrCreateBundleList();
                newDelivery.getDelivery().setItemList(newDelivery.getBundleList().getItemList());
            }
        }
        // Added before the dialog opens so that lookups such as ItemLookup.findEntry can find it.
        // A cancelled dialog removes it again, leaving the list as it was.
        partDeliveries.addDelivery(newDelivery);
        if (showDeliveryDialog(newDelivery, null)) {
            onDeliveryAdded(newDelivery);
        } else {
            partDeliveries.remove(newDelivery);
        }
    }

    /**
     * Hook for subclasses, called with the delivery to focus on, or null when no visible delivery
     * remains.
     */
    protected void onDeliveryAdded(PartialDelivery newDelivery) {
        // default implementation does nothing.
    }

    /**
     * Returns the dialog's confirmed flag, or false for a null delivery. The add path passes a
     * null variant.
     */
    private boolean showDeliveryDialog(PartialDelivery newDelivery, Insert variant) {
        if (newDelivery != null) {
            InfopostNationalMenge infopostMenge = null;
            MailingProject context = currentItem.getContext();
            // The Infopost quantity is fetched only when a variant is given or the item needs
            // none; otherwise both quantities stay null.
            if (variant != null || !currentItem.isVariantRequired()) {
                infopostMenge =
                    (InfopostNationalMenge) context.getQuantities().getMenge(
                              ProductType.INFOPOST_NATIONAL, variant, newDelivery);
            }
            InfopostNationalMenge infopostRuecklieferung = null;
            // The return quantity comes from the ItemLookup settings for the matching position and
            // entry. When none is found it falls back to an empty InfopostNationalMenge, so in
            // this branch the dialog always gets a non-null value.
            if (infopostMenge != null && ItemLookup.getSettings(currentItem.getContext()) != null) {
                Insert position = ItemLookup.findPosition(context, variant);
                PartialDelivery tin = ItemLookup.findEntry(context, newDelivery);
                if (tin != null) {
                    infopostRuecklieferung =
                        (InfopostNationalMenge) ItemLookup.getSettings(context).getMenge(
                                  ProductType.INFOPOST_NATIONAL, position, tin);
                }
                if (infopostRuecklieferung == null) {
                    infopostRuecklieferung = new InfopostNationalMenge();
                }
            }
            PartDeliveryDialog d =
                new PartDeliveryDialog((JFrame) SwingUtilities.getWindowAncestor(this), newDelivery, variant,
                          infopostMenge, infopostRuecklieferung, currentItem);
            // Being modal, setVisible blocks until the dialog closes, so isConfirmed is read after
            // the user has finished.
            d.setModal(true);
            d.setVisible(true);
            return d.isConfirmed();
        }
        return false;
    }

    protected void deleteDelivery(PartialDelivery selection) {
        if (selection != null) {
            PartialDeliveryList partDeliveries = currentItem.getContext().getPartDeliveries();
            // The index is read before removal, because it is needed to choose the next delivery.
            int index = selection.getIndex();
            partDeliveries.remove(selection);
            if (partDeliveries.getVisibleCount() > 0) {
                // With 4 visible, deleting index 1 leaves 3, and 1 < 2 picks the delivery that
                // moved up into index 1. Deleting index 3 or 2 gives 3 < 2 or 2 < 2, both false,
                // so the last delivery (index 2) is picked.
                if (index < partDeliveries.getVisibleCount() - 1) {
                    onDeliveryAdded(partDeliveries.getDeliveryAt(index));
                } else {
                    onDeliveryAdded(partDeliveries.getDeliveryAt(partDeliveries.getVisibleCount() - 1));
                }
            } else {
                onDeliveryAdded((PartialDelivery) null);
            }
        }
    }

    protected void editDelivery(PartialDelivery selection) {
        if (selection != null) {
            // The dialog result is ignored here; unlike add, no hook runs and nothing is rolled
            // back on cancel.
            showDeliveryDialog(selection, getSelectedVariant());
        }
    }

    /**
     * May return null; the add path does not use it.
     */
    protected abstract Insert getSelectedVariant();

    /**
     * May return null when nothing is selected; the actions and editDelivery check for this.
     */
    protected abstract PartialDelivery getSelectedDelivery();

    @Override
    public void setProject(ShippingOptionsPanel currentItem) {
        // Only stores the item; no listeners are attached here.
        this.currentItem = currentItem;
    }
}
