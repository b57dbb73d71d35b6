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
import de.syrezo.rubens.contact.Address;
import de.syrezo.rubens.forms.AfmField;
import de.syrezo.rubens.forms.ArticleField;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.BarCode;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.CallbackPhoneForm;
import de.syrezo.rubens.forms.ConsignorAddressField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungAnschrift;
import de.syrezo.rubens.forms.Freimachung;
import de.syrezo.rubens.forms.PartialDeliveryForm;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.PaymentTypeField;
import de.syrezo.rubens.forms.Referenz;
import de.syrezo.rubens.forms.TariffField;
import de.syrezo.rubens.forms.agb2023_2.layout.postage.AmountForm;
import de.syrezo.rubens.forms.agb2023_2.layout.postage.BundleOrder;
import de.syrezo.rubens.forms.agb2023_2.postage.Code13Form;
import de.syrezo.rubens.forms.agb2023_2.layout.postage.ConsignmentForm;
import de.syrezo.rubens.forms.agb2023_2.postage.DpElForm;
import de.syrezo.rubens.forms.agb2023_2.layout.postage.PostageDetailsForm;
import de.syrezo.rubens.forms.agb2023_2.layout.postage.ShipmentFlags;
import de.syrezo.rubens.forms.agb2023_2.postage.ZlStart;
import de.syrezo.rubens.forms.postlabel.PostLabel;
import de.syrezo.rubens.forms.postlabel.SlotNumber;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ShipmentCount;
import de.syrezo.rubens.project.ShipmentItem;
import de.syrezo.rubens.project.discounts.ShippingProject;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.util.pdf.form.FormBase;

import java.io.OutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Delivery list for national Infopost. When a partial delivery is set, dates, automation, franking
 * numbers and the header come from that delivery rather than from the whole order. Subclasses
 * change the product by overriding getShipmentType.
 */
class InfopostShippingListForm extends AbstractAdressiertFieldFiller {

    private PartialDelivery partialDelivery;

    /**
     * Pass null to print the list for the order as a whole. A set value selects one partial
     * delivery and changes the name, header and franking numbers.
     */
    public void setPartialDelivery(PartialDelivery partialDelivery) {
        this.partialDelivery = partialDelivery;
    }

    /**
     * Returns 0 when no order is set. Otherwise this is the slot count the order's price
     * calculator gives for this product and the current partial delivery.
     */
    @Override
    protected int getSlotCount() {
        int count = 0;
        if (order != null) {
            count = ((ShipmentCount) order.getPriceCalculator().calculateForDelivery(getShipmentType(),
                    order.getItems(),
                    partialDelivery)).getCount();
        }
        return count;
    }

    /**
     * Requires an order. The date comes from the partial delivery when one is set, otherwise from
     * the order's own delivery.
     */
    @Override
    protected Date getShipmentDate() {
        if (partialDelivery == null) {
            return toDate(order.getDelivery().getDetails());
        } else {
            return toDate(partialDelivery.getDetails());
        }
    }

    @Override
    protected boolean isAutomated() {
        if (partialDelivery != null) {
            return partialDelivery.getDetails().isAutomated();
        } else {
            return super.isAutomated();
        }
    }

    /**
     * Pallets are counted from the first source that has any: packaging units of type PALETTE,
     * then the pallet count in the delivery details, then the inherited count. Without a partial
     * delivery, the order's own delivery is used.
     */
    @Override
    protected int countProducts(ProductType type) {
        PartialDelivery deliveryInfo = partialDelivery;
        if (deliveryInfo == null && order != null) {
            deliveryInfo = order.getDelivery();
        }
        if (deliveryInfo != null && deliveryInfo.getPackaging() != null
            && deliveryInfo.getPackaging().getUnits(LoadCarrier.PALETTE).size() > 0) {
            return deliveryInfo.getPackaging().getUnits(LoadCarrier.PALETTE).size();
        } else if (deliveryInfo != null && deliveryInfo.getDetails().getPallets() != null
                   && deliveryInfo.getDetails().getPallets().getCount() > 0) {
            return deliveryInfo.getDetails().getPallets().getCount();
        } else {
            return super.countProducts(type);
        }
    }

