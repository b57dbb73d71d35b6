package de.syrezo.rubens.project.validation;

import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.util.dates.DateUtils;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.Set;

/**
 * Warns when the handover or the pickup of a part delivery falls outside Monday to Friday, for the
 * mail products that are handed in on workdays only. Projects on AGB 2016 terms or later skip the
 * check. A caller's builder is filled in place; without one an "Übergabe" builder is used.
 */
public class PickupChecks {

    private static final EnumSet<ProductType> WORKDAY_PRODUCTS = EnumSet.of(ProductType.INFOPOST_NATIONAL,
            ProductType.POSTWURF, ProductType.POSTWURFSPEZIAL);

    private final AbstractAmOrder context;

    public PickupChecks(AbstractAmOrder context) {
        this.context = context;
    }

    public ValidationResult validate(ValidationReportBuilder report, Set<CheckSection> sections, PostOrder order) {
        ValidationReportBuilder b = report != null ? report : new ValidationReportBuilder("Übergabe");
        if (context.getRateConfig().isAtLeast(AgbVersion.AGB_2016)) {
            return b.build();
        }
        // The pickup date counts only when ABHOLUNG is checked and the order is a pickup.
        boolean pickup = sections.contains(CheckSection.ABHOLUNG) && order.getHandover().isPickup();
        if (!pickup && !sections.contains(CheckSection.EINLIEFERUNG)) {
            return b.build();
        }
        Date day = pickup ? order.getPickupDate() : order.getEffectiveDate();
        // One warning per affected product, each naming its product.
        for (ProductType product : CollectionFilters.intersect(EnumSet.copyOf(WORKDAY_PRODUCTS), context.getTypes())) {
            if (!isMondayToFriday(day)) {
                b.warning("", message(product, day, pickup));
            }
        }
        return b.build();
    }

    private String message(ProductType product, Date day, boolean pickup) {
        StringBuilder sb = new StringBuilder();
        // A workday outside Monday to Friday (a Saturday) is named.
        if (DateUtils.isWorkday(day)) {
            sb.append(MessageFormat.format(pickup ? "Bei dem Abholdatum handelt es sich um einen {0}. "
                    : "Bei dem Übergabedatum handelt es sich um einen {0}. ", DateUtils.formatWeekdayName(day)));
        }
        sb.append(MessageFormat.format(pickup ? "{0} kann nur von Montag bis Freitag abgeholt werden."
                : "{0} kann nur von Montag bis Freitag eingeliefert werden.", product.localizedName(context.getRateConfig())));
        return sb.toString();
    }

    private static boolean isMondayToFriday(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        return Calendar.MONDAY <= day && day <= Calendar.FRIDAY;
    }
}
