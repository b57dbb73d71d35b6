/*
 * Extends the fee table with postage-service rows for national Infopost, single catalogue mailing
 * and international Infopost. A cell the parent model fills is returned as it is. Only where the
 * parent yields null do rows 2, 3 and 4 supply a name, a formatted piece count and a formatted
 * fee. The same per-product sums feed the overall fee and shipment totals. The national and
 * catalogue figures are recomputed over every part delivery on each call, by running the shared
 * postage object's calculate before its count or total is read.
 */
package de.syrezo.rubens.project.additionalservices;

import de.syrezo.booking.Order;
import de.syrezo.postage.booking.catalog.model.InfopostPostage;
import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.postage.booking.catalog.model.PostageSet;
import de.syrezo.postage.catalog.SingleMailingPostage;
import de.syrezo.postage.fees.Postage;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.core.Formats;
import de.syrezo.rubens.project.KreativInfo;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductOption;

public class PostageTableModel extends FeeTableModel {

	private static final int ROW_SERVICE_THREE = 3;

	private static final int ROW_SERVICE_TWO = 2;

	private static final int ROW_SERVICE_FOUR = 4;

	/**
	 * Supplies the option, product and product-line names for the label column of rows 2 and 4.
	 */
	private final KreativInfo formatter = new KreativInfo();

	private final Order context;

	private final InfopostPostage nationalProduct;

	private final SingleMailingPostage catalogProduct;

	private final Postage internationalProduct;

	/**
	 * Set once in the constructor, so later changes to the order's products do not change the row
	 * count.
	 */
	private final boolean hasInternational;

	public PostageTableModel(final Order context) {
		super(context);
		this.context = context;
		// Each product gets its own PostageSet. The casts throw ClassCastException if the set
		// returns another Postage type for that product.
		nationalProduct = (InfopostPostage) new PostageSet(context)
				.getPostage(ProductType.INFOPOST_NATIONAL);
		catalogProduct = (SingleMailingPostage) new PostageSet(context)
				.getPostage(ProductType.KATALOGEINZELVERSAND);
		internationalProduct = new PostageSet(context).getPostage(ProductType.INFOPOST_INTERNATIONAL);
		hasInternational = context.getProducts().contains(ProductType.INFOPOST_INTERNATIONAL);
	}

	@Override
	public int getRowCount() {
		if (hasInternational) {
			return 6;
		}

		return 5;
	}

	@Override
	public Object getValueAt(final int rowIndex, final int columnIndex) {
		// The parent's cells take priority, and a non-null value there means this model adds
		// nothing for that cell.
		final Object extraService = super.getValueAt(rowIndex, columnIndex);
		if (extraService != null) {
			return extraService;
		}

		switch (rowIndex) {
		case ROW_SERVICE_TWO:
			return getNationalValue(columnIndex);
		case ROW_SERVICE_THREE:
			return getCatalogValue(columnIndex);
		case ROW_SERVICE_FOUR:
			return getInternationalValue(columnIndex);
		default:
			break;
		}
		// Rows other than 2 to 4 yield null, as do columns other than 0 to 2 in the helpers below.
		return null;
	}

	@Override
	protected Money getTotalFee() {
		// Starts at Money.ZERO and adds the parent's fee total and the three postage-service fee
		// sums.
		return Money.ZERO.add(super.getTotalFee()) //
				.add(nationalFees()) //
				.add(catalogFees()) //
				.add(internationalFees());
	}

	@Override
	protected int getTotalShipments() {
		// Combines the counts the same way getTotalFee combines the fees. It uses plain int
		// addition, which wraps on overflow.
		return 0 + super.getTotalShipments() + nationalPostageTotal() + catalogPostageTotal()
				+ internationalPostageTotal();
	}

	private Object getCatalogValue(final int columnIndex) {
		switch (columnIndex) {
		case 0:
			return "Frankierservice Katalogeinzelversand";
		case 1:
			return Formats.formatInteger(catalogPostageTotal());
		case 2:
			return Formats.formatValue(catalogFees());
		default:
			break;
		}
		return null;
	}

	private Object getNationalValue(final int columnIndex) {
		switch (columnIndex) {
		case 0:
			// The label joins the option name and the product name with one space, and both are
			// resolved against the order's config.
			return formatter.getFeatureName(ProductOption.FRANKIERSERVICE, context.getConfig()) + " "
					+ formatter.getProductName(ProductType.INFOPOST_NATIONAL, context.getConfig());
		case 1:
			return Formats.formatInteger(nationalPostageTotal());
		case 2:
			return Formats.formatValue(nationalFees());
		default:
			break;
		}
		return null;
	}