    @Override
    protected String getDescription() {
        // Passes the partial delivery through as-is, so a null value reaches describeDelivery when
        // the whole order is printed.
        return describeDelivery(partialDelivery);
    }

    @Override
    public boolean isAvailable() {
        // Offered only when the order's product selection contains this form's own type. A
        // subclass that changes getShipmentType changes availability with it.
        return order != null && order.getProductSelection().contains(getShipmentType());
    }

    @Override
    public String getName() {
        return "Einlieferungsliste "
               + ProductType.INFOPOST_NATIONAL.getDisplayName(getProject())
               + (partialDelivery != null ? " - " + partialDelivery.getName() : "");
    }

    @Override
    public String getSubtitle() {
        return getShipmentType().getDisplayName(getProject());
    }

    @Override
    public void writeDocument(OutputStream out) throws PdfException {
        writeForm(out);
    }

    private void writeForm(OutputStream out) throws PdfException {
        DpElForm shippingListPDF = buildForm();
        shippingListPDF.write(out);
    }

    /**
     * Fills every block of the form from the current order state. CatalogShippingListForm relies
     * on this running first, then overwrites some fields.
     */
    protected DpElForm buildForm() {
        DpElForm form = (DpElForm) getForm();

        form.setData(getFormData());

        fillReference(form.getField(Referenz.class));
        Address sender = getSender();
        Address recipient = getRecipient();
        Address thirdParty = getThirdParty();
        fillBarCode(form.getField(BarCode.class));
        // The drop-off address is printed only when it would differ from the sender. With no
        // sender it is always printed.
        if (sender == null || !sender.equals(recipient)) {
            fillEinlieferungAnschrift(form.getField(EinlieferungAnschrift.class));
        }

        // The consignor block is left empty when the third party matches the sender or the
        // recipient, so the same address never appears twice.
        if ((sender == null || !sender.equals(thirdParty))
            && (recipient == null || !recipient.equals(thirdParty))) {
            fillConsignorAddress(form.getField(ConsignorAddressField.class));
        }

        fillPayer(form.getField(PayerField.class));
        fillBankverbindung(form.getField(Bankverbindung.class));
        fillCallbackPhone(form.getField(CallbackPhoneForm.class));
        fillPartialDelivery(form.getField(PartialDeliveryForm.class));
        fillArticle(form.getField(ArticleField.class), getShipmentType());
        fillShipmentFlags(form.getField(ShipmentFlags.class));
        fillDescription(form.getField(DescriptionField.class));
        fillConsignment(form.getField(ConsignmentForm.class));
        fillTariff(form.getField(TariffField.class));
        fillPostageDetails(form.getField(PostageDetailsForm.class));
        fillZlStart(form.getField(ZlStart.class));
        fillPaymentType(form.getField(PaymentTypeField.class));
        fillAmount(form.getField(AmountForm.class));
        fillDate(form.getField(DateField.class));

        // Always fills with the Infopost product here. The catalog subclass fills the same field
        // again with its own product afterwards.
        fillBehaelterPalettenAnzahl(ProductType.INFOPOST_NATIONAL, form.getField(BehaelterPalettenAnzahl.class));
        fillCode13(form.getField(Code13Form.class));

        return form;
    }

    /**
     * Expects partialDelivery to be set whenever the order has partial deliveries. The printed
     * number is 1-based: index 0 prints as "1" of the total.
     */
    private void fillPartialDelivery(PartialDeliveryForm p) {
        if (order != null && order.hasPartialDeliveries()) {
            p.setEnabled(true);
            p.setNumber(partialDelivery.getIndex() + 1);
            p.setTotal(order.getPartialDeliveries().getTotal());
            p.setDate(partialDelivery.getDate());
        }
    }

