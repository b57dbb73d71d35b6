/*
 * Models a Streifbandzeitung order: it binds the project to that product type, builds the ordered
 * wizard steps, supplies the rule catalogue and the price calculator, and reads or writes the
 * band's text, code and postage type on the order. Average weights are kept per product variant
 * and summed across the charge's variants. QuantityValidator reads them back through
 * getAverageWeight to check them against weight bands. Each call to getRules or getPriceModel
 * builds a new object bound to this product.
 */
package de.syrezo.rubens.project.newspaper.setup;

import de.syrezo.franking.MailingProject;
import de.syrezo.postage.FrankingFeeCalculator;
import de.syrezo.postage.PriceBreakdown;
import de.syrezo.rubens.brochures.ProjectItems;
import de.syrezo.rubens.brochures.ElementHolder;
import de.syrezo.rubens.project.AbstractProductItem;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.general.DetailsStep;
import de.syrezo.rubens.project.payment.PaymentStep;
import de.syrezo.rubens.project.newspaper.validation.QuantityRules;
import de.syrezo.rubens.project.shipping.delivery.DeliveryHeaderStep;
import de.syrezo.rubens.project.shipping.delivery.DeliveryOrderStep;
import de.syrezo.rubens.project.steps.FormsPanel;
import de.syrezo.rubens.project.steps.ProjectDataPanel;
import de.syrezo.rubens.project.production.Production;
import de.syrezo.rubens.project.validation.MenuActions;
import de.syrezo.quantity.Mass;

/**
 * Projekt Streifbandzeitung.
 */
public class NewspaperProduct extends AbstractProductItem {

    public NewspaperProduct(MailingProject project) {
        super(project, ProductType.STREIFBANDZEITUNG);
    }

    @Override
    protected ProjectItems createModel() {
        // The order of add calls is the order of the steps. BandSetup and Production are wrapped
        // in ElementHolder, the others are added directly.
        ProjectItems model = new ProjectItems();

        // Auftraggeber
        model.add(new ProjectDataPanel());

        // Details
        model.add(new DetailsStep());

        // Versanddaten
        model.add(new DeliveryHeaderStep());

        // Bänder
        model.add(new ElementHolder(new BandSetup(this)));

        // Bestellung
        model.add(new DeliveryOrderStep(this));

        // Fertigung
        model.add(new ElementHolder(new Production(this)));

        // Zahlung
        model.add(new ElementHolder(new PaymentStep(this, this, this, this, this)));

        // Übersicht
        model.add(new FormsPanel());
        return model;
    }

    @Override
    public MenuActions getRules() {
        return new QuantityRules(this);
    }

    public void setAverageWeight(ProductVariant variant, Mass weight) {
        // Writes into the entry that getOrCreateEntry supplies for the variant; getAverageWeight
        // reads from the same entry.
        getOrCreateEntry(variant).setWeight(weight);
    }

    public Mass getAverageWeight(ProductVariant variant) {
        return getOrCreateEntry(variant).getWeight();
    }

    @Override
    public FrankingFeeCalculator getPriceModel() {
        return new FrankingFeeCalculator(this);
    }

    public String getBandText() {
        // Band text and code live on the order's band object, so these getters and setters share
        // state with any other code that holds the same order.
        return order.getBand().getText();
    }

    public String getBandCode() {
        return order.getBand().getCode();
    }

    /**
     * Starts at Mass.ZERO and adds each variant's average weight, e.g. variants at 20 and 35 give
     * 55; with no variants the result stays Mass.ZERO.
     */
    public Mass sumAverageWeight() {
        Mass weight = Mass.ZERO;
        for (ProductVariant variant : getCharge().getVariants()) {
            weight = weight.add(getAverageWeight(variant));
        }
        return weight;
    }

    @Override
    public boolean hasNoItems() {
        // Returns true for this product in every case, whatever entries exist.
        return true;
    }

    public PriceBreakdown createPriceModelFor(ProductType productType) {
        // The productType argument is not consulted; every call returns a new
        // FrankingFeeCalculator from getPriceModel.
        return getPriceModel();
    }

    public void setBandText(String text) {
        order.getBand().setText(text);
    }

    public void setBandCode(String text) {
        order.getBand().setCode(text);
    }

    public void setBandOptions(Franking options) {
        // Stores the franking choice as the band's postage type.
        order.getBand().setPostageType(options);
    }

}
