package de.syrezo.rubens.forms.agb2024.adressiert;

import de.syrezo.franking.fee.CalculatorFactory;
import de.syrezo.franking.fee.InfopostNationalMenge;
import de.syrezo.franking.fee.InfopostPricing;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.forms.agb2024.VariantListForm;
import de.syrezo.rubens.forms.agb2024.VariantRow;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductLabelProvider;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.discounts.ShippingProject;
import de.syrezo.quantity.Mass;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the Infopost national variant list: one row per insert plus a totals row, optionally
 * limited to a single partial delivery.
 */
class VariantListNationalForm extends FormBase {

	private PartialDelivery variant = null;

	/**
	 * A null variant leaves the title without a delivery suffix and passes false to
	 * VariantListForm as the per-delivery flag.
	 */
	VariantListNationalForm(PartialDelivery variant) {
		this.variant = variant;
	}

	VariantListNationalForm() {
		this(null);
	}

	@Override
	protected void writeDocument(OutputStream document) throws PdfException {
		// The project and factory are rebuilt from the current mailing data on each write. buildRows and
		// buildTotals use the factory, so this must run before them. Without mailing data both helpers
		// return null before they reach the factory.
		if (mailingData != null) {
			shippingProject = new ShippingProject(mailingData);
			factory = new CalculatorFactory(shippingProject);
		}
		// These quantities stay 0 when there is no mailing data.
		int behLr = 0;
		int behPlz = 0;
		int palLz = 0;
		int palLr = 0;
		if (mailingData != null) {
			@SuppressWarnings("resource")
			InfopostPricing calculator = (InfopostPricing) factory
					.createPriceCalculator(ProductType.INFOPOST_NATIONAL);
			// The selection is set without an insert before the option quantities are read.
			calculator.setSelection(variant, null);
			behLr = calculator.productQuantity(ProductOption.BEH_LR);
			behPlz = calculator.productQuantity(ProductOption.BEH_PLZ);
			palLz = calculator.productQuantity(ProductOption.PAL_LZ);
			palLr = calculator.productQuantity(ProductOption.PAL_LR);
		}
		// The quantities go in as behPlz, behLr, palLr, palLz, not in the order they were read.
		// This order must match the VariantListForm constructor.
		new VariantListForm(formData, getProject(), getOrderNumber(), getDate(), getAddressLine1(), getAddressLine2(),
				findPriceTable(), buildRows(), buildTotals(), variant != null, getItemCount(), isFreimachung(), behPlz,
				behLr, palLr, palLz, isReadOnly()).write(document);
		// The factory is not kept between writes. Calling buildRows or buildTotals outside writeTo
		// with mailing data set would find it null.
		factory = null;
	}

	@Override
	public String getTitle() {
		ProductLabelProvider names = new ProductLabelProvider();
		return "Variantenliste - Mengen und Entgelte (" + names.infopostOrDialogName(getProject()) + ")"
				+ (variant != null ? " - " + variant.getDisplayName() : "");
	}

	@Override
	public boolean isAvailable() {
		// Available only with mailing data, Infopost national selected and at least one insert.
		return mailingData != null && mailingData.getProductSelection().isInfopostNational() && !mailingData.getInserts().isEmpty();
	}

	@Override
	public String getHeader() {
		return ProductType.INFOPOST_NATIONAL.localizedName(getProject());
	}

	private ShipmentFormat findPriceTable() {
		if (mailingData == null) {
			return null;
		}
		return mailingData.getFirstShipment().getFormat(ProductType.INFOPOST_NATIONAL);
	}