    private void fillShipmentFlags(ShipmentFlags flags) {
        Set<ProductOption> options = getSelectedOptions();
        flags.setNichtAutomationsfaehig(options.contains(ProductOption.NICHT_AUTOMATIONSFAEHIG));
        // Dialogpost Easy and Leitregion are not marked for catalog shipments, so those flags keep
        // whatever the form already holds.
        if (isNotCatalog()) {
            flags.setDialogpostEasy(options.contains(ProductOption.DIALOGPOST_EASY));
            flags.setLeitregion(options.contains(ProductOption.LEITREGIONSEINLIEFERUNG));
        }
        flags.setAutomated(isAutomated());
        flags.setSchnell(options.contains(ProductOption.SCHNELL));
        flags.setSachet(ShipmentType.SACHET.equals(getPackageType()));
        flags.setWarenprobe(ShipmentType.WARENPROBE.equals(getPackageType()));
    }

    @Override
    protected void fillFreeStampText(AfmField field) {
        // With a partial delivery, only FREISTEMPELUNG and FRANKIT set a stamp text. Other
        // franking types leave the field unchanged instead of falling back to the order.
        if (partialDelivery != null) {
            if (partialDelivery.getFranking().getType().equals(Franking.FREISTEMPELUNG)) {
                field.setAfm(partialDelivery.getFranking().getFreistempelText());
            }
            if (partialDelivery.getFranking().getType().equals(Franking.FRANKIT)) {
                field.setAfm(partialDelivery.getFranking().getFrankitText());
            }
        } else {
            super.fillFreeStampText(field);
        }
    }

    /**
     * One row per partial delivery. The printed position is 1-based while the row index i is
     * 0-based, so the third delivery is row 2 with position "3". Nothing is written when the order
     * has no partial deliveries.
     */
    protected void fillBundleRows(BundleOrder bundelbeginn) {
        if (order != null && order.hasPartialDeliveries()) {
            for (int i = 0; i < order.getPartialDeliveries().size(); i++) {
                PartialDelivery info = order.getPartialDeliveries().get(i);
                ShipmentItem item = (ShipmentItem) order.getPriceCalculator().calculateForDelivery(getShipmentType(), order.getItems(), info);
                bundelbeginn.setPosition(NumberFormatter.formatLong(i + 1), i);
                bundelbeginn.setQuantity(NumberFormatter.format(info.getDetails().getQuantity()), i);
                bundelbeginn.setLabel(info.getLabel(), i);
                bundelbeginn.setSendungen(String.valueOf(item.getSendungen()), i);
            }
        }
    }

    /**
     * fillFreimachung runs first and the lines below overwrite its values. The franking type is
     * always taken from the order, but the number or reference comes from the partial delivery
     * when one is set.
     */
    protected void fillZlStart(ZlStart zlStart) {
        if (order != null) {
            this.fillFreimachung(zlStart);
            if (order.getFranking().getType().equals(Franking.FREIMACHUNGSVERMERK_ZL)) {
                zlStart.setArt(Freimachung.FreimachungsArt.FREIMACHUNGSVERMERK);
                if (partialDelivery == null) {
                    zlStart.setNumber(Integer.toString(order.getFranking().getNumber()));
                } else {
                    zlStart.setNumber(Integer.toString(partialDelivery.getFranking().getNumber()));
                }
            } else {
                if (order.getFranking().getType().equals(Franking.DV_FREIMACHUNG)) {
                    if (partialDelivery == null) {
                        zlStart.setNumber(order.getFranking().getDvReference());
                    } else {
                        zlStart.setNumber(partialDelivery.getFranking().getDvReference());
                    }
                }
            }
        }
    }

