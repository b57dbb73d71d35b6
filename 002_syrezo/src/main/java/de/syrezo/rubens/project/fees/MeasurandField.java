/*
 * Wraps a money text field as a form field. Every key release and every programmatic set fire a
 * change to the form's listeners, and gaining focus selects the whole text. A null amount is
 * stored as zero. getValue and setValue relay to the money accessors, so setValue accepts only a
 * Money or null.
 */
package de.syrezo.rubens.project.fees;

import de.syrezo.gui.measurands.MeasurandTextField;
import de.syrezo.quantity.Money;
import de.syrezo.format.SizeFormatter;
import de.syrezo.rubens.form.AbstractFormField;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Objects;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/** Form field wrapping a text field for money amounts. */
public class MeasurandField extends AbstractFormField {

    private final MeasurandTextField<Money> measurand = new MeasurandTextField<>(new SizeFormatter(2, 2));

    public MeasurandField() {
        measurand.addKeyListener(new KeyListener() {

            @Override
            public void keyTyped(KeyEvent event) {
            }

            @Override
            public void keyReleased(KeyEvent event) {
                // Fires on every key release, even for keys that leave the text unchanged, such as
                // arrows, so listeners may see the same amount again.
                MeasurandField.this.fireChange();
            }

            @Override
            public void keyPressed(KeyEvent event) {
            }
        });

        measurand.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                // Deferred to a later event so the selection is made after the focus change has
                // been fully processed.
                SwingUtilities.invokeLater(() -> measurand.selectAll());
            }
        });
    }

    public Money getMeasurand() {
        return measurand.getValueTypesafe();
    }

    public void setMeasurand(Money measurand) {
        // Null becomes Money.ZERO, so getMeasurand afterwards returns zero, not null. A change
        // fires even when the amount is the same.
        this.measurand.setValue(Objects.requireNonNullElse(measurand, Money.ZERO));
        fireChange();
    }

    @Override
    public JComponent getComponent() {
        return this.measurand;
    }

    @Override
    public Object getValue() {
        return this.getMeasurand();
    }

    @Override
    public void setValue(Object measurand) {
        // The cast throws ClassCastException for any value other than a Money or null.
        this.setMeasurand((Money) measurand);
    }

}
