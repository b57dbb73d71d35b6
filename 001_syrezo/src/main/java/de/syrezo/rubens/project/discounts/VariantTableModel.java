/*
 * Exposes the project's variants (Insert) both as a SwingX tree-table and as a plain TableModel.
 * There is one row per variant plus a trailing sum row, and one column for the label plus one per
 * delivery product type the project includes. The tree is a root node with one child per variant,
 * and nodesByVariant maps each variant to its node so updates and removals can find it. The
 * constructor subscribes to the project's event bus: "neueVariante" inserts a node,
 * "varianteGeloescht" removes one, and changes from ItemBase or Insert sources refresh a row.
 * unregister must be called when the model is dropped. Table listeners live on an internal
 * DefaultTableModel that only fires row events.
 */
package de.syrezo.rubens.project.discounts;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.util.NumberRanges;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.binding.EventObserver;
import de.syrezo.rubens.project.Menge;
import de.syrezo.rubens.project.ItemBase;
import de.syrezo.rubens.project.ProductType;

import java.beans.PropertyChangeEvent;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.treetable.AbstractTreeTableModel;

public class VariantTableModel extends AbstractTreeTableModel implements TableModel {
    /**
     * This class sets only the variant field (see addNode); type and delivery stay null here, and
     * toString falls back through them.
     */
    private class VariantNode extends DefaultMutableTreeNode {
        private static final long serialVersionUID = 1L;
        private PartialDelivery delivery;
        private Insert variant;
        private ProductType type;

        /**
         * Constructor for creating the root node.
         */
        private VariantNode() {
            super();
        }

        /**
         * Constructor for creating child nodes.
         */
        private VariantNode(ProductType type, PartialDelivery delivery, Insert variant) {
            super();
            this.type = type;
            this.delivery = delivery;
            this.variant = variant;
        }

        /**
         * Equality and hash use the three fields. Because DefaultMutableTreeNode.getIndex finds
         * children with equals, two nodes with the same fields count as the same child.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((type == null) ? 0 : type.hashCode());
            result = prime * result + ((delivery == null) ? 0 : delivery.hashCode());
            result = prime * result + ((variant == null) ? 0 : variant.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            VariantNode other = (VariantNode) obj;
            if (type == null) {
                if (other.type != null)
                    return false;
            } else if (!type.equals(other.type))
                return false;
            if (delivery == null) {
                if (other.delivery != null)
                    return false;
            } else if (!delivery.equals(other.delivery))
                return false;
            if (variant == null) {
                if (other.variant != null)
                    return false;
            } else if (!variant.equals(other.variant))
                return false;
            return true;
        }

        @Override
        public String toString() {
            // Order of preference: variant label with thickness in mm and weight, then delivery
            // name, then product type localized by the project's AGB version, then an empty
            // string.
            if (variant == null) {
                if (delivery == null) {
                    if (type == null) {
                        return "";
                    }
                    return type.localizedName(project.getAgbVersion());
                }
                return delivery.getDisplayName();
            }
            return MessageFormat.format("{0} ({1} mm, {2} g)", variant.getDisplayName(),
                      NumberFormatter.format(variant.getSize().getThickness().getValue().doubleValue()),
                      variant.getSize().getWeight());
        }
    }

    /**
     * The array order fixes the column order; only types in the project's products get a column.
     */
    private static final ProductType[] DELIVERY_TYPES = new ProductType[] {
            ProductType.INFOPOST_NATIONAL,
            ProductType.INFOBRIEF_NATIONAL,
            ProductType.BRIEF_NATIONAL,
            ProductType.KATALOGEINZELVERSAND,
            ProductType.INFOPOST_INTERNATIONAL,
            ProductType.INFOBRIEF_INTERNATIONAL,
            ProductType.BRIEF_INTERNATIONAL };
    private final VariantNode rootNode;
    /**
     * Keyed by Insert, so lookups depend on Insert's equals and hashCode; filled by addNode and
     * emptied by removeVariant.
     */
    private final Map<Insert, VariantNode> nodesByVariant = new HashMap<Insert, VariantNode>();
    private final MailingProject project;
    private final boolean showDetails;
    private final DefaultTableModel delegate = new DefaultTableModel();
    private final EventObserver<PropertyChangeEvent> variantListener =
            new EventObserver<PropertyChangeEvent>() {
                @Override
                public void onEvent(PropertyChangeEvent evt) {
                    // Named events are checked first; only other events fall through to the source
                    // checks.
                    if (evt.getPropertyName().equals("neueVariante")) {
                        Insert newVariant = (Insert) evt.getNewValue();
                        insertVariant(newVariant);
                    } else if (evt.getPropertyName().equals("varianteGeloescht")) {
                        Insert oldVariant = (Insert) evt.getOldValue();
                        removeVariant(oldVariant);
                    } else if (evt.getSource() instanceof ItemBase) {
                        ItemBase menge = (ItemBase) evt.getSource();
                        // A quantity change reaches its variant through the key's place; keys or
                        // places that are null are ignored.
                        if (menge.getKey() != null) {
                            Insert v = menge.getKey().getPlace();
                            if (v != null) {
                                updateVariant(v);
                            }
                        }
                    } else if (evt.getSource() instanceof Insert) {
                        Insert v = (Insert) evt.getSource();
                        if (v != null) {
                            updateVariant(v);
                        }
                    }
                }
            };

