package de.syrezo.rubens.project.fees;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.business.booking.mail.special.PriceCalculator;
import de.syrezo.common.date.DateUtils;
import de.syrezo.distribution.pricing.TariffZone;
import de.syrezo.domain.pricing.FeeCalculator;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rates.PriceSummary;
import de.syrezo.booking.Order;
import de.syrezo.model.booking.postage.quantities.letters.KilotarifPriceCalculator;
import de.syrezo.postage.booking.catalog.model.InfopostPostage;
import de.syrezo.postage.booking.catalog.model.PostageSet;
import de.syrezo.postage.catalog.PackagingUnit;
import de.syrezo.pricing.distribution.DistributionPointList;
import de.syrezo.pricing.distribution.DistributionPricer;
import de.syrezo.pricing.distribution.DistributionPricerFactory;
import de.syrezo.pricing.kilotarif.BriefKilotarifMenge;
import de.syrezo.quantity.Mass;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.AgbResolver;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ProductKind;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.RoutingRegion;
import de.syrezo.rubens.project.SelectableItemBase;
import de.syrezo.rubens.project.ShipmentItem;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.TestProjects;
import de.syrezo.rubens.project.additionalservices.FrankierserviceEntry;
import de.syrezo.rubens.project.briefe.kilotarif.ui.BriefeZumKilotarifPage;
import de.syrezo.rubens.project.briefe.kilotarif.ui.BriefeZumKilotarifTile;
import de.syrezo.rubens.project.delivery.CostTableModel;
import de.syrezo.rubens.project.delivery.PartDeliveryModule;
import de.syrezo.rubens.project.discounts.PostageTableModel;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.project.postwurf.PostwurfSetup;
import de.syrezo.rubens.project.quantities.SpecialMailingStep;
import de.syrezo.rubens.project.standard.module.StandardProjectModule;
import de.syrezo.rubens.project.streifband.module.StreifbandzeitungDescriptor;
import de.syrezo.rubens.project.zustellungsauftrag.ZustellungsauftragEntry;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The fees of a project as its fee step works them out, per project type, for a project
 * created as the program creates it (its kind's template on a new order) under the terms of
 * 1 July 2024; the values are those of the rate tables of these terms. (Unaddressed mail:
 * distribution.pricing.PostageCalculatorTest; Dialogpost rebates: franking.fee.DiscountCalculatorTest.)
 */
class ProductFeesTest {

    @BeforeAll
    static void startProgram() throws Exception {
        TestProjects.start();
    }

    /** A new project of the handler's kind under the terms 2024_2. */
    private static ProjectContext newProject(ProjectStep handler) {
        ProductKind kind = handler.getProject();
        Order order = new Order(kind);
        if (kind.createTemplate() != null) {
            kind.createTemplate().execute(order);
        }
        order.setConfig(AgbPeriod.AGB_2024_2);
        return handler.createTask(order);
    }

    @Test
    void deliveryOrdersArePricedPerVariantWithVat() {
        SelectableItemBase project = (SelectableItemBase) newProject(new ZustellungsauftragEntry());
        project.setQuantity(ProductVariant.PZA_PZA_10000_BIS_71999, 100);
        project.setQuantity(ProductVariant.PZA_EPZA_AB_72000, 10);
        assertEquals(110, project.getTotalQuantity());

        FeeCalculator fees = new FeeCalculator(project);
        // 2.32 per PZA of 10,000 to 71,999 a year, 2.51 per ePZA from 72,000
        assertEquals(Money.ofCents(232), fees.getItemFee(ProductVariant.PZA_PZA_10000_BIS_71999));
        assertEquals(Money.ofCents(23200), fees.getFee(ProductVariant.PZA_PZA_10000_BIS_71999));
        assertEquals(Money.ofCents(2510), fees.getFee(ProductVariant.PZA_EPZA_AB_72000));
        assertEquals(Money.ofCents(25710), fees.getNet());
        // 19 % VAT
        assertEquals(Money.ofCents(4885), fees.getVat());
        assertEquals(Money.ofCents(30595), fees.getGross());
    }

    @Test
    void bandedNewspapersArePricedByWeightBand() {
        SelectableItemBase project = (SelectableItemBase) newProject(new StreifbandzeitungDescriptor());
        // three bands since 2023: up to 50 g, 51 to 500 g, 501 to 1000 g
        assertEquals(List.of(ProductVariant.STREIFBANDZEITUNG_0_BIS_50, ProductVariant.STREIFBANDZEITUNG_51_BIS_500,
                ProductVariant.STREIFBANDZEITUNG_501_BIS_1000), List.copyOf(project.getStockEntry().getVariants()));
        project.setQuantity(ProductVariant.STREIFBANDZEITUNG_0_BIS_50, 200);
        project.setQuantity(ProductVariant.STREIFBANDZEITUNG_501_BIS_1000, 20);

        FeeCalculator fees = new FeeCalculator(project);
        assertEquals(Money.ofCents(16000), fees.getFee(ProductVariant.STREIFBANDZEITUNG_0_BIS_50));
        assertEquals(Money.ofCents(4500), fees.getFee(ProductVariant.STREIFBANDZEITUNG_501_BIS_1000));
        assertEquals(Money.ofCents(20500), fees.getNet());
        assertEquals(Money.ofCents(3895), fees.getVat());
    }

    @Test
    void partiallyAddressedMailIsChargedUpToItsMinimumQuantity() throws Exception {
        SpecialMailingStep step = (SpecialMailingStep) newProject(new StandardProjectModule());
        Order order = step.getOrder();
        order.getFirstConsignment().setDimensions(ItemDimensions.of(220, 110, 3, 20));
        order.getFirstConsignment().setFormat(ProductType.POSTWURFSPEZIAL, ShipmentFormat.STANDARD);
        RoutingRegion region = (RoutingRegion) step.getLabelList().get(0);
        step.addArticle(region);
        step.setShipmentCount(region, 5000);

        // a standard item of 20 g costs 0.16
        assertEquals(Money.ofCents(16), step.getBasePrice());
        PriceCalculator fees = new PriceCalculator(step);
        assertEquals(5000, fees.getShipmentCount());
        // 20,000 items are charged at least: the missing 15,000 are paid on top.
        assertEquals(15000, fees.getExtraCount());
        assertEquals(Money.ofCents(320000), fees.getTotalFee());
        assertEquals(3200.0, fees.getNetTotal());
        assertEquals(608.0, fees.getVatTotal());
        assertEquals(3808.0, fees.getGrossTotal());

        // From 20,000 items on nothing is paid on top.
        step.setShipmentCount(region, 25000);
        PriceCalculator more = new PriceCalculator(step);
        assertEquals(0, more.getExtraCount());
        assertEquals(Money.ofCents(400000), more.getTotalFee());
    }

    @Test
    void internationalLettersAtKiloRatePayPerItemAndPerKilogram() {
        BriefeZumKilotarifPage page = (BriefeZumKilotarifPage) newProject(new BriefeZumKilotarifTile());
        Order order = page.getOrder();
        ProductType product = ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL;
        assertEquals(List.of(Region.INTERNATIONAL), List.copyOf(product.getCountries(order.getConfig())));
        // as the quantities step enters them: letters and their total weight per country
        BriefKilotarifMenge quantity = (BriefKilotarifMenge) order.getQuantities().getQuantity(product,
                order.getConsignment(), Region.INTERNATIONAL);
        quantity.setSendungen(100);
        quantity.setWeight(Mass.ofKilograms(2.5));

        // 0.82 per letter and 13.13 per kilogram: 82.00 + 32.83
        KilotarifPriceCalculator fees = page.getPriceCalculator();
        assertEquals(Money.ofCents(11483), fees.getBasePrice());
        // letters abroad carry no VAT
        assertEquals(Money.ZERO, fees.getTax());

        // a rebate of 2 % on the postage
        order.getPayment().setDiscount(2.0);
        fees = page.getPriceCalculator();
        assertEquals(Money.ofCents(230), fees.getRebate());
        assertEquals(Money.ofCents(11253), fees.getNetPrice());
    }

    @Test
    void frankingServiceChargesTheAdditionalServicesOfItsLetters() {
        Order order = newProject(new FrankierserviceEntry()).getOrder();
        order.getShipmentDefinition().setFeatureCount(ProductType.BRIEF_NATIONAL, ProductOption.EINSCHREIBEN, 20);
        order.getShipmentDefinition().setFeatureCount(ProductType.BRIEF_NATIONAL, ProductOption.PRIO_NATIONAL, 10);
        order.getShipmentDefinition().setFeatureCount(ProductType.BRIEF_INTERNATIONAL, ProductOption.EINSCHREIBEN, 10);

        de.syrezo.postage.booking.pricing.catalog.FeeCalculator fees = new de.syrezo.postage.booking.pricing.catalog.FeeCalculator(order);
        // registered 2.65 and priority 1.10 at home, registered 3.50 abroad
        assertEquals(Money.ofCents(5300), fees.getNationalFee(ProductOption.EINSCHREIBEN));
        assertEquals(Money.ofCents(1100), fees.getNationalFee(ProductOption.PRIO_NATIONAL));
        assertEquals(Money.ofCents(3500), fees.getInternationalFee(ProductOption.EINSCHREIBEN));
        assertEquals(40, fees.getFeatureCount());
        assertEquals(Money.ofCents(9900), fees.getNetTotal());
        assertEquals(Money.ofCents(1881), fees.getVatTotal());
        assertEquals(Money.ofCents(11781), fees.getGrossTotal());
    }

    @Test
    void addressedMailCostsItsNetPostage() {
        ProjectContext project = newProject(new PartDeliveryModule());
        Order order = project.getOrder();
        // The fee tables hold the Dialogpost prices up to the terms of 2014.
        order.setConfig(AgbPeriod.AGB_2014);
        // as the product, franking, size and quantity steps enter them
        order.getProducts().setInfopostNational(true);
        order.getFirstPartDeliveryDetails().setFranking(Franking.FRANKIT);
        order.getFirstConsignment().setDimensions(ItemDimensions.of(220, 110, 3, 20));
        order.getFirstConsignment().setFormat(ProductType.INFOPOST_NATIONAL, ShipmentFormat.STANDARD);
        ((PackagingUnit) order.getQuantities().getQuantity(ProductType.INFOPOST_NATIONAL, order.getFirstConsignment(),
                order.getFirstPartDelivery())).setSendungen(10000);

        // 0.25 a standard item up to 20 g, net: the rates are "zzgl. Umsatzsteuer"
        InfopostPostage postage = (InfopostPostage) new PostageSet(order).getPostage(ProductType.INFOPOST_NATIONAL);
        postage.calculate(null, null);
        assertEquals(Money.ofCents(250000), postage.getGross());
        assertEquals(Money.ofCents(250000), postage.getTotal());

        // the fee step's cost table: gross, discounts and the total to pay
        CostTableModel costs = new CostTableModel(order);
        assertEquals(3, costs.getRowCount());
        assertEquals("2.500,00 €", text(costs.getValueAt(0, 1)));
        assertEquals("0,00 €", text(costs.getValueAt(1, 1)));
        assertTrue(text(costs.getValueAt(2, 1)).contains("2.500,00 €"), text(costs.getValueAt(2, 1)));
    }

    /**
     * A new Postaktuell project (its setup as Projekt > Neu makes it) is priced first in
     * the season, then moved into the terms of 2023, whose tariff knows no season surcharge.
     */
    @Test
    void postaktuellChargesTheSeasonOnlyUnderTermsThatPriceIt() {
        MailingProject project = new MailingProject(ProcessType.THIRD);
        new PostwurfSetup().projectCreated(project);
        ((DistributionPointList) project.getQuantities().getByType(ProductType.POSTWURF))
                .setSendungenForZone(TariffZone.A, 10000);

        // handed over on 1 December 2026, in the season: 10,000 items of 10 g at 0.108 plus 0.05
        handOver(project, DateUtils.createDate(2026, 12, 1));
        assertEquals(AgbVersion.AGB_2024_2, project.getAgbVersion());
        DistributionPricer fees = DistributionPricerFactory.createDistributionPricer(project, false);
        assertEquals(Money.ofCents(50000), fees.productSurcharge(ProductOption.SAISON));
        assertEquals(Money.ofCents(158000), fees.getGrandTotal());
        // the pricing adds the season for itself; it does not become an option of the project
        assertEquals(Set.of(), project.getShipmentDefinition().getOptions());

        // moved to 4 September 2023: 0.102 an item, no season
        handOver(project, DateUtils.createDate(2023, 9, 4));
        assertEquals(AgbVersion.AGB_2023_2, project.getAgbVersion());
        fees = DistributionPricerFactory.createDistributionPricer(project, false);
        assertEquals(Money.ZERO, fees.productSurcharge(ProductOption.SAISON));
        assertEquals(Money.ofCents(102000), fees.getGrandTotal());
    }

    /**
     * Counts typed for the whole Postaktuell project replace its distribution points; the
     * quantities table, which refreshes on each dropped point, hears of every one of them.
     */
    @Test
    void postaktuellCountsForTheWholeProjectReplaceItsDistributionPoints() {
        MailingProject project = new MailingProject(ProcessType.THIRD);
        new PostwurfSetup().projectCreated(project);
        DistributionPointList points = (DistributionPointList) project.getQuantities().getByType(ProductType.POSTWURF);
        points.addPoint().setSendungenA(300);
        points.addPoint().setSendungenA(200);
        int before = points.getPointCount();
        List<Object> dropped = new ArrayList<>();
        points.addPropertyChangeListener(event -> {
            if (DistributionPointList.POINT_DELETED_EVENT.equals(event.getPropertyName())) {
                dropped.add(event.getOldValue());
            }
        });

        points.setSendungenForZone(TariffZone.A, 10000);
        assertEquals(1, points.getPointCount());
        assertEquals(10000, points.getSendungenForZone(TariffZone.A));
        assertEquals(before, dropped.size());
    }

    /**
     * Dialogpost International handed over in 2014 costs the rates of its terms, 0,45 € an
     * item and 8,00 € a kilogram: 500 items of 8 g (4 kg) make 257,00, as the variant step shows.
     */
    @Test
    void internationalDialogpostOf2014CostsItsRatesPerItemAndKilogram() {
        MailingProject project = new MailingProject(ProcessType.FIRST);
        project.setAgbVersion(AgbVersion.AGB_2014_2);
        project.getProducts().add(ProductType.INFOPOST_INTERNATIONAL);
        project.getFirstPartDeliveryDetails().setPostageType(Franking.FREIMACHUNGSVERMERK);
        project.getFirstShipment().setShippingSchedule(ItemDimensions.of(220, 110, 2, 8));
        ((ShipmentItem) project.getQuantities().getQuantity(ProductType.INFOPOST_INTERNATIONAL, project.getFirstShipment(),
                Region.INTERNATIONAL_ECONOMY)).setSendungen(500);
        assertEquals("257,00", text(new PostageTableModel(project).getValueAt(0, 4)));
    }

    /**
     * Merchandise of the franking service is listed in the height band that holds it: a
     * Maxi item of 50.5 mm is over the 50 mm band and goes into the one up to 150 mm (terms of 2016).
     */
    @Test
    void merchandiseIsListedInTheHeightBandThatHoldsIt() {
        MailingProject project = new MailingProject(ProcessType.FIFTH);
        project.setAgbVersion(AgbVersion.AGB_2016);
        project.getProducts().add(ProductType.BRIEF_NATIONAL);
        Insert item = project.getFirstShipment();
        item.setShipmentType(ShipmentType.WARENSENDUNG);
        item.setFormat(ProductType.BRIEF_NATIONAL, ShipmentFormat.MAXI);
        item.setSize(ItemDimensions.of(353, 250, 50.5, 400));
        ((ShipmentItem) project.getQuantities().findMengeFor(ProductType.BRIEF_NATIONAL, item, Region.DEUTSCHLAND)).setSendungen(10);

        PriceSummary summary = new PriceSummary(project);
        summary.rebuild(EnumSet.of(ProductType.BRIEF_NATIONAL));
        assertEquals(1, summary.size());
        PriceSummary.Entry band = summary.iterator().next();
        assertEquals("Warensendungen, Maxi, National (bis 150\u00a0mm hoch)", band.toString());
        assertEquals(10, band.getCount());
    }

    /** The handover date as the delivery step enters it; the terms follow it as its listener does. */
    private static void handOver(MailingProject project, Date date) {
        project.getFirstPartDelivery().getDelivery().setDate(date);
        project.setAgbVersion(AgbResolver.resolveVersion(project));
    }

    /** A cell's text with plain spaces. */
    private static String text(Object cell) {
        return String.valueOf(cell).replace('\u00a0', ' ');
    }
}
