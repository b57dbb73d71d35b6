/*
 * Tab for the enclosure section, where a presenter connects SideDishesView to ProjectModel.
 * activate fills the type selector and both lists from the project, attaches listeners and
 * bindings, applies the occupancy and enclosure permissions, and collects their restriction
 * messages for the placeholder; perform detaches the same listeners and unbinds. Add and edit open
 * modal SupplementDialog or SupplementComboDialog windows, and a confirmed result is written to
 * the project before the lists reload from it. Deletion is refused as a whole when any selected
 * item is still in use on a pallet. isActive reports a dirty flag that only setDirty changes.
 */
package de.syrezo.rubens.project.dialogs;

import ca.odell.glazedlists.matchers.Matcher;

import de.syrezo.booking.EnclosureRef;
import de.syrezo.booking.InsertType;
import de.syrezo.booking.Occupancy;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.brochure.EntryHolder;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.form.ActionButtons;
import de.syrezo.rubens.form.FieldBinding;
import de.syrezo.rubens.form.SelectionListener;
import de.syrezo.rubens.util.CollectionUtils;
import de.syrezo.rubens.project.presse.Enclosure;
import de.syrezo.rubens.project.presse.EnclosureCounts;
import de.syrezo.rubens.project.presse.ProjectModel;
import de.syrezo.rubens.project.presse.Shipment;
import de.syrezo.rubens.project.validation.CheckSection;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Tab for the "Beilagen" section.
 */
public class SideDishesTab extends EntryHolder<SideDishesView> {

	/**
	 * Connects the view with the project model.
	 */
	static class SideDishesPresenter extends Provider {
		/**
		 * Listener instances are held in fields so that perform can remove exactly the ones
		 * activate attached.
		 */
		private final ActionListener addSideDishListener = new AddSideDishAction();
		private final ActionListener editSideDishListener = new EditSideDishAction();
		private final ActionListener deleteSideDishListener = new DeleteSideDishAction();
		private final ActionListener addCombinationListener = new AddCombinationAction();
		private final ActionListener editCombinationListener = new EditCombinationAction();
		private final ActionListener deleteCombinationListener = new DeleteCombinationAction();
		private final SelectionListener<Occupancy> typeListener = new TypeSelectionListener();
		private final FieldBinding<EnclosureCounts> sideDishList;
		private final FieldBinding<Shipment> combinationList;
		private final ProjectModel project;

		private SideDishesPresenter(final ProjectModel project) {
			this.project = project;
			sideDishList = new FieldBinding<EnclosureCounts>();
			// The enclosure binding takes no filter; the shipment binding takes the project's
			// shipment filter, which activate also passes to setEditable.
			combinationList = new FieldBinding<Shipment>(project.getShipmentFilter());
		}

		@Override
		protected void perform() {
			final SideDishesView view = (SideDishesView) get();
			// perform removes every listener that activate attached and unbinds both bindings.
			view.getTypeSelector().removeSelectionListener(typeListener);
			final ActionButtons sideDishButtons = view.getSideDishButtons();
			sideDishButtons.removeAddListener(addSideDishListener);
			sideDishButtons.removeEditListener(editSideDishListener);
			sideDishButtons.removeDeleteListener(deleteSideDishListener);
			sideDishList.unbind();
			view.getSideDishSelection().removeClickListener(editSideDishListener);
			final ActionButtons combinationButtons = view.getCombinationButtons();
			combinationButtons.removeAddListener(addCombinationListener);
			combinationButtons.removeEditListener(editCombinationListener);
			combinationButtons.removeDeleteListener(deleteCombinationListener);
			combinationList.unbind();
			view.getCombinationSelection().removeClickListener(editCombinationListener);
		}

		@Override
		protected SideDishesView create() {
			final SideDishesView view = new SideDishesView();
			// The selector is given every Occupancy constant in declaration order, once at
			// creation rather than at each activation.
			view.getTypeSelector().setItems(Arrays.asList(Occupancy.values()));
			return view;
		}