	/**
	 * One row per insert, in insert order. Each row's weight is the piece weight times the
	 * shipment count, e.g. 20 g × 5000 = 100 kg.
	 */
	private List<VariantRow> buildRows() {
		if (mailingData == null) {
			return null;
		}
		@SuppressWarnings("resource")
		InfopostPricing calculator = (InfopostPricing) factory.createPriceCalculator(ProductType.INFOPOST_NATIONAL);
		List<VariantRow> rows = new ArrayList<>();
		for (int i = 0; i < mailingData.getInserts().size(); ++i) {
			Insert insert = mailingData.getInserts().get(i);
			// The calculator must point at this insert before fillSummary reads its net price and
			// fees.
			calculator.setSelection(this.variant, insert);
			// The calculation for INFOPOST_NATIONAL must return an InfopostNationalMenge, or this
			// cast throws.
			InfopostNationalMenge quantity = (InfopostNationalMenge) mailingData.getQuantities()
					.findMengeWith(ProductType.INFOPOST_NATIONAL, mailingData.getInserts().get(i), variant);
			VariantRow row = new VariantRow();
			row.setVariantCode(insert.getDisplayName());
			row.setShipmentWeight(insert.getSize().getWeight());
			ShipmentFormat format = insert.getFormat(ProductType.INFOPOST_NATIONAL);
			// The base price is the single-piece price for Germany, taken from the insert's own
			// format and size.
			row.setBasePrice(factory.createRateSource(ProductType.INFOPOST_NATIONAL).calculate(insert.getShipmentType(), format, shippingProject.getTariff(), Region.DEUTSCHLAND, insert.getSize()));
			fillSummary(row, quantity, calculator, insert.getSize().getWeight().multiply(quantity.getSendungen()));
			rows.add(row);
		}
		return rows;
	}

	/**
	 * Totals row. Quantities come from calculateTotal, but the weight is summed per insert, e.g.
	 * 2000 × 20 g + 1000 × 50 g = 90 kg. With no inserts the weight stays zero.
	 */
	private VariantRow buildTotals() {
		if (mailingData == null) {
			return null;
		}
		@SuppressWarnings("resource")
		InfopostPricing calculator = (InfopostPricing) factory.createPriceCalculator(ProductType.INFOPOST_NATIONAL);
		// No insert is selected, so the calculator prices the whole variant.
		calculator.setSelection(this.variant, null);
		Mass weight = Mass.ZERO;
		for (int i = 0; i < mailingData.getInserts().size(); ++i) {
			Insert insert = mailingData.getInserts().get(i);
			InfopostNationalMenge quantity = (InfopostNationalMenge) mailingData.getQuantities()
					.findMengeWith(ProductType.INFOPOST_NATIONAL, insert, variant);
	        weight = weight.add(insert.getSize().getWeight().multiply(quantity.getSendungen()));
		}
		InfopostNationalMenge quantity = (InfopostNationalMenge) mailingData.getQuantities()
				.findMengesWithOption(ProductType.INFOPOST_NATIONAL, mailingData.getInserts(), variant);
		VariantRow row = new VariantRow();
		fillSummary(row, quantity, calculator, weight);
		return row;
	}

	/**
	 * The four bundle and pallet counts come from the quantities, the freight price from
	 * calculator.getAllFees, and the total weight is always the weight argument.
	 */
	private void fillSummary(VariantRow row, InfopostNationalMenge products, InfopostPricing calculator, Mass weight) {
		row.setShipmentCount(products.getSendungen());
		row.setExtraCount(products.getVatCount());
		row.setNetPrice(calculator.totalBase());
		row.setQuantityTo(products.getBehLr());
		row.setQuantityFrom(products.getBehPlz());
		row.setRangeEnd(products.getPalLz());
		row.setRangeStart(products.getPalLr());
		row.setFreightPrice(calculator.getAllFees());
		// The reduction price is set only under DV-Freimachung.
		if (getDvOption() != null) {
			row.setReductionPrice(calculator.productValue(getDvOption()));
		}
		row.setTotalWeight(weight);
	}

	/**
	 * Returns null without mailing data and for any postage type other than DV_FREIMACHUNG.
	 */
	private ProductOption getDvOption() {
		if (mailingData == null) {
			return null;
		}
		if (mailingData.getPostage().getType() == Franking.DV_FREIMACHUNG) {
			return ProductOption.DV_FREIMACHUNG;
		} else {
			return null;
		}
	}

	/**
	 * 0 when there is no mailing data.
	 */
	private int getItemCount() {
		if (mailingData == null) {
			return 0;
		}
		return mailingData.getQuantities().getTotalQuantity(ProductType.INFOPOST_NATIONAL).getSendungen();
	}

	private boolean isFreimachung() {
		return mailingData != null && Franking.DV_FREIMACHUNG == mailingData.getPostage().getType();
	}
}
