/*
 * Lays out the payment wizard panel: a payment-method combo, an optional payer selector, an
 * international payment section and a prepayment section. rebuildLayout builds the whole grid from
 * scratch, and it runs again when the payer row is switched on or off. The prepayment header and
 * body are shown or hidden together according to the prepayment panel's hidden state. That state
 * is checked again after every rebuild and after every change to its notified or active state. The
 * accessors hand out the bindable parts so that other code can bind them to the project.
 */
package de.syrezo.rubens.project.dispatch.ui;

import de.syrezo.booking.PartyRole2;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.common.ui.IconLoader;
import de.syrezo.rubens.core.ui.Labels;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.common.gui.binding.Bindable;
import de.syrezo.rubens.common.gui.binding.ComboField;
import de.syrezo.rubens.common.gui.binding.SelectionModel;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.filters.PayerSelector;
import de.syrezo.rubens.project.PaymentMethod;
import de.syrezo.rubens.project.payment.PrepaymentPanel;
import de.syrezo.rubens.wizard.StepPanel;
import de.syrezo.quantity.Money;

import java.awt.Component;
import java.util.Map;

import javax.swing.ImageIcon;

class PaymentPanel extends StepPanel implements Configurable {

  private static final long serialVersionUID = 1L;

  private final PayerSelector payerPanel = new PayerSelector();
  private final ComboField<PaymentMethod> paymentTypeCombo = new ComboField<>();
  private final InternationalPaymentPanel internationalPanel = new InternationalPaymentPanel();
  /**
   * This header is recreated on every rebuildLayout. It is null until the first layout, so
   * updateVisibility must not run before then.
   */
  private Component prepaymentComponent;
  private final PrepaymentPanel prepaymentPanel = new PrepaymentPanel();

  /**
   * It starts true, so the first layout includes the payer row.
   */
  private boolean showPayer = true;

  @Override
  public ImageIcon getIcon() {
    return IconLoader.load("images/x28/zahlung.png");
  }

  @Override
  public ImageIcon getStepImage() {
    return IconLoader.load("images/steps/zahlung.jpg");
  }

  @Override
  public String getTitle() {
    return "Zahlung";
  }

  Bindable<Party> getPayer() {
    return this.payerPanel;
  }

  void setPayerName(String label) {
    this.payerPanel.setName(label);
  }

  void setPayerEnabled(boolean enabled) {
    this.payerPanel.setEnabled(enabled);
  }

  void setShowPayer(boolean enabled) {
    // Rebuilds only on an actual change, since rebuildLayout replaces the whole layout.
    if (this.showPayer != enabled) {
      this.showPayer = enabled;
      rebuildLayout();
    }
  }

  SelectionModel<PaymentMethod> getPaymentType() {
    return this.paymentTypeCombo;
  }

  InternationalPaymentPanel getInternational() {
    return this.internationalPanel;
  }

  @Override
  public void rebuildLayout() {
    GuiTableLayoutBuilder b = new GuiTableLayoutBuilder();

    // In this grid the combo's column grows with the panel. Section headers span five columns, and
    // the payer and section bodies span three.
    b.add("Bezahlart:").add(this.paymentTypeCombo.getComponent(), GuiTableLayoutBuilder.HorizontalAlignment.LEFT,
        GuiTableLayoutBuilder.VerticalAlignment.CENTER).letCurrentColumnGrow().nextRow();

    if (this.showPayer) {
      b.add("Zahlungspflichtiger:").add(this.payerPanel, 3, 1).nextRow();
    }

    b.add(Labels.label("International"), 5, 1).nextRow();
    b.add(this.internationalPanel.getComponent(), 3, 1).nextRow();

    this.prepaymentComponent = Labels.label("Vorkasse");
    b.add(this.prepaymentComponent, 5, 1).nextRow();
    b.add(this.prepaymentPanel.getComponent(), 3, 1).nextRow();

    // Columns 0 and 4 are fixed at a width of 80.
    b.setColumnSize(0, 80).setColumnSize(4, 80);
    b.layout(this);

    // Visibility is applied again to the freshly created header, and then refreshUi runs on the
    // new layout.
    updateVisibility();

    refreshUi();
  }

  private void updateVisibility() {
    // The header and body are switched together, so the prepayment section is either fully shown
    // or fully hidden.
    final boolean hidden = this.prepaymentPanel.isHidden();
    this.prepaymentComponent.setVisible(!hidden);
    this.prepaymentPanel.getComponent().setVisible(!hidden);
  }

  Bindable<Boolean> getPrepaymentFlag() {
    return this.prepaymentPanel.flagBinding();
  }

  Bindable<Money> getPrepaymentAmount() {
    return this.prepaymentPanel.amountBinding();
  }

  Bindable<Money> getPrepaymentFee() {
    return this.prepaymentPanel.feeBinding();
  }

  Bindable<Boolean> getPrepaymentOption() {
    return this.prepaymentPanel.optionBinding();
  }

  void setPrepaymentAmount(boolean value) {
    this.prepaymentPanel.setAmount(value);
  }

  void setPrepaymentFee(boolean value) {
    this.prepaymentPanel.setFee(value);
  }

  void setPrepaymentFlag(boolean value) {
    this.prepaymentPanel.setFlag(value);
  }

  void setPrepaymentNotified(boolean value) {
    // The method acts only on a real change and then re-evaluates visibility. Passing the current
    // value does nothing.
    if (this.prepaymentPanel.isNotified() != value) {
      this.prepaymentPanel.setNotified(value);
      updateVisibility();
    }
  }

  void setPrepaymentActive(boolean value) {
    // This follows the same pattern as setPrepaymentNotified.
    if (this.prepaymentPanel.isActive() != value) {
      this.prepaymentPanel.setActive(value);
      updateVisibility();
    }
  }

  void setPayerMap(Map<PartyRole2, Party> map) {
    this.payerPanel.setItems(map);
  }

  @Override
  public void localize(String... args) {
    // Both components are localized from the single Zahlung bundle, each under its own key.
    final String boundle = "Zahlung";

    UiUtils.localize(this.payerPanel, "Zahlungspflichtiger", boundle);
    UiUtils.localize(this.paymentTypeCombo.getComponent(), "Bezahlart", boundle);
  }
}
