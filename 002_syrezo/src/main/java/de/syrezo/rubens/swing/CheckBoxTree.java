/*
 * Lets ItemHolder nodes be checked by mouse click or space-key release. toggle gives the holder
 * the TriState its item's toggle returns. Toggling is skipped when the tree is not checkable, when
 * the tree is disabled or when there is no path. A DefaultTreeModel is then told the node changed,
 * so its row is redrawn; any other model gets a full repaint.
 */
package de.syrezo.rubens.swing;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * A tree whose {@link ItemHolder} nodes carry a check box. While the tree is checkable, a click on
 * a node, or the space key on the selected node, toggles its state.
 */
public class CheckBoxTree extends JTree {

    private static final long serialVersionUID = 1L;

    private boolean checkable = true;

    public CheckBoxTree() {
        // The cast picks the TreeModel constructor, so the tree starts empty until a model is set.
        super((TreeModel) null);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // getPathForLocation gives null off any row, which toggle ignores.
                toggle(getPathForLocation(e.getX(), e.getY()));
            }
        });
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_SPACE) {
                    toggle(getSelectionPath());
                }
            }
        });
    }

    public boolean isCheckable() {
        return checkable;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        // Repaints so the renderer shows or hides the check boxes.
        repaint();
    }

    public void expandAll() {
        // getRowCount grows as rows expand, so nested rows opened by earlier steps are reached
        // too.
        for (int row = 0; row < getRowCount(); row++) {
            expandRow(row);
        }
    }

    private void toggle(TreePath path) {
        if (!checkable || !isEnabled() || path == null) {
            return;
        }
        Object node = path.getLastPathComponent();
        // Holders without a state show no check box and are not toggled.
        if (node instanceof ItemHolder && ((ItemHolder) node).getItem() != null) {
            ItemHolder holder = (ItemHolder) node;
            holder.setItem(holder.getItem().toggle());
            if (getModel() instanceof DefaultTreeModel && node instanceof javax.swing.tree.TreeNode) {
                ((DefaultTreeModel) getModel()).nodeChanged((javax.swing.tree.TreeNode) node);
            } else {
                repaint();
            }
        }
    }
}
