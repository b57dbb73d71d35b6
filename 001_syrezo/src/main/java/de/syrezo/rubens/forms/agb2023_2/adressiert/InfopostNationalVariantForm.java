/*
 * Builds the national Infopost variant list PDF, optionally limited to one PartialDelivery.
 * writeDocument creates shippingProject and calculatorFactory, then reads four handling and pallet
 * counts from a calculator set to the variant with no insert. It then builds the page format, one
 * row per insert and a total row, and VariantListPage writes them. The row builders select the
 * variant on the calculator and look up quantities with it, so prices and quantities follow the
 * variant. calculatorFactory is set at the start of writeDocument and cleared after writing, so
 * the builders work only inside that call.
 */
package de.syrezo.rubens.forms.agb2023_2.adressiert;

import de.syrezo.quantity.Mass;
import de.syrezo.franking.fee.CalculatorFactory;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.InfopostNationalMenge;
import de.syrezo.franking.fee.InfopostPricing;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.forms.agb2023_2.VariantListPage;
import de.syrezo.rubens.forms.agb2023_2.VariantRow;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductLabelProvider;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.discounts.ShippingProject;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

class InfopostNationalVariantForm extends AbstractAdressiertForm {

	/**
	 * A null value means no variant: getName then adds no suffix, and the page receives false for
	 * its variant flag.
	 */
	private PartialDelivery variant = null;

	InfopostNationalVariantForm(PartialDelivery variant) {
		this.variant = variant;
	}

	/**
	 * Delegates with a null variant, which gives the unrestricted form.
	 */
	InfopostNationalVariantForm() {
		this(null);
	}

	@Override
	protected void writeDocument(OutputStream out) throws PdfException {
		if (mailingData != null) {
			shippingProject = new ShippingProject(mailingData);
			calculatorFactory = new CalculatorFactory(shippingProject);
		}
		// These counts stay 0 when there is no mailing data.
		int countLetters = 0;
		int countPostage = 0;
		int countPallets = 0;
		int countLrPallets = 0;
		if (mailingData != null) {
			InfopostPricing infopost = (InfopostPricing) calculatorFactory
					.createPriceCalculator(ProductType.INFOPOST_NATIONAL);
			// A null insert selects the variant as a whole, so the four counts cover every insert.
			infopost.setSelection(variant, null);
			countLetters = infopost.productQuantity(ProductOption.BEH_LR);
			countPostage = infopost.productQuantity(ProductOption.BEH_PLZ);
			countPallets = infopost.productQuantity(ProductOption.PAL_LZ);
			countLrPallets = infopost.productQuantity(ProductOption.PAL_LR);
		}

		// The counts are passed in the order BEH_PLZ, BEH_LR, PAL_LR, PAL_LZ, which differs from
		// the order they were read above.
		VariantListPage pdf = new VariantListPage(formData, getProject(), getNameLine(), getDate(),
				getPrimaryAddress(), getSecondaryAddress(),
				buildPostageInfo(), buildVariantItems(), buildTotalVariant(), variant != null, getTotalQuantity(),
				isFreimachung(), countPostage, countLetters, countLrPallets, countPallets, isReadOnly());
		pdf.write(out);
		calculatorFactory = null;
	}

	@Override
	public String getName() {
		// With a variant whose display name is "Teil 1", the name ends in " - Teil 1"; without a
		// variant it ends at the closing parenthesis.
		return "Variantenliste - Mengen und Entgelte (" + new ProductLabelProvider().infopostOrDialogName(getProject()) + ")"
				+ (variant != null ? " - " + variant.getDisplayName() : "");
	}

	@Override
	public boolean isEnabled() {
		return mailingData != null && mailingData.getProductSelection().isInfopostNational() && mailingData.getInserts().hasVariants();
	}

	@Override
	public String getHeader() {
		return ProductType.INFOPOST_NATIONAL.localizedName(getProject());
	}

	private ShipmentFormat buildPostageInfo() {
		if (mailingData == null) {
			return null;
		}
		return mailingData.getFirstShipment().getFormat(ProductType.INFOPOST_NATIONAL);
	}

