/*
 * Builds the PDF variant list of quantities and fees for national Infopost, either for the whole
 * mailing or, when a PartialDelivery is given, for that partial delivery only. writeDocument
 * creates the ShippingProject and CalculatorFactory, reads the bundle and pallet counts from an
 * InfopostPricing, then builds one VariantRow per insert plus a total row and passes everything to
 * VariantListForm. The selection goes both to the calculator through setSelection and to every
 * quantity lookup, so rows, totals and counts cover the same subset. formularDocument is shared by
 * the builders and cleared after writing.
 */
package de.syrezo.rubens.forms.agb2024_2.adressiert;

import de.syrezo.franking.fee.CalculatorFactory;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.InfopostNationalMenge;
import de.syrezo.franking.fee.InfopostPricing;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.forms.agb2024_2.VariantListForm;
import de.syrezo.rubens.forms.agb2024_2.VariantRow;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductLabelProvider;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.discounts.ShippingProject;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Erzeugt die Variantenliste fuer Infopost national
 */
class InfopostVariantList extends ProjectFormularBase {


    /**
     * The partial delivery the list is limited to; null means the whole mailing and also drops the
     * suffix from getName.
     */
    private PartialDelivery selection = null;


    InfopostVariantList(PartialDelivery selection) {
        this.selection = selection;
    }


    /**
     * Without an argument the list covers the whole mailing.
     */
    InfopostVariantList() {
        this(null);
    }


    @Override
    protected void writeDocument(OutputStream stream) throws PdfException {
        if (mailingData != null) {
            projectData = new ShippingProject(mailingData);
            formularDocument = new CalculatorFactory(projectData);
        }
        // The counts stay 0 when there is no mailing data, so the form still receives numbers.
        int lrBundleCount = 0;
        int plzBundleCount = 0;
        int lzPalletCount = 0;
        int lrPalletCount = 0;
        if (mailingData != null) {
            final InfopostPricing infopostPricing = (InfopostPricing)
                formularDocument.createPriceCalculator(ProductType.INFOPOST_NATIONAL);
            // The selection is set with no insert before the bundle and pallet counts are read.
            infopostPricing.setSelection(selection, null);
            lrBundleCount = infopostPricing.productQuantity(ProductOption.BEH_LR);
            plzBundleCount = infopostPricing.productQuantity(ProductOption.BEH_PLZ);
            lzPalletCount = infopostPricing.productQuantity(ProductOption.PAL_LZ);
            lrPalletCount = infopostPricing.productQuantity(ProductOption.PAL_LR);
        }
        // Arguments are evaluated in order, so entries are priced before the total; selection !=
        // null tells the form that a partial delivery is shown.
        VariantListForm page = new VariantListForm(formData, getProject(), getOrderNumber(), getDate(),
            getAddress(), getReturnAddress(), getPriceTable(), buildEntries(), buildTotal(),
            selection != null, getQuantity(), isFrankingEnabled(), plzBundleCount,
            lrBundleCount, lrPalletCount, lzPalletCount, isReadOnly());
        page.write(stream);
        formularDocument = null;
    }


    @Override
    public String getName() {
        // For example, a selection whose display name is "Teil 1" makes the name end in ") - Teil
        // 1"; without a selection it ends at the closing bracket.
        return "Variantenliste - Mengen und Entgelte (" +
            new ProductLabelProvider().infopostOrDialogName(getProject()) + ")" +
            (selection != null ? " - " + selection.getDisplayName() : "");
    }


    @Override
    public boolean isAvailable() {
        return mailingData != null && mailingData.getProductSelection().isInfopostNational() && mailingData.getInserts().hasVariants();
    }


    @Override
    public String getHeader() {
        return ProductType.INFOPOST_NATIONAL.localizedName(getProject());
    }


    private ShipmentFormat getPriceTable() {
        if (mailingData == null) {
            return null;
        }
        // The price table is taken from the format of the first shipment only.
        return mailingData.getFirstShipment().getFormat(ProductType.INFOPOST_NATIONAL);
    }


