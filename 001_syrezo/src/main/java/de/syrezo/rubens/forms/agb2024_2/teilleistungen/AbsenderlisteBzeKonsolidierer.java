/*
 * Builds the consolidator sender list for Postwurf partial services. Each page lists up to six
 * national Infopost positions, each with its rate section, customer number and originator name,
 * plus sums of quantity and postage. validateDateRange loads the positions and creates the
 * iterator that all pages share. Each writeDocument call consumes the next six positions, and
 * hasNextPage reports whether any remain.
 */
package de.syrezo.rubens.forms.agb2024_2.teilleistungen;

import de.syrezo.quantity.Money;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.rubens.forms.agb2024_2.shipping.ConsolFields;
import de.syrezo.rubens.forms.agb2024_2.shipping.DeliveryFields;
import de.syrezo.rubens.forms.agb2024_2.shipping.RateFields;
import de.syrezo.rubens.forms.agb2024_2.shipping.SenderFields;
import de.syrezo.rubens.forms.agb2024_2.shipping.SumFields;
import de.syrezo.rubens.forms.agb2024_2.shipping.TlipKo2Form;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.project.ProductType;

import java.io.OutputStream;
import java.util.Collection;
import java.util.Iterator;

class AbsenderlisteBzeKonsolidierer extends AbstractTeilleistungenForm {

	/**
	 * Filled by validateDateRange, so that method must run before hasNextPage, isMerged or
	 * writeDocument, or these would dereference null.
	 */
	private Collection<ShipmentPosition> recipients;
	private Iterator<ShipmentPosition> recipientIterator;
	/**
	 * Sums for the current page only. fillName resets and accumulates them, and writeTotals reads
	 * them, so fillName must run first.
	 */
	private int total;
	private Money totalPostage;
	
	AbsenderlisteBzeKonsolidierer(TeilleistungenDataSource source) {
		super(source);
	}

	@Override
	protected boolean hasNextPage() {
		return recipientIterator.hasNext();
	}

	/**
	 * More than six positions need more than one page. For example, 7 positions give one page of 6
	 * and one page of 1.
	 */
	@Override
	protected boolean isMerged() {
		return recipients.size() > 6;
	}

	@Override
	protected void validateDateRange() {
		// Null format and franking arguments are passed, so the filter here is the product type
		// alone.
		recipients = source.findAll(ProductType.INFOPOST_NATIONAL, null, null);
		recipientIterator = recipients.iterator();
	}

	protected TlipKo2Form senderLabel() {
		return new TlipKo2Form();
	}

	/**
	 * The order matters: fillName advances the shared iterator and computes the sums that
	 * writeTotals prints on the same page.
	 */
	@Override
	public void writeDocument(OutputStream stream) throws PdfException {
		TlipKo2Form form = (TlipKo2Form) buildTarget();
		formatAmount(form.getSection(DeliveryFields.class));
		fillSender(form.getSection(ConsolFields.class));
		fillName(form.getSection(SenderFields.class));
		writeTotals(form.getSection(SumFields.class));
		form.writeTo(stream);
	}

	private void fillName(SenderFields s) {
		total = 0;
		totalPostage = Money.ZERO;
		// There are six fixed slots. Once the iterator runs out, the remaining slots get no rate
		// section, customer number or name.
		for (int i = 0; i < 6; i++) {
			if (recipientIterator.hasNext()) {
				ShipmentPosition p = recipientIterator.next();
				RateFields rf = RateFields.forFormat(p.getFormat());
				fillProductDetails(rf, p);
				s.addSection(rf);
				s.setEkpAt(i, p.getOriginator().getCustomerNumber());
				s.setNameAt(i, p.getOriginator().toString());
				// For example, positions of quantity 200 and 300 give a page total of 500, and
				// their total rates are summed with Money.add.
				total += p.getQuantity();
				totalPostage = totalPostage.add(p.getTotalRate());
			}
		}
	}
	
	private void writeTotals(SumFields s) {
		// A zero quantity or zero postage leaves its sum field blank instead of printing 0.
		if (total != 0) {
			s.setSumQuantity(formatInt(total));
		}
		if (!Money.ZERO.equals(totalPostage)) {
			// a variable total postage is shown as a reference instead of an amount
			if (Money.VARIABLE.equals(totalPostage)) {
				s.setSumTotalRate("<s. Var.>");
			} else {
				s.setSumTotalRate(formatValue(totalPostage));
			}
		}
	}
	
	@Override
	public String getLabel() {
		return "Absenderliste Teilleistungen BZE " + settings.localizedName(getProject()) + " Konsolidierer";
	}

	@Override
	public boolean isPrintable() {
		return source.isPostwurf();
	}

	@Override
	protected FormTemplate createTarget() {
		return senderLabel();
	}

}
