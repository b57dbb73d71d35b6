/*
 * Fills a PL PDF order form for combined pickups. createTarget supplies a new PlPdfForm.
 * buildSections sets its read-only state, then fills the sections with order, pickup, quantity and
 * fee data from the helpers of PriceBasedFormBase. Payer and cost-center sections are filled only
 * when those parties differ from the others. isValid accepts the document only when mailing data
 * exists and ShipmentWeightCalculator reports the first part delivery as a combined pickup.
 */
package de.syrezo.rubens.forms.agb2024_2;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.Abholung;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.ConsignorAddressField;
import de.syrezo.rubens.forms.ConsignorPhoneField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungAnschrift;
import de.syrezo.rubens.forms.EinlieferungTelefon;
import de.syrezo.rubens.forms.ItemTotalsForm;
import de.syrezo.rubens.forms.LzMengen;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.PalettenArtForm;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.ProductForm;
import de.syrezo.rubens.forms.Produktauswahl;
import de.syrezo.rubens.forms.ReceiptForm;
import de.syrezo.rubens.forms.SenderAddressField;
import de.syrezo.rubens.forms.SenderPhoneField;
import de.syrezo.rubens.forms.StorageDateForm;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.PlPdfForm;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.validation.ShipmentWeightCalculator;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.label.print.FormTemplate;

import java.util.EnumSet;

/**
 * Abstrakte Superklasse für das Erzeugen gebündelter Auftragszettel.
 */
public abstract class ProductBundleForm extends PriceBasedFormBase {

	/** {@inheritDoc} */
	@Override
	public boolean isValid() {
		if (mailingData != null) {
			return new ShipmentWeightCalculator(mailingData).isCombinedPickup(senderLabel());
		}
		return false;
	}

	/**
	 * Replaces the number of storage days by the inclusive day count between start and end date.
	 * @see #getStartDate()
	 * @see #getEndDate()
	 * @see PriceBasedFormBase#fillOrderFields(Abholung)
	 */
	@Override
	@SuppressWarnings("deprecation")
	protected void fillOrderFields(final Abholung entry) {
		super.fillOrderFields(entry);
		if (mailingData != null) {
			// Runs after the superclass call so that this inclusive count replaces the storage day
			// count written there; all other pickup fields stay as the superclass set them.
			final InclusiveDayCounter counter = new InclusiveDayCounter();
			entry.setLagerungTage(NumberFormatter.formatInteger((long) counter.countDaysInclusive(getStartDate(), getEndDate())));
		}
	}

	/** @return a new PL form */
	protected PlPdfForm newPdfForm() {
		return new PlPdfForm();
	}

	/**
	 * Fills all sections of the target form.
	 *
	 * @param target form to fill
	 */
	@SuppressWarnings("deprecation")
	protected void buildSections(final FormTemplate target) {
		// The read-only state is set before any section is filled.
		target.setReadOnly(isReadOnly());
		fillDescription(target.getSection(OrderNumberForm.class));
		// The three parties are compared with equals to decide which address sections to fill.
		final Party consignee = getSender(); // IV
		final Party payer = getRecipient(); // Entrichter
		final Party costCenter = getThirdParty(); // Kostenstelle
		fillAddressWithDelivery(target.getSection(SenderAddressField.class), true);
		fillWeight(target.getSection(SenderPhoneField.class));
		// When consignee and payer are the same party, the payer address and phone sections stay
		// empty; a null consignee always lets them be filled.
		if (consignee == null || !consignee.equals(payer)) {
			fillPaymentPartyDetails(target.getSection(EinlieferungAnschrift.class), true);
			fillCountry(target.getSection(EinlieferungTelefon.class));
		}
		// The cost-center sections are filled only when the cost center matches neither the
		// consignee nor the payer; a null consignee or payer does not block them.
		if ((consignee == null || !consignee.equals(costCenter)) && (payer == null || !payer.equals(costCenter))) {
			fillBankCode(target.getSection(ConsignorAddressField.class));
			fillCountryCode(target.getSection(ConsignorPhoneField.class));
		}

		fillProductType(target.getSection(Produktauswahl.class));
		fillProductName(target.getSection(ProductForm.class));
		fillTitle(target.getSection(DescriptionField.class));
		fillSenderType(target.getSection(PayerField.class));

		fillBankIdentity(target.getSection(Bankverbindung.class));
		// Dispatches to this class's override, so the inclusive day count ends up in the form.
		fillOrderFields(target.getSection(Abholung.class));
		fillSenderAddress(target.getSection(ReceiptForm.class));
		getContainerCount(target.getSection(de.syrezo.rubens.forms.LzMengen.class));
		fillStackable(target.getSection(de.syrezo.rubens.forms.PalettenArtForm.class));
		fillStorageDate(target.getSection(StorageDateForm.class));
		fillPostageInfo(target.getSection(ItemTotalsForm.class));
		fillDate(target.getSection(DateField.class));
	}

	/**
	 * If {@link #mailingData} is <code>null</code>, return without action.
	 *
	 * @param entry Target to fill.
	 */
	protected void fillProductName(final ProductForm entry) {
		if (mailingData != null) {
			// Example: with format STANDARD the localized product name gets the format's display
			// name appended, always taken for the national product type; other formats keep the
			// bare name.
			String name = getFormatType().localizedName(getProject());
			final ShipmentFormat format = mailingData.getFirstShipment().getFormat(getFormatType());
			if (EnumSet.of(ShipmentFormat.POSTKARTE, ShipmentFormat.STANDARD, ShipmentFormat.KOMPAKT, ShipmentFormat.GROSS,
					ShipmentFormat.MAXI).contains(format)) {
				name += " " + format.displayName(ProductType.INFOPOST_NATIONAL);
			}
			entry.setProduct(name);
		}
	}

	/**
	 * Fills bits of {@link Produktauswahl} to select a product.
	 *
	 * @param entry Entry to fill.
	 */
	private void fillProductType(final Produktauswahl entry) {
		// Without a product type the section stays untouched, including the fast-delivery flag;
		// types other than the four listed below throw IllegalArgumentException.
		final ProductType category = getFormatType();
		if (category == null) {
			return;
		}
		// These two product types share one selection value.
		if (EnumSet.of(ProductType.INFOPOST_NATIONAL, ProductType.KATALOGEINZELVERSAND).contains(category)) {
			entry.setProduktauswahl("Dialogpost");
		}
		else if (ProductType.POSTWURFSPEZIAL.equals(category)) {
			entry.setProduktauswahl("Postwurfspezial");
		}
		else if (ProductType.POSTWURF.equals(category)) {
			entry.setProduktauswahl("Postaktuell");
		}
		else {
			throw new IllegalArgumentException("Unknown product " + category);
		}
		// The fast option is ticked when the accounts contain ProductOption.SCHNELL.
		entry.setZusatzleistungSchnell(getAccounts().contains(ProductOption.SCHNELL));
	}

	/**
	 * Supplies the PL form as target; subclasses can change the form by overriding newPdfForm.
	 */
	@Override
	protected FormTemplate createTarget() {
		return this.newPdfForm();
	}
}