	private List<VariantRow> buildVariantItems() {
		if (mailingData == null) {
			return null;
		}
		InfopostPricing infopostRechner = (InfopostPricing) calculatorFactory
				.createPriceCalculator(ProductType.INFOPOST_NATIONAL);

		List<VariantRow> items = new ArrayList<VariantRow>();
		for (int i = 0; i < mailingData.getInserts().size(); i++) {
			Insert insert = mailingData.getInserts().get(i);

			// The calculator is re-selected for each insert before fillRow reads its totals, fees
			// and product value.
			infopostRechner.setSelection(variant, insert);
			InfopostNationalMenge rubensMenge = (InfopostNationalMenge) mailingData.getQuantities()
					.findMengeWith(ProductType.INFOPOST_NATIONAL, mailingData.getInserts().get(i), variant);

			VariantRow item = new VariantRow();
			item.setName(insert.getName());
			item.setPieceWeight(mailingData.getInserts().get(i).getWeight());
			ShipmentFormat format = mailingData.getInserts().get(i).getFormat(ProductType.INFOPOST_NATIONAL);
			item.setRate(calculatorFactory.createRateSource(ProductType.INFOPOST_NATIONAL).calculate(
					mailingData.getInserts().get(i).getShipmentType(), format, shippingProject.getTariff(), Region.DEUTSCHLAND,
					mailingData.getInserts().get(i).getSize()));
			// The row weight is piece weight times this insert's shipments for the variant.
			fillRow(item, rubensMenge, infopostRechner, mailingData.getInserts().get(i).getWeight()
					.multiply(Integer.valueOf(rubensMenge.getSendungen())));

			items.add(item);
		}

		return items;
	}

	private VariantRow buildTotalVariant() {
		if (mailingData == null) {
			return null;
		}
		InfopostPricing infopostRechner = (InfopostPricing) calculatorFactory
				.createPriceCalculator(ProductType.INFOPOST_NATIONAL);
		// For the total row, the variant is selected with no insert so that the calculator covers
		// all inserts.
		infopostRechner.setSelection(variant, null);

		Mass totalGewicht = Mass.ZERO;
		for (int i = 0; i < mailingData.getInserts().size(); i++) {
			Insert insert = mailingData.getInserts().get(i);
			InfopostNationalMenge rubensMenge = (InfopostNationalMenge) mailingData.getQuantities()
					.findMengeWith(ProductType.INFOPOST_NATIONAL, insert, variant);
			totalGewicht = totalGewicht.add(insert.getWeight().multiply(
					Integer.valueOf(rubensMenge.getSendungen())));
		}

		// The total quantities come from one lookup over all inserts for the variant, not from
		// adding up the rows.
		InfopostNationalMenge rubensMenge = (InfopostNationalMenge) mailingData.getQuantities()
				.findMengesWithOption(ProductType.INFOPOST_NATIONAL, mailingData.getInserts(), variant);
		VariantRow item = new VariantRow();
		fillRow(item, rubensMenge, infopostRechner, totalGewicht);
		return item;
	}

	/**
	 * Maps behPlz to postcodeCount, behLr to leitregionCount, palLr to restCount and palLz to
	 * leitzoneCount, and sets the discount from getAllFees.
	 */
	private void fillRow(VariantRow item, InfopostNationalMenge rubensMenge,
			InfopostPricing rechner, Mass gewicht) {
		item.setSendungen(rubensMenge.getSendungen());
		item.setPostage(rubensMenge.getVatCount());
		item.setBasePrice(rechner.totalBase());
		item.setPostcodeCount(rubensMenge.getBehPlz());
		item.setLeitregionCount(rubensMenge.getBehLr());
		item.setRestCount(rubensMenge.getPalLr());
		item.setLeitzoneCount(rubensMenge.getPalLz());
		item.setDiscount(rechner.getAllFees());
		// The charge is set only for DV_FREIMACHUNG postage; otherwise the row keeps its default.
		if (getFreimachungOption() != null) {
			item.setFreimachungCharge(rechner.productValue(getFreimachungOption()));
		}

		item.setTotalWeight(gewicht);
	}

	private ProductOption getFreimachungOption() {
		if (mailingData != null && mailingData.getPostage().getType() == Franking.DV_FREIMACHUNG) {
			return ProductOption.DV_FREIMACHUNG;
		}
		return null;
	}

	private int getTotalQuantity() {
		if (mailingData == null) {
			return 0;
		}
		// This lookup takes no variant, so the total covers the whole product.
		return mailingData.getQuantities().getTotalQuantity(ProductType.INFOPOST_NATIONAL).getSendungen();
	}

	private boolean isFreimachung() {
		return mailingData != null && Franking.DV_FREIMACHUNG == mailingData.getPostage().getType();
	}
}
