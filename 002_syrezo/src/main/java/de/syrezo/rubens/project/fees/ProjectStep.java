/*
 * Abstract base that ties a step to one product kind. Subclasses create the project context for an
 * order and supply the icons, and belongsTo compares kinds by reference.
 */
package de.syrezo.rubens.project.fees;

import de.syrezo.booking.Order;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.ProductKind;

import javax.swing.ImageIcon;

public abstract class ProjectStep {

    private final ProductKind project;

    protected ProjectStep(ProductKind project) {
        this.project = project;
    }

    public ProductKind getProject() {
        return project;
    }

    public abstract ProjectContext createTask(Order order);

    public abstract ImageIcon getLargeIcon();

    public abstract ImageIcon getSmallIcon();

    public boolean belongsTo(ProductKind project) {
        return this.project == project;
    }
}
