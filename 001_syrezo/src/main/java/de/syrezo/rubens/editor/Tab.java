package de.syrezo.rubens.editor;

import de.syrezo.rubens.brochures.ProjectEvent;
import de.syrezo.rubens.project.validation.CheckSection;

import java.util.EnumSet;

/**
 * A tab of a project editor: it is shown as a step of the main window through a
 * {@link TabWrapper}, and fills its {@link TabModel} from the project while it is active.
 */
public interface Tab {

	String getTitle();

	/** Whether the tab is shown with its content; an unavailable tab shows nothing. */
	boolean isAvailable();

	void activate(ProjectEvent event);

	void deactivate();

	/** The sections of the project the tab shows. */
	EnumSet<CheckSection> getContentTypes();

	/** The sections the tab's validation covers. */
	EnumSet<CheckSection> getAllowedTypes();

	TabModel getModel();

	/** The project was (re)loaded while the tab is active: the tab fills its content from it. */
	default void projectChanged(ProjectEvent event) {
	}

	/** The tab is left: it drops what it filled in {@link #projectChanged}. */
	default void reset() {
	}
}
