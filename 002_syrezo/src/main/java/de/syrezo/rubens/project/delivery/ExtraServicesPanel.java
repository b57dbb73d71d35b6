package de.syrezo.rubens.project.delivery;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.brochure.EntryContext;
import de.syrezo.rubens.brochure.SimpleEntry;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.ShipmentOrder;
import de.syrezo.rubens.project.validation4.CheckSection;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.IconUtil;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;

/**
 * Step for the additional services (Zusatzleistungen) of the shipments: one check box per service,
 * bound to the services of the project's shipment order.
 */
public class ExtraServicesPanel extends SimpleEntry
{
    private static final long serialVersionUID = 1L;

    private final transient ProjectContext project;

    private final Map<ProductOption, JCheckBox> boxes = new EnumMap<ProductOption, JCheckBox>(ProductOption.class);

    /**
     * Each box writes the whole service set of the order at once.
     */
    private final transient ItemListener boxListener = new ItemListener() {
        @Override
        public void itemStateChanged(ItemEvent e)
        {
            EnumSet<ProductOption> services = EnumSet.noneOf(ProductOption.class);
            for (Map.Entry<ProductOption, JCheckBox> entry : boxes.entrySet())
            {
                if (entry.getValue().isSelected())
                {
                    services.add(entry.getKey());
                }
            }
            project.getShipmentOrder().setAdditionalServices(services);
        }
    };

    public ExtraServicesPanel(ProjectContext project)
    {
        super("Zusatzleistungen");
        this.project = project;
        setActive(true);
    }

    @Override
    public void activate(EntryContext context)
    {
        unbind();
        removeAll();
        final ShipmentOrder order = project.getShipmentOrder();
        final GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
        // ABHOLUNG is booked with the handover, not here.
        for (ProductOption option : ProductOption.getOrderedOptions())
        {
            if (ProductOption.ABHOLUNG.equals(option))
            {
                continue;
            }
            JCheckBox box = new JCheckBox(option.getLabel(project.getAgbPeriod()));
            box.setSelected(order.getAdditionalServices().contains(option));
            box.addItemListener(boxListener);
            boxes.put(option, box);
            builder.add(box).nextRow();
        }
        builder.layout(this);
        ComponentUtils.setEnabledRecursive(this, project.getRestrictions().isEditable());
        revalidate();
    }

    @Override
    public void perform()
    {
        unbind();
    }

    private void unbind()
    {
        for (JCheckBox box : boxes.values())
        {
            box.removeItemListener(boxListener);
        }
        boxes.clear();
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
