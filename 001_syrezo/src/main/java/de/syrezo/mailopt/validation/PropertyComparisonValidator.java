/*
 * Class-level Bean Validation check that compares two properties of the validated object.
 * initialize stores the property names and operator from the annotation, and isValid then reads
 * both values reflectively. Each value is read through a getter, then an is-getter, then the
 * field. The check passes when either value is null. NOT_BOTH_ZERO compares numbers against zero,
 * and every other operator uses compareTo. Reflection failures are rethrown as
 * IllegalArgumentException.
 */
package de.syrezo.mailopt.validation;

import de.syrezo.common.reflect.Reflect;
import de.syrezo.common.reflect.ReflectionException;
import de.syrezo.common.text.Strings;
import de.syrezo.common.function.Enums;
import de.syrezo.gtc.Comparison;

import jakarta.validation.ConstraintValidator;
import jakarta.validation.ConstraintValidatorContext;

public class PropertyComparisonValidator
implements ConstraintValidator<PropertyComparisonConstraint, Object> {

    /**
     * Set by configure, which initialize calls; isValid relies on them being set first.
     */
    private String propertyName;
    private String comparedPropertyName;
    private Comparison operator;

    public void configure(PropertyComparisonConstraint anno) {
        propertyName = anno.property();
        comparedPropertyName = anno.comparedProperty();
        operator = anno.operator();
    }

    @Override
    public boolean isValid(
        Object value,
        ConstraintValidatorContext cx) {

        try {
            if (operator == Comparison.NOT_BOTH_ZERO) {
                return checkNotBothZero(value);
            }
            else {
                return checkComparison(value);
            }
        }
        catch(ReflectionException ex) {
            // A property that cannot be read is not reported as a violation; the
            // ReflectionException is wrapped and thrown instead.
            throw new IllegalArgumentException(ex);
        }
    }

    private boolean checkNotBothZero(Object value)
    throws ReflectionException {
        Number lu = readProperty(value, propertyName, Number.class);
        Number ru = readProperty(value, comparedPropertyName, Number.class);
        if (lu == null || ru == null) {
            return true;
        }

        // doubleValue keeps the fraction, so a Double of 0.5 does not count as zero here.
        boolean zl = (lu.doubleValue() == 0);
        boolean zr = (ru.doubleValue() == 0);
        // Fails only when both are zero: 0 and 0 gives false, while 0 and 3 gives true.
        return (!zl || !zr);
    }

    private boolean checkComparison(Object value)
    throws ReflectionException {
        Comparable lc = readProperty(value, propertyName, Comparable.class);
        Comparable rc = readProperty(value, comparedPropertyName, Comparable.class);
        if (lc == null || rc == null) {
            return true;
        }

        // Raw Comparable, so the left value decides how the right one is compared.
        int cmp = lc.compareTo(rc);

        // Example: 2 compared with 5 gives cmp below 0, so LESS_THAN passes and GREATER_THAN and
        // EQUAL_TO fail.
        switch (operator) {
        case LESS_THAN:
            return (cmp < 0);
        case GREATER_THAN:
            return (cmp > 0);
        case EQUAL_TO:
            return (cmp == 0);
        // NOT_BOTH_ZERO is handled before this switch, so only an operator outside the handled set
        // gets here.
        default:
            throw Enums.unknownValueException(operator);
        }
    }

	private <T> T readProperty(Object o, String propName, Class<T> propClass)
    throws ReflectionException {

        // For property "amount" the lookup order is getAmount(), then isAmount(), then the field
        // amount.
        String getterName = "get" + Strings.capitalize(propName);
        try {
            return Reflect.invokeMethodTyped(o, getterName, propClass, new Reflect.ParamValue[0]);
        }
        catch(ReflectionException ex1) {
            String isserName = "is" + Strings.capitalize(propName);
            try {
                return Reflect.invokeMethodTyped(o, isserName, propClass, new Reflect.ParamValue[0]);
            }
            catch(ReflectionException ex2) {
                // Last fallback; if this also fails, its ReflectionException reaches isValid.
                return Reflect.getFieldValue(o, propName, propClass);
            }
        }
    }
    /**
     * Bean Validation calls this before isValid, which fills the fields through configure.
     */
    @Override
	public void initialize(PropertyComparisonConstraint constraintAnnotation) {
		configure(constraintAnnotation);
	}
}
