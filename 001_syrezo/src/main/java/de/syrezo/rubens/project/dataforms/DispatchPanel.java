/*
 * Lets the user edit the shipments, pallets and weight held by the project's default region, using
 * three number fields. The step is offered only while the project can be modified and has no
 * service selection. Each time populate runs, it first attaches the listeners (only once) and then
 * fills the fields from the default region. From then on, every change the user makes is written
 * back to that region. loadEmpty sets the fields to zero and disables them.
 */
package de.syrezo.rubens.project.dataforms;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.pricing.postwurf.ShipmentQuantity;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.brochures.BrochureStep;
import de.syrezo.rubens.brochures.ViewModel;
import de.syrezo.rubens.project.validation.CheckSection;

import java.util.EnumSet;

import javax.swing.event.ChangeListener;

/**
 * The dispatch of a Postwurfspezial order without a service selection: the shipments, pallets and
 * weight of the whole order, kept on its total route. With a service selection the quantities are
 * entered per routing region instead, and the step shows its fields disabled.
 */
public class DispatchPanel extends BrochureStep<DispatchPanel.DispatchView> {

	private final ServiceOrderSection project;

	public DispatchPanel(ServiceOrderSection project) {
		super(new Presenter(project));
		this.project = project;
	}

	@Override
	public String getName() {
		return "Versand";
	}

	@Override
	public EnumSet<CheckSection> getPackagingTypes() {
		return EnumSet.of(CheckSection.MENGEN, CheckSection.GEBINDE);
	}

	@Override
	public boolean isAvailable() {
		return project.isModifiable() && !project.hasServiceSelection();
	}

	static class DispatchView extends ViewModel {

		private static final long serialVersionUID = 1L;

		/**
		 * Per the constructor use in QuantityRowsPanel, the first argument is the step. The
		 * minimum is 0 and the maximum is Integer.MAX_VALUE, so a negative count cannot be
		 * entered.
		 */
		final NumberSpinner shipments = new NumberSpinner(1.0, 0.0, Integer.MAX_VALUE, 0);

		final NumberSpinner pallets = new NumberSpinner(1.0, 0.0, Integer.MAX_VALUE, 0);

		final NumberSpinner weight = new NumberSpinner(1.0, 0.0, Integer.MAX_VALUE, 0);

		DispatchView() {
			GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
			builder.add("Sendungen:").add(shipments).nextRow();
			builder.add("Paletten:").add(pallets).nextRow();
			// The weight is edited in grams: populate shows getGrams, and the weight listener
			// converts the value back with Mass.ofGrams.
			builder.add("Gewicht (g):").add(weight).nextRow();
			builder.setColumnSize(0, 80);
			builder.layout(this);
		}

		void setFieldsEnabled(boolean enabled) {
			shipments.setEnabled(enabled);
			pallets.setEnabled(enabled);
			weight.setEnabled(enabled);
		}
	}

	static class Presenter extends BrochureStep.Presenter<DispatchView> {

		private final ServiceOrderSection project;

		/** Set while the fields are filled, so the listeners don't write back. */
		private boolean updating;

		/**
		 * Set by the first bind. populate calls bind every time, so without this flag each later
		 * call would add another set of listeners, and one edit would be stored several times.
		 */
		private boolean bound;

		Presenter(ServiceOrderSection project) {
			this.project = project;
		}

		@Override
		protected ViewModel newModel() {
			return new DispatchView();
		}

		@Override
		protected void populate() {
			DispatchView view = view();
			bind(view);
			ShipmentQuantity total = project.getDefaultRegion();
			// Setting the values fires change events. With updating true, the listeners skip the
			// store, so filling the fields never writes back. For example, a region with a null
			// weight shows 0 and keeps its null weight instead of getting 0 g.
			updating = true;
			view.shipments.setValueTypesafe(Integer.valueOf(total.getShipments()));
			view.pallets.setValueTypesafe(Integer.valueOf(total.getPallets()));
			// A region without a weight shows 0 grams.
			view.weight.setValueTypesafe(total.getWeight() != null ? total.getWeight().getGrams() : Integer.valueOf(0));
			view.setFieldsEnabled(true);
			updating = false;
		}

		@Override
		protected void loadEmpty() {
			DispatchView view = view();
			updating = true;
			view.shipments.setValueTypesafe(Integer.valueOf(0));
			view.pallets.setValueTypesafe(Integer.valueOf(0));
			view.weight.setValueTypesafe(Integer.valueOf(0));
			// With no data, the fields show zero and are disabled, so no edit can reach a region.
			view.setFieldsEnabled(false);
			updating = false;
		}

		private void bind(final DispatchView view) {
			if (bound) {
				return;
			}
			bound = true;
			// The lambda calls getDefaultRegion when the change happens, not when it is bound, so
			// it writes to whatever region the project returns at that moment.
			view.shipments.addChangeListener(listener(() -> project.getDefaultRegion()
					.setShipments(view.shipments.getValueAsInt())));
			view.pallets.addChangeListener(listener(() -> project.getDefaultRegion()
					.setPallets(view.pallets.getValueAsInt())));
			view.weight.addChangeListener(listener(() -> project.getDefaultRegion()
					.setWeight(Mass.ofGrams(Double.valueOf(view.weight.getValueAsDouble())))));
		}

		private ChangeListener listener(final Runnable store) {
			return e -> {
				if (!updating) {
					store.run();
				}
			};
		}
	}
}
