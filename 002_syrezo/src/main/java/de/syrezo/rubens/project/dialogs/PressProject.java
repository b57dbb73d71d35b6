/*
 * Project model for press distribution. It builds the ordered list of wizard entries and switches
 * several of them on or off, from whether the order is new, whether it has been transmitted and
 * whether the product type is the international one. updateSections needs the section fields that
 * createEntryList assigns, so it runs at the end of that method and again whenever the selected
 * products really change. canSubmit blocks an interactive submit, with a message, when the
 * products cannot be sent together or a new order carries a shipping or container plan.
 */
package de.syrezo.rubens.project.dialogs;

import de.syrezo.booking.Order;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.brochure.EntryAdapter;
import de.syrezo.rubens.brochure.EntryList;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.delivery.ConsignmentEntry;
import de.syrezo.rubens.project.delivery.FormsPanel;
import de.syrezo.rubens.project.delivery.HandoverPanel;
import de.syrezo.rubens.project.delivery.PalletsPanel;
import de.syrezo.rubens.project.delivery.ProjectDataPanel;
import de.syrezo.rubens.project.presse.ProjectModel;
import de.syrezo.rubens.project.steps.production.ProductionStep;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.swing.ErrorAwareApplication;
import de.syrezo.rubens.util.CollectionUtils;

import java.text.MessageFormat;
import java.util.EnumSet;
import java.util.Set;

/**
 * This is the strategy class that incorporates all the configuration options for
 * newspaper projects.
 */
class PressProject extends ProjectModel {

    /**
     * These fields are null until createEntryList has run; updateSections uses all of them except
     * paymentStep.
     */
    private ZusatzleistungenStep internationalSection;
    private ProjectDataPanel shippingSection;
    private SideDishesTab optionsSection;
    private OutputPresenter addressSection;
    private TitelStep sendingSection;
    private PaymentStep paymentStep;

    PressProject(Order order) {
        super(order);
    }

    /**
     * Entries are added in the order of the add calls. Sections that updateSections switches are
     * kept in fields first, and updateSections runs only after every one of those fields is set.
     */
    @Override
    protected EntryList createEntryList() {
        final EntryList list = new EntryList();
        list.addEntry(new EntryAdapter(new ProductTab(this)));
        shippingSection = new ProjectDataPanel();
        // The info part of the project data section is turned off here.
        shippingSection.setShowInfo(false);
        list.addEntry(shippingSection);
        sendingSection = new TitelStep(this);
        list.addEntry(new EntryAdapter(sendingSection));
        addressSection = new OutputPresenter(this);
        list.addEntry(new EntryAdapter(addressSection));
        list.addEntry(new HandoverPanel(this));
        list.addEntry(new EntryAdapter(new MeasurementsTab(this)));
        list.addEntry(new EntryAdapter(new QuantityTab(this)));
        optionsSection = new SideDishesTab(this);
        list.addEntry(new EntryAdapter(optionsSection));
        internationalSection = new ZusatzleistungenStep(this);
        list.addEntry(new EntryAdapter(internationalSection));
        list.addEntry(new PalletsPanel(this));
        list.addEntry(new EntryAdapter(new ProductionStep(this)));
        paymentStep = new PaymentStep(this);
        list.addEntry(new EntryAdapter(paymentStep));
        list.addEntry(new ConsignmentEntry());
        list.addEntry(new FormsPanel());
        updateSections();
        return list;
    }

    /**
     * The old selection is copied before the super call, because getSelectedProducts afterwards
     * returns the new selection. The sections are updated only when the selection actually
     * differs.
     */
    @Override
    public void setProducts(final Set<ProductType> products) {
        final EnumSet<ProductType> oldSelection = EnumSet.copyOf(getSelectedProducts());
        super.setProducts(products);
        if (!oldSelection.equals(getSelectedProducts())) {
            updateSections();
        }
    }

    /**
     * Example: an international order that is not yet transmitted shows the sender; once it is
     * transmitted, the sender is hidden. For a new order, the title and output steps are active
     * and the side-dish tab is marked dirty. The additional-services step is active only for the
     * international product type.
     */
    private void updateSections() {
        final boolean newOrder = isNewOrder();
        final boolean international = ProductType.PRESSE_BUCH_INTERNATIONAL.equals(getProductType());
        shippingSection.setSenderVisible(!isTransmitted() && international);
        sendingSection.setActive(newOrder);
        addressSection.setActive(newOrder);
        optionsSection.setDirty(newOrder);
        internationalSection.setActive(international);
    }

    /**
     * When sending interactively, refuses orders that the AM system cannot take and tells
     * the user why.
     */
    @Override
    protected boolean canSubmit(final boolean interactive) {
        // Checks only an interactive submit of an order that has not been sent; anything else is
        // allowed. The else-if chain means only the first failing check gives the message.
        if (!isSent() && interactive) {
            String message = null;
            final EnumSet<ProductType> products = order.getProducts().getSelectedProducts();

            // An empty product selection skips the joint-submit check and goes on to the plan
            // checks.
            if (!products.isEmpty() && !canSubmitTogether()) {
                // The choice pattern picks the text by count: with one product it takes the
                // singular sentence, and with two or more the plural one.
                message = MessageFormat.format(
                        //@formatter:off
                        "{0, choice, 1#Das ausgewählte Produkt {1} kann nicht|"
                                    + "1<Die ausgewählten Produkte {1} können nicht gemeinsam} an das AM-System übermittelt werden.",
                        //@formatter:on
                        products.size(), describeProducts(products));
            }
            else if (isNewOrder() && getShippingPlanFor(Region.DEUTSCHLAND) != null) {
                // This check and the next one apply only to new orders.
                message = "Bei neuen AM-Aufträgen kann kein Versandplan übermittelt werden.";
            }
            else if (isNewOrder() && order.getFirstPartDelivery().getShipments() != null) {
                message = "Bei neuen AM-Aufträgen kann kein Gebindeplan übermittelt werden.";
            }

            // The message is shown through the current application's handler, and false stops the
            // submit.
            if (message != null) {
                Dialogs.showTypedMessage(ErrorAwareApplication.current().getHandler(), message,
                        0);
                return false;
            }
        }
        return true;
    }

    /**
     * Both product types are shown under the same display name, so a selection containing both
     * names it twice in the joined text.
     */
    private static String describeProducts(final EnumSet<ProductType> products) {
        //@formatter:off
        return CollectionUtils.joinWithAnd(products)
                .replace(ProductType.POSTVERTRIEBSSTUECK.toString(), "Presse Distribution")
                .replace(ProductType.PRESSESENDUNG.toString(), "Presse Distribution");
        //@formatter:on
    }
}
