/*
 * Shows a page of two stacked tables whose contents come from the shared SpecialMailingStep. The
 * constructor lays the tables out once, and each activation replaces their models so they reflect
 * the step's current data.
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
 * Step with the fees of a Postwurfspezial order: the shipments with their unit and total fee, and
 * the totals below. Both tables are rebuilt on each visit.
 */
public class OverviewStep extends SimpleEntry
{
    private static final long serialVersionUID = 1L;

    /**
     * Marked transient, so it is left out when this component is serialized; both table models
     * read their data through it.
     */
    private final transient SpecialMailingStep mailingStep;

    private final JTable shipmentTable = new JTable();

    private final JTable totalsTable = new JTable();

    public OverviewStep(SpecialMailingStep mailingStep)
    {
        super("Entgelte");
        this.mailingStep = mailingStep;
        setActive(true);
        GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
        builder.add(new JScrollPane(shipmentTable), HorizontalAlignment.FILL, VerticalAlignment.FILL).nextRow();
        builder.add(new JScrollPane(totalsTable), HorizontalAlignment.FILL, VerticalAlignment.FILL).nextRow();
        // Only the first column and first row are set to grow, so extra height goes to the
        // shipment table.
        builder.setColumnGrow(0, true);
        builder.setRowGrow(0, true);
        builder.layout(this);
    }

    /**
     * The extras column is shown once the order holds extra pieces (Aufzahlungen).
     */
    @Override
    public void activate(EntryContext context)
    {
        // The flag is true for a package count of one or more, for example 3, and false for 0.
        shipmentTable.setModel(new ShipmentTableModel(mailingStep, mailingStep.getPackageCount() > 0));
        totalsTable.setModel(new TotalsTableModel(mailingStep));
    }

    @Override
    public ImageIcon getIcon()
    {
        return IconUtil.loadIcon("images/x28/entgelte.png");
    }

    @Override
    public ImageIcon getLargeIcon()
    {
        return IconUtil.loadIcon("images/steps/entgelte.jpg");
    }

    @Override
    public EnumSet<CheckSection> getRequiredRights()
    {
        // Lists only the ENTGELTE section as required for this page.
        return EnumSet.of(CheckSection.ENTGELTE);
    }
}
