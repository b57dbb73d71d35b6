/*
 * A brochure step for shipment properties that shows a PostagePanel for the project's first part
 * delivery below a restriction-message header. attachProject moves the "lizenzdruckerVisible"
 * listener from the old controller to the new one and keeps the step active only while a
 * controller is attached; that listener re-lays out the form. activate lays out and then refreshes
 * the fields from the project, and perform detaches the shipment from the postage panel.
 * Subclasses can extend the form through the protected layout, field and listener methods.
 */
package de.syrezo.rubens.project.delivery;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.app.booking.delivery.model.PartDeliveryDetails;
import de.syrezo.rubens.brochure.EntryContext;
import de.syrezo.rubens.brochure.SimpleEntry;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.swing.RestrictionPanel;
import de.syrezo.rubens.project.ProjectPanelController;
import de.syrezo.rubens.project.validation.CheckSection;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EnumSet;

import javax.swing.ImageIcon;

/**
 * Shipment properties panel
 */
public class ShipmentPanel extends SimpleEntry implements MessageHandler
{
    private static final long serialVersionUID = 1L;
    
    protected ProjectPanelController project;
    
    /**
     * Any change of the controller's "lizenzdruckerVisible" property triggers a full layoutFields
     * pass.
     */
    private final PropertyChangeListener lizenzdruckerListener = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            layoutFields();
        }
    };
    
    protected PostagePanel shipmentPanel = new PostagePanel();
    
    private final RestrictionPanel headerPanel = new RestrictionPanel();
    
    public ShipmentPanel()
    {
        super("Sendung");
    }
    
    /**
     * The listener is taken off the old controller before the swap, so a replaced controller no
     * longer triggers layouts here. A null controller leaves the step inactive and unlistened.
     */
    @Override
    public void attachProject(ProjectPanelController pc)
    {
        if (this.project != null)
        {
            removeProjectListener();
        }
        
        if (pc != null)
        {
            this.project = pc;
            
            addProjectListener();
            setActive(true);
        }
        else
        {
            this.project = null;
            setActive(false);
        }
    }
    
    @Override
    public void activate(EntryContext context)
    {
        // Laid out again inside refreshFields, after the header messages are updated, since the
        // header row appears only when messages exist.
        layoutFields();
        refreshFields();
    }
    
    @Override
    public void perform()
    {
        clearShipment();
    }
    
    @Override
    public ImageIcon getIcon()
    {
        return IconUtil.loadIcon("images/x28/sendungseigenschaften.png");
    }
    
    @Override
    public ImageIcon getLargeIcon()
    {
        return IconUtil.loadIcon("images/steps/freimachung.jpg");
    }
    
    @Override
    public EnumSet<CheckSection> getRequiredRights()
    {
        return EnumSet.of(CheckSection.FREIMACHUNG,
                CheckSection.SENDUNGSART,
                CheckSection.INHALTSART,
                CheckSection.UMHUELLUNGSLOS,
                CheckSection.PREMIUMADRESS);
    }
    
    /**
     * Layout fields of shipment panel
     */
    protected void layoutFields()
    {
        // Five-column grid: the header and postage panel span all five, column 0 is fixed at 80,
        // and column 4 takes spare width.
        GuiTableLayoutBuilder lb = new GuiTableLayoutBuilder();
        if (!headerPanel.isEmpty())
        {
            lb.add(headerPanel, 5, 1).nextRow();
        }
        addShipmentFields(lb);
        lb.setColumnSize(0, 80);
        lb.setColumnGrow(4, true);
        lb.layout(this);
    }
    
    protected void addShipmentFields(GuiTableLayoutBuilder builder)
    {
        // Needs an attached controller; the postage row is left out entirely when the model hides
        // postage.
        if (project.getShipmentModel().isPostageVisible())
        {
            builder.add(shipmentPanel, 5, 1).nextRow();
        }
    }
    
    /**
     * Bind properties to form.
     */
    protected void refreshFields()
    {
        // Detaches any previous shipment first. The details part is hidden when
        // isTeileinlieferungActive or isDepositOnly is true.
        clearShipment();
        shipmentPanel.setShipment(project.getProject().getFirstPartDeliveryDetails());
        shipmentPanel.setDetailsVisible(!project.isTeileinlieferungActive() && !project.getProject().isDepositOnly());
        // Enablement and messages both come from the shipment restrictions, not the general
        // project restrictions used elsewhere.
        ComponentUtils.setEnabledRecursive(this, project.getShipmentModel().getShipmentRestrictions().isEditable());
        headerPanel.setMessages(project.getShipmentModel().getShipmentRestrictions().getMessages());
        layoutFields();
    }
    
    protected void clearShipment()
    {
        // The cast selects the PartDeliveryDetails overload of setShipment for the null argument.
        shipmentPanel.setShipment((PartDeliveryDetails) null);
    }
    
    protected void addProjectListener()
    {
        project.addPropertyChangeListener("lizenzdruckerVisible", lizenzdruckerListener);
    }
    
    private void removeProjectListener()
    {
        project.removePropertyChangeListener("lizenzdruckerVisible", lizenzdruckerListener);
    }
    
    @Override
    public void nameComponents(String... sectionPath)
    {
        // sectionPath is ignored: only the postage panel is named, under the fixed section
        // "Sendung".
        final String sectionName = "Sendung";
        shipmentPanel.nameComponents(sectionName);
    }
}
