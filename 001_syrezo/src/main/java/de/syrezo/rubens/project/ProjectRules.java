package de.syrezo.rubens.project;

/**
 * Marks a project type (an AM order) that carries its own product rules; no caller uses it as a
 * type beyond that.
 */
public interface ProjectRules {
}
