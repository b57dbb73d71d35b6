/*
 * Presents an order's part deliveries as a tree table and, through the same object, as a flat
 * TableModel. The root holds one node per part delivery, optionally each with one child per
 * consignment, followed by a final sum node. Rows are the pre-order walk over these nodes, so row
 * indices are recomputed by iterating the tree. A listener on the project's event bus adds or
 * removes delivery nodes, rebuilds everything when a delivery's index changes, and fires updates
 * for consignment, delivery and quantity changes to tree and row listeners. dispose detaches that
 * listener.
 */
package de.syrezo.rubens.project.delivery;

import de.syrezo.booking.Order;
import de.syrezo.postage.catalog.Consignment;
import de.syrezo.postage.catalog.PackagingUnit;
import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.rubens.binding.EventHandler;
import de.syrezo.rubens.core.Formats;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.project.Menge;
import de.syrezo.rubens.project.ProductType;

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

public class DeliveryTreeTableModel extends AbstractTreeTableModel implements TableModel
{
	/**
	 * COLUMN_SENDUNGEN is also tested with >=, so the two count columns must stay the last ones.
	 */
	private static final int COLUMN_TEILEINLIEFERUNG = 0;

	private static final int COLUMN_UEBERGABE = 1;

	private static final int COLUMN_ZIEL = 2;

	private static final int COLUMN_SENDUNGEN = 3;

	private static final int COLUMN_AUFZAHLUNGEN = 4;

	private final Order project;

	private final boolean useDefaultColumnClass;

	private final DeliveryNode rootNode;

	/**
	 * A consignment appears under every delivery node, so each key maps to all of its rows; filled
	 * by addShipmentNode.
	 */
	private final Map<Consignment, List<DeliveryNode>> nodesByShipment = new HashMap<>();

	private final Map<PartDelivery, DeliveryNode> nodesByPartDelivery = new HashMap<>();

	/**
	 * Filled lazily in getValueAt and only for consignment rows, so quantity events reach a row
	 * only after its counts have been read. Weak keys let entries lapse once a quantity object is
	 * no longer referenced elsewhere.
	 */
	private final Map<Menge, DeliveryNode> nodesByStatistics = new WeakHashMap<>();

	private final RowTableModel rowModel = new RowTableModel();

