package de.syrezo.franking.fee;

import de.syrezo.rubens.binding.EventBus;
import de.syrezo.rubens.binding.BeanListener;
import de.syrezo.rubens.observable.ObservableBean;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.Persistable;
import de.syrezo.rubens.xml.PersistenceException;
import de.syrezo.rubens.xml.ValueReader;
import de.syrezo.rubens.project.PostOrder;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Collection of the partial deliveries. While partial delivery is not
 * active, only the first partial delivery is visible.
 */
public class PartialDeliveryList extends ObservableBean implements Persistable, Collection<PartialDelivery>
{
  /**
   * size, iterator and clear honour the active flag. contains, toArray, getDeliveries and remove
   * always work on the full list.
   */
  private static final int TYPE_ID = 1;

  /** Key für die Aktiv-Eigenschaft der Teileinlieferungen. */
  public static final String ACTIVE = "teileinlieferung_aktiv";
  /** Property für die Sendungsgesamtzahl-Eigenschaft der Teileinlieferungen. */
  public static final String TOTAL_SHIPMENTS = "sendungenGesamt";

  /** The partial deliveries. */
  private List<PartialDelivery> partialDeliveries;

  /** Partial deliveries that have been deleted. */
  private List<PartialDelivery> deletedPartials = new ArrayList<PartialDelivery>();

  /** Property for a newly added partial delivery. */
  public static final String NEW_PARTIAL_DELIVERY = "neueTeileinlieferung";

  /** Property for a deleted partial delivery. */
  public static final String PARTIAL_DELIVERY_DELETED = "teileinlieferungGeloescht";

  private int shipmentCount;
  private boolean active;
  /** How the total is to be spread over the part deliveries; null while not stated. */
  private DistributionMode distributionMode;

  /**
   * How the shipment total is spread over the part deliveries: freely, or strictly, so that every
   * shipment of the total must be given to a part delivery.
   */
  public enum DistributionMode
  {
    FREI, STRIKT;

    public boolean isStrict()
    {
      return this == STRIKT;
    }
  }

  /**
   * A single final instance, so the very same listener can be removed from the old bus when the
   * bus changes.
   */
  private final DeliveryDateListener deliveryDateListener = new DeliveryDateListener();

  /**
   * Instantiates a partial delivery list with one partial delivery.
   */
  public PartialDeliveryList()
  {
    super();

    // The list starts with one delivery marked as last. remove never drops below one element,
    // which iterator() and getLastDelivery rely on.
    this.partialDeliveries = new ArrayList<PartialDelivery>();

    PartialDelivery firstPartialDelivery = new PartialDelivery();
    firstPartialDelivery.setLastPartial(true);

    addDelivery(firstPartialDelivery);
  }

  /**
   * Gets the "isActive" flag.
   * @return True if the partial delivery split is active.
   */
  public boolean isActive()
  {
    return active;
  }

  /**
   * Sets the "isActive" flag.
   * @param active New value.
   */
  public void setActive(boolean active)
  {
    boolean oldActive = this.active;
    this.active = active;
    firePropertyChange(ACTIVE, Boolean.valueOf(oldActive), Boolean.valueOf(active));

    // Only on a switch from inactive to active: every delivery gets a new postInfo and loses its
    // order number.
    if (!oldActive && active)
    {
      for (Iterator it = partialDeliveries.iterator(); it.hasNext();)
      {
        PartialDelivery w = (PartialDelivery) it.next();
        w.initPostInfo();
        w.setOrderNumber(null);
      }
    }

    // Runs on every call. It marks the last element as last partial but never clears that flag on
    // the others.
    resortAndReindex();
  }

  /**
   * Aktualisiert die Indexes der einzelnen Teileinlieferungen.
   */
  private void reindex()
  {
    // Afterwards each delivery's index equals its current position in the full list.
    for (int i = partialDeliveries.size() - 1; i >= 0; i--)
    {
      PartialDelivery w = partialDeliveries.get(i);
      w.setIndex(i);
    }
  }

  /**
   * Fügt der Liste der Teileinlieferungen eine neue Teileinlieferung hinzu.
   *
   * @param s hinzuzufügende Teileinlieferung
   * @return immer true
   */
  public boolean addDelivery(PartialDelivery s)
  {
    partialDeliveries.add(s);

    // Sorting before reindexing keeps the indexes in date order. The new element can end up
    // anywhere, not only at the end.
    Collections.sort(partialDeliveries);
    reindex();

    s.setEventBus(getEventBus());
    firePropertyChange(NEW_PARTIAL_DELIVERY, null, s);
    return true;
  }

  /*
   * (non-Javadoc)
   * @see java.util.Collection#remove(java.lang.Object)
   */
  @Override
  public boolean remove(Object o)
  {
    // Counts the full list, not the visible one, so the only remaining delivery can never be
    // removed.
    if (partialDeliveries.size() < 2)
    {
      return false;
    }

    if (partialDeliveries.remove(o))
    {
      reindex();
      if (o instanceof PartialDelivery)
      {
        ((PartialDelivery)o).setEventBus(null);
        // Detached from the bus. It is remembered in deletedPartials only when its postInfo is
        // registered.
        if (((PartialDelivery)o).getPostInfo().isRegistered())
        {
          deletedPartials.add((PartialDelivery)o);
        }
      }
      firePropertyChange(PARTIAL_DELIVERY_DELETED, o, null);
      return true;
    }
    return false;
  }

