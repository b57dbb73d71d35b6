/*
 * Builds a four-column, read-only table of the surcharges and extra services for an order,
 * followed by a sum row. The constructor first computes postage for two product types into
 * productsByType. buildRows then gathers the options of the order's selected products and keeps
 * one row per option whose total is not zero. Cells are recalculated on each getValueAt from the
 * cached postage and the live order, and the sum row adds up the kept rows' totals. isEmpty is
 * true when no option row survived the filter.
 */
package de.syrezo.rubens.project.delivery;

import de.syrezo.booking.Order;
import de.syrezo.postage.catalog.Consignment;
import de.syrezo.postage.booking.catalog.model.InfopostPostage;
import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.postage.booking.catalog.model.PostageSet;
import de.syrezo.postage.catalog.SingleMailingPostage;
import de.syrezo.postage.ProductFeeTable;
import de.syrezo.postage.fees.Postage;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.core.CountryCodes;
import de.syrezo.rubens.core.Formats;
import de.syrezo.rubens.core.LocalizedItem;
import de.syrezo.rubens.core.TextUtil;
import de.syrezo.rubens.forms.FootnoteRegistry;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductOption;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShippingCostTableModel
    extends EmptyAwareTableModel
{

    private static final int COL_NAME = 0,
                             COL_COUNT = 1,
                             COL_UNIT_PRICE = 2,
                             COL_TOTAL = 3;


    /**
     * Read again for every cell, so later changes to the selected products affect counts and
     * prices but not which rows exist.
     */
    private transient final Order order;

    private transient final List<CellSupplier> rows = new ArrayList<CellSupplier>();
    private transient CellSupplier totalRow;


    /**
     * Holds entries for just two product types, INFOPOST_NATIONAL and KATALOGEINZELVERSAND. Any
     * other selected product has no entry and is skipped in every loop below.
     */
    private final transient Map<ProductType,Postage> productsByType =
                                        new EnumMap<ProductType,Postage>(ProductType.class);


    public ShippingCostTableModel(final Order order)
    {
        this.order = order;

        this.buildFees();
        this.buildRows();
    }

    @Override
    public int getRowCount()
    {
        // The extra last index, rows.size(), is answered by totalRow in getValueAt.
        return rows.size() + 1;  // plus row for fee sum
    }

    @Override
    public int getColumnCount()
    {
        return 4;
    }

    @Override
    public String getColumnName(int index) {
        switch (index) {
        case COL_COUNT:
            return "Anzahl";
        case COL_UNIT_PRICE:
            return "Stückentgelt" + FootnoteRegistry.getInstance().formatNumber(FootnoteRegistry.Footnote.ZZGL_UMSATZSTEUER);
        case COL_TOTAL:
            return "Entgelt" + FootnoteRegistry.getInstance().formatNumber(FootnoteRegistry.Footnote.ZZGL_UMSATZSTEUER);
        case COL_NAME:
        default:
            return "Zuschläge und Zusatzleistungen";
        }
    }

    @Override
    public Object getValueAt(final int row, final int column)
    {
        if (row == rows.size()) {
            return totalRow.getValue(column);
        }
        else {
            return rows.get(row).getValue(column);
        }
    }

    private void buildFees()
    {
        PostageSet fees = new PostageSet(order);

        // Each postage object is calculated once here, and every cell reads from these cached
        // results. The casts expect PostageSet to return these subclasses.
        final InfopostPostage infopost = (InfopostPostage) fees.getPostage(ProductType.INFOPOST_NATIONAL);
        infopost.calculate(null, null);
        productsByType.put(ProductType.INFOPOST_NATIONAL, infopost);

        final SingleMailingPostage shipment = (SingleMailingPostage) fees.getPostage(ProductType.KATALOGEINZELVERSAND);
        shipment.calculateSingle((Consignment) null);
        productsByType.put(ProductType.KATALOGEINZELVERSAND, shipment);
    }

    private void buildRows()
    {
        // A linked set removes options shared by both products while keeping first-seen order:
        // surcharges before extra services, for each product in selection order.
        Set<ProductOption> services = new LinkedHashSet<ProductOption>();

        for (ProductType product : order.getProducts().getSelected())
        {
            Postage fee = this.productsByType.get(product);
            if (fee == null) continue;

            services.addAll(fee.getSurcharges());
            services.addAll(fee.getExtraServices());
        }


        for (ProductOption service : services)
        {
            CellSupplier row = new ShippingCostRow(service);
            // The filter uses the total at build time. COL_TOTAL returns a Money, so it can be
            // compared with Money.ZERO.
            if ( !Money.ZERO.equals(row.getValue(COL_TOTAL))) rows.add(row);
        }


        this.totalRow = new CellSupplier()
        {
            @Override
            public Object getValue(int column)
            {
                switch (column)
                {
                case COL_NAME:
                    return TextUtil.boldHtml("Summe");
                case COL_COUNT:
                case COL_UNIT_PRICE:
                    return "";
                case COL_TOTAL:
                {
                    Money total = Money.ofCents(0L);
                    for (CellSupplier row : rows)
                    {
                        // Works because option rows return a raw Money for COL_TOTAL. Only this
                        // sum row formats its result as bold text.
                        total = total.add((Money) row.getValue(COL_TOTAL));
                    }

                    return TextUtil.boldHtml( Formats.formatValue(total));
                }
                default:
                    return null;
                }
            }
        };
    }


    @Override
    public boolean isEmpty()
    {
        return rows.isEmpty();
    }




    private interface CellSupplier
    {
        public Object getValue(final int colNumber);
    }



    private class ShippingCostRow implements CellSupplier
    {
        private final ProductOption service;

        public ShippingCostRow(final ProductOption service)
        {
            this.service = service;
        }

        @Override
        public Object getValue(final int column)
        {
            switch (column)
            {
            case COL_NAME:
            {
                return service.format(order.getConfig());
            }
            case COL_COUNT:
            {
                // Adds the option's count across all cached products that include it. For example,
                // 100 Infopost items and 20 single mailings give 120.
                int count = 0;

                for (ProductType product : order.getProducts().getSelected())
                {
                    Postage fee = productsByType.get(product);
                    if (fee == null || !fee.getFeatures().contains(service) ) continue;
                    count += fee.getCount(service);
                }

                return Formats.formatInteger((long) count);
            }
            case COL_UNIT_PRICE:
            {
                // Takes the first non-zero price found and returns "--" as soon as another
                // product's price differs. For example, 0.05 and 0.05 show 0.05, while 0.05 and
                // 0.07 show "--". A zero price after 0.05 also gives "--", but 0 followed by 0.05
                // shows 0.05.
                Money unitPrice = Money.ZERO;

                for (ProductType product : order.getProducts().getSelected())
                {
                    Postage fee = productsByType.get(product);
                    if (fee == null  ||  !fee.getFeatures().contains(service)) continue;


                    // For pickup with both domestic and foreign pickup deliveries, shows the
                    // per-pallet fees as "domestic/foreign". It returns at the first product that
                    // includes the option.
                    if (ProductOption.ABHOLUNG.equals(service)  &&  hasMixedCodAccounts())
                    {
                        // The fee table is found through the AgbVersion constant that has the same
                        // name as the order's config constant.
                        ProductFeeTable feeTbl = AgbVersion.valueOf(order.getConfig().name()).getInfo().getRegion();
                        return MessageFormat.format("{0}/{1}",
                                Formats.formatValue(feeTbl.getFee(de.syrezo.postage.ProductType.ABHOLUNG_PRO_PALETTE)),
                                Formats.formatValue(feeTbl.getFee(de.syrezo.postage.ProductType.ABHOLUNG_PRO_PALETTE_AUSLAND)));
                    }

                    Money productUnitPrice = fee.getUnitPrice(service);
                    if ( !productUnitPrice.equals(unitPrice) )
                    {
                        if (unitPrice.equals(Money.ZERO))
                        {
                            unitPrice = productUnitPrice;
                            continue;
                        }

                        return "--"; // unit prices differ between products
                    }
                }

                return Formats.formatValue(unitPrice);
            }
            case COL_TOTAL:
            {
                Money total = Money.ofCents(0L);

                for (ProductType product : order.getProducts().getSelected())
                {
                    Postage fee = productsByType.get(product);
                    if (fee == null  ||  !fee.getFeatures().contains(service)) continue;

                    total = total.add(fee.getTotal(service));
                }

                return total;
            }
            default:
                return null;
            }
        }
    }

    /**
     * True when the pickup part deliveries include both kinds, those whose country is the default
     * country and those whose country is not. A missing country counts as non-default, and
     * deliveries that are not pickups are ignored. Comparing each pickup with the previous one is
     * enough, because any mix has at least one neighbouring pair that differs.
     */
    private boolean hasMixedCodAccounts()
    {
        if (order.hasPartDeliveries())
        {
            // Null means no pickup delivery has been seen yet.
            Boolean lastWasKT = null;

            for (Iterator<?> iterator = order.getPartDeliveries().iterator(); iterator.hasNext();)
            {
                PartDelivery delivery = (PartDelivery) iterator.next();
                if ( !delivery.getPostOrder().isAbholung()) continue;

                LocalizedItem item = delivery.getPostOrder().getCountry();
                boolean isKT = item != null  &&  CountryCodes.getInstance().isDefault( item.getKey() );
                if (lastWasKT != null  &&  lastWasKT != isKT)
                {
                    return true;
                }

                lastWasKT = isKT;
            }
        }

        return false;
    }

}