    @Override
    protected String getHeader() {
        String header = super.getHeader();
        // The partial delivery name is appended as "header/name", or used alone when the inherited
        // header is empty. It is added only if the order actually has partial deliveries.
        if (order != null && order.hasPartialDeliveries() && partialDelivery != null) {
            if (!StringUtils.isEmpty(header)) {
                header = header + "/" + partialDelivery.getName();
            } else {
                header = partialDelivery.getName();
            }
        }
        return header;
    }

    /**
     * All amounts are read from one calculator instance. getPostageCalculator builds and applies a
     * new one on every call, so it is called once here.
     */
    protected void fillPostageDetails(PostageDetailsForm form) {
        assert getShipmentType().equals(ProductType.INFOPOST_NATIONAL);
        if(order != null) {
            ShippingProject project = new ShippingProject (order);
            CalculatorFactory factory = new CalculatorFactory(project);
            AbstractPostageCalculator calculator = getPostageCalculator();

            // Each discount row below is written only when it has both a non-zero count and a
            // non-zero rate. Otherwise the form fields stay untouched.
            fillBehaelterLr(form, calculator);
            fillBehaelterPlz(form, calculator);
            fillPaletteLz(form, calculator);
            fillPaletteLr(form, calculator);

            fillFreimachungAmounts(form, calculator);

            fillAufzahlungen(form, calculator);

            form.setSendungen(NumberFormatter.formatLong(calculator.getSendungen()));
            form.setItemCount(NumberFormatter.formatLong(calculator.getItemCount()));

            form.setGesamt(NumberFormatter.formatLong(calculator.getGesamt()));
            // With several items there is no single base rate, so the form points to an
            // attachment. A single item prints the rate for the insert's weight, format and
            // thickness within Germany.
            if (order.getItems().isMultiple()) {
                form.setBasePostage("<s. Anlage>");
            } else {
                Insert ins = order.getInsert();
                form.setBasePostage(
                        NumberFormatter.formatAmount(
                                factory.getRateCalculator(getShipmentType()).calculate(
                                        ins.getWeight(),
                                        ins.getFormat(getShipmentType()),
                                        project.getAllProducts(),
                                        Region.DEUTSCHLAND,
                                        ins.getThickness()
                                ).getValue()
                        )
                );
            }
            form.setTotal(NumberFormatter.formatAmount(calculator.getTotal().getValue()));

            double fa = calculator.getSurcharge().getValue();

            // Surcharges below one cent are treated as none and leave the line blank. For example,
            // 0.004 prints nothing, while 0.01 prints as an amount.
            if (fa > 0.009) {
                form.setSurchargeLine(NumberFormatter.formatAmount(fa));
            } else {
                form.setSurchargeLine("");
            }

            // The plain Frankierservice fee takes precedence over the PWZ variant. If neither
            // service is booked, a zero amount is printed rather than a blank field.
            if (calculator.getServices().contains(ProductOption.FRANKIERSERVICE)) {
                form.setFrankierservice(NumberFormatter.formatAmount(calculator.getServiceFee(ProductOption.FRANKIERSERVICE).getValue()));
            } else {
                if (calculator.getServices().contains(ProductOption.FRANKIERSERVICE_PWZ)) {
                    form.setFrankierservice(NumberFormatter.formatAmount(calculator.getServiceFee(ProductOption.FRANKIERSERVICE_PWZ).getValue()));
                } else {
                    form.setFrankierservice(NumberFormatter.formatAmount(Money.ZERO.getValue()));
                }
            }
            form.setPrimaryGroupAmount(NumberFormatter.formatAmount(calculator.sumOf(calculator.getPrimaryGroup()).getValue()));
            form.setSecondaryGroupAmount(NumberFormatter.formatAmount(calculator.sumOf(calculator.getSecondaryGroup()).getValue()));
            form.setSubtotal(NumberFormatter.formatAmount(calculator.getSubtotal().getValue()));
            form.setNetAmount(NumberFormatter.formatAmount(calculator.getNetAmount().getValue()));
            form.setSurchargeTotal(NumberFormatter.formatAmount(calculator.getSurcharge().getValue()));
            form.setVat(NumberFormatter.formatAmount(calculator.getVat().getValue()));
            form.setGrossAmount(NumberFormatter.formatAmount(calculator.getGrossAmount().getValue()));
            form.setDiscountTotal(NumberFormatter.formatAmount(calculator.getDiscountTotal().getValue()));
            form.setAmountDue(NumberFormatter.formatAmount(calculator.getAmountDue().getValue()));
        }
    }

