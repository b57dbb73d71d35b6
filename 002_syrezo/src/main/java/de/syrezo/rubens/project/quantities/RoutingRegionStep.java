package de.syrezo.rubens.project.quantities;

import de.syrezo.business.booking.mail.special.QuantityException;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.brochure.EntryContext;
import de.syrezo.rubens.brochure.SimpleEntry;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.swing.IconUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.EnumSet;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Step to enter the shipments of a Postwurfspezial order per routing region (Leitregion): each
 * addition is added to the region's entry, so a region may be entered in several parts.
 */
public class RoutingRegionStep extends SimpleEntry
{
    private static final long serialVersionUID = 1L;

    private final transient SpecialMailingStep mailingStep;

    /** The two-digit code of the routing region. */
    private final NumberSpinner regionSpinner = new NumberSpinner(1.0, 0.0, 99.0, 0);

    private final NumberSpinner shipmentSpinner = new NumberSpinner(0.0, 0.0, Integer.MAX_VALUE, 0);

    private final NumberSpinner pieceSpinner = new NumberSpinner(0.0, 0.0, Integer.MAX_VALUE, 0);

    /** The weight of the added shipments in grams. */
    private final NumberSpinner weightSpinner = new NumberSpinner(0.0, 0.0, Integer.MAX_VALUE, 0);

    private final JLabel countLabel = new JLabel();

    public RoutingRegionStep(SpecialMailingStep mailingStep)
    {
        super("Leitregionen");
        this.mailingStep = mailingStep;
        setActive(true);
        JButton addButton = new JButton("Hinzufügen");
        addButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                addEntry();
            }
        });
        GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
        builder.add("Leitregion:").add(regionSpinner).nextRow();
        builder.add("Sendungen:").add(shipmentSpinner).nextRow();
        builder.add("Aufzahlungen:").add(pieceSpinner).nextRow();
        builder.add("Gewicht (g):").add(weightSpinner).nextRow();
        builder.skip().add(addButton).nextRow();
        builder.add(countLabel, 2, 1).nextRow();
        builder.setColumnSize(0, 95);
        builder.layout(this);
    }

    /**
     * A refused addition shows its reason and leaves the entered values for correction.
     */
    private void addEntry()
    {
        try
        {
            mailingStep.addToEntry((byte) regionSpinner.getValueAsInt(), shipmentSpinner.getValueAsInt(),
                    pieceSpinner.getValueAsInt(), Mass.ofGrams(weightSpinner.getValueAsInt()));
        }
        catch (QuantityException e)
        {
            Dialogs.showMessage(this, e.getMessage(), getName(), JOptionPane.ERROR_MESSAGE);
            return;
        }
        shipmentSpinner.setValueTypesafe(0);
        pieceSpinner.setValueTypesafe(0);
        weightSpinner.setValueTypesafe(0);
        refreshCount();
    }

    private void refreshCount()
    {
        countLabel.setText(MessageFormat.format("Erfasste Leitregionen: {0}", mailingStep.getItemCount()));
    }

    @Override
    public void activate(EntryContext context)
    {
        refreshCount();
    }

    /**
     * Shown for a special mailing; a plain order enters its total in the amount step instead.
     */
    @Override
    public boolean isActive()
    {
        return mailingStep.isSpecialMailing();
    }

    @Override
    public ImageIcon getIcon()
    {
        return IconUtil.loadIcon("images/x28/mengen.png");
    }

    @Override
    public ImageIcon getLargeIcon()
    {
        return IconUtil.loadIcon("images/steps/leitregionen.jpg");
    }

    @Override
    public EnumSet<CheckSection> getRequiredRights()
    {
        return EnumSet.of(CheckSection.MENGEN);
    }
}