	private final EventHandler<PropertyChangeEvent> projectListener = new EventHandler<PropertyChangeEvent>()
	{
		@Override
		public void handle(final PropertyChangeEvent event)
		{
			if (event.getPropertyName().equals("neueTeileinlieferung"))
			{
				final PartDelivery lieferung = (PartDelivery) event.getNewValue();
				if (lieferung != null)
				{
					final DeliveryNode node = new DeliveryNode(lieferung);
					nodesByPartDelivery.put(lieferung, node);
					// Inserted before the last child, so the sum node stays the final row.
					rootNode.insert(node, rootNode.getChildCount() - 1);
					node.setParent(rootNode);
					if (project.getShipments().isVario())
					{
						for (final Consignment shipment : project.getShipments())
						{
							addShipmentNode(node, shipment);
						}
					}
					modelSupport.fireChildAdded(new TreePath(rootNode.getPath()), rootNode.getIndex(node), node);
					// The inserted range runs from the delivery row to its last consignment row.
					// With two deliveries of three consignments each (rows 0 to 7, sum at 8), a
					// third delivery with three consignments takes rows 8 to 11, and the sum moves
					// to 12.
					rowModel.fireTableRowsInserted(rowIndexOf(node), rowIndexOf(node.getChildCount() > 0 ? (DeliveryNode) node.getLastChild() : node));
				}
			}
			else if (event.getPropertyName().equals("teileinlieferungGeloescht"))
			{
				final DeliveryNode node = nodesByPartDelivery.remove(event.getOldValue());
				// The row range is taken before the node leaves the tree, since rowIndexOf finds
				// only nodes still reachable from the root.
				final int firstRow = rowIndexOf(node);
				final int lastRow = rowIndexOf(node.getChildCount() > 0 ? (DeliveryNode) node.getLastChild() : node);
				// Dropping the consignment children from nodesByShipment stops later consignment
				// events from addressing removed rows.
				for (final DeliveryNode child : node)
				{
					final List<DeliveryNode> list = nodesByShipment.get(child.getShipment());
					if (list != null)
					{
						list.remove(child);
					}
				}
				final DeliveryNode parent = (DeliveryNode) node.getParent();
				if (parent != null)
				{
					final int index = parent.getIndex(node);
					parent.remove(node);
					modelSupport.fireChildRemoved(new TreePath(parent.getPath()), index, node);
				}
				rowModel.fireTableRowsDeleted(firstRow, lastRow);
			}
			else if (event.getSource() instanceof Consignment)
			{
				// Refreshes column 0 of every row showing this consignment, one per delivery,
				// since the label carries its name, length and weight.
				final List<DeliveryNode> list = nodesByShipment.get(event.getSource());
				if (list != null)
				{
					for (final DeliveryNode node : list)
					{
						final DeliveryNode parent = (DeliveryNode) node.getParent();
						modelSupport.fireChildChanged(new TreePath(parent.getPath()), parent.getIndex(node), node);
						rowModel.fireTableCellUpdated(rowIndexOf(node), 0);
					}
				}
			}
			else if (event.getSource() instanceof PartDelivery)
			{
				if ("index".equals(event.getPropertyName()))
				{
					if (nodesByPartDelivery.get(event.getSource()) != null)
					{
						// The current children are captured before rebuildNodes replaces them, so
						// childrenChanged carries the old indices and nodes.
						int i = 0;
						final int[] indices = new int[getChildCount(rootNode)];
						final Object[] delivery = new Object[getChildCount(rootNode)];
						while (i < getChildCount(rootNode))
						{
							indices[i] = i;
							delivery[i] = getChild(rootNode, i);
							i++;
						}
						// The tree is rebuilt from the project's delivery list; listeners are then
						// told that the structure and all rows changed.
						rebuildNodes();
						modelSupport.fireChildrenChanged(new TreePath(rootNode.getPath()), indices, delivery);
						modelSupport.fireTreeStructureChanged(new TreePath(rootNode.getPath()));
						rowModel.fireTableDataChanged();
					}
				}
				else
				{
					final DeliveryNode node = nodesByPartDelivery.get(event.getSource());
					if (node != null)
					{
						// Other delivery properties affect only that delivery's row, refreshed in
						// column 0.
						modelSupport.fireChildChanged(new TreePath(rootNode.getPath()), rootNode.getIndex(node), node);
						rowModel.fireTableCellUpdated(rowIndexOf(node), 0);
					}
				}
			}
			else if (event.getSource() instanceof Menge)
			{
				DeliveryNode node = nodesByStatistics.get(event.getSource());
				if (node != null)
				{
					DeliveryNode parent = (DeliveryNode) node.getParent();
					// Fires a change for the node and then for each ancestor below the root; for a
					// consignment row that is the row itself, then its delivery row, before the
					// parent becomes null.
					do
					{
						modelSupport.fireChildChanged(new TreePath(parent.getPath()), parent.getIndex(node), node);
						rowModel.fireTableRowsUpdated(rowIndexOf(node), rowIndexOf(node));
						node = parent;
						parent = (DeliveryNode) parent.getParent();
					} while (parent != null);
				}
			}
		}
	};

	public DeliveryTreeTableModel(final Order project, final boolean useDefaultColumnClass)
	{
		this.useDefaultColumnClass = useDefaultColumnClass;
		this.project = project;
		this.rootNode = new DeliveryNode();
		this.root = rootNode;
		// Registered before the first build; dispose removes it again.
		project.getEventBus().addListener(PropertyChangeEvent.class, projectListener);
		rebuildNodes();
	}