    /**
     * ZL franking is checked before DV franking, so only one of the two discounts ever reaches the
     * form. With neither, or with a zero count or rate, the fields are left as they were.
     */
    protected void fillFreimachungAmounts(PostageDetailsForm form, AbstractPostageCalculator calculator) {
        Percentage percentage = Percentage.ZERO;
        int count = 0;
        Money fee = Money.ZERO;
        if (calculator.getDiscounts().contains(ProductOption.ZL_FREIMACHUNG)) {
            percentage = calculator.getDiscountRate(ProductOption.ZL_FREIMACHUNG);
            count = calculator.getDiscountCount(ProductOption.ZL_FREIMACHUNG);
            fee = calculator.getDiscountAmount(ProductOption.ZL_FREIMACHUNG);
        } else if (calculator.getDiscounts().contains(ProductOption.DV_FREIMACHUNG)) {
            percentage = calculator.getDiscountRate(ProductOption.DV_FREIMACHUNG);
            count = calculator.getDiscountCount(ProductOption.DV_FREIMACHUNG);
            fee = calculator.getDiscountAmount(ProductOption.DV_FREIMACHUNG);
        }

        if (count != 0 && !percentage.isZero()) {
            form.setFreimachungCount(NumberFormatter.formatLong(count));
            form.setFreimachungAmount(NumberFormatter.formatAmount(fee.getValue()));
        }
    }

    private void fillBehaelterLr(
            PostageDetailsForm form,
            AbstractPostageCalculator calculator) {
        Percentage percentage = calculator.getDiscountRate(ProductOption.BEH_LR);
        int count = calculator.getDiscountCount(ProductOption.BEH_LR);

        if (count != 0 && !percentage.isZero()) {
            // Containers of format GROSS are reported on their own row, apart from all other
            // formats.
            if (order.getInsert().getFormat(getShipmentType()) == ShipmentFormat.GROSS) {
                form.setBehLrGrossCount(NumberFormatter.formatLong(count));
                form.setBehLrGrossAmount(NumberFormatter.formatAmount(calculator.getDiscountAmount(ProductOption.BEH_LR).getValue()));
            } else {
                form.setBehLrCount(NumberFormatter.formatLong(count));
                form.setBehLrAmount(NumberFormatter.formatAmount(calculator.getDiscountAmount(ProductOption.BEH_LR).getValue()));
            }
        }
    }

    private void fillBehaelterPlz(
            PostageDetailsForm form,
            AbstractPostageCalculator calculator) {
        Percentage percentage = calculator.getDiscountRate(ProductOption.BEH_PLZ);
        int count = calculator.getDiscountCount(ProductOption.BEH_PLZ);

        if (count != 0 && !percentage.isZero()) {
            form.setBehPlzCount(NumberFormatter.formatLong(count));
            form.setBehPlzAmount(NumberFormatter.formatAmount(calculator.getDiscountAmount(ProductOption.BEH_PLZ).getValue()));
        }
    }

    private void fillPaletteLz(PostageDetailsForm form, AbstractPostageCalculator calculator) {
        Percentage percentage = calculator.getDiscountRate(ProductOption.PAL_LZ);
        int count = calculator.getDiscountCount(ProductOption.PAL_LZ);

        if (count != 0 && !percentage.isZero()) {
            form.setPalLzCount(NumberFormatter.formatLong(count));
            form.setPalLzAmount(NumberFormatter.formatAmount(calculator.getDiscountAmount(ProductOption.PAL_LZ).getValue()));
        }
    }

