/*
 * Builds the national Infopost submission list as a DeliveryElectronicForm and fills the sections
 * of the matching PostLabel. writeDocument calls getPaymentType, which creates the document
 * through buildTarget and createTarget, then fills its sections in a fixed order from mailingData
 * and the optional partial delivery pkg. Fee numbers come from a calculator that getPostItemCalc
 * builds fresh on each call and limits to pkg. When setPartDelivery has set pkg, dates, bank
 * options, franking numbers, titles and quantities refer to that package; when pkg is null they
 * refer to the whole mailing or its first part delivery. Subclasses change getFormatType,
 * getPaymentType, fillDiscountBundle and getPostItemCalc to reuse this flow for other products.
 */
package de.syrezo.rubens.forms.agb2024_2.adressiert;

import de.syrezo.franking.fee.AbstractPostageCalculator;
import de.syrezo.franking.fee.CalculatorFactory;
import de.syrezo.franking.fee.InfopostPricing;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.postage.Percentage;
import de.syrezo.postage.PriceBreakdown;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.forms.ArticleField;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.CallbackPhoneForm;
import de.syrezo.rubens.forms.ConsignorAddressField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungAnschrift;
import de.syrezo.rubens.forms.Gewicht;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.PartialDeliveryForm;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.PaymentTypeField;
import de.syrezo.rubens.forms.SenderAddressField;
import de.syrezo.rubens.forms.AfmForm;
import de.syrezo.rubens.forms.agb2024_2.shipping.DeliveryElectronicForm;
import de.syrezo.rubens.forms.agb2024_2.shipping.DiscountBundleForm;
import de.syrezo.rubens.forms.agb2024_2.shipping.DpgmForm;
import de.syrezo.rubens.forms.agb2024_2.shipping.DveLabelForm;
import de.syrezo.rubens.forms.agb2024_2.shipping.SecondaryProductForm;
import de.syrezo.rubens.forms.agb2024_2.shipping.ShipmentOptionsForm;
import de.syrezo.rubens.forms.agb2024_2.shipping.TrackingEntryForm;
import de.syrezo.rubens.forms.agb2024_2.shipping.VarioMailingForm;
import de.syrezo.rubens.forms.postlabel.PostLabel;
import de.syrezo.rubens.forms.postlabel.SlotNumber;
import de.syrezo.rubens.filters.Party;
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

/** Creates the submission list (Einlieferungsliste) for national Infopost mailings. */
class SubmissionListNational extends PostageFormularBase
{
	/** The package represented by this instance or {@code null} if the form shall show the data for all items. */
	private PartialDelivery pkg;

	/**
	 * Set this before writeDocument or any label fill, because most methods below read pkg to
	 * choose between package and mailing data.
	 */
	public void setPartDelivery(PartialDelivery p)
	{
		this.pkg = p;
	}

	/**
	 * Counts the shipments of the format type, limited to pkg when it is set. Returns 0 without
	 * mailing data. fillExtraSection uses the result as the slot fee.
	 */
	protected int getMaxQuantity()
	{
		int result = 0;
		if (mailingData != null)
		{
			Menge shipments = mailingData.getQuantities().findMengesWithOption(getFormatType(),
				mailingData.getInserts(), pkg);
			result = shipments.getSendungen();
		}
		return result;
	}

	@Override
	protected Date getDefaultDate()
	{
		if (pkg == null)
		{
			// Without a package, the list is dated by the first part delivery's delivery.
			return toDate(mailingData.getFirstPartDelivery().getDelivery());
		}
		return toDate(pkg.getDelivery());
	}

	@Override
	protected boolean hasBankTransfer()
	{
		// Per package, bank transfer follows the international flag of that package's delivery
		// rather than that of the first part delivery, as in the base class.
		if (pkg != null)
		{
			return pkg.getDelivery().isInternational();
		}
		return super.hasBankTransfer();
	}