	private Object getInternationalValue(final int columnIndex) {
		switch (columnIndex) {
		case 0:
			return "Frankierservice " + formatter.getProductLineName(context.getConfig())
					+ " International";
		case 1:
			return Formats.formatInteger(internationalPostageTotal());
		case 2:
			return Formats.formatValue(internationalFees());
		default:
			break;
		}
		return null;
	}

	private int catalogPostageTotal() {
		int totalPostage = 0;
		// FRANKIERSERVICE takes precedence over FRANKIERSERVICE_PWZ, and a delivery with neither
		// adds nothing. For example, one delivery with 1000 FRANKIERSERVICE pieces and one with
		// 500 PWZ pieces give 1500.
		for (final PartDelivery delivery : context.getPartDeliveries()) {
			// calculate loads this delivery into the shared catalogProduct, so its features and
			// count must be read before the next delivery is calculated.
			catalogProduct.calculate(delivery, null);

			// accumulate postage
			if (catalogProduct.getFeatures().contains(ProductOption.FRANKIERSERVICE)) {
				totalPostage += catalogProduct.getCount(ProductOption.FRANKIERSERVICE);
			} else if (catalogProduct.getFeatures().contains(ProductOption.FRANKIERSERVICE_PWZ)) {
				totalPostage += catalogProduct.getCount(ProductOption.FRANKIERSERVICE_PWZ);
			}
		}

		return totalPostage;
	}

	/**
	 * Picks the option for each delivery in the same way as catalogPostageTotal, but adds money
	 * totals. An order with no part deliveries gives Money.ZERO.
	 */
	private Money catalogFees() {
		Money total = Money.ZERO;
		for (final PartDelivery delivery : context.getPartDeliveries()) {
			catalogProduct.calculate(delivery, null);

			if (catalogProduct.getFeatures().contains(ProductOption.FRANKIERSERVICE)) {
				total = total.add(catalogProduct.getTotal(ProductOption.FRANKIERSERVICE));
			} else if (catalogProduct.getFeatures().contains(ProductOption.FRANKIERSERVICE_PWZ)) {
				total = total.add(catalogProduct.getTotal(ProductOption.FRANKIERSERVICE_PWZ));
			}
		}

		return total;
	}

	/**
	 * Same per-delivery scheme as the catalogue sums, using the national Infopost postage object.
	 */
	private int nationalPostageTotal() {
		int totalPostage = 0;
		for (final PartDelivery delivery : context.getPartDeliveries()) {
			nationalProduct.calculate(delivery, null);

			// accumulate postage
			if (nationalProduct.getFeatures().contains(ProductOption.FRANKIERSERVICE)) {
				totalPostage += nationalProduct.getCount(ProductOption.FRANKIERSERVICE);
			} else if (nationalProduct.getFeatures().contains(ProductOption.FRANKIERSERVICE_PWZ)) {
				totalPostage += nationalProduct.getCount(ProductOption.FRANKIERSERVICE_PWZ);
			}
		}

		return totalPostage;
	}

	private Money nationalFees() {
		Money total = Money.ZERO;
		for (final PartDelivery delivery : context.getPartDeliveries()) {
			nationalProduct.calculate(delivery, null);

			// accumulate postage
			if (nationalProduct.getFeatures().contains(ProductOption.FRANKIERSERVICE)) {
				total = total.add(nationalProduct.getTotal(ProductOption.FRANKIERSERVICE));
			} else if (nationalProduct.getFeatures().contains(ProductOption.FRANKIERSERVICE_PWZ)) {
				total = total.add(nationalProduct.getTotal(ProductOption.FRANKIERSERVICE_PWZ));
			}
		}

		return total;
	}

	/**
	 * Not summed per part delivery: the quantity comes from the Postage built for the
	 * whole order.
	 */
	private int internationalPostageTotal() {
		return internationalProduct.getCount(ProductOption.FRANKIERSERVICE);
	}

	private Money internationalFees() {
		// Like the count, this is read straight from the order-wide Postage, with no calculate
		// call in this class.
		return internationalProduct.getTotal(ProductOption.FRANKIERSERVICE);
	}

}