	private void rebuildNodes()
	{
		// The maps are cleared along with the children, so no lookup keeps pointing at a discarded
		// node.
		this.rootNode.removeAllChildren();
		this.nodesByShipment.clear();
		this.nodesByPartDelivery.clear();
		this.nodesByStatistics.clear();
		if (this.project.hasPartDeliveries())
		{
			for (final PartDelivery lieferung : this.project.getPartDeliveries())
			{
				final DeliveryNode node = new DeliveryNode(lieferung);
				this.nodesByPartDelivery.put(lieferung, node);
				this.rootNode.add(node);
				node.setParent(this.rootNode);
				// Consignment child rows exist only when the project's shipments report isVario;
				// otherwise each delivery is a single row.
				if (this.project.getShipments().isVario())
				{
					this.addShipmentNodes(node);
				}
			}
		}
		// The sum node has neither a delivery nor a consignment and is always the last child.
		final DeliveryNode summe = new DeliveryNode();
		this.rootNode.add(summe);
	}

	private void addShipmentNodes(final DeliveryNode lieferungNode)
	{
		for (final Consignment n : this.project.getShipments())
		{
			this.addShipmentNode(lieferungNode, n);
		}
	}

	private DeliveryNode addShipmentNode(final DeliveryNode lieferungNode, final Consignment n)
	{
		// The child carries its parent's delivery, so equals and the quantity lookup distinguish
		// the same consignment under different deliveries.
		final DeliveryNode childNode = new DeliveryNode(lieferungNode.lieferung, n);
		lieferungNode.add(childNode);
		List<DeliveryNode> list = this.nodesByShipment.get(n);
		if (list == null)
		{
			list = new ArrayList<>();
			this.nodesByShipment.put(n, list);
		}
		list.add(childNode);
		return childNode;
	}

	public void dispose()
	{
		this.project.getEventBus().removeListener(PropertyChangeEvent.class, this.projectListener);
	}

	@Override
	public int getColumnCount()
	{
		return 5;
	}

	@Override
	public String getColumnName(final int column)
	{
		switch (column)
		{
		case COLUMN_TEILEINLIEFERUNG:
			return "Teileinlieferung";
		case COLUMN_UEBERGABE:
			return "\u00dcbergabe";
		case COLUMN_ZIEL:
			return "Ziel";
		case COLUMN_SENDUNGEN:
			return "Sendungen";
		case COLUMN_AUFZAHLUNGEN:
			return "Aufzahlungen";
		default:
			return null;
		}
	}

	@Override
	public Class<?> getColumnClass(final int column)
	{
		Class<?> type = null;
		switch (column)
		{
		case COLUMN_TEILEINLIEFERUNG:
			// With useDefaultColumnClass, the first column reports the superclass's class;
			// otherwise it reports DeliveryNode.
			type = (this.useDefaultColumnClass) ? super.getColumnClass(column) : DeliveryNode.class;
			break;
		case COLUMN_UEBERGABE:
		case COLUMN_ZIEL:
			type = Object.class;
			break;
		case COLUMN_SENDUNGEN:
		case COLUMN_AUFZAHLUNGEN:
			type = Integer.class;
			break;
		}
		return type;
	}

	@Override
	public Object getValueAt(final Object node, final int column)
	{
		Object value = null;
		final DeliveryNode deliveryNode = (DeliveryNode) node;
		final PartDelivery lieferung = deliveryNode.getLieferung();
		final Consignment shipment = deliveryNode.getShipment();
		if (column == COLUMN_TEILEINLIEFERUNG)
		{
			value = deliveryNode.toString();
		}
		else if (column == COLUMN_UEBERGABE)
		{
			// Date and target office are shown only on delivery rows; consignment rows and the sum
			// row leave these cells empty.
			if ((lieferung != null) && (shipment == null))
			{
				final Date alse = null;
				// The handover date of the delivery (deposit date, or pickup date for a pickup). A null
				// date leaves the cell empty.
				final Date date = lieferung.getPostOrder().getEffectiveDate();
				value = (date != null) ? Formats.formatDate(date) : null;
			}
		}
		else if (column == COLUMN_ZIEL)
		{
			if ((lieferung != null) && (shipment == null))
			{
				value = lieferung.getPostOrder().getDepositOffice();
			}
		}
		else if (column >= COLUMN_SENDUNGEN)
		{
			// Counts come from the project's INFOPOST_NATIONAL quantities for this node's
			// consignment and delivery; the sum row passes null for both.
			final PackagingUnit packagingUnit = (PackagingUnit) this.project.getQuantities().getQuantity(ProductType.INFOPOST_NATIONAL, deliveryNode.shipment,
					deliveryNode.lieferung);
			final int sendungen = packagingUnit.getSendungen();
			final int aufzahlungen = packagingUnit.getAufzahlungen();
			if (deliveryNode.shipment != null)
			{
				// Only consignment rows are registered, which is what lets the Menge branch of the
				// listener find them.
				this.nodesByStatistics.put(packagingUnit, deliveryNode);
			}
			value = Formats.formatInteger((column == COLUMN_SENDUNGEN) ? sendungen : aufzahlungen, new boolean[0]);
		}
		return value;
	}

