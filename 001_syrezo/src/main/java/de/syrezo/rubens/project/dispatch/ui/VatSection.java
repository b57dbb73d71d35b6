package de.syrezo.rubens.project.dispatch.ui;

import de.syrezo.franking.fee.Region;
import de.syrezo.booking.PartyRole2;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.common.gui.binding.CollectionListener;
import de.syrezo.rubens.common.gui.binding.ValueListener;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.filters.PayerSelector;
import de.syrezo.rubens.project.PaymentMethod;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.dispatch.PressInternationalSection;
import de.syrezo.rubens.project.dispatch.ProjectPlan;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.wizard.StepView;
import de.syrezo.rubens.wizard.WizardStep;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Payment step of a press plan, shown on a {@link PaymentPanel}: the payment method, the payer,
 * the fees of the international press books and their prepayment. It is enabled while the plan
 * asks for payment.
 */
class VatSection extends WizardStep<PaymentPanel> {

  static class VatPresenter extends WizardStep.Presenter {

    private final ProjectPlan model;

    private VatPresenter(ProjectPlan model) {
      this.model = model;
    }

    private final CollectionListener<PaymentMethod> paymentTypeListener = this::paymentTypeChanged;

    private final ValueListener<Party> payerListener = this::payerChanged;

    private final ValueListener<Boolean> flagListener = this::flagChanged;

    private final ValueListener<Money> feeListener = this::feeChanged;

    private final ValueListener<Boolean> optionListener = this::optionChanged;

    private void paymentTypeChanged(Collection<PaymentMethod> values) {
      // The combo delivers exactly one method.
      model.setPaymentType(values.iterator().next());
    }

    private void payerChanged(Party value) {
      model.setPayer(value);
      refreshPayer();
    }

    private void flagChanged(Boolean value) {
      model.setBookFlag(value);
      refreshPrepayment();
    }

    private void feeChanged(Money value) {
      model.setBookPrice(value);
      refreshPrepayment();
    }

    private void optionChanged(Boolean value) {
      model.setBookVisible(value);
      refreshPrepayment();
    }

    @Override
    protected StepView buildView() {
      PaymentPanel view = new PaymentPanel();
      view.getPaymentType().setOptions(model.getAllowedPayments());
      view.setShowPayer(model.isAvailable());
      view.rebuildLayout();
      // Nothing is offered while the step is not bound: a plan that asks for no payment (no order
      // entry, see isPaymentRequired) shows an empty page, as the payment steps of the other kinds.
      setRowsVisible(view, false);
      return view;
    }

    private static void setRowsVisible(PaymentPanel view, boolean visible) {
      for (Component row : view.getComponents()) {
        row.setVisible(visible);
      }
    }

    private PaymentPanel view() {
      return (PaymentPanel) getView();
    }

    /** Each value is loaded before its listener is added, so loading writes nothing back. */
    @Override
    protected void activate() {
      PaymentPanel view = view();
      view.getPaymentType().setOptions(model.getAllowedPayments());
      view.getPaymentType().setValue(model.getPaymentType());
      view.getPaymentType().addListener(paymentTypeListener);

      view.setPayerMap(getPartyMap());
      view.getPayer().setValue(model.getPayer());
      view.getPayer().addListener(payerListener);
      view.setShowPayer(model.isAvailable());
      refreshPayer();

      view.setPrepaymentActive(model.isBookEnabled());
      view.setPrepaymentNotified(model.isBookAllowed());
      refreshPrepayment();
      view.getPrepaymentFlag().addListener(flagListener);
      view.getPrepaymentFee().addListener(feeListener);
      view.getPrepaymentOption().addListener(optionListener);

      refreshInternational();
      // the layout hides the prepayment rows again when they do not apply
      setRowsVisible(view, true);
      view.rebuildLayout();
    }

    @Override
    protected void deactivate() {
      PaymentPanel view = view();
      setRowsVisible(view, false);
      view.getPaymentType().removeListener(paymentTypeListener);
      view.getPayer().removeListener(payerListener);
      view.getPrepaymentFlag().removeListener(flagListener);
      view.getPrepaymentFee().removeListener(feeListener);
      view.getPrepaymentOption().removeListener(optionListener);
    }

    /**
     * A payer that is the originator or the offerer is shown as "<Wie role>" until another payer
     * is chosen, as on the payment steps of the other kinds.
     */
    private void refreshPayer() {
      PartyRole2 role = model.getSameAsRole();
      view().getPayer().setValue(model.getPayer());
      PayerSelector payer = (PayerSelector) view().getPayer();
      payer.setHintText(role != null ? MessageFormat.format("<Wie {0}>", role.getName()) : null);
      payer.setSelectionEnabled(role == null);
    }

    /**
     * The fee per item is entered only while it is not calculated; the amount on the list is always
     * worked out by the plan.
     */
    private void refreshPrepayment() {
      PaymentPanel view = view();
      view.getPrepaymentFlag().setValue(model.isBookCharged());
      view.getPrepaymentFee().setValue(model.getBookPrice());
      view.getPrepaymentOption().setValue(model.getBookVisible());
      view.getPrepaymentAmount().setValue(model.getBookDiscount());
      view.setPrepaymentFlag(model.isBookEnabled());
      view.setPrepaymentFee(model.isBookEnabled() && !model.isBookCharged());
      view.setPrepaymentAmount(false);
    }

    /** The fees of the international press books, summed over their regions. */
    private void refreshInternational() {
      PressInternationalSection fees =
          (PressInternationalSection) model.createProductItem(ProductType.PRESSE_BUCH_INTERNATIONAL);
      Money pieces = Money.ZERO;
      Money weight = Money.ZERO;
      for (Region region : model.getRegionsFor(ProductType.PRESSE_BUCH_INTERNATIONAL)) {
        pieces = pieces.add(fees.itemBase(region));
        weight = weight.add(fees.itemDiscount(region));
      }
      view().getInternational().setFees(pieces, weight);
    }

    /** The offerer is offered under the SUBMITTER role. */
    private Map<PartyRole2, Party> getPartyMap() {
      Map<PartyRole2, Party> map = new HashMap<PartyRole2, Party>();
      if (model.getOriginator() != null) {
        map.put(PartyRole2.ORIGINATOR, model.getOriginator());
      }
      if (model.getOfferer() != null) {
        map.put(PartyRole2.SUBMITTER, model.getOfferer());
      }
      return map;
    }
  }

  private final ProjectPlan model;

  VatSection(ProjectPlan model) {
    super(new VatPresenter(model));
    this.model = model;
  }

  @Override
  public EnumSet<CheckSection> getContentTypes() {
    return EnumSet.of(CheckSection.ZAHLUNGSART, CheckSection.ZAHLUNGSPFLICHTIGER, CheckSection.VORABZAHLUNG);
  }

  @Override
  public String getTitle() {
    return "Zahlung";
  }

  @Override
  public boolean isEnabled() {
    return model.isPaymentEnabled();
  }
}
