/*
 * Displays an order's number, its customer number and its status as read-only text fields in a
 * wizard step. attachProject keeps the controller and decides whether the step is active. activate
 * then reads the order-management data from that controller's project and fills the three fields.
 * The fields are filled only in activate, so they show the values as they were when the step was
 * last entered.
 */
package de.syrezo.rubens.project.delivery;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.brochure.EntryContext;
import de.syrezo.rubens.brochure.SimpleEntry;
import de.syrezo.rubens.project.ProjectPanelController;
import de.syrezo.rubens.project.order.AmOrderWithUpdates;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.swing.IconUtil;

import java.util.EnumSet;

import javax.swing.ImageIcon;
import javax.swing.JTextField;

/**
 * Step for the data exchange (Datenaustausch) with the order management: shows the order number,
 * the customer number and the state the order has there. It is shown only for orders sent to AM.
 */
public class Settings extends SimpleEntry
{
    private static final long serialVersionUID = 1L;

    private final JTextField orderNumberField = new JTextField();

    private final JTextField customerNumberField = new JTextField();

    private final JTextField statusField = new JTextField();

    private transient ProjectPanelController project;

    public Settings()
    {
        super("Datenaustausch");
        // The values come from the order management and are not edited here.
        orderNumberField.setEditable(false);
        customerNumberField.setEditable(false);
        statusField.setEditable(false);
        GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
        builder.add("Auftragsnummer:").add(orderNumberField).nextRow();
        builder.add("Kundennummer:").add(customerNumberField).nextRow();
        builder.add("Status:").add(statusField).nextRow();
        // The label column is fixed at 110 so the three fields line up beside it.
        builder.setColumnSize(0, 110);
        builder.layout(this);
    }

    @Override
    public void attachProject(ProjectPanelController pc)
    {
        this.project = pc;
        // A null controller always deactivates the step. Otherwise the step is active only when
        // the shipment model reports submission to AM.
        setActive(pc != null && pc.getShipmentModel().isSubmitToAm());
    }

    @Override
    public void activate(EntryContext context)
    {
        // The controller is dereferenced without a check, so attachProject must have set a
        // non-null one before this runs.
        AmOrderWithUpdates am = project.getProject().getOrderManagement();
        // A missing order-management object or a null value gives an empty string, so text left
        // from an earlier activation is overwritten.
        orderNumberField.setText(am != null && am.getOrderNumber() != null ? am.getOrderNumber().toString() : "");
        customerNumberField.setText(am != null && am.getEffectiveCustomerNumber() != null ? am.getEffectiveCustomerNumber().toString() : "");
        statusField.setText(am != null && am.getStatus() != null ? am.getStatus().toString() : "");
    }

    @Override
    public ImageIcon getIcon()
    {
        return IconUtil.loadIcon("images/x28/datenaustausch.png");
    }

    @Override
    public EnumSet<CheckSection> getRequiredRights()
    {
        // An empty set means no check section is required for this step.
        return EnumSet.noneOf(CheckSection.class);
    }
}
