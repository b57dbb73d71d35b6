/*
 * Lays out a cover-letter panel and hands out each input as a Field that keeps its last committed
 * value apart from the Swing component. Text and date fields commit on focus loss, the check box
 * on each action, and each commit notifies that field's listeners. setValue only updates the
 * display and the kept value, so loading data sends no notices. The reset button has no action
 * here; callers attach one through its getter.
 */
package de.syrezo.rubens.project.correspondence.ui;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.HorizontalAlignment;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.VerticalAlignment;
import de.syrezo.rubens.base.ui.listener.ValueListener;
import de.syrezo.rubens.brochures.ContentPanel;
import de.syrezo.rubens.project.pricing.Attachment;
import de.syrezo.rubens.project.pricing.AttachmentList;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * The form of the cover letter of an offer: date, subject, salutation note, reference text,
 * whether the letter is sent, and the list of attachments.
 */
public class AttachmentsForm extends ContentPanel {

    private static final long serialVersionUID = 1L;

    /**
     * A form field; its listeners hear only of the user's changes, and {@link #detach()} drops
     * them.
     */
    public abstract static class Field<T> {

        /**
         * Listeners are only called from fireChange, so each subclass decides which events count
         * as user changes.
         */
        private final List<ValueListener<T>> listeners = new ArrayList<>();

        public abstract T getValue();

        public abstract void setValue(T value);

        public abstract JComponent getComponent();

        public void addValueListener(ValueListener<T> listener) {
            listeners.add(listener);
        }

        public void detach() {
            listeners.clear();
        }

        protected void fireChange(T value) {
            // Iterates over a copy, so a listener may add listeners or call detach during the
            // notice without a ConcurrentModificationException.
            for (ValueListener<T> l : new ArrayList<>(listeners)) {
                l.onChange(value);
            }
        }
    }

    /** Text; a change is taken when the field loses the focus. */
    private static class TextField extends Field<String> {

        private final JTextComponent text;

        /**
         * The last committed or set text; it starts null, so if setValue was never called, the
         * first focus loss commits even an empty field as "".
         */
        private String value;

        TextField(JTextComponent text) {
            this.text = text;
            text.addFocusListener(new FocusAdapter() {

                @Override
                public void focusLost(FocusEvent e) {
                    commit();
                }
            });
        }

        private void commit() {
            // Comparing with the kept value means a focus loss without an edit fires nothing.
            if (!Objects.equals(text.getText(), value)) {
                value = text.getText();
                fireChange(value);
            }
        }

        @Override
        public String getValue() {
            return value;
        }

        @Override
        public void setValue(String value) {
            // Null is stored as "", so after setValue(null) getValue returns "" and an untouched
            // field commits nothing.
            this.value = value != null ? value : "";
            text.setText(this.value);
        }

        @Override
        public JComponent getComponent() {
            return text;
        }
    }

    /** A date as dd.MM.yyyy; an entry that can't be read is put back. */
    private static class DateField extends Field<Date> {

        private final JTextField text = new JTextField(10);

        /**
         * Null stands for no date; it is also what a failed parse restores when no date was
         * committed yet.
         */
        private Date value;

        DateField() {
            text.addFocusListener(new FocusAdapter() {

                @Override
                public void focusLost(FocusEvent e) {
                    try {
                        // A blank entry clears the date; SimpleDateFormat is lenient by default,
                        // so an out-of-range day such as 32 rolls over into the next month instead
                        // of failing.
                        Date entered = text.getText().trim().isEmpty() ? null : new SimpleDateFormat("dd.MM.yyyy").parse(text.getText().trim());
                        if (!Objects.equals(entered, value)) {
                            value = entered;
                            fireChange(entered);
                        }
                    } catch (ParseException ex) {
                        // Rewrites the text from the kept value without firing, so the unreadable
                        // entry disappears.
                        setValue(value);
                    }
                }
            });
        }

        @Override
        public Date getValue() {
            return value;
        }

        @Override
        public void setValue(Date value) {
            this.value = value;
            text.setText(value != null ? new SimpleDateFormat("dd.MM.yyyy").format(value) : "");
        }

