package de.syrezo.rubens.forms.agb2024.adressiert;

import de.syrezo.shipping.summary.ShippingSummary;
import de.syrezo.core.model.mailing.calc.impl.ShippingCalculation;
import de.syrezo.core.model.mailing.types.EnvelopeFormat;
import de.syrezo.franking.fee.Region;
import de.syrezo.tariff.ShippingRules;
import de.syrezo.rubens.pdf.FormException;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.ArticleSection;
import de.syrezo.rubens.forms.ContentSection;
import de.syrezo.rubens.forms.DeliverySection;
import de.syrezo.rubens.forms.DispatchSection;
import de.syrezo.rubens.forms.HeaderSection;
import de.syrezo.rubens.forms.OrderSection;
import de.syrezo.rubens.forms.PaymentSection;
import de.syrezo.rubens.forms.ProductTypeSection;
import de.syrezo.rubens.forms.QuantitySection;
import de.syrezo.rubens.forms.RecipientSection;
import de.syrezo.rubens.forms.SenderSection;
import de.syrezo.rubens.forms.SignatureSection;
import de.syrezo.rubens.forms.ThirdPartySection;
import de.syrezo.rubens.forms.WeightSection;
import de.syrezo.rubens.forms.agb2024.documents.lists.DropOffListDocument;
import de.syrezo.rubens.forms.agb2024.documents.lists.FeatureSection;
import de.syrezo.rubens.forms.agb2024.documents.lists.PriceSection;
import de.syrezo.rubens.forms.agb2024.documents.lists.RemarksSection;
import de.syrezo.rubens.forms.agb2024.documents.lists.ServiceCodeSection;
import de.syrezo.rubens.forms.agb2024.documents.lists.SurchargeSection;
import de.syrezo.rubens.forms.table.BillingPage;
import de.syrezo.rubens.forms.table.Column;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;

