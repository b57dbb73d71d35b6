package de.syrezo.gui.treemenu;

import java.awt.Component;

import javax.swing.Icon;

/**
 * An interface for the rendering of the {@link TreeMenuItem}. Use {@link TreeMenu#setTreeMenuItemRenderer(TreeMenuItemRenderer)}
 * to assign a renderer.
 */
public interface TreeMenuItemRenderer {

    /**
     * Renders the {@link TreeMenuItem} to create a representation of the item.
     *
     * @param entry entry string for the given {@link TreeMenuItem}
     * @param sel true if the node is selected, else false
     * @param enabled true if the node is enabled
     * @param expanded true if the node is expanded, else false
     * @param leaf true if the node is a leaf node, else false
     * @param row an integer specifying the node's display row, where 0 is the first row in the display
     * @param hasFocus true if the node has the focus, else false
     * @param openIcon icon that is shown if the node is opened
     * @param closedIcon icon that is shown if the node is closed
     * @return the {@link Component} that represents the {@link TreeMenuItem} in the user interface
     */
    Component render(String entry, boolean sel, boolean enabled, boolean expanded, boolean leaf, int row,
        boolean hasFocus, Icon openIcon, Icon closedIcon);

}
