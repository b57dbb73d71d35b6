/*
 * Shows a scrollable table of the additional services of a special mailing, using a
 * ServiceTableModel built over the SpecialMailingStep passed to the constructor. The constructor
 * only lays out an empty table. activate puts in a new model each time the step is entered, so the
 * table has content only after the first activation. The step is tied to the ZUSATZLEISTUNGEN
 * rights section.
 */
package de.syrezo.rubens.project.quantities;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.HorizontalAlignment;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.VerticalAlignment;
import de.syrezo.rubens.brochure.EntryContext;
import de.syrezo.rubens.brochure.SimpleEntry;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.swing.IconUtil;

import java.util.EnumSet;

import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Step listing the additional services of a Postwurfspezial order with their prices. The table is
 * rebuilt on each visit, so it shows the current services and quantities.
 */
public class ServicesStep extends SimpleEntry
{
    private static final long serialVersionUID = 1L;

    /**
     * Marked transient, so it is skipped when the panel is serialized.
     */
    private final transient SpecialMailingStep mailingStep;

    private final JTable table = new JTable();

    public ServicesStep(SpecialMailingStep mailingStep)
    {
        super("Zusatzleistungen");
        this.mailingStep = mailingStep;
        setActive(true);
        GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
        // FILL in both directions, together with growth on column 0 and row 0, lets the scroll
        // pane take up the whole step.
        builder.add(new JScrollPane(table), HorizontalAlignment.FILL, VerticalAlignment.FILL).nextRow();
        builder.setColumnGrow(0, true);
        builder.setRowGrow(0, true);
        builder.layout(this);
    }

    @Override
    public void activate(EntryContext context)
    {
        // Setting a new model makes the table drop the old one and read its rows and columns from
        // the new model.
        table.setModel(new ServiceTableModel(mailingStep));
    }

    @Override
    public ImageIcon getIcon()
    {
        return IconUtil.loadIcon("images/x28/zusatzleistungen.png");
    }

    @Override
    public EnumSet<CheckSection> getRequiredRights()
    {
        return EnumSet.of(CheckSection.ZUSATZLEISTUNGEN);
    }
}
