/*
 * Provides the payment step of a project wizard, in which a presenter copies the payment method,
 * the payer and the per-product prepaid fee settings from a ProductSelector model into a
 * PaymentView and writes user edits back. activate loads every field from the model and then
 * registers listeners. Each listener forwards a change to the model and re-reads the values that
 * depend on it. perform removes exactly those listeners and empties the per-product maps, so each
 * activate has to be paired with a later perform, or the listeners would stack up. The step is
 * active only while the project context reports payment as enabled, and it requires three check
 * sections.
 */
package de.syrezo.rubens.project.delivery;

import ca.odell.glazedlists.matchers.Matcher;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.CustomerSettings;
import de.syrezo.rubens.brochure.EntryContent;
import de.syrezo.rubens.brochure.EntryHolder;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.form.SelectionListener;
import de.syrezo.rubens.form.ValueListener;
import de.syrezo.rubens.util.CollectionUtils;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.project.PaymentMethod;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.booking.Order;
import de.syrezo.booking.PartyRole2;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Schritt zur Erfassung der Zahlungsdaten
 */
class PaymentStep extends EntryHolder<PaymentView> {

  /**
   * Mediates between the ProductSelector model and the view; each method reaches the view through
   * get(), cast to PaymentView.
   */
  static class PaymentStepPresenter extends EntryHolder.Provider {

    /**
     * Shared by every listener below: each one writes its change into this model and then pulls
     * recalculated values back out of it.
     */
    private final ProductSelector data;

    /**
     * Reagiert auf die Auswahl der Zahlungsart
     */
    private final SelectionListener<PaymentMethod> projectListener = new ProjectListener();
    private final ValueListener<Address> paymentListener = new PaymentMethodListener();
    /**
     * Per-product listener instances recorded by activate, so that perform can remove the same
     * objects it registered; the EnumMap holds at most one listener per ProductType.
     */
    private final Map<ProductType, FeeListener> feeListeners = new EnumMap<ProductType, FeeListener>(ProductType.class);
    private final Map<ProductType, PrepaidCalculatedListener> feeCalculatedListeners = new EnumMap<ProductType, PrepaidCalculatedListener>(
        ProductType.class);
    private final Map<ProductType, PrepaidOnListListener> prepaidOnListListeners = new EnumMap<ProductType, PrepaidOnListListener>(
        ProductType.class);

    public PaymentStepPresenter(ProductSelector pricing) {
      this.data = pricing;
    }

    /**
     * Detaches what activate attached, looking each listener up by product, then clears the maps
     * so the next activate starts from empty maps.
     */
    @Override
    protected void perform() {
      PaymentView f = (PaymentView) get();
      f.getPaymentMethodSelector().removeSelectionListener(projectListener);
      f.getPayerSelector().removeListener(paymentListener);

      for (ProductType product : data.getProducts()) {
        f.getPrepaidItemFee(product).removeListener(feeListeners.get(product));
        f.getPrepaidItemFeeCalculated(product).removeListener(feeCalculatedListeners.get(product));
        f.getPrepaidOnListCalculated(product).removeListener(prepaidOnListListeners.get(product));
      }
      feeListeners.clear();
      feeCalculatedListeners.clear();
      prepaidOnListListeners.clear();
    }

    /**
     * Returns a new view on each call; create() delegates here.
     */
    protected PaymentView createView() {
      return new PaymentView();
    }

    /**
     * Übernimmt die Vorkasselistengebühr aus dem Modell in die Vorkassekomponente
     */
    private void updatePrepaidOnList(ProductType p) {
      ((PaymentView) get()).getPrepaidOnList(p).setValue(data.getRateDetails(p));
    }

    /**
     * Übernimmt die Gebühr aus dem Modell in die Vorkassekomponente und lässt das Vorkassefeld
     * entsprechend aktivieren oder deaktivieren.
     */
    private void updatePrepaidItemFee(ProductType p) {
      // Writes the item fee and then sets whether the on-list fee field is editable from
      // isSelectable, so after the calculated checkbox changes, both the amount and its
      // editability follow the model.
      PaymentView f = (PaymentView) get();
      f.getPrepaidItemFee(p).setValue(data.getAmountDetails(p));
      f.setPrepaidOnListEnabled(p, data.isSelectable(p));
    }

