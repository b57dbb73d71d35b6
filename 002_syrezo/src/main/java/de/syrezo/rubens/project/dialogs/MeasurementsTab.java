/*
 * Tab for the dimensions section. Its presenter creates a MeasurementsView for the project. On
 * activation it brings the view in line with the project's removed, added and current dimensions
 * and attaches a listener that writes the user's choice back with setDimensions. perform detaches
 * that listener. The tab is always active and requires the MASSE right.
 */
package de.syrezo.rubens.project.dialogs;

import de.syrezo.rubens.brochure.EntryHolder;
import de.syrezo.rubens.form.ValueListener;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.project.presse.ProjectModel;
import de.syrezo.rubens.project.validation.CheckSection;

import java.util.EnumSet;

/**
 * Tab for the "Maße" section.
 */
class MeasurementsTab extends EntryHolder<MeasurementsView> {

	/**
	 * Connects the view with the project model.
	 */
	static class MeasurementsPresenter extends Provider {
		/**
		 * Kept in a field so that perform can remove the same instance that activate attached.
		 */
		private final ValueListener<ItemDimensions> measurementListener = new MeasurementSelectionListener();
		private final ProjectModel project;

		private MeasurementsPresenter(final ProjectModel project) {
			this.project = project;
		}

		@Override
		protected void perform() {
			final MeasurementsView view = (MeasurementsView) get();
			// Undoes the attachment made in activate, so later edits in the field no longer reach
			// the project.
			view.getMeasurementTable().removeListener(measurementListener);
		}

		@Override
		protected MeasurementsView create() {
			return new MeasurementsView(project);
		}

		@Override
		protected void activate() {
			final MeasurementsView view = (MeasurementsView) get();
			// Removed and added dimensions are applied to the view before the listener is
			// attached.
			view.removeMeasurement(project.getRemovedDimensions());
			view.addMeasurement(project.getAddedDimensions());
			view.getMeasurementTable().addListener(measurementListener);
			view.getMeasurementTable().setValue(project.getDimensions());
		}

		private class MeasurementSelectionListener implements ValueListener<ItemDimensions> {

			@Override
			public void onValueChanged(final ItemDimensions dimensions) {
				project.setDimensions(dimensions);
			}

		}
	}

	/**
	 * Creates a new measurements tab.
	 */
	MeasurementsTab(final ProjectModel project) {
		super(new MeasurementsPresenter(project));
	}

	@Override
	public EnumSet<CheckSection> getRequiredRights() {
		return EnumSet.of(CheckSection.MASSE);
	}

	@Override
	public String getTitle() {
		return "Maße";
	}

	@Override
	public boolean isActive() {
		// Always true, unlike SideDishesTab, which reports its dirty flag.
		return true;
	}
}
