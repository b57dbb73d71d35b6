/*
 * Provides the output wizard step, whose presenter ties the controls of an OutputView to a
 * ProjectPlan. bind copies the plan's values into the controls, then attaches listeners that write
 * each user change back to the plan and refresh the dependent controls. unbind detaches the very
 * same listener instances, so for each view bind must come before unbind. The step's enabled flag
 * is not derived here; it is set from outside through setEnabled.
 */
package de.syrezo.rubens.project.dispatch.ui;

import de.syrezo.franking.fee.ServiceTier;
import de.syrezo.tariff.DomesticShippingRules;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.rubens.common.gui.binding.CollectionListener;
import de.syrezo.rubens.common.gui.binding.ValueListener;
import de.syrezo.rubens.common.progress.ProgressIndicator;
import de.syrezo.rubens.project.dispatch.ProjectPlan;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.wizard.AbstractStep;
import de.syrezo.rubens.wizard.View;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.EnumSet;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class OutputStep extends AbstractStep<OutputView> {

  static class OutputPresenter extends Presenter {

    private final ProjectPlan model;

    /**
     * The constructor is private, so only the OutputStep constructor creates this presenter.
     */
    private OutputPresenter(ProjectPlan model) {
      this.model = model;
    }

    protected OutputView createView() {
      return new OutputView();
    }

    @Override
    protected View getView() {
      // Each call builds a fresh OutputView instead of reusing one.
      return createView();
    }

    @Override
    protected void bind() {
      // The progress indicator is started first and stopped only at the end of bind.
      ProgressIndicator.start();
      final OutputView outputView = (OutputView) this.currentView();

      // The tier options are an EnumSet copy of the domestic rules' tiers, so adding the plan's
      // current delivery type leaves the rules' own set untouched. The current value can therefore
      // always be selected, even when the rules do not list it.
      EnumSet<ServiceTier> serviceTiers = EnumSet.copyOf(this.model.getRateConfig().getInfo()
          .findService(DomesticShippingRules.class).getServiceTiers());
      serviceTiers.add(this.model.getDeliveryType());

      outputView.getServiceTierSelector().setOptions(serviceTiers);

      outputView.getBundledBox().setSelected(model.isBundled());
      outputView.getBundledBox().addActionListener(this.enableAction);

      final NumberSpinner countSpinner = outputView.getBundleStartSpinner();
      // Each control is filled from the plan before its listener is attached, so loading the value
      // does not trigger a write back to the plan.
      countSpinner.setValueTypesafe(model.getBundleStart());
      // This listener is built anew on every bind because it captures this bind's spinner. It is
      // kept in a field so that unbind removes exactly this instance.
      this.countListener = new ChangeListener() {

        @Override
        public void stateChanged(ChangeEvent e) {
          // After the change, the label field is reloaded from the plan so it shows whatever label
          // the plan now holds.
          model.setBundleStart(countSpinner.getValueAsInt());
          refreshDescription();
        }
      };
      countSpinner.addChangeListener(this.countListener);

      final NumberSpinner rateSpinner = outputView.getBundleEndSpinner();
      rateSpinner.setValueTypesafe(model.getBundleEnd());
      this.rateListener = new ChangeListener() {

        @Override
        public void stateChanged(ChangeEvent e) {
          model.setBundleEnd(rateSpinner.getValueAsInt());
          refreshDescription();
        }
      };
      rateSpinner.addChangeListener(this.rateListener);

      // The two boxes hold opposite states: a bundled plan checks the first box and an unbundled
      // plan checks the second.
      outputView.getUnbundledBox().setSelected(!model.isBundled());
      outputView.getUnbundledBox().addActionListener(this.disableAction);

      outputView.getPackageLabelField().setValue(model.getPackageLabel());
      outputView.getPackageLabelField().addListener(this.descriptionListener);

      outputView.getServiceTierSelector().setValue(model.getDeliveryType());
      outputView.getServiceTierSelector().addListener(this.selectionListener);

      outputView.getLeseprobeBox().setValue(model.isLeseprobe());
      outputView.getLeseprobeBox().addListener(this.flagListener);

      outputView.getWerbeversandBox().setValue(model.isWerbeversand());
      outputView.getWerbeversandBox().addListener(this.secondFlagListener);

      // These run after every value is loaded, so the spinner state, the shipping controls and the
      // flags all match the plan as it was bound.
      refreshSpinnerState();
      refreshAll();

      outputView.updateLayout();

      ProgressIndicator.stop();
    }

    @Override
    protected void unbind() {
      final OutputView outputView = (OutputView) this.currentView();

      // Each removal uses the instance that bind added. A newly built listener would not match,
      // and the old one would stay attached.
      outputView.getBundledBox().removeActionListener(this.enableAction);
      outputView.getBundleStartSpinner().removeChangeListener(this.countListener);
      outputView.getBundleEndSpinner().removeChangeListener(this.rateListener);
      outputView.getUnbundledBox().removeActionListener(this.disableAction);
      outputView.getPackageLabelField().removeListener(this.descriptionListener);
      outputView.getServiceTierSelector().removeListener(this.selectionListener);
      outputView.getLeseprobeBox().removeListener(this.flagListener);
      outputView.getWerbeversandBox().removeListener(this.secondFlagListener);
    }

    /**
     * The final listeners live as long as the presenter and are reused across binds. Only the two
     * spinner listeners are recreated on each bind.
     */
    private final ActionListener enableAction = new EnableListener();
    private final ActionListener disableAction = new DisableListener();
    private ChangeListener countListener;
    private ChangeListener rateListener;
    private final ValueListener<String> descriptionListener = new DescriptionListener();
    private final CollectionListener<ServiceTier> selectionListener = new SelectionListener();
    private final ValueListener<Boolean> flagListener = new FlagListener();
    private final ValueListener<Boolean> secondFlagListener = new SecondFlagListener();

    private void refreshSpinnerState() {
      OutputView outputView = (OutputView) this.currentView();
      // The start and end spinners can be edited only when output is not bundled.
      outputView.setSpinnersEnabled(!this.model.isBundled());
    }

    private void refreshDescription() {
      OutputView outputView = (OutputView) this.currentView();
      outputView.getPackageLabelField().setValue(this.model.getPackageLabel());
    }

    private void refreshFlags() {
      OutputView outputView = (OutputView) this.currentView();
      // The ELN controls follow isElnWerbeversand. The Leseprobe box is reloaded from the plan at
      // the same time.
      boolean allowed = this.model.isElnWerbeversand();
      outputView.setElnEnabled(allowed);
      outputView.getLeseprobeBox().setValue(this.model.isLeseprobe());
    }

    private void refreshAll() {
      OutputView outputView = (OutputView) this.currentView();
      // This reloads the shippable states and the Werbeversand box first, then the flags through
      // refreshFlags.
      outputView.setShippable(this.model.isShippable());
      outputView.getWerbeversandBox().setValue(this.model.isWerbeversand());
      outputView.setElnShippable(this.model.isElnShippable());
      refreshFlags();
    }

    private final class EnableListener implements ActionListener {

      @Override
      public void actionPerformed(ActionEvent e) {
        // Both box listeners do the same three steps in the same order: set the bundled flag,
        // reload the label, then re-toggle the spinners.
        model.setBundled(true);
        refreshDescription();
        refreshSpinnerState();
      }
    }

    private final class DisableListener implements ActionListener {

      @Override
      public void actionPerformed(ActionEvent e) {
        model.setBundled(false);
        refreshDescription();
        refreshSpinnerState();
      }
    }

    private final class DescriptionListener implements ValueListener<String> {

      /**
       * {@inheritDoc}
       */
      @Override
      public void accept(String value) {
        model.setPackageLabel(value);
      }
    }

    private final class SelectionListener implements CollectionListener<ServiceTier> {

      @Override
      public void accept(Collection<ServiceTier> value) {
        // The selector is expected to report exactly one tier. With assertions off, only the first
        // element is used.
        assert value.size() == 1;
        OutputPresenter.this.model.setDeliveryType(value.iterator().next());
        // Once the new type is set, everything that refreshAll reads from the plan is reloaded.
        refreshAll();
      }
    }

    private final class FlagListener implements ValueListener<Boolean> {

      @Override
      public void accept(Boolean value) {
        OutputPresenter.this.model.setLeseprobe(value);
      }
    }

    private final class SecondFlagListener implements ValueListener<Boolean> {

      @Override
      public void accept(Boolean value) {
        // refreshFlags then re-reads the ELN permission and the Leseprobe value, which the plan
        // may have changed.
        OutputPresenter.this.model.setWerbeversand(value);
        refreshFlags();
      }
    }
  }

  /**
   * This flag starts false. OrderStep's refreshItems sets it from whether a primary product
   * exists.
   */
  private boolean enabled;

  OutputStep(ProjectPlan model) {
    super(new OutputPresenter(model));
  }

  @Override
  public EnumSet<CheckSection> getContentTypes() {
    // The step covers only the AUSGABE check section.
    return EnumSet.of(CheckSection.AUSGABE);
  }

  @Override
  public String getTitle() {
    return "Ausgabe";
  }

  @Override
  public boolean isEnabled() {
    return this.enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