	@Override
	public Object getChild(final Object parent, final int index)
	{
		final DeliveryNode parentNode = (DeliveryNode) parent;
		return parentNode.getChildAt(index);
	}

	@Override
	public int getChildCount(final Object parent)
	{
		return ((DeliveryNode) parent).getChildCount();
	}

	public int getIndexOfChild(final Object parent, final Object child)
	{
		final DeliveryNode childNode = (DeliveryNode) child;
		return ((DeliveryNode) parent).getIndex(childNode);
	}

	/**
	 * The sum node and a delivery without consignment children are leaves.
	 */
	public boolean isLeaf(final Object node)
	{
		return ((DeliveryNode) node).getChildCount() == 0;
	}

	/**
	 * equals and hashCode use only the delivery and the consignment, either of which may be null,
	 * so rowIndexOf matches any node with the same pair.
	 */
	static class DeliveryNode extends DefaultMutableTreeNode implements Iterable<DeliveryNode>
	{
		private static final long serialVersionUID = 1L;

		private final PartDelivery lieferung;

		private final Consignment shipment;

		private DeliveryNode()
		{
			this(null);
		}

		private DeliveryNode(final PartDelivery lieferung)
		{
			this(lieferung, null);
		}

		private DeliveryNode(final PartDelivery lieferung, final Consignment shipment)
		{
			this.lieferung = lieferung;
			this.shipment = shipment;
		}

		@Override
		public int hashCode()
		{
			final int prime = 31;
			int result = 1;
			result = prime * result + ((lieferung == null) ? 0 : lieferung.hashCode());
			result = prime * result + ((shipment == null) ? 0 : shipment.hashCode());
			return result;
		}

		@Override
		public boolean equals(final Object obj)
		{
			if (this == obj)
			{
				return true;
			}
			if (obj == null)
			{
				return false;
			}
			if (getClass() != obj.getClass())
			{
				return false;
			}
			final DeliveryNode other = (DeliveryNode) obj;
			if (lieferung == null)
			{
				if (other.lieferung != null)
				{
					return false;
				}
			}
			else if (!lieferung.equals(other.lieferung))
			{
				return false;
			}
			if (shipment == null)
			{
				if (other.shipment != null)
				{
					return false;
				}
			}
			else if (!shipment.equals(other.shipment))
			{
				return false;
			}
			return true;
		}

		@Override
		public String toString()
		{
			String label;

			// The sum node gets a bold HTML label and a delivery gets its name; a consignment line
			// is indented with leading spaces and shows length and weight.
			if (shipment == null)
			{
				if (lieferung == null)
				{
					label = StringUtils.boldHtml("Summe");
				}
				else
				{
					label = lieferung.getName();
					if (!lieferung.isEditable())
					{
						// Deliveries already transferred (no longer editable) are marked in their label.
						label += " <gesperrt>";
					}
				}
			}
			else
			{
				final double laenge = shipment.getDimensions().getLength().getMillimeters().doubleValue();
				final int gewicht = shipment.getDimensions()
						.getWeight()
						.getGrams()
						.intValue();
				label = MessageFormat.format("     {0} ({1} mm, {2} g)", shipment.getName(),
						NumberFormatter.format(laenge), gewicht);
			}
			return label;
		}

		public PartDelivery getLieferung()
		{
			return this.lieferung;
		}

		public Consignment getShipment()
		{
			return this.shipment;
		}

		@Override
		public Iterator<DeliveryNode> iterator()
		{
			return new NodeIterator();
		}

