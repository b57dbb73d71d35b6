/*
 * Writes the single-page press posting list at kilo rate as a PrintElForms document. It is offered
 * only when the source's main product category is PRESSE_BUCH_INTERNATIONAL. writeDocument fills
 * the form part by part from the form data, the parties and the PresseDataSource, then writes it
 * straight to the output. fillSender and fillDescription each exist twice: once inherited for a
 * general form part, and once privately for the kilo table and the postage fields, chosen by
 * parameter type. The PostLabel hooks add the source's text, counts, costs and slot assignments on
 * top of the inherited label data.
 */
package de.syrezo.rubens.forms.agb2024.presse;

import de.syrezo.franking.fee.Region;
import de.syrezo.tariff.ShippingRules;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.CallbackPhoneForm;
import de.syrezo.rubens.forms.ConsignorZipCityField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungHausnummerOrt;
import de.syrezo.rubens.forms.Freimachung;
import de.syrezo.rubens.forms.FormDocumentFiller;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.PaymentTypeField;
import de.syrezo.rubens.forms.SenderStreetNumberZipCityField;
import de.syrezo.rubens.forms.StampedForm;
import de.syrezo.rubens.forms.agb2024.pdf.costs.PostageFields;
import de.syrezo.rubens.forms.agb2024.products.pr.Code53Form;
import de.syrezo.rubens.forms.agb2024.products.pr.PrintElForms;
import de.syrezo.rubens.forms.agb2024.pdf.lists.RegionTableForm;
import de.syrezo.rubens.forms.agb2024.products.pr.SingleWeightHintForm;
import de.syrezo.rubens.forms.agb2024.products.rows.BulkSubform;
import de.syrezo.rubens.forms.postlabel.PostLabel;
import de.syrezo.rubens.forms.postlabel.SlotNumber;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.quantity.Money;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

class EinlieferungslistePresseInternational extends FormDocumentFiller {

	private static final String title="Einlieferungsliste Presse International zum Kilotarif";

	private final PresseDataSource source;
	
	/**
	 * @param source Quelle der Druckdaten.
	 */
	EinlieferungslistePresseInternational(final PresseDataSource source) {
		super();
		this.source = source;
	}

	@Override
	public String getHeader() {
		return ProcessType.PRESSE.getCode();
	}
	
	@Override
	public String getName() {
		return title;
	}
	
	@Override
	public boolean isAvailable() {
		return ProductType.PRESSE_BUCH_INTERNATIONAL.equals(source.getProductCategory());
	}

	@Override
	public void writeDocument(OutputStream output) throws PdfException {
		final PrintElForms label=(PrintElForms) buildTarget();

		label.setContext(formData);

		fillDescription(label.getPart(OrderNumberForm.class));

		final Party sender = getSender();
		final Party recipient = getRecipient();
		final Party third=getThirdParty();

		fillSender(label.getPart(SenderStreetNumberZipCityField.class));
		// Postage data is printed unless the sender equals the recipient; a missing sender always
		// leads to printing.
		if (sender == null || !sender.equals(recipient)) {
			fillPostage(label.getPart(EinlieferungHausnummerOrt.class));
		}
		// Bank data is printed only when the third party differs from both sender and recipient; a
		// null sender or recipient counts as different.
		if ((sender == null || !sender.equals(third)) && (recipient == null || !recipient.equals(third))) {
			fillBankAccount(label.getPart(ConsignorZipCityField.class));
		}

		fillSenderType(label.getPart(PayerField.class));
		fillBankIdentity(label.getPart(Bankverbindung.class));
		fillCustomerNumber(label.getPart(CallbackPhoneForm.class));
		formatAmount(label.getPart(SingleWeightHintForm.class));
		fillPaymentMethod(label.getPart(PaymentTypeField.class));
		fillDate(label.getPart(DateField.class));
		fillFrankingType(label.getPart(Freimachung.class));
		fillDeliveryType(label.getPart(StampedForm.class));

		fillSender(label.getOrCreate(RegionTableForm.class));
		fillItemCounts(label.getPart(BulkSubform.class));
		fillDescription(label.getOrCreate(PostageFields.class));
		fillReference(label.getPart(DescriptionField.class));
		// Format counts need mailing data, so without it the container part stays untouched.
		if(mailingData != null)
		 fillFormatCount(ProductType.PRESSE_BUCH_INTERNATIONAL, label.getPart(BehaelterPalettenAnzahl.class));
		fillFormData(label.getPart(Code53Form.class));
		label.writeTo(output);
	}
	
