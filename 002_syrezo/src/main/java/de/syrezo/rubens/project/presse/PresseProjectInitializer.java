/*
 * Sets up a new press order when run as a project task: after the base task it sets the newspaper
 * numbering, default item dimensions and shipping networks, adds a second post order filled by
 * ProjectMetadataFiller, and installs AmOrderWithUpdates as order management.
 */
package de.syrezo.rubens.project.presse;

import de.syrezo.booking.EnclosureListener;
import de.syrezo.booking.Order;
import de.syrezo.rubens.project.ProductCategory;
import de.syrezo.project.setup.AbstractProjectTask;
import de.syrezo.project.setup.ProjectMetadataFiller;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.order.AmOrderWithUpdates;
import de.syrezo.rubens.project.format.ItemDimensions;

import java.util.Calendar;

public class PresseProjectInitializer extends AbstractProjectTask implements EnclosureListener
{
    public static void applyTexts(Order project)
    {
        if (project == null) {
            return;
        }
        StringBuilder tmp = new StringBuilder();
        // The number is the serial, a slash and the publication year, e.g. serial 1 gives "1/"
        // followed by the year; a null order is left alone.
        tmp.append(project.getSerialNo()).append('/').append(project.getPublicationYear());
        project.setNewspaperNo(tmp.toString());
    }

    private void configureProject(Order project)
    {
        project.setAutoNewspaperNo(true);
        project.setPublicationYear(Calendar.getInstance().get(Calendar.YEAR));
        project.setSerialNo(1);
        // Must follow the serial and year setters, since applyTexts reads both.
        applyTexts(project);
        ItemDimensions defaultSize = ItemDimensions.of(470.0, 315.0, 5.0, 30.0);
        project.getDefaultShipment().setDimensions(defaultSize);

        PostOrder testDispatch = new PostOrder();
        new ProjectMetadataFiller().fillProject(testDispatch);
        // Both the first part delivery's post order and the new one get the first ProductCategory
        // before the new one joins the default shipment.
        setSelectedIssue(project, project.getFirstPartDelivery().getPostOrder());
        setSelectedIssue(project, testDispatch);
        project.getDefaultShipment().addPostOrder(testDispatch);
    }

    private void setSelectedIssue(Order project, PostOrder dispatch)
    {
        // Takes the first product category (the period's terms list them in this order).
        dispatch.setShippingNetwork(ProductCategory.values()[0]);
    }

    @Override
    public void execute(Order project)
    {
        super.execute(project);
        configureProject(project);
        addDefaultLayout(project);
    }

    private void addDefaultLayout(Order project)
    {
        project.setOrderManagement(new AmOrderWithUpdates());
    }
}