    public VariantTableModel(MailingProject project, boolean showDetails) {
        this.project = project;
        this.showDetails = showDetails;
        rootNode = new VariantNode();
        // Sets the inherited root field so the tree-table starts from rootNode.
        root = rootNode;
        project.getEventBus().subscribe(PropertyChangeEvent.class, variantListener);
        buildNodes();
    }

    private void buildNodes() {
        // Nodes are added in shipment-list order, so child order matches row order at
        // construction.
        for (Iterator<Insert> it = project.getShipmentList().iterator(); it.hasNext();) {
            Insert variant = it.next();
            addNode(rootNode, variant);
        }
    }

    private VariantNode addNode(VariantNode parentNode, Insert v) {
        VariantNode newNode = new VariantNode(null, null, v);
        parentNode.add(newNode);
        nodesByVariant.put(v, newNode);
        return newNode;
    }

    private void fireNodeAdded(VariantNode parentNode, Insert v) {
        // Create the tree node and add it to the hierarchy.
        VariantNode newCellNode = addNode(parentNode, v);
        // Notify tree model listeners of changes.
        modelSupport.fireChildAdded(new TreePath(parentNode.getPath()), parentNode.getIndex(newCellNode), newCellNode);
    }

    public void unregister() {
        project.getEventBus().unsubscribe(PropertyChangeEvent.class, variantListener);
    }

