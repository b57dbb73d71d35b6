/*
 * Produces the deposit list ("Einlieferungsliste") PDF for an addressed national mailing,
 * optionally narrowed to a single partial delivery. Rendering goes through getPaymentType: it
 * builds a DpElForm template, then runs one fill method per form field, and that form is written
 * to the stream. Most fill methods read the shared mailingData, and each pricing figure comes from
 * a fresh calculator built by createCalculation. When the project has part deliveries, several
 * methods dereference partialDelivery, so setShipment must be called before rendering. Subclasses
 * change the product through getProductType and createCalculation; isBulkMailing switches off the
 * bulk-only options for catalog mailings.
 */
package de.syrezo.rubens.forms.agb2024.adressiert;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.AbstractPostageCalculator;
import de.syrezo.franking.fee.CalculatorFactory;
import de.syrezo.franking.fee.InfopostPricing;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.postage.Percentage;
import de.syrezo.postage.PriceBreakdown;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.ArticleField;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.CallbackPhoneForm;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungAnschrift;
import de.syrezo.rubens.forms.Freimachung;
import de.syrezo.rubens.forms.AfmField;
import de.syrezo.rubens.forms.Gewicht;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.PartialDeliveryForm;
import de.syrezo.rubens.forms.PaymentTypeField;
import de.syrezo.rubens.forms.SenderAddressField;
import de.syrezo.rubens.forms.agb2024.postage.fields.BundleOrder;
import de.syrezo.rubens.forms.agb2024.postage.DpElForm;
import de.syrezo.rubens.forms.agb2024.postage.NoteField;
import de.syrezo.rubens.forms.agb2024.postage.PostageAmountField;
import de.syrezo.rubens.forms.agb2024.postage.ShipmentInfoField;
import de.syrezo.rubens.forms.agb2024.postage.ProductCode13;
import de.syrezo.rubens.forms.agb2024.postage.ReferenceField;
import de.syrezo.rubens.forms.agb2024.postage.ZlStartField;
import de.syrezo.rubens.forms.postlabel.PostLabel;
import de.syrezo.rubens.forms.postlabel.SlotNumber;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.Menge;
import de.syrezo.rubens.project.discounts.ShippingProject;
import de.syrezo.rubens.core.CountryCodes;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.FormTemplate;

