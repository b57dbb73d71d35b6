/*
 * Transfers the international kilotarif letter order into the project. The code's reader entry
 * gives the region, which is checked for service availability. The quantity record of the
 * project's first shipment then gets count, weight, rate and single-weight-class flag.
 * applyProductFees turns every package entry with the same code into option quantities on a
 * LetterProject, using only products of the kilotarif group that replace the code's standard
 * entry.
 */
package de.syrezo.rubens.project.consignment;

import ca.odell.glazedlists.matchers.Matcher;

import de.syrezo.am.client.ClientException;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.Region;
import de.syrezo.pricing.kilotarif.BriefKilotarifMenge;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ordersync.PostalProduct;
import de.syrezo.rubens.project.ordersync.ShipmentGroup;
import de.syrezo.rubens.project.conversion.ItemEntry;
import de.syrezo.rubens.project.conversion.PostageOrderReader;
import de.syrezo.rubens.project.kilotarif.international.order.LetterProject;
import de.syrezo.rubens.util.collection.CollectionFilters;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Iterator;

public class KilotarifPriceStep implements OrderStep {

    /**
     * Set at the start of apply and read by applyProductFees, so that method only works after
     * apply has stored the project.
     */
    private MailingProject order;

    @Override
    public void apply(final ShipmentGroup shipOrder, final MailingProject project) throws ClientException {
        order = project;

        final PostageOrderReader reader = KilotarifLookup.getReader(shipOrder);

        final BigDecimal code = KilotarifLookup.getCode(shipOrder);

        final Region region = reader.getEntry(code).getRegion();

        ServiceDateValidator.validateService(project, ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL, region);

        // The quantity record is looked up for the project's first shipment only.
        final BriefKilotarifMenge menge = (BriefKilotarifMenge) project.getQuantities().findMengeFor(
                    ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL, project.getFirstShipment(), region);

        final int count = reader.getCountFor(code);
        final int weightClass = reader.getWeightClass(code);

        menge.setCount(count);
        menge.setWeight(reader.getOption(code));
        menge.setShippingSchedule(reader.getRate(code));
        // True when the count equals the reader's weight-class value.
        menge.setSingleWeightClass(count == weightClass);

        applyProductFees(reader, code);
    }

    private void applyProductFees(final PostageOrderReader reader, final BigDecimal code) throws ClientException {
        final LetterProject brief = new LetterProject(order);

        final PostalProduct standardShipment = reader.getEntry(code);

        // Keeps package entries whose key equals the code by compareTo, so keys such as 1.0 and
        // 1.00 both match.
        for (final Iterator it = CollectionFilters.filter(reader.getAllPackages(), new Matcher<ItemEntry>() {

                public boolean matchesCode(final ItemEntry e) {
                    return code.compareTo(e.getKey()) == 0;
                }

                @Override
                public boolean matches(final ItemEntry e) {
                    return matchesCode(e);
                }
            }).iterator(); it.hasNext();) {
            final ItemEntry e = (ItemEntry) it.next();

            // Only products of the kilotarif group that carry the entry's product number are kept;
            // an empty result aborts the import.
            final Collection<PostalProduct> productList = CollectionFilters.filter(PostalProduct.getByCode(e.getProductNumber()),
                    new Matcher<PostalProduct>() {

                        public boolean matchesGroup(final PostalProduct product) {
                            return ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL.equals(product.getGroup());
                        }

                        @Override
                        public boolean matches(final PostalProduct e) {
                            return matchesGroup(e);
                        }
                    });

            if (productList.isEmpty()) {
                throw new ClientException(MessageFormat.format("Die Produktnummer {0} wird bei {1} nicht unterstützt.", e.getProductNumber(),
                              ProductType.INFOPOST_INTERNATIONAL));
            }

            for (final Iterator pit = productList.iterator(); pit.hasNext();) {
                final PostalProduct foundProduct = (PostalProduct) pit.next();
                // Only products that replace the code's standard entry and carry an option set
                // that option's shipments to the entry quantity; the others are skipped without
                // error.
                if (foundProduct.isReplacementFor(standardShipment)) {
                    final ProductOption option = foundProduct.getOption();
                    if (option != null) {
                        brief.setSendungen(option, e.getQuantity());
                    }
                }
            }
        }
    }
}