		@Override
		protected void activate() {
			// A HashSet collapses equal messages, so the enclosure restriction, which is added
			// three times, appears only once.
			final Set<String> reasons = new HashSet<String>();
			final SideDishesView view = (SideDishesView) get();
			final Occupancy selectedOccupancy = project.getOccupancy();
			view.setAvailableItems(compatibleItems());
			// The saved occupancy is selected before typeListener is attached, so this initial
			// selection does not call selectType.
			view.getTypeSelector().setSelectedItem(selectedOccupancy);
			view.getTypeSelector().addSelectionListener(typeListener);
			view.getTypeSelector().setEnabled(project.getOccupancyPermission().isGranted());
			reasons.add(project.getOccupancyPermission().getRestriction());
			view.getSideDishList().setItems(project.getEnclosureCounts());
			final ActionButtons sideDishButtons = view.getSideDishButtons();
			sideDishButtons.addAddListener(addSideDishListener);
			sideDishButtons.addEditListener(editSideDishListener);
			sideDishButtons.addDeleteListener(deleteSideDishListener);
			sideDishList.bind(sideDishButtons, view.getSideDishList());
			view.getSideDishSelection().addClickListener(editSideDishListener);
			view.getCombinationList().setItems(project.getShipments());
			final ActionButtons combinationButtons = view.getCombinationButtons();
			combinationButtons.addAddListener(addCombinationListener);
			combinationButtons.addEditListener(editCombinationListener);
			combinationButtons.addDeleteListener(deleteCombinationListener);
			combinationList.bind(combinationButtons, view.getCombinationList());
			combinationList.setEditable(project.getShipmentFilter());
			view.getCombinationSelection().addClickListener(editCombinationListener);
			// Section visibility follows the project's occupancy: enclosures are shown when
			// isOccupied is true, combinations when isPartial is true.
			showSideDishes(selectedOccupancy);
			showCombinations(selectedOccupancy);
			sideDishList.setActive(project.getEnclosurePermission().isGranted());
			reasons.add(project.getEnclosurePermission().getRestriction());
			combinationList.setActive(project.getEnclosurePermission().isGranted());
			view.getSideDishSelection().setClickEnabled(project.getEnclosurePermission().isGranted());
			reasons.add(project.getEnclosurePermission().getRestriction());
			view.getCombinationSelection().setClickEnabled(project.getEnclosurePermission().isGranted());
			reasons.add(project.getEnclosurePermission().getRestriction());
			// setPlaceholderFilter calls the view's initialize again, so the layout is rebuilt
			// after the buttons and permissions above are set.
			view.setPlaceholderFilter(reasons);
		}

		/**
		 * The model is updated first, then both sections are shown or hidden for the new type, and
		 * then both lists are reloaded from the project.
		 */
		private void selectType(final Occupancy type) {
			project.setOccupancy(type);
			showSideDishes(type);
			showCombinations(type);
			refreshLists();
		}

		void addSideDish() {
			final Enclosure sideDish = new Enclosure();
			// The default name counts one past the current number of enclosures; with two
			// enclosures it becomes "Beilage 3".
			sideDish.setName("Beilage " + (project.getNumberOfEnclosures() + 1));
			sideDish.setType(InsertType.DRUCKERZEUGNIS);
			final Window parent = getWindow();
			final SupplementDialog dialog;
			// A parent that is not a JFrame is cast to JDialog.
			if (parent instanceof JFrame) {
				dialog = new SupplementDialog((JFrame) parent, sideDish);
			} else {
				dialog = new SupplementDialog((JDialog) parent, sideDish);
			}
			// Because the dialog is modal, setVisible blocks until it closes, so isConfirmed is
			// read after the user has finished.
			dialog.setModal(true);
			dialog.setVisible(true);
			// The new enclosure enters the project only on confirmation; on cancel it is dropped.
			if (dialog.isConfirmed()) {
				project.addEnclosure(sideDish);
				((SideDishesView) get()).getSideDishList().setItems(project.getEnclosureCounts());
			}
		}

