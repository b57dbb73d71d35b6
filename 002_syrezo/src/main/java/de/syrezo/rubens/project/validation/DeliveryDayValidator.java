/*
 * Warns when the handover or pickup date of a post order falls outside Monday to Friday. This only
 * happens for projects whose terms are older than AGB_2016 and that select at least one of three
 * product types. validate picks the date to test, intersects the project's selected products with
 * those three types, and adds one warning per match, built by buildMessage. Warnings go into the
 * collector passed in, or into a new one labelled with handoverLabel when null is passed, and that
 * collector's messages are returned.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.rubens.util.dates.DateUtils;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProjectContext;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.Set;

public class DeliveryDayValidator {

    /**
     * Label used only when validate has to create its own collector.
     */
    private static final String handoverLabel = "Übergabe";

    /**
     * Pairs a German display label with a Calendar day constant. toString returns the label, so
     * MessageFormat prints the German name.
     */
    private enum Weekday {

        MONDAY("Montag", Calendar.MONDAY),
        TUESDAY("Dienstag", Calendar.TUESDAY),
        WEDNESDAY("Mittwoch", Calendar.WEDNESDAY),
        THURSDAY("Donnertag", Calendar.THURSDAY),
        FRIDAY("Freitag", Calendar.FRIDAY),
        SATURDAY("Samstag", Calendar.SATURDAY),
        /**
         * Calendar numbers Sunday as 1 and Saturday as 7, so this declaration order does not match
         * the numeric order. Range checks therefore compare calendarDay, never ordinal().
         */
        SUNDAY("Sonntag", Calendar.SUNDAY);

        private String label;

        /**
         * Read directly by isDateInRange for the numeric comparison.
         */
        public int calendarDay;

        Weekday(final String label, final int calendarDay) {
            this.label = label;
            this.calendarDay = calendarDay;
        }

        @Override
        public String toString() {
            return this.label;
        }
    }

    /**
     * Supplies the terms version, used for the early exit and for display names, and the selected
     * products.
     */
    private final ProjectContext project;

    public DeliveryDayValidator(final ProjectContext project) {
        this.project = project;
    }

    /**
     *
     * @param inMessages vorhandener Nachrichtenpuffer oder null
     * @param sectionsToCheck Bereiche, die geprueft werden sollen
     * @param postOrder Auftragsdaten mit Uebergabe- und Abholdatum
     * @return eine Liste mit Warnungen
     */
    public MessageList validate(MessageCollector inMessages, final EnumSet<CheckSection> sectionsToCheck, PostOrder postOrder) {
        // Nachrichtpuffer
        MessageCollector messages = (inMessages != null) ? inMessages : new MessageCollector(handoverLabel);
        
        // unter AGB 2016 entfaellt diese Pruefung
        if (this.project.getTermsVersion().isAtLeast(AgbPeriod.AGB_2016)) {
            // der Rest wird nicht geprueft
            return messages.getMessages();
        }  

        // erst gar nicht laufen lassen, wenn es nicht benoetigt wird
        boolean isPickup = sectionsToCheck.contains(CheckSection.ABHOLUNG) 
                && postOrder.getHandover().isPickup();
        // Neither a pickup nor EINLIEFERUNG applies, so nothing is checked. If ABHOLUNG is
        // requested but the handover is not a pickup, EINLIEFERUNG is still needed to go on.
        if (!isPickup && !sectionsToCheck.contains(CheckSection.EINLIEFERUNG)) {
            return messages.getMessages();
        }

        // The effective date is the default; it is replaced only in the pickup case.
        Date deliveryDay = postOrder.getEffectiveDate();
        if (isPickup) {
            // For pickups, the pickup date is tested instead of the effective date.
            deliveryDay = postOrder.getPickupDate();
        }

        // betroffene Produkte des Projekts
        Set<ProductType> sharedProducts = CollectionUtils.intersection(EnumSet.of(
                ProductType.INFOPOST_NATIONAL,
                ProductType.POSTWURF,
                ProductType.POSTWURFSPEZIAL),
                this.project.getProducts().getSelectedProducts());

        // Pruefung je Produkt
        for (ProductType product : sharedProducts) {
            // The range test does not depend on the product, so either every matching product
            // warns or none does. For example, a Saturday with INFOPOST_NATIONAL and POSTWURF
            // selected gives two warnings.
            if (!this.isDateInRange(Weekday.MONDAY, Weekday.FRIDAY, deliveryDay)) {
                // The xpath is empty and isExpress is passed as false, so no express suffix is
                // added.
                messages.addWarning("", this.buildMessage(product,
                        Weekday.MONDAY, Weekday.FRIDAY, deliveryDay, isPickup, false));
            }
        }

        return messages.getMessages();
    }

    private String buildMessage(
            final ProductType product,
            final Weekday from,
            final Weekday to,
            final Date deliveryDate,
            final boolean isPickup,
            final boolean isExpress) {
        // Builds an optional weekday sentence followed by the range sentence.
        StringBuilder sb = new StringBuilder();

        // - wenn es ein Werktag ist, wird das noch betont
        if (DateUtils.isWorkday(deliveryDate)) {
            // The weekday sentence is added only when DateUtils.isWorkday reports the date as a
            // workday. It names the pickup or handover date to match the case.
            if (isPickup) {
                sb.append(MessageFormat.format("Bei dem Abholdatum handelt es sich um einen {0}. ",
                        DateUtils.formatWeekdayName(deliveryDate)));

            } else {
                sb.append(MessageFormat.format("Bei dem Übergabedatum handelt es sich um einen {0}. ",
                        DateUtils.formatWeekdayName(deliveryDate)));
            }
        }

        // - Hinweis auf die Expressvariante
        String expressText = isExpress ? " (" + ProductOption.SCHNELL.format(this.project.getTermsVersion()) + ")" : "";
        // The placeholders are: {0} the product name, {3} the express suffix (empty here), and {1}
        // and {2} the Weekday labels. For example, this gives "... kann nur von Montag bis Freitag
        // abgeholt werden.".
        if (isPickup) {
            sb.append(MessageFormat.format("{0}{3} kann nur von {1} bis {2} abgeholt werden.",
                    product.getDisplayName(this.project.getTermsVersion()), from, to, expressText));
        } else {
            sb.append(MessageFormat.format("{0}{3} kann nur von {1} bis {2} eingeliefert werden.",
                    product.getDisplayName(this.project.getTermsVersion()), from, to, expressText));
        }

        return sb.toString();
    }

    /**
     *
     * @param from Startdatum
     * @param to Enddatum
     * @param deliveryDate Übergabedatum
     * @return true, wenn das Uebergabedatum im gegebenen Zeitraum ist (inklusive)
     */
    private boolean isDateInRange(final Weekday from, final Weekday to, final Date deliveryDate) {
        // The day of the week is worked out in the default time zone of the JVM.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(deliveryDate);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // Monday is 2 and Friday is 6. Saturday (7) fails 7 <= 6, Sunday (1) fails 2 <= 1, and
        // Wednesday (4) passes. Ranges that wrap past Saturday cannot be expressed this way.
        return from.calendarDay <= day && day <= to.calendarDay;
    }

}