  /*
   * (non-Javadoc)
   * @see java.util.Collection#clear()
   */
  @Override
  public void clear()
  {
    // Removes position 1 until one delivery is visible. While inactive the visible count is
    // already 1, so nothing is removed.
    while (this.getVisibleCount() > 1)
    {
      remove(getDeliveryAt(1));
    }
  }

  /**
   * Ermittelt die sichtbare Teileinlieferungsanzahl.
   *
   * @return Anzahl der sichtbaren Teileinlieferungen
   */
  public int getVisibleCount()
  {
    return this.active ? partialDeliveries.size() : 1;
  }

  /**
   * Liefert die Teileinlieferung an der angegebenen Position.
   *
   * @param i Index
   * @return Teileinlieferung oder null bei ungültigem Index
   */
  public PartialDelivery getDeliveryAt(int i)
  {
    if (i < 0 || i >= partialDeliveries.size())
    {
      return null;
    }
    return partialDeliveries.get(i);
  }

  public PartialDelivery get(int i)
  {
    return getDeliveryAt(i);
  }

  /**
   * Whether any part delivery is not yet settled with the order management.
   */
  public boolean isUnsettled()
  {
    for (PartialDelivery each : partialDeliveries)
    {
      if (each.isUnsettled())
      {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setEventBus(EventBus eventBus)
  {
    if (getEventBus() != null)
    {
      // The listener is moved from the old bus to the new one, so it is registered at most once.
      getEventBus().removeListener(PropertyChangeEvent.class, deliveryDateListener);
    }

    super.setEventBus(eventBus);

    for (int i = 0; i < partialDeliveries.size(); i++)
    {
      partialDeliveries.get(i).setEventBus(eventBus);
    }

    if (getEventBus() != null)
    {
      getEventBus().addListener(PropertyChangeEvent.class, deliveryDateListener);
    }
  }

  /*
   * (non-Javadoc)
   * @see java.util.Collection#iterator()
   */
  @Override
  public Iterator<PartialDelivery> iterator()
  {
    // While inactive, iteration yields only the first delivery.
    return active ? partialDeliveries.iterator() : Collections.singleton(partialDeliveries.get(0)).iterator();
  }

  /**
   * Returns the list of partial deliveries. The list should only be used
   * for iterating; any attempt to modify the list will result in an
   * error.
   * @return The list of partial deliveries.
   */
  public List<PartialDelivery> getDeliveries()
  {
    return Collections.unmodifiableList(partialDeliveries);
  }

  @Override
  public Adjustable readFrom(ValueReader reader) throws PersistenceException
  {
    active = reader.read(Boolean.valueOf(active), "teileinlieferung");
    // Only stored and reported; nothing in this class derives it.
    shipmentCount = reader.read(Integer.valueOf(shipmentCount), "sendungen-gesamt");
    distributionMode = reader.read(distributionMode, "verteilung", DistributionMode.class);
    partialDeliveries = reader.read(partialDeliveries, "teileinlieferungen", PartialDelivery.class);
    deletedPartials = reader.read(deletedPartials, "deleted-partial-postings", PartialDelivery.class);

    return this;
  }

  /**
   * Returns the total number of shipments.
   * @return Number of shipments.
   */
  public int getShipmentCount()
  {
    return shipmentCount;
  }

  /**
   * Sets the total number of shipments.
   * @param sendungenGesamt new value
   */
  public void setShipmentCount(int sendungenGesamt)
  {
    int oldShipmentCount = this.shipmentCount;
    this.shipmentCount = sendungenGesamt;
    firePropertyChange(TOTAL_SHIPMENTS, Integer.valueOf(oldShipmentCount), Integer.valueOf(sendungenGesamt));
  }

  public DistributionMode getDistributionMode()
  {
    return distributionMode;
  }

  public void setDistributionMode(DistributionMode distributionMode)
  {
    this.distributionMode = distributionMode;
  }

  public void setTotalQuantity(int sendungenGesamt)
  {
    setShipmentCount(sendungenGesamt);
  }

  /**
   * Whether the list holds at least one part delivery.
   */
  public boolean hasEntries()
  {
    return !partialDeliveries.isEmpty();
  }

  /**
   * The number of part deliveries held, the embedded one included.
   */
  public int getPartCount()
  {
    return partialDeliveries.size();
  }

  /**
   * Get the type identifier.
   * @return Type identifier.
   */
  @Override
  public int getTypeId()
  {
    return TYPE_ID;
  }

  /**
   * Returns the last partial delivery.
   * @return The last partial delivery.
   */
  public PartialDelivery getLastDelivery()
  {
    return partialDeliveries.get(partialDeliveries.size() - 1);
  }

  /**
   * Removes a partial delivery from the list of previously deleted ones.
   * @param delivery Teileinlieferung.
   */
  public void removeDeletedDelivery(PartialDelivery delivery)
  {
    deletedPartials.remove(delivery);
  }

  /**
   * Returns the list of deleted partials. The list should only be used
   * for iterating; any attempt to modify the list will result in an
   * error.
   * @return The list of deleted partial deliveries.
   */
  public List<PartialDelivery> getDeletedDeliveries()
  {
    return Collections.unmodifiableList(deletedPartials);
  }

  /*
   * (non-Javadoc)
   * @see java.util.Collection#addAll(java.util.Collection)
   */
  @Override
  public boolean addAll(Collection c)
  {
    boolean modified = false;
    for (Iterator i = c.iterator(); i.hasNext();)
    {
      modified |= addDelivery((PartialDelivery)i.next());
    }
    return modified;
  }

  /*
   * (non-Javadoc)
   * @see java.util.Collection#contains(java.lang.Object)
   */
  @Override
  public boolean contains(Object o)
  {
    return partialDeliveries.contains(o);
  }

  /*
    * (non-Javadoc)
    * @see java.util.Collection#containsAll(java.util.Collection)
    */
  @Override
  public boolean containsAll(Collection c)
  {
    return partialDeliveries.containsAll(c);
  }

  /*
   * (non-Javadoc)
   * @see java.util.Collection#isEmpty()
   */
  @Override
  public boolean isEmpty()
  {
    return size() == 0;
  }

  /*
   * (non-Javadoc)
   * @see java.util.Collection#removeAll(java.util.Collection)
   */
  @Override
  public boolean removeAll(Collection c)
  {
    boolean modified = false;
    for (Iterator i = c.iterator(); i.hasNext();)
    {
      modified |= this.remove(i.next());
    }
    return modified;
  }

  /*
   * (non-Javadoc)
   * @see java.util.Collection#retainAll(java.util.Collection)
   */
  @Override
  public boolean retainAll(Collection c)
  {
    boolean modified = false;
    // Walks backwards so removals do not shift positions still to be visited. remove still refuses
    // to drop the last delivery.
    for (int i = partialDeliveries.size() - 1; i >= 0; i--)
    {
      PartialDelivery w = partialDeliveries.get(i);
      if (!c.contains(w))
      {
        modified |= this.remove(w);
      }
    }
    return modified;
  }

  /*
   * (non-Javadoc)
   * @see java.util.Collection#size()
   */
  @Override
  public int size()
  {
    // Reports the visible count, so it is 1 while inactive, and isEmpty is never true.
    return getVisibleCount();
  }

  /*
   * (non-Javadoc)
   * @see java.util.Collection#toArray()
   */
  @Override
  public Object[] toArray()
  {
    // Both toArray variants return every delivery, even while inactive, unlike size and iterator.
    return partialDeliveries.toArray();
  }

  /*
   * (non-Javadoc)
   * @see java.util.Collection#toArray(java.lang.Object[])
   */
  @Override
  public Object[] toArray(Object[] a)
  {
    return partialDeliveries.toArray(a);
  }

  /**
   * Resortiert die Liste der Teileinlieferungen und markiert die letzte.
   */
  private void resortAndReindex()
  {
    Collections.sort(partialDeliveries);
    reindex();

    // Marks only the new last element; an earlier last element keeps its flag.
    if (partialDeliveries.size() > 0)
    {
      partialDeliveries.get(partialDeliveries.size() - 1).setLastPartial(true);
    }
  }

  /**
   * Prüft, ob eine Teileinlieferungsliste eine letzte Teileinlieferung enthält.
   *
   * @return boolean true, falls die Liste eine letzte Teileinlieferung enthält, ansonsten false
   */
  public boolean hasLastPartial()
  {
    for (Iterator i = partialDeliveries.iterator(); i.hasNext();)
    {
      PartialDelivery w = (PartialDelivery)i.next();

      if (w.isLastPartial())
      {
        return true;
      }
    }
    return false;
  }

  /*
   * (non-Javadoc)
   * @see java.util.Collection#add(java.lang.Object)
   */
  @Override
  public boolean add(PartialDelivery o)
  {
    return addDelivery(o);
  }

  /**
   * Listener auf Abholdatum- bzw. Einlieferdatum-Eigenschaftswechsel,
   * sodass ggf. alles neu sortiert werden muss.
   */
  private class DeliveryDateListener implements BeanListener<PropertyChangeEvent>
  {
    @Override
    public void onChange(PropertyChangeEvent message)
    {
      // Reacts only to date changes fired by an Order on the shared bus.
      if (("einlieferDatum".equals(message.getPropertyName()) ||
        "abholDatum".equals(message.getPropertyName())) &&
          message.getSource() instanceof PostOrder)
      {
        if (isActive()) // Nur bei aktiver Teileinlieferung neu sortieren.
        {
          resortAndReindex();
        }
      }
    }
  }
}