	@Override
	protected boolean hasCustomBank()
	{
		if (pkg != null)
		{
			// For a package, the abroad bank is used only when bank transfer applies and a
			// destination country is set that CountryCodes does not treat as domestic.
			return hasBankTransfer() && pkg.getDelivery().getDestinationCountry() != null
				&& !CountryCodes.getInstance().isDomestic(pkg.getDelivery().getDestinationCountry());
		}
		return super.hasCustomBank();
	}

	@Override
	protected int countPalettes(ProductType type)
	{
		// Uses the package, or else the mailing's first part delivery. The first non-empty source
		// wins: the palette bundles count, then the delivery items count, then the base count. For
		// example, 3 palette bundles give 3, and no palettes with 5 items gives 5.
		PartialDelivery item = pkg;
		if (item == null && mailingData != null)
		{
			item = mailingData.getFirstPartDelivery();
		}
		if (item != null && item.getBundleList() != null
			&& item.getBundleList().getByPackaging(LoadCarrier.PALETTE).size() > 0)
		{
			return item.getBundleList().getByPackaging(LoadCarrier.PALETTE).size();
		}
		else
		{
			if (item != null && item.getDelivery().getItems() != null
				&& item.getDelivery().getItems().size() > 0)
			{
				return item.getDelivery().getItems().size();
			}
		}
		return super.countPalettes(type);
	}

	@Override
	protected String getDescription()
	{
		// pkg may be null here, and then the order number is asked for without a package.
		return getOrderNumber(pkg);
	}

	@Override
	public boolean isPrintable()
	{
		// Tied to getFormatType, so a subclass list prints only when the mailing includes that
		// subclass's product.
		return mailingData != null && mailingData.getProducts().includes(getFormatType());
	}

	@Override
	public String getLabel()
	{
		// The label always names INFOPOST_NATIONAL, even in subclasses, while getHeader follows
		// getFormatType. For example, with a package it reads "Einlieferungsliste <name> -
		// <package display name>".
		return "Einlieferungsliste "
			+ ProductType.INFOPOST_NATIONAL.localizedName(getProject())
			+ (pkg != null ? " - " + pkg.getDisplayName() : "");
	}

	@Override
	public String getHeader()
	{
		return getFormatType().localizedName(getProject());
	}

	@Override
	public void writeDocument(OutputStream out) throws PdfException
	{
		DeliveryElectronicForm doc = getPaymentType();
		doc.writeTo(out);
	}

	protected DeliveryElectronicForm getPaymentType()
	{
		// buildTarget must yield a DeliveryElectronicForm, which createTarget ensures through
		// createDocument.
		DeliveryElectronicForm doc = (DeliveryElectronicForm) buildTarget();
		doc.setContext(formData);
		fillDescription(doc.getOrCreate(OrderNumberForm.class));
		Party a = getSender();
		Party b = getRecipient();
		Party c = getThirdParty();
		fillAddress(doc.getOrCreate(SenderAddressField.class));
		// The payment party section is added only when the sender is missing or differs from the
		// recipient. The consignor section below is added only when the third party differs from
		// both.
		if (a == null || !a.equals(b))
		{
			fillPaymentParty(doc.getOrCreate(EinlieferungAnschrift.class));
		}
		if ((a == null || !a.equals(c)) && (b == null || !b.equals(c)))
		{
			fillBankCode(doc.getOrCreate(ConsignorAddressField.class));
		}
		fillSenderType(doc.getOrCreate(PayerField.class));
		fillBankIdentity(doc.getOrCreate(Bankverbindung.class));
		fillCustomerNumber(doc.getOrCreate(CallbackPhoneForm.class));
		fillPartialDelivery(doc.getOrCreate(PartialDeliveryForm.class));
		fillFormat(doc.getOrCreate(ArticleField.class), getFormatType());
		fillShipmentOptions(doc.getOrCreate(ShipmentOptionsForm.class));
		fillTitle(doc.getOrCreate(DescriptionField.class));
		getDescriptionFor(doc.getOrCreate(VarioMailingForm.class));
		fillAttachmentText(doc.getOrCreate(Gewicht.class));
		// Dispatches to the subclass override, so a subclass fills its own fee block here.
		fillDiscountBundle(doc.getOrCreate(DiscountBundleForm.class));
		fillDveLabel(doc.getOrCreate(DveLabelForm.class));
		fillPaymentMethod(doc.getOrCreate(PaymentTypeField.class));
		fillTitle(doc.getOrCreate(DpgmForm.class));
		fillDate(doc.getOrCreate(DateField.class));
		// Written for INFOPOST_NATIONAL. A subclass may write this section again after this method
		// returns.
		fillFormatCount(ProductType.INFOPOST_NATIONAL, doc.getOrCreate(BehaelterPalettenAnzahl.class));
		fillFormData(doc.getOrCreate(SecondaryProductForm.class));
		return doc;
	}