import java.io.OutputStream;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class DropOffListInternational extends PostageFormularBase {

	ShippingCalculation calculation;

	/**
	 * Every page of this list is headed with the international product name.
	 */
	@Override
	public String getHeader() {
		return ProductType.INFOPOST_INTERNATIONAL.localizedName(getProject());
	}

	@Override
	public String getName() {
		return "Einlieferungsliste "+ ProductType.INFOPOST_INTERNATIONAL.localizedName(getProject());
	}

	@Override
	public boolean isValid() {
		// Offered only when international mail is an allowed product.
		return mailingData != null && mailingData.getProducts().isProductAllowed(ProductType.INFOPOST_INTERNATIONAL);
	}

	@Override
	public void writeDocument(OutputStream stream) throws FormException {
		DropOffListDocument form = (DropOffListDocument) getFormDocument();
		form.setSettings(getSettings());

		fillHeader(form.require(HeaderSection.class));

		Party senderParty = getSenderParty();
		Party recipientParty = getRecipientParty();
		Party paymentParty = getPaymentParty();

		// Without mailing data, calculation stays null and the sections that depend on it stay
		// empty.
		if (mailingData != null) {
			calculation = new ShippingCalculation(mailingData);
		}

		fillSender(form.require(SenderSection.class));

		// An absent sender counts as differing, so the recipient block is filled.
		if (senderParty == null || !senderParty.equals(recipientParty)) {
			fillRecipient(form.require(RecipientSection.class));
		}

		// only when the paying party differs from both sender and recipient
		if ((senderParty == null || !senderParty.equals(paymentParty))
				&& (recipientParty == null || !recipientParty.equals(paymentParty))) {
			fillThirdParty(form.require(ThirdPartySection.class));
		}

		fillOrder(form.require(OrderSection.class));

		fillContent(form.require(ContentSection.class));

		fillDispatch(form.require(DispatchSection.class));

		fillArticle(form.require(ArticleSection.class), ProductType.INFOPOST_INTERNATIONAL);

		fillPaymentMethod(form.require(PaymentSection.class));

		fillDelivery(form.require(DeliverySection.class));

		fillSignature(form.require(SignatureSection.class));

		fillQuantities(form.require(QuantitySection.class), form.require(WeightSection.class), calculation);

		fillServiceCodes(form.require(ServiceCodeSection.class));

		fillFeatures(form.require(FeatureSection.class));

		fillFormData(form.require(SurchargeSection.class));

		fillProductType(ProductType.INFOPOST_INTERNATIONAL, form.require(ProductTypeSection.class));

		fillRemarks(form.require(RemarksSection.class));

		// Outside writeDocument, getSummary returns null until the next call.
		this.calculation = null;

		form.writeTo(stream);
	}

	@Override
	ShippingSummary getSummary() {
		return calculation;
	}

	private void fillFormData(SurchargeSection form) {
		if (mailingData != null) {
			// Same section object, cast to fill its base price fields first.
			fillPrices((PriceSection) form);
			// Rate and surcharge appear only with active surcharges; the totals below are always
			// written.
			if (calculation.getSurcharges().isActive()) {
				form.setRate(calculation.getRateTableValue());

				form.setSurcharge(formatDecimal(calculation.getSurcharges(), new boolean[]{false}));
			}
			form.setTotalWeight(formatDecimal(calculation.getTotalWeight(), new boolean[]{false}));
			form.setTotalPrice(formatDecimal(calculation.getTotalPrice(), new boolean[]{false}));
			form.setDiscount(formatDecimal(calculation.getDiscount(), new boolean[]{false}));
			form.setNetPrice(formatDecimal(calculation.getNetPrice(), new boolean[]{false}));
		}
	}

	private void fillServiceCodes(ServiceCodeSection form) {
		if (mailingData != null) {
			// The tariff rules for the international product are cast to ShippingRules to list the
			// allowed destinations.
			fillAllowedServiceCodes(form, ((ShippingRules) mailingData.getTariff().getProductRules()
					.get(ProductType.INFOPOST_INTERNATIONAL.getKey())).getAllowedDestinations());

			// Economy and priority counts appear only when the KREATIV add-on is allowed.
			if (mailingData.getOptions().getAllowedAddOns().contains(ProductOption.KREATIV)) {
				form.setEconomyCount(calculation.getKreativCount(Region.INTERNATIONAL_ECONOMY));
				form.setPriorityCount(calculation.getKreativCount(Region.INTERNATIONAL_PRIORITY));
			}
		}
	}

	@Override
	protected void fillArticle(ArticleSection form, ProductType destinations) {
		// The article section stays empty unless the sender's delivery option is active.
		if (mailingData != null && mailingData.getSender().getDeliveryOption().isActive()) {
			super.fillArticle(form, destinations);
		}
	}

	@Override
	protected void fillPaymentMethod(PaymentSection form) {
		// Also skipped when writeDocument had no mailing data, since calculation is then null.
		if (calculation != null && calculation.getItems().isActive()) {
			super.fillPaymentMethod(form);
		}
	}

	@Override
	protected void fillAddressLines(BillingPage form) {
		super.fillAddressLines(form);
		// Adds the international item count after the inherited address lines.
		form.getProductLine().set(formatCount(ProductType.INFOPOST_INTERNATIONAL));
	}

	@Override
	protected void fillTotals(BillingPage billing) {
		ShippingSummary calculation = getSummary();
		billing.getTotals().set(calculation.getTotalCount());

		billing.getTotals().set(calculation.getTotalWeight());

		billing.getTotals().setSupplement(calculation.getSupplementAmount());

		billing.getTotals().set(mailingData.getSender().getDeliveryOption().getFee());
	}

	@Override
	protected void fillCounts(BillingPage billing) {
		if (mailingData != null) {
			ShippingSummary calculation = getSummary();
			billing.getCounts().set(calculation.getEconomyCount());

			if (mailingData.getSender().getDeliveryOption().isActive()) {
				// STANDARD and KOMPAKT envelopes mark column 1; every other format marks column 2,
				// so exactly one is set.
				boolean _1_preisgruppe = EnumSet.of(EnvelopeFormat.STANDARD, EnvelopeFormat.KOMPAKT).contains(mailingData.getShipmentFormat().getFormat(ProductType.INFOPOST_INTERNATIONAL));
				billing.getCounts().set(Column.NO_1, _1_preisgruppe);
				billing.getCounts().set(Column.NO_2, !_1_preisgruppe);
			}

			// Column 3 marks a mailing without variants and column 4 one with variants; exactly
			// one is set.
			billing.getCounts().set(Column.NO_3, !mailingData.getPartial().hasVariants());
			billing.getCounts().set(Column.NO_4, mailingData.getPartial().hasVariants());

			// Priority goes to column 1 and economy to column 2. AUFZAHLUNGEN maps to no column
			// and is skipped in the loop.
			Map<Region, Column> options = new HashMap<>();
			options.put(Region.INTERNATIONAL_PRIORITY, Column.NO_1);
			options.put(Region.INTERNATIONAL_ECONOMY, Column.NO_2);
			options.put(Region.AUFZAHLUNGEN, null);

			for (Region region : ((ShippingRules) mailingData.getTariff().getProductRules()
					.get(ProductType.INFOPOST_INTERNATIONAL.getKey())).getAllowedDestinations()) {
				if (Region.AUFZAHLUNGEN.equals(region)) {
					continue;
				}
				// Count and weight of a region go into the same column.
				billing.getCounts().set(options.get(region), calculation.getCount(region));
				billing.getCounts().set(options.get(region), calculation.getWeight(region));
			}
		}
	}

	protected DropOffListDocument createForm() {
		return new DropOffListDocument();
	}

	@Override
	protected FormTemplate createTarget() {
		return createForm();
	}
}
