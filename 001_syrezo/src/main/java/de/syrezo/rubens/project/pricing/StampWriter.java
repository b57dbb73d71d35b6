/*
 * Writes the franking data of a mailing onto an order item: the franking type and its text from
 * the first part delivery's details, price details and summary, and an additional charge. The
 * mailing is fixed per instance, so every writeStamp call reads the same first part delivery.
 */
package de.syrezo.rubens.project.pricing;

import de.syrezo.am.client.ClientException;
import de.syrezo.quantity.Money;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.order.FrankingType;
import de.syrezo.rubens.project.conversion.PostCodeMapper;
import de.syrezo.rubens.project.conversion.PostageOrderWriter;

import java.math.BigDecimal;

/**
 * Writes the franking details, prices and additional charges of a mailing to an order item.
 *
 */
public class StampWriter {

	private final MailingProject mailing;

	public StampWriter(MailingProject mailing) {
		this.mailing = mailing;
	}

	void writeStamp(PostageOrderWriter item, BigDecimal amount, Money price, Money amountPrice, boolean allowCharge,
			ProductType productType) throws ClientException {
		Franking df = mailing.getFirstPartDeliveryDetails();

		de.syrezo.rubens.project.Franking type = df.getPostageType();
		item.setFrankingType(type);

		// Each of these four franking types sets one text field; any other type sets no text.
		if (type.equals(de.syrezo.rubens.project.Franking.FREISTEMPELUNG)) {
			item.setDescription(df.getStampText());
		} else if (type.equals(de.syrezo.rubens.project.Franking.FRANKIT)) {
			item.setDescription(df.getFrankitText());
		} else if (type.equals(de.syrezo.rubens.project.Franking.DV_FREIMACHUNG)) {
			item.setCustomerReferenceText(df.getReferenceText());
		} else if (type.equals(de.syrezo.rubens.project.Franking.FREIMACHUNGSVERMERK_ZL)) {
			item.setCustomerReferenceText(Integer.toString(df.getPermitNumber()));
		}

		// Price details are written only for prepaid types, the summary only when amountPrice is
		// nonzero.
		if (type.isPrepaid()) {
			item.setPriceDetails(amount, price);
		}

		if (amountPrice.isNonZero()) {
			item.setPriceSummary(amount, amountPrice);
		}

		if (allowCharge) {
			// Prepaid charges come from the product's payment: AFM when prepaid is calculated on
			// the list, otherwise mapped from the payment method; other types map from the
			// franking type.
			if (type.isPrepaid()) {
				if (mailing.getPayment().forProduct(productType).isCalculatePrepaidOnList()) {
					item.setAdditionalCharge(FrankingType.AFM);
				} else {
					item.setAdditionalCharge(PostCodeMapper.paymentToAdditionalCharge(mailing.getPayment().getMethod()));
				}
			} else {
				item.setAdditionalCharge(FrankingType.forFrankingType(type));
			}
		}
	}
}