    private void fillPaletteLr(PostageDetailsForm form, AbstractPostageCalculator calculator) {
        Percentage percentage = calculator.getDiscountRate(ProductOption.PAL_LR);
        int count = calculator.getDiscountCount(ProductOption.PAL_LR);

        if (count != 0 && !percentage.isZero()) {
            form.setPalLrCount(NumberFormatter.formatLong(count));
            form.setPalLrAmount(NumberFormatter.formatAmount(calculator.getDiscountAmount(ProductOption.PAL_LR).getValue()));
        }
    }

    private void fillAufzahlungen(PostageDetailsForm form, AbstractPostageCalculator calculator) {
        Percentage percentage = calculator.getDiscountRate(ProductOption.AUFZAHLUNGEN);
        int count = calculator.getDiscountCount(ProductOption.AUFZAHLUNGEN);

        if (count != 0 && !percentage.isZero()) {
            // The printed percent goes through formatLong, so it is shown as a whole number.
            form.setAufzahlungLabel("6. Aufzahlungen");
            form.setAufzahlungCount(NumberFormatter.formatLong(count));
            form.setAufzahlungPercent(NumberFormatter.formatLong(percentage.getPercent()));
            form.setAufzahlungAmount(NumberFormatter.formatAmount(calculator.getDiscountAmount(ProductOption.AUFZAHLUNGEN).getValue()));
        }
    }

    protected ProductType getShipmentType() {
        return ProductType.INFOPOST_NATIONAL;
    }

    protected DpElForm createForm() {
        return new DpElForm();
    }

    /**
     * The payment type is printed only when something is actually due. It stays blank with no
     * order or when the amount due is zero or negative.
     */
    @Override
    protected void fillPaymentType(PaymentTypeField f) {
        PriceBreakdown calc = getPostageCalculator();
        if (calc != null && calc.getAmountDue().isPositive())
            super.fillPaymentType(f);
    }

    /**
     * Requires an order and, when the order has partial deliveries, a set partialDelivery. The
     * printed delivery number is the 1-based index.
     */
    @Override
    protected void fillPostLabelCounts(PostLabel label) {
        super.fillPostLabelCounts(label);

        if (order.hasPartialDeliveries()) {
            label.getAmounts().setPartialDeliveryCount(order.getPartialDeliveries().size());
            label.getAmounts().setPartialDeliveryNumber(partialDelivery.getIndex() + 1);
        }
        // When the order is split, the Freimachung number is taken from the partial delivery's
        // franking, because each delivery carries its own number.
        if (Franking.FREIMACHUNGSVERMERK_ZL.equals(order.getFranking().getType())) {
            if (order.hasPartialDeliveries()) {
                label.getAmounts().setFreimachungNumber(partialDelivery.getFranking().getNumber());
            } else {
                label.getAmounts().setFreimachungNumber(order.getFranking().getNumber());
            }
        }
        // Written last so it replaces anything set by super. Subclasses call this first and then
        // overwrite the header with their own product.
        label.getAmounts().setProductHeader(getProductHeader(ProductType.INFOPOST_NATIONAL));
    }

    @Override
    protected void fillPostLabelSections(PostLabel label) {
        AbstractPostageCalculator calculator = getPostageCalculator();
        label.getDateSection().setTotalCount(calculator.getGesamt());
        label.getDateSection().setTotalWeight(calculator.getTotalWeight());
        label.getDateSection().setAverageWeight(calculator.getAverageWeight());
        label.getDateSection().setGrossAmount(calculator.getGrossAmount());
        label.getDateSection().setFrankingCode(order.getFranking().getType().getCode());
    }

    @Override
    protected void fillPostLabelOptions(PostLabel label) {
        label.getServiceOptions().setTrackAndMatch(this.getSelectedOptions().contains(ProductOption.TRACK_AND_MATCH));
        if (isNotCatalog()) {
            label.getServiceOptions().setLeitregion(this.getSelectedOptions().contains(ProductOption.LEITREGIONSEINLIEFERUNG));
        }
        label.getServiceOptions().setSachet(ShipmentType.SACHET.equals(getPackageType()));
    }

