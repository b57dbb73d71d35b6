/*
 * Builds the Infopost national delivery list (Einlieferungsliste) as a DpElForm, fills the post
 * label sections, and can be scoped to one partial delivery. writeDocument builds the form through
 * buildForm, which fills each field group in turn, including the postage block computed by a
 * pricing calculator, then writes it to the stream. The partialDelivery field is the shared state:
 * when set, dates, franking numbers, titles, names and the calculator selection follow that part.
 * When it is null, methods fall back to the mailing's first partial delivery, the mailing's own
 * postage data or the inherited behaviour. Subclasses switch the product through getShipmentType
 * and getPostageCalculator, which also turns off the non-catalog flags.
 */
package de.syrezo.rubens.forms.agb2023_2.adressiert;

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
import de.syrezo.rubens.forms.AfmField;
import de.syrezo.rubens.forms.ArticleField;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.CallbackPhoneForm;
import de.syrezo.rubens.forms.ConsignorAddressField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungAnschrift;
import de.syrezo.rubens.forms.Freimachung;
import de.syrezo.rubens.forms.Gewicht;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.SenderAddressField;
import de.syrezo.rubens.forms.PartialDeliveryForm;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.PaymentTypeField;
import de.syrezo.rubens.forms.agb2023_2.layout.postage.BundleOrder;
import de.syrezo.rubens.forms.agb2023_2.layout.postage.InvoiceTitleField;
import de.syrezo.rubens.forms.agb2023_2.postage.Code13Form;
import de.syrezo.rubens.forms.agb2023_2.postage.DpElForm;
import de.syrezo.rubens.forms.agb2023_2.layout.postage.PostageDetailsForm;
import de.syrezo.rubens.forms.agb2023_2.layout.postage.ShipmentFlags;
import de.syrezo.rubens.forms.agb2023_2.postage.ZlStart;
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
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.FormTemplate;

