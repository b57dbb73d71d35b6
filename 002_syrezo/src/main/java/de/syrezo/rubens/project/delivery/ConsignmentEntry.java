/*
 * Shows, as text lines, the order-management shipments recorded for each consignment of the
 * attached project. attachProject only stores the controller. activate clears the list model and
 * rebuilds it from the project's shipments, then picks the headline by whether any line was added.
 */
package de.syrezo.rubens.project.delivery;

import de.syrezo.am.client.OrderShipment;
import de.syrezo.postage.catalog.Consignment;
import de.syrezo.rubens.brochure.EntryContext;
import de.syrezo.rubens.brochure.SimpleEntry;
import de.syrezo.rubens.project.ProjectPanelController;

import java.awt.BorderLayout;
import java.text.MessageFormat;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * Step "Einlieferung": the shipments of the order management that each variant of the order was
 * booked as, with their order number, shipment number and quantity. Read only; the list is rebuilt
 * on every visit.
 */
public class ConsignmentEntry extends SimpleEntry
{
    private static final long serialVersionUID = 1L;

    private final JLabel headline = new JLabel();

    private final DefaultListModel<String> shipments = new DefaultListModel<String>();

    private ProjectPanelController project;

    public ConsignmentEntry()
    {
        // The step is made active at construction, and no code here deactivates it.
        super("Einlieferung");
        setLayout(new BorderLayout(0, 8));
        add(headline, BorderLayout.NORTH);
        add(new JScrollPane(new JList<String>(shipments)), BorderLayout.CENTER);
        setActive(true);
    }

    @Override
    public void attachProject(ProjectPanelController controller)
    {
        project = controller;
    }

    @Override
    public void activate(EntryContext entryContext)
    {
        // Clearing first keeps repeated visits from piling up duplicate lines.
        shipments.clear();
        if (project == null)
        {
            headline.setText("");
            return;
        }
        for (Consignment consignment : project.getProject().getShipments())
        {
            for (OrderShipment shipment : consignment.getShipments())
            {
                // A shipment without an order identifier shows an empty order number.
                String order = shipment.getOrderIdentifier() != null ? shipment.getOrderIdentifier().getOrderId() : "";
                // Example: consignment "A", order "123", shipment 4 and a null quantity give "A:
                // Auftrag 123, Sendung 4, 0 Stück". MessageFormat formats a numeric quantity with
                // the default locale, so grouping separators may appear.
                shipments.addElement(MessageFormat.format("{0}: Auftrag {1}, Sendung {2}, {3} Stück", consignment.getName(),
                        order, shipment.getShipment(), shipment.getQuantity() != null ? shipment.getQuantity() : 0));
            }
        }
        headline.setText(shipments.isEmpty() ? "Das Projekt ist noch nicht im AM-System eingeliefert." : "Im AM-System eingelieferte Sendungen:");
    }
}