    @Override
    protected void activate() {
      PaymentView f = (PaymentView) get();
      f.setPayerName(data.getPayerName());

      // The union of both collections decides which product sections the view lays out in
      // refreshLayout.
      Collection<ProductType> auto = data.getBriefProducts();
      Collection<ProductType> manual = data.getValidBriefProducts();
      f.setParticipants(CollectionUtils.union(auto, manual));

      // The item list is refreshed before the stored method is set, and projectListener is
      // registered only afterwards, so loading the initial value does not pass through the
      // listener back into the model.
      syncProjectSelection();
      f.getPaymentMethodSelector().setValue(data.getSelectedPaymentMethod());
      f.getPaymentMethodSelector().addSelectionListener(projectListener);
      f.getPayerSelector().setValue(data.getSelectedPayer());
      updatePayerLabel();

      // The payer listener is likewise added only after the initial payer and label have been
      // written.
      f.getPayerSelector().addListener(paymentListener);
      // The payer row is shown only when the CustomerSettings component reports enabled;
      // setPayerVisible also rebuilds the layout.
      f.setPayerVisible(Application.getComponent(CustomerSettings.class).isEnabled());

      // Products in auto show the item fee part of their panel, and products in manual show the
      // on-list part; a product in both shows both parts.
      for (ProductType product : data.getProducts()) {
        f.setPrepaidItemFeeCalculated(product, auto.contains(product));
        f.setPrepaidItemFee(product, manual.contains(product));
      }

      // The calculated (automatic) mode holds for the franking types whose fees are worked out, as
      // for the auto products above.
      if (data.getStore().isSelected()) {
        // Keeps the selected products for which the model reports isChosen false, and enables only
        // their on-list fee field here.
        for (ProductType product : CollectionUtils.filter(data.getProducts().getSelectedProducts(), new Matcher<ProductType>() {
          public boolean isNotChosen(ProductType item) {
            return data.isChosen(item) == false;
          }

          @Override
          public boolean matches(ProductType item) {
            return isNotChosen(item);
          }
        })) {
          // In the manual mode the selectability will be set
          // via updatePrepaidItemFee();
          // this sets everything that has not been selected by the
          // pricing model
          f.setPrepaidOnListEnabled(product, true);
        }
      } else {
        // Without a selected store, every product's on-list fee field starts disabled.
        for (ProductType p : data.getProducts()) {
          f.setPrepaidOnListEnabled(p, false);
        }
      }

      // For each product, every field is loaded before its listener is attached, and each listener
      // is recorded for perform. The enabled state of the on-list fee is set once more at the end
      // of this loop from isSelectable, for each product.
      for (ProductType product : data.getProducts()) {
        // load details initially
        f.getPrepaidItemFee(product).setValue(data.getAmountDetails(product));

        // update details when changed
        FeeListener feeListener = new FeeListener(product);
        this.feeListeners.put(product, feeListener);
        f.getPrepaidItemFee(product).addListener(feeListener);

        // load details initially
        f.getPrepaidItemFeeCalculated(product).setValue(data.isChosen(product));

        // update details when changed
        PrepaidCalculatedListener calculatedListener = new PrepaidCalculatedListener(product);
        this.feeCalculatedListeners.put(product, calculatedListener);
        f.getPrepaidItemFeeCalculated(product).addListener(calculatedListener);

        // load details initially
        f.getPrepaidOnListCalculated(product).setValue(data.isPrintable(product));

        // update details when changed
        PrepaidOnListListener onListListener = new PrepaidOnListListener(product);
        this.prepaidOnListListeners.put(product, onListListener);
        f.getPrepaidOnListCalculated(product).addListener(onListListener);

        // load rates initially
        f.getPrepaidOnList(product).setValue(data.getRateDetails(product));

        // update the enabled/disabled state of optional fields
        f.setPrepaidOnListEnabled(product, data.isSelectable(product));

        // The calculated checkbox is enabled only where the model supports selection, and the
        // on-list checkbox only for valid brief products; the view additionally ANDs both with its
        // own enabled state.
        f.setPrepaidItemFeeEnabled(product, data.supportsSelection(product));
        f.setPrepaidOnListCalculatedEnabled(product, data.isValidBriefProduct(product));
      }

      // Role alternatives have to be set before refreshLayout, which hands them to the payer
      // field.
      f.setRoleMethods(buildRoleMethods());
      f.refreshLayout();
      f.setLocale(data.getLocale());
      f.setPaymentMethodEnabled(data.isFreimachungNotDebited());
    }

    /**
     * With a payer role, shows "<Wie name>" (MessageFormat fills {0} with the role name) and hides
     * the edit control; without one, clears the display text and shows the edit control.
     */
    private void updatePayerLabel() {
      PartyRole2 n = data.getPayerRole();
      if (n != null) {
        ((PaymentView) get()).setPayerName(MessageFormat.format("<Wie {0}>", n.getName()));
        ((PaymentView) get()).setPayerEnabled(false);
      } else {
        ((PaymentView) get()).setPayerName((String) null);
        ((PaymentView) get()).setPayerEnabled(true);
      }
    }

