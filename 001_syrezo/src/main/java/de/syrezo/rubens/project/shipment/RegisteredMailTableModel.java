/*
 * Builds a three-column, read-only table of registered-mail services from one LetterPricing made
 * for the project. The constructor chooses the services once, so the set of rows stays fixed for
 * the model's life, while every cell is read again from the pricing on each call. A service row
 * shows the service's label for the project's AGB version, its shipment count and its surcharge.
 * The last row totals counts and surcharges over the chosen services and wraps each cell in bold
 * markup.
 */
package de.syrezo.rubens.project.shipment;

import de.syrezo.common.strings.StringUtils;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.LetterPricing;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.steps.BaseTableModel;
import de.syrezo.rubens.util.NumberFormatter;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * The registered-mail services of the order's letters (Einschreiben and the services that go with
 * it): one row per service with shipments, national and international together, and a sum row.
 * Without any such shipments only the sum row is left.
 */
public class RegisteredMailTableModel extends BaseTableModel {

    private static final long serialVersionUID = 1L;

    private static final int COLUMN_SERVICE = 0;
    private static final int COLUMN_COUNT = 1;
    private static final int COLUMN_FEE = 2;

    /**
     * Every count and surcharge in the table comes from this one instance, for service rows and
     * sum row alike.
     */
    private final LetterPricing pricing;
    private final AgbVersion agb;
    private final List<ProductOption> services = new ArrayList<>();

    public RegisteredMailTableModel(MailingProject mailingProject) {
        this.pricing = new LetterPricing(mailingProject);
        this.agb = mailingProject.getAgbVersion();
        EnumSet<ProductOption> offered = pricing.allProducts();
        // Keeps the order of getRegisteredMailOptions and drops any option the pricing doesn't
        // offer or that has no shipments, e.g. an offered option with a count of 0 gets no row.
        for (ProductOption option : ProductOption.getRegisteredMailOptions()) {
            if (offered.contains(option) && pricing.productCount(option) > 0) {
                services.add(option);
            }
        }
    }

    @Override
    public int getColumnCount() {
        return 3;
    }

    @Override
    public int getRowCount() {
        // One extra row for the sum line after the service rows.
        return services.size() + 1;
    }

    @Override
    public String getColumnName(int column) {
        return switch (column) {
            case COLUMN_SERVICE -> "Einschreiben";
            case COLUMN_COUNT -> "Sendungen";
            case COLUMN_FEE -> "Entgelt";
            default -> super.getColumnName(column);
        };
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // Indexes below services.size() are service rows; the single index equal to it is the sum
        // row handled after this block.
        if (rowIndex < services.size()) {
            ProductOption service = services.get(rowIndex);
            switch (columnIndex) {
                case COLUMN_SERVICE:
                    return service.formatLabel(agb);
                case COLUMN_COUNT:
                    return NumberFormatter.format((long) pricing.productCount(service));
                case COLUMN_FEE:
                    return NumberFormatter.format(pricing.productSurcharge(service));
                default:
                    return null;
            }
        }
        switch (columnIndex) {
            case COLUMN_SERVICE:
                return StringUtils.bold("Summe");
            case COLUMN_COUNT:
                // The count is summed as an int and widened to long only for formatting.
                int count = 0;
                for (ProductOption service : services) {
                    count += pricing.productCount(service);
                }
                return StringUtils.bold(NumberFormatter.format((long) count));
            case COLUMN_FEE:
                // With no chosen services the loops don't run, so the sum row shows a count of 0
                // and a zero fee.
                Money fee = Money.ZERO;
                for (ProductOption service : services) {
                    fee = fee.add(pricing.productSurcharge(service));
                }
                return StringUtils.bold(NumberFormatter.format(fee));
            default:
                return null;
        }
    }
}