	private void fillPartialDelivery(PartialDeliveryForm partialForm)
	{
		if (mailingData != null && mailingData.hasPartDeliveries())
		{
			// When the mailing has part deliveries, pkg must be set, because its index and last
			// flag are read. The index is zero-based, so index 0 prints as part delivery 1.
			partialForm.setPartialDelivery(true);
			partialForm.setPartialDeliveryNumber(pkg.getIndex() + 1);
			partialForm.setTotalQuantity(mailingData.getPartDeliveries().size());
			partialForm.setFinalDelivery(pkg.isLastPartial());
		}
	}

	private void fillShipmentOptions(ShipmentOptionsForm form)
	{
		Set<ProductOption> options = getAccounts();
		form.setNonAutomatable(options.contains(ProductOption.NICHT_AUTOMATIONSFAEHIG));
		// The easy and regional-drop options exist only when the format type is not catalog single
		// shipment.
		if (hasNationalOnly())
		{
			form.setEasy(options.contains(ProductOption.DIALOGPOST_EASY));
			form.setRegionalDrop(options.contains(ProductOption.LEITREGIONSEINLIEFERUNG));
		}
		if (hasBankTransfer())
		{
			// Bank transfer sets exactly one pickup flag: the abroad one when hasCustomBank is
			// true, otherwise the domestic one.
			if (hasCustomBank())
			{
				form.setPickupAbroadOption(true);
			}
			else
			{
				form.setPickupOption(true);
			}
		}
		form.setFast(options.contains(ProductOption.SCHNELL));
		form.setSachet(ShipmentType.SACHET.equals(getPostalProduct()));
		form.setSampleGoods(ShipmentType.WARENPROBE.equals(getPostalProduct()));
	}

	@Override
	protected void fillStampValue(AfmForm r)
	{
		if (pkg != null)
		{
			// With a package, the AFM field takes the stamp machine number for FREISTEMPELUNG or
			// the FRANKIT number for FRANKIT. Any other franking type leaves it unset.
			if (pkg.getFranking().getType().equals(Franking.FREISTEMPELUNG))
			{
				r.setAfm(pkg.getFranking().getStampMachineNumber());
			}
			if (pkg.getFranking().getType().equals(Franking.FRANKIT))
			{
				r.setAfm(pkg.getFranking().getFrankitNumber());
			}
		}
		else
		{
			super.fillStampValue(r);
		}
	}

	protected void fillTrackingEntries(TrackingEntryForm form)
	{
		if (mailingData != null && mailingData.hasPartDeliveries())
		{
			// Writes one row per part delivery. Row i is numbered i + 1 and shows the shipment
			// count limited to that part delivery.
			for (int i = 0; i < mailingData.getPartDeliveries().size(); i++)
			{
				PartialDelivery p = mailingData.getPartDeliveries().get(i);
				Menge calculateFor = mailingData.getQuantities().findMengesWithOption(
					getFormatType(),
					mailingData.getInserts(),
					p);
				form.setTeNumber(NumberFormatter.formatLong(i + 1), i);
				form.setTeDate(p.getDelivery().getDeliveryDate(), i);
				form.setTeTarget(p.getTarget(), i);
				form.setTeDelivered(String.valueOf(calculateFor.getSendungen()), i);
			}
		}
	}

