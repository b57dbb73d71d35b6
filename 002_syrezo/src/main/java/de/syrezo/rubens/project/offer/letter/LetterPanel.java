/*
 * Lays out the offer-letter form (date, subject, salutation, a growing text area, the attachments
 * panel, and a bottom row with the print-logo check box and reset button) and exposes each field
 * so a presenter can bind values to them. The fields and the attachments panel are created
 * together with the panel; initialize places them in a table layout and then names the components.
 * The panel itself neither reads nor writes any field value, and the attachments panel stays empty
 * until a document is set on it.
 */
package de.syrezo.rubens.project.offer.letter;

import de.syrezo.gui.BkScrollPane;
import de.syrezo.gui.SwingUtils;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.HorizontalAlignment;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.VerticalAlignment;
import de.syrezo.rubens.brochure.ContentPanel;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.form.CheckBoxField;
import de.syrezo.rubens.form.DatePickerField;
import de.syrezo.rubens.form.FormField;
import de.syrezo.rubens.form.TextAreaField;
import de.syrezo.rubens.form.TextInput;

import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * A panel showing the fields and attachments of an offer letter.
 * 
 */
public class LetterPanel extends ContentPanel implements MessageHandler {

    /**
     * Created once with the panel and never replaced, so listeners and values bound to them stay
     * valid for the panel's lifetime; they are not serialized.
     */
    private final transient FormField<Date> dateField = new DatePickerField();
    private final transient FormField<String> subjectField = new TextInput();
    private final transient FormField<String> textField = new TextAreaField();
    private final transient FormField<String> salutationField = new TextInput();
    private final transient FormField<Boolean> printLogoField = new CheckBoxField("Postlogos ausgeben");
    private final transient JButton resetButton = new JButton("Standardwerte wiederherstellen");

    /**
     * Empty until a presenter gives it a document through setDocument.
     */
    private LetterAttachmentsPanel attachmentsPanel = new LetterAttachmentsPanel();

    /**
     * Creates a new {@link LetterPanel}.
     */
    public LetterPanel() { }

    @Override
    public void nameComponents(String... path) {
        // All named components share this prefix, so the path argument does not affect their
        // names.
        final String p = "Anschreiben";

        // The date field is named through setName rather than through the shared naming helper.
        dateField.setName("AnschreibenDatum");
        ComponentUtils.setComponentName(subjectField.getComponent(), "Betreff", p);
        ComponentUtils.setComponentName(salutationField.getComponent(), "Anrede", p);
        ComponentUtils.setComponentName(textField.getComponent(), "Text", p);
        ComponentUtils.setComponentName(printLogoField.getComponent(), "BriefbogenDrucken", p);
    }

    @Override
    public void initialize() {
        GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();

        // header
        builder.add("Datum:").add(dateField.getComponent()).setCurrentColumnSize(80).nextRow();
        // The subject spans three columns, and its column is the one allowed to grow in width.
        builder.add("Betreff:").add(subjectField.getComponent(), 3, 1).letCurrentColumnGrow().nextRow().nextRow();
        builder.add("Anrede:").add(salutationField.getComponent(), 3, 1).nextRow();

        // text
        JComponent textComponent = textField.getComponent();
        // The border is removed because the text area sits inside its own scroll pane.
        SwingUtils.removeBorder(textComponent);
        
        // Marking the text row as growing gives any extra height to the text area, while the other
        // rows keep their size.
        builder.add("Text:", HorizontalAlignment.FILL, VerticalAlignment.TOP)
                .add(new BkScrollPane(textComponent), 3, 1, HorizontalAlignment.FILL, VerticalAlignment.FILL)
                .letCurrentRowGrow().setCurrentRowSize(1).nextRow().nextRow();
        
        // attachments
        builder.add("Anlagen:", HorizontalAlignment.DEFAULT, VerticalAlignment.TOP)
            .add(attachmentsPanel, 3, 1, HorizontalAlignment.FILL, VerticalAlignment.TOP)
            .nextRow().nextRow();

        // The check box and button share a nested layout spanning five columns, with the gap
        // between them growing so the button stays at the right.
        builder.add(GuiTableLayoutBuilder.createWithoutMargins()
                .add(printLogoField.getComponent(), HorizontalAlignment.LEFT)
                .letCurrentColumnGrow()
                .add(resetButton, HorizontalAlignment.RIGHT)
                .layoutTransparent(),
            5, 1);

        // Fixes the label column at 60 pixels so the field columns take the rest of the width.
        builder.setColumnSize(0, 60);
        builder.layout(getComponent());

        // Naming runs after layout, once every component has been placed.
        nameComponents();
    }

    @Override
    public String getDescription() {
        // Also serves as the page title through LetterController.getTitle.
        return "Angebot";
    }

    @Override
    public ImageIcon getIcon() {
        return IconUtil.loadIcon("images/x28/angebot.png");
    }

    @Override
    public ImageIcon getLargeIcon() {
        return IconUtil.loadIcon("images/steps/angebot.png");
    }

    /**
     * @return the field for the subject
     */
    public FormField<String> getSubject() {
        return subjectField;
    }

    /**
     * @return the field for the salutation
     */
    public FormField<String> getSalutation() {
        return salutationField;
    }

    /**
     * @return the field for the text
     */
    public FormField<String> getText() {
        return textField;
    }

    /**
     * @return the field for the date
     */
    public FormField<Date> getDate() {
        return dateField;
    }

    /**
     * @return the field for printLogo
     */
    public FormField<Boolean> getPrintLogo() {
        return printLogoField;
    }

    /**
     * @return the {@link LetterAttachmentsPanel}
     */
    public LetterAttachmentsPanel getAttachments() {
        return attachmentsPanel;
    }

    /**
     * @return the reset button
     */
    public JButton getResetButton() {
        return resetButton;
    }
}
