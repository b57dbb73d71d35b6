/*
 * Lets a part place its own components into a shared table layout builder.
 */
package de.syrezo.rubens.form;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;

public interface LayoutContributor {

    void layoutComponents(GuiTableLayoutBuilder builder);

}
