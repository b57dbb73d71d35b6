package de.syrezo.rubens.forms;

import java.util.LinkedList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import de.syrezo.rubens.common.ui.FormNodeLeaf;
import de.syrezo.rubens.pdf.FormDefinition;
import de.syrezo.rubens.pdf.FormField;
import de.syrezo.rubens.swing.GlassPaneOwner;
import de.syrezo.rubens.swing.ItemHolder;
import de.syrezo.rubens.swing.TriState;

/**
 * Custom tree node, where the TriState value is delegated to the user object,
 * which must be instance of <code>FormField</code>.
 * 
 * @see FormField#getSelectionState()
 */
public class FormularTreeNode extends DefaultMutableTreeNode implements ItemHolder, GlassPaneOwner, FormNodeLeaf {
    private static final long serialVersionUID = 1L;

    private final FormField formData;
    private boolean marked;
    private boolean disabled;

    /**
     * Every child added must also be a FormularTreeNode, because setItem casts children without
     * checking.
     */
    public FormularTreeNode(final FormField formData) {
        super(formData);
        this.formData = formData;
    }

    @Override
    public TriState getItem() {
        return this.formData.getSelectionState();
    }

    @Override
    public void setItem(final TriState value) {
        this.formData.setSelectionState(value);

        final List<FormularTreeNode> queue = new LinkedList<FormularTreeNode>();
        queue.add(this);
        while (queue.size() > 0) {
            final FormularTreeNode node = queue.remove(0);
            node.formData.setSelectionState(value);
            for (int i = 0; i < node.getChildCount(); i++) {
                queue.add((FormularTreeNode) node.getChildAt(i));
            }
        }

        // Parent Node
        FormularTreeNode node = this;
        // Recomputes each ancestor up to the root from its direct children. Equal states give that
        // state; any difference gives DONT_CARE.
        while (node.getParent() instanceof FormularTreeNode) {
            node = (FormularTreeNode) node.getParent();
            final TriState tmp = node.getItem();
            // get Selectionstate and compare to children
            TriState isAll = null;
            for (int i = 0; i < node.getChildCount(); i++) {
                if (isAll == null) {
                    isAll = ((FormularTreeNode) node.getChildAt(i)).getItem();
                } else {
                    if (!isAll.equals(((FormularTreeNode) node.getChildAt(i)).getItem())) {
                        isAll = TriState.DONT_CARE;
                        break;
                    }
                }
            }
            // isAll is never null here, since each ancestor has at least the child the walk came
            // from. The state is stored only when it differs.
            if (!tmp.equals(isAll)) {
                // Written directly rather than through setItem, so the upward walk is not
                // restarted from the ancestor.
                node.formData.setSelectionState(isAll);
            }
        }
    }

    public FormField getFormData() {
        return this.formData;
    }

    public FormField getData() {
        return getFormData();
    }

    /**
     * A disabled form is shown in the tree but can neither be chosen nor selected.
     */
    public void setDisabled(final boolean disabled) {
        this.disabled = disabled;
    }

    @Override
    public boolean isDisabled() {
        return this.disabled;
    }

    @Override
    public boolean isUnselectable() {
        return this.disabled;
    }
    
    @Override
    public String toString() {
        // A form of part 001 is listed by its name, as its own node listed it; there getLabel is a
        // link of the form's name chain (AbstractFormDocument.getName), not the display label.
        if (this.formData instanceof FormDefinition) {
            return ((FormDefinition) this.formData).getName();
        }
        return this.formData.getLabel();
    }

    @Override
    public boolean isGlassPaneVisible() {
        // The marked flag lives only in this node and does not touch the selection state.
        return this.marked;
    }

    @Override
    public void setGlassPaneVisible(final boolean flag) {
        this.marked = flag;
    }
}
