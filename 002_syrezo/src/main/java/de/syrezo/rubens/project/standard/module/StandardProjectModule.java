/*
 * Registers the Postwurfspezial project type. The constructor hands the product to ProjectStep,
 * createTask wraps an Order in a SpecialMailingStep as its project context, and both icons are
 * loaded once, when the class is initialized.
 */
package de.syrezo.rubens.project.standard.module;

import de.syrezo.booking.Order;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.fees.ProjectStep;
import de.syrezo.rubens.project.quantities.SpecialMailingStep;
import de.syrezo.rubens.project.teiladressiert.PostwurfspezialProduct;
import de.syrezo.rubens.swing.IconUtil;

import javax.swing.ImageIcon;

/**
 * Entry of the partially addressed mail (Postwurfspezial).
 */
public class StandardProjectModule extends ProjectStep {

    private static final ImageIcon smallIcon = IconUtil.loadIcon("images/x16/teiladressiert.png");
    private static final ImageIcon largeIcon = IconUtil.loadIcon("images/welcome/teiladressiert.jpg");

    public StandardProjectModule() {
        super(new PostwurfspezialProduct());
    }

    @Override
    public ProjectContext createTask(Order order) {
        // Each call builds a new context for the given order; nothing is cached here.
        return new SpecialMailingStep(order);
    }

    @Override
    public ImageIcon getLargeIcon() {
        return largeIcon;
    }

    @Override
    public ImageIcon getSmallIcon() {
        return smallIcon;
    }
}
