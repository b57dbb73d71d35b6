package de.syrezo.rubens.project.steps;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.rubens.brochures.FormPanel;
import de.syrezo.rubens.brochures.ProjectEvent;
import de.syrezo.rubens.common.ui.IconLoader;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.validation.CheckSection;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.event.ChangeListener;

/**
 * Step "Gebinde": how many containers and bundles of each product of the order are handed over, by
 * load carrier. The counts are the general quantities of the order's bundle list.
 */
public class PackagingPanel extends FormPanel {

    private static final long serialVersionUID = 1L;

    private final AbstractAmOrder order;

    /** The spinners shown, with the listener each one writes its count through. */
    private final List<NumberSpinner> spinners = new ArrayList<>();
    private final List<ChangeListener> listeners = new ArrayList<>();

    public PackagingPanel(AbstractAmOrder order) {
        super("Gebinde");
        this.order = order;
    }

    @Override
    public ImageIcon getIcon() {
        return IconLoader.load("images/x28/palette.png");
    }

    @Override
    public EnumSet<CheckSection> getContentTypes() {
        return EnumSet.of(CheckSection.GEBINDE);
    }

    /**
     * The rows follow the products the order holds when the step is shown: one row per product,
     * one count per load carrier. Each count is loaded before its listener is added.
     */
    @Override
    public void activate(ProjectEvent event) {
        deactivate();
        removeAll();
        GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
        builder.add("");
        for (LoadCarrier carrier : LoadCarrier.values()) {
            if (!carrier.isUnpackaged()) {
                builder.add(new JLabel(carrier.getLabel()));
            }
        }
        builder.nextRow();
        for (final ProductType product : order.getTypes()) {
            builder.add(new JLabel(product + ":"));
            for (final LoadCarrier carrier : LoadCarrier.values()) {
                if (carrier.isUnpackaged()) {
                    continue;
                }
                final NumberSpinner spinner = new NumberSpinner(0, 0, Integer.MAX_VALUE, 0);
                spinner.setName(product.name() + "." + carrier.getCode());
                spinner.setValueTypesafe(order.getCount(product, carrier));
                ChangeListener listener = e -> order.setCount(product, carrier, spinner.getValueAsInt());
                spinner.addChangeListener(listener);
                spinners.add(spinner);
                listeners.add(listener);
                builder.add(spinner);
            }
            builder.nextRow();
        }
        builder.layout(this);
        updateView();
    }

    @Override
    public void deactivate() {
        for (int i = 0; i < spinners.size(); i++) {
            spinners.get(i).removeChangeListener(listeners.get(i));
        }
        spinners.clear();
        listeners.clear();
    }
}
