/*
 * Swing panel for the payment step, holding a payment method combo, a payer field with optional
 * role alternatives, and one PrepaidFeePanel per ProductType, each in its own container. The
 * presenter reads and writes values through the FormField accessors and changes enabled or visible
 * state through setters. The enable setters combine each request with the panel's own enabled
 * state. setParticipants, setRoleMethods and setLocale only store their values, which take effect
 * at the next refreshLayout. That method rebuilds the whole layout from the current state.
 * applyState turns a Status into the enabled state plus an info message.
 */
package de.syrezo.rubens.project.delivery;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.brochure.ContentPanel;
import de.syrezo.rubens.core.Status;
import de.syrezo.rubens.core.TextUtil;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.swing.RestrictionPanel;
import de.syrezo.rubens.form.ComboSelector;
import de.syrezo.rubens.form.FormField;
import de.syrezo.rubens.form.SingleSelectionModel;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.customer.CustomerField;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.PaymentMethod;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.fees.PrepaidFeePanel;
import de.syrezo.booking.PartyRole2;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Ansicht zur Auswahl der Zahlungsdaten
 */
class PaymentView extends ContentPanel implements MessageHandler {

  private static final long serialVersionUID = 1L;

  /*
   * Payer related components
   */
  private final JLabel payerLabel = new JLabel("Zahlungspflichtiger:");
  private final CustomerField payerSelector = new CustomerField();
  /**
   * Starts true; read by refreshLayout to decide whether the payer row is added.
   */
  private boolean payerVisible = true;

  /*
   * Payment Method components
   */
  private final JLabel projectLabel = new JLabel("Zahlungsart:");
  private final SingleSelectionModel<PaymentMethod> projectSelector = new ComboSelector<PaymentMethod>();

  /*
   * prepaid components
   */
  private final Map<ProductType, PrepaidFeePanel> prepaidItems = new EnumMap<ProductType, PrepaidFeePanel>(ProductType.class);
  private Map<ProductType, JPanel> prepaidContainers = new EnumMap<ProductType, JPanel>(ProductType.class);

  /**
   * Empty until setParticipants is called, so a layout built before then contains no prepaid
   * sections.
   */
  private Collection<ProductType> participants = Collections.emptySet();

  private final RestrictionPanel infoPanel = new RestrictionPanel();
  /**
   * Handed to payerSelector on every refreshLayout; null until setRoleMethods is called.
   */
  private Map<PartyRole2, Address> roleMethods;
  /**
   * Used only for the prepaid section titles in layoutPrepaidItems.
   */
  private AgbPeriod locale;

  /**
   * The panels must exist before accept runs, because accept names them by iterating prepaidItems.
   */
  PaymentView() {
    createPrepaidPanels();
    accept();
  }

  @Override
  public ImageIcon getIcon() {
    return IconUtil.loadIcon("images/x28/zahlung.png");
  }

  @Override
  public ImageIcon getLargeIcon() {
    return IconUtil.loadIcon("images/steps/zahlung.jpg");
  }

  @Override
  public String getDescription() {
    return "Zahlung";
  }

  /**
   * Liefert das Formfeld zur Payerauswahl
   *
   * @return Formfeld
   */
  FormField<Address> getPayerSelector() {
    return payerSelector;
  }

  void setPayerName(String payerName) {
    payerSelector.setDisplayText(payerName);
  }

  void setPayerEnabled(boolean payerEnabled) {
    payerSelector.setEditVisible(payerEnabled);
  }

  /**
   * Blendet die Payerauswahl ein oder aus und baut das Layout neu auf
   */
  void setPayerVisible(boolean payerVisible) {
    this.payerVisible = payerVisible;
    refreshLayout();
  }

  /**
   * Schaltet das FormField der Vorkassegebühr für das Projekt frei oder sperrt es
   */
  void setPrepaidOnListEnabled(ProductType p, boolean enabled) {
    // ANDed with isEnabled(): once applyState has disabled the view, a request with enabled true
    // still yields false.
    prepaidItems.get(p).setItemFeeEnabled(this.isEnabled() && enabled);
  }

  /**
   * Schaltet die Checkbox für die berechnete Vorkassegebühr für das Projekt frei oder sperrt es
   */
  void setPrepaidItemFeeEnabled(ProductType p, boolean enabled) {
    prepaidItems.get(p).setAutoCalcEnabled(this.isEnabled() && enabled);
  }

  /**
   * Schaltet die Option für die Vorkasseliste frei bzw. sperrt sie
   */
  void setPrepaidOnListCalculatedEnabled(ProductType p, boolean enabled) {
    prepaidItems.get(p).setOnListCheckboxEnabled(this.isEnabled() && enabled);
  }

  /**
   * Shows or hides the on-list part of the product's panel.
   */
  void setPrepaidItemFee(ProductType p, boolean shown) {
    prepaidItems.get(p).setOnListShown(shown);
  }

  /**
   * Shows or hides the item fee part of the product's panel.
   */
  void setPrepaidItemFeeCalculated(ProductType p, boolean shown) {
    prepaidItems.get(p).setItemFeeShown(shown);
  }

