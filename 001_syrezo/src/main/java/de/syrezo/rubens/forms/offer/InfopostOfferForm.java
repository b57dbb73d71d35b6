/*
 * Builds the PDF offer summary for mailings that contain national and/or international Infopost
 * products. It first builds every section as a PdfTable into a map keyed by label: postage,
 * variants, surcharges, discounts, franking service and offer price. It then estimates the total
 * height and picks a layout: the normal tables, a rebuild with the inColumn style, or the normal
 * tables split over two pages. Drawing then runs top-down: cover, heading, shipment info, postage,
 * the remaining sections in SECTION_KEYS order, variants and notes, and each step returns the y
 * position for the next one. initServices must run before any table is built, because the national
 * and international builders read the service and calculator fields it sets.
 */
package de.syrezo.rubens.forms.offer;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.franking.fee.CalculatorFactory;
import de.syrezo.franking.fee.InfopostPricing;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.franking.core.model.fee.Variant;
import de.syrezo.pricing.infopost.InfopostInternationalCharges;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.pdf.TextAlignment;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.util.pdf.PdfTable;
import de.syrezo.rubens.util.pdf.PdfTable.Cell;
import de.syrezo.rubens.pdf.VerticalAlignment;
import de.syrezo.rubens.forms.HinweisRegister.Hinweis;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.discounts.CostTableModel;
import de.syrezo.rubens.project.discounts.PostageDiscountModel;
import de.syrezo.rubens.project.discounts.ShippingProject;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.project.shipment.FrankierserviceTableModel;
import de.syrezo.rubens.project.steps.SurchargeTableModel;
import de.syrezo.tariff.FeeCalculator;
import de.syrezo.tariff.ShippingRules;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfopostOfferForm extends OfferForm {
    private static final String NATIONAL_LABEL = "National";

    private static final String INTERNATIONAL_LABEL = "International";

    private static final String SURCHARGES_LABEL = "Zuschläge und Zusatzleistungen";

    private static final String DISCOUNTS_LABEL = "Ermäßigungen";

    private static final String FRANKING_LABEL = "Frankierservice";

    private static final String OFFER_PRICE_LABEL = "Angebotspreis";

    private static final String VARIANTS_NATIONAL_LABEL = "Varianten national";

    private static final String VARIANTS_INTERNATIONAL_LABEL = "Varianten international";

    /**
     * Fixed draw order of the sections that follow the postage block in fillContent; the postage
     * and variant tables are laid out by their own methods instead.
     */
    private static final String[] SECTION_KEYS = {
        SURCHARGES_LABEL, DISCOUNTS_LABEL, FRANKING_LABEL, OFFER_PRICE_LABEL
    };

    /**
     * National Infopost pricing, replaced on every initServices call; it feeds the national
     * postage row, the per-insert variant prices and hasAufzahlungen.
     */
    private InfopostPricing service;

    /**
     * International Infopost charges, also set in initServices; buildInternationalMainTable
     * declares a local named calculator, so there this field is reached as this.calculator.
     */
    private InfopostInternationalCharges calculator;

    @Override
    public boolean isApplicable() {
        // Applicable as soon as the mailing's product types share at least one member with the two
        // Infopost types, so a mailing with only other products gets no such form.
        return !CollectionFilters.intersect(EnumSet.of(ProductType.INFOPOST_NATIONAL, ProductType.INFOPOST_INTERNATIONAL),
                mailingData.getProducts().getTypes()).isEmpty();
    }

    @Override
    protected void fillContent() throws PdfException {
        // IO failures while measuring or drawing are rethrown wrapped in PdfException, the only
        // checked exception this method declares.
        try {
            // Must come first: buildSections reads service and calculator through the main and
            // variant table builders.
            initServices();
            Map<String, PdfTable> tables = buildSections(false);
            for (ProductOption option : mailingData.getShipmentDefinition().getOptions()) {
                getPremiumAddressText(option);
            }
            // Layout choice: if the normal tables fit, they are used on one page; otherwise they
            // are rebuilt with inColumn true; if that still overflows, the normal tables are
            // rebuilt and the page count text is shown. For example, too tall, then fitting after
            // the rebuild, gives one page with the inColumn tables and no page text.
            double needed = sumSections(tables);
            boolean twoPages = false;
            if (!fitsOnPage(needed)) {
                tables = buildSections(true);
                if (!fitsOnPage(sumSections(tables))) {
                    twoPages = true;
                    tables = buildSections(false);
                }
            }
            // Becomes true once a page break has happened, so layoutVariants does not start
            // another page.
            boolean inColumn = false;
            drawCover();
            // The heading starts at y = 38, and the y it returns is where the shipment info
            // begins; in the two-page case the side text reads "Seite 1 von 2".
            double y = drawShipmentInfo(24d, drawHeading(24d, 38d, twoPages ? "Seite 1 von 2" : null));
            y = layoutPorto(24d, y, tables.get(NATIONAL_LABEL), tables.get(INTERNATIONAL_LABEL));
            for (String key : SECTION_KEYS) {
                PdfTable table = tables.get(key);
                // Each section is checked before drawing; when it would overflow, a new page gets
                // the cover and a page-2 heading, and drawing goes on from that heading's y.
                if (!fitsOnPage(y + tableHeight(table))) {
                    pdf.newPage();
                    drawCover();
                    y = drawHeading(24d, 38d, "Seite 2 von 2");
                    inColumn = true;
                }
                y = drawTable(24d, y, table, key);
            }
            y = layoutVariants(24d, y, inColumn, tables.get(VARIANTS_NATIONAL_LABEL), tables.get(VARIANTS_INTERNATIONAL_LABEL));
            // One text block per registered note, each built from the mailing data and followed by
            // a newline, drawn below all tables.
            for (Hinweis hinweis : settings2.getKeys()) {
                y = drawText(24d, y, settings2.describeWith(hinweis, mailingData) + "\n");
            }
            checkHeight(y);
        } catch (IOException e) {
            throw new PdfException(e);
        }
    }

    /**
     * Draws the variant block below y and returns the next y, or returns y unchanged when both
     * variant tables are empty.
     */
    private double layoutVariants(double x, double y, boolean inColumn, PdfTable national, PdfTable international) throws IOException {
        if (national.isEmpty() && international.isEmpty()) {
            // nothing to draw here
            return y;
        } else {
            // The estimate repeats the drawing below: 11 for heading and rule (6 + 5), 10 after
            // each non-empty table, plus 10 in reserve; national 40 high and international empty
            // needs 40 + 11 + 10 + 10 = 71.
            double neededHeight = tableHeight(national) + tableHeight(international);
            neededHeight += 11d; // heading
            if (!national.isEmpty()) {
                neededHeight += 10d; // empty space
            }
            if (!international.isEmpty()) {
                neededHeight += 10d; // empty space
            }
            neededHeight += 10d; // add one line in reserve
            // A new page is started only when no break has happened yet; after an earlier break
            // the block is drawn even when the estimate overflows.
            if (!inColumn && !fitsOnPage(y + neededHeight)) {
                pdf.newPage();
                drawCover();
                y = drawHeading(24d, 38d, "Seite 2 von 2");
            }
            pdf.setFont(Layout.boldFontAlt);
            pdf.drawText(x, y, "Varianten");
            y += 6d;
            pdf.setColor(Layout.grayColor);
            pdf.setLineWidth(0.9);
            // Gray rule under the heading, from x up to the fixed right edge at 194.
            pdf.drawLine(x, y, 194d, y);
            y += 5d;
            if (!national.isEmpty()) {
                y = national.draw(x, y) + 10d;
            }
            if (!international.isEmpty()) {
                y = international.draw(x, y) + 10d;
            }
            return y;
        }
    }

    /**
     * Returns national first and international second; buildSections reads them by index 0 and 1.
     */
    private List<PdfTable> buildVariantTables(boolean inColumn) {
        PdfTable national = buildNationalVariantTable(inColumn);
        PdfTable international = buildInternationalVariantTable(inColumn);
        return Arrays.asList(national, international);

    }

    /**
     * Returns the styled but empty table when the inserts have no variants or no national product,
     * so the map always holds an entry for this label.
     */
    private PdfTable buildNationalVariantTable(boolean inColumn) {
        PdfTable table = createTableStyle(inColumn);
        if (!mailingData.getInserts().hasVariants() || !hasNational()) {
            return table;
        }
        ProductType type = ProductType.INFOPOST_NATIONAL;
        List<String> headerCells = new ArrayList<String>();
        headerCells.add(type.localizedName(getProject()));
        headerCells.add("Format/Größe");
        headerCells.add("Entgelt" + settings2.formatIndex(Hinweis.ZZGL_UMSATZSTEUER));
        headerCells.add("Anzahl");
        table.setHeader(headerCells);
        table.setAlignment(1, TextAlignment.LEFT);
        List<Cell> dataCells;
        int total;
        // One row per insert whose total national quantity is positive; inserts with none are left
        // out.
        for (Insert insert : mailingData.getInserts()) {
            total = mailingData.getQuantities().getTotalQuantity(type, insert).getGesamt();
            if (total > 0) {
                dataCells = new ArrayList<Cell>();
                dataCells.add(new Cell(insert.getDisplayName(), false));
                // Format label over thickness in mm and weight in g, both cut to whole numbers by
                // intValue.
                dataCells.add(new Cell(MessageFormat.format("{0}\n{1} mm, {2} g", insert.getFormat(type).getLabel(type),
                        insert.getSize().getThickness().getValue().intValue(), insert.getSize().getWeight().getValue().intValue()), false));
                dataCells.add(new Cell(NumberFormatter.formatAmount(service.calculateFor(insert).getValue()), false));
                dataCells.add(new Cell(NumberFormatter.formatCount(total), false));
                table.addRow(dataCells);
            }
        }
        return table;
    }

    /**
     * One row per insert, with every destination region that has a positive quantity stacked as
     * newline-separated lines in the zone, amount and count cells, so line n of each cell belongs
     * to the same region.
     */
    private PdfTable buildInternationalVariantTable(boolean inColumn) {
        PdfTable table = createTableStyle(inColumn);
        if (!mailingData.getInserts().hasVariants() || !hasInternational()) {
            return table;
        }
        ProductType type = ProductType.INFOPOST_INTERNATIONAL;
        List<String> headerCells = new ArrayList<String>();
        headerCells.add(type.localizedName(getProject()));
        headerCells.add("Format/Größe");
        headerCells.add("Beförderungs- leistung");
        headerCells.add("Entgelt" + settings2.formatIndex(Hinweis.ZZGL_UMSATZSTEUER));
        headerCells.add("Anzahl");
        table.setHeader(headerCells);
        table.setAlignment(1, TextAlignment.LEFT);
        table.setAlignment(2, TextAlignment.LEFT);
        List<Cell> dataCells;
        int total;
        // The allowed destinations come from the service rules of the mailing's AGB version for
        // the international product class.
        ShippingRules rules = mailingData.getAgbVersion().getInfo().findService(type.getProductClass());
        for (Insert insert : mailingData.getInserts()) {
            String description = "";
            String zone = "";
            String amount = "";
            String count = "";
            for (Region region : rules.getAllowedDestinations()) {
                double price = calculator.discountedPrice(region).doubleValue();
                total = mailingData.getQuantities().getQuantity(type, insert, EnumSet.of(region)).getGesamt();
                if (total > 0) {
                    // The format and size text is built once, at the first region with a quantity,
                    // because it describes the insert and not the region.
                    if (StringUtils.isBlank(description)) {
                        description = MessageFormat.format("{0}\n{1} mm, {2} g", insert.getFormat(type).getLabel(type),
                                insert.getSize().getThickness().getValue().intValue(), insert.getSize().getWeight().getValue().intValue());
                    }
                    // Appends the region as a new line; amount and count below are appended in the
                    // same step, which keeps the three cells line-aligned.
                    zone = StringUtils.join(new String[] {
                            zone,
                            region.getName()
                    }, "\n");
                    amount = StringUtils.join(new String[] {
                            amount,
                            NumberFormatter.formatAmount(price)
                    }, "\n");
                    count = StringUtils.join(new String[] {
                            count,
                            NumberFormatter.formatCount(total)
                    }, "\n");
                }
            }
            // A blank count means no region had a quantity for this insert, so no row is added.
            if (!StringUtils.isBlank(count)) {
                dataCells = new ArrayList<Cell>();
                dataCells.add(new Cell(insert.getDisplayName(), false));
                dataCells.add(new Cell(description, false));
                dataCells.add(new Cell(zone, false));
                dataCells.add(new Cell(amount, false));
                dataCells.add(new Cell(count, false));
                table.addRow(dataCells);
            }
        }
        return table;
    }

    /**
     * Estimates the page height: 52 for the top of the page, spacers of 10 around the shipment
     * info, and three lines plus 4 for that block, whatever the number of options, then the height
     * of every table in the map.
     */
    private double sumSections(Map<String, PdfTable> tables) throws IOException {
        double height = 52d;
        height += 10d; // spacer
        height += 3 * pdf.getLineHeight() + 4d; // title "Angaben zur ..."
        height += 10d; // spacer
        // All map entries are summed, including the variant tables and the optional surcharge and
        // franking entries when they are present.
        for (PdfTable table : tables.values()) {
            height += tableHeight(table);
        }
        if (!tables.get(NATIONAL_LABEL).isEmpty() && !tables.get(INTERNATIONAL_LABEL).isEmpty()) {
            // back the space after national Table
            height -= 11d;
        }
        if (!tables.get(VARIANTS_NATIONAL_LABEL).isEmpty() && !tables.get(VARIANTS_INTERNATIONAL_LABEL).isEmpty()) {
            // back the space after national Table
            height -= 11d;
        }
        return height;
    }

    /**
     * The national calculator comes from the factory and is cast to InfopostPricing; setSelection
     * receives two nulls before any total is read from it.
     */
    private void initServices() {
        CalculatorFactory factory = new CalculatorFactory(mailingData);
        service = (InfopostPricing) factory.createPriceCalculator(ProductType.INFOPOST_NATIONAL);
        service.setSelection(null, null);
        calculator = new InfopostInternationalCharges(mailingData);
    }

    /**
     * Rebuilds every table with the given style. Surcharges are added only when the shipment has
     * options, and franking only when the first partial delivery uses FRANKIERSERVICE. The
     * postage, variant, discount and offer-price entries are always present, though they may be
     * empty.
     */
    private Map<String, PdfTable> buildSections(boolean inColumn) {
        Map<String, PdfTable> tables = new HashMap<String, PdfTable>();
        List<PdfTable> postage = buildMainTables(inColumn);
        tables.put(NATIONAL_LABEL, postage.get(0));
        tables.put(INTERNATIONAL_LABEL, postage.get(1));
        List<PdfTable> variants = buildVariantTables(inColumn);
        tables.put(VARIANTS_NATIONAL_LABEL, variants.get(0));
        tables.put(VARIANTS_INTERNATIONAL_LABEL, variants.get(1));
        if (!mailingData.getShipmentDefinition().getOptions().isEmpty()) {
            tables.put(SURCHARGES_LABEL, buildSurchargeTable(inColumn));
        }
        tables.put(DISCOUNTS_LABEL, buildDiscountTable(inColumn));
        if (mailingData.getFirstPartDeliveryDetails().getPostageType().equals(Franking.FRANKIERSERVICE)) {
            tables.put(FRANKING_LABEL, buildFrankingTable(inColumn));
        }
        tables.put(OFFER_PRICE_LABEL, buildOfferPriceTable(inColumn));
        return tables;
    }

    boolean hasInternational() {
        return mailingData.getProducts().getTypes().contains(ProductType.INFOPOST_INTERNATIONAL);
    }

    boolean hasNational() {
        return mailingData.getProducts().getTypes().contains(ProductType.INFOPOST_NATIONAL);
    }

    /**
     * The title names the covered parts: with both products it ends in "National/International",
     * with one only that label; pages is the optional side text and may be null.
     */
    private double drawHeading(double x, double y, String pages) throws IOException {
        String heading = "Angebotsübersicht " + settings.infopostOrDialogName(getProject()).toUpperCase() + " ";
        if (hasNational()) {
            heading += NATIONAL_LABEL;
            if (hasInternational()) {
                heading += "/";
            }
        }
        if (hasInternational()) {
            heading += INTERNATIONAL_LABEL;
        }
        return super.drawRowWithSide(x, y, heading, pages);
    }

    /**
     * Draws labels at x and values at x = 59 side by side, and returns y moved past two or three
     * lines, depending on options, plus 4 and a spacer of 10.
     */
    private double drawShipmentInfo(double x, double y) throws IOException {
        pdf.setFont(Layout.regularFont);
        pdf.drawText(x, y, "Angaben zur Sendung");
        y += 10;
        StringBuilder builder = new StringBuilder();
        // Options are comma-separated; a premium-address option gets its note marker appended to
        // its label.
        for (ProductOption option : mailingData.getShipmentDefinition().getOptions()) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(option.formatLabel(getProject()) + getPremiumAddressText(option));
        }
        String options = builder.toString();
        boolean hasOptions = !StringUtils.isBlank(options);
        String titles = "Format:\nFrankierung:";
        if (hasOptions) {
            titles += "\nZusatzleistung:";
        }
        pdf.setFont(Layout.defaultBodyFont);
        pdf.drawTextBox(x, y, 300, 300, titles, TextAlignment.LEFT, VerticalAlignment.TOP);
        String shippingInfo = "";
        // With variants, the line shows the variant label, length x width and the heaviest insert
        // weight. Without them, it shows all three dimensions and the weight. The dimension label
        // comes first in both, which is why the pattern indices are out of order.
        if (mailingData.getInserts().hasVariants()) {
            ItemDimensions viewport = mailingData.getFirstShipment().getDimensions();
            Mass weight = mailingData.getInserts().getMaxWeight();
            shippingInfo = MessageFormat.format("{2}, {0}, {3} mm x {4} mm, maximales Gewicht {1} g", Variant.VARIOPLUS.formatLabel(mailingData.getAgbVersion()),
                    weight.getValue().intValue(), getDimensionLabel(), viewport.getLength().getValue().intValue(), viewport.getWidth().getValue().intValue());
        } else {
            ItemDimensions dimensions = mailingData.getFirstShipment().getDimensions();
            shippingInfo = MessageFormat.format("{4}, {0} mm x {1} mm x {2} mm, {3} g", dimensions.getLength().getValue().intValue(),
                    dimensions.getWidth().getValue().intValue(), dimensions.getThickness().getValue().intValue(), dimensions.getWeight().getValue().intValue(), getDimensionLabel());
        }
        String parts = StringUtils.join(new String[] {
                shippingInfo,
                mailingData.getFirstPartDeliveryDetails().getPostageType().getLabel()
        }, "\n");
        if (hasOptions) {
            parts = parts + "\n" + options;
        }
        pdf.setFont(Layout.defaultBodyFontAlt);
        pdf.drawTextBox(59, y, 300, 300, parts, TextAlignment.LEFT, VerticalAlignment.TOP);
        // Advances by the same line count as the title column: three lines when options were
        // listed, two otherwise.
        y += pdf.getLineHeight() * (hasOptions ? 3 : 2) + 4d;
        y += 10d;
        return y;
    }

    private List<PdfTable> buildMainTables(boolean inColumn) {
        PdfTable national = buildNationalMainTable(inColumn);
        PdfTable international = buildInternationalMainTable(inColumn);
        return Arrays.asList(national, international);
    }

    /**
     * Returns an empty table without a header when no international product is booked; otherwise
     * it holds one row per destination with items, an optional Aufzahlungen row and a bold sum
     * row.
     */
    private PdfTable buildInternationalMainTable(boolean inColumn) {
        PdfTable table = createTableStyle(inColumn);
        if (!hasInternational()) {
            return table;
        }
        int sum = 0;
        Money total = Money.ZERO;
        table.setHeader(Arrays.asList(ProductType.INFOPOST_INTERNATIONAL.localizedName(getProject()), "Sendungen",
                "Stückentgelt" + settings2.formatIndex(Hinweis.ZZGL_UMSATZSTEUER),
                "Gewichts- entgelt/kg" + settings2.formatIndex(Hinweis.ZZGL_UMSATZSTEUER),
                "Entgelt" + settings2.formatIndex(Hinweis.ZZGL_UMSATZSTEUER)));
        List<Cell> dataCells;
        // This local calculator shadows the field and is cast to FeeCalculator; it supplies the
        // destinations and the unit prices of the Aufzahlungen row.
        FeeCalculator calculator = (FeeCalculator) mailingData.getAgbVersion().getInfo().findService(ProductType.INFOPOST_INTERNATIONAL.getProductClass());
        for (Region region : CollectionFilters.filter(calculator.getAllowedDestinations(), EnumSet.of(Region.AUFZAHLUNGEN))) {
            // Only destinations with a positive item count get a row; their count goes into sum
            // and their itemBase amount into total.
            int count = this.calculator.itemValue(region);
            if (count > 0) {
                dataCells = new ArrayList<Cell>();
                dataCells.add(new Cell(region.getName(), false));
                sum += count;
                dataCells.add(new Cell(NumberFormatter.formatCount(count), false));
                // The unit-price column shows the discounted price, and the per-kg column shows
                // rebateOf for the region.
                dataCells.add(new Cell(NumberFormatter.formatAmount(this.calculator.discountedPrice(region).getValue()), false));
                dataCells.add(new Cell(NumberFormatter.formatAmount(this.calculator.rebateOf(region).getValue()), false));
                Money amount = this.calculator.itemBase(region);
                total = total.add(amount);
                dataCells.add(new Cell(NumberFormatter.formatAmount(amount.getValue()), false));
                table.addRow(dataCells);
            }
        }
        // When there are free quantities, an extra AUFZAHLUNGEN row shows that quantity, its unit
        // prices from the local FeeCalculator, and largestItem as amount, which is also added to
        // total.
        if (this.calculator.freeQuantity() > 0) {
            Money fallbackAmount = this.calculator.largestItem();
            total = total.add(fallbackAmount);
            Region region = Region.AUFZAHLUNGEN;
            dataCells = new ArrayList<Cell>();
            dataCells.add(new Cell(region.getName(), false));
            dataCells.add(new Cell(NumberFormatter.formatCount(this.calculator.freeQuantity()), false));
            dataCells.add(new Cell(NumberFormatter.formatAmount(calculator.calculatePrice(region, mailingData.getShipmentDefinition().getOptions()).getValue()), false));
            dataCells.add(new Cell(NumberFormatter.formatAmount(calculator.calculateFlatPrice(region).getValue()), false));
            dataCells.add(new Cell(NumberFormatter.formatAmount(fallbackAmount.getValue()), false));
            table.addRow(dataCells);
        }
        // Bold footer: item sum, two blank price cells, total amount, matching the five header
        // columns.
        List<Cell> footer = new ArrayList<Cell>();
        footer.add(new Cell("Summe", true));
        footer.add(new Cell(NumberFormatter.formatCount(sum), true));
        footer.add(new Cell("", true));
        footer.add(new Cell("", true));
        footer.add(new Cell(NumberFormatter.formatAmount(total.getValue()), true));
        table.addRow(footer);
        return table;
    }

    /**
     * A single product row plus a bold footer. Because there is only one data row, each footer sum
     * equals that row's value.
     */
    private PdfTable buildNationalMainTable(boolean inColumn) {
        PdfTable table = createTableStyle(inColumn);
        if (!hasNational()) {
            return table;
        }
        List<String> labels = new ArrayList<String>();
        labels.add("Produkt");
        labels.add("Sendungen");
        // The Aufzahlungen column is added in the header, the row and the footer under the same
        // condition, which keeps all three the same width.
        if (hasAufzahlungen()) {
            labels.add("Aufzahlungen");
        }
        labels.add("Stückentgelt" + settings2.formatIndex(Hinweis.ZZGL_UMSATZSTEUER));
        labels.add("Entgelt" + settings2.formatIndex(Hinweis.ZZGL_UMSATZSTEUER));
        table.setHeader(labels);
        int sum1 = 0;
        int sum2 = 0;
        Money sum3 = Money.ZERO;
        List<Cell> dataCells = new ArrayList<Cell>();
        dataCells.add(new Cell(ProductType.INFOPOST_NATIONAL.localizedName(getProject()), false));
        int count = service.totalValue();
        sum1 += count;
        dataCells.add(new Cell(NumberFormatter.formatCount(count), false));
        if (hasAufzahlungen()) {
            count = service.freeQuantity();
            sum2 += count;
            dataCells.add(new Cell(NumberFormatter.formatCount(count), false));
        }
        // The unit price cell holds either an amount or a note marker; see getStueckentgeltValue.
        dataCells.add(new Cell(getStueckentgeltValue(), false));
        Money amount = service.totalBase();
        sum3 = sum3.add(amount);
        dataCells.add(new Cell(NumberFormatter.formatAmount(amount.getValue()), false));
        table.addRow(dataCells);
        List<Cell> footer = new ArrayList<Cell>();
        footer.add(new Cell("Summe", true));
        footer.add(new Cell(NumberFormatter.formatCount(sum1), true));
        if (hasAufzahlungen()) {
            footer.add(new Cell(NumberFormatter.formatCount(sum2), true));
        }
        footer.add(new Cell("", true));
        footer.add(new Cell(NumberFormatter.formatAmount(sum3.getValue()), true));
        table.addRow(footer);
        return table;
    }

    /**
     * Same heading and rule layout as layoutVariants: heading, 6 down, gray rule, 5 down, then
     * each non-empty table followed by 10.
     */
    private double layoutPorto(double x, double y, PdfTable national, PdfTable international) throws IOException {
        pdf.setFont(Layout.boldFontAlt);
        pdf.drawText(x, y, "Porto");
        y += 6d;
        pdf.setColor(Layout.grayColor);
        pdf.setLineWidth(0.9);
        pdf.drawLine(x, y, 194d, y);
        y += 5d;
        if (!national.isEmpty()) {
            y = national.draw(x, y) + 10d;
        }
        if (!international.isEmpty()) {
            y = international.draw(x, y) + 10d;
        }
        return y;
    }

    /**
     * The header takes every column name of the surcharge model, and the rows are filled from the
     * same model by fillTable.
     */
    private PdfTable buildSurchargeTable(boolean inColumn) {
        SurchargeTableModel model = new SurchargeTableModel(mailingData);
        PdfTable table = createTableStyle(inColumn);
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < model.getColumnCount(); i++) {
            labels.add(model.getColumnName(i));
        }
        table.setHeader(labels);
        return fillTable(table, model);
    }

    private PdfTable buildDiscountTable(boolean inColumn) {
        PostageDiscountModel model = new PostageDiscountModel(mailingData);
        PdfTable table = createTableStyle(inColumn);
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < model.getColumnCount(); i++) {
            labels.add(model.getColumnName(i));
        }
        table.setHeader(labels);
        return fillTable(table, model);
    }

    /**
     * The model's first column name is replaced by "Produkt"; the other names are taken from index
     * 1 onward.
     */
    private PdfTable buildFrankingTable(boolean inColumn) {
        PdfTable table = createTableStyle(inColumn);
        FrankierserviceTableModel model = new FrankierserviceTableModel(mailingData);
        List<String> labels = new ArrayList<String>();
        labels.add("Produkt");
        for (int i = 1; i < model.getColumnCount(); i++) {
            labels.add(model.getColumnName(i));
        }
        table.setHeader(labels);
        return fillTable(table, model);
    }

    /**
     * The headers come in one piece from the cost model, and the rows are filled by fillTable.
     */
    private PdfTable buildOfferPriceTable(boolean inColumn) {
        PdfTable table = createTableStyle(inColumn);
        CostTableModel model = new CostTableModel(mailingData);
        table.setHeader(model.getColumnHeaders());
        return fillTable(table, model);
    }

    // Format label for the shipment info; both labels joined when national and international formats differ
    private String getDimensionLabel() {
        // A format is looked up only for booked product types; null marks a type that is not
        // booked.
        ShipmentFormat national = hasNational() ? mailingData.getFirstShipment().getFormat(ProductType.INFOPOST_NATIONAL) : null;
        ShipmentFormat international = hasInternational() ? mailingData.getFirstShipment().getFormat(ProductType.INFOPOST_INTERNATIONAL) : null;
        String label;
        if (national != null && international == null) {
            label = national.getLabel(ProductType.INFOPOST_NATIONAL);
        } else if (national == null && international != null) {
            label = international.getLabel(ProductType.INFOPOST_INTERNATIONAL);
        } else if (national != null && international != null) {
            // With both products booked, equal formats give a single national label, for example
            // one label instead of the same label twice around a slash.
            if (national.equals(international)) {
                label = national.getLabel(ProductType.INFOPOST_NATIONAL);
            } else {
                label = national.getLabel(ProductType.INFOPOST_NATIONAL) + "/" + international.getLabel(ProductType.INFOPOST_INTERNATIONAL);
            }
        } else {
            // Neither product booked gives an empty label.
            label = "";
        }
        return label;
    }

    private String getPremiumAddressText(ProductOption option) {
        // equals is called on the constant, so a null option also yields the empty string.
        if (ProductOption.PREMIUMADRESS_BASIS.equals(option)) {
            return settings2.formatIndex(Hinweis.PREMIUMADRESS);
        }
        return "";
    }

    private String getStueckentgeltValue() {
        // With variants, the prices differ per insert and appear in the variant table, so this
        // cell shows a note marker instead of an amount.
        if (mailingData.getInserts().hasVariants()) {
            return settings2.formatIndex(Hinweis.STUECKENTGELT_VARIO);
        } else {
            ShippingProject project = new ShippingProject(mailingData);
            // Otherwise one rate is calculated for region DEUTSCHLAND from the first shipment's
            // type, national format and dimensions and all project items, using a new
            // ShippingProject.
            Money money = new CalculatorFactory(project).createRateSource(ProductType.INFOPOST_NATIONAL)
                    .calculate(mailingData.getFirstShipment().getShipmentType(), mailingData.getFirstShipment().getFormat(ProductType.INFOPOST_NATIONAL),
                            project.getAllItems(), Region.DEUTSCHLAND, mailingData.getFirstShipment().getDimensions());
            return NumberFormatter.formatAmount(money.getValue());
        }
    }

    /**
     * Reads the service field, so it only works after initServices has set it.
     */
    private boolean hasAufzahlungen() {
        return service.freeQuantity() > 0;
    }

}