import java.io.OutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class InfopostShippingListForm extends AbstractAdressiertFieldFiller {

    /**
     * Part of the mailing this list covers; null means no single part is chosen. For split
     * mailings it has to be set before building, since fillPartialDelivery and fillOwner read its
     * index whenever partial deliveries exist.
     */
    private PartialDelivery partialDelivery;

    public void setPartialDelivery(PartialDelivery partialDelivery) {
        this.partialDelivery = partialDelivery;
    }

    /**
     * Shipment count (getSendungen) for this product and the selected part; 0 without mailing
     * data.
     */
    protected int getSlotCount() {
        int count = 0;
        if (mailingData != null) {
            count = mailingData.getQuantities().findMengesWithOption(getShipmentType(),
                    mailingData.getInserts(),
                    partialDelivery).getSendungen();
        }
        return count;
    }

    @Override
    protected Date getDefaultDate() {
        // Without a selected part, the date comes from the first partial delivery's details.
        if (partialDelivery == null) {
            return toDate(mailingData.getFirstPartDelivery().getDetails());
        } else {
            return toDate(partialDelivery.getDetails());
        }
    }

    @Override
    protected boolean hasBankTransfer() {
        // For a selected part, the result is whether that part's delivery is international; this
        // also drives the automated flag in fillShipmentFlags.
        if (partialDelivery != null) {
            return partialDelivery.getDelivery().isInternational();
        } else {
            return super.hasBankTransfer();
        }
    }

    @Override
    protected int countPalettes(ProductType type) {
        // Precedence: the number of pallet bundles of the selected (or else the first) partial
        // delivery, then its number of delivery items, then the inherited count. For example, 3
        // pallet bundles and 5 items give 3, and no pallet bundles with 5 items give 5.
        PartialDelivery deliveryInfo = partialDelivery;
        if (deliveryInfo == null && mailingData != null) {
            deliveryInfo = mailingData.getFirstPartDelivery();
        }
        if (deliveryInfo != null && deliveryInfo.getBundleList() != null
            && deliveryInfo.getBundleList().getByPackaging(LoadCarrier.PALETTE).size() > 0) {
            return deliveryInfo.getBundleList().getByPackaging(LoadCarrier.PALETTE).size();
        } else if (deliveryInfo != null && deliveryInfo.getDelivery().getItems() != null
                   && deliveryInfo.getDelivery().getItems().size() > 0) {
            return deliveryInfo.getDelivery().getItems().size();
        } else {
            return super.countPalettes(type);
        }
    }

    @Override
    protected String getDescription() {
        // The order number is looked up for the selected part, which may be null.
        return getOrderNumber(partialDelivery);
    }

    @Override
    public boolean isAvailable() {
        return mailingData != null && mailingData.getProductSelection().includes(getShipmentType());
    }

    @Override
    public String getName() {
        // Always names Infopost national, including for subclasses; a selected part appends " - "
        // and its display name.
        return "Einlieferungsliste "
               + ProductType.INFOPOST_NATIONAL.localizedName(getProject())
               + (partialDelivery != null ? " - " + partialDelivery.getDisplayName() : "");
    }

    @Override
    public String getHeader() {
        // Unlike getName, this follows getShipmentType, so subclasses get their own header.
        return getShipmentType().localizedName(getProject());
    }

    @Override
    public void writeDocument(OutputStream out) throws PdfException {
        writeForm(out);
    }

    private void writeForm(OutputStream out) throws PdfException {
        DpElForm shippingListPDF = buildForm();
        shippingListPDF.writeTo(out);
    }

    protected DpElForm buildForm() {
        // The cast relies on the target being a DpElForm; createTarget in this class returns
        // createForm(), a new DpElForm.
        DpElForm form = (DpElForm) buildTarget();

        form.setContext(formData);

        fillDescription(form.getField(OrderNumberForm.class));
        Party sender = getSender();
        Party recipient = getRecipient();
        Party thirdParty = getThirdParty();
        fillAddress(form.getField(SenderAddressField.class));
        // The payment party block is filled only when there is no sender or the sender differs
        // from the recipient.
        if (sender == null || !sender.equals(recipient)) {
            fillPaymentParty(form.getField(EinlieferungAnschrift.class));
        }

        // The consignor block is filled only when the third party differs from both sender and
        // recipient; a null sender or recipient counts as different.
        if ((sender == null || !sender.equals(thirdParty))
            && (recipient == null || !recipient.equals(thirdParty))) {
            fillBankCode(form.getField(ConsignorAddressField.class));
        }

        fillSenderType(form.getField(PayerField.class));
        fillBankIdentity(form.getField(Bankverbindung.class));
        fillCustomerNumber(form.getField(CallbackPhoneForm.class));
        fillPartialDelivery(form.getField(PartialDeliveryForm.class));
        fillFormat(form.getField(ArticleField.class), getShipmentType());
        fillShipmentFlags(form.getField(ShipmentFlags.class));
        fillTitle(form.getField(DescriptionField.class));
        // Fully qualified because this layout DescriptionField is a different class from the
        // imported one.
        getDescriptionFor(form.getField(de.syrezo.rubens.forms.agb2023_2.layout.postage.DescriptionField.class));
        fillAttachmentText(form.getField(Gewicht.class));
        // Dispatches to a subclass override where present, so catalog lists compute their own
        // postage figures.
        fillPostageDetails(form.getField(PostageDetailsForm.class));
        fillZlStart(form.getField(ZlStart.class));
        fillPaymentMethod(form.getField(PaymentTypeField.class));
        fillTitle(form.getField(InvoiceTitleField.class));
        fillDate(form.getField(DateField.class));

        // Count for INFOPOST_NATIONAL; subclasses refill this field after this method returns.
        fillFormatCount(ProductType.INFOPOST_NATIONAL, form.getField(BehaelterPalettenAnzahl.class));
        fillFormData(form.getField(Code13Form.class));

        return form;
    }

    private void fillPartialDelivery(PartialDeliveryForm p) {
        // Only for mailings with partial deliveries. The shown number is the part's zero-based
        // index plus one, so index 1 of 3 parts shows 2 of 3.
        if (mailingData != null && mailingData.hasPartialDeliveries()) {
            p.setEnabled(true);
            p.setNumber(partialDelivery.getIndex() + 1);
            p.setTotal(mailingData.getPartialDeliveries().size());
            p.setLastPart(partialDelivery.isLastPartial());
        }
    }

    private void fillShipmentFlags(ShipmentFlags flags) {
        Set<ProductOption> options = getAccounts();
        flags.setNichtAutomationsfaehig(options.contains(ProductOption.NICHT_AUTOMATIONSFAEHIG));
        // Dialogpost Easy and Leitregion flags stay unset for catalog shipments.
        if (isNotCatalog()) {
            flags.setDialogpostEasy(options.contains(ProductOption.DIALOGPOST_EASY));
            flags.setLeitregion(options.contains(ProductOption.LEITREGIONSEINLIEFERUNG));
        }
        flags.setAutomated(hasBankTransfer());
        flags.setSchnell(options.contains(ProductOption.SCHNELL));
        flags.setSachet(ShipmentType.SACHET.equals(getPostalProduct()));
        flags.setWarenprobe(ShipmentType.WARENPROBE.equals(getPostalProduct()));
    }

    @Override
    protected void fillFreeStampText(AfmField field) {
        if (partialDelivery != null) {
            // Only FREISTEMPELUNG and FRANKIT frankings write a number; any other franking type
            // leaves the field untouched.
            if (partialDelivery.getFranking().getType().equals(Franking.FREISTEMPELUNG)) {
                field.setAfm(partialDelivery.getFranking().getStampMachineNumber());
            }
            if (partialDelivery.getFranking().getType().equals(Franking.FRANKIT)) {
                field.setAfm(partialDelivery.getFranking().getFrankitNumber());
            }
        } else {
            super.fillFreeStampText(field);
        }
    }

    protected void fillBundleRows(BundleOrder bundelbeginn) {
        // One row per partial delivery. Row i gets position i+1, the delivery date, the target and
        // that part's shipment count from the same quantity lookup as getSlotCount.
        if (mailingData != null && mailingData.hasPartialDeliveries()) {
            for (int i = 0; i < mailingData.getPartialDeliveries().size(); i++) {
                PartialDelivery info = mailingData.getPartialDeliveries().get(i);
                Menge item = mailingData.getQuantities().findMengesWithOption(getShipmentType(), mailingData.getInserts(), info);
                bundelbeginn.setPosition(NumberFormatter.formatLong(i + 1), i);
                bundelbeginn.setQuantity(info.getDelivery().getDeliveryDate(), i);
                bundelbeginn.setLabel(info.getTarget(), i);
                bundelbeginn.setSendungen(String.valueOf(item.getSendungen()), i);
            }
        }
    }

    protected void fillZlStart(ZlStart zlStart) {
        if (mailingData != null) {
            // The franking type is filled first. ZL franking then also sets the kind to
            // FREIMACHUNGSVERMERK and writes the permit number, while DV franking writes only the
            // reference text. Both take their value from the selected part if one is set, else
            // from the mailing's postage; other franking types get nothing more.
            this.fillFrankingType(zlStart);
            if (mailingData.getPostage().getType().equals(Franking.FREIMACHUNGSVERMERK_ZL)) {
                zlStart.setArt(Freimachung.FreimachungsArt.FREIMACHUNGSVERMERK);
                if (partialDelivery == null) {
                    zlStart.setZlStart(Integer.toString(mailingData.getPostage().getPermitNumber()));
                } else {
                    zlStart.setZlStart(Integer.toString(partialDelivery.getFranking().getPermitNumber()));
                }
            } else {
                if (mailingData.getPostage().getType().equals(Franking.DV_FREIMACHUNG)) {
                    if (partialDelivery == null) {
                        zlStart.setZlStart(mailingData.getPostage().getReferenceText());
                    } else {
                        zlStart.setZlStart(partialDelivery.getFranking().getReferenceText());
                    }
                }
            }
        }
    }

    @Override
    protected String getTitle() {
        String header = super.getTitle();
        // A selected part extends the title: header "A" and part "B" give "A/B", and an empty
        // header gives just "B". Without partial deliveries, the inherited title is returned
        // unchanged.
        if (mailingData != null && mailingData.hasPartialDeliveries() && partialDelivery != null) {
            if (!StringUtils.isEmpty(header)) {
                header = header + "/" + partialDelivery.getDisplayName();
            } else {
                header = partialDelivery.getDisplayName();
            }
        }
        return header;
    }

    protected void fillPostageDetails(PostageDetailsForm form) {
        assert getShipmentType().equals(ProductType.INFOPOST_NATIONAL);
        if(mailingData != null) {
            ShippingProject project = new ShippingProject (mailingData);
            CalculatorFactory factory = new CalculatorFactory(project);
            // This calculator honours the partial-delivery selection; the factory is used only for
            // the base postage rate.
            AbstractPostageCalculator calculator = getPostageCalculator();

            // Each of these rows is written only when its option has a nonzero count and a nonzero
            // percentage rule; otherwise the fields stay blank.
            fillBehaelterLr(form, calculator);
            fillBehaelterPlz(form, calculator);
            fillPaletteLz(form, calculator);
            fillPaletteLr(form, calculator);

            fillFreimachungAmounts(form, calculator);

            fillAufzahlungen(form, calculator);

            // Shipments come from totalValue, the item count from freeQuantity and the total from
            // totalCount.
            form.setSendungen(NumberFormatter.formatLong(calculator.totalValue()));
            form.setItemCount(NumberFormatter.formatLong(calculator.freeQuantity()));

            form.setGesamt(NumberFormatter.formatLong(calculator.totalCount()));
            // Vario lists point to the attachment; otherwise the first insert's rate in
            // Region.DEUTSCHLAND is shown.
            if (mailingData.getShipmentList().isVario()) {
                form.setBasePostage("<s. Anlage>");
            } else {
                Insert ins = mailingData.getFirstShipment();
                form.setBasePostage(
                        NumberFormatter.formatAmount(
                                factory.createRateSource(getShipmentType()).calculate(
                                        ins.getShipmentType(),
                                        ins.getFormat(getShipmentType()),
                                        project.getOptions(),
                                        Region.DEUTSCHLAND,
                                        ins.getSize()
                                ).getValue()
                        )
                );
            }
            form.setTotal(NumberFormatter.formatAmount(calculator.extraFee().getValue()));

            double fa = calculator.netTotal().getValue().doubleValue();

            // Below one cent the line is left blank, e.g. 0.004 gives "".
            if (fa > 0.009) {
                form.setSurchargeLine(NumberFormatter.formatAmount(fa));
            } else {
                form.setSurchargeLine("");
            }

            // FRANKIERSERVICE wins over FRANKIERSERVICE_PWZ; with neither, a formatted zero is
            // written.
            if (calculator.includedProducts().contains(ProductOption.FRANKIERSERVICE)) {
                form.setFrankierservice(NumberFormatter.formatAmount(calculator.productSurcharge(ProductOption.FRANKIERSERVICE).getValue()));
            } else {
                if (calculator.includedProducts().contains(ProductOption.FRANKIERSERVICE_PWZ)) {
                    form.setFrankierservice(NumberFormatter.formatAmount(calculator.productSurcharge(ProductOption.FRANKIERSERVICE_PWZ).getValue()));
                } else {
                    form.setFrankierservice(NumberFormatter.formatAmount(Money.ZERO.getValue()));
                }
            }
            form.setPrimaryGroupAmount(NumberFormatter.formatAmount(calculator.setTotal(calculator.bundledProducts()).getValue()));
            form.setSecondaryGroupAmount(NumberFormatter.formatAmount(calculator.setTotal(calculator.excludedProducts()).getValue()));
            form.setSubtotal(NumberFormatter.formatAmount(calculator.promotionTotal().getValue()));
            form.setNetAmount(NumberFormatter.formatAmount(calculator.discountTotal().getValue()));
            form.setSurchargeTotal(NumberFormatter.formatAmount(calculator.netTotal().getValue()));
            form.setVat(NumberFormatter.formatAmount(calculator.weightTotal().getValue()));
            form.setGrossAmount(NumberFormatter.formatAmount(calculator.basePriceTotal().getValue()));
            form.setDiscountTotal(NumberFormatter.formatAmount(calculator.minimumFee().getValue()));
            form.setAmountDue(NumberFormatter.formatAmount(calculator.totalBase().getValue()));
        }
    }

    protected void fillFreimachungAmounts(PostageDetailsForm form, AbstractPostageCalculator calculator) {
        Percentage percentage = Percentage.ZERO;
        int count = 0;
        Money fee = Money.ZERO;
        // ZL franking takes precedence over DV franking; with neither, the count stays 0 and the
        // fields stay blank.
        if (calculator.allProducts().contains(ProductOption.ZL_FREIMACHUNG)) {
            percentage = calculator.ruleOf(ProductOption.ZL_FREIMACHUNG);
            count = calculator.productQuantity(ProductOption.ZL_FREIMACHUNG);
            fee = calculator.productValue(ProductOption.ZL_FREIMACHUNG);
        } else if (calculator.allProducts().contains(ProductOption.DV_FREIMACHUNG)) {
            percentage = calculator.ruleOf(ProductOption.DV_FREIMACHUNG);
            count = calculator.productQuantity(ProductOption.DV_FREIMACHUNG);
            fee = calculator.productValue(ProductOption.DV_FREIMACHUNG);
        }

        // A zero count or a zero percentage leaves both fields unwritten rather than showing
        // zeros.
        if (count != 0 && !percentage.isZero()) {
            form.setFreimachungCount(NumberFormatter.formatLong(count));
            form.setFreimachungAmount(NumberFormatter.formatAmount(fee.getValue()));
        }
    }

    private void fillBehaelterLr(
            PostageDetailsForm form,
            AbstractPostageCalculator calculator) {
        Percentage percentage = calculator.ruleOf(ProductOption.BEH_LR);
        int count = calculator.productQuantity(ProductOption.BEH_LR);

        if (count != 0 && !percentage.isZero()) {
            // Only the first shipment's format decides: GROSS goes to the separate large-format
            // row, and any other format goes to the standard row.
            if (mailingData.getFirstShipment().getFormat(getShipmentType()) == ShipmentFormat.GROSS) {
                form.setBehLrGrossCount(NumberFormatter.formatLong(count));
                form.setBehLrGrossAmount(NumberFormatter.formatAmount(calculator.productValue(ProductOption.BEH_LR).getValue()));
            } else {
                form.setBehLrCount(NumberFormatter.formatLong(count));
                form.setBehLrAmount(NumberFormatter.formatAmount(calculator.productValue(ProductOption.BEH_LR).getValue()));
            }
        }
    }

    private void fillBehaelterPlz(
            PostageDetailsForm form,
            AbstractPostageCalculator calculator) {
        Percentage percentage = calculator.ruleOf(ProductOption.BEH_PLZ);
        int count = calculator.productQuantity(ProductOption.BEH_PLZ);

        if (count != 0 && !percentage.isZero()) {
            form.setBehPlzCount(NumberFormatter.formatLong(count));
            form.setBehPlzAmount(NumberFormatter.formatAmount(calculator.productValue(ProductOption.BEH_PLZ).getValue()));
        }
    }

    private void fillPaletteLz(PostageDetailsForm form, AbstractPostageCalculator calculator) {
        Percentage percentage = calculator.ruleOf(ProductOption.PAL_LZ);
        int count = calculator.productQuantity(ProductOption.PAL_LZ);

        if (count != 0 && !percentage.isZero()) {
            form.setPalLzCount(NumberFormatter.formatLong(count));
            form.setPalLzAmount(NumberFormatter.formatAmount(calculator.productValue(ProductOption.PAL_LZ).getValue()));
        }
    }

    private void fillPaletteLr(PostageDetailsForm form, AbstractPostageCalculator calculator) {
        Percentage percentage = calculator.ruleOf(ProductOption.PAL_LR);
        int count = calculator.productQuantity(ProductOption.PAL_LR);

        if (count != 0 && !percentage.isZero()) {
            form.setPalLrCount(NumberFormatter.formatLong(count));
            form.setPalLrAmount(NumberFormatter.formatAmount(calculator.productValue(ProductOption.PAL_LR).getValue()));
        }
    }

    private void fillAufzahlungen(PostageDetailsForm form, AbstractPostageCalculator calculator) {
        Percentage percentage = calculator.ruleOf(ProductOption.AUFZAHLUNGEN);
        int count = calculator.productQuantity(ProductOption.AUFZAHLUNGEN);

        if (count != 0 && !percentage.isZero()) {
            // The row label is fixed text; the percentage below is printed as a whole number
            // through longValue.
            form.setAufzahlungLabel("6. Aufzahlungen");
            form.setAufzahlungCount(NumberFormatter.formatLong(count));
            form.setAufzahlungPercent(NumberFormatter.formatLong(percentage.getValue().longValue()));
            form.setAufzahlungAmount(NumberFormatter.formatAmount(calculator.productValue(ProductOption.AUFZAHLUNGEN).getValue()));
        }
    }

    /**
     * Overridden by subclasses; it drives isNotCatalog, getHeader, availability, quantities and
     * the base postage lookup.
     */
    protected ProductType getShipmentType() {
        return ProductType.INFOPOST_NATIONAL;
    }

    protected DpElForm createForm() {
        return new DpElForm();
    }

    @Override
    protected void fillPaymentMethod(PaymentTypeField f) {
        // The payment method is filled only when a calculator exists and the amount due
        // (totalBase) is positive; zero or missing mailing data leaves the field empty.
        PriceBreakdown calc = getPostageCalculator();
        if (calc != null && calc.totalBase().isPositive())
            super.fillPaymentMethod(f);
    }

    @Override
    protected void fillOwner(PostLabel label) {
        super.fillOwner(label);

        // With partial deliveries, the euro field holds the number of parts and the cent field the
        // one-based part number: part index 0 of 4 parts gives 4 and 1.
        if (mailingData.hasPartialDeliveries()) {
            label.getAmounts().setEuros(mailingData.getPartialDeliveries().size());
            label.getAmounts().setCents(partialDelivery.getIndex() + 1);
        }
        // For ZL franking, the weight field carries the permit number, taken from the selected
        // part when the mailing is split.
        if (Franking.FREIMACHUNGSVERMERK_ZL.equals(mailingData.getPostage().getType())) {
            if (mailingData.hasPartialDeliveries()) {
                label.getAmounts().setWeight(partialDelivery.getFranking().getPermitNumber());
            } else {
                label.getAmounts().setWeight(mailingData.getPostage().getPermitNumber());
            }
        }
        // Subclasses overwrite this count after calling super.
        label.getAmounts().setContainerCount(getContainerCount(ProductType.INFOPOST_NATIONAL));
    }

    @Override
    protected void fillExtraData(PostLabel label) {
        // Each call to getPostageCalculator builds a new calculator, so these figures are
        // recomputed here rather than shared with the form.
        AbstractPostageCalculator calculator = getPostageCalculator();
        label.getDateSection().setItemCount(calculator.totalCount());
        label.getDateSection().setAmount(calculator.plainTotal());
        label.getDateSection().setSurcharge(calculator.serviceTotal());
        label.getDateSection().setFeeAmount(calculator.basePriceTotal());
        label.getDateSection().setNumber(mailingData.getPostage().getType().getCode());
    }

    @Override
    protected void fillFinalData(PostLabel label) {
        label.getServiceOptions().setTrackAndMatch(this.getAccounts().contains(ProductOption.TRACK_AND_MATCH));
        // The Leitregion option is written only for non-catalog shipments.
        if (isNotCatalog()) {
            label.getServiceOptions().setLeitregion(this.getAccounts().contains(ProductOption.LEITREGIONSEINLIEFERUNG));
        }
        label.getServiceOptions().setSachet(ShipmentType.SACHET.equals(getPostalProduct()));
    }

    @Override
    protected void fillExtraSection(PostLabel label) {
        // Without mailing data, the whole slot section stays untouched.
        if (mailingData == null) {
            return;
        }
        AbstractPostageCalculator calculator = getPostageCalculator();

        label.getSlots().setTotal(getSlotCount());

        // Maps the first shipment's format to its slot: STANDARD to 1, GROSS to 2, POSTKARTE to 3.
        Map<ShipmentFormat, SlotNumber> slotMap = new HashMap<ShipmentFormat, SlotNumber>();
        slotMap.put(ShipmentFormat.STANDARD, SlotNumber.NO_1);
        slotMap.put(ShipmentFormat.GROSS, SlotNumber.NO_2);
        slotMap.put(ShipmentFormat.POSTKARTE, SlotNumber.NO_3);
        ShipmentFormat shipmentFormat = mailingData.getFirstShipment().getFormat(getShipmentType());

        label.getSlots().setChecked(slotMap.get(shipmentFormat), true);
        // The format slot gets totalValue, but for an InfopostPricing calculator the block below
        // overwrites slots 1 to 4 with container and pallet quantities. The format count therefore
        // survives only when the calculator is not an InfopostPricing.
        label.getSlots().setCount(slotMap.get(shipmentFormat), calculator.totalValue());
        if (!mailingData.getShipmentList().isVario()) {
            // The weight comes from the first variant and is written only for non-vario lists.
            label.getSlots().setSlot(slotMap.get(shipmentFormat), mailingData.getInserts().getVariant(0).getWeight());
        }
        if (isNotCatalog()) {
            label.getSlots().setChecked(SlotNumber.NO_4, this.getAccounts().contains(ProductOption.DIALOGPOST_EASY));
        }
        label.getSlots().setChecked(SlotNumber.NO_5, this.getAccounts().contains(ProductOption.NICHT_AUTOMATIONSFAEHIG));
        label.getSlots().setChecked(SlotNumber.NO_6, mailingData.getShipmentList().isVario());
        // container and pallet counts are only filled in for the Infopost calculator
        if (calculator instanceof InfopostPricing) {
            label.getSlots().setCount(SlotNumber.NO_1, calculator.productQuantity(ProductOption.BEH_LR));
            label.getSlots().setCount(SlotNumber.NO_2, calculator.productQuantity(ProductOption.BEH_PLZ));
            label.getSlots().setCount(SlotNumber.NO_3, calculator.productQuantity(ProductOption.PAL_LZ));
            label.getSlots().setCount(SlotNumber.NO_4, calculator.productQuantity(ProductOption.PAL_LR));
        }
        // Slot 5's count is set to the ZL quantity only for ZL franking; its checked state still
        // reflects NICHT_AUTOMATIONSFAEHIG.
        if (Franking.FREIMACHUNGSVERMERK_ZL.equals(mailingData.getPostage().getType())) {
            label.getSlots().setCount(SlotNumber.NO_5, calculator.productQuantity(ProductOption.ZL_FREIMACHUNG));
        }
    }

    /**
     * Returns null without mailing data; otherwise it returns a new InfopostPricing on each call,
     * with the selected part passed to setSelection.
     */
    protected AbstractPostageCalculator getPostageCalculator() {
        if (mailingData == null)
            return null;
        CalculatorFactory f = new CalculatorFactory(mailingData);
        InfopostPricing calc = (InfopostPricing) f.createPriceCalculator(ProductType.INFOPOST_NATIONAL);
        calc.setSelection(partialDelivery, null);
        return calc;
    }

    private boolean isNotCatalog() {
        // False only when getShipmentType is KATALOGEINZELVERSAND, as in the catalog subclass.
        return (!
                ProductType.KATALOGEINZELVERSAND.equals(getShipmentType()));
    }

    @Override
    protected FormTemplate createTarget() {
        return createForm();
    }
}
