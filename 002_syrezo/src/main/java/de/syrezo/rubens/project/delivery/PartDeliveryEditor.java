/*
 * Base editor that adds, edits and deletes the part deliveries of the attached project through
 * three Swing actions and a modal dialog. Subclasses supply the current selection and its
 * consignment and may react through onPartDeliveryAdded. A new delivery is appended to the
 * project's list before its dialog opens and removed again if the dialog is not confirmed; its
 * pickup address, settings and dates are taken from the last existing delivery. attachProject must
 * run before any action, since each path reads the project controller.
 */
package de.syrezo.rubens.project.delivery;

import de.syrezo.booking.Order;
import de.syrezo.postage.catalog.Consignment;
import de.syrezo.postage.catalog.PackagingUnit;
import de.syrezo.app.booking.delivery.model.PartDeliveryList;
import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.project.setup.ProjectMetadataFiller;
import de.syrezo.rubens.brochure.SimpleEntry;
import de.syrezo.rubens.util.dates.DateUtils;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.project.DestinationTable;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProjectPanelController;
import de.syrezo.rubens.project.dialogpost.comparison.ItemLookup;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Editor for part deliveries.
 */
public abstract class PartDeliveryEditor extends SimpleEntry {
	public class AddAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		private AddAction() {
			super("Hinzufügen");
			putValue(Action.SHORT_DESCRIPTION, "fügt eine Teileinlieferung hinzu");
		}

