/*
 * Builds the PDF variant list of quantities and fees for catalogue single shipping. writeDocument
 * creates a ShippingProject and a CalculatorFactory from the mailing data, builds one VariantRow
 * per insert and one total row, and passes them with the header data to CatalogVariantListPdf.
 * buildEntries and buildTotal each get their own KatalogPricing from the factory and hand their
 * rows to the shared fillEntry, which copies shipment counts, base fee, an optional postage
 * discount and weight. The fields projectData and formularDocument are shared state: the factory
 * must exist before rows are built, and it is cleared after writing. Without mailing data every
 * builder returns null.
 */
package de.syrezo.rubens.forms.agb2024_2.adressiert;

import de.syrezo.quantity.Mass;
import de.syrezo.franking.fee.CalculatorFactory;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.KatalogEinzelversandMenge;
import de.syrezo.franking.fee.KatalogPricing;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.forms.agb2024_2.CatalogVariantListPdf;
import de.syrezo.rubens.forms.agb2024_2.VariantRow;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.discounts.ShippingProject;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Erzeugt die Variantenliste fuer Katalogeinzelversand
 */
class CatalogVariantList
    extends ProjectFormularBase {

    public static final String TITLE =
        "Variantenliste - Mengen und Entgelte (Katalogeinzelversand)";


    @Override
    public String getHeader() {
        // The header is the product name localized for the current project, not the fixed TITLE.
        return ProductType.KATALOGEINZELVERSAND.localizedName(getProject());
    }


    @Override
    protected void writeDocument(OutputStream stream) throws PdfException {
        // The factory is rebuilt on each call so that prices follow the current mailing data;
        // buildEntries and buildTotal read formularDocument and projectData, so this step must
        // come first.
        if (mailingData != null) {
            projectData = new ShippingProject(mailingData);
            formularDocument = new CalculatorFactory(projectData);
        }

        // Java evaluates constructor arguments left to right, so the variant rows are priced
        // before the total row.
        CatalogVariantListPdf page = new CatalogVariantListPdf(formData, getOrderNumber(), getDate(), getAddress(),
            getReturnAddress(), getPriceTable(), buildEntries(),
            buildTotal(), isFrankingEnabled(), isReadOnly());
        page.write(stream);
        // The factory is cleared after writing, and the next call rebuilds it from the mailing
        // data.
        formularDocument = null;
    }


    @Override
    public String getName() {
        return TITLE;
    }


    @Override
    public boolean isAvailable() {
        // The list is offered only when mailing data exists, catalogue single shipping is selected
        // and the inserts report variants.
        return mailingData != null && mailingData.getProductSelection().isKatalogeinzelversand() && mailingData.getInserts().hasVariants();
    }


    /**
     * Ermittelt die Entgelttabelle
     *
     * @return Entgelttabelle
     */
    private ShipmentFormat getPriceTable() {
        if (mailingData == null) {
            return null;
        }
        // The price table is taken from the format of the first shipment only.
        return mailingData.getFirstShipment().getFormat(ProductType.KATALOGEINZELVERSAND);
    }


    /**
     * Exportiert die Varianten der Auflage.
     *
     * @return Liste der exportierten Varianten
     */
    private List<VariantRow> buildEntries() {
        if (mailingData == null) {
            return null;
        }
        // One calculator serves every row; applyToItems points it at the current insert before
        // fillEntry reads its values.
        KatalogPricing katalogPricing = (KatalogPricing)
            formularDocument.createPriceCalculator(ProductType.KATALOGEINZELVERSAND);
        // Liste der Varianten
        List<VariantRow> result = new ArrayList<>();
        for (int i = 0; i < mailingData.getInserts().size(); i++) {
            Insert insert = mailingData.getInserts().get(i);
            katalogPricing.applyToItems(insert);
            // Quantities are looked up per insert, and the cast assumes that the result for this
            // product type is a KatalogEinzelversandMenge.
            KatalogEinzelversandMenge menge = (KatalogEinzelversandMenge)
                mailingData.getQuantities().findMengesFor(ProductType.KATALOGEINZELVERSAND, mailingData.getInserts().get(i));
            // Eine Zeile der Liste
            VariantRow row = new VariantRow();
            row.setVariantName(insert.getName());
            // The per-piece weight of the insert is stored in the row here.
            row.setShipmentCountValue(mailingData.getInserts().get(i).getWeight());
            ShipmentFormat shipmentFormat = mailingData.getInserts().get(i).getFormat(ProductType.KATALOGEINZELVERSAND);
            // The base fee comes from a new rate source, using the insert's shipment type, format
            // and size, the project tariff and always the region DEUTSCHLAND.
            row.setBaseFee(formularDocument.createRateSource(ProductType.KATALOGEINZELVERSAND).
                calculate(mailingData.getInserts().get(i).getShipmentType(), shipmentFormat, projectData.getTariff(),
                    Region.DEUTSCHLAND, mailingData.getInserts().get(i).getSize()));
            // The variant's total weight is piece weight times shipments; for example, 20 g times
            // 1,000 shipments gives 20,000 g.
            fillEntry(row, menge, katalogPricing, mailingData.getInserts().get(i).getWeight()
                .multiply(menge.getSendungen()));
            result.add(row);
        }
        return result;
    }


    /**
     * Exportiert die Werte der Gesamzeile.
     *
     * @return Werte fuer die Gesamtzeile
     */
    private VariantRow buildTotal() {
        if (mailingData == null) {
            return null;
        }
        KatalogPricing katalogPricing = (KatalogPricing)
            formularDocument.createPriceCalculator(ProductType.KATALOGEINZELVERSAND);
        // The calculator gets null instead of an insert before the totals are read, unlike the
        // per-variant calls in buildEntries.
        katalogPricing.applyToItems((Insert) null);
        // Gesamtgewicht ermitteln
        Mass weight = Mass.ZERO;
        // Sums piece weight times shipments over all inserts; for example, 20 g × 1,000 plus 35 g
        // × 500 gives 37,500 g.
        for (int i = 0; i < mailingData.getInserts().size(); i++) {
            Insert insert = mailingData.getInserts().get(i);
            KatalogEinzelversandMenge menge = (KatalogEinzelversandMenge)
                mailingData.getQuantities().findMengesFor(ProductType.KATALOGEINZELVERSAND, insert);
            weight = weight.add(insert.getWeight()
                .multiply(menge.getSendungen()));
        }
        // Mengen fuer die Gesamtzeile
        KatalogEinzelversandMenge menge = (KatalogEinzelversandMenge)
            mailingData.getQuantities().findMengesForPlaces(ProductType.KATALOGEINZELVERSAND, mailingData.getInserts());
        // Counts for the total row come from findMengesForPlaces over all inserts, not from adding
        // up the per-insert quantities.
        VariantRow row = new VariantRow();
        fillEntry(row, menge, katalogPricing, weight);
        return row;
    }


    /**
     * Uebertraegt Mengen und Entgelte in die Tabellenzeile
     *
     * @param row   Zeile der Variantenliste
     * @param menge Mengen
     * @param weight Gesamtgewicht
     */
    private void fillEntry(VariantRow row, KatalogEinzelversandMenge menge,
                           KatalogPricing pricing, Mass weight) {
        row.setShipmentCount(menge.getSendungen());
        row.setExtraCount(menge.getVatCount());
        row.setShipmentFee(pricing.totalBase());
        // The discount is set only when the calculator lists DV_FREIMACHUNG among its products;
        // otherwise the row keeps the VariantRow default.
        if (pricing.allProducts().contains(ProductOption.DV_FREIMACHUNG)) {
            row.setPostageDiscount(pricing.productValue(ProductOption.DV_FREIMACHUNG));
        }
        row.setTotalWeightValue(weight);
    }


    /**
     * Ueberprueft ob Freimachung auf der Variantenliste angezeigt wird
     *
     * @return Wahr fuer das Anzeigen der Freimachungsspalte
     */
    private boolean isFrankingEnabled() {
        // This checks the postage type of the mailing, while fillEntry checks the calculator's
        // product list.
        return (mailingData != null &&
            Franking.DV_FREIMACHUNG == mailingData.getPostage().getType());
    }
}