	protected void fillDveLabel(DveLabelForm form)
	{
		if (mailingData != null)
		{
			fillFrankingType(form);
			if (Franking.DV_FREIMACHUNG.equals(mailingData.getPostage().getType()))
			{
				String dveLabel = "mit DV-Freimachung     Nr. ";
				if (pkg == null)
				{
					// The reference number comes from the whole mailing's postage, or from the
					// package's own franking when a package is set.
					dveLabel += mailingData.getPostage().getReferenceText();
				}
				else
				{
					dveLabel += pkg.getFranking().getReferenceText();
				}
				form.setDveLabel(dveLabel);
			}
		}
	}

	@Override
	protected String getTitle()
	{
		String title = super.getTitle();
		if (mailingData != null && mailingData.hasPartDeliveries())
		{
			// Only applies with part deliveries and a package. A title "X" with display name "Y"
			// becomes "X/Y", and an empty title becomes just "Y".
			if (pkg != null)
			{
				if (!StringUtils.isEmpty(title))
				{
					title += "/" + pkg.getDisplayName();
				}
				else
				{
					title = pkg.getDisplayName();
				}
			}
		}
		return title;
	}

	protected void fillDiscountBundle(DiscountBundleForm form)
	{
		assert getFormatType().equals(ProductType.INFOPOST_NATIONAL);
		if (mailingData != null)
		{
			ShippingProject project = new ShippingProject(mailingData);
			CalculatorFactory factory = new CalculatorFactory(project);
			// The discount rows and totals use the calculator limited to pkg, while the single fee
			// below is priced through a ShippingProject factory for the first shipment only.
			AbstractPostageCalculator calc = getPostItemCalc();
			fillBehaelterLr(form, calc);
			fillBehaelterPlz(form, calc);
			fillPalletLz(form, calc);
			fillPalletLr(form, calc);
			fillFreimachung(form, calc);
			fillAufzahlung(form, calc);
			form.setShipmentCount(NumberFormatter.formatLong(calc.totalValue()));
			form.setSurchargeItemCount(NumberFormatter.formatLong(calc.freeQuantity()));
			form.setTotalShipmentCount(NumberFormatter.formatLong(calc.totalCount()));
			// With several variants no single fee exists, so the form refers to the attachment
			// instead.
			if (mailingData.getShipmentList().isMultiple())
			{
				form.setSingleFee("<s. Anlage>");
			}
			else
			{
				Insert insert = mailingData.getFirstShipment();
				Money singleFee = factory.createRateSource(getFormatType()).calculate(insert.getShipmentType(),
					insert.getFormat(getFormatType()), project.getOptions(), Region.DEUTSCHLAND,
					insert.getSize());
				form.setSingleFee(NumberFormatter.formatDecimal(singleFee.getValue()));
			}
			form.setAmountPayable(NumberFormatter.formatDecimal(calc.extraFee().getValue()));
			double charges = calc.netTotal().getValue().doubleValue();
			// Amounts under one cent print as an empty discount sum rather than as zero.
			if (charges > 0.009)
			{
				form.setDiscountSumAmount(NumberFormatter.formatDecimal(charges));
			}
			else
			{
				form.setDiscountSumAmount("");
			}
			// FRANKIERSERVICE wins over FRANKIERSERVICE_PWZ, and a zero amount is printed when
			// neither is included.
			if (calc.includedProducts().contains(ProductOption.FRANKIERSERVICE))
			{
				form.setPostageServiceFee(NumberFormatter.formatDecimal(calc.productSurcharge(
					ProductOption.FRANKIERSERVICE).getValue()));
			}
			else
			{
				if (calc.includedProducts().contains(ProductOption.FRANKIERSERVICE_PWZ))
				{
					form.setPostageServiceFee(NumberFormatter.formatDecimal(calc.productSurcharge(
						ProductOption.FRANKIERSERVICE_PWZ).getValue()));
				}
				else
				{
					form.setPostageServiceFee(NumberFormatter.formatDecimal(Money.ZERO.getValue()));
				}
			}
			form.setAdditionalServiceFee(NumberFormatter.formatDecimal(calc.setTotal(calc.bundledProducts())
				.getValue()));
			form.setSupplementFee(NumberFormatter.formatDecimal(calc.setTotal(calc.excludedProducts())
				.getValue()));
			form.setTotalNetFee(NumberFormatter.formatDecimal(calc.promotionTotal().getValue()));
			form.setVatFee(NumberFormatter.formatDecimal(calc.discountTotal().getValue()));
			form.setDiscount(NumberFormatter.formatDecimal(calc.netTotal().getValue()));
			form.setTotalGrossFee(NumberFormatter.formatDecimal(calc.weightTotal().getValue()));
			form.setAlreadyPaid(NumberFormatter.formatDecimal(calc.basePriceTotal().getValue()));
			form.setTaxCorrection(NumberFormatter.formatDecimal(calc.minimumFee().getValue()));
			form.setShipmentNetFee(NumberFormatter.formatDecimal(calc.totalBase().getValue()));
		}
	}

