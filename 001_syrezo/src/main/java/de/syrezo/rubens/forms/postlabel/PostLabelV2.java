package de.syrezo.rubens.forms.postlabel;

/**
 * Postal sticker version 2.
 * <ul>
 * <li>Wide amount section allows for a longer header.</li>
 * <li>Extended contact section allows a longer city name.</li>
 * <li>Reduced form contains the label code field instead of the serial number
 * field.</li>
 * <li>A group of service options is added.</li>
 * </ul>
 * 
 */
public class PostLabelV2 extends PostLabel {

    @Override
    public int getLayoutVersion() {
        return 2;
    }

    @Override
    protected String buildVersion() {
        // This is string concatenation, so "2" + 2 gives "22", and PostLabelV3 gives "32". A
        // layoutVersion of 10 or more gives three digits, which empty the two-digit field.
        return String.valueOf(getLayoutVersion()) + layoutVersion;
    }

    @Override
    protected AmountSection createAmounts() {
        return new WideAmountSection();
    }

    @Override
    protected ContactSection createSection() {
        return new ExtendedContactSection();
    }

    @Override
    protected Form createForm() {
        return new ReducedForm();
    }

    @Override
    protected ServiceOptions createServiceOptions() {
        return new ServiceOptions();
    }
}
