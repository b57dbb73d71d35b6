/*
 * Fills the Einlieferungsliste form for franking-service mailings from the project's pricing data
 * and writes it to a stream. setCarrier must first receive a non-null project, because it creates
 * the LetterPricing that the pricing sections and the label hooks read. Without it, writeDocument
 * leaves the four pricing sections empty, while fillExtraData and fillExtraSection read the
 * calculator without a check. writeDocument builds an FsForm through createTarget, fills the
 * party, title, pricing and payment fields, and writes the form out last. The postage and parcel
 * sections look up rows in the calculator's price summary and add up their own totals, while
 * service rows and fee totals come straight from calculator methods.
 */
package de.syrezo.rubens.forms.agb2023_2.frankierservice;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.LetterPricing;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rates.PriceSummary;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.ConsignorStreetZipCityField;
import de.syrezo.rubens.forms.CallbackPhoneForm;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungAnschriftZeile;
import de.syrezo.rubens.forms.FormDocumentFiller;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.PaymentTypeField;
import de.syrezo.rubens.forms.SenderStreetZipCityField;
import de.syrezo.rubens.forms.agb2023_2.fees.Code18Form;
import de.syrezo.rubens.forms.agb2023_2.fees.FsForm;
import de.syrezo.rubens.forms.agb2023_2.templates.fees.ParcelSection;
import de.syrezo.rubens.forms.agb2023_2.templates.fees.PostageSection;
import de.syrezo.rubens.forms.agb2023_2.templates.fees.ServiceFees;
import de.syrezo.rubens.forms.agb2023_2.templates.fees.ServiceSection;
import de.syrezo.rubens.forms.postlabel.PostLabel;
import de.syrezo.rubens.forms.postlabel.SlotNumber;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The <em>Einlieferungsliste Frankierservice</em> assembly form filler.
 */
public class EinlieferungslisteFrankierserviceForm extends FormDocumentFiller
{
  /**
   * Returned by both getName and toString, so it is also the text shown wherever the form object
   * is printed.
   */
  private static final String TITLE = "Einlieferungsliste Frankierservice";

  /**
   * Null until setCarrier gets a non-null project; a later call with null keeps the previous
   * instance rather than clearing it.
   */
  private LetterPricing calculator;

  @Override
  public String getName()
  {
    return TITLE;
  }

  @Override
  public String getHeader()
  {
    return ProcessType.EINLIEFERUNGSLISTE.getLabel();
  }

  @Override
  public boolean isApplicable()
  {
    // True only when project data exists, its first part delivery uses the franking service, at
    // least one national or international product is present, and the project has no part
    // deliveries.
    return mailingData != null && mailingData.getFirstPartDeliveryDetails()
      .isFrankierservice() && (mailingData.getProducts().hasNational() || mailingData.getProducts().hasInternational()) && !mailingData
      .hasPartDeliveries();
  }

  @Override
  public void setCarrier(MailingProject mailingProject)
  {
    super.setCarrier(mailingProject);
    if (mailingProject != null)
    {
      // A new calculator is built on each call, so pricing follows the latest project passed in.
      calculator = new LetterPricing(mailingProject);
    }
  }

  @Override
  public String toString()
  {
    return getName();
  }

  @Override
  public void writeDocument(OutputStream stream) throws PdfException
  {
    // The cast holds when buildTarget yields the createTarget result, which here is the FsForm
    // from senderLabel.
    FsForm form = (FsForm) buildTarget();
    form.setReadOnly(isReadOnly());

    Party sender = getSender();
    Party recipient = getRecipient();
    Party thirdParty = getThirdParty();

    fillRecipient(form.getField(SenderStreetZipCityField.class));

    // The EinlieferungAnschriftZeile field is filled when the sender is unknown or differs from
    // the recipient; a sender equal to the recipient leaves it blank.
    if (sender == null || !sender.equals(recipient))
    {
      fillPostageAmount(form.getField(EinlieferungAnschriftZeile.class));
    }
    // The consignor field is skipped if the third party equals a non-null sender or a non-null
    // recipient.
    if ((sender == null || !sender.equals(thirdParty)) && (recipient == null || !recipient.equals(thirdParty)))
    {
      fillBankDetails(form.getField(ConsignorStreetZipCityField.class));
    }
    fillTitle(form.getField(DescriptionField.class));

    fillAllSections(form.getField(PostageSection.class), form.getField(ParcelSection.class), form.getField(ServiceSection.class),
      form.getField(ServiceFees.class));

    fillSenderType(form.getField(PayerField.class));
    fillBankIdentity(form.getField(Bankverbindung.class));
    fillCustomerNumber(form.getField(CallbackPhoneForm.class));
    // The container/pallet count is taken for national letters only, as in fillOwner.
    fillFormatCount(ProductType.BRIEF_NATIONAL, form.getField(BehaelterPalettenAnzahl.class));
    fillDate(form.getField(DateField.class));
    fillPaymentMethod(form.getField(PaymentTypeField.class));
    fillFormData(form.getField(Code18Form.class));
    form.writeTo(stream);
  }

