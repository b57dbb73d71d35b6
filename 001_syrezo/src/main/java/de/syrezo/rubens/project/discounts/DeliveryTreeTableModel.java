/*
 * Presents a mailing project's partial deliveries as a tree table and, through the same object, as
 * a flat Swing table. rebuildTree puts one child under the root for each delivery. When the
 * shipment list is vario, each delivery also gets one grandchild for each part, and a sum row
 * always comes last. The table view lists these nodes depth-first and leaves the root out. Cell
 * values are read on demand from the project's quantities. A listener on the project's event bus
 * keeps the tree, three lookup maps and both kinds of listeners in step with added, deleted and
 * changed deliveries, parts and quantities, until dispose unsubscribes it.
 */
package de.syrezo.rubens.project.discounts;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.InfopostNationalMenge;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.project.Menge;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.binding.EventHandler;

import java.beans.PropertyChangeEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.treetable.AbstractTreeTableModel;

public class DeliveryTreeTableModel extends AbstractTreeTableModel implements TableModel {

	private static final int COLUMN_PART = 0;
	private static final int COLUMN_HANDOVER = 1;
	private static final int COLUMN_DESTINATION = 2;
	private static final int COLUMN_SHIPMENTS = 3;
	private static final int COLUMN_SURCHARGES = 4;

	/**
	 * Holds no delivery and no part itself. Its direct children are the delivery rows followed by
	 * the sum row, which rebuildTree always adds last, so the root is never left without children.
	 */
	private final RowNode root;
	private final MailingProject project;
	/**
	 * Each part maps to its row under every delivery. For example, parts A and B with deliveries
	 * D1 and D2 give A to [D1/A, D2/A]. addPartNode fills this map, and it is used to refresh
	 * those rows when the part changes.
	 */
	private final Map<Insert, List<RowNode>> nodesByPart;
	private final Map<PartialDelivery, RowNode> nodesByDelivery;
	/**
	 * Filled only by getValueAt, and only for part rows whose quantity columns have been read, so
	 * a quantity event reaches a row only after that row has been drawn. Weak keys let quantities
	 * that are no longer referenced elsewhere drop out.
	 */
	private final Map<Menge, RowNode> nodesByQuantity;
	/**
	 * Flattened table view of the same nodes. Table events are fired through it, and this class's
	 * TableModel methods delegate to it.
	 */
	private final RowTableModel rowModel;
	private final EventHandler<PropertyChangeEvent> changeListener;
	private final boolean useNativeColumnClass;

