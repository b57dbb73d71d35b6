package de.syrezo.rubens.project.delivery;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.brochure.EntryContext;
import de.syrezo.rubens.brochure.SimpleEntry;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.ProjectPanelController;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.validation4.CheckSection;
import de.syrezo.rubens.swing.IconUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EnumSet;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;

/**
 * Step for the kind of shipment (Sendungsart); the chosen type applies to every variant of the
 * order.
 */
public class ShipmentTypePanel extends SimpleEntry
{
    private static final long serialVersionUID = 1L;

    private final JComboBox<ShipmentType> typeBox = new JComboBox<ShipmentType>();

    private transient ProjectPanelController project;

    private final transient ActionListener typeListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            ShipmentType type = (ShipmentType) typeBox.getSelectedItem();
            if (type != null)
            {
                project.getProject().setAllShipmentTypes(type);
            }
        }
    };

    public ShipmentTypePanel()
    {
        super("Sendungsart");
        setActive(true);
        GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
        builder.add("Sendungsart:").add(typeBox).nextRow();
        builder.layout(this);
    }

    @Override
    public void attachProject(ProjectPanelController pc)
    {
        this.project = pc;
    }

    /**
     * Offers the types the project allows; the model is set before the listener is added, so
     * filling the box does not write back.
     */
    @Override
    public void activate(EntryContext context)
    {
        typeBox.removeActionListener(typeListener);
        ProjectContext model = project.getShipmentModel();
        typeBox.setModel(new DefaultComboBoxModel<ShipmentType>(model.getAllowedShipmentTypes().toArray(new ShipmentType[0])));
        typeBox.setSelectedItem(project.getProject().getFirstShipmentType());
        typeBox.setEnabled(model.getAllowedShipmentTypes().size() > 1 && model.getRestrictions().isAllowed());
        typeBox.addActionListener(typeListener);
    }

    @Override
    public void perform()
    {
        typeBox.removeActionListener(typeListener);
    }

    @Override
    public ImageIcon getIcon()
    {
        return IconUtil.loadIcon("images/x28/sendungsart.png");
    }

    @Override
    public EnumSet<CheckSection> getRequiredRights()
    {
        return EnumSet.of(CheckSection.SENDUNGSART);
    }
}