  private void fillAllSections(PostageSection postage, ParcelSection parcels, ServiceSection services, ServiceFees fees)
  {
    // With no calculator, all four pricing sections stay empty.
    if (calculator != null)
    {
      fillAddress(postage);

      fillSender(parcels);

      fillPriorityServices(services);

      fillServiceFees(fees);
    }
  }

  private void fillAddress(PostageSection postage)
  {
    // amount sums only the rows this method finds, including the merged compact domestic row,
    // while the total count comes from calculator.getStandardCount(), so count and amount are
    // derived independently.
    Money amount = Money.ZERO;

    final PriceSummary summary = calculator.getDiscounts();

    // A missing entry leaves that row's count and amount untouched and adds nothing to the total.
    PriceSummary.Entry e = findEntry(summary, ShipmentType.BRIEFSENDUNG, ShipmentFormat.STANDARD, Region.DEUTSCHLAND);
    if (e != null)
    {
      amount = amount.add(e.getTotalPrice());
      postage.setStandardDomesticCount(formatInt(e.getCount()));
      postage.setStandardDomesticAmount(formatMoney(e.getTotalPrice()));
    }

    // The helper's returned sum is added just like a single row.
    amount = amount.add(fillKompaktSection(postage, summary));

    e = findEntry(summary, ShipmentType.BRIEFSENDUNG, ShipmentFormat.STANDARD, Region.INTERNATIONAL);
    if (e != null)
    {
      amount = amount.add(e.getTotalPrice());
      postage.setStandardInternationalCount(formatInt(e.getCount()));
      postage.setStandardInternationalAmount(formatMoney(e.getTotalPrice()));
    }

    e = findEntry(summary, ShipmentType.BRIEFSENDUNG, ShipmentFormat.KOMPAKT, Region.INTERNATIONAL);
    if (e != null)
    {
      amount = amount.add(e.getTotalPrice());
      postage.setCompactInternationalCount(formatInt(e.getCount()));
      postage.setCompactInternationalAmount(formatMoney(e.getTotalPrice()));
    }

    e = findEntry(summary, ShipmentType.POSTKARTE, ShipmentFormat.POSTKARTE, Region.DEUTSCHLAND);
    if (e != null)
    {
      amount = amount.add(e.getTotalPrice());
      postage.setPostcardDomesticCount(formatInt(e.getCount()));
      postage.setPostcardDomesticAmount(formatMoney(e.getTotalPrice()));
    }

    e = findEntry(summary, ShipmentType.POSTKARTE, ShipmentFormat.POSTKARTE, Region.INTERNATIONAL);
    if (e != null)
    {
      amount = amount.add(e.getTotalPrice());
      postage.setPostcardInternationalCount(formatInt(e.getCount()));
      postage.setPostcardInternationalAmount(formatMoney(e.getTotalPrice()));
    }

    postage.setTotalCount(formatInt(calculator.getStandardCount()));
    postage.setTotalAmount(formatMoney(amount));
  }

  /**
   * Merges domestic compact letters and compact postcards into one row and returns their combined
   * price. For example, 10 letters at 9.50 and 5 postcards at 3.00 give count 15 and amount 12.50,
   * and 12.50 is returned; with neither present the row stays blank and Money.ZERO is returned.
   */
  private Money fillKompaktSection(PostageSection postage, PriceSummary summary)
  {
    Money amount = Money.ZERO;

    int compactCount = 0;
    Money compactTotal = Money.ZERO;

    PriceSummary.Entry e = findEntry(summary, ShipmentType.BRIEFSENDUNG, ShipmentFormat.KOMPAKT, Region.DEUTSCHLAND);
    if (e != null)
    {
      amount = amount.add(e.getTotalPrice());
      compactCount = e.getCount();
      compactTotal = e.getTotalPrice();
    }
    e = findEntry(summary, ShipmentType.POSTKARTE, ShipmentFormat.KOMPAKT, Region.DEUTSCHLAND);
    if (e != null)
    {
      amount = amount.add(e.getTotalPrice());
      compactCount += e.getCount();
      compactTotal = compactTotal.add(e.getTotalPrice());
    }
    // Testing the count rather than the entries means matching entries with count 0 also leave the
    // row blank.
    if (compactCount > 0)
    {
      postage.setCompactDomesticCount(formatInt(compactCount));
      postage.setCompactDomesticAmount(formatMoney(compactTotal));
    }

    return amount;
  }

