package de.syrezo.rubens;

import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ProductKind;
import de.syrezo.rubens.project.ProjectKind;
import de.syrezo.rubens.project.fees.ProjectStep;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProjectRegistry {

    private static final List<ProductKind> allProjects = new ArrayList<>();
    private static final List<ProductKind> defaultProjects = new ArrayList<>();
    private static final List<ProjectStep> projectHandlers = new ArrayList<>();

    /**
     * Nothing checks for duplicates, so registering a handler twice lists its project twice.
     * Default projects are always a subset of all projects.
     */
    public static void register(ProjectStep handler, boolean isDefault) {
        allProjects.add(handler.getProject());
        if (isDefault) {
            defaultProjects.add(handler.getProject());
        }
        projectHandlers.add(handler);
    }

    /**
     * The first matching handler in registration order wins. Returns null when none matches, so
     * callers must check.
     */
    public static ProjectStep findHandler(ProductKind productKind) {
        for (ProjectStep handler : getHandlers()) {
            if (handler.belongsTo(productKind)) {
                return handler;
            }
        }
        return null;
    }

    /**
     * Read-only views over the live lists, so later registrations also appear in views already
     * handed out.
     */
    public static List<ProductKind> getProjects() {
        return Collections.unmodifiableList(allProjects);
    }

    /**
     * The project kinds of part 001's projects (MailingProject): the fixed process types.
     */
    public static List<ProjectKind> all() {
        return ProcessType.all();
    }

    public static List<ProductKind> getDefaultProjects() {
        return Collections.unmodifiableList(defaultProjects);
    }

    public static List<ProjectStep> getHandlers() {
        return Collections.unmodifiableList(projectHandlers);
    }
}
