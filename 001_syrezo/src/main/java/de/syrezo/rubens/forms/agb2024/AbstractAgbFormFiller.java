/*
 * Fills the AGB form sections from the first partial delivery of the inherited mailingData, taking
 * the pickup address, storage period, customer contact, stacking type, item quantities and storage
 * charge from it. Every order lookup goes through senderLabel(). The storage start and end dates
 * come from the delivery's deposit and pickup dates, and those two dates also drive the storage
 * charge built in getPaymentType(). Each fill method takes one form section and writes formatted
 * strings into it. Most of them do nothing when mailingData is null.
 */
package de.syrezo.rubens.forms.agb2024;

import de.syrezo.common.date.DateUtils;
import de.syrezo.common.text.Strings;
import de.syrezo.rates.DefaultStorageCharge;
import de.syrezo.rates.StorageCharge;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.forms.LzMengen;
import de.syrezo.rubens.forms.Abholung;
import de.syrezo.rubens.forms.ItemTotalsForm;
import de.syrezo.rubens.forms.DateForm;
import de.syrezo.rubens.forms.FormDocumentFiller;
import de.syrezo.rubens.forms.PalettenArtForm;
import de.syrezo.rubens.forms.ReceiptForm;
import de.syrezo.rubens.forms.StorageDateForm;
import de.syrezo.rubens.project.Batch;
import de.syrezo.rubens.project.DefaultProduct;
import de.syrezo.rubens.project.ItemList;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.LocationType;
import de.syrezo.rubens.project.RoutingRegion;
import de.syrezo.rubens.project.RoutingZone;
import de.syrezo.rubens.project.ZipArea;
import de.syrezo.quantity.Mass;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A base class for filling AGB form documents from the mailing data.
 */
public abstract class AbstractAgbFormFiller<T extends FormTemplate> extends FormDocumentFiller<T> {

    /**
     * The first partial delivery is the only one these forms read, and every order accessor in
     * this class starts here.
     */
    protected PartialDelivery senderLabel() {
        return mailingData.getFirstPartDelivery();
    }

    /**
     * Writes per-zone counts, per-group sums and averages, and overall sums into the quantities
     * section in a single pass over the item list. Zones of any type other than RoutingZone,
     * RoutingRegion or DefaultProduct are skipped and are not counted in the total. Example: a
     * zone with code 1 and 5 items, then region 12 with 3 items, then region 23 with 2 items gives
     * group 1 a total of 8, group 2 a total of 2, and an overall total of 10.
     */
    protected void getContainerCount(LzMengen quantities) {
        if (mailingData != null) {
            PostOrder order = senderLabel().getDelivery();
            ItemList itemList = order.getItemList();
            if (itemList != null) {
                int currentTotal = 0;
                Mass currentTotalWeight = Mass.ZERO;
                int currentGroupTotal = 0;
                Mass currentGroupWeight = Mass.ZERO;
                // -1 marks "no group seen yet", so the first real group does not trigger a flush
                // of an empty previous group.
                byte currentGroup = -1;
                byte previousGroup = -1;
                for (int i = 0; i < itemList.size(); ++i) {
                    Byte group = null;
                    boolean add = false;
                    ZipArea zone = itemList.getArea(i);
                    if (zone instanceof RoutingZone) {
                        group = ((RoutingZone) zone).getCode();
                        add = true;
                        quantities.setAnzahlLzTen(group, NumberFormatter.formatInteger(itemList.getCount(i)));
                    } else if (zone instanceof RoutingRegion) {
                        byte region = ((RoutingRegion) zone).getCode();
                        // a region belongs to the group of its tens digit
                        group = (byte) (region / 10);
                        add = true;
                        quantities.setAnzahlLzPadded(region, NumberFormatter.formatInteger(itemList.getCount(i)));
                    } else if (zone instanceof DefaultProduct) {
                        int itemCount = itemList.getCount(i);
                        Mass itemWeight = itemList.getWeight(i);
                        quantities.setAnzahlLzD(NumberFormatter.formatInteger(itemCount));
                        quantities.setGewichtLzD(NumberFormatter.formatDecimal(itemWeight.getAmount().doubleValue(), 1));
                        // The average weight is written only for a positive count, which avoids
                        // dividing the weight by zero.
                        if (itemCount > 0) {
                            quantities.setGewichtSchnittLzD(NumberFormatter.formatDecimal(itemWeight.divide(itemCount).getAmount().doubleValue(), 1));
                        }
                        add = true;
                    }

                    // the sums of a group are written as soon as the next group starts
                    if (group != null) {
                        currentGroup = group;
                        // Sums cover contiguous runs of one group, so entries of a group are
                        // expected to be adjacent. A group that appears again later is written
                        // again, with only the later run's sums.
                        if (currentGroup != previousGroup && previousGroup != -1) {
                            fillPriceGroup(quantities, previousGroup, currentGroupTotal, currentGroupWeight);
                            currentGroupWeight = Mass.ZERO;
                            currentGroupTotal = 0;
                        }
                        currentGroupTotal += itemList.getCount(i);
                        currentGroupWeight = currentGroupWeight.add(itemList.getWeight(i));
                    }

                    if (add) {
                        currentTotal += itemList.getCount(i);
                        currentTotalWeight = currentTotalWeight.add(itemList.getWeight(i));
                    }

                    // currentGroup keeps its last value on rows without a group, so a
                    // DefaultProduct row between two rows of the same group does not split that
                    // group.
                    previousGroup = currentGroup;
                }
                // Flushes the last open group, which the loop never closes. A group whose counts
                // add up to zero is not written here.
                if (currentGroupTotal > 0) {
                    fillPriceGroup(quantities, previousGroup, currentGroupTotal, currentGroupWeight);
                }
                quantities.setAnzahlLzSumme(NumberFormatter.formatInteger(currentTotal));
                quantities.setGewichtLzSumme(NumberFormatter.formatDecimal(currentTotalWeight.getAmount().doubleValue(), 1));
                if (currentTotal > 0) {
                    quantities.setGewichtSchnittSumme(NumberFormatter.formatDecimal(currentTotalWeight.divide(currentTotal).getAmount().doubleValue(), 1));
                }
            }
        }
    }

