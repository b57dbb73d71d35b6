/*
 * Keeps a process-wide static registry of project step handlers and the product kinds they serve,
 * plus a fixed table mapping each process type to a welcome image and a factory for its step
 * order. Handlers are added through register. After that, findHandler returns the first handler,
 * in registration order, whose belongsTo accepts a given product kind. The getters return
 * unmodifiable views of the live lists, so callers see later registrations but cannot change the
 * lists.
 */
package de.syrezo.rubens;

import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ProductKind;
import de.syrezo.rubens.project.ProjectKind;
import de.syrezo.rubens.project.fees.ProjectStep;
import de.syrezo.rubens.project.dataforms.ServiceOrderSection;
import de.syrezo.rubens.project.discounts.ShippingProject;
import de.syrezo.rubens.project.dispatch.ui.OrderStep;
import de.syrezo.rubens.project.kilotarif.international.order.LetterProject;
import de.syrezo.rubens.project.newspaper.setup.NewspaperProduct;
import de.syrezo.rubens.project.payment.ProjectInfo;
import de.syrezo.rubens.project.postage.ShippingController;
import de.syrezo.rubens.project.quantities.PostwurfProject;
import de.syrezo.rubens.project.shipment.ShipmentOverview;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ProjectRegistry {

    /**
     * These three lists are static and mutable and are shared by all callers; register appends to
     * them together, with no duplicate check.
     */
    private static final List<ProductKind> allProjects = new ArrayList<>();
    private static final List<ProductKind> defaultProjects = new ArrayList<>();
    private static final List<ProjectStep> projectHandlers = new ArrayList<>();

    // the kinds of part 001's projects with the order whose steps run each; the orders of
    // Laendernachweis, Zustellungsauftrag and Warenpost have no steps of their own
    private static final List<ProjectInfo> projectInfos = Arrays.asList(
            new ProjectInfo(ProcessType.FIRST, "images/welcome/adressiert.jpg", ShippingProject::new),
            new ProjectInfo(ProcessType.SECOND, "images/welcome/teiladressiert.jpg", ServiceOrderSection::new),
            new ProjectInfo(ProcessType.THIRD, "images/welcome/unadressiert.jpg", PostwurfProject::new),
            new ProjectInfo(ProcessType.FOURTH, "images/welcome/pressedistribution.jpg", OrderStep::new),
            new ProjectInfo(ProcessType.FIFTH, "images/welcome/frankierservice.jpg", ShipmentOverview::new),
            new ProjectInfo(ProcessType.SIXTH, "images/welcome/teilleistung.jpg", ShippingController::new),
            new ProjectInfo(ProcessType.SEVENTH, "images/welcome/briefe_kilotarif.jpg", LetterProject::new),
            new ProjectInfo(ProcessType.EIGHTH, "images/welcome/streifbandzeitung.jpg", NewspaperProduct::new));

    public static void register(ProjectStep handler, boolean isDefault) {
        allProjects.add(handler.getProject());
        if (isDefault) {
            // A default handler's project lands in both lists, so it appears in getProjects and in
            // getDefaultProjects.
            defaultProjects.add(handler.getProject());
        }
        projectHandlers.add(handler);
    }

    public static ProjectStep findHandler(ProductKind productKind) {
        // Iterates in registration order and stops at the first match, so an earlier handler wins
        // over a later one that also claims the kind; returns null when none does.
        for (ProjectStep handler : getHandlers()) {
            if (handler.belongsTo(productKind)) {
                return handler;
            }
        }
        return null;
    }

    public static List<ProductKind> getProjects() {
        // This is a read-only view, not a copy, so it reflects registrations made after the call.
        return Collections.unmodifiableList(allProjects);
    }

    /**
     * The project kinds of part 001's projects (MailingProject): the fixed process types.
     */
    public static List<ProjectKind> all() {
        return ProcessType.all();
    }

    /**
     * The info of a kind of part 001's projects; null for null and for kinds without one.
     */
    public static ProjectInfo findInfo(ProjectKind kind) {
        // Linear scan over the eight fixed entries; equals is called on the stored kind, so a null
        // argument simply fails to match.
        for (ProjectInfo info : projectInfos) {
            if (info.getKind().equals(kind)) {
                return info;
            }
        }
        return null;
    }

    public static List<ProductKind> getDefaultProjects() {
        return Collections.unmodifiableList(defaultProjects);
    }

    public static List<ProjectStep> getHandlers() {
        return Collections.unmodifiableList(projectHandlers);
    }
}