	/**
	 * Replaces the inherited method, which it falls back to. With mailing data the description
	 * shows the source's custom text instead.
	 */
	protected void fillReference(final DescriptionField field){
	  if(mailingData != null){
		field.setBezeichnung(source.getCustomText());
	  }else{
		super.fillReference(field);
	  }	
	}
	
	/**
	 * Prints the mailing's average weight and adds the weighted-average hint only when the source
	 * says the weight was averaged; without mailing data the field stays blank.
	 */
	private void formatAmount(final SingleWeightHintForm field) {
		if(mailingData != null){
			field.setGewicht(formatCount(source.getAverageWeightValue()));
			if (source.isWeightAveraged()) {
				field.setSingleWeightHint("(gewichtetes Durchschnittsgewicht)");
			}
		}
	}
	
	@Override
	protected void fillPaymentMethod(final PaymentTypeField field){
		// The payment type is printed only when there is a surcharge; a zero surcharge leaves the
		// field empty.
		if(!Money.ZERO.equals(source.getCostSurcharge())){
		  super.fillPaymentMethod(field);
		}
	}
	
	/**
	 * Nothing is printed without mailing data. Otherwise it writes one kilo-table row per product
	 * type in the source, then the totals. The weight column is filled from getWeightForProduct,
	 * and the price column from the value of getPriceForProduct as a double.
	 */
	private void fillSender(final RegionTableForm kilo) {
		if(mailingData == null)
			return;
		for(Region config: source.getProductTypes()){
			kilo.setCount(config, formatInt(source.getCountForProduct(config)));
			kilo.setWeight(config, formatValue(source.getWeightForProduct(config)));
			kilo.setPrice(config, formatDecimal(source.getPriceForProduct(config).getValue().doubleValue()));
			kilo.setTotal(config, formatValue(source.getTotalForProduct(config)));
			kilo.setAverage(config, formatValue(source.getAverageForProduct(config)));
		}
		kilo.setTotalPieces(formatInt(source.getTotalPieces(), false));
		kilo.setTotalValue(formatValue(source.getTotalValue(), false));
		kilo.setAverageWeight(formatDecimal(source.getAverageWeight().getValue().doubleValue(), false));
		kilo.setSubtotal(formatValue(source.getSubtotal(), false));
		kilo.setTotalCharge(formatValue(source.getTotalCharge(), false));
		kilo.setDiscount(formatValue(source.getDiscount(), false));
	}

	/**
	 * Copies all nine cost categories of the source into the postage fields.
	 */
	private void fillDescription(final PostageFields denoArt) {

		denoArt.setCostRegular(formatValue(source.getCostRegular(), false));
		denoArt.setCostReduced(formatValue(source.getCostReduced(), false));
		denoArt.setCostEconomy(formatValue(source.getCostEconomy(), false));
		denoArt.setCostPriority(formatValue(source.getCostPriority(), false));
		denoArt.setCostExpress(formatValue(source.getCostExpress(), false));
		denoArt.setCostSpecial(formatValue(source.getCostSpecial(), false));
		denoArt.setCostInsured(formatValue(source.getCostInsured(), false));
		denoArt.setCostCash(formatValue(source.getCostCash(), false));
		denoArt.setCostSurcharge(formatValue(source.getCostSurcharge(), false));
	}