    /**
     * Writes the count, the weight and, for a positive count, the average weight of one group,
     * each with one decimal place.
     */
    private void fillPriceGroup(LzMengen quantities, byte group, int total, Mass currentGroupWeight) {
        quantities.setAnzahlLzNr(group, NumberFormatter.formatInteger(total));
        quantities.setGewichtLzNr(group, NumberFormatter.formatDecimal(currentGroupWeight.getAmount().doubleValue(), 1));
        if (total > 0) {
            quantities.setGewichtSchnittLzNr(group, NumberFormatter.formatDecimal(currentGroupWeight.divide(total).getAmount().doubleValue(), 1));
        }
    }

    /**
     * Joins the batch name with the email and the phone, each added only when not empty. This
     * gives "name", "name, email", or "name, email, Tel: phone".
     */
    protected void fillCustomerAddress(ReceiptForm receipt) {
        if (mailingData != null) {
            PostOrder delivery = senderLabel().getDelivery();
            Batch customer = delivery.getBatch();
            if (customer != null) {
                StringBuilder sb = new StringBuilder();
                sb.append(customer.getName());
                if (!Strings.isEmpty(customer.getEmail())) {
                    sb.append(", ");
                    sb.append(customer.getEmail());
                }
                if (!Strings.isEmpty(customer.getPhone())) {
                    sb.append(", Tel: ");
                    sb.append(customer.getPhone());
                }
                receipt.setCustomer(sb.toString());
            }
        }
    }

    protected void fillStorageDate(StorageDateForm form) {
        Date endDate = getEndDate();
        if (null != endDate) {
            // SimpleDateFormat is not thread-safe, so a local instance keeps calls independent.
            // The storage date is printed as day.month.two-digit-year.
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yy");
            form.setStorageDate(sdf.format(endDate));
        }
    }

