/*
 * Panel that lays out two labelled text fields in one row, each with a document that filters typed
 * or pasted text before storing it. The participation field accepts at most two ASCII letters or
 * digits, and the supplement field at most three digits. setName also names both fields by adding
 * a fixed suffix to the panel's name.
 */
package de.syrezo.rubens.project.infopost.entry;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.swing.ComponentUtils;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

public class ParticipationNumberPanel extends JPanel
{
    private JTextField participationField = new JTextField();
    private JTextField supplementField = new JTextField();

    public ParticipationNumberPanel()
    {
        this.participationField.setDocument(new PlainDocument()
        {
            @Override
            public void insertString(final int offset, final String pString, final AttributeSet attributes) throws BadLocationException
            {
                // The whole insertion is refused if any character is not a letter or digit, or if
                // the result would be longer than two characters; pasting "ABC" into an empty
                // field inserts nothing, not "AB".
                if (pString.matches("[\\da-zA-Z]*") && (this.getLength() + pString.length() <= 2))
                {
                    super.insertString(offset, pString, attributes);
                }
            }
        });

        this.supplementField.setDocument(new PlainDocument()
        {
            @Override
            public void insertString(final int offset, final String pString, final AttributeSet attributes) throws BadLocationException
            {
                // The rule is the same but allows digits only, up to three; with "12" already
                // present, inserting "34" is dropped whole.
                if (pString.matches("[\\d]*") && (this.getLength() + pString.length() <= 3))
                {
                    super.insertString(offset, pString, attributes);
                }
            }
        });

        final GuiTableLayoutBuilder builder = GuiTableLayoutBuilder.createWithoutMargins();

        builder.add("Teilnahme-Nr.:").add(this.participationField).add("Ergänzungs-Nr.:").add(this.supplementField);
        builder.setColumnSize(2, 30);
        builder.setColumnSize(6, 30);
        builder.layout(this);

    }

    public JTextComponent getParticipationField()
    {
        return this.participationField;
    }

    public JTextComponent getSupplementField()
    {
        return this.supplementField;
    }

    @Override
    public void setName(final String name)
    {
        super.setName(name);
        ComponentUtils.setComponentName(this.participationField, name + "Teilnahmenummer");
        ComponentUtils.setComponentName(this.supplementField, name + "Ergaenzungsnummer");
    }
}
