package de.syrezo.rubens.project.steps;

import de.syrezo.am.client.OrderShipment;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.franking.fee.PartialDeliveryList;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.project.ContainerGroup;
import de.syrezo.rubens.project.DestinationList;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.StackabilityType;
import de.syrezo.rubens.project.TransitDirection;
import de.syrezo.rubens.project.ZipArea;

import java.beans.PropertyChangeEvent;
import java.util.Date;
import java.util.Iterator;

import javax.swing.tree.TreePath;

import org.bushe.swing.event.annotation.AnnotationProcessor;
import org.bushe.swing.event.annotation.EventSubscriber;
import org.jdesktop.swingx.treetable.AbstractTreeTableModel;

/**
 * Basisklasse für Tabellenmodelle über Paletten und Teileinlieferungen.
 */
public abstract class DeliveryTreeTableModel extends AbstractTreeTableModel {

	/**
	 * Spaltenindex für die Bezeichnung der untersten Hierarchiestufe.
	 */
	protected static final int targetColumn = 0;
	/**
	 * Spaltenindex für das Übergabedatum.
	 */
	protected static final int dateColumn = 1;

	/**
	 * Spaltenindex für das Bruttogewicht.
	 */
	protected static final int grossColumn = 2;

	/**
	 * Spaltenindex für das Nettogewicht.
	 */
	protected static final int netColumn = 3;

	/**
	 * Spaltenindex für die Stückzahl.
	 */
	protected static final int shipmentsColumn = 4;

	/**
	 * Spaltenindex für den Stapelbarkeitsgrad.
	 */
	protected static final int stackableColumn = 5;

	/**
	 * Spaltenindex für eine nichtgenutzte Spalte.
	 */
	private static final int extraColumn = 6;

	/**
	 * Returns 6, the number of shown columns 0 to 5; extraColumn marks the end of the range and is
	 * never a visible column itself.
	 */
	@Override
	public int getColumnCount() {
		return extraColumn;
	}

	/**
	 * Set only by the pallet constructor; null when the model was built over partial deliveries.
	 * pathTo uses this to pick the tree shape.
	 */
	private DestinationList pallets;

	/**
	 * Set only by the delivery constructor; null when the model was built over pallets.
	 */
	private PartialDeliveryList deliveries;

	/**
	 * Index der Hierachiestufe der obersten Ebene.
	 */
	private static final int rootRow = 0;

	/**
	 * Event Handler.
	 */
	private final EventHandler handler;

	/**
	 * Erstellt ein neues Tabellenmodell über eine Palettenliste.
	 * 
	 * @param pallets
	 *            Paletten
	 */
	protected DeliveryTreeTableModel(DestinationList pallets) {
		super(pallets);
		// The handler is kept in a field, so the subscriber lives as long as the model. It must be
		// created before it is registered with the event bus.
		this.handler = new EventHandler();
		this.pallets = pallets;
		AnnotationProcessor.process(handler);
	}