    private List<VariantRow> buildEntries() {
        if (mailingData == null) {
            return null;
        }
        InfopostPricing infopostPricing = (InfopostPricing)
            formularDocument.createPriceCalculator(ProductType.INFOPOST_NATIONAL);
        // Liste der Varianten
        List<VariantRow> result = new ArrayList<>();
        for (int i = 0; i < mailingData.getInserts().size(); i++) {
            Insert insert = mailingData.getInserts().get(i);
            // The calculator is pointed at this insert within the selection before fillEntry reads
            // its totals.
            infopostPricing.setSelection(selection, insert);
            // findMengeWith narrows the quantities to this insert and the selection, and the cast
            // assumes an InfopostNationalMenge.
            InfopostNationalMenge menge = (InfopostNationalMenge)
                mailingData.getQuantities().findMengeWith(ProductType.INFOPOST_NATIONAL, mailingData.getInserts().get(i),
                    selection);
            // Eine Zeile der Liste
            VariantRow row = new VariantRow();
            row.setVariantName(insert.getName());
            row.setShipmentCountValue(mailingData.getInserts().get(i).getWeight());
            ShipmentFormat shipmentFormat = mailingData.getInserts().get(i).getFormat(ProductType.INFOPOST_NATIONAL);
            // The base fee is computed from the insert's shipment type, format and size and the
            // project tariff, always for region DEUTSCHLAND.
            row.setBaseFee(formularDocument.createRateSource(ProductType.INFOPOST_NATIONAL).
                calculate(mailingData.getInserts().get(i).getShipmentType(), shipmentFormat, projectData.getTariff(),
                    Region.DEUTSCHLAND, mailingData.getInserts().get(i).getSize()));
            // The variant weight is piece weight times shipments; for example, 50 g × 2,000 gives
            // 100,000 g.
            fillEntry(row, menge, infopostPricing, mailingData.getInserts().get(i)
                .getWeight().multiply(menge.getSendungen()));
            result.add(row);
        }
        return result;
    }


    private VariantRow buildTotal() {
        if (mailingData == null) {
            return null;
        }
        InfopostPricing infopostPricing = (InfopostPricing)
            formularDocument.createPriceCalculator(ProductType.INFOPOST_NATIONAL);
        // As in writeDocument, the selection is applied with a null insert before the totals are
        // read.
        infopostPricing.setSelection(selection, null);
        // Gesamtgewicht ermitteln
        Mass weight = Mass.ZERO;
        // Sums piece weight times selected shipments over all inserts.
        for (int i = 0; i < mailingData.getInserts().size(); i++) {
            Insert insert = mailingData.getInserts().get(i);
            InfopostNationalMenge menge = (InfopostNationalMenge)
                mailingData.getQuantities().findMengeWith(ProductType.INFOPOST_NATIONAL, insert, selection);
            weight = weight.add(insert.getWeight()
                .multiply(menge.getSendungen()));
        }
        // Mengen fuer die Gesamtzeile
        InfopostNationalMenge menge = (InfopostNationalMenge)
            mailingData.getQuantities().findMengesWithOption(ProductType.INFOPOST_NATIONAL, mailingData.getInserts(), selection);
        // Counts for the total row come from findMengesWithOption over all inserts and the
        // selection.
        VariantRow row = new VariantRow();
        fillEntry(row, menge, infopostPricing, weight);
        return row;
    }


    private void fillEntry(VariantRow row, InfopostNationalMenge menge,
                           InfopostPricing pricing, Mass weight) {
        row.setShipmentCount(menge.getSendungen());
        row.setExtraCount(menge.getVatCount());
        row.setShipmentFee(pricing.totalBase());
        // The four bundle and pallet values from the quantities go to these setters in the order
        // BehLr, BehPlz, PalLr, PalLz.
        row.setGrossWeight(menge.getBehLr());
        row.setUnitWeight(menge.getBehPlz());
        row.setPieceCount(menge.getPalLr());
        row.setSurcharge(menge.getPalLz());
        // The stamp fee column receives all fees of the calculator.
        row.setStampFee(pricing.getAllFees());
        // getFrankingOption is null unless the postage type is DV_FREIMACHUNG, so only that
        // franking adds a discount.
        if (getFrankingOption() != null) {
            row.setPostageDiscount(pricing.productValue(getFrankingOption()));
        }
        row.setTotalWeightValue(weight);
    }


    private ProductOption getFrankingOption() {
        if (mailingData != null && mailingData.getPostage().getType() == Franking.DV_FREIMACHUNG) {
            return ProductOption.DV_FREIMACHUNG;
        }
        return null;
    }


    private int getQuantity() {
        if (mailingData == null) {
            return 0;
        }
        // The total shipments for the product type are read without passing the selection; the
        // method returns 0 when there is no mailing data.
        return mailingData.getQuantities().getTotalQuantity(ProductType.INFOPOST_NATIONAL).getSendungen();
    }


    private boolean isFrankingEnabled() {
        return (mailingData != null &&
            Franking.DV_FREIMACHUNG == mailingData.getPostage().getType());
    }
}
