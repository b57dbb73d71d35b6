/*
 * Fills the sections of a storage and pickup form from the current partial delivery's order: the
 * sender line, pickup address and storage period, per-route item counts and weights, pallet
 * stackability, storage charge summary and print dates. Every read of order data goes through
 * senderLabel(), which returns getPartialDelivery(), so a subclass that overrides
 * getPartialDelivery redirects all fill methods at once. The fill methods write nothing without
 * mailingData, except fillPostalFields, which then falls back to the shipment's end date. Storage
 * charges come from a new DefaultStorageCharge built on each getPaymentType call.
 */
package de.syrezo.rubens.forms.agb2023_2;

import de.syrezo.common.date.DateUtils;
import de.syrezo.common.text.Strings;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rates.DefaultStorageCharge;
import de.syrezo.rates.StorageCharge;
import de.syrezo.rubens.forms.Abholung;
import de.syrezo.rubens.forms.DateForm;
import de.syrezo.rubens.forms.FormDocumentFiller;
import de.syrezo.rubens.forms.ItemTotalsForm;
import de.syrezo.rubens.forms.LzMengen;
import de.syrezo.rubens.forms.PalettenArtForm;
import de.syrezo.rubens.forms.ReceiptForm;
import de.syrezo.rubens.forms.StorageDateForm;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.project.Batch;
import de.syrezo.rubens.project.DefaultProduct;
import de.syrezo.rubens.project.LocationType;
import de.syrezo.rubens.project.ItemList;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.RoutingRegion;
import de.syrezo.rubens.project.RoutingZone;
import de.syrezo.rubens.project.ZipArea;
import de.syrezo.quantity.Mass;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class AgbFormBase<T extends FormTemplate> extends FormDocumentFiller<T> {

    /**
     * Single access point for delivery data in this class; it adds nothing to getPartialDelivery.
     */
    protected PartialDelivery senderLabel() {
        return getPartialDelivery();
    }

    /**
     * The partial delivery the form is for: by default the project's first one. Forms for one
     * partial delivery of many return theirs.
     */
    protected PartialDelivery getPartialDelivery() {
        return mailingData.getFirstPartDelivery();
    }

    /**
     * Despite the name it returns nothing: it writes into the LzMengen section one count per
     * routing zone and per routing region, the default-product count, weight and average, a
     * subtotal per tens route, and a grand total. Weights have one decimal place, and averages are
     * written only for non-zero counts.
     */
    protected void getContainerCount(LzMengen invoice) {

        if (mailingData != null) {
            ItemList itemList = senderLabel().getDelivery().getItemList();
            if (itemList != null) {
                int itemCount = 0;
                Mass itemWeight = Mass.ZERO;
                int routeItemCount = 0;
                Mass routeItemWeight = Mass.ZERO;
                // route is the tens route of the latest zone or region item and r its value from
                // the previous pass, with -1 meaning none yet; a default-product item leaves both
                // unchanged, so it neither opens nor closes a group.
                byte route = -1;
                byte r = -1;
                for (int i = 0; i < itemList.size(); i++) {
                    boolean count = false;
                    // Stays null for areas other than zones and regions, which keeps those items
                    // out of the route subtotals.
                    Byte tensRoute = null;
                    ZipArea area = itemList.getArea(i);
                    if (area instanceof RoutingZone) {
                        tensRoute = ((RoutingZone) area).getCode();
                        invoice.setAnzahlLzTen(tensRoute, NumberFormatter.formatCount(itemList.getCount(i)));
                        count = true;
                    } else if (area instanceof RoutingRegion) {
                        byte unitRoute = ((RoutingRegion) area).getCode();
                        // Regions are grouped by their tens digit
                        int tr = unitRoute / 10;
                        // Integer division, so region 47 gives tens route 4 and shares a subtotal
                        // with zone 4 and regions 40 to 49 when they are adjacent.
                        tensRoute = (byte) tr;
                        invoice.setAnzahlLzPadded(unitRoute, NumberFormatter.formatCount(itemList.getCount(i)));
                        count = true;
                    } else if (area instanceof DefaultProduct) {
                        int n = itemList.getCount(i);
                        Mass w = itemList.getWeight(i);
                        invoice.setAnzahlLzD(NumberFormatter.formatCount(n));
                        invoice.setGewichtLzD(NumberFormatter.formatDecimal(w.getValue().doubleValue(), 1));
                        // Guards the division; a default-product line with zero items gets no
                        // average.
                        if (n > 0) {
                            invoice.setGewichtSchnittLzD(NumberFormatter.formatDecimal(w.divide(n)
                                    .getValue().doubleValue(), 1));
                        }
                        count = true;
                    }
                    // A group closes when the tens route changes, so items with one tens route
                    // form a single subtotal only when adjacent. Example: regions 11, 12, 21 with
                    // 5, 3 and 4 items give subtotal 8 for route 1 when 21 is reached, and 4 for
                    // route 2 after the loop.
                    if (tensRoute != null) {
                        route = tensRoute;
                        if (route != r && r != -1) {
                            addGroupSubtotal(invoice, r, routeItemCount, routeItemWeight);
                            routeItemCount = 0;
                            routeItemWeight = Mass.ZERO;
                        }
                        routeItemCount += itemList.getCount(i);
                        routeItemWeight = routeItemWeight.add(itemList.getWeight(i));
                    }
                    // Only zone, region and default-product items add to the grand total.
                    if (count) {
                        itemCount += itemList.getCount(i);
                        itemWeight = itemWeight.add(itemList.getWeight(i));
                    }
                    r = route;
                }
                // A last group whose counts sum to zero is not written.
                if (routeItemCount > 0) {
                    // The last field will not have been filled
                    addGroupSubtotal(invoice, r, routeItemCount, routeItemWeight);
                }
                invoice.setAnzahlLzSumme(NumberFormatter.formatCount(itemCount));
                invoice.setGewichtLzSumme(NumberFormatter.formatDecimal(
                        itemWeight.getValue().doubleValue(), 1));
                if (itemCount > 0) {
                    invoice.setGewichtSchnittSumme(NumberFormatter.formatDecimal(
                            itemWeight.divide(itemCount).getValue().doubleValue(), 1));
                }
            }
        }
    }

    /**
     * Writes one tens-route subtotal; the average is skipped for a zero count, e.g. 8 items
     * weighing 20.0 give 2.5.
     */
    private void addGroupSubtotal(LzMengen invoice, byte tensRoute, int routeItemCount, Mass routeItemWeight) {
        invoice.setAnzahlLzNr(tensRoute, NumberFormatter.formatCount(routeItemCount));
        invoice.setGewichtLzNr(tensRoute, NumberFormatter.formatDecimal(routeItemWeight.getValue().doubleValue(), 1));
        if (routeItemCount > 0) {
            invoice.setGewichtSchnittLzNr(tensRoute, NumberFormatter.formatDecimal(routeItemWeight
                    .divide(routeItemCount).getValue().doubleValue(), 1));
        }
    }

    /**
     * Joins the batch's name with its address and phone, skipping empty parts: name N, empty
     * address and phone P give "N, Tel: P". No batch leaves the line unset.
     */
    protected void fillSenderAddress(ReceiptForm form) {
        if (mailingData != null) {
            Batch senderParty = senderLabel().getDelivery().getBatch();
            if (senderParty != null) {
                StringBuilder b = new StringBuilder();
                b.append(senderParty.getName());
                if (!Strings.isEmpty(senderParty.getAddress())) {
                    b.append(", ");
                    b.append(senderParty.getAddress());
                }
                if (!Strings.isEmpty(senderParty.getPhone())) {
                    b.append(", Tel: ");
                    b.append(senderParty.getPhone());
                }
                form.setSenderLine(b.toString());
            }
        }
    }

    /**
     * A null end date, from missing mailingData or pickup date, leaves the field unset.
     */
    protected void fillStorageDate(StorageDateForm form) {
        String dateString;
        Date storageDate = getEndDate();
        if (null != storageDate) {
            SimpleDateFormat dateFormat
                    = new SimpleDateFormat("dd.MM.yy");
            dateString = dateFormat.format(storageDate);
            form.setStorageDate(dateString);
        }
    }

    /**
     * Writes pickup address, storage dates (ddMMyyyy), day counts and pallet weight from the
     * order; without mailingData but with a shipment, only the delivery field is set.
     */
    protected void fillPostalFields(Abholung form) {
        if (mailingData != null) {
            PostOrder delivery = senderLabel().getDelivery();
            form.setAbholName(delivery.getPickupName());
            form.setAbholStrasse(delivery.getPickupStreet());
            form.setAbholPlz(delivery.getPickupZip());
            form.setAbholOrt(delivery.getPickupCity());
            // True only when the delivery option is EINLIEFERER.
            boolean deliveryOption = delivery.getDeliveryOption().equals(LocationType.EINLIEFERER);
            form.setLadeeinlident(deliveryOption);
            SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyy");
            form.setLagerungVom(dateFormat.format(getStartDate()));

            // End date and day count need a pickup date.
            if (getEndDate() != null) {
                form.setLagerungBis(dateFormat.format(getEndDate()));
                form.setLagerungTage(NumberFormatter.formatCount(DateUtils.daysBetween(getEndDate(), getStartDate())));
            }
            // The pallet day counts are written only when the charge reports free days.
            StorageCharge calculator = getPaymentType();
            if (calculator.getFreeDays() > 0) {
                form.setPalettenAnzahl(NumberFormatter.formatCount(
                        calculator.getFreeDays()));
                form.setPalettenAufzahlung(NumberFormatter.formatCount(
                        calculator.getChargeableDays()));
                form.setPalettenSumme(NumberFormatter.formatCount(
                        calculator.getTotalDays()));
            }
            ItemList itemList = delivery.getItemList();
            if (itemList != null) {
                form.setPalettenGewicht(NumberFormatter.format(
                        itemList.getTotalWeight().getValue().doubleValue()));
            }
        } else if (shipment != null) {
            if (shipment.getEndDate() != null) {
                form.setZustellung(NumberFormatter.format(shipment.getEndDate()));
            }
        }
    }

    /**
     * The charge breakdown is written only when there are free days and the total is non-zero;
     * otherwise the section stays empty.
     */
    protected void fillPriceSummary(ItemTotalsForm form) {
        if (mailingData != null) {
            StorageCharge calculator = getPaymentType();
            if (calculator.getFreeDays() > 0 && ! calculator.getTotal().isZero()) {
                form.setTotalQuantity(NumberFormatter.formatCount(
                        calculator.getTotalDays()));
                form.setItemFee(NumberFormatter.formatPrice(
                        calculator.getStorageFee().getAmount()));
                form.setTotalCost(calculator.getFeeForDays());
                form.setTax(calculator.getSurcharge());
                form.setToPay(calculator.getTotal());
            }
        }
    }

    /**
     * Total item count of the delivery's item list, or 0 without a list; it feeds the storage
     * charge.
     */
    private int itemCount() {
        ItemList itemList = senderLabel().getDelivery().getItemList();
        if (itemList != null) {
            return itemList.getTotalCount();
        }
        return 0;
    }

    /**
     * Art1 is set whenever mailingData exists; a null stackability leaves the pallet type options
     * unset.
     */
    protected void fillStackability(PalettenArtForm form) {
        if (mailingData != null) {
            form.setArt1("g");
            if (senderLabel().getStackability() != null) {
                switch (senderLabel().getStackability()) {
                    case STAPELBAR -> form.setPalettenArtSingle();
                    case NICHT_STAPELBAR -> form.setPalettenArtNeutral();
                    case TEILWEISE_STAPELBAR -> form.setPalettenArtTausch();
                }
            }
        }
    }

    /**
     * Uses the default locale's date-time format for today and its date format for the pickup
     * date.
     */
    protected void fillPrintDates(DateForm form) {
        if (mailingData != null) {
            DateFormat creationDateInstance = SimpleDateFormat.getDateTimeInstance();
            Date today = new Date();
            form.setTodayDate(creationDateInstance.format(today));
            DateFormat dateFormat = SimpleDateFormat.getDateInstance();
            form.setReleaseDate(dateFormat.format(getEndDate()));
        }
    }

    /**
     * Each call builds a new calculator from the item count and the deposit and pickup dates.
     */
    StorageCharge getPaymentType() {
        return new DefaultStorageCharge(
                itemCount(), getStartDate(), getEndDate());
    }

    /**
     * Deposit date, the start of storage; null without mailingData.
     */
    protected Date getStartDate() {
        if (mailingData != null) {
            return senderLabel().getDelivery().getDepositDate();
        }
        return null;
    }

    /**
     * Pickup date, the end of storage; null without mailingData.
     */
    protected Date getEndDate() {
        if (mailingData != null) {
            return senderLabel().getDelivery().getPickupDate();
        }
        return null;
    }
}
