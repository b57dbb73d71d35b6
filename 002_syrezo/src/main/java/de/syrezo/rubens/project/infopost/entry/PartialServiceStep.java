/*
 * Project step for partial services that gives ProjectStep a new PortoProduct, serves two icons,
 * and makes a PostageStore the context of each task it creates.
 */
package de.syrezo.rubens.project.infopost.entry;

import de.syrezo.booking.Order;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.porto.PortoProduct;
import de.syrezo.rubens.project.fees.ProjectStep;

import javax.swing.ImageIcon;

public class PartialServiceStep extends ProjectStep
{
    /**
     * Both icons load once, when the class is initialised, and every instance shares them; the
     * getters return the same objects on each call.
     */
    private static final ImageIcon smallIcon = IconUtil.loadIcon("images/x16/teilleistung.png");
    private static final ImageIcon largeIcon = IconUtil.loadIcon("images/welcome/teilleistung.jpg");

    public PartialServiceStep()
    {
        super(new PortoProduct());
    }

    @Override
    public ImageIcon getSmallIcon()
    {
        return smallIcon;
    }

    @Override
    public ImageIcon getLargeIcon()
    {
        return largeIcon;
    }

    @Override
    public ProjectContext createTask(final Order order)
    {
        // Each task gets a new PostageStore for the given order; its step list holds the
        // PostageAssignmentController.
        return new PostageStore(order);
    }
}