    @Override
    public int getColumnCount() {
        // One label column plus one per included type, e.g. INFOPOST_NATIONAL and
        // BRIEF_INTERNATIONAL included gives 3 columns.
        int count = 1;
        for (ProductType type : DELIVERY_TYPES) {
            if (project.getProducts().includes(type)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public String getColumnName(int column) {
        if (column == 0) {
            return "Variante";
        } else {
            ProductType type = getDeliveryType(column);
            return type == null ? null : type.localizedName(project.getAgbVersion());
        }
    }

    /**
     * Counts included types in array order until the count equals the column, e.g. with the two
     * types above column 1 is INFOPOST_NATIONAL and column 2 is BRIEF_INTERNATIONAL. Column 0 or a
     * column past the last gives null.
     */
    private ProductType getDeliveryType(int column) {
        int i = 0;
        for (ProductType type : DELIVERY_TYPES) {
            if (project.getProducts().includes(type)) {
                i++;
                if (i == column) {
                    return type;
                }
            }
        }
        return null;
    }

    @Override
    public Object getValueAt(Object node, int column) {
        VariantNode varNode = (VariantNode) node;
        // The root has a null variant, so its row shows the totals.
        return getCellValue(varNode.variant, column);
    }

    private Object getCellValue(Insert variant, int column) {
        if (column == 0) {
            // With details, thickness and weight are shown as plain doubles; without them, only
            // the opening "<html>" tag is stripped from the name. A null variant labels the sum
            // row with emphasis.
            if (variant != null) {
                if (showDetails) {
                    return MessageFormat.format("{0} ({1} mm, {2} g)", variant.getDisplayName(), variant.getSize()
                            .getThickness().getValue().doubleValue(), variant.getSize().getWeight().getValue()
                            .doubleValue());
                }
                String label = variant.getDisplayName();
                if (label != null) {
                    label = label.replaceAll("<html>", "");
                }
                return label;
            }
            return StringUtils.emphasize("Summe");
        } else {
            ProductType type = getDeliveryType(column);
            Menge menge = null;
            // A variant row sums that variant's quantities for the column's type; the sum row uses
            // the total for the type.
            if (null != variant) {
                menge = project.getQuantities().getSum(type, variant);
            } else {
                menge = project.getQuantities().getSum(type);
            }
            int value = menge.getGesamt();
            if (variant != null) {
                // Counts are returned as formatted strings, and the sum row's strings are
                // emphasized.
                return NumberFormatter.format(value, new boolean[0]);
            } else {
                return StringUtils.emphasize(NumberFormatter.format(value, new boolean[0]));
            }
        }
    }

    public void setValueAt(Object aValue, Object node, int column) {
        // Not used.
    }

    @Override
    public Object getChild(Object parent, int index) {
        VariantNode varNode = (VariantNode) parent;
        return varNode.getChildAt(index);
    }

    @Override
    public int getChildCount(Object parent) {
        VariantNode varNode = (VariantNode) parent;
        return varNode.getChildCount();
    }

    public int getIndexOfChild(Object parent, Object child) {
        VariantNode node = (VariantNode) child;
        VariantNode parentNode = (VariantNode) parent;
        return parentNode.getIndex(node);
    }

    /**
     * Only variant nodes are leaves; the root, with its null variant, is not.
     */
    public boolean isLeaf(Object node) {
        VariantNode varNode = (VariantNode) node;
        return varNode.variant != null;
    }

    /**
     * Registered listeners receive the row events fired on the delegate by insert, update and
     * remove.
     */
    @Override
    public void addTableModelListener(TableModelListener l) {
        delegate.addTableModelListener(l);
    }

    @Override
    public int getRowCount() {
        // Variants plus one sum row, e.g. 3 variants give 4 rows, and row 3 maps to the sums via
        // getVariantAt.
        return project.getShipmentList().size() + 1;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        return getCellValue(getVariantAt(rowIndex), columnIndex);
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    @Override
    public void removeTableModelListener(TableModelListener l) {
        delegate.removeTableModelListener(l);
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // Not used.
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return String.class;
            default:
                return Integer.class;
        }
    }

    /**
     * Notifies both the tree and table listeners. The table row is taken from the variant's own
     * index, which is assumed to match its row position.
     */
    private void updateVariant(Insert v) {
        VariantNode node = nodesByVariant.get(v);
        if (node != null) {
            VariantNode parent = (VariantNode) node.getParent();
            modelSupport.fireChildChanged(new TreePath(parent.getPath()), parent.getIndex(node), node);
            delegate.fireTableRowsUpdated(v.getIndex(), v.getIndex());
        }
    }

    /**
     * The child index is captured before removal, because afterwards the node is no longer among
     * the parent's children.
     */
    private void removeVariant(Insert v) {
        VariantNode node = nodesByVariant.remove(v);
        VariantNode parent = (VariantNode) node.getParent();
        int index = parent.getIndex(node);
        parent.remove(node);
        modelSupport.fireChildRemoved(new TreePath(parent.getPath()), index, node);
        delegate.fireTableRowsDeleted(v.getIndex(), v.getIndex());
    }

    /**
     * The new node is appended at the end of the root; the table event uses the variant's own
     * index.
     */
    private void insertVariant(Insert v) {
        fireNodeAdded(rootNode, v);
        delegate.fireTableRowsInserted(v.getIndex(), v.getIndex());
    }

    public Insert getVariantAt(int rowIndex) {
        // Valid rows are 0 to size-1; the sum row, -1 (no selection) and any other value give
        // null.
        if (NumberRanges.isBetween(0, rowIndex, project.getShipmentList().size() - 1)) {
            return project.getShipmentList().getVariant(rowIndex);
        } else {
            return null;
        }
    }
}
