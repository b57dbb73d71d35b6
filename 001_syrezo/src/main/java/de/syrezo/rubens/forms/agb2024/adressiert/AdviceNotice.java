/*
 * Builds the advice notice for one partial delivery of a mailing that carries Avisierung, filling
 * a dispatch-option form from the mailing's products and its delivery split. The document applies
 * only when mailing data exists, the partial's order is flagged for Avisierung and the weight
 * calculator reports a surcharge. fillRecipient is the entry point that writes the form fields.
 * The partial delivery given to the constructor supplies the order for the sender label, the order
 * number for the description and the display suffix for the name and title.
 */
package de.syrezo.rubens.forms.agb2024.adressiert;

import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.forms.agb2024.dispatch.DispatchOptionFields;
import de.syrezo.rubens.forms.agb2024.eln.ElnTransportForm;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.validation.ShipmentWeightCalculator;

import java.util.EnumSet;

class AdviceNotice extends ElnTransportForm {

	private static final String DEFAULT_HEADER = "Avisierung";

	/**
	 * Products that can name the header; a mailing with exactly one of them takes that product's
	 * localized name.
	 */
	private static final EnumSet<ProductType> ADVICE_PRODUCTS = EnumSet.of(ProductType.INFOPOST_NATIONAL, ProductType.KATALOGEINZELVERSAND, ProductType.INFOPOST_INTERNATIONAL);

	private final PartialDelivery partialDelivery;

	AdviceNotice(PartialDelivery partialDelivery) {
		this.partialDelivery = partialDelivery;
	}

	@Override
	public boolean isValid() {
		return mailingData != null && partialDelivery.getOrder().isAvisierung()
				&& new ShipmentWeightCalculator(mailingData).requiresSurcharge(partialDelivery);
	}

	@Override
	public String getHeader() {
		// The header is specific only when exactly one advice product is present. For example,
		// INFOPOST_NATIONAL together with INFOPOST_INTERNATIONAL gives an intersection of size 2,
		// so the header falls back to "Avisierung".
		if (CollectionFilters.intersection(ADVICE_PRODUCTS, mailingData.getProducts().getProductTypes()).size() == 1) {
			if (mailingData.getProducts().includes(ProductType.INFOPOST_NATIONAL)) {
				return ProductType.INFOPOST_NATIONAL.localizedName(getProject());
			} else if (mailingData.getProducts().includes(ProductType.INFOPOST_INTERNATIONAL)) {
				return ProductType.INFOPOST_INTERNATIONAL.localizedName(getProject());
			} else if (mailingData.getProducts().includes(ProductType.KATALOGEINZELVERSAND)) {
				return ProductType.KATALOGEINZELVERSAND.localizedName(getProject());
			}
		}
		return DEFAULT_HEADER;
	}

	@Override
	public String getName() {
		// The partial delivery's display name is appended only when the mailing is split into
		// partial deliveries. getTitle appends the same name with "/" instead of " - ".
		return super.getName() + (hasShipment() ? " - " + partialDelivery.getDisplayName() : "");
	}

	@Override
	protected String getTitle() {
		return super.getTitle() + (hasShipment() ? "/" + partialDelivery.getDisplayName() : "");
	}

	private boolean hasShipment() {
		return mailingData != null && mailingData.hasPartialDeliveries() && partialDelivery != null;
	}

	@Override
	protected PostOrder senderLabel() {
		// Uses the order of the partial delivery when one was given, otherwise the inherited
		// sender.
		return partialDelivery != null ? partialDelivery.getOrder() : super.senderLabel();
	}

	@Override
	public void fillRecipient(DispatchOptionFields form) {
		// Without mailing data only the Dialogpost mark and the time details are written.
		if (null != mailingData) {
			fillProducts(form);
			fillDispatch(form);

			fillStackability(form);

		} else {
			form.setSendDialogpost("X");
		}

		fillTimeDetails(form);
	}

	private void fillProducts(DispatchOptionFields form) {
		// National and catalog products share the Dialogpost mark, and international sets its own
		// mark. A mailing can therefore have both marks set.
		if (CollectionFilters.intersection(mailingData.getProducts().getProductTypes(), EnumSet.of(ProductType.INFOPOST_NATIONAL, ProductType.KATALOGEINZELVERSAND)).size() > 0) {
			form.setSendDialogpost("X");
		}
		if (mailingData.getProducts().getProductTypes().contains(ProductType.INFOPOST_INTERNATIONAL)) {
			form.setSendInternational("X");
		}
	}

	private void fillDispatch(DispatchOptionFields form) {
		// A split mailing marks a partial delivery and adds the "last" mark on its final part,
		// while an unsplit mailing marks a complete delivery.
		if (hasShipment()) {
			form.setEinliefTeil("X");
			fillTimeDetails(form);
			if (partialDelivery.isLastPartial()) {
				form.setEinliefLetzte("X");
			}
		} else {
			form.setEinliefGesamt("X");
		}
	}

	@Override
	protected PartialDelivery getPaymentType() {
		return partialDelivery;
	}

	@Override
	protected String getDescription() {
		return getOrderNumber(partialDelivery);
	}
}
