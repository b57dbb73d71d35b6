package de.syrezo.rubens.project.production;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.rubens.brochures.ViewModel;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The production step: per product, the number of containers and of pallets. The container row is
 * left out for projects with Postwurf, the pallet row for products that may not go on pallets.
 */
public class ProductionPanel extends ViewModel {

    private static final long serialVersionUID = 1L;

    private final class ProductRow {

        private final NumberSpinner containerSpinner = new NumberSpinner(1.0, 0.0, Integer.MAX_VALUE, 0);
        private final NumberSpinner palletSpinner = new NumberSpinner(1.0, 0.0, Integer.MAX_VALUE, 0);

        private ProductRow(final ProductType product, final Production.Presenter presenter) {
            palletSpinner.addChangeListener(e -> presenter.setPalletCount(product, palletSpinner.getValueAsInt()));
            containerSpinner.addChangeListener(e -> presenter.setContainerCount(product, containerSpinner.getValueAsInt()));
        }
    }

    private final Map<ProductType, ProductRow> rows = new HashMap<>();

    private final ShipmentEligibility eligibility;

    private AgbVersion rateConfig;

    ProductionPanel(AgbVersion rateConfig, ShipmentEligibility eligibility) {
        this.rateConfig = rateConfig;
        this.eligibility = eligibility;
    }

    /**
     * One block per product; the spinners report their changes to the presenter. An empty list
     * leaves the panel empty.
     */
    void load(List<ProductType> products, Production.Presenter presenter, AgbVersion rateConfig) {
        this.rateConfig = rateConfig;
        removeAll();
        rows.clear();
        if (!products.isEmpty()) {
            GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
            builder.setGapRowHeight(2);
            for (ProductType product : products) {
                ProductRow row = new ProductRow(product, presenter);
                rows.put(product, row);
                // the national letter is produced by the franking service
                builder.addSeparator(ProductType.BRIEF_NATIONAL.equals(product) ? "Frankierservice" : product.toString(), 7)
                        .letCurrentColumnGrow().nextRow();
                if (eligibility.isNotAdvertising()) {
                    builder.add("Behälter:").add(row.containerSpinner).nextRow();
                }
                if (eligibility.isEligible(product)) {
                    builder.add("Paletten:").add(row.palletSpinner).nextRow();
                }
            }
            builder.setColumnSize(0, 80);
            builder.layout(this);
        }
        revalidate();
        repaint();
    }

    /** The product must be one of the last load. */
    void setContainers(ProductType product, int count) {
        rows.get(product).containerSpinner.setValueTypesafe(count);
    }

    void setPallets(ProductType product, int count) {
        rows.get(product).palletSpinner.setValueTypesafe(count);
    }
}