	protected void fillFreimachung(DiscountBundleForm form, AbstractPostageCalculator calc)
	{
		// ZL franking is checked before DV franking, so only one of them is shown. The fields stay
		// unset unless both the quantity and the rate are non-zero.
		Percentage rate = Percentage.ZERO;
		int count = 0;
		Money money = Money.ZERO;
		if (calc.allProducts().contains(ProductOption.ZL_FREIMACHUNG))
		{
			rate = calc.ruleOf(ProductOption.ZL_FREIMACHUNG);
			count = calc.productQuantity(ProductOption.ZL_FREIMACHUNG);
			money = calc.productValue(ProductOption.ZL_FREIMACHUNG);
		}
		else if (calc.allProducts().contains(ProductOption.DV_FREIMACHUNG))
		{
			rate = calc.ruleOf(ProductOption.DV_FREIMACHUNG);
			count = calc.productQuantity(ProductOption.DV_FREIMACHUNG);
			money = calc.productValue(ProductOption.DV_FREIMACHUNG);
		}
		if (count != 0 && !rate.isZero())
		{
			form.setFreimachungCount(NumberFormatter.formatLong(count));
			form.setFreimachungAmount(NumberFormatter.formatDecimal(money.getValue()));
		}
	}

	private void fillBehaelterLr(DiscountBundleForm form, AbstractPostageCalculator calc)
	{
		Percentage rate = calc.ruleOf(ProductOption.BEH_LR);
		int count = calc.productQuantity(ProductOption.BEH_LR);
		if (count != 0 && !rate.isZero())
		{
			// The first shipment's format decides the row. GROSS fills the large-format fields,
			// and any other format fills the standard ones.
			if (mailingData.getFirstShipment().getFormat(getFormatType()) == ShipmentFormat.GROSS)
			{
				form.setBundleLrGrossCount(NumberFormatter.formatLong(count));
				form.setBundleLrGrossAmount(NumberFormatter.formatDecimal(calc.productValue(ProductOption.BEH_LR)
					.getValue()));
			}
			else
			{
				form.setBundleLrCount(NumberFormatter.formatLong(count));
				form.setBundleLrAmount(NumberFormatter.formatDecimal(calc.productValue(ProductOption.BEH_LR)
					.getValue()));
			}
		}
	}

	private void fillBehaelterPlz(DiscountBundleForm form, AbstractPostageCalculator calc)
	{
		// Same rule as the other discount rows: both the quantity and the rate must be non-zero
		// before anything is written.
		Percentage rate = calc.ruleOf(ProductOption.BEH_PLZ);
		int count = calc.productQuantity(ProductOption.BEH_PLZ);
		if (count != 0 && !rate.isZero())
		{
			form.setBundlePlzCount(NumberFormatter.formatLong(count));
			form.setBundlePlzAmount(NumberFormatter.formatDecimal(calc.productValue(ProductOption.BEH_PLZ).getValue()));
		}
	}

	private void fillPalletLz(DiscountBundleForm form, AbstractPostageCalculator calc)
	{
		Percentage rate = calc.ruleOf(ProductOption.PAL_LZ);
		int count = calc.productQuantity(ProductOption.PAL_LZ);
		if (count != 0 && !rate.isZero())
		{
			form.setPalletLzCount(NumberFormatter.formatLong(count));
			form.setPalletLzAmount(NumberFormatter.formatDecimal(calc.productValue(ProductOption.PAL_LZ).getValue()));
		}
	}

