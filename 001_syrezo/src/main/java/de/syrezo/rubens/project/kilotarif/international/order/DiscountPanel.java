/*
 * Binds a discount spinner to the kilo-tariff discount of a payment. bind releases any earlier
 * binding, limits the spinner to the tariff's discount steps plus the payment's current value, and
 * then activates a two-way binding; unbind and dispose release it again. layout places the label,
 * the spinner and the percent sign in one builder row.
 */
package de.syrezo.rubens.project.kilotarif.international.order;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.franking.Payment;
import de.syrezo.tariff.ServiceTariff;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.observable.Binding;
import de.syrezo.rubens.observable.BindingListener;
import de.syrezo.rubens.project.AbstractAmOrder;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

/**
 * Panel for configuring the discount.
 */
public class DiscountPanel implements Configurable {

    private final NumberSpinner discountSpinner = new NumberSpinner(2.5d, 1);
    private final JLabel percentLabel = new JLabel("%");
    private final JLabel discountLabel = new JLabel("Ermäßigung:");
    private Binding binding;
    private Payment letter;
    private AbstractAmOrder project;

    public DiscountPanel(AbstractAmOrder project) {
        super();
        this.project = project;
    }

    /**
     * Binds the discount spinner to the specified payment.
     */
    public void bind(Payment booklet) {
        // Releasing first ensures that at most one payment is bound at a time when bind is called
        // again.
        unbind();
        this.letter = booklet;
        // Must run after letter is assigned, because buildAllowedValues reads that payment's
        // current discount.
        discountSpinner.setAllowedValues(buildAllowedValues());
        // onModelChanged copies the spinner value into the payment, and onViewChanged copies the
        // payment value into the spinner; the binding is inactive until activate is called.
        binding = de.syrezo.rubens.observable.Binder.bind(discountSpinner, letter, "ermaessigungBzK", new BindingListener() {

            @Override
            public void onModelChanged(Object aNewValue) {
                letter.setKilotariffDiscount(discountSpinner.getValueAsDouble());
            }

            @Override
            public void onViewChanged(Object aNewValue, String aValidationMessage) {
                discountSpinner.setValueTypesafe(letter.getKilotariffDiscount());
            }
        });
        binding.activate();
    }

    public void unbind() {
        if (binding != null) {
            binding.release();
            binding = null;
        }
    }

    public void dispose() {
        unbind();
    }

    public void layout(GuiTableLayoutBuilder builder) {
        builder.add(discountLabel).add(discountSpinner).
                add(percentLabel, GuiTableLayoutBuilder.HorizontalAlignment.LEFT, GuiTableLayoutBuilder.VerticalAlignment.FILL).letCurrentColumnGrow();
        // Column index 2 is the third column, which holds the percent label added in this row.
        builder.setColumnSize(2, 40);
        builder.nextRow();
    }

    /**
     * Returns the discount steps of the tariff, including the current discount
     * if it is not already contained.
     */
    private double[] buildAllowedValues() {
        // Copied into a new list so that adding the current discount never changes the tariff's
        // own step list.
        List<Double> allowedValues = new ArrayList<>(project.getRateConfig().getInfo()
                .findService(ServiceTariff.class).getDiscountSteps());

        double currentDiscount = letter.getKilotariffDiscount();
        // The check uses Double equality, so only an exact match counts; steps 0.0, 2.5 and 5.0
        // with a current value of 3.0 give 0.0, 2.5, 5.0, 3.0, appended and not sorted.
        if (allowedValues.contains(currentDiscount) == false) {
            allowedValues.add(currentDiscount);
        }

        return allowedValues.stream().mapToDouble(d -> d).toArray();
    }

    @Override
    public void setHelpText(String... aHelpText) {
        UiUtils.applyHelpText(discountSpinner, "Ermaeßigung", aHelpText);
    }
}