    /**
     * The insert format selects the slot: STANDARD is NO_1, GROSS is NO_2 and POSTKARTE is NO_3.
     */
    @Override
    protected void fillPostLabelChecks(PostLabel label) {
        if (order == null) {
            return;
        }
        AbstractPostageCalculator calculator = getPostageCalculator();

        label.getSlots().setTotal(getSlotCount());

        Map<ShipmentFormat, SlotNumber> slotMap = new HashMap<ShipmentFormat, SlotNumber>();
        slotMap.put(ShipmentFormat.STANDARD, SlotNumber.NO_1);
        slotMap.put(ShipmentFormat.GROSS, SlotNumber.NO_2);
        slotMap.put(ShipmentFormat.POSTKARTE, SlotNumber.NO_3);
        ShipmentFormat shipmentFormat = order.getInsert().getFormat(getShipmentType());

        label.getSlots().setChecked(slotMap.get(shipmentFormat), true);
        label.getSlots().setCount(slotMap.get(shipmentFormat), calculator.getSendungen());
        // A unit price is printed only for a single item, and it is taken from the first item.
        if (!order.getItems().isMultiple()) {
            label.getSlots().setPrice(slotMap.get(shipmentFormat), order.getItems().get(0).getPrice().getValue());
        }
        if (isNotCatalog()) {
            label.getSlots().setChecked(SlotNumber.NO_4, this.getSelectedOptions().contains(ProductOption.DIALOGPOST_EASY));
        }
        label.getSlots().setChecked(SlotNumber.NO_5, this.getSelectedOptions().contains(ProductOption.NICHT_AUTOMATIONSFAEHIG));
        // NO_6 marks an order with several items.
        label.getSlots().setChecked(SlotNumber.NO_6, order.getItems().isMultiple());
        // container and pallet counts are only filled in for the Infopost calculator
        if (calculator instanceof InfopostPricing) {
            // NO_1 to NO_4 are reused here for discount counts, independent of the format and
            // option checks set above.
            label.getSlots().setDiscountCount(SlotNumber.NO_1, calculator.getDiscountCount(ProductOption.BEH_LR));
            label.getSlots().setDiscountCount(SlotNumber.NO_2, calculator.getDiscountCount(ProductOption.BEH_PLZ));
            label.getSlots().setDiscountCount(SlotNumber.NO_3, calculator.getDiscountCount(ProductOption.PAL_LZ));
            label.getSlots().setDiscountCount(SlotNumber.NO_4, calculator.getDiscountCount(ProductOption.PAL_LR));
        }
        // NO_5 gets the ZL discount count only when the order is franked with
        // FREIMACHUNGSVERMERK_ZL.
        if (Franking.FREIMACHUNGSVERMERK_ZL.equals(order.getFranking().getType())) {
            label.getSlots().setDiscountCount(SlotNumber.NO_5, calculator.getDiscountCount(ProductOption.ZL_FREIMACHUNG));
        }
    }

    /**
     * Returns null without an order. Each call creates and applies a new calculator for the
     * current partial delivery, which is null when the whole order is printed.
     */
    protected AbstractPostageCalculator getPostageCalculator() {
        if (order == null)
            return null;
        CalculatorFactory f = new CalculatorFactory(order);
        InfopostPricing calc = (InfopostPricing) f.createCalculator(ProductType.INFOPOST_NATIONAL);
        calc.applyDelivery(partialDelivery, null);
        return calc;
    }

    /**
     * Returns false in CatalogShippingListForm, because that subclass overrides getShipmentType.
     */
    private boolean isNotCatalog() {
        return (!
                ProductType.KATALOGEINZELVERSAND.equals(getShipmentType()));
    }

    @Override
    protected FormBase createDocument() {
        return createForm();
    }
}
