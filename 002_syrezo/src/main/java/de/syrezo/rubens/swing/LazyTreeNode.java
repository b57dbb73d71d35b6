package de.syrezo.rubens.swing;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Die Klasse <code>LazyTreeNode</code> entspricht im Prinzip dem Default-TreeNode.
 * Im Unterschied dazu werden die Kinder aber erst bei Bedarf ueber
 * {@link #loadChildren()} geladen.
 * D.h. es wird die Ladelogik in den TreeNode verlagert und der Baum kann so dynamisch aufgebaut werden.
 *
 */
@SuppressWarnings("rawtypes")
public abstract class LazyTreeNode extends DefaultMutableTreeNode {

    /**
     * Indicated whether we have loaded the nodes or not
     */
    protected boolean loaded;

    /**
     * @param newChild s. DefaultMutableTreeNode
     */
    @Override
    public void add(MutableTreeNode newChild) {
        // Loads first, so a child added before any other access ends up after the loaded children.
        if (!loaded) {
            loadChildren();
        }
        super.add(newChild);
    }

    /**
     * @param i s. DefaultMutableTreeNode
     * @return TreeNode an Position i
     */
    @Override
    public TreeNode getChildAt(int i) {
        if (!loaded) {
            loadChildren();
        }
        return children.get(i);
    }

    /**
     * @return the number of children this node has
     */
    @Override
    public int getChildCount() {
        // Every accessor loads on demand. loadChildren must set loaded to true, or each call loads
        // again.
        if (!loaded) {
            loadChildren();
        }
        return  super.getChildCount();
    }

    /**
     * Liefert, ob der Wert true ist, wenn dieser TreeNode keine Kinder hat, false sonst
     * @return true wenn dieser TreeNode keine Kinder hat, false sonst
     */
    @Override
    public boolean isLeaf() {
        if (!loaded) {
            loadChildren();
        }
        return super.getChildCount() == 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Enumeration<TreeNode> children() {
        if (!loaded) {
            loadChildren();
        }
        return super.children();
    }

    /**
     * Removes all children and marks this node as not loaded
     */
    @SuppressWarnings("unchecked")
    public void reload() {
        // Children are cleared before the flag is reset. The next access to children, count or
        // leaf state loads them again.
        removeAllChildren();
        loaded = false;
    }

    /**
     * Laedt die Kinder dieses Knotens
     */
    protected abstract void loadChildren();

}
