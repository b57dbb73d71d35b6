package de.syrezo.rubens.common.ui;

import javax.swing.tree.TreeNode;

/**
 * A form in a forms tree. A disabled form is shown but cannot be chosen; an unselectable one
 * cannot even be selected.
 */
public interface FormNodeLeaf extends TreeNode {

	boolean isDisabled();

	boolean isUnselectable();

	TreeNode[] getPath();
}