	public DeliveryTreeTableModel(MailingProject project, boolean useNativeColumnClass) {
		this.nodesByPart = new HashMap<Insert, List<RowNode>>();
		this.nodesByDelivery = new HashMap<PartialDelivery, RowNode>();
		this.nodesByQuantity = new WeakHashMap<Menge, RowNode>();
		this.rowModel = new RowTableModel();
		// Dispatches first on the property name for added and deleted deliveries, then on the type
		// of the event source. Events that match no branch, or whose node is not known, are
		// ignored.
		this.changeListener = new EventHandler<PropertyChangeEvent>() {
			@Override
			public void handle(PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals("neueTeileinlieferung")) {
					PartialDelivery delivery = (PartialDelivery) evt.getNewValue();
					if (delivery != null) {
						RowNode node = new RowNode(delivery);
						nodesByDelivery.put(delivery, node);
						// new deliveries go in front of the sum row
						root.insert(node, root.getChildCount() - 1);
						node.setParent(root);
						if (DeliveryTreeTableModel.this.project.getShipmentList().isVario()) {
							for (Insert part : DeliveryTreeTableModel.this.project.getShipmentList()) {
								addPartNode(node, part);
							}
						}
						modelSupport.fireChildAdded(new TreePath(root.getPath()), root.getIndex(node), node);
						// The inserted range runs from the new delivery row to its last part row,
						// or covers only the delivery row when it has no parts.
						rowModel.fireTableRowsInserted(rowOfNode(node), rowOfNode(node.getChildCount() > 0 ? (RowNode) node.getLastChild() : node));
					}
				} else if (evt.getPropertyName().equals("teileinlieferungGeloescht")) {
					// Removing the entry from nodesByDelivery first means a repeated delete event
					// for the same delivery returns early.
					RowNode nodeToRemove = nodesByDelivery.remove(evt.getOldValue());
					if (nodeToRemove == null) {
						return;
					}
					// Iterating a node yields all its descendants, here the part rows. They are
					// dropped from nodesByPart so that part events no longer target them.
					for (RowNode partNode : nodeToRemove) {
						List<RowNode> partNodes = nodesByPart.get(partNode.getPart());
						if (partNodes != null) {
							partNodes.remove(partNode);
						}
					}
					// Rows are found by walking the tree, so the range must be taken before the
					// node is detached. Afterwards rowOfNode would no longer find it and would
					// return -1.
					int firstRow = rowOfNode(nodeToRemove);
					int lastRow = rowOfNode(nodeToRemove.getChildCount() > 0 ? (RowNode) nodeToRemove.getLastChild() : nodeToRemove);
					RowNode node = (RowNode) nodeToRemove.getParent();
					if (node != null) {
						int index = node.getIndex(nodeToRemove);
						node.remove(nodeToRemove);
						modelSupport.fireChildRemoved(new TreePath(node.getPath()), index, nodeToRemove);
					}
					rowModel.fireTableRowsDeleted(firstRow, lastRow);
				} else if (evt.getSource() instanceof Insert) {
					// A part change can alter the row label (name, thickness, weight), so only the
					// first column of each row for that part is refreshed.
					List<RowNode> nodes = nodesByPart.get(evt.getSource());
					if (nodes != null) {
						for (RowNode node : nodes) {
							RowNode parent = (RowNode) node.getParent();
							modelSupport.fireChildChanged(new TreePath(parent.getPath()), parent.getIndex(node), node);
							rowModel.fireTableCellUpdated(rowOfNode(node), COLUMN_PART);
						}
					}
				} else if (evt.getSource() instanceof PartialDelivery) {
					if ("index".equals(evt.getPropertyName())) {
						RowNode node = nodesByDelivery.get(evt.getSource());
						if (node != null) {
							// The old children and their indices are captured before rebuildTree
							// replaces them, so the children-changed event can report what was
							// there. The structure and table events that follow make views reload
							// everything.
							int[] index = new int[getChildCount(root)];
							Object[] children = new Object[getChildCount(root)];
							for (int i = 0; i < getChildCount(root); i++) {
								index[i] = i;
								children[i] = getChild(root, i);
							}
							rebuildTree();
							modelSupport.fireChildrenChanged(new TreePath(root.getPath()), index, children);
							modelSupport.fireTreeStructureChanged(new TreePath(root.getPath()));
							rowModel.fireTableDataChanged();
						}
					} else {
						// Any other delivery property affects only the delivery's label in the
						// first column.
						RowNode node = nodesByDelivery.get(evt.getSource());
						if (node != null) {
							modelSupport.fireChildChanged(new TreePath(root.getPath()), root.getIndex(node), node);
							rowModel.fireTableCellUpdated(rowOfNode(node), COLUMN_PART);
						}
					}
				} else if (evt.getSource() instanceof Menge) {
					// Only part rows are registered here. A changed quantity also changes the
					// totals in the delivery row above it and in the sum row.
					RowNode node = nodesByQuantity.get(evt.getSource());
					if (node != null) {
						RowNode parent = (RowNode) node.getParent();
						// Walks up to the root. For part row D1/A it first updates D1/A under D1,
						// then D1 under the root, and stops when the root's parent is null.
						do {
							modelSupport.fireChildChanged(new TreePath(parent.getPath()), parent.getIndex(node), node);
							rowModel.fireTableRowsUpdated(rowOfNode(node), rowOfNode(node));
							node = parent;
							parent = (RowNode) parent.getParent();
						} while (parent != null);
						// The sum row is both the root's last child and the last table row, so its
						// row index is getRowCount() - 1.
						RowNode sumNode = (RowNode) root.getLastChild();
						modelSupport.fireChildChanged(new TreePath(root.getPath()), root.getIndex(sumNode), sumNode);
						int sumRow = rowModel.getRowCount() - 1;
						rowModel.fireTableRowsUpdated(sumRow, sumRow);
					}
				}
			}
		};

