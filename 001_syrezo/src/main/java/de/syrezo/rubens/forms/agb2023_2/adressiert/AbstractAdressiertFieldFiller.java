package de.syrezo.rubens.forms.agb2023_2.adressiert;

import de.syrezo.rubens.forms.FormDocumentFiller;
import de.syrezo.rubens.forms.Freistempel;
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

	protected int getOffset() {
		return 0;

	}
	/**
	 * Machine number for FREISTEMPELUNG, Frankit number for FRANKIT. Other types leave afm
	 * unchanged. The postage type must not be null.
	 */
	protected void fillFreeStampText(Freistempel freistempel) {
		if (mailingData != null) {
			if (mailingData.getFranking().getPostageType().equals(Franking.FREISTEMPELUNG)) {
				freistempel.setAfm(mailingData.getFranking().getMachineNumber());
			}
			if (mailingData.getFranking().getPostageType().equals(Franking.FRANKIT)) {
				freistempel.setAfm(mailingData.getFranking().getFrankitNumber());

			}
		}
	}

	protected void fillInfoCardText(Lizenzdrucker lizenzdrucker) {
		// equals is called on the package type, so it must be non-null here. setCatalogFlag and
		// setSampleFlag compare from the constant side and yield false on null.
		if (mailingData != null && mailingData.getFormat().getPackageType().equals(ShipmentType.INFOCARD)) {
			lizenzdrucker.setLizenzdrucker(mailingData.getFranking().getPrinterLicense());
		}
	}

	protected void setInfoCardFlag(Infokarte card) {
		if (mailingData != null) {
			card.setInfocard(mailingData.getFormat().getPackageType().equals(ShipmentType.INFOCARD));
		}
	}

	protected void setCatalogFlag(CatalogField flag) {
		if (mailingData != null) {
			flag.setCatalog(ShipmentType.KATALOG.equals(mailingData.getFormat().getPackageType()));
		}
	}

	protected void setSampleFlag(ProbeField flag) {
		if (mailingData != null) {
			flag.setProbe(ShipmentType.WARENPROBE.equals(mailingData.getFormat().getPackageType()));
		}
	}

	protected void fillTitle(InvoiceTitleField title) {
		if (mailingData != null) {
			// Invoice title only for a payer with a country code other than DOMESTIC. Otherwise
			// the field is reset to an empty title.
			if (mailingData.getPayer() != null && mailingData.getPayer().getCountryCode() != null
					&& !mailingData.getPayer().getCountryCode().equals(CountryCodes.DOMESTIC)) {
				title.setTitle("Rechnung über");
				title.setSubtitle("Brief Kommunikation");

				// Invoice type is "rechnung" only for DPGMRECHNUNG and is set empty otherwise.
				if (PaymentMethod.DPGMRECHNUNG.equals(mailingData.getBilling().getPaymentMethod())) {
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
			if (mailingData.getWeightClasses().isListedInAttachment()) {
				weight = "<s. Anlage>";
			}
			else {
				// Uses the first weight class's maximum, truncated to int, e.g. 49.9 prints as 49.
				// At least one entry must exist.
				weight = NumberFormatter.formatInteger((long) mailingData.getWeightClasses().getEntry(0).getWeightRange()
						.getMaximum().getValue().intValue(), new boolean[0]);
			}
			gewicht.setGewicht(weight);
		}
	}

	protected void getDescriptionFor(DescriptionField descriptionField) {
		if (mailingData != null) {
			descriptionField.setUseAttachment(mailingData.getWeightClasses().isListedInAttachment());
		}
	}

}
