package de.syrezo.rubens.common.ui;

import de.syrezo.rubens.swing.ItemHolder;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/** Extends JTree. Toggles nodes on mouse clicks and the
    space key and keeps unselectable nodes from being
    selected.
 */
public class ExpandingTree extends BaseTree {
	private static final long serialVersionUID = 1L;
	
	/** empty one-pixel border */
    protected static Border defaultBorder = new EmptyBorder(1,1,1,1);

    /** short constructor */
    public ExpandingTree() {
        // let the renderer determine each row's height
        this.setRowHeight(0);
        this.setCellRenderer(new NodeRenderer());
        // start listening to events
        NodeInputHandler inputHandler =
                new NodeInputHandler(this);
        // One handler serves mouse, key and selection events, so clicks and the space key share
        // toggleNode.
        this.addMouseListener(inputHandler);
        this.addKeyListener(inputHandler);
        this.addTreeSelectionListener(inputHandler);
    }

           /** An inner class to handle keyboard and
             mouse selections of nodes.
         */
    class NodeInputHandler extends MouseAdapter
            implements KeyListener, TreeSelectionListener {
		JTree tree;

        /** short constructor */
        NodeInputHandler(JTree tree) {
            this.tree = tree;
        }

        public void mouseClicked(MouseEvent e) {
            int x = e.getX();
            int y = e.getY();
            // A click outside every row gives row -1, whose path is null, so toggleNode then does
            // nothing.
            int row = tree.getRowForLocation(x, y);
            toggleNode(tree.getPathForRow(row));
        }

        /**
         * Ignores a null path and unselectable leaves. Only ItemHolder rows change, moving to the
         * state after their current one.
         */
        private void toggleNode(TreePath path) {
            if (path == null) {
                return;
            }
            TreeNode node = (TreeNode) path.getLastPathComponent();
            if ((node instanceof FormNodeLeaf) && ((FormNodeLeaf) node).isUnselectable()) {
                return;
            }
            if (node instanceof ItemHolder) {
               ItemHolder nodeButton =
                    (ItemHolder) node;
                nodeButton.setItem(nodeButton.getItem().toggle());
                ((DefaultTreeModel) tree.getModel())
				    .nodeChanged(node);
                // the root row changed, so lay out the whole tree again
                if (path.getPathCount() == 1) {
                    tree.revalidate();
                    tree.repaint(); 
                }
            }
        }

        public void keyTyped(KeyEvent e) {}

        public void keyPressed(KeyEvent e) {}

        /**
         * Space acts on release and on the selected row. With nothing selected the path is null
         * and nothing changes.
         */
        public void keyReleased(KeyEvent e) {
            int key = e.getKeyCode();
            if (key == KeyEvent.VK_SPACE) {
                TreePath currentPath = tree.getSelectionPath();
                toggleNode(currentPath);
            }
        }

        /**
         * Selection that lands on an unselectable leaf is taken back at once. Removing it fires
         * this listener again, but with the path reported as removed, so the loop does not go on
         * recursing.
         */
        public void valueChanged(TreeSelectionEvent e) {
            TreePath[] paths = e.getPaths();
            for (int i = 0; i<paths.length; i++) {
                // if the node was selected (vs. de-selected)
                if (e.isAddedPath(i)) {
                    // unselectable nodes lose the selection again
                    if (paths[i].getLastPathComponent()
                        instanceof FormNodeLeaf &&
                        ((FormNodeLeaf)paths[i]
                            .getLastPathComponent())
                            .isUnselectable()) {
                        tree.removeSelectionPath(paths[i]);
                    }
                }
            }
        }
    }
}
