package de.syrezo.rubens.project.order.pricing;

import de.syrezo.am.client.ClientException;
import de.syrezo.app.booking.delivery.model.PartDeliveryDetails;
import de.syrezo.booking.Order;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.order.FrankingType;
import de.syrezo.rubens.project.cancel.OrderEditor;
import de.syrezo.rubens.project.conversion.PostCodeMapper;
import de.syrezo.rubens.project.postage.TariffType;

import java.math.BigDecimal;

/**
 * Writes the franking of the order's first part delivery, the prices and the tariff of a price
 * estimate to the editor.
 */
class PostagePricing {

	private final Order order;

	PostagePricing(Order order) {
		this.order = order;
	}

	/**
	 * The rate is written for prepaid frankings only, the surcharge whenever it is not zero; the
	 * franking's machine or Frankit code goes to the description, the DV settlement number or the
	 * ZL start number to the reference. The additional charge of a prepaid franking is the
	 * machine's (AFM) when the product's piece fee is worked out on the list, else the one of the
	 * payment method; other frankings give their own.
	 */
	void apply(OrderEditor editor, BigDecimal estimateId, Money rate, Money surcharge, String tariffCode,
			ProductType product) throws ClientException {
		PartDeliveryDetails details = order.getFirstPartDeliveryDetails();
		Franking franking = details.getFranking();
		editor.setFranking(franking);
		if (Franking.FREISTEMPELUNG.equals(franking)) {
			editor.setDescription(details.getAfmCode());
		} else if (Franking.FRANKIT.equals(franking)) {
			editor.setDescription(details.getFrankitCode());
		} else if (Franking.DV_FREIMACHUNG.equals(franking)) {
			editor.setReference(details.getAccountingNumber());
		} else if (Franking.FREIMACHUNGSVERMERK_ZL.equals(franking)) {
			editor.setReference(Integer.toString(details.getStartNumber()));
		}
		if (franking != null && franking.isPrepaid()) {
			editor.setAmount(estimateId, rate);
		}
		if (surcharge.isNonZero()) {
			editor.setFee(estimateId, surcharge);
		}
		editor.setTariff(estimateId, TariffType.fromCode(tariffCode));
		if (franking != null && franking.isPrepaid()) {
			editor.setFrankingType(order.getPayment().forProduct(product).hasDiscount() ? FrankingType.AFM
					: PostCodeMapper.paymentToAdditionalCharge(order.getPayment().getPaymentMethod()));
		} else {
			editor.setFrankingType(FrankingType.forFrankingType(franking));
		}
	}
}
