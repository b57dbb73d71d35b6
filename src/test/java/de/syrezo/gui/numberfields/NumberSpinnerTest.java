package de.syrezo.gui.numberfields;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The number spinners of the order forms (quantities, weights, the kilotariff discount) keep their
 * value within min/max and on the allowed values; the typing check lets partial input grow.
 */
class NumberSpinnerTest {

    @Test
    void valueIsKeptWithinMinimumAndMaximum() {
        NumberSpinner spinner = new NumberSpinner(0, 1, 10);
        // A minimum above 0 replaces the default 0 at once.
        assertEquals(1.0, spinner.getValueAsDouble());

        spinner.setValueTypesafe(42);
        assertEquals(10.0, spinner.getValueAsDouble());
        spinner.setValueTypesafe(-3);
        assertEquals(1.0, spinner.getValueAsDouble());
        spinner.setValueTypesafe(Double.NaN);
        assertEquals(1.0, spinner.getValueAsDouble());

        spinner.setValueTypesafe(10);
        assertEquals(10.0, ((Number) spinner.getNextValue()).doubleValue());

        assertThrows(IllegalArgumentException.class, () -> new NumberSpinner(0, 5, 1));
    }

    @Test
    void onlyAllowedValuesAreTakenAndStepped() {
        // As the discount spinner: steps of 2.5 %, of which only some are offered.
        NumberSpinner spinner = new NumberSpinner(2.5d, 1);
        spinner.setAllowedValues(0, 5, 10);

        spinner.setValueTypesafe(7.5);
        assertEquals(5.0, spinner.getValueAsDouble());
        assertEquals(10.0, ((Number) spinner.getNextValue()).doubleValue());
        assertEquals(0.0, ((Number) spinner.getPreviousValue()).doubleValue());
        // Beyond the largest allowed value the bounds of the allowed values apply.
        spinner.setValueTypesafe(20);
        assertEquals(10.0, spinner.getValueAsDouble());

        NumberSpinner counts = new NumberSpinner(1, 0, 5);
        counts.setDisallowedValues(3);
        counts.setValueTypesafe(2);
        assertEquals(4.0, ((Number) counts.getNextValue()).doubleValue());
        assertThrows(IllegalArgumentException.class, () -> counts.setAllowedValues(1, 2));
    }

    @Test
    void deletingADigitTakesEffectAtOnce() throws Exception {
        NumberSpinner spinner = new NumberSpinner(1, 0, 999, 0);
        spinner.setValueTypesafe(125);
        javax.swing.text.Document document = ((javax.swing.text.JTextComponent) spinner.getTextFieldComponent()).getDocument();
        document.remove(2, 1);
        assertEquals(12.0, spinner.getValueAsDouble());
    }

    @Test
    void typingCheckBlocksOnlyInputThatCannotGrowIntoARange() {
        MinMaxInputValidatorNumber validator = new MinMaxInputValidatorNumber(10, 20);
        assertTrue(!validator.blockInput(1), "1 may still become 15");
        assertTrue(validator.blockInput(25));
        assertTrue(validator.blockInput(-1));

        // Fields that also take a text (e.g. "variabel") clamp only numbers.
        MinMaxInputValidatorNumberString strings = new MinMaxInputValidatorNumberString(1, 99);
        assertEquals(99, strings.getValueInRange(150));
        assertEquals("variabel", strings.getValueInRange("variabel"));
        assertTrue(!strings.blockInput("variabel"));
    }
}
