package de.syrezo.rubens.common.ui;

import de.syrezo.rubens.swing.CheckBoxTreeCellRenderer;

/**
 * Shows the nodes of an {@link ExpandingTree} with the check box of their state.
 */
public class NodeRenderer extends CheckBoxTreeCellRenderer {

	private static final long serialVersionUID = 1L;
}