	/**
	 * Erstellt ein neues Tabellenmodell über eine Liste von Teileinlieferungen.
	 * 
	 * @param deliveries
	 *            Teileinlieferungen
	 */
	protected DeliveryTreeTableModel(PartialDeliveryList deliveries) {
		super(deliveries);
		this.handler = new EventHandler();
		this.deliveries = deliveries;
		AnnotationProcessor.process(handler);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object getChild(Object parent, int index) {
		// Roots are matched by identity. Depending on the constructor, only one of pallets and
		// deliveries is non-null.
		if (parent == pallets) {
			return pallets.getDestination(index);
		} else if (parent == deliveries) {
			return deliveries.getDeliveryAt(index);
		} else if (parent instanceof ContainerGroup) {
			ContainerGroup pallet = (ContainerGroup) parent;
			return pallet.getUnit(index);
		} else if (parent instanceof PartialDelivery) {
			PartialDelivery delivery = (PartialDelivery) parent;
			// A delivery without a bundle list has no children, so every index yields null.
			return delivery.getBundleList() != null ? delivery.getBundleList().getDestination(index) : null;
		}
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getChildCount(Object parent) {
		if (parent == pallets) {
			return pallets.countDestinations();
		} else if (parent == deliveries) {
			// Delivery children are counted with getVisibleCount(), while getChild() indexes
			// through getDeliveryAt().
			return deliveries.getVisibleCount();
		} else if (parent instanceof ContainerGroup) {
			ContainerGroup pallet = (ContainerGroup) parent;
			return pallet.countUnits();
		} else if (parent instanceof PartialDelivery) {
			PartialDelivery delivery = (PartialDelivery) parent;
			return delivery.getBundleList() != null ? delivery.getBundleList().countDestinations() : 0;
		}

		return 0;
	}

	/**
	 * {@inheritDoc}
	 */
	public int getIndexOfChild(Object parent, Object child) {
		if (parent == pallets) {
			return pallets.indexOfDestination(child);
		} else if (parent == deliveries && child instanceof PartialDelivery) {
			// A delivery's position under the root comes from its own getIndex(), not from a
			// search of the list.
			return ((PartialDelivery) child).getIndex();
		} else if (parent instanceof ContainerGroup) {
			ContainerGroup pallet = (ContainerGroup) parent;
			return pallet.indexOfUnit(child);
		} else if (parent instanceof PartialDelivery) {
			PartialDelivery delivery = (PartialDelivery) parent;
			return delivery.getBundleList() != null ? delivery.getBundleList().indexOfDestination(child) : -1;
		}

		return -1;
	}

	/**
	 * Formatiert eine Information über den Stapelbarkeitsgrad.
	 * 
	 * @param stackability
	 *            Stapelbarkeitsgrad
	 * @return Text
	 */
	protected String stackableText(StackabilityType stackability) {
		// A null stackability throws NullPointerException here. Every value other than the two
		// named ones shows as empty text.
		switch (stackability) {
		case STAPELBAR:
			return "ja";
		case TEILWEISE_STAPELBAR:
			return "teilweise";
		default:
			return "";
		}
	}

	/**
	 * Liefert das Gewicht als formatierte Zeichenkette oder "k.A.", wenn
	 * nicht angegeben.
	 * 
	 * @param weight
	 *            Gewicht
	 * @return Text
	 */
	protected String formatWeight(Mass weight) {
		// weight must not be null. A weight without a value shows "k.A."; otherwise it is
		// formatted with no decimal places.
		if (weight.hasValue()) {
			return NumberFormatter.format(weight.kilograms().doubleValue(), 0);
		} else
			return "k.A.";
	}

	/**
	 * Liefert die Stückzahl als formatierte Zeichenkette oder "k.A.", wenn
	 * nicht angegeben.
	 * 
	 * @param count
	 *            Stückzahl
	 * @return Text
	 */
	protected String formatCount(Integer count) {
		// A null count means unknown and shows "k.A.", not 0.
		return count != null ? NumberFormatter.formatCount((long) count.intValue()) : "k.A.";
	}

	@Override
	public Class<?> getColumnClass(int column) {
		// Columns not listed here, including target and date, use the superclass column class.
		switch (column) {
		case grossColumn:
		case netColumn:
		case shipmentsColumn:
			return Object.class;
		case stackableColumn:
			return String.class;
		default:
			return super.getColumnClass(column);
		}
	}

	/**
	 * Ermittelt das Gesamtgewicht aller Paletten.
	 * 
	 * @param pallets
	 *            Paletten
	 * @return Gesamtgewicht
	 */
	protected Mass sumGrossOfPallets(DestinationList pallets) {
		// An empty list yields Weight.ZERO.
		Mass weight = Mass.ZERO;
		for (ContainerGroup pallet : pallets) {
			weight = weight.add(sumGrossOfPallet(pallet));
		}
		return weight;
	}

	/**
	 * Ermittelt das Nettogewicht aller Paletten.
	 * 
	 * @param pallets
	 *            Paletten
	 * @return Nettogewicht
	 */
	protected Mass sumNetOfPallets(DestinationList pallets) {
		Mass weight = Mass.ZERO;
		for (ContainerGroup pallet : pallets) {
			weight = weight.add(sumNetOfPallet(pallet));
		}
		return weight;
	}

	/**
	 * Ermittelt das Gesamtgewicht einer Palette.
	 * 
	 * @param pallet
	 *            Palette
	 * @return Gesamtgewicht
	 */
	protected Mass sumGrossOfPallet(ContainerGroup pallet) {
		Mass gross = Mass.ZERO;
		// Units whose gross weight is null are skipped rather than counted as zero.
		for (Consignment unit : pallet) {
			if (unit.getGrossWeight() != null) {
				gross = gross.add(unit.getGrossWeight());
			}
		}
		return gross;
	}

	/**
	 * Ermittelt das Nettogewicht einer Palette.
	 * 
	 * @param pallet
	 *            Palette
	 * @return Nettogewicht
	 */
	protected Mass sumNetOfPallet(ContainerGroup pallet) {
		Mass manageableWeight = Mass.ZERO;
		for (Consignment unit : pallet) {
			if (unit.getNetWeight() != null) {
				manageableWeight = manageableWeight.add(unit.getNetWeight());
			}
		}
		return manageableWeight;
	}

	/**
	 * Ermittelt die Summe der zu dieser Verpackungseinheit gehörenden Sendungen in
	 * der Palette.
	 * 
	 * @param pallet
	 *            Palette
	 * @return Mengensumme oder {@code null}, wenn eine Einheit unvollständig ist
	 */
	protected Integer countSendingsOfPallet(ContainerGroup pallet) {
		Integer sendings = 0;
		for (Consignment unit : pallet) {
			// One incomplete unit makes the whole pallet sum unknown, even if earlier units were
			// already added.
			if (!unit.isShipmentsStated()) {
				return null;
			}
			for (OrderShipment item : unit.getShipmentQuantities()) {
				sendings += item.getQuantity();
			}
		}
		return sendings;
	}

	/**
	 * Ermittelt die Summe der zu dieser Verpackungseinheit gehörenden Briefe in der
	 * Palette.
	 * 
	 * @param pallet
	 *            Palette
	 * @return Mengensumme oder {@code null}, wenn eine Einheit unvollständig ist
	 */
	protected Integer sumQuantityOfPallet(ContainerGroup pallet) {
		Integer letters = 0;
		for (Consignment unit : pallet) {
			if (!unit.isShipmentsStated()) {
				return null;
			}
			// Unboxes getCount() and adds with plain int arithmetic.
			letters += unit.getQuantity();
		}
		return letters;
	}

	/**
	 * Ermittelt die Summe der Stückzahlen aller Paletten.
	 * 
	 * @param pallets
	 *            Paletten
	 */
	protected Integer totalQuantityOfPallets(DestinationList pallets) {
		Integer letters = 0;
		for (ContainerGroup pallet : pallets) {
			final Integer pall = sumQuantityOfPallet(pallet);
			// An unknown pallet makes the total unknown. An empty list yields 0.
			if (pall == null) {
				return null;
			}
			letters += pall;
		}
		return letters;
	}

	/**
	 * Ermittelt das Gesamtgewicht aller Teileinlieferungen.
	 * 
	 * @param deliveries
	 *            Teileinlieferungen
	 * @return Gesamtgewicht
	 */
	protected Mass sumGrossOfDeliveries(PartialDeliveryList deliveries) {
		Mass weight = Mass.ZERO;
		for (Iterator iterator = deliveries.iterator(); iterator.hasNext();) {
			PartialDelivery delivery = (PartialDelivery) iterator.next();
			weight = weight.add(sumGrossOfDelivery(delivery));
		}
		return weight;
	}

	/**
	 * Ermittelt das Nettogewicht aller Teileinlieferungen.
	 * 
	 * @param deliveries
	 *            Teileinlieferungen
	 * @return Nettogewicht
	 */
	protected Mass sumNetOfDeliveries(PartialDeliveryList deliveries) {
		Mass weight = Mass.ZERO;
		for (Iterator iterator = deliveries.iterator(); iterator.hasNext();) {
			PartialDelivery delivery = (PartialDelivery) iterator.next();
			weight = weight.add(sumNetOfDelivery(delivery));
		}
		return weight;
	}

	/**
	 * Ermittelt das Gesamtgewicht einer Teileinlieferung.
	 * 
	 * @param delivery
	 *            Teileinlieferung
	 * @return Gesamtgewicht
	 */
	protected Mass sumGrossOfDelivery(PartialDelivery delivery) {
		Mass gross = Mass.ZERO;
		if (delivery.getBundleList() != null) {
			// Units whose gross weight is null are skipped, as in sumGrossOfPallet.
			for (ContainerGroup pallet : delivery.getBundleList()) {
				for (Consignment unit : pallet) {
					if (unit.getGrossWeight() != null) {
						gross = gross.add(unit.getGrossWeight());
					}
				}
			}
		}
		return gross;
	}

	/**
	 * Ermittelt das Nettogewicht einer Teileinlieferung.
	 * 
	 * @param delivery
	 *            Teileinlieferung
	 * @return Nettogewicht
	 */
	protected Mass sumNetOfDelivery(PartialDelivery delivery) {
		Mass net = Mass.ZERO;
		if (delivery.getBundleList() != null) {
			for (ContainerGroup pallet : delivery.getBundleList()) {
				for (Consignment unit : pallet) {
					if (unit.getNetWeight() != null) {
						net = net.add(unit.getNetWeight());
					}
				}
			}
		}
		return net;
	}

	/**
	 * Ermittelt die Summe der Stückzahlen aller Teileinlieferungen.
	 * 
	 * @param deliveries
	 *            Teileinlieferungen
	 */
	protected Integer totalQuantityOfDeliveries(PartialDeliveryList deliveries) {
		Integer letters = 0;
		for (Iterator iterator = deliveries.iterator(); iterator.hasNext();) {
			PartialDelivery delivery = (PartialDelivery) iterator.next();
			Integer del = totalQuantityOfDelivery(delivery);
			if (del == null) {
				return null;
			}
			letters += del;
		}
		return letters;
	}

	/**
	 * Ermittelt die Summe der Stückzahlen aller Paletten einer Teileinlieferung.
	 * 
	 * @param delivery
	 *            Teileinlieferung
	 */
	protected Integer totalQuantityOfDelivery(PartialDelivery delivery) {
		Integer letters = 0;
		// A delivery without a bundle list counts as 0, not as unknown.
		if (delivery.getBundleList() != null) {
			for (ContainerGroup pallet : delivery.getBundleList()) {
				final Integer pall = sumQuantityOfPallet(pallet);
				if (pall == null) {
					return null;
				} else
					letters += pall;
			}
		}
		return letters;
	}

	/**
	 * Pickup orders use the pickup date and EINLIEFERUNG uses the drop-off date. Any other
	 * franking yields null.
	 */
	protected Date deliveryDate(PartialDelivery delivery) {
		final PostOrder order = delivery.getDelivery();
		final TransitDirection franking = delivery.getDelivery().getHandover();
		if (franking.isPickup()) {
			return order.getPickupDate();
		} else if (franking.equals(TransitDirection.EINLIEFERUNG)) {
			return order.getEffectiveDate();
		}
		return null;
	}

	@Override
	public String getColumnName(int column) {
		switch (column) {
		case targetColumn:
			// HTML lets header text break across two lines.
			return "<html><body><center> Ziel <br>Paletten-ID</center></body></html>";
		case dateColumn:
			return "<html><body><center>Übergabe-<br>datum</center></body></html>";
		case grossColumn:
			return "<html><body><center>Brutto [kg]</center></body></html>";
		case netColumn:
			return "<html><body><center>Netto [kg]</center></body></html>";
		case shipmentsColumn:
			return "<html><body><center>Sendungen</center></body></html>";
		case stackableColumn:
			return "<html><body><center>stapelbar<br> </center></body></html>";
		default:
			// Columns outside 0 to 5 have no header.
			return null;
		}
	}

	/**
	 * Ermittelt den Pfad von der Wurzel bis zum angegebenen Knoten.
	 */
	private Object[] pathTo(Object node) {
		// Delivery mode walks every delivery, pallet and unit, comparing by identity. The result
		// is null when nothing matches.
		if (pallets == null) {
			for (Iterator iterator = deliveries.iterator(); iterator.hasNext();) {
				PartialDelivery delivery = (PartialDelivery) iterator.next();
				// A bundle list is not a tree node of its own, so its path ends at the delivery
				// that owns it. Events about a bundle list are therefore reported against that
				// delivery.
				if (delivery == node || delivery.getBundleList() == node) {
					return new Object[] { deliveries, delivery };
				}

				if (delivery.getBundleList() != null) {
					for (ContainerGroup pallet : delivery.getBundleList()) {
						if (pallet == node) {
							return new Object[] { deliveries, delivery, pallet };
						}

						for (Consignment unit : pallet) {
							if (unit == node) {
								return new Object[] { deliveries, delivery, pallet, unit };
							}
						}
					}
				}
			}
		} else {
			if (pallets == node) {
				return new Object[] { pallets };
			} else if (node instanceof ContainerGroup && pallets.indexOfDestination(node) >= 0) {
				// A ContainerGroup held in pallets is a direct child of pallets. The result is
				// the path {pallets, node}.
				return new Object[] { pallets, node };
			} else if (node instanceof Consignment) {
				for (ContainerGroup pallet : pallets) {
					for (Consignment unit : pallet) {
						if (unit == node) {
							return new Object[] { pallets, pallet, unit };
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Ereignisbehandlung f\u00fcr das Tabellenmodell.
	 * 
	 */
	public class EventHandler {
		private EventHandler() {
		}

		@EventSubscriber
		public void onPropertyChange(PropertyChangeEvent event) {
			// root is the superclass field. Events arriving without a root are ignored.
			if (root == null) {
				return;
			}
			if ("gebindeziel".equals(event.getPropertyName()) && event.getSource() instanceof ContainerGroup) {
				final ContainerGroup pallet = (ContainerGroup) event.getSource();
				final ZipArea oldDestination = (ZipArea) event.getOldValue();
				// A null path means the pallet is not in this model. Events are shared across
				// models, so this is an expected case.
				Object[] nodePath = pathTo(pallet);
				if (nodePath == null) {
					return;
				}
				final DestinationList pallets;
				// The parent of a pallet is a delivery, whose bundle list holds the pallet, in
				// delivery mode. In pallet mode it is the pallets list itself.
				if (nodePath[nodePath.length - 2] instanceof PartialDelivery)
					pallets = ((PartialDelivery) nodePath[nodePath.length - 2]).getBundleList();
				else
					pallets = (DestinationList) nodePath[nodePath.length - 2];

				// Counts the leading entries whose target compares at or below the old
				// destination. It then steps back one and clamps at zero to get the index reported
				// as removed.
				int index = 0;
				while (index < pallets.countDestinations()
						&& pallets.getDestination(index).getTarget().compareTo(oldDestination) <= 0) {
					index++;
				}

				index = Math.max(index - 1, 0);
				// A target change is reported as a removal followed by an addition at the pallet's
				// current index. The view handles it as a move.
				modelSupport.fireChildRemoved(new TreePath(pathTo(pallets)), index, pallet);
				modelSupport.fireChildAdded(new TreePath(pathTo(pallets)), pallets.indexOfDestination(pallet),
						pallet);
			} else if ("teileinlieferungGeloescht".equals(event.getPropertyName())
					&& event.getSource() instanceof PartialDeliveryList) {
				if (event.getOldValue() instanceof PartialDelivery) {
					final PartialDelivery mailing = (PartialDelivery) event.getOldValue();
					final Object[] nodePath = { deliveries };
					// The index is read from the deleted delivery's getIndex() as it stands when
					// the event arrives.
					final int addedIndex = mailing.getIndex();
					modelSupport.fireChildRemoved(new TreePath(nodePath), addedIndex, mailing);
				}
			} else if ("neueTeileinlieferung".equals(event.getPropertyName())
					&& event.getSource() instanceof PartialDeliveryList) {
				if (event.getNewValue() instanceof PartialDelivery) {
					final PartialDelivery mailing = (PartialDelivery) event.getNewValue();
					final Object[] nodePath = { deliveries };
					final int addedIndex = mailing.getIndex();
					modelSupport.fireChildAdded(new TreePath(nodePath), addedIndex, mailing);
				}
			}
		}

		/**
		 * Überwacht das Hinzufügen und Entfernen von Paletten/Fächern.
		 * 
		 * @param ref
		 *            Benachrichtigung über das Hinzufügen/Entfernen
		 */
		@EventSubscriber
		public void onPalletChange(DestinationList.OwnedRef ref) {
			if (root == null) {
				return;
			}
			if (ref instanceof DestinationList.Added) {
				final DestinationList.Added added = (DestinationList.Added) ref;
				final DestinationList destinations = added.getOwner();
				final int insertIndex = added.getIndex();
				final ContainerGroup group = added.getDestination();
				// pathTo is given the list itself, so in delivery mode the parent path ends at the
				// owning delivery.
				final Object[] nodePath = pathTo(destinations);
				if (nodePath != null) {
					modelSupport.fireChildAdded(new TreePath(nodePath), insertIndex, group);
				}
			} else if (ref instanceof DestinationList.Removed) {
				final DestinationList.Removed removed = (DestinationList.Removed) ref;
				final Object[] nodePath = pathTo(removed.getOwner());
				// Removals from lists outside this model are dropped.
				if (nodePath != null) {
					modelSupport.fireChildRemoved(new TreePath(nodePath), removed.getIndex(), removed.getDestination());
				}
			} else if (ref instanceof DestinationList.Merged) {
				final DestinationList.Merged merged = (DestinationList.Merged) ref;
				// The surviving group is refreshed first, then the absorbed group is removed from
				// its list at the reported index.
				modelSupport.fireTreeStructureChanged(new TreePath(pathTo(merged.getDestination())));
				modelSupport.fireChildRemoved(new TreePath(pathTo(merged.getOwner())), merged.getOtherIndex(),
						merged.getOther());
			}
		}

		@EventSubscriber
		public void onUnitChange(ContainerGroup.ContainerEvent event) {
			if (root == null) {
				return;
			}
			if (event instanceof ContainerGroup.ItemAdded) {
				ContainerGroup.ItemAdded added = (ContainerGroup.ItemAdded) event;
				// The parent path is looked up from the group, so units are reported under their
				// pallet.
				final Object[] addedPath = pathTo(added.getContainer());
				if (addedPath != null) {
					modelSupport.fireChildAdded(new TreePath(addedPath), added.getIndex(), added.getUnit());
				}
			} else if (event instanceof ContainerGroup.ItemRemoved) {
				ContainerGroup.ItemRemoved removed = (ContainerGroup.ItemRemoved) event;
				final Object[] removedPath = pathTo(removed.getContainer());
				if (removedPath != null) {
					modelSupport.fireChildRemoved(new TreePath(removedPath), removed.getIndex(), removed.getUnit());
				}
			}
		}
	}
}
