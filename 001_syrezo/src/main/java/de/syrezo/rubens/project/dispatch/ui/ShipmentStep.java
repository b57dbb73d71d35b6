package de.syrezo.rubens.project.dispatch.ui;

import de.syrezo.rubens.project.dispatch.ProjectPlan;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.wizard.StepView;
import de.syrezo.rubens.wizard.WizardStep;

import java.util.EnumSet;

/**
 * Shipment step of a press plan: the measurements of the items, edited on the plan's
 * {@link MeasureTab}. The tab must always be completed, so the step is always enabled.
 */
class ShipmentStep extends WizardStep<MeasureView> {

  private final MeasureTab tab;

  ShipmentStep(ProjectPlan model) {
    this(new MeasureTab(model));
  }

  private ShipmentStep(final MeasureTab tab) {
    super(new WizardStep.Presenter() {

      @Override
      protected StepView buildView() {
        return tab.getView();
      }

      @Override
      protected void activate() {
        tab.activate();
      }

      @Override
      protected void deactivate() {
        tab.deactivate();
      }
    });
    this.tab = tab;
  }

  @Override
  public EnumSet<CheckSection> getContentTypes() {
    return tab.getUnits();
  }

  @Override
  public String getTitle() {
    return tab.getTitle();
  }

  @Override
  public boolean isEnabled() {
    return tab.isRequired();
  }
}