		/**
		 * Opens one modal dialog per selected enclosure, in turn. Each confirmation is applied at
		 * once, so cancelling a later dialog keeps earlier changes.
		 */
		void editSideDishes(final Collection<EnclosureCounts> sideDishes) {
			for (final EnclosureCounts sideDish : sideDishes) {
				final Window parent = getWindow();
				final SupplementDialog dialog;
				if (parent instanceof JFrame) {
					dialog = new SupplementDialog((JFrame) parent, sideDish.getEnclosure());
				} else {
					dialog = new SupplementDialog((JDialog) parent, sideDish.getEnclosure());
				}
				dialog.setModal(true);
				dialog.setVisible(true);
				if (dialog.isConfirmed()) {
					// After a confirmed edit, the enclosure row is updated in place and the
					// shipment list is reloaded from the project.
					project.updateEnclosure(sideDish.getEnclosure());
					((SideDishesView) get()).getSideDishList().updateItem(sideDish);
					((SideDishesView) get()).getCombinationList().setItems(project.getShipments());
				}
			}
		}

		void deleteSideDishes(final Collection<EnclosureCounts> sideDishes) {
			// The first pass checks every selected enclosure before anything is removed, so a
			// single enclosure still in use cancels the whole deletion.
			for (final EnclosureCounts sideDish : sideDishes) {
				if (!isSideDishUnused(sideDish.getEnclosure().getUnit())) {
					Dialogs.showPlainMessage(null, "Beilagen, die noch auf mindestens einer Palette vorkommen, können nicht gel" + "öscht werden.");
					return;
				}
			}
			for (final EnclosureCounts sideDish : sideDishes) {
				// Each enclosure is removed from the project and from the list, and the shipment
				// list is reloaded each time.
				project.removeEnclosure(sideDish.getEnclosure());
				((SideDishesView) get()).getSideDishList().removeItem(sideDish);
				((SideDishesView) get()).getCombinationList().setItems(project.getShipments());
			}
		}

		/**
		 * Returns the project's countries for which isCountrySupported is true, filtered anew on
		 * each call.
		 */
		private Collection<Region> compatibleItems() {
			return CollectionUtils.filter(project.getCountries(), new Matcher<Region>() {
				@Override
				public boolean matches(final Region o) {
					return isAvailable(o);
				}

				public boolean isAvailable(final Region item) {
					return project.isCountrySupported(item);
				}
			});
		}

		private Collection<Enclosure> sideDishesFor(final Shipment combination) {
			// A shipment with a flagged position is offered no enclosures in its dialog; otherwise
			// all project enclosures are offered.
			if (combination.hasFlaggedPosition()) {
				return Collections.emptyList();
			} else {
				return project.getEnclosures();
			}
		}

		void addCombination() {
			// The shipment is created here but added to the project only when the dialog is
			// confirmed.
			final Shipment shipment = project.createShipment();
			shipment.setLabel("Beilagenkombination " + project.getNextShipmentNumber());
			final Window parent = getWindow();
			final SupplementComboDialog dialog;
			if (parent instanceof JFrame) {
				dialog = new SupplementComboDialog((JFrame) parent, shipment, sideDishesFor(shipment), compatibleItems(), project.getShipmentOptions());
			} else {
				dialog = new SupplementComboDialog((JDialog) parent, shipment, sideDishesFor(shipment), compatibleItems(), project.getShipmentOptions());
			}
			dialog.setModal(true);
			dialog.setVisible(true);
			if (dialog.isConfirmed()) {
				project.addShipment(shipment);
				refreshLists();
			}
		}

		/**
		 * Like editSideDishes, shows one dialog per selected combination and applies each
		 * confirmation before the next dialog opens.
		 */
		void editCombinations(final Collection<Shipment> combinations) {
			for (final Shipment combination : combinations) {
				final Window parent = getWindow();
				final SupplementComboDialog dialog;
				if (parent instanceof JFrame) {
					dialog = new SupplementComboDialog((JFrame) parent, combination, sideDishesFor(combination), compatibleItems(),
							project.getShipmentOptions());
				} else {
					dialog = new SupplementComboDialog((JDialog) parent, combination, sideDishesFor(combination), compatibleItems(),
							project.getShipmentOptions());
				}
				dialog.setModal(true);
				dialog.setVisible(true);
				if (dialog.isConfirmed()) {
					project.updateShipment(combination);
					refreshLists();
				}
			}
		}

