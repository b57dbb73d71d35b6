/*
 * Discount input for kilo-tariff letters: a spinner with a title label and a percent label that
 * are added to another panel's layout, since this class is not a component itself. bind attaches
 * the spinner both ways to a Payment's discount and limits its choices to the configured discount
 * scale plus the payment's current value. unbind and release detach it. Each bind unbinds first,
 * so one instance can be rebound to a different payment.
 */
package de.syrezo.rubens.project.briefe.kilotarif.ui;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.booking.Payment;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.terms.agb.DiscountScale;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.binding.Binding;
import de.syrezo.rubens.binding.BindingFactory;
import de.syrezo.rubens.binding.BindingTarget;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

/**
 * Program-Bedienobjekt zur Ermäßigung Briefe zum Kilotarif
 */
public class DiscountPanel implements MessageHandler {
    /**
     * Binds one spinner to the discount in the order's Payment, shown with a "%" label.
     */
    private final NumberSpinner discountSpinner;
    private final JLabel pctLabel, titleLabel;
    private Binding binding;
    private Payment model;
    private ProjectContext project;

    public DiscountPanel(ProjectContext project) {
        super();
        discountSpinner = new NumberSpinner(2.5, 1);
        pctLabel = new JLabel("%");
        titleLabel = new JLabel("Ermäßigung:");
        // Kept only so createAllowedValues can read the discount scale from the project's config.
        this.project = project;
    }

    public void bind(Payment model) {
        // Without this, an earlier binding would keep writing into the previous payment.
        unbind();
        this.model = model;

        // Must follow the assignment of model, because createAllowedValues reads the current
        // discount from it.
        discountSpinner.setAllowedValues(createAllowedValues());
        binding = BindingFactory.bind(discountSpinner, model, "ermaessigungBzK", new BindingTarget() {
            @Override
            public void setValue(Object value) {
                DiscountPanel.this.model.setDiscount(
                        discountSpinner.getValueAsDouble());
            }

            @Override
            public void setPropertyValue(Object value, String property) {
                discountSpinner.setValueTypesafe(
                        DiscountPanel.this.model.getDiscount());
            }

        });
        // Pushes the payment's current discount into the spinner right after binding.
        binding.modelChanged();
    }

    public void unbind() {
        if (binding != null) {
            binding.unbind();
            binding = null;
        }
    }

    public void release() {
        unbind();
    }

    public void addTo(GuiTableLayoutBuilder builder) {
        builder
            .add(titleLabel)
            .add(discountSpinner)
            .add(
                pctLabel,
                GuiTableLayoutBuilder.HorizontalAlignment.LEFT,
                GuiTableLayoutBuilder.VerticalAlignment.FILL)
            .letCurrentColumnGrow();
        // Index 2 is the % label's column when the row starts at column 0, as it does after the
        // nextRow call in the options panel.
        builder.setColumnSize(2, 40);
        builder.nextRow();
    }

    /**
     * Copies the scale into a new list so appending does not change the configured values.
     * Example: a scale of 0, 2.5, 5 with a current discount of 3 gives 0, 2.5, 5, 3, with the
     * extra value placed at the end, unsorted.
     */
    private double[] createAllowedValues() {
        List<Double> values = new ArrayList<>(
                project.getConfig().getTerms()
                        .get(DiscountScale.class)
                        .getValues());
        double value = model.getDiscount();

        if (!values.contains(value))
            values.add(value);

        return values.stream().mapToDouble(s -> s)
                .toArray();
    }

    @Override
    public void accept(String... prefix) {
        // Unlike the panels that use it, this forwards the caller's prefix unchanged.
        ComponentUtils.setComponentName(
                discountSpinner,
                "Ermaeßigung",
                prefix);
    }
}