	private void fillPalletLr(DiscountBundleForm form, AbstractPostageCalculator calc)
	{
		Percentage rate = calc.ruleOf(ProductOption.PAL_LR);
		int count = calc.productQuantity(ProductOption.PAL_LR);
		if (count != 0 && !rate.isZero())
		{
			form.setPalletLrCount(NumberFormatter.formatLong(count));
			form.setPalletLrAmount(NumberFormatter.formatDecimal(calc.productValue(ProductOption.PAL_LR).getValue()));
		}
	}

	private void fillAufzahlung(DiscountBundleForm form, AbstractPostageCalculator calc)
	{
		Percentage percentSurcharge = calc.ruleOf(ProductOption.AUFZAHLUNGEN);
		int countSurcharge = calc.productQuantity(ProductOption.AUFZAHLUNGEN);
		if (countSurcharge != 0 && !percentSurcharge.isZero())
		{
			form.setAufzahlungTitle("6. Aufzahlungen");
			form.setAufzahlungCount(NumberFormatter.formatLong(countSurcharge));
			// The percentage is printed as a whole number through longValue.
			form.setAufzahlungPercent(NumberFormatter.formatLong(percentSurcharge.getValue().longValue()));
			form.setAufzahlungAmount(NumberFormatter.formatDecimal(calc.productValue(ProductOption.AUFZAHLUNGEN)
				.getValue()));
		}
	}

	/**
	 * Hook for subclasses. isPrintable, getHeader, hasNationalOnly and the quantity lookups all
	 * follow it.
	 */
	protected ProductType getFormatType()
	{
		return ProductType.INFOPOST_NATIONAL;
	}

	protected DeliveryElectronicForm createDocument()
	{
		return new DeliveryElectronicForm();
	}

	@Override
	protected void fillPaymentMethod(PaymentTypeField form)
	{
		// The base payment method is filled only when a calculator exists and its base total is
		// free. Otherwise the field stays blank.
		PriceBreakdown extras = getPostItemCalc();
		if (extras != null && extras.totalBase().isFree())
		{
			super.fillPaymentMethod(form);
		}
	}

	@Override
	protected void fillOwner(PostLabel target)
	{
		super.fillOwner(target);
		if (mailingData.hasPartDeliveries())
		{
			// With part deliveries, the euro field receives the number of part deliveries and the
			// cent field receives the one-based package number. For example, the second of three
			// gives 3 and 2.
			target.getAmounts().setEuros(mailingData.getPartDeliveries().size());
			target.getAmounts().setCents(pkg.getIndex() + 1);
		}
		if (Franking.FREIMACHUNGSVERMERK_ZL.equals(mailingData.getPostage().getType()))
		{
			// Under ZL franking, the permit number comes from the package's franking when part
			// deliveries exist, otherwise from the mailing postage.
			if (mailingData.hasPartDeliveries())
			{
				target.getAmounts().setWeight(pkg.getFranking().getPermitNumber());
			}
			else
			{
				target.getAmounts().setWeight(mailingData.getPostage().getPermitNumber());
			}
		}
		target.getAmounts().setContainerCount(getContainerCount(ProductType.INFOPOST_NATIONAL));
	}

	@Override
	protected void fillExtraData(PostLabel target)
	{
		// A fresh calculator limited to pkg supplies every amount in this section.
		AbstractPostageCalculator calc = getPostItemCalc();
		target.getDateSection().setItemCount(calc.totalCount());
		target.getDateSection().setAmount(calc.plainTotal());
		target.getDateSection().setSurcharge(calc.serviceTotal());
		target.getDateSection().setFeeAmount(calc.basePriceTotal());
		target.getDateSection().setNumber(mailingData.getPostage().getType().getCode());
	}

	@Override
	protected void fillFinalData(PostLabel target)
	{
		target.getServiceOptions().setTrackAndMatch(getAccounts().contains(ProductOption.TRACK_AND_MATCH));
		// The regional-drop option is marked only for national-only formats, as in
		// fillShipmentOptions.
		if (hasNationalOnly())
		{
			target.getServiceOptions()
				.setLeitregion(getAccounts().contains(ProductOption.LEITREGIONSEINLIEFERUNG));
		}
		target.getServiceOptions().setSachet(ShipmentType.SACHET.equals(getPostalProduct()));
	}