		private void refreshLists() {
			((SideDishesView) get()).getCombinationList().setItems(project.getShipments());
			((SideDishesView) get()).getSideDishList().setItems(project.getEnclosureCounts());
		}

		void deleteCombinations(final Collection<Shipment> combinations) {
			for (final Shipment shipment : combinations) {
				// Deletion is all or nothing: the checks run for every shipment, and only then is
				// each one removed, followed by a single refresh.
				if (!isCombinationUnused(shipment)) {
					Dialogs.showPlainMessage(null,
							"Beilagenkombinationen, die noch auf mindestens einer Palette vorkommen, kö" + "nnen nicht gelöscht werden.");
					return;
				}
			}
			for (final Shipment shipment : combinations) {
				project.removeShipment(shipment);
			}
			refreshLists();
		}

		private boolean isCombinationUnused(final Shipment shipment) {
			return !project.isShipmentInUse(shipment);
		}

		private boolean isSideDishUnused(final EnclosureRef enclosure) {
			return !project.isEnclosureInUse(enclosure);
		}

		private void showSideDishes(final Occupancy type) {
			// Only occupied types show the enclosure controls.
			final boolean visible = type.isOccupied();
			((SideDishesView) get()).setSideDishesVisible(visible);
		}

		private void showCombinations(final Occupancy type) {
			// Only partial types show the combination controls.
			final boolean visible = type.isPartial();
			((SideDishesView) get()).setCombinationsVisible(visible);
		}

		private class AddSideDishAction implements ActionListener {
			@Override
			public void actionPerformed(final ActionEvent e) {
				addSideDish();
			}
		}

		private class EditSideDishAction implements ActionListener {
			@Override
			public void actionPerformed(final ActionEvent e) {
				// Acts on the current selection; the same listener is attached as the list's click
				// listener, so a click opens the same edit dialogs.
				final Collection<EnclosureCounts> enclosures = ((SideDishesView) get()).getSideDishList().getSelectedItems();
				editSideDishes(enclosures);
			}
		}

		private class DeleteSideDishAction implements ActionListener {
			@Override
			public void actionPerformed(final ActionEvent e) {
				final Collection<EnclosureCounts> enclosures = ((SideDishesView) get()).getSideDishList().getSelectedItems();
				deleteSideDishes(enclosures);
			}
		}

		private class AddCombinationAction implements ActionListener {
			@Override
			public void actionPerformed(final ActionEvent e) {
				addCombination();
			}
		}

		private class EditCombinationAction implements ActionListener {
			@Override
			public void actionPerformed(final ActionEvent e) {
				final Collection<Shipment> combinations = ((SideDishesView) get()).getCombinationList().getSelectedItems();
				editCombinations(combinations);
			}
		}

		private class DeleteCombinationAction implements ActionListener {
			@Override
			public void actionPerformed(final ActionEvent e) {
				final Collection<Shipment> combinations = ((SideDishesView) get()).getCombinationList().getSelectedItems();
				deleteCombinations(combinations);
			}
		}

		private class TypeSelectionListener implements SelectionListener<Occupancy> {
			@Override
			public void selectionChanged(final Collection<Occupancy> selection) {
				// Reads the selector's selected item instead of the collection passed in.
				final Occupancy type = ((SideDishesView) get()).getTypeSelector().getSelectedItem();
				selectType(type);
			}
		}
	}

	/**
	 * Changed only through setDirty; the presenter code never sets it.
	 */
	private boolean dirty;

	/**
	 * Creates a new side dishes tab.
	 */
	public SideDishesTab(final ProjectModel project) {
		super(new SideDishesPresenter(project));
	}

	@Override
	public EnumSet<CheckSection> getRequiredRights() {
		return EnumSet.of(CheckSection.BEILAGEN);
	}

	@Override
	public String getTitle() {
		return "Beilagen";
	}

	@Override
	public boolean isActive() {
		// Stays false until setDirty(true) is called.
		return dirty;
	}

	public void setDirty(final boolean aFlag) {
		dirty = aFlag;
	}

}
