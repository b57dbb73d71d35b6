package de.syrezo.rubens;

import de.syrezo.rubens.project.ProductKind;
import de.syrezo.rubens.project.ProjectKind;

import java.util.ArrayList;
import java.util.List;

/**
 * Die Projektarten, die ohne eigene Auswahl angeboten werden: die als Standard registrierten.
 */
final class ProjectKinds {

    private ProjectKinds() {
    }

    /**
     * The kinds of the projects registered as default, in registry order; a registered project
     * without a kind of its code is left out.
     */
    static List<ProjectKind> getDefaults() {
        List<ProjectKind> result = new ArrayList<ProjectKind>();
        for (ProductKind project : ProjectRegistry.getDefaultProjects()) {
            ProjectKind kind = ProjectKind.findKind(project.getCode());
            if (kind != null) {
                result.add(kind);
            }
        }
        return result;
    }
}
