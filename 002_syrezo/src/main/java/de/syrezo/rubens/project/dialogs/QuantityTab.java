/*
 * Connects the quantity page to a ProjectModel. On activate, the presenter sets up the auto weight
 * box and adds one row per project region: a dispatch plan row for DEUTSCHLAND and a weight row
 * for every other region. It then fills in their values and lays out the view, and perform clears
 * the rows again. Between those calls, the panel's widgets call back into setAmount, setWeight,
 * setAllSelected, setDispatchPlan and editDetails. These write to the project and push the
 * recomputed values back into the rows.
 */
package de.syrezo.rubens.project.dialogs;

import de.syrezo.booking.BookingShipment;
import de.syrezo.booking.Destinations;
import de.syrezo.franking.fee.Region;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.brochure.EntryContent;
import de.syrezo.rubens.brochure.EntryHolder;
import de.syrezo.rubens.project.presse.ProjectModel;
import de.syrezo.rubens.project.validation.CheckSection;

import java.awt.Window;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JFrame;

class QuantityTab extends EntryHolder<QuantityPanel> {

    // Konstruktor. Der Presenter erhält das Projekt-Objekt.
    public QuantityTab(final ProjectModel project) {
	super(new QuantityPresenter(project));
    }

    // Jede Tab präsentiert der Außenwelt ihre Titel. Mit diesem Titel wird die
    // Tab dann beschriftet.
    @Override
    public String getTitle() {
	return "Mengen"; //$NON-NLS-1$
    }

    // Die Mengen-Tab ist immer aktiv.
    @Override
    public boolean isActive() {
	return true;
    }

    @Override
    public EnumSet<CheckSection> getRequiredRights() {
	return EnumSet.of(CheckSection.MENGEN, CheckSection.VERSANDPLAN);

    }

    // Presenter der Mengen-Tab.
    static class QuantityPresenter extends EntryHolder.Provider {

	// Das gerade bearbeitete Projekt. Alle Änderungen an den Mengendaten
	// werden hierher geleitet.
	private final ProjectModel project;

	// Gesicherte Versandpläne je Land, solange der Versandplan abgewählt
	// ist.
	private final Map<Region, Destinations> savedStates = new EnumMap<>(
		Region.class);

	private QuantityPresenter(final ProjectModel project) {
	    this.project = project;
	}

	void setAmount(final Region key, final int amount) {
	    project.setAmount(key, amount);
	    // The row's weight field is refreshed from the project only when auto weight is on for the
	    // region.
	    if (project.isAutoWeight(key)) {
		((QuantityPanel) get()).setRowWeight(key, project.getWeight(key));
	    }
	}

	// Der Wert wird an das Projekt-Objekt weitergereicht, danach werden
	// die Gewichte der Zeilen aktualisiert.
	void setAllSelected(final boolean value) {
	    // Sets the flag for every weight region at once, then shows each region's weight. When
	    // auto weight is turned off and no weight is stored, the field shows zero while the
	    // project keeps null.
	    project.setAutoWeight(project.getWeightCountries(), value);
	    for (final Region key : project.getWeightCountries()) {
		Mass weight = project.getWeight(key);
		if (!value && weight == null) {
		    weight = Mass.ZERO;
		}
		((QuantityPanel) get()).setRowWeight(key, weight);
	    }
	}

	void setWeight(final Region key, final Mass weight) {
	    // While auto weight is on, typed weights are dropped, so they never replace the project's
	    // value.
	    if (!project.isAutoWeight(key)) {
		project.setWeight(key, weight);
	    }
	}