	private void fillItemCounts(final BulkSubform target){
		// Only options with a positive count are printed, each with its count and its total price.
		for(final ProductOption option: source.getOptionsFor(ProductType.PRESSE_BUCH_INTERNATIONAL)){
			final int value=source.getCountForOption(option);
			if(value > 0){
		      target.setCount(option, NumberFormatter.format((long) value, true));
		      target.setPrice(option, formatValue(source.getPriceForOption(option)));
			}
		}
	}
	
	@Override
	protected void fillOwner(final PostLabel label){
		super.fillOwner(label);
		label.getAmounts().setValue(source.getCustomText());
		label.getAmounts().setContainerCount(getContainerCount(ProductType.PRESSE_BUCH_INTERNATIONAL));
	}
	
	@Override
    protected void fillExtraData(final PostLabel label) {
		label.getDateSection().setItemCount(source.getTotalCount());
		
		label.getDateSection().setAmount(source.getCostRegular());
		label.getDateSection().setSurcharge(source.getCostReduced());
		label.getDateSection().setFeeAmount(source.getCostSpecial());
		label.getDateSection().setFlag(mailingData.getFirstPartDelivery().getDelivery().isAvisierung());
	}
	
	@Override
	protected void fillExtraSection(final PostLabel label) {
		// Only four international regions are assigned count slots. The allowed destinations come
		// from the service found for the product class in the mailing's AGB version.
		if(mailingData != null){
			final Map<Region, SlotNumber> configMap=new HashMap<Region, SlotNumber>();
			configMap.put(Region.INTERNATIONAL_PRIORITY_EU, SlotNumber.NO_1);
			configMap.put(Region.INTERNATIONAL_ECONOMY_EU, SlotNumber.NO_2);
			configMap.put(Region.INTERNATIONAL_PRIORITY_NON_EU, SlotNumber.NO_3);
			configMap.put(Region.INTERNATIONAL_ECONOMY_NON_EU, SlotNumber.NO_4);
			
			for(final Region config: ((ShippingRules)mailingData.getAgbVersion().getInfo().findService(ProductType.PRESSE_BUCH_INTERNATIONAL.getProductClass())).getAllowedDestinations()){
				label.getSlots().setCount(configMap.get(config), source.getCountForProduct(config));
				// The slot weight is taken from getPriceForProduct, which returns a Mass.
				label.getSlots().setWeight(configMap.get(config), source.getPriceForProduct(config));
			}
			
			// Option counts are written through setOptionCount rather than setCount, and options
			// without a positive count are skipped.
			final Map<ProductOption, SlotNumber> optionMap=new HashMap<ProductOption,SlotNumber>();
			optionMap.put(ProductOption.EINSCHREIBEN, SlotNumber.NO_3);
			optionMap.put(ProductOption.EIGENHAENDIG, SlotNumber.NO_5);
			optionMap.put(ProductOption.RUECKSCHEIN, SlotNumber.NO_4);
			optionMap.put(ProductOption.NACHNAHME_INTERNATIONAL, SlotNumber.NO_1);
			optionMap.put(ProductOption.EILSENDUNG_INTERNATIONAL, SlotNumber.NO_6);
			
			for(final ProductOption option: source.getOptionsFor(ProductType.PRESSE_BUCH_INTERNATIONAL)){
				final int value = source.getCountForOption(option);
				if(value > 0){
					label.getSlots().setOptionCount(optionMap.get(option), value);
				}
			}
		}
	}
	
	/**
	 * The total-stamped mark follows whether the source reports the items as declared.
	 */
	protected void fillDeliveryType(final StampedForm kz){
		kz.setTotalStamped(source.isDeclared());
	}
	
	/**
	 * createTarget delegates here, so this factory decides the concrete form that writeDocument
	 * casts to PrintElForms.
	 */
	protected PrintElForms createListForm() {
		return new PrintElForms();
	}
	
	@Override
	protected FormTemplate createTarget() {
		return createListForm();
	}
	
}
