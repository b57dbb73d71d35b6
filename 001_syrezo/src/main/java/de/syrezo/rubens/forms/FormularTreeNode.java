/*
 * Tree node wrapping a FormEntry, whose state it reads and writes as a ToggleNode. setState first
 * pushes the new state breadth-first to every descendant. It then recomputes each FormularTreeNode
 * ancestor from its children: the shared state if all children agree, otherwise DONT_CARE. The
 * selection flag is separate from that state and is simply stored.
 */
package de.syrezo.rubens.forms;

import java.util.LinkedList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import de.syrezo.rubens.core.pdf.FormEntry;
import de.syrezo.rubens.common.ui.FormItemState;
import de.syrezo.rubens.common.ui.FormNodeLeaf;
import de.syrezo.rubens.common.ui.ToggleNode;

public class FormularTreeNode extends DefaultMutableTreeNode
        implements
        ToggleNode,
        FormNodeLeaf
{

    private static final long serialVersionUID = 1L;
    private final FormEntry data;

    private boolean selected;

    public FormularTreeNode(FormEntry data)
    {
        super(data);
        this.data = data;
    }

    @Override
    public FormItemState getState()
    {
        return data.getState();
    }

    @Override
    public void setState(FormItemState value)
    {
        data.setState(value);

        // Breadth-first queue over this node and all its descendants. Every child is cast to
        // FormularTreeNode, so a child of any other type throws ClassCastException.
        List<FormularTreeNode> queue = new LinkedList<FormularTreeNode>();
        queue.add(this);

        while (queue.size() > 0)
        {
            FormularTreeNode n = queue.remove(0);
            n.data.setState(value);

            for (int i = 0; i < n.getChildCount(); i++)
            {
                queue.add(((FormularTreeNode) n.getChildAt(i)));
            }
        }

        FormularTreeNode current = this;

        FormItemState s;
        FormItemState state;

        // Propagate the combined state of the children up to every parent
        while (current.getParent() instanceof FormularTreeNode)
        {
            current = (FormularTreeNode) current.getParent();
            s = current.getState();
            // An ancestor always has at least the child just walked from, so the combined state is
            // never null after this loop. For example, two children in different states stop the
            // scan at the second child and yield DONT_CARE.
            state = null;
            for (int i = 0; i < current.getChildCount(); i++)
            {
                if (state == null)
                {
                    state = ((FormularTreeNode) current.getChildAt(i)).getState();
                } else
                {
                    if (!state.equals(((FormularTreeNode) current.getChildAt(i)).getState()))
                    {
                        state = FormItemState.DONT_CARE;
                        break;
                    }
                }
            }

            // The ancestor's entry is written only when the combined state differs, but the climb
            // continues to the top either way.
            if (!s.equals(state))
            {
                current.data.setState(state);
            }
        }
    }

    public FormEntry getData()
    {
        return data;
    }

    @Override
    public String toString()
    {
        // JTree shows the entry's name through this method.
        return data.getName();
    }

    @Override
    public boolean isSelected()
    {
        return selected;
    }

    @Override
    public void setSelected(boolean value)
    {
        selected = value;
    }

}