        @Override
        public JComponent getComponent() {
            return text;
        }
    }

    private static class CheckField extends Field<Boolean> {

        private final JCheckBox box;

        CheckField(String label) {
            box = new JCheckBox(label);
            // Fires on every user toggle; setSelected from setValue raises no action event, so
            // changes made in code stay silent.
            box.addActionListener(e -> fireChange(box.isSelected()));
        }

        @Override
        public Boolean getValue() {
            return box.isSelected();
        }

        @Override
        public void setValue(Boolean value) {
            // Null and FALSE both clear the box, so getValue never returns null.
            box.setSelected(Boolean.TRUE.equals(value));
        }

        @Override
        public JComponent getComponent() {
            return box;
        }
    }

    /** Shows the descriptions of the attachments. */
    private static class AttachmentsField extends Field<AttachmentList> {

        private final DefaultListModel<String> model = new DefaultListModel<>();

        private final JList<String> list = new JList<>(model);

        private AttachmentList value;

        @Override
        public AttachmentList getValue() {
            return value;
        }

        @Override
        public void setValue(AttachmentList value) {
            this.value = value;
            // Clears and refills the model, so the shown descriptions match the list only as of
            // the last setValue call.
            model.clear();
            if (value != null) {
                for (Attachment attachment : value) {
                    model.addElement(attachment.getDescription());
                }
            }
        }

        @Override
        public JComponent getComponent() {
            return list;
        }
    }

    private final DateField dateField = new DateField();
    private final TextField subjectField = new TextField(new JTextField(40));
    private final TextField noteField = new TextField(new JTextField(40));
    /**
     * The constructor casts this component back to JTextArea for word wrap, so changing its type
     * breaks the constructor.
     */
    private final TextField referenceField = new TextField(new JTextArea(10, 40));
    private final CheckField enabledField = new CheckField("Anschreiben erstellen");
    private final AttachmentsField attachmentsField = new AttachmentsField();
    private final JButton resetButton = new JButton("Standardtexte");

    public AttachmentsForm() {
        ((JTextArea) referenceField.getComponent()).setLineWrap(true);
        ((JTextArea) referenceField.getComponent()).setWrapStyleWord(true);
        // Rows are built label first, field second, in display order; layout applies the grid to
        // this panel.
        GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
        builder.add(enabledField.getComponent(), 2, 1).nextRow();
        builder.add("Datum:").add(dateField.getComponent(), HorizontalAlignment.LEFT, VerticalAlignment.CENTER).nextRow();
        builder.add("Betreff:").add(subjectField.getComponent()).nextRow();
        builder.add("Anrede:").add(noteField.getComponent()).nextRow();
        // The text area and attachment list sit in scroll panes, so long content scrolls instead
        // of stretching the form.
        builder.add("Text:").add(new JScrollPane(referenceField.getComponent())).nextRow();
        builder.add("Anlagen:").add(new JScrollPane(attachmentsField.getComponent())).nextRow();
        // The empty label takes the label cell, which puts the button in the field column.
        builder.add("").add(resetButton, HorizontalAlignment.LEFT, VerticalAlignment.CENTER).nextRow();
        builder.setColumnGrow(1, true);
        builder.layout(this);
    }

    @Override
    public String getTitle() {
        return "Anschreiben";
    }

    /**
     * The getters return the same Field objects for the form's whole life, so listeners added
     * through them stay until detach.
     */
    public Field<Date> getDateField() {
        return dateField;
    }

    public Field<String> getSubjectField() {
        return subjectField;
    }

    public Field<String> getNoteField() {
        return noteField;
    }

    /** The text of the letter; its component is a text area. */
    public Field<String> getReferenceField() {
        return referenceField;
    }

    public Field<Boolean> getEnabledField() {
        return enabledField;
    }

    public Field<AttachmentList> getAttachmentsField() {
        return attachmentsField;
    }

    /** Puts the default texts of the order back. */
    public JButton getResetButton() {
        return resetButton;
    }
}
