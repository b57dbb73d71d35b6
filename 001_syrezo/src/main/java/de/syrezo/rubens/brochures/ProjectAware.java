package de.syrezo.rubens.brochures;

/**
 * Marks a view that shows part of the open project.
 */
public interface ProjectAware {
}