	void setDispatchPlan(final Region key, final boolean value) {
	    if (value) {
		// Turning the plan on restores the destinations saved the last time it was turned off, or
		// starts an empty Destinations.
		Destinations dests = savedStates.get(key);
		if (dests == null) {
		    dests = new Destinations();
		}
		project.setDestinations(key, dests);
	    } else {
		final Destinations dests = project.getDestinations(key);
		if (dests != null) {
		    // Kept per region for the presenter's lifetime, so turning a plan off and on again
		    // restores it.
		    savedStates.put(key, dests);
		}
		project.setDestinations(key, null);
	    }
	    final QuantityPanel view = (QuantityPanel) get();
	    {
		// While a plan is selected, the details button is enabled and the amount spinner is
		// locked, and the other way round when it is cleared. The amount is read back from the
		// project after the change.
		view.setRowSelected(key, value);
		view.setRowEnabled(key, !value);
		view.setRowAmount(key, project.getAmount(key));
	    }
	}

	void editDetails(final Region key) {
	    ShippingPlanDialog dialog = null;
	    final Window mainWindow = getWindow();
	    // The dialog edits a copy, so cancelling leaves the project's plan unchanged. A region
	    // without destinations makes copy() throw NullPointerException.
	    final Destinations dests = project.getDestinations(key).copy();
	    if (mainWindow instanceof JFrame) {
		dialog = new ShippingPlanDialog((JFrame) mainWindow, dests,
			!project.isPlanEditable(key));
	    } else if (mainWindow instanceof JDialog) {
		dialog = new ShippingPlanDialog((JDialog) mainWindow, dests,
			!project.isPlanEditable(key));
	    }

	    // If the window is neither a JFrame nor a JDialog, no dialog is shown and nothing changes.
	    if (dialog != null) {
		dialog.setModal(true);
		dialog.setVisible(true);

		// setVisible blocks on a modal dialog, so the result is read after it closes, and only a
		// confirmed copy replaces the project's destinations.
		if (dialog.isConfirmed()) {
		    project.setDestinations(key, dests);
		    ((QuantityPanel) get()).setRowAmount(key, project.getAmount(key));
		}
	    }
	}

	// Vererbt von Provider
	// ====================

	// Aktiviert die View. (View = GUI-Teil)
	@Override
	protected void activate() {
	    final QuantityPanel view = (QuantityPanel) get();

	    if (project.isAutoWeightAvailable()) {
		// The box is selected only if auto weight is on for all weight regions. When auto weight
		// is unavailable, the box is cleared and locked.
		boolean enabled = project.isAutoWeightForAll(project.getWeightCountries());
		view.setAutoWeight(enabled);
		view.setAutoWeightEnabled(true);
	    } else {
		view.setAutoWeight(false);
		view.setAutoWeightEnabled(false);
	    }

	    for (final Region key : project.getCountries()) {
		if (Region.DEUTSCHLAND.equals(key)) {
		    view.addPlanRow(key);
		    final boolean selected = (project.getDestinations(key) != null);
		    view.setRowSelected(key, selected);
		    view.setRowFlags(key, selected, project.isPlanEditable(key));
		    // The amount spinner stays editable unless a plan is selected and has entries.
		    view.setRowEnabled(key,
			    !selected || !project.getDestinations(key).hasEntries());
		} else {
		    view.addWeightRow(key);
		    view.setRowWeight(key, project.getWeight(key));
		}
		view.setRowAmount(key, project.getAmount(key));
	    }

	    // Wir initialisieren die View.
	    view.initialize();

	    // This runs after initialize, so the recursive disable also reaches the newly laid out
	    // rows.
	    if (!project.getQuantityAccess().isGranted()) {
		ComponentUtils.setEnabledRecursive(view, false);
	    }

	}

	protected QuantityPanel createView() {
	    return new QuantityPanel(this);
	}

	// Beim Verlassen der Seite werden die Zeilen entfernt.
	@Override
	protected void perform() {
	    ((QuantityPanel) get()).clearRows();
	}

	/**
	 * Returns true for a region with no items; a single incomplete item is enough for false.
	 */
	public boolean isComplete(final Region key) {
	    for (final BookingShipment item : project.getItems(key)) {
		if (!item.isComplete()) {
		    return false;
		}
	    }
	    return true;
	}

	@Override
	protected EntryContent create() {
	    return createView();
	}
    }
}