    /**
     * Copies pickup address and storage period from the delivery. Without mailingData but with a
     * shipment, only the delivery date is filled. AbstractProductAgbFormFiller overrides this and
     * replaces the storage day count.
     */
    protected void fillOrderDetails(Abholung abholung) {
        if (mailingData != null) {
            PostOrder orderData = senderLabel().getDelivery();
            abholung.setAbholName(orderData.getPickupName());
            abholung.setAbholStrasse(orderData.getPickupStreet());
            abholung.setAbholPlz(orderData.getPickupZip());
            abholung.setAbholOrt(orderData.getPickupCity());
            // Marks the pickup place as the consignor's own address when the pickup address type
            // is EINLIEFERER.
            abholung.setLadeeinlident(orderData.getPickupAddress().equals(LocationType.EINLIEFERER));

            // Dates in this section are written as eight digits without separators.
            SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
            abholung.setLagerungVom(sdf.format(getStartDate()));
            // The end date and day count are filled only when a pickup date exists. The start date
            // is formatted without such a check.
            if (getEndDate() != null) {
                abholung.setLagerungBis(sdf.format(getEndDate()));
                abholung.setLagerungTage(NumberFormatter.formatInteger(DateUtils.daysBetween(getEndDate(), getStartDate())));
            }

            StorageCharge paymentType = getPaymentType();
            // Pallet day fields are filled only when the charge grants free days. Otherwise they
            // stay empty.
            if (paymentType.getFreeDays() > 0) {
                abholung.setPalettenAnzahl(NumberFormatter.formatInteger(paymentType.getFreeDays()));
                abholung.setPalettenAufzahlung(NumberFormatter.formatInteger(paymentType.getChargeableDays()));
                abholung.setPalettenSumme(NumberFormatter.formatInteger(paymentType.getTotalDays()));
            }

            ItemList lzm = orderData.getItemList();
            if (lzm != null) {
                abholung.setPalettenGewicht(NumberFormatter.formatDouble(lzm.getTotalWeight().getAmount().doubleValue()));
            }
        } else if (shipment != null) {
            if (shipment.getEndDate() != null) {
                abholung.setZustellung(NumberFormatter.format(shipment.getEndDate()));
            }
        }
    }

    /**
     * Uses the total item count as the quantity for the storage charge, or 0 when the order has no
     * item list.
     */
    private int getTotalQuantity() {
        PostOrder orderData = senderLabel().getDelivery();
        ItemList itemList = orderData.getItemList();
        if (itemList != null) {
            return itemList.getTotalCount();
        }
        return 0;
    }

    protected void fillStacking(PalettenArtForm palettenArt) {
        if (mailingData != null) {
            // The art field is always set, even when no stackability is given.
            palettenArt.setArt1("g");
            if (senderLabel().getStackability() != null) {
                switch (senderLabel().getStackability()) {
                    case STAPELBAR:
                        palettenArt.setPalettenArtSingle();
                        break;
                    case TEILWEISE_STAPELBAR:
                        palettenArt.setPalettenArtTausch();
                        break;
                    case NICHT_STAPELBAR:
                        palettenArt.setPalettenArtNeutral();
                        break;
                }
            }
        }
    }

    protected void fillTimestamps(DateForm form) {
        if (mailingData != null) {
            // Both timestamps use the JVM default locale and style of DateFormat. The release date
            // is omitted without a pickup date.
            form.setTodayDate(DateFormat.getDateTimeInstance().format(new Date()));
            Date endDate = getEndDate();
            if (endDate != null) {
                form.setReleaseDate(DateFormat.getDateInstance().format(endDate));
            }
        }
    }

    /**
     * Fills the cost lines only when there are free days and a non-zero total.
     */
    protected void fillPostageDetails(ItemTotalsForm form) {
        if (mailingData != null) {
            StorageCharge paymentType = getPaymentType();
            if (paymentType.getFreeDays() > 0) {
                if (!paymentType.getTotal().isZero()) {
                    form.setTotalQuantity(NumberFormatter.formatInteger(paymentType.getTotalDays()));
                    form.setItemFee(NumberFormatter.formatPrice(paymentType.getStorageFee().getValue()));
                    form.setTotalCost(paymentType.getFeeForDays());
                    form.setTax(paymentType.getSurcharge());
                    form.setToPay(paymentType.getTotal());
                }
            }
        }
    }

    /**
     * Get the storage charge of this order.
     *
     * @return the charge for the storage period
     */
    StorageCharge getPaymentType() {
        // A new charge is built on each call, so fillOrderDetails and fillPostageDetails each
        // compute their own from the same quantity and dates.
        return new DefaultStorageCharge(getTotalQuantity(), getStartDate(), getEndDate());
    }

    /**
     * Get the start date of this order.
     *
     * @return the start date for the storage period
     */
    protected Date getStartDate() {
        if (mailingData != null) {
            return senderLabel().getDelivery().getDepositDate();
        }
        return null;
    }

    /**
     * Get the end date of this order
     *
     * @return the end date for the storage period
     */
    protected Date getEndDate() {
        if (mailingData != null) {
            return senderLabel().getDelivery().getPickupDate();
        }
        return null;
    }
}
