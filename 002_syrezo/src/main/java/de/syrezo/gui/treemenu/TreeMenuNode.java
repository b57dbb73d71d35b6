package de.syrezo.gui.treemenu;

import java.util.ArrayList;
import java.util.List;

/**
 * A node in the menu system. It may hold children in a canonical sequence.
 */
public class TreeMenuNode extends TreeMenuItem {

    private List<TreeMenuItem> children = new ArrayList<TreeMenuItem>();


    @Override
    public boolean isLeaf() {
        return false;
    }



    @Override
    public List<TreeMenuItem> getChildren() {
        // The live list is returned, and adding through it skips the change notification.
        return children;
    }



    @Override
    public void addChild(TreeMenuItem child) {

        children.add(child);
        // The notification only repaints this node. An already built tree gains the child only
        // through a new createTree.
        notifyChangeListeners();
    }

}