	@Override
	protected void fillExtraSection(PostLabel target)
	{
		// Without mailing data, the extra section is left untouched.
		if (mailingData == null)
		{
			return;
		}
		AbstractPostageCalculator calc = getPostItemCalc();
		target.getSlots().setFee(getMaxQuantity());
		// the insert's shipment format decides which slot gets marked
		Map<ShipmentFormat, SlotNumber> formatMap = new HashMap<>();
		formatMap.put(ShipmentFormat.STANDARD, SlotNumber.NO_1);
		formatMap.put(ShipmentFormat.GROSS, SlotNumber.NO_2);
		formatMap.put(ShipmentFormat.POSTKARTE, SlotNumber.NO_3);
		ShipmentFormat shipmentFormat = mailingData.getFirstShipment().getFormat(getFormatType());
		SlotNumber slot = formatMap.get(shipmentFormat);
		target.getSlots().setMark(slot, true);
		// The slot first receives the calculator's total value. The single-variant branch below
		// writes the first variant's weight into the same slot, so that value is the one set last.
		target.getSlots().setSlot(slot, calc.totalValue());
		// The per-item value of the first shipment is applied only when the mailing has a single
		// variant.
		if (!mailingData.getShipmentList().isMultiple())
		{
			target.getSlots().setSlot(slot, mailingData.getInserts().getVariant(0).getWeight());
		}
		if (hasNationalOnly())
		{
			SlotNumber slotNumber2 = SlotNumber.NO_4;
			target.getSlots().setMark(slotNumber2, getAccounts().contains(ProductOption.DIALOGPOST_EASY));
		}
		target.getSlots().setMark(
			SlotNumber.NO_5,
			getAccounts().contains(ProductOption.NICHT_AUTOMATIONSFAEHIG));
		// Several variants are marked here, matching the single fee that refers to the
		// attachment.
		target.getSlots().setMark(SlotNumber.NO_6, mailingData.getShipmentList().isMultiple());
		// The container and pallet discount counts reuse slots 1 to 4, but only when the
		// calculator is an InfopostPricing, which the national getPostItemCalc returns.
		if (calc instanceof InfopostPricing)
		{
			target.getSlots().setCount(SlotNumber.NO_1, calc.productQuantity(ProductOption.BEH_LR));
			target.getSlots().setCount(SlotNumber.NO_2, calc.productQuantity(ProductOption.BEH_PLZ));
			target.getSlots().setCount(SlotNumber.NO_3, calc.productQuantity(ProductOption.PAL_LZ));
			target.getSlots().setCount(SlotNumber.NO_4, calc.productQuantity(ProductOption.PAL_LR));
		}
		if (Franking.FREIMACHUNGSVERMERK_ZL.equals(mailingData.getPostage().getType()))
		{
			target.getSlots().setCount(SlotNumber.NO_5, calc.productQuantity(ProductOption.ZL_FREIMACHUNG));
		}
	}

	protected AbstractPostageCalculator getPostItemCalc()
	{
		if (mailingData == null)
		{
			return null;
		}
		CalculatorFactory factory = new CalculatorFactory(mailingData);
		// Each call builds a new calculator. setSelection limits it to pkg, and a null pkg covers
		// the whole mailing.
		InfopostPricing subject = (InfopostPricing) factory
			.createPriceCalculator(ProductType.INFOPOST_NATIONAL);
		subject.setSelection(pkg, null);
		return subject;
	}

	private boolean hasNationalOnly()
	{
		// This is false only for catalog single shipment. It gates the easy and regional-drop
		// options and their label marks.
		return !ProductType.KATALOGEINZELVERSAND.equals(getFormatType());
	}

	@Override
	protected FormTemplate createTarget()
	{
		// getPaymentType casts buildTarget's result, so the form returned here must be a
		// DeliveryElectronicForm.
		return createDocument();
	}
}
