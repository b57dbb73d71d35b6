/*
 * Shared fill steps for addressed-mail forms: each method takes one form field object and sets it
 * from mailingData, the mailing project. Most leave the field untouched when there is no project,
 * while fillTitle resets it instead. The infocard, catalogue and sample flags all test the package
 * type of the project's first shipment. The weight text uses the first variant unless the shipment
 * list is vario.
 */
package de.syrezo.rubens.forms.agb2023_2.adressiert;

import de.syrezo.rubens.forms.FormDocumentFiller;
import de.syrezo.rubens.forms.AfmField;
import de.syrezo.rubens.forms.Gewicht;
import de.syrezo.rubens.forms.Infokarte;
import de.syrezo.rubens.forms.Lizenzdrucker;
import de.syrezo.rubens.forms.ProbeField;
import de.syrezo.rubens.forms.agb2023_2.layout.postage.CatalogField;
import de.syrezo.rubens.forms.agb2023_2.layout.postage.DescriptionField;
import de.syrezo.rubens.forms.agb2023_2.layout.postage.InvoiceTitleField;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.PaymentMethod;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.core.CountryCodes;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.label.print.FormTemplate;

abstract class AbstractAdressiertFieldFiller<T extends FormTemplate> extends FormDocumentFiller<T> {

	/**
	 * Default offset of zero; subclasses may override it.
	 */
	protected int getOffset() {
		return 0;

	}
	protected void fillFreeStampText(AfmField freistempel) {
		if (mailingData != null) {
			// The two franking checks are independent; a franking type matching neither leaves the
			// AFM field as it was.
			if (mailingData.getFranking().getPostageType().equals(Franking.FREISTEMPELUNG)) {
				freistempel.setAfm(mailingData.getFranking().getStampMachineNumber());
			}
			if (mailingData.getFranking().getPostageType().equals(Franking.FRANKIT)) {
				freistempel.setAfm(mailingData.getFranking().getFrankitNumber());

			}
		}
	}

	protected void fillInfoCardText(Lizenzdrucker lizenzdrucker) {
		// The licence number is written only for infocard mailings; getFirstShipment is expected
		// to be non-null whenever mailingData is set.
		if (mailingData != null && mailingData.getFirstShipment().getPackageType().equals(ShipmentType.INFOCARD)) {
			lizenzdrucker.setLizenzdrucker(mailingData.getFranking().getLicenseNumber());
		}
	}

	protected void setInfoCardFlag(Infokarte card) {
		if (mailingData != null) {
			card.setInfocard(mailingData.getFirstShipment().getPackageType().equals(ShipmentType.INFOCARD));
		}
	}

	protected void setCatalogFlag(CatalogField flag) {
		if (mailingData != null) {
			// Putting the constant first makes equals yield false rather than throw when the
			// package type is null.
			flag.setCatalog(ShipmentType.KATALOG.equals(mailingData.getFirstShipment().getPackageType()));
		}
	}

	protected void setSampleFlag(ProbeField flag) {
		if (mailingData != null) {
			flag.setProbe(ShipmentType.WARENPROBE.equals(mailingData.getFirstShipment().getPackageType()));
		}
	}

	protected void fillTitle(InvoiceTitleField title) {
		if (mailingData != null) {
			// The invoice title appears only for an invoice address whose country differs from the
			// domestic code; a missing address or country is treated like domestic and resets the
			// field.
			if (mailingData.getCustomerInvoiceAddress() != null && mailingData.getCustomerInvoiceAddress().getCountry() != null
					&& !mailingData.getCustomerInvoiceAddress().getCountry().equals(CountryCodes.DOMESTIC)) {
				title.setTitle("Rechnung über");
				title.setSubtitle("Brief Kommunikation");

				// The invoice type is the word rechnung for this one payment code and empty for
				// any other.
				if (PaymentMethod.DPGMRECHNUNG.equals(mailingData.getPayment().getCode())) {
					title.setInvoiceType("rechnung");
				}
				else {
					title.setInvoiceType("");
				}
			}
			else {
				title.reset();
				title.setTitle("");
			}
		}
		else {
			title.reset();
			title.setTitle("");
		}
	}

	protected void fillAttachmentText(Gewicht gewicht) {
		if (mailingData != null) {
			String weight;
			if (mailingData.getShipmentList().isVario()) {
				// Varied mailings have no single weight, so the field points to the attachment
				// instead.
				weight = "<s. Anlage>";
			}
			else {
				// Uses the first variant's weight in grams, truncated to int, e.g. 49.9 prints as 49.
				// At least one entry must exist.
				weight = NumberFormatter.formatInteger((long) mailingData.getShipmentList().getVariant(0).getWeight().getGrams().intValue(), new boolean[0]);
			}
			gewicht.setGewicht(weight);
		}
	}

	protected void getDescriptionFor(DescriptionField descriptionField) {
		if (mailingData != null) {
			descriptionField.setUseAttachment(mailingData.getShipmentList().isVario());
		}
	}

}
