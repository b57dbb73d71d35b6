/*
 * Connects the "Zusatzleistungen" step to the project model by showing one number spinner for each
 * product option of the current product type. Activation creates the spinners, links each
 * spinner's changes to the model's count for that option, and then loads the stored counts.
 * Perform removes every change listener from those spinners. The option list is looked up again
 * from the current product type on each call.
 */
package de.syrezo.rubens.project.dialogs;

import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.rubens.brochure.EntryContent;
import de.syrezo.rubens.brochure.EntryHolder;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.presse.ProjectModel;
import de.syrezo.rubens.project.validation.CheckSection;

import java.util.EnumSet;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ZusatzleistungenStep extends EntryHolder<AdditionalServicesView> {
	private boolean active;
	static class ZusatzleistungenPresenter extends EntryHolder.Provider {
		private final ProjectModel model;

		private ZusatzleistungenPresenter(ProjectModel projectModel) {
			this.model = projectModel;
		}

		@Override
		protected void perform() {
			AdditionalServicesView view = (AdditionalServicesView) get();
			// Every change listener is removed, not only the one added in activate(), so each new
			// activation starts with spinners that have no listeners.
			for (final ProductOption feature : this.model.getFeatures(this.model.getProductType())) {
				NumberSpinner spinner = view.getSpinner(feature);
				for (ChangeListener listener : spinner.getChangeListeners()) {
					spinner.removeChangeListener(listener);
				}
			}
		}

		protected AdditionalServicesView buildView() {
			// The view is built once for the model's AGB period.
			return new AdditionalServicesView(this.model.getAgbPeriod());
		}

		@Override
		protected void activate() {
			AdditionalServicesView view = (AdditionalServicesView) get();
			// Spinners are created before the loop, because getSpinner(feature) below looks up the
			// spinner for each option.
			view.createSpinners(this.model.getFeatures(this.model.getProductType()));
			for (final ProductOption feature : this.model.getFeatures(this.model.getProductType())) {
				final NumberSpinner spinner = view.getSpinner(feature);
				spinner.addChangeListener(new ChangeListener(){

					@Override
					public void stateChanged(ChangeEvent e) {
						// The product type is read again when the event arrives, so the count is
						// stored under the type that is current at that moment.
						ZusatzleistungenPresenter.this.model.setFeatureCount(ZusatzleistungenPresenter.this.model.getProductType(), feature, spinner.getValueAsInt());
					}
				});
				// The listener is already attached here, so any change event fired by loading the
				// stored count writes that same count back to the model.
				spinner.setValueTypesafe(this.model.getFeatureCount(this.model.getProductType(), feature));
			}
			view.initialize();
		}

		@Override
		protected EntryContent create() {
			return buildView();
		}
	}

	public ZusatzleistungenStep(ProjectModel projectModel) {
		super(new ZusatzleistungenPresenter(projectModel));
	}

	@Override
	public EnumSet<CheckSection> getRequiredRights() {
		return EnumSet.of(CheckSection.ZUSATZLEISTUNGEN);
	}

	@Override
	public String getTitle() {
		return "Zusatzleistungen";
	}

	@Override
	public boolean isActive() {
		return this.active;
	}

	void setActive(boolean active) {
		this.active = active;
	}

}