		this.useNativeColumnClass = useNativeColumnClass;
		this.project = project;
		this.root = new RowNode();
		// Gives the same node to the superclass's root field so the inherited tree-model code sees
		// it. This must happen before rebuildTree runs below.
		super.root = root;
		project.getEventBus().subscribe(PropertyChangeEvent.class, changeListener);
		rebuildTree();
	}

	/**
	 * Discards every node and clears all three maps, then rebuilds from the project. Delivery rows
	 * are created only when the project has any products, but the sum row is added in every case.
	 */
	private void rebuildTree() {
		root.removeAllChildren();
		nodesByPart.clear();
		nodesByDelivery.clear();
		nodesByQuantity.clear();
		if (project.getProducts().hasAny()) {
			for (PartialDelivery delivery : project.getPartDeliveries()) {
				RowNode node = new RowNode(delivery);
				nodesByDelivery.put(delivery, node);
				root.add(node);
				node.setParent(root);
				if (project.getShipmentList().isVario()) {
					addPartNodes(node);
				}
			}
		}
		// sum row
		RowNode node = new RowNode();
		root.add(node);
	}

	private void addPartNodes(RowNode node) {
		for (Insert part : project.getShipmentList()) {
			addPartNode(node, part);
		}
	}

	/**
	 * Creates the row for one part under a delivery row, carrying that delivery, and registers it
	 * in nodesByPart. The part's list is created when its first row is added.
	 */
	private RowNode addPartNode(RowNode node, Insert part) {
		RowNode partNode = new RowNode(node.delivery, part);
		node.add(partNode);
		List<RowNode> nodes = nodesByPart.get(part);
		if (nodes == null) {
			nodes = new ArrayList<RowNode>();
			nodesByPart.put(part, nodes);
		}
		nodes.add(partNode);
		return partNode;
	}

	/**
	 * Until this is called, project property events keep reaching this model and firing its tree
	 * and table events.
	 */
	public void dispose() {
		project.getEventBus().unsubscribe(PropertyChangeEvent.class, changeListener);
	}

	public int getColumnCount() {
		return 5;
	}

	public String getColumnName(int column) {
		switch (column) {
		case COLUMN_PART:
			return "Teileinlieferung";
		case COLUMN_HANDOVER:
			return "\u00dcbergabe";
		case COLUMN_DESTINATION:
			return "Ziel";
		case COLUMN_SHIPMENTS:
			return "Sendungen";
		case COLUMN_SURCHARGES:
			return "Aufzahlungen";
		default:
			return null;
		}
	}

	public Class<?> getColumnClass(int column) {
		switch (column) {
		case COLUMN_PART:
			// Returning RowNode.class lets a renderer registered for RowNode draw the first column.
			return (useNativeColumnClass) ? super.getColumnClass(column) : RowNode.class;
		case COLUMN_HANDOVER:
		case COLUMN_DESTINATION:
			return Object.class;
		case COLUMN_SHIPMENTS:
		case COLUMN_SURCHARGES:
			return Integer.class;
		default:
			return null;
		}
	}

	/**
	 * Reads the cells of a tree node. The first column is filled for every row, handover and
	 * destination only for delivery rows, and the two quantity columns for every row, including
	 * the sum row. All other cells are null.
	 */
	public Object getValueAt(Object value, int column) {
		RowNode node = (RowNode) value;
		PartialDelivery delivery = node.getDelivery();
		Insert part = node.getPart();
		if (column == COLUMN_PART) {
			return node.toString();
		} else if (column == COLUMN_HANDOVER) {
			// Shows the pickup date when the handover is a pickup, otherwise the delivery date. A
			// missing date leaves the cell empty.
			if (delivery != null && part == null) {
				Date date = null;
				if (delivery.getDelivery().getHandover().isPickup()) {
					date = delivery.getDelivery().getPickupDate();
				} else {
					date = delivery.getDelivery().getDate();
				}
				return (date != null) ? NumberFormatter.formatDate(date) : null;
			}
		} else if (column == COLUMN_DESTINATION) {
			if (delivery != null && part == null) {
				return delivery.getTarget();
			}
		} else if (column >= COLUMN_SHIPMENTS) {
			// The sum row passes a null part and a null delivery, which this lookup reads as all.
			InfopostNationalMenge n = (InfopostNationalMenge) project.getQuantities().findMengeWithOne(ProductType.INFOPOST_NATIONAL, node.part, node.delivery);
			int sendungen = n.getSendungen();
			int stueck = n.getVatCount();

			// Registers the part row under the quantity it reads, so later quantity events can
			// find it. Delivery rows and the sum row are not registered.
			if (node.part != null)
				nodesByQuantity.put(n, node);

			// Column 3 shows the shipment count and column 4 the VAT count, both through the same
			// number formatter.
			return NumberFormatter.formatNumber((column == COLUMN_SHIPMENTS) ? (long) sendungen : stueck);
		}
		return null;
	}

	public Object getChild(Object parent, int index) {
		return ((RowNode) parent).getChildAt(index);
	}

	public int getChildCount(Object parent) {
		return ((RowNode) parent).getChildCount();
	}

	public int getIndexOfChild(Object parent, Object child) {
		RowNode node = (RowNode) child;
		return ((RowNode) parent).getIndex(node);
	}

	public boolean isLeaf(Object node) {
		return ((RowNode) node).getChildCount() == 0;
	}

	/**
	 * A tree row identified by its delivery and part. Both are null for the root and the sum row,
	 * only the delivery is set for a delivery row, and both are set for a part row.
	 */
	static class RowNode extends DefaultMutableTreeNode implements Iterable<RowNode> {
		private static final long serialVersionUID = 1L;
		private final PartialDelivery delivery;
		private final Insert part;

		private RowNode() {
			this(null);
		}

		private RowNode(PartialDelivery delivery) {
			this(delivery, null);
		}

		private RowNode(PartialDelivery delivery, Insert part) {
			this.delivery = delivery;
			this.part = part;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((delivery == null) ? 0 : delivery.hashCode());
			result = prime * result + ((part == null) ? 0 : part.hashCode());
			return result;
		}

		/**
		 * Equality uses only delivery and part, not position in the tree, so rowOfNode finds a row
		 * by these values. The root and the sum row compare equal, but iteration never yields the
		 * root.
		 */
		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			RowNode other = (RowNode) obj;
			if (delivery == null) {
				if (other.delivery != null)
					return false;
			} else if (!delivery.equals(other.delivery))
				return false;
			if (part == null) {
				if (other.part != null)
					return false;
			} else if (!part.equals(other.part))
				return false;
			return true;
		}

		/**
		 * Builds the first-column label. The sum row gets a highlighted caption, a delivery gets
		 * its display name with a marker when it is not unsettled, and a part gets an indented
		 * name with thickness and weight. The weight is truncated to whole grams, so 20.7 g shows
		 * as 20 g.
		 */
		@Override
		public String toString() {
			String s = "";
			if (part == null) {
				if (delivery == null) {
					s = StringUtils.highlight("Summe");
				} else {
					s = delivery.getDisplayName();
					if (!delivery.isUnsettled()) {
						s += " <gesperrt>";
					}
				}
			} else {
				s = MessageFormat.format("     {0} ({1} mm, {2} g)", part.getDisplayName(),
						NumberFormatter.format(part.getSize().getThickness().getMillimeters().doubleValue()),
						part.getSize().getWeight().getGrams().intValue());
			}
			return s;
		}

		public PartialDelivery getDelivery() {
			return delivery;
		}

		public Insert getPart() {
			return part;
		}

		public Iterator<RowNode> iterator() {
			return new NodeIterator();
		}

		/** Depth-first iteration over all descendants of this node. */
		private class NodeIterator implements Iterator<RowNode> {
			private int index = 0;
			private Iterator<RowNode> childIterator;

			public boolean hasNext() {
				// More items remain while there are unvisited direct children or the current
				// child's subtree still has nodes.
				return index < getChildCount() || (childIterator != null && childIterator.hasNext());
			}

			/**
			 * Returns nodes in pre-order: once a child's subtree is exhausted, its iterator is
			 * cleared and the next direct child follows, then that child's subtree. For D1 with
			 * parts A and B followed by the sum row, the order is D1, D1/A, D1/B, sum. Call it
			 * only while hasNext is true, because getChildAt past the last child throws.
			 */
			public RowNode nextNode() {
				RowNode node = null;
				if (childIterator != null) {
					if (childIterator.hasNext()) {
						node = childIterator.next();
					} else {
						childIterator = null;
					}
				}
				if (node == null) {
					node = (RowNode) RowNode.this.getChildAt(index);
					index++;
					if (node != null) {
						childIterator = node.iterator();
					}
				}
				return node;
			}

			public void remove() {
				throw new UnsupportedOperationException();
			}

			public RowNode next() {
				return nextNode();
			}
		}

	}

	private class RowTableModel extends AbstractTableModel {
		private static final long serialVersionUID = 1L;

		public int getColumnCount() {
			return DeliveryTreeTableModel.this.getColumnCount();
		}

		/**
		 * Counts rows with a full depth-first walk on every call, so the count always matches the
		 * current tree, at a cost that grows with the number of nodes. Two deliveries with two
		 * parts each give 2 + 4 + 1 = 7 rows.
		 */
		public int getRowCount() {
			int count = 0;
			for (RowNode node : DeliveryTreeTableModel.this.root) {
				count++;
			}
			return count;
		}

		public Object getValueAt(int rowIndex, int columnIndex) {
			Object result = null;
			RowNode node = DeliveryTreeTableModel.this.nodeAtRow(rowIndex);
			if (node != null) {
				result = DeliveryTreeTableModel.this.getValueAt(node, columnIndex);

				// The last row is the sum row, and its non-empty cells from the handover column
				// onward are highlighted like its label. Checking this walks the tree again for
				// every cell read.
				if (result != null && columnIndex >= COLUMN_HANDOVER && rowIndex == getRowCount() - 1) {
					result = StringUtils.highlight(result + "");
				}
			}
			return result;
		}
	}

	/**
	 * Table listeners are held by rowModel, so the events the bus listener fires through rowModel
	 * reach them.
	 */
	public void addTableModelListener(TableModelListener l) {
		rowModel.addTableModelListener(l);
	}

	public int getRowCount() {
		return rowModel.getRowCount();
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		return rowModel.getValueAt(rowIndex, columnIndex);
	}

	/**
	 * AbstractTableModel's defaults make every cell read-only and ignore setValueAt, so the table
	 * view cannot be edited.
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return rowModel.isCellEditable(rowIndex, columnIndex);
	}

	public void removeTableModelListener(TableModelListener l) {
		rowModel.removeTableModelListener(l);
	}

	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		rowModel.setValueAt(aValue, rowIndex, columnIndex);
	}

	/**
	 * Walks rows in the same depth-first order as the row count, and returns null when the index
	 * is negative or past the last row.
	 */
	public RowNode nodeAtRow(int rowIndex) {
		int index = 0;
		for (RowNode node : root) {
			if (index == rowIndex)
				return node;
			index++;
		}
		return null;
	}

	/**
	 * Returns the first row whose node is equal by delivery and part, or -1 when none matches, for
	 * example after the node has been detached.
	 */
	public int rowOfNode(RowNode node) {
		int index = 0;
		for (RowNode n : root) {
			if (n.equals(node)) {
				return index;
			}
			index++;
		}
		return -1;
	}

}