  /**
   * Fills the Gross and Maxi letter rows and the books/goods rows, summing the prices it finds
   * into the section total; the total count comes from calculator.getGrossCount().
   */
  private void fillSender(ParcelSection parcels)
  {
    Money amount = Money.ZERO;

    final PriceSummary summary = calculator.getDiscounts();

    PriceSummary.Entry e = findEntry(summary, ShipmentType.BRIEFSENDUNG, ShipmentFormat.GROSS, Region.DEUTSCHLAND);
    if (e != null)
    {
      amount = amount.add(e.getTotalPrice());
      parcels.setGrossDomesticCount(formatInt(e.getCount()));
      parcels.setGrossDomesticAmount(formatMoney(e.getTotalPrice()));
    }

    e = findEntry(summary, ShipmentType.BRIEFSENDUNG, ShipmentFormat.MAXI, Region.DEUTSCHLAND);
    if (e != null)
    {
      amount = amount.add(e.getTotalPrice());
      parcels.setMaxiDomesticCount(formatInt(e.getCount()));
      parcels.setMaxiDomesticAmount(formatMoney(e.getTotalPrice()));
    }

    e = findEntry(summary, ShipmentType.BRIEFSENDUNG, ShipmentFormat.GROSS, Region.INTERNATIONAL);
    if (e != null)
    {
      amount = amount.add(e.getTotalPrice());
      parcels.setGrossInternationalCount(formatInt(e.getCount()));
      parcels.setGrossInternationalAmount(formatMoney(e.getTotalPrice()));
    }

    // Only the first two international Maxi entries are read. An entry with upper bound 1000 goes
    // to the Maxi row, and any other goes to the Maxi-other row. If both land in the same row, the
    // second overwrites the first's fields, although both prices are added to amount.
    for (int i = 0; i < 2; i++)
    {
      e = findEntryAt(summary, ShipmentType.BRIEFSENDUNG, ShipmentFormat.MAXI, Region.INTERNATIONAL, i);
      // entries of weight 1000 have their own row
      if (e != null && e.getItem().getUpperBound().equals(Mass.of(1000)))
      {
        amount = amount.add(e.getTotalPrice());
        parcels.setMaxiInternationalCount(formatInt(e.getCount()));
        parcels.setMaxiInternationalAmount(formatMoney(e.getTotalPrice()));
      }
      else if (e != null)
      {
        amount = amount.add(e.getTotalPrice());
        parcels.setMaxiInternationalOtherCount(formatInt(e.getCount()));
        parcels.setMaxiInternationalOtherAmount(formatMoney(e.getTotalPrice()));
      }
    }

    e = findEntry(summary, ShipmentType.POSTKARTE, ShipmentFormat.GROSS, Region.DEUTSCHLAND);
    if (e != null)
    {
      amount = amount.add(e.getTotalPrice());
      // Domestic large letters and large postcards share one row.
      PriceSummary.Entry letters = findEntry(summary, ShipmentType.BRIEFSENDUNG, ShipmentFormat.GROSS, Region.DEUTSCHLAND);
      // This overwrites the Gross domestic row written above with a combined value: 20 letters at
      // 30.00 plus 4 postcards at 5.00 show as 24 and 35.00. Only the postcard price is added to
      // amount here, because the letter price was already added.
      int grossCount = e.getCount() + (letters != null ? letters.getCount() : 0);
      Money grossTotal = letters != null ? letters.getTotalPrice().add(e.getTotalPrice()) : e.getTotalPrice();
      parcels.setGrossDomesticCount(formatInt(grossCount));
      parcels.setGrossDomesticAmount(formatMoney(grossTotal));
    }

    e = findEntry(summary, ShipmentType.BUECHER_WAREN, ShipmentFormat.GROSS, Region.DEUTSCHLAND);
    if (e != null)
    {
      amount = amount.add(e.getTotalPrice());
      parcels.setBooksGrossCount(formatInt(e.getCount()));
      parcels.setBooksGrossAmount(formatMoney(e.getTotalPrice()));
    }

    e = findEntry(summary, ShipmentType.BUECHER_WAREN, ShipmentFormat.MAXI, Region.DEUTSCHLAND);
    if (e != null)
    {
      amount = amount.add(e.getTotalPrice());
      parcels.setBooksMaxiCount(formatInt(e.getCount()));
      parcels.setBooksMaxiAmount(formatMoney(e.getTotalPrice()));
    }

    parcels.setTotalCount(formatInt(calculator.getGrossCount()));
    parcels.setTotalAmount(formatMoney(amount));
  }

