package de.syrezo.rubens.project.delivery;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.postage.catalog.Consignment;
import de.syrezo.postage.catalog.PackagingUnit;
import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.rubens.project.ProjectPanelController;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog to edit one part delivery (Teileinlieferung): its name, whether it is the last one, and,
 * for a single variant, the shipments and extra payments it carries. The values are written to the
 * part delivery only on OK; the quantities of the original order, where there is one, are shown
 * beside them.
 */
public class PartDeliveryDialog extends JDialog
{
    private static final long serialVersionUID = 1L;

    private final JTextField nameField = new JTextField(25);

    private final JCheckBox lastDeliveryBox = new JCheckBox("Letzte Teileinlieferung");

    private final NumberSpinner shipmentSpinner = new NumberSpinner(0.0, 0.0, Integer.MAX_VALUE, 0);

    private final NumberSpinner extraSpinner = new NumberSpinner(0.0, 0.0, Integer.MAX_VALUE, 0);

    private final transient PartDelivery delivery;

    private final transient PackagingUnit variant;

    private final String shownName;

    private boolean confirmed;

    /**
     * @param frame the owner window
     * @param delivery the part delivery to edit
     * @param consignment the variant the quantities belong to; null for a new part delivery
     * @param variant the quantities of the part delivery in the variant; null when they are not
     *            edited here
     * @param parentVariant the quantities of the original order; null without one
     * @param project the project controller
     */
    public PartDeliveryDialog(JFrame frame, PartDelivery delivery, Consignment consignment, PackagingUnit variant,
            PackagingUnit parentVariant, ProjectPanelController project)
    {
        super(frame, "Teileinlieferung");
        this.delivery = delivery;
        this.variant = variant;

        shownName = delivery.getName();
        nameField.setText(shownName);
        lastDeliveryBox.setSelected(delivery.isLastPartDelivery());

        GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
        builder.add("Bezeichnung:").add(nameField).nextRow();
        if (variant != null)
        {
            shipmentSpinner.setValueTypesafe(variant.getSendungen());
            extraSpinner.setValueTypesafe(variant.getAufzahlungen());
            builder.add("Sendungen:").add(shipmentSpinner);
            if (parentVariant != null)
            {
                builder.add(new JLabel(MessageFormat.format("(ursprünglich {0})", parentVariant.getSendungen())));
            }
            builder.nextRow();
            builder.add("Aufzahlungen:").add(extraSpinner);
            if (parentVariant != null)
            {
                builder.add(new JLabel(MessageFormat.format("(ursprünglich {0})", parentVariant.getAufzahlungen())));
            }
            builder.nextRow();
        }
        builder.skip().add(lastDeliveryBox).nextRow();
        JPanel content = new JPanel();
        builder.layout(content);
        // A released part delivery can only be viewed.
        boolean editable = delivery.isEditable() && project.isEditable();
        nameField.setEditable(editable);
        lastDeliveryBox.setEnabled(editable);
        shipmentSpinner.setEnabled(editable);
        extraSpinner.setEnabled(editable);

        JButton okButton = new JButton(new AbstractAction("OK") {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e)
            {
                apply();
                confirmed = true;
                dispose();
            }
        });
        okButton.setEnabled(editable);
        JButton cancelButton = new JButton(new AbstractAction("Abbrechen") {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e)
            {
                confirmed = false;
                dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(content, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(okButton);
        pack();
        setLocationRelativeTo(frame);
    }

    private void apply()
    {
        // The shown default name is not stored as a name of its own.
        if (!nameField.getText().equals(shownName))
        {
            delivery.setName(nameField.getText());
        }
        delivery.setLastPartDelivery(lastDeliveryBox.isSelected());
        if (variant != null)
        {
            variant.setSendungen(shipmentSpinner.getValueAsInt());
            variant.setAufzahlungen(extraSpinner.getValueAsInt());
        }
    }

    /**
     * Whether the dialog was closed with OK.
     */
    public boolean isConfirmed()
    {
        return confirmed;
    }
}