  void setLocale(AgbPeriod locale) {
    this.locale = locale;
  }

  SingleSelectionModel<PaymentMethod> getPaymentMethodSelector() {
    return projectSelector;
  }

  @Override
  public void refreshLayout() {
    // Re-applied on every rebuild, so the alternatives from the latest setRoleMethods call are
    // used.
    payerSelector.setAlternatives(roleMethods);

    GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
    // The info row spans five columns and appears only while it holds messages.
    if (!infoPanel.isEmpty()) {
      builder.add(infoPanel, 5, 1).nextRow();
    }

    builder.add(projectLabel).
        add(projectSelector.getComponent(), GuiTableLayoutBuilder.HorizontalAlignment.LEFT,
            GuiTableLayoutBuilder.VerticalAlignment.FILL).nextRow();
    if (payerVisible) {
      builder.add(payerLabel).
          add(payerSelector, 3, 1).letCurrentColumnGrow().nextRow();
    }

    // Each participant's container is laid out again before it is added; the lookup finds a
    // container for every ProductType.
    for (ProductType p : getParticipants()) {
      layoutPrepaidItems(p);
      builder.add(prepaidContainers.get(p), 5, 1).nextRow();
    }

    // Column 2 takes the extra width.
    builder.setColumnGrow(2, true);
    builder.layout(this);
  }

  private void layoutPrepaidItems(ProductType p) {
    GuiTableLayoutBuilder b = GuiTableLayoutBuilder.createWithoutMargins().setTopMargin(5);
    // The separator title uses the stored locale; each section spans five columns.
    b.addSeparator("Vorkasse " + p.getNameFor(locale), 5).nextRow();
    b.add(prepaidItems.get(p).getComponent(), 3, 1).letCurrentColumnGrow().nextRow();
    b.layout(prepaidContainers.get(p));
  }

  private Collection<ProductType> getParticipants() {
    return participants;
  }

  public void setParticipants(Collection<ProductType> participants) {
    this.participants = participants;
  }

  public void setPaymentMethodEnabled(boolean b) {
    projectSelector.setEnabled(b);
  }

  public void setRoleMethods(Map<PartyRole2, Address> methods) {
    this.roleMethods = methods;
  }

  /**
   * Erzeugt die Vorkassepanels.
   */
  private void createPrepaidPanels() {
    // Creates one panel and one container for every ProductType value, whatever the participants
    // are, so later map lookups by product find an entry. Each field is named from the constant's
    // name plus a fixed suffix.
    for (ProductType p : ProductType.values()) {
      PrepaidFeePanel pf = new PrepaidFeePanel();
      prepaidItems.put(p, pf);
      pf.getAutoCalcCheckbox().getComponent().setName(p.name() + "prepaidItemFeeCalculated");
      pf.getPrepaidItemFee().getComponent().setName(p.name() + "prepaidItemFee");
      pf.getOnListCheckbox().getComponent().setName(p.name() + "prepaidOnListCalculated");
      pf.getPrepaidOnListFee().getComponent().setName(p.name() + "prepaidOnList");

      JPanel container = new JPanel();
      prepaidContainers.put(p, container);
    }
  }

  FormField<Money> getPrepaidItemFee(ProductType p) {
    return prepaidItems.get(p).getPrepaidItemFee();
  }

  FormField<Money> getPrepaidOnList(ProductType p) {
    return prepaidItems.get(p).getPrepaidOnListFee();
  }

  FormField<Boolean> getPrepaidOnListCalculated(ProductType p) {
    return prepaidItems.get(p).getOnListCheckbox();
  }

  FormField<Boolean> getPrepaidItemFeeCalculated(ProductType p) {
    return prepaidItems.get(p).getAutoCalcCheckbox();
  }

  /**
   * A successful status enables the panel, its children and every prepaid panel, and a failed one
   * disables them; the status error message is placed in the info panel in both cases.
   */
  public void applyState(Status status) {
    super.setEnabled(status.isSuccess());
    infoPanel.setMessages(Collections.singletonList(status.getErrorMessage()));
    ComponentUtils.setChildrenEnabled(this, status.isSuccess());
    for (ProductType p : prepaidItems.keySet()) {
      prepaidItems.get(p).setEnabled(status.isSuccess());
    }
    // The info panel's children are re-enabled after the blanket disable so that its messages stay
    // enabled.
    ComponentUtils.setChildrenEnabled(infoPanel, true);
    // Rebuilt so that the info row appears or disappears with the new messages.
    refreshLayout();
  }

  /**
   * The arguments are not used.
   */
  @Override
  public void accept(String... args) {
    String labelName = "Zahlung";
    ComponentUtils.setComponentName(payerSelector, "Zahlungspflichtiger", labelName);
    ComponentUtils.setComponentName(projectSelector.getComponent(), "Zahlungsart", labelName);
    // The name suffix comes from the product name under the fixed AGB_2015 period, so the
    // component names do not change with the locale set later.
    for (ProductType p : prepaidItems.keySet()) {
      prepaidItems.get(p).setComponentNames(labelName + TextUtil.toCamelCase(p.getNameFor(AgbPeriod.AGB_2015)));
    }
  }

}