  /**
   * Returns the first matching entry, or null.
   */
  private PriceSummary.Entry findEntry(PriceSummary summary, ShipmentType pt, ShipmentFormat format, Region region)
  {
    return findEntryAt(summary, pt, format, region, 0);
  }

  /**
   * Returns the entry at index among those matching type, format and region, or null when fewer
   * than index+1 exist; for example, index 1 with a single match gives null.
   */
  private PriceSummary.Entry findEntryAt(PriceSummary summary, ShipmentType pt, ShipmentFormat format, Region region, int index)
  {
    List<PriceSummary.Entry> entries = summary.findEntries(pt, format, region);
    if (entries.size() > index)
    {
      return entries.get(index);
    }
    return null;
  }

  /**
   * Fills national counts and fees for six options, international ones for the four
   * registered-mail variants, and the Frankierservice fee, taking every value directly from the
   * calculator.
   */
  private void fillPriorityServices(ServiceSection services)
  {
    if (calculator != null)
    {
      services.setPriorityCount(formatInt(calculator.nationalCount(ProductOption.PRIO_NATIONAL)));
      services.setPriorityAmount(formatMoney(calculator.nationalFee(ProductOption.PRIO_NATIONAL)));
      services.setRegisteredCount(formatInt(calculator.nationalCount(ProductOption.EINSCHREIBEN)));
      services.setRegisteredAmount(formatMoney(calculator.nationalFee(ProductOption.EINSCHREIBEN)));
      services.setRegisteredPersonalCount(formatInt(calculator.nationalCount(ProductOption.EINSCHREIBEN_EIGENHAENDIG)));
      services.setRegisteredPersonalAmount(formatMoney(calculator.nationalFee(ProductOption.EINSCHREIBEN_EIGENHAENDIG)));
      services.setRegisteredReturnReceiptCount(formatInt(calculator.nationalCount(ProductOption.EINSCHREIBEN_RUECKSCHEIN)));
      services.setRegisteredReturnReceiptAmount(formatMoney(calculator.nationalFee(ProductOption.EINSCHREIBEN_RUECKSCHEIN)));
      services.setRegisteredPersonalReturnReceiptCount(formatInt(calculator.nationalCount(ProductOption.EINSCHREIBEN_EIGENHAENDIG_RUECKSCHEIN)));
      services.setRegisteredPersonalReturnReceiptAmount(formatMoney(calculator.nationalFee(ProductOption.EINSCHREIBEN_EIGENHAENDIG_RUECKSCHEIN)));
      services.setRegisteredDropCount(formatInt(calculator.nationalCount(ProductOption.EINSCHREIBEN_EINWURF)));
      services.setRegisteredDropAmount(formatMoney(calculator.nationalFee(ProductOption.EINSCHREIBEN_EINWURF)));
      services.setMaxiPlusCount(formatInt(calculator.nationalCount(ProductOption.ZUSATZ_MAXI_PLUS)));
      services.setMaxiPlusAmount(formatMoney(calculator.nationalFee(ProductOption.ZUSATZ_MAXI_PLUS)));
      services.setRegisteredSurchargeCount(formatInt(calculator.internationalCount(ProductOption.EINSCHREIBEN)));
      services.setRegisteredSurchargeAmount(formatMoney(calculator.internationalFee(ProductOption.EINSCHREIBEN)));
      services.setRegisteredPersonalSurchargeCount(formatInt(calculator.internationalCount(ProductOption.EINSCHREIBEN_EIGENHAENDIG)));
      services.setRegisteredPersonalSurchargeAmount(formatMoney(calculator.internationalFee(ProductOption.EINSCHREIBEN_EIGENHAENDIG)));
      services.setRegisteredReturnReceiptSurchargeCount(formatInt(calculator.internationalCount(ProductOption.EINSCHREIBEN_RUECKSCHEIN)));
      services.setRegisteredReturnReceiptSurchargeAmount(formatMoney(calculator.internationalFee(ProductOption.EINSCHREIBEN_RUECKSCHEIN)));
      services.setRegisteredPersonalReturnReceiptSurchargeCount(formatInt(calculator.internationalCount(ProductOption.EINSCHREIBEN_EIGENHAENDIG_RUECKSCHEIN)));
      services.setRegisteredPersonalReturnReceiptSurchargeAmount(formatMoney(calculator.internationalFee(ProductOption.EINSCHREIBEN_EIGENHAENDIG_RUECKSCHEIN)));
      // The Frankierservice fee is the surcharge of its option, not a count.
      Money amount = calculator.productSurcharge(ProductOption.FRANKIERSERVICE);
      services.setFrankierserviceFee(formatMoney(amount));
    }
  }