		/**
		 * Walks all descendants depth-first, each node before its children.
		 */
		private class NodeIterator implements Iterator
		{
			private int childIndex;

			private Iterator<DeliveryNode> childIterator;

			@Override
			public boolean hasNext()
			{
				// More remains while unvisited children exist or the current child's subtree is
				// not exhausted.
				return childIndex < DeliveryNode.this.getChildCount() || (childIterator != null && childIterator.hasNext());
			}

			public DeliveryNode nextNode()
			{
				DeliveryNode node = null;
				// Finishes the current child's subtree first, then takes the next direct child and
				// starts an iterator over its descendants. For a root with d1(s1, s2) and the sum
				// node, the order is d1, s1, s2, sum.
				if (childIterator != null)
				{
					if (childIterator.hasNext())
					{
						node = childIterator.next();
					}
					else
					{
						childIterator = null;
					}
				}
				if (node == null)
				{
					node = (DeliveryNode) DeliveryNode.this.getChildAt(childIndex);
					++childIndex;
					if (node != null)
					{
						childIterator = node.iterator();
					}
				}
				return node;
			}

			@Override
			public void remove()
			{
				throw new UnsupportedOperationException();
			}

			@Override
			public Object next()
			{
				return nextNode();
			}
		}
	}

	private class RowTableModel extends AbstractTableModel
	{
		private static final long serialVersionUID = 1L;

		@Override
		public int getColumnCount()
		{
			return DeliveryTreeTableModel.this.getColumnCount();
		}

		@Override
		public int getRowCount()
		{
			// Counts by a full walk of the tree, so each call costs one pass over all nodes; the
			// root itself is not a row.
			int count = 0;
			for (@SuppressWarnings("unused")
			final DeliveryNode node : DeliveryTreeTableModel.this.rootNode)
			{
				++count;
			}
			return count;
		}

		@Override
		public Object getValueAt(final int rowIndex, final int columnIndex)
		{
			Object value = null;
			final DeliveryNode node = nodeAt(rowIndex);
			if (node != null)
			{
				value = DeliveryTreeTableModel.this.getValueAt(node, columnIndex);
				// The last row is the sum row; its cells after the first are wrapped in bold HTML,
				// matching its bold label.
				if ((value != null) && (columnIndex >= 1) && (rowIndex == getRowCount() - 1))
				{
					value = StringUtils.boldHtml("" + value);
				}
			}
			return value;
		}
	}

	/**
	 * Table listeners are attached to rowModel, so they receive the row events fired from the
	 * project listener.
	 */
	public void addTableModelListener(final TableModelListener l)
	{
		this.rowModel.addTableModelListener(l);
	}

	public int getRowCount()
	{
		return this.rowModel.getRowCount();
	}

	public Object getValueAt(final int rowIndex, final int columnIndex)
	{
		return this.rowModel.getValueAt(rowIndex, columnIndex);
	}

	/**
	 * AbstractTableModel's defaults apply here: no cell is editable, and setValueAt does nothing.
	 */
	public boolean isCellEditable(final int rowIndex, final int columnIndex)
	{
		return this.rowModel.isCellEditable(rowIndex, columnIndex);
	}

	public void removeTableModelListener(final TableModelListener l)
	{
		this.rowModel.removeTableModelListener(l);
	}

	public void setValueAt(final Object aValue, final int rowIndex, final int columnIndex)
	{
		this.rowModel.setValueAt(aValue, rowIndex, columnIndex);
	}

	/**
	 * Returns the node at a pre-order position, or null past the last row; index 0 is the first
	 * delivery, never the root.
	 */
	public DeliveryNode nodeAt(final int index)
	{
		int count = 0;
		for (final DeliveryNode node : this.rootNode)
		{
			if (count == index)
			{
				return node;
			}
			++count;
		}
		return null;
	}

	/**
	 * Matches by equals, not identity, and returns -1 for a node no longer under the root.
	 */
	public int rowIndexOf(final DeliveryNode node)
	{
		int rowCount = 0;
		for (final DeliveryNode n : this.rootNode)
		{
			if (n.equals(node))
			{
				return rowCount;
			}
			++rowCount;
		}
		return -1;
	}
}