    /**
     * Maps ORIGINATOR to the order's agency party and SUBMITTER to its authorized party, leaving
     * out either one when it is null, so an order with neither party yields an empty map.
     */
    private Map<PartyRole2, Address> buildRoleMethods() {
      HashMap<PartyRole2, Address> addresses = new HashMap<PartyRole2, Address>();
      Order order = data.getOrder();
      if (order.getAgencyParty() != null) {
        addresses.put(PartyRole2.ORIGINATOR, order.getAgencyParty());
      }
      if (order.getAuthorizedParty() != null) {
        addresses.put(PartyRole2.SUBMITTER, order.getAuthorizedParty());
      }
      return addresses;
    }

    /**
     * Replaces the combo items with the model's current methods and restores the model's selected
     * method only if it is still offered; otherwise the selection stays as setItems left it.
     */
    private void syncProjectSelection() {
      Set<PaymentMethod> all = data.getPaymentMethods();
      PaymentMethod currentValue = data.getSelectedPaymentMethod();

      ((PaymentView) get()).getPaymentMethodSelector().setItems(all);
      if (all.contains(currentValue)) {
        ((PaymentView) get()).getPaymentMethodSelector().setValue(currentValue);
      }
    }

    /**
     * Verfolgt die Payereingabe
     */
    private final class PaymentMethodListener implements ValueListener<Address> {
      /**
       * The payer is stored first, and the label and payment method list are then re-read, because
       * both come from the model after setPayer.
       */
      @Override
      public void onValueChanged(Address value) {
        data.setPayer(value);
        updatePayerLabel();
        syncProjectSelection();
      }
    }

    /**
     * Verfolgt Gebühreneingaben in der Vorkassekomponente
     */
    private final class FeeListener implements ValueListener<Money> {
      private final ProductType product;

      public FeeListener(ProductType product) {
        this.product = product;
      }

      /**
       * Stores the amount for this product, then re-reads its on-list rate from the model into the
       * view.
       */
      @Override
      public void onValueChanged(final Money value) {
        data.setDetails(product, value);
        updatePrepaidOnList(product);
      }
    }

    /**
     * Nimmt das FormField, welches anzeigt, ob eine Vorkassegebühr auf der Vorkasseformularkomponente berechnet wird, und setzt
     * es auf das Modell
     */
    private final class PrepaidCalculatedListener implements ValueListener<Boolean> {
      private final ProductType product;

      public PrepaidCalculatedListener(ProductType product) {
        this.product = product;
      }

      /**
       * The value is unboxed, so a null Boolean throws NullPointerException; updatePrepaidItemFee
       * then rewrites both the amount and its enabled state.
       */
      @Override
      public void onValueChanged(final Boolean value) {
        data.setOptionVisible(product, value.booleanValue());
        updatePrepaidItemFee(product);
      }
    }

    /**
     * Nimmt das FormField, welches anzeigt, ob die Vorkasse auf der Liste berechnet wird, und setzt
     * es auf das Modell
     */
    private final class PrepaidOnListListener implements ValueListener<Boolean> {
      private final ProductType product;

      public PrepaidOnListListener(ProductType product) {
        this.product = product;
      }

      /**
       * Stores the on-list flag, then refreshes the on-list fee shown for this product.
       */
      @Override
      public void onValueChanged(final Boolean value) {
        data.setOptionEnabled(product, value.booleanValue());
        updatePrepaidOnList(product);
      }
    }

    /**
     * Verfolgt die Auswahl der Zahlungsart
     */
    private final class ProjectListener implements SelectionListener<PaymentMethod> {
      @Override
      public void selectionChanged(final Collection<PaymentMethod> values) {
        // With assertions disabled, an empty selection makes next() throw NoSuchElementException,
        // and with several values only the first one reaches the model.
        assert values.size() == 1;
        data.selectPaymentMethod(values.iterator().next());
      }
    }

    @Override
    protected EntryContent create() {
      return this.createView();
    }

  }

  /**
   * The same ProductSelector that is handed to the presenter, held here as a ProjectContext for
   * isActive.
   */
  private final ProjectContext context;

  public PaymentStep(ProductSelector pricing) {
    super(new PaymentStepPresenter(pricing));
    this.context = pricing;
  }

  @Override
  public EnumSet<CheckSection> getRequiredRights() {
    return EnumSet.of(CheckSection.ZAHLUNGSART, CheckSection.ZAHLUNGSPFLICHTIGER, CheckSection.VORABZAHLUNG);
  }

  @Override
  public String getTitle() {
    return "Zahlung";
  }

  /**
   * Re-evaluated on each call, so the step's availability follows the current context.
   */
  @Override
  public boolean isActive() {
    return context.isPaymentEnabled();
  }

}