  /**
   * Each total is taken as-is from a calculator method and not derived from the rows written by
   * fillAddress or fillSender, so these figures and the section totals are computed separately.
   */
  private void fillServiceFees(ServiceFees fees)
  {
    fees.setNationalTotal(formatMoney(calculator.getNationalTotal()));
    fees.setGrossTotal(formatMoney(calculator.getGrossTotal()));
    fees.setStandardTotal(formatMoney(calculator.getTotal()));
    fees.setCompactTotal(formatMoney(calculator.serviceTotal()));
    fees.setPostcardTotal(formatMoney(calculator.plainTotal()));
    fees.setExtraTotal(formatMoney(calculator.extrasTotal()));
    fees.setOverallTotal(formatMoney(calculator.netTotal()));
  }

  /**
   * A null Money becomes an empty string, so the field stays blank.
   */
  private String formatMoney(Money money)
  {
    return money != null ? NumberFormatter.format(money.getAmount(), true) : "";
  }

  /**
   * createTarget calls this, so it decides the form object that writeDocument casts to FsForm.
   */
  protected FsForm senderLabel()
  {
    return new FsForm();
  }

  @Override
  protected void fillOwner(PostLabel label)
  {
    super.fillOwner(label);

    // The container count covers national letters only, as in the BehaelterPalettenAnzahl field of
    // writeDocument.
    label.getAmounts().setContainerCount(getContainerCount(ProductType.BRIEF_NATIONAL));
  }

  @Override
  protected void fillExtraData(PostLabel label)
  {
    // Reads calculator and mailingData without null checks, so this hook needs setCarrier to have
    // received a project first.
    label.getDateSection().setItemCount(calculator.getTotalCount());
    label.getDateSection().setAmount(calculator.getTotal());
    label.getDateSection().setSurcharge(calculator.serviceTotal());
    label.getDateSection().setFeeAmount(calculator.getNationalTotal());

    // The billing number comes from the first part delivery only.
    label.getDateSection().setNumber(mailingData.getFirstPartDeliveryDetails().getBillingNumber());

  }

  @Override
  protected void fillExtraSection(PostLabel label)
  {
    if (mailingData != null)
    {
      // Slot 2 is switched on whenever project data exists; slot 1 only gets a count.
      label.getSlots().setSlot(SlotNumber.NO_2, true);

      label.getSlots().setSlotCount(SlotNumber.NO_1, calculator.getStandardCount());
      label.getSlots().setSlotCount(SlotNumber.NO_2, calculator.getGrossCount());

      // Each option maps to its own slot from 1 to 6, and since no two options share a slot,
      // HashMap iteration order does not change the result.
      Map<ProductOption, SlotNumber> slotMap = new HashMap<>();
      slotMap.put(ProductOption.EINSCHREIBEN, SlotNumber.NO_1);
      slotMap.put(ProductOption.EINSCHREIBEN_EIGENHAENDIG, SlotNumber.NO_2);
      slotMap.put(ProductOption.EINSCHREIBEN_RUECKSCHEIN, SlotNumber.NO_3);
      slotMap.put(ProductOption.EINSCHREIBEN_EIGENHAENDIG_RUECKSCHEIN, SlotNumber.NO_4);
      slotMap.put(ProductOption.EINSCHREIBEN_EINWURF, SlotNumber.NO_5);
      slotMap.put(ProductOption.ZUSATZ_MAXI_PLUS, SlotNumber.NO_6);

      for (ProductOption option : slotMap.keySet())
      {
        // An option is written only when productCount is positive, yet the value written is
        // nationalCount, which may differ from the tested count.
        if (calculator.productCount(option) > 0)
        {
          label.getSlots().setOptionCount(slotMap.get(option), calculator.nationalCount(option));
        }
      }
    }
  }

  @Override
  protected FormTemplate createTarget()
  {
    return senderLabel();
  }

}
