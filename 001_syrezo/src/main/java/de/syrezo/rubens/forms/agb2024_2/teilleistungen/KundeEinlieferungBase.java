/*
 * Shared fill sequence for the customer letter delivery lists. writeDocument builds the subclass's
 * KuFormBase template and fills sender fields, optional delivery fields, per-format counts split
 * by franking method, the overall quantity, the clearance number, the franking-service customer
 * number, the date and container counts. Subclasses provide only the template, label and print
 * condition. Compared with the consolidator variant, it adds the ClearanceFields step and uses
 * AbsFields instead of consolidator fields.
 */
package de.syrezo.rubens.forms.agb2024_2.teilleistungen;

import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.agb2024_2.shipping.AbsFields;
import de.syrezo.rubens.forms.agb2024_2.shipping.ClearanceFields;
import de.syrezo.rubens.forms.agb2024_2.shipping.CompactDvFields;
import de.syrezo.rubens.forms.agb2024_2.shipping.DeliveryFields;
import de.syrezo.rubens.forms.agb2024_2.shipping.EinlFields;
import de.syrezo.rubens.forms.agb2024_2.shipping.FsCustomerFields;
import de.syrezo.rubens.forms.agb2024_2.shipping.GrossDvFields;
import de.syrezo.rubens.forms.agb2024_2.shipping.KuFormBase;
import de.syrezo.rubens.forms.agb2024_2.shipping.MaxiDvFields;
import de.syrezo.rubens.forms.agb2024_2.shipping.PostcardDvFields;
import de.syrezo.rubens.forms.agb2024_2.shipping.StandardDvFields;
import de.syrezo.rubens.forms.agb2024_2.shipping.TotalQuantityFields;
import de.syrezo.rubens.project.ProductType;

import java.io.OutputStream;

abstract class KundeEinlieferungBase<T extends KuFormBase> extends TeilleistungsListeBase<T> {

	protected KundeEinlieferungBase(TeilleistungenDataSource source) {
		super(source);
	}

	@Override
	public void writeDocument(OutputStream stream) throws PdfException {
		KuFormBase form = buildTarget();
		formatAmount(form.getSection(DeliveryFields.class));
		fillAbsFields(form.getSection(AbsFields.class));
		fillOptional(form.getSection(EinlFields.class));
		writeStandardCounts(form.getSection(StandardDvFields.class));
		// These three calls write the compact, large and maxi format counts respectively, whatever
		// their names suggest.
		fillPaymentParty(form.getSection(CompactDvFields.class));
		getDescriptionFor(form.getSection(GrossDvFields.class));
		fillCountry(form.getSection(MaxiDvFields.class));
		writePostcardCounts(form.getSection(PostcardDvFields.class));
		writeTotalPostage(form.getSection(TotalQuantityFields.class));
		// Writes the customer number into the clearance section, but only for a Haushalt source.
		writeFreeMachineAmount(form.getSection(ClearanceFields.class));
		writeDvAmount(form.getSection(FsCustomerFields.class));
		fillDate(form.getSection(DateField.class));
		fillContainerCounts(form.getSection(BehaelterPalettenAnzahl.class));
		form.writeTo(stream);
	}

	private void fillContainerCounts(BehaelterPalettenAnzahl container) {
		// Skipped for an inactive source, leaving the container and pallet section unfilled.
		if (source.isAktiv()) {
			fillFormatCount(ProductType.BRIEF_NATIONAL, container);
		}
	}

}
