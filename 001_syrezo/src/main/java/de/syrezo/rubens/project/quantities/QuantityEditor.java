/*
 * Quantity step of a Postwurf project, available only once the project is finalized. Its
 * controller wires a QuantityPanel to the project. One spinner per service class zone writes that
 * zone's count and recomputes the displayed average, a money field sets or clears a manual
 * average, and a percentage spinner sets or clears the percentage. The listeners are kept so
 * unbindView removes exactly those that bindView added.
 */
package de.syrezo.rubens.project.quantities;

import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.pricing.distribution.DistributionPricerFactory;
import de.syrezo.distribution.pricing.TariffZone;
import de.syrezo.postage.Percentage;
import de.syrezo.rubens.brochures.PanelEditor;
import de.syrezo.rubens.brochures.PanelView;
import de.syrezo.rubens.project.quantities.postwurf.QuantityPanel;
import de.syrezo.rubens.common.ui.fields.MoneyField;
import de.syrezo.rubens.common.ui.fields.MoneyListener;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.quantity.Money;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class QuantityEditor extends PanelEditor<QuantityPanel> {

  private PostwurfProject project;

  private static class QuantityEditorController extends PanelEditor.PanelController {

    private final PostwurfProject project;

    private QuantityEditorController(PostwurfProject project) {
      this.project = project;
    }

    /**
     * One listener per zone; a later bindView overwrites each zone's entry rather than adding a
     * second.
     */
    private Map<TariffZone, ChangeListener> listeners =
        new EnumMap<TariffZone, ChangeListener>(TariffZone.class);

    private MoneyListener<Money> quantityListener;
    private ChangeListener priceListener;

    private Money getAverage() {
      // Builds a fresh non-extended pricer on each call, so the result reflects counts just
      // written by the spinners; it returns the subtotal's perThousand(1000) value.
      return DistributionPricerFactory.createDistributionPricer(project.getOrder(), false)
          .getSubtotal().perThousand(Integer.valueOf(1000));
    }

    protected QuantityPanel createView() {
      return new QuantityPanel();
    }

    @Override
    protected void bindView() {
      final QuantityPanel view = (QuantityPanel) getView();
      // The panel is set up with the same service classes that the loop below asks spinners for.
      view.setup(project.getRateConfig(), project.getPostwurfSettings().getServiceClasses());
      refreshAverage();

      for (final TariffZone zone : project.getPostwurfSettings().getServiceClasses()) {
        final NumberSpinner zoneSpinner = view.getSpinner(zone);
        // Seeded before the listener is added, so this initial value is not written back to the
        // project.
        zoneSpinner.setValueTypesafe(project.getCount(zone));

        ChangeListener listener = new ChangeListener() {
          @Override
          public void stateChanged(ChangeEvent e) {
            // Writes the new count, then refreshes the displayed average from it.
            project.setCount(zone, zoneSpinner.getValueAsInt());
            refreshAverage();
          }

        };

        zoneSpinner.addChangeListener(listener);
        listeners.put(zone, listener);
      }

      final MoneyField averageField = view.getAverageField();
      averageField
          .setValue(project.getAverage() != null ? project.getAverage().perThousand(
              Integer.valueOf(1000)) : null);
      quantityListener = new MoneyListener<Money>() {

        @Override
        public void valueChanged(Money value) {
          // Zero, or a value equal to the computed average's unit, clears the stored average; any
          // other value is stored after fromThousand(1000).
          if (Money.ZERO.equals(value) || getAverage().getUnit().equals(value)) {
            project.setAverage((Money) null);
          } else {
            project.setAverage((value).fromThousand(Integer.valueOf(1000)));
          }

        }
      };
      averageField.addListener(quantityListener);

      final NumberSpinner spinner = view.getPercentageSpinner();
      // A missing percentage shows as 0.0.
      spinner.setValueTypesafe(project.getPercentage() != null ? project.getPercentage()
          .toDouble() : 0.0);

      priceListener = new ChangeListener() {

        @Override
        public void stateChanged(ChangeEvent e) {
          Percentage value = Percentage.ofDouble(spinner.getValueAsDouble());
          // A null or zero percentage is stored as null, so zero and unset mean the same.
          if (value == null || value.isZero()) {
            project.setPercentage((Percentage) null);
          } else {
            project.setPercentage(value);
          }
        }
      };

      spinner.addChangeListener(priceListener);
    }

    private void refreshAverage() {
      ((QuantityPanel) getView()).setAverage(getAverage());
    }

    @Override
    protected void unbindView() {
      final QuantityPanel v = (QuantityPanel) getView();

      // Removes each zone listener from that zone's spinner; the money and percentage listeners
      // follow.
      for (Map.Entry<TariffZone, ChangeListener> e : listeners.entrySet()) {
        v.getSpinner(e.getKey()).removeChangeListener(e.getValue());
      }

      v.getAverageField().removeListener(quantityListener);
      v.getPercentageSpinner().removeChangeListener(priceListener);
    }

    @Override
    protected PanelView createComponent() {
      return createView();
    }

  }

  protected QuantityEditor(PostwurfProject project2) {
    super(new QuantityEditorController(project2));
    this.project = project2;
  }

  @Override
  public boolean isAvailable() {
    // The step is offered only after the project is finalized.
    return project.isFinalized();
  }

  @Override
  public String getTitle() {
    return getController().getTitle();
  }

  @Override
  public EnumSet<CheckSection> getContentTypes() {
    return EnumSet.of(CheckSection.MENGEN);
  }

}