import java.io.OutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class DepositListForm extends StampFormularBase {

	/**
	 * This is the selected partial delivery, or null for the whole project. Figures, dates,
	 * franking data and the title all follow it when it is set.
	 */
	private PartialDelivery partialDelivery;

	public void setShipment(PartialDelivery partialDelivery) {
		this.partialDelivery = partialDelivery;
	}

	/**
	 * Liefert die Anzahl für die Zusammenfassung im Beleg.
	 */
	@Override
	protected int senderLabel() {
		// Without a project the count stays 0.
		int retval = 0;
		if (mailingData != null) {
			// The shipment count is narrowed to the selected partial delivery; the lookup receives
			// null when none is selected.
			retval = mailingData.getQuantities().findMengesWithOption(getProductType(), mailingData.getInserts(), partialDelivery).getSendungen();
		}
		return retval;
	}

	@Override
	protected Date getDefaultDate() {
		// Without a partial the date comes from the project's default partial, so the project must be
		// set here.
		if (partialDelivery == null) {
			return toDate(mailingData.getFirstPartDelivery().getDelivery());
		}
		return toDate(partialDelivery.getDelivery());
	}

	@Override
	protected boolean hasBankTransfer() {
		if (partialDelivery != null) {
			// With a partial delivery, bank transfer is offered exactly when that delivery is
			// international.
			return partialDelivery.getDelivery().isInternational();
		}
		return super.hasBankTransfer();
	}

	@Override
	protected boolean hasCustomBank() {
		if (partialDelivery != null) {
			// A custom bank is needed only for bank-transfer deliveries whose destination country
			// is known and not domestic. A null destination falls through to false instead of
			// being looked up.
			return hasBankTransfer() && partialDelivery.getDelivery().getDestinationCountry() != null && !CountryCodes.getInstance().isDomestic(partialDelivery.getDelivery().getDestinationCountry());
		}
		return super.hasCustomBank();
	}

	@Override
	protected int countPalettes(ProductType producType) {
		// This uses the local copy so that falling back to the project's first partial delivery
		// does not change the field.
		PartialDelivery partial = this.partialDelivery;
		
		if (partial == null) {
			 if (mailingData != null) 
				 partial = mailingData.getFirstPartDelivery();
		}
		// von der Anzahl der Bundles abrufen, wenn vorhanden
		if (partial != null && partial.getBundleList() != null && partial.getBundleList().getBundles(LoadCarrier.PALETTE).size() > 0 ) {
			return partial.getBundleList().getBundles(LoadCarrier.PALETTE).size();
		} 
		// ansonsten von der PackageSize abrufen, wenn vorhanden
		else if (partial != null && partial.getDelivery().getItems()!=null && partial.getDelivery().getItems().size() > 0)
			return partial.getDelivery().getItems().size();
		// ansonsten Fallback auf Berechnung aller Paletten
		else
			return super.countPalettes(producType);
	}

	@Override
	protected String getDescription() {
		return getOrderNumber(partialDelivery);
	}

	@Override
	public boolean isValid() {
		return mailingData != null && mailingData.getProducts().includes(getProductType());
	}

	@Override
	public String getName() {
		// The product part of the name is always the INFOPOST_NATIONAL name, whereas getHeader
		// follows getProductType. The partial delivery's display name is appended after " - " only
		// when one is selected.
		return "Einlieferungsliste " + ProductType.INFOPOST_NATIONAL.localizedName(getProject()) + (partialDelivery != null ? " - " + partialDelivery.getDisplayName() : "");
	}

	@Override
	public String getHeader() {
		return getProductType().localizedName(getProject());
	}

	@Override
	public void writeDocument(OutputStream stream) throws PdfException {
		renderTo(stream);
	}

	private void renderTo(OutputStream stream) throws PdfException {
		getPaymentType().writeTo(stream);
	}

	protected DpElForm getPaymentType() {
		// The cast relies on createTarget returning the DpElForm made by createForm.
		DpElForm retval = (DpElForm) buildTarget();
		retval.setContext(formData);

		fillDescription(retval.getField(OrderNumberForm.class));

		Party sender = getSender();
		Party recipient = getRecipient();
		Party thirdParty = getThirdParty();
		fillAddress(retval.getField(SenderAddressField.class));

		// The payment party is printed only when it differs from the sender, or when no sender is
		// known.
		if (sender == null || !sender.equals(recipient)) {
			fillPaymentParty(retval.getField(EinlieferungAnschrift.class));
		}

		// The consignor block is filled only when the third party differs from both sender and
		// recipient; a null sender or recipient counts as different.
		if ((sender == null || !sender.equals(thirdParty)) && (recipient == null || !recipient.equals(thirdParty))) {
			fillBankCode(retval.getField(de.syrezo.rubens.forms.ConsignorAddressField.class));
		}

		fillSenderType(retval.getField(de.syrezo.rubens.forms.PayerField.class));
		fillBankIdentity(retval.getField(Bankverbindung.class));
		fillCustomerNumber(retval.getField(CallbackPhoneForm.class));

		// This must run with partialDelivery set whenever the project has part deliveries, because
		// it reads the partial's index and last-part flag.
		applyPostageInfo(retval.getField(PartialDeliveryForm.class));

		fillFormat(retval.getField(ArticleField.class), getProductType());
		fillOptions(retval.getField(PostageAmountField.class));
		fillTitle(retval.getField(DescriptionField.class));
		fillReference(retval.getField(ReferenceField.class));

		fillEnclosureText(retval.getField(Gewicht.class));
		fillWeight(retval.getField(ShipmentInfoField.class));

		fillRecipient(retval.getField(ZlStartField.class));
		fillPaymentMethod(retval.getField(PaymentTypeField.class));
		// The same title text goes into both the description field and the note field.
		fillTitle(retval.getField(NoteField.class));

		fillDate(retval.getField(DateField.class));
		// Subclasses fill this field again after this method returns to count containers for their
		// own product.
		fillFormatCount(ProductType.INFOPOST_NATIONAL, retval.getField(BehaelterPalettenAnzahl.class));

		fillFormData(retval.getField(ProductCode13.class));

		return retval;
	}

	private void applyPostageInfo(PartialDeliveryForm dataField) {
		if (mailingData != null && mailingData.hasPartDeliveries()) {
			dataField.setPartial(true);
			// The index is zero-based, so the first of three partials prints as part 1 of 3.
			dataField.setPartNumber(partialDelivery.getIndex() + 1);
			dataField.setPartTotal(mailingData.getPartDeliveries().size());
			dataField.setLastPart(partialDelivery.isLastPartial());
		}
	}

	private void fillOptions(PostageAmountField dataField) {
		// The form's options are the account's product options, as returned by getAccounts.
		Set options = getAccounts();
		dataField.setNichtAutomationsfaehig(options.contains(ProductOption.NICHT_AUTOMATIONSFAEHIG));
		// Dialogpost Easy and Leitregion only apply to bulk mailings. For KATALOGEINZELVERSAND
		// they are left unset.
		if(isBulkMailing()) {
			dataField.setDialogpostEasy(options.contains(ProductOption.DIALOGPOST_EASY));
			dataField.setLeitregionseinlieferung(options.contains(ProductOption.LEITREGIONSEINLIEFERUNG));
		}
		if (hasBankTransfer()) {
			// Custom bank transfer and plain bank transfer are exclusive: at most one of them is
			// marked.
			if (hasCustomBank()) {
				dataField.setCustomBankTransfer(true);
			} else {
				dataField.setBankTransfer(true);
			}
		}
		dataField.setSchnell(options.contains(ProductOption.SCHNELL));

		dataField.setSachet(ShipmentType.SACHET.equals(getPostalProduct()));
		dataField.setWarenprobe(ShipmentType.WARENPROBE.equals(getPostalProduct()));
	}

	@Override
	protected void fillFreistempelung(AfmField dataField) {
		if (partialDelivery != null) {
			// The AFM number comes from the partial delivery's franking: the stamp machine number
			// for FREISTEMPELUNG, the Frankit number for FRANKIT. Other franking types leave the
			// field untouched.
			if (partialDelivery.getFranking().getType().equals(Franking.FREISTEMPELUNG)) {
				dataField.setAfm(partialDelivery.getFranking().getStampMachineNumber());
			}
			if (partialDelivery.getFranking().getType().equals(Franking.FRANKIT)) {
				dataField.setAfm(partialDelivery.getFranking().getFrankitNumber());
			}
		} else {
			super.fillFreistempelung(dataField);
		}
	}

	protected void fillShipmentRows(BundleOrder importList) {
		if (mailingData != null && mailingData.hasPartDeliveries()) {
			// This writes one row per part delivery at row index i, with 1-based row numbers. A
			// project without part deliveries gets no rows.
			for (int i = 0; i < mailingData.getPartDeliveries().size(); i++) {
				PartialDelivery deliverySection = mailingData.getPartDeliveries().get(i);
				Menge line = mailingData.getQuantities().findMengesWithOption(getProductType(), mailingData.getInserts(), deliverySection);
				importList.setRowNumber(NumberFormatter.formatInteger(i + 1), i);
				importList.setDate(NumberFormatter.format(deliverySection.getDelivery().getDate()), i);
				importList.setTarget(deliverySection.getTarget(), i);
				importList.setShipments(String.valueOf(line.getSendungen()), i);
			}
		}
	}

	protected void fillRecipient(ZlStartField dataField) {
		if (mailingData != null) {
			// The cast requires the ZlStartField passed in to also be a Freimachung.
			fillFrankingType((Freimachung) dataField);
			// The franking type is always taken from the project, but the permit number or
			// reference text comes from the selected partial delivery when there is one.
			if (mailingData.getFranking().getType().equals(Franking.FREIMACHUNGSVERMERK_ZL)) {
				dataField.setArt(Freimachung.FreimachungsArt.FREIMACHUNGSVERMERK);
				if (partialDelivery == null) {
					dataField.setZlStart(Integer.toString(mailingData.getFranking().getPermitNumber()));
				} else {
					dataField.setZlStart(Integer.toString(partialDelivery.getFranking().getPermitNumber()));
				}
			} else if (mailingData.getFranking().getType().equals(Franking.DV_FREIMACHUNG)) {
				if (partialDelivery == null) {
					dataField.setZlStart(mailingData.getFranking().getReferenceText());
				} else {
					dataField.setZlStart(partialDelivery.getFranking().getReferenceText());
				}
			}
		}
	}

	/**
	 * hängt bei partiellen Vorgänge die Bezeichnung des Teilabschnitts an den Titel
	 * an
	 */
	@Override
	protected String getTitle() {
		String ret = super.getTitle();
		if (mailingData != null && mailingData.hasPartDeliveries() && partialDelivery != null) {
			// A non-empty base title gets a "/" separator. For example, "Mailing" with partial
			// "Teil 2" becomes "Mailing/Teil 2", and an empty title becomes just "Teil 2".
			if (!StringUtils.isEmpty(ret))
				ret += "/";
			else
				ret = "";
			ret += partialDelivery.getDisplayName();
		}
		return ret;
	}

	protected void fillWeight(ShipmentInfoField dataField) {
		// Subclasses for other products override this method, so the assertion only guards this
		// version.
		assert getProductType().equals(ProductType.INFOPOST_NATIONAL);
		if (mailingData != null) {
			ShippingProject prj = new ShippingProject(mailingData);
			CalculatorFactory factory = new CalculatorFactory(prj);
			// This is a fresh calculator selected to partialDelivery. Each fill call below reads
			// only from it, so their order does not change the values.
			AbstractPostageCalculator infopostPrices = createCalculation();

			fillHandlingLr(dataField, infopostPrices);
			fillHandlingPlz(dataField, infopostPrices);
			fillPalletLz(dataField, infopostPrices);
			fillPalletLr(dataField, infopostPrices);

			fillPricing(dataField, infopostPrices);

			fillSurcharges(dataField, infopostPrices);

			dataField.setShipmentCount((NumberFormatter.formatInteger(infopostPrices.totalValue())));
			dataField.setFreeQuantity((NumberFormatter.formatInteger(infopostPrices.freeQuantity())));
			dataField.setTotalCount((NumberFormatter.formatInteger(infopostPrices.totalCount())));
			if (mailingData.getShipments().isEmpty()) {
				dataField.setUnitPrice("<s. Anlage>");
			} else {
				Insert insertsSize = mailingData.getFirstShipment();
				// The unit price is the rate for the first shipment's type, format and size under
				// the project tariff, always for Region.DEUTSCHLAND.
				Money sheetPrice = factory.createRateSource(getProductType()).calculate(insertsSize.getShipmentType(), insertsSize.getFormat(getProductType()), prj.getTariff(), Region.DEUTSCHLAND, insertsSize.getSize());
				dataField.setUnitPrice(NumberFormatter.formatAmount(sheetPrice.doubleValue()));
			}
			dataField.setBasePostage(NumberFormatter.formatAmount(infopostPrices.extraFee().doubleValue()));
			double discount = infopostPrices.netTotal().doubleValue();
			// Amounts below one cent print as an empty discount: 0.004 gives "" while 0.02 gives
			// "0,02"-style formatted output via formatAmount.
			if (discount > 0.009) {
				dataField.setDiscount(NumberFormatter.formatAmount(discount));
			} else {
				dataField.setDiscount("");
			}
			// FRANKIERSERVICE takes precedence over FRANKIERSERVICE_PWZ. With neither, a formatted
			// zero is shown.
			if (infopostPrices.includedProducts().contains(ProductOption.FRANKIERSERVICE)) {
				dataField.setFrankierservice(NumberFormatter.formatAmount(infopostPrices.productSurcharge(ProductOption.FRANKIERSERVICE).doubleValue()));
			} else if (infopostPrices.includedProducts().contains(ProductOption.FRANKIERSERVICE_PWZ)) {
				dataField.setFrankierservice(NumberFormatter.formatAmount(infopostPrices.productSurcharge(ProductOption.FRANKIERSERVICE_PWZ).doubleValue()));
			} else {
				dataField.setFrankierservice(NumberFormatter.formatAmount(Money.ZERO.doubleValue()));
			}
			dataField.setExcludedTotal(NumberFormatter.formatAmount(infopostPrices.setTotal(infopostPrices.excludedProducts()).doubleValue()));
			dataField.setBundledTotal(NumberFormatter.formatAmount(infopostPrices.setTotal(infopostPrices.bundledProducts()).doubleValue()));
			dataField.setSubtotal(NumberFormatter.formatAmount(infopostPrices.promotionTotal().doubleValue()));
			dataField.setPostageTotal(NumberFormatter.formatAmount(infopostPrices.discountTotal().doubleValue()));
			dataField.setDiscountAmount(NumberFormatter.formatAmount(infopostPrices.netTotal().doubleValue()));
			dataField.setAdditionalFees(NumberFormatter.formatAmount(infopostPrices.weightTotal().doubleValue()));
			dataField.setGrandTotal(NumberFormatter.formatAmount(infopostPrices.basePriceTotal().doubleValue()));

			dataField.setMinimumFee(NumberFormatter.formatAmount(infopostPrices.minimumFee().doubleValue()));
			dataField.setExtraFee(NumberFormatter.formatAmount(infopostPrices.extraFee().doubleValue()));
		}
	}

	protected void fillPricing(ShipmentInfoField dataField, AbstractPostageCalculator prices) {
		// The defaults mean that when neither franking option is in the calculation, nothing is
		// written.
		Percentage discountRate = Percentage.ZERO;
		int quantity = 0;
		Money discountTotal = Money.ZERO;
		// ZL-Freimachung hat Vorrang vor DV-Freimachung
		if (prices.allProducts().contains(ProductOption.ZL_FREIMACHUNG)) {
			discountRate = prices.ruleOf(ProductOption.ZL_FREIMACHUNG);
			quantity = prices.productQuantity(ProductOption.ZL_FREIMACHUNG);
			discountTotal = prices.productValue(ProductOption.ZL_FREIMACHUNG);
		} else if (prices.allProducts().contains(ProductOption.DV_FREIMACHUNG)) {
			discountRate = prices.ruleOf(ProductOption.DV_FREIMACHUNG);
			quantity = prices.productQuantity(ProductOption.DV_FREIMACHUNG);
			discountTotal = prices.productValue(ProductOption.DV_FREIMACHUNG);
		}
		// Both a nonzero quantity and a nonzero rate are needed. A rate of 0 % with 500 items
		// leaves the Freimachung fields blank.
		if (quantity != 0 && !discountRate.isZero()) {
			dataField.setFreimachungQuantity((NumberFormatter.formatInteger(quantity)));
			dataField.setFreimachungAmount(NumberFormatter.formatAmount(discountTotal.doubleValue()));
		}
	}

	private void fillHandlingLr(ShipmentInfoField dataField, AbstractPostageCalculator infopostPrices) {
		Percentage discountRate = infopostPrices.ruleOf(ProductOption.BEH_LR);
		int quantity = infopostPrices.productQuantity(ProductOption.BEH_LR);
		// This follows the same rule as the other discount rows: the row is written only when the
		// quantity is not zero and the rate is not zero.
		if (quantity != 0 && !discountRate.isZero()) {
			Insert insert = mailingData.getFirstShipment();
			// For the GROSS format the LR handling discount goes to separate fields. The format is
			// taken from the project's first shipment.
			if(insert.getFormat(getProductType()) == ShipmentFormat.GROSS) {
				dataField.setBehLrGrossQuantity(NumberFormatter.formatInteger(quantity));
				dataField.setBehLrGrossAmount(NumberFormatter.formatAmount(infopostPrices.productValue(ProductOption.BEH_LR).doubleValue()));
			} else {
				dataField.setBehLrQuantity(NumberFormatter.formatInteger(quantity));
				dataField.setBehLrAmount(NumberFormatter.formatAmount(infopostPrices.productValue(ProductOption.BEH_LR).doubleValue()));
			}
		}
	}

	private void fillHandlingPlz(ShipmentInfoField dataField, AbstractPostageCalculator infopostPrices) {
		Percentage discountRate = infopostPrices.ruleOf(ProductOption.BEH_PLZ);
		int quantity = infopostPrices.productQuantity(ProductOption.BEH_PLZ);
		if (quantity != 0 && !discountRate.isZero()) {
			dataField.setBehPlzQuantity(NumberFormatter.formatInteger(quantity));
			dataField.setBehPlzAmount(NumberFormatter.formatAmount(infopostPrices.productValue(ProductOption.BEH_PLZ).doubleValue()));
		}
	}

	private void fillPalletLz(ShipmentInfoField dataField, AbstractPostageCalculator infopostPrices) {
		Percentage discountRate = infopostPrices.ruleOf(ProductOption.PAL_LZ);
		int quantity = infopostPrices.productQuantity(ProductOption.PAL_LZ);
		if (quantity != 0 && !discountRate.isZero()) {
			dataField.setPalLzQuantity(NumberFormatter.formatInteger(quantity));
			dataField.setPalLzAmount(NumberFormatter.formatAmount(infopostPrices.productValue(ProductOption.PAL_LZ).doubleValue()));
		}
	}

	private void fillPalletLr(ShipmentInfoField dataField, AbstractPostageCalculator infopostPrices) {
		Percentage discountRate = infopostPrices.ruleOf(ProductOption.PAL_LR);
		int quantity = infopostPrices.productQuantity(ProductOption.PAL_LR);
		if (quantity != 0 && !discountRate.isZero()) {
			dataField.setPalLrQuantity(NumberFormatter.formatInteger(quantity));
			dataField.setPalLrAmount(NumberFormatter.formatAmount(infopostPrices.productValue(ProductOption.PAL_LR).doubleValue()));
		}
	}

	private void fillSurcharges(ShipmentInfoField dataField, AbstractPostageCalculator infopostPrices) {
		Percentage discountRate = infopostPrices.ruleOf(ProductOption.AUFZAHLUNGEN);
		int quantity = infopostPrices.productQuantity(ProductOption.AUFZAHLUNGEN);
		if (quantity != 0 && !discountRate.isZero()) {
			dataField.setSurchargeLabel("6. Aufzahlungen");
			dataField.setSurchargeQuantity(NumberFormatter.formatInteger(quantity));
			// The rate is printed as a rounded whole percent.
			dataField.setSurchargeRate(NumberFormatter.formatInteger(discountRate.roundedPercent()));
			dataField.setSurchargeAmount(NumberFormatter.formatAmount(infopostPrices.productValue(ProductOption.AUFZAHLUNGEN).doubleValue()));
		}
	}

	protected ProductType getProductType() {
		return ProductType.INFOPOST_NATIONAL;
	}

	protected DpElForm createForm() {
		return new DpElForm();
	}

	@Override
	protected void fillPaymentMethod(PaymentTypeField dataField) {
		PriceBreakdown prices = createCalculation();
		 // The payment method is filled only when the calculation exists and its extra fee is
		 // above zero. A zero fee, or no project, leaves the field empty.
		 if (prices != null && prices.extraFee().isPositive())
		super.fillPaymentMethod(dataField);
	}

	@Override
	protected void fillOwner(PostLabel owner) {
		super.fillOwner(owner);
		// Partitioned projects need a set partial here, and the project must not be null.
		if (mailingData.hasPartDeliveries()) {
			owner.getAmounts().setEuros(mailingData.getPartDeliveries().size());
			owner.getAmounts().setCents(partialDelivery.getIndex() + 1);
		}
		// For ZL franking the permit number is written into the weight slot. With part deliveries
		// it comes from the selected partial, otherwise from the project.
		if (Franking.FREIMACHUNGSVERMERK_ZL.equals(mailingData.getFranking().getType())) {
			if (mailingData.hasPartDeliveries()) {
				owner.getAmounts().setWeight(partialDelivery.getFranking().getPermitNumber());
			} else {
				owner.getAmounts().setWeight(mailingData.getFranking().getPermitNumber());
			}
		}
		owner.getAmounts().setContainerCount(getContainerCount(ProductType.INFOPOST_NATIONAL));
	}

	@Override
	protected void fillExtraData(PostLabel extra) {
		// This requires a project; createCalculation returns null without one.
		AbstractPostageCalculator prices = createCalculation();
		extra.getDateSection().setItemCount(prices.totalCount());
		extra.getDateSection().setServiceAmount(prices.serviceTotal());
		extra.getDateSection().setPlainAmount(prices.plainTotal());
		extra.getDateSection().setFeeAmount(prices.basePriceTotal());
		extra.getDateSection().setNumber(mailingData.getFranking().getType().getCode());
	}

	@Override
	protected void fillFinalData(PostLabel finalSection) {
		finalSection.getServiceOptions().setTrackAndMatch(getAccounts().contains(ProductOption.TRACK_AND_MATCH));
		if(isBulkMailing()) {
			finalSection.getServiceOptions().setLeitregion(getAccounts().contains(ProductOption.LEITREGIONSEINLIEFERUNG));
		}
		finalSection.getServiceOptions().setSachet(ShipmentType.SACHET.equals(getPostalProduct()));
	}

	@Override
	protected void fillExtraSection(PostLabel extra) {
		if (mailingData == null)
			return;
		AbstractPostageCalculator prices = createCalculation();
		extra.getSlots().setTotal(senderLabel());
		// Formats map STANDARD to slot 1, GROSS to 2 and POSTKARTE to 3. Any other format yields a
		// null slot key.
		Map<ShipmentFormat, SlotNumber> formatMappings = new HashMap<>();
		formatMappings.put(ShipmentFormat.STANDARD, SlotNumber.NO_1);
		formatMappings.put(ShipmentFormat.GROSS, SlotNumber.NO_2);
		formatMappings.put(ShipmentFormat.POSTKARTE, SlotNumber.NO_3);
		ShipmentFormat currentFormat = mailingData.getFirstShipment().getFormat(getProductType());
		extra.getSlots().setChecked(formatMappings.get(currentFormat), true);
		extra.getSlots().setQuantity(formatMappings.get(currentFormat), prices.totalValue());
		// The weight is set only when shipments exist, and it is read from insert variant 0.
		if (!mailingData.getShipments().isEmpty()) {
			extra.getSlots().setWeight(formatMappings.get(currentFormat), mailingData.getInserts().getVariant(0).getWeight());
		}
		if(isBulkMailing()) {
			extra.getSlots().setChecked(SlotNumber.NO_4, getAccounts().contains(ProductOption.DIALOGPOST_EASY));
		}
		extra.getSlots().setChecked(SlotNumber.NO_5, getAccounts().contains(ProductOption.NICHT_AUTOMATIONSFAEHIG));
		// Slot 6 is checked exactly when there are no shipments, the same case in which the unit
		// price shows the placeholder.
		extra.getSlots().setChecked(SlotNumber.NO_6, mailingData.getShipments().isEmpty());
		// The handling and pallet discount quantities go into slots 1 to 4 only when the
		// calculator is an InfopostPricing.
		if (prices instanceof InfopostPricing) {
			extra.getSlots().setDiscountQuantity(SlotNumber.NO_1, prices.productQuantity(ProductOption.BEH_LR));
			extra.getSlots().setDiscountQuantity(SlotNumber.NO_2, prices.productQuantity(ProductOption.BEH_PLZ));
			extra.getSlots().setDiscountQuantity(SlotNumber.NO_3, prices.productQuantity(ProductOption.PAL_LZ));
			extra.getSlots().setDiscountQuantity(SlotNumber.NO_4, prices.productQuantity(ProductOption.PAL_LR));
		}
		if (Franking.FREIMACHUNGSVERMERK_ZL.equals(mailingData.getFranking().getType())) {
			extra.getSlots().setDiscountQuantity(SlotNumber.NO_5, prices.productQuantity(ProductOption.ZL_FREIMACHUNG));
		}
	}

	protected AbstractPostageCalculator createCalculation() {
		if (mailingData == null)
			return null;
		InfopostPricing prices = (InfopostPricing)new CalculatorFactory(mailingData)
				.createPriceCalculator(ProductType.INFOPOST_NATIONAL);
		// The selection is narrowed to the chosen partial delivery; null is passed through when
		// none is set.
		prices.setSelection(partialDelivery, null);
		return prices;
	}
	
	private boolean isBulkMailing() {
		// This returns true for every product type except KATALOGEINZELVERSAND.
		return !ProductType.KATALOGEINZELVERSAND.equals(getProductType());
	}


	@Override
	protected FormTemplate createTarget() {
		return createForm();
	}

}
