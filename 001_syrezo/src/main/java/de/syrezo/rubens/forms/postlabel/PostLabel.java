package de.syrezo.rubens.forms.postlabel;

import java.util.LinkedList;
import java.util.List;

/**
 * Postal sticker version 1.
 * 
 */
public class PostLabel extends DataMatrixLayout {

    /**
     * PostLabelV2.buildVersion appends this after getLayoutVersion(), so the default gives "22"
     * there.
     */
    protected int layoutVersion = 2;

    private final FixedText typeCode = new FixedText("C");

    private final FixedText senderId = new FixedText("00042");

    private final TextPart addressLine = new TextPart(26);

    private final FixedText separator = new FixedText("~");

    private final TextPart message = new TextPart(899);

    private final List<Part> components = new LinkedList<>();

    private final NumericField dayCode = new NumericField(2);

    private final NumericField versionField = new NumericField(2);

    protected ContactSection firstSection;

    protected ContactSection secondSection;

    protected ContactSection thirdSection;

    private Form form;

    private NumericField barcodeNumber;

    private AmountSection amounts;

    private SlotSet slots;

    private NumericField dayField;

    private NumericField monthField;

    private TextField comment;

    private DateSection dateSection;

    private ServiceOptions serviceOptions;

    /**
     * Creates a new instance.
     */
    public PostLabel() {

        // Must run before the addComponents calls below, or the sections are still null.
        initialize();

        updateVersion();

        // These follow the "DEA" part added by the superclass constructor. They are concatenated
        // without separators.
        addPart(typeCode);
        addPart(senderId);
        addPart(addressLine);
        addPart(separator);
        addPart(message);

        // Components are held by reference, so setters called after construction still show up at
        // build time.
        addComponent(dayCode);
        addComponent(versionField);

        firstSection.addComponents(components);
        secondSection.addComponents(components);
        thirdSection.addComponents(components);

        form.addComponents(components);

        addComponent(barcodeNumber);

        amounts.addComponents(components);
        slots.addComponents(components);

        addComponent(dayField);
        addComponent(monthField);
        addComponent(comment);

        dateSection.addComponents(components);

        // The base class creates no service options. PostLabelV2 and later add their entries at
        // the very end.
        if (serviceOptions != null) {
            serviceOptions.addComponents(components);
        }

    }

    protected void updateVersion() {
        versionField.setText(buildVersion());
    }

    protected String buildVersion() {
        return String.valueOf(getLayoutVersion());
    }

    private void initialize() {

        firstSection = createSection();
        secondSection = createSection();
        thirdSection = createSection();
        form = createForm();
        barcodeNumber = new NumericField(20);
        amounts = createAmounts();
        slots = new SlotSet();
        dayField = new NumericField(2);
        monthField = new NumericField(2);
        comment = new TextField(6);
        dateSection = new DateSection();
        // The factories are called from the constructor before subclass fields are initialized.
        // Overrides must not depend on them.
        serviceOptions = createServiceOptions();

    }

    protected ContactSection createSection() {
        return new ContactSection();
    }

    protected AmountSection createAmounts() {
        return new AmountSection();
    }

    protected Form createForm() {
        return new Form();
    }

    protected ServiceOptions createServiceOptions() {
        return null;
    }

    /**
     * Sets the address line of the data matrix label.
     * 
     * @param line
     *            Address line of the data matrix label
     */
    public void setAddressLine(String line) {
        addressLine.setText(line);
    }

    /**
     * Sets the code for today.
     * 
     * @param dayCode
     *            Code for today.
     */
    protected void setDayCode(String dayCode) {
        this.dayCode.setText(dayCode);
    }

    /** The form's product code; the same field as setDayCode. */
    protected void setFormCode(String formCode) {
        setDayCode(formCode);
    }

    protected void setTypeCode(String typeCode) {
        setDayCode(typeCode);
    }

    /**
     * Sets the layout version.
     * 
     * @param layoutVersion
     *            The version number.
     */
    public void setLayoutVersion(int layoutVersion) {
        this.layoutVersion = layoutVersion;
        // The version text is stored in versionField rather than computed at build time, so it
        // must be refreshed here.
        updateVersion();
    }

    /**
     * @return The version of the layout.
     */
    public int getLayoutVersion() {
        return 1;
    }

    /**
     * Sets the barcode number. Plus signs are replaced by "00".
     * 
     * @param number
     *            The barcode number.
     */
    public void setBarcodeNumber(String number) {
        // "+49 123" becomes "0049 123" and then the digits "0049123". Null throws
        // NullPointerException, and more than 20 digits leave the field empty.
        barcodeNumber.setText(number.replaceAll("\\+", "00"));

    }

    /**
     * @return First section.
     */
    public ContactSection getFirstSection() {
        return firstSection;
    }

    /**
     * @return Second section
     */
    public ContactSection getSecondSection() {
        return secondSection;
    }

    /**
     * @return Third section.
     */
    public ContactSection getThirdSection() {
        return thirdSection;
    }

    /**
     * @return Form section.
     */
    public Form getForm() {
        return form;
    }

    /**
     * @return How many bank lines the form section prints: 1 for account number and bank code,
     *         more for IBAN and BIC.
     */
    public int getAddressLines() {
        return form.getBankLines();
    }

    /**
     * @return Amount section.
     */
    public AmountSection getAmounts() {
        return amounts;
    }

    /**
     * @return Slot set.
     */
    public SlotSet getSlots() {
        return slots;
    }

    /**
     * @return Day field.
     */
    public NumericField getDayField() {
        return dayField;
    }

    /**
     * @return Month field.
     */
    public NumericField getMonthField() {
        return monthField;
    }

    /**
     * @return Comment field.
     */
    public TextField getComment() {
        return comment;
    }

    /**
     * @return Date section.
     */
    public DateSection getDateSection() {
        return dateSection;
    }

    /**
     * @return The section holding the identification number: the date section.
     */
    public DateSection getIdentification() {
        return dateSection;
    }

    /**
     * @return service options.
     */
    public ServiceOptions getServiceOptions() {
        return serviceOptions;
    }

    @Override
    public String build() {
        String messageContent = joinComponents();
        // Rebuilt on every call, so later setter changes appear. Joined content longer than 899
        // characters is cut to its first 899.
        message.setText(messageContent);
        return super.build();
    }

    String joinComponents() {
        StringBuilder builder = new StringBuilder();

        for (Part component : components) {
            component.appendTo(builder);
            builder.append(';');
        }

        // Removes the trailing ';', so n components give n-1 separators. The list is never empty
        // after construction.
        builder.setLength(builder.length() - 1);

        return builder.toString();
    }

    protected void addComponent(Part component) {
        components.add(component);
    }

}
