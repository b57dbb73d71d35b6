/*
 * Project step for press distribution: it supplies a small and a large icon and creates a
 * PressProject for a given order.
 */
package de.syrezo.rubens.project.dialogs;

import de.syrezo.booking.Order;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.fees.ProjectStep;
import de.syrezo.rubens.project.presse.PresseProduct;
import de.syrezo.rubens.swing.IconUtil;

import javax.swing.ImageIcon;

/**
 * Provides the icons of press distribution and creates its projects.
 */
public class PressProductFactory extends ProjectStep {

    /**
     * Both icons are loaded once, when the class is initialised, and every instance shares them.
     */
    private static final ImageIcon smallIcon = IconUtil.loadIcon("images/x16/presse.png");
    private static final ImageIcon largeIcon = IconUtil.loadIcon("images/welcome/pressedistribution.jpg");

    public PressProductFactory() {
        super(new PresseProduct());
    }

    @Override
    public ImageIcon getSmallIcon() {
        return smallIcon;
    }

    @Override
    public ImageIcon getLargeIcon() {
        return largeIcon;
    }

    /**
     * Each call returns a new project for the order given.
     */
    @Override
    public ProjectContext createTask(Order order) {
        return new PressProject(order);
    }
}