		/** {@inheritDoc} */
		@Override
		public void actionPerformed(ActionEvent e) {
			createPartDelivery();
		}
	}

	public class EditAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		private EditAction() {
			super("Bearbeiten");
			putValue(Action.SHORT_DESCRIPTION, "bearbeitet die ausgewählte Teileinlieferung");
		}

		/** {@inheritDoc} */
		@Override
		public void actionPerformed(ActionEvent e) {
			// May be null when nothing is selected; editPartDelivery then does nothing.
			PartDelivery partDelivery = getSelectedPartDelivery();
			editPartDelivery(partDelivery);
		}
	}

	public class DeleteAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		private DeleteAction() {
			super("Löschen");
			putValue(Action.SHORT_DESCRIPTION, "löscht die ausgewählte Teileinlieferung");
		}

		/** {@inheritDoc} */
		@Override
		public void actionPerformed(ActionEvent e) {
			PartDelivery partDelivery = getSelectedPartDelivery();

			// Deletion happens only after the user answers yes in the confirmation dialog; no
			// selection or any other answer leaves the list unchanged.
			if (partDelivery != null
					&& Dialogs.askChoice(PartDeliveryEditor.this, String.format(
							"Möchten Sie die Teileinlieferung \"%s\" löschen?", partDelivery.getName()), "Bestätigung",
							JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
				removePartDelivery(partDelivery);
			}
		}
	}

	protected final Action addAction = new AddAction();
	protected final EditAction editAction = new EditAction();
	protected final DeleteAction deleteAction = new DeleteAction();

	/**
	 * Null until attachProject is called; creating, editing and deleting all dereference it.
	 */
	private ProjectPanelController project;

	/**
	 * Constructor.
	 */
	public PartDeliveryEditor(String text) {
		super(text);
	}

	/**
	 * @return The project controller.
	 */
	public ProjectPanelController getProject() {
		return project;
	}

	/**
	 * Creates additional part delivery.
	 */
	protected void createPartDelivery() {
		PartDelivery partDelivery = new PartDelivery();
		PartDeliveryList partDeliveries = project.getProject().getPartDeliveries();

		// Metadata is filled first, so the pickup values and settings taken from the last delivery
		// below are applied after it.
		new ProjectMetadataFiller().fillProject(partDelivery.getPostOrder());

		if (partDeliveries.size() > 0) {
			// take last delivery as a template
			PartDelivery last = partDeliveries.get(partDeliveries.size() - 1);

			// fill address with values of last delivery
			partDelivery.getPostOrder().setPickupName(last.getPostOrder().getPickupName());
			partDelivery.getPostOrder().setPickupCity(last.getPostOrder().getPickupCity());
			partDelivery.getPostOrder().setPickupStreet(last.getPostOrder().getPickupStreet());
			partDelivery.getPostOrder().setPickupZip(last.getPostOrder().getPickupZip());
			partDelivery.getPostOrder().setPickupHouseNumber(last.getPostOrder().getPickupHouseNumber());
			partDelivery.getPostOrder().setPickupCountry(last.getPostOrder().getPickupCountry());

			// copy settings from last delivery
			partDelivery.getPostOrder().copyFrom(last.getPostOrder());

			// compute start and end date
			partDelivery.getPostOrder().setDepositDate(DateUtils.nextWorkday(last.getPostOrder().getEffectiveDate()));
			// Both dates move to the next workday after the last delivery's dates; the deposit
			// date is based on that delivery's effective date, not its deposit date.
			partDelivery.getPostOrder().setPickupDate(DateUtils.nextWorkday(last.getPostOrder().getPickupDate()));
			// The container plan is cleared first and rebuilt only when the last delivery had
			// shipments, from the packaging just created for the new delivery.
			partDelivery.getPostOrder().setContainerPlan((DestinationTable) null);

			if (last.getShipments() != null) {
				// create packaging
				partDelivery.createPackaging();
				partDelivery.getPostOrder().setContainerPlan(partDelivery.getShipments().toDestinationTable());
			}
		}

		// The delivery is in the list while the dialog edits it; a cancelled dialog takes it out
		// again.
		partDeliveries.addDelivery(partDelivery);

		if (openDialog(partDelivery, null)) {
			onPartDeliveryAdded(partDelivery);
		} else {
			partDeliveries.remove(partDelivery);
		}
	}

	/**
	 * Called with the part delivery to show after an addition or removal; does nothing by default.
	 */
	protected void onPartDeliveryAdded(PartDelivery partDelivery) {
	}

	/**
	 * Opens edit dialog and returns whether it was confirmed.
	 *
	 * @param partDelivery
	 *            Part delivery to edit.
	 * @param consignment
	 *            Kind of consignment.
	 * @return True if confirmed.
	 */
	private boolean openDialog(PartDelivery partDelivery, Consignment consignment) {
		// A null delivery yields false without opening a dialog.
		if (partDelivery != null) {
			PackagingUnit variant = null;
			Order project = this.project.getProject();

			// On creation the consignment is null, so a variant is looked up only when the project
			// is not groupable; editing passes the selected consignment.
			if (consignment != null || !this.project.isGroupable()) {
				variant = (PackagingUnit) project.getQuantities().getQuantity(ProductType.INFOPOST_NATIONAL,
						consignment, partDelivery);
			}

			PackagingUnit parentVariant = null;

			// The parent variant is sought only when a variant exists and the project has parent
			// settings; if no matching item is found, an empty PackagingUnit is passed instead of
			// null.
			if (variant != null && ItemLookup.parentSettings(this.project.getProject()) != null) {
				// find the parent's variant
				Consignment parentConsignment = ItemLookup.findEntry(project, consignment);
				PartDelivery item = ItemLookup.findItem(project, partDelivery);

				if (item != null) {
					parentVariant = (PackagingUnit) ItemLookup.parentSettings(project).getQuantity(
							ProductType.INFOPOST_NATIONAL, parentConsignment, item);
				}

				if (parentVariant == null) {
					parentVariant = new PackagingUnit();
				}
			}

			PartDeliveryDialog dlg = new PartDeliveryDialog(
					(JFrame) SwingUtilities.getWindowAncestor(PartDeliveryEditor.this), partDelivery, consignment,
					variant, parentVariant, this.project);
			// Modal, so setVisible blocks until the dialog closes and isConfirmed then reflects
			// the user's choice.
			dlg.setModal(true);
			dlg.setVisible(true);

			return dlg.isConfirmed();
		}

		return false;
	}

	/**
	 * Removes given part delivery.
	 *
	 * @param partDelivery
	 *            Part delivery to remove.
	 */
	protected void removePartDelivery(PartDelivery partDelivery) {
		if (partDelivery != null) {
			PartDeliveryList partDeliveries = project.getProject().getPartDeliveries();
			// The index is read before removal and then used to pick the delivery to show next.
			int index = partDelivery.getIndex();

			partDeliveries.remove(partDelivery);

			if (partDeliveries.size() > 0) {
				// For five deliveries, removing index 1 leaves four and shows the one now at index
				// 1; removing index 4 shows the new last one at index 3.
				onPartDeliveryAdded(index < partDeliveries.size() - 1 ? partDeliveries.get(index) : partDeliveries
						.get(partDeliveries.size() - 1));
			} else {
				// An empty list is reported with null.
				onPartDeliveryAdded((PartDelivery) null);
			}
		}
	}

	/**
	 * Edits given part delivery.
	 *
	 * @param partDelivery
	 *            Part delivery to update.
	 */
	protected void editPartDelivery(PartDelivery partDelivery) {
		if (partDelivery != null) {
			// The dialog's confirmation result is not used here.
			openDialog(partDelivery, getSelectedKind());
		}
	}

	/**
	 * @return The type of consignment the currently selected part delivery uses.
	 */
	protected abstract Consignment getSelectedKind();

	/**
	 * @return The currently selected part delivery.
	 */
	protected abstract PartDelivery getSelectedPartDelivery();

	/** {@inheritDoc} */
	@Override
	public void attachProject(ProjectPanelController project) {
		// Must be called before any action is used.
		this.project = project;
	}
}
