package de.syrezo.rubens.brochures;

import de.syrezo.rubens.project.ShippingOptionsPanel;
import de.syrezo.rubens.project.validation.CheckSection;

import java.util.EnumSet;

import javax.swing.JComponent;

/**
 * One step of an open project in the main window: an entry of the step list with its name, the
 * title shown above it and the view shown while it is selected.
 */
public interface ProjectStep {

    /** The name in the step list. */
    String getName();

    /** The title shown above the step while it is selected. */
    String getTitle();

    /** The view shown while the step is selected. */
    JComponent getView();

    /** The project the step shows; null when the project is closed. */
    void setProject(ShippingOptionsPanel project);

    /** The step is shown in the given window. */
    void attach(StepHost host);

    /** The step is left. */
    void deactivate();

    /** The sections of the project the step shows. */
    EnumSet<CheckSection> getContentTypes();

    /** The sections the step's validation covers. */
    EnumSet<CheckSection> getKey();
}
