package de.syrezo.rubens.project;

/**
 * Whether a project may still be changed.
 */
public interface ProjectFlags {

	boolean isOpenForChanges();
}
