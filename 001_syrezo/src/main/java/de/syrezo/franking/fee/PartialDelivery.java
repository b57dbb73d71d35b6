package de.syrezo.franking.fee;

import de.syrezo.am.client.OrderReference;
import de.syrezo.quantity.Mass;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.binding.EventBus;
import de.syrezo.rubens.observable.ObservableBean;
import de.syrezo.rubens.clone.Copyable;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.Persistable;
import de.syrezo.rubens.xml.PersistenceException;
import de.syrezo.rubens.xml.ValueReader;
import de.syrezo.rubens.project.ContainerGroup;
import de.syrezo.rubens.project.DestinationList;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.SortingType;
import de.syrezo.rubens.project.Placeholder;
import de.syrezo.rubens.project.StackabilityType;
import de.syrezo.rubens.project.ordersync.ProjectElement;

import java.text.MessageFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

/**
 * Teileinlieferung.
 */
public class PartialDelivery extends ObservableBean implements Copyable<PartialDelivery>, Persistable, Comparable
{
  /** Property to listen for a changing name. */
  public static final String NAME = "name";
  /** Property to listen for a changing display name. */
  public static final String DISPLAY_NAME = "displayName";
  /** Property to listen for a changing index. */
  public static final String INDEX = "index";
  /** Property to listen for a changing target. */
  public static final String TARGET = "ziel";
  /** Property to listen for a change in the bundle list. */
  public static final String BUNDLE_LIST = "gebindeliste";
  /** Property to listen for a changing last partial delivery flag. */
  public static final String LAST_PARTIAL = "letzteTeileinlieferung";

  /**
   * Marks a delivery that has no list position yet; getDisplayName then leaves out the bracketed
   * number.
   */
  private static final int NO_INDEX = -1;
  private static final int TYPE_ID = 2;

  private String name;
  private String target;

  private PostOrder delivery;
  private DestinationList bundleList;
  private Franking franking;

  private OrderReference orderNumber;
  private boolean lastPartial;
  private ProjectElement postInfo;
  private int index = NO_INDEX;
  /**
   * Each new instance gets a fresh random id; readFrom replaces it with the stored one, and
   * copyFrom leaves it alone, so a copy keeps its own id.
   */
  private String uuid = UUID.randomUUID().toString();

  /**
   * Default constructor.
   */
  public PartialDelivery()
  {
    super();
    // Delivery and franking are never null after construction; setEventBus and copyFrom depend on
    // that. The bundle list starts as null.
    this.delivery = new PostOrder();
    this.franking = new Franking();
    initPostInfo();
  }

  /**
   * Constructs a new partial delivery as a copy of an existing one.
   */
  public PartialDelivery(PartialDelivery partialDelivery)
  {
    // Runs the default constructor first so delivery and franking exist before copyFrom copies
    // into them.
    this();
    copyFrom(partialDelivery);
  }

  @Override
  public void setEventBus(EventBus eventBus)
  {
    super.setEventBus(eventBus);
    this.delivery.setEventBus(eventBus);
    this.franking.setEventBus(eventBus);
    // The bundle list may not exist yet. getOrCreateBundleList attaches the current bus when it
    // creates one later.
    if (this.bundleList != null)
    {
      this.bundleList.setEventBus(eventBus);
    }
  }

  public OrderReference getOrderNumber()
  {
    return orderNumber;
  }

  public void setOrderNumber(OrderReference orderNumber)
  {
    this.orderNumber = orderNumber;
  }

  /**
   * Gets the name of the partial delivery.
   * Used as the base name for the display name.
   * @return The name of the partial delivery.
   */
  public String getName()
  {
    return name;
  }

  /**
   * Gets the formatted name of the partial delivery for the UI.
   * @return The display name of the partial delivery.
   */
  public String getDisplayName()
  {
    // Example: name "Nord", index 2 and last partial set give "Nord [3] (S)". An empty name at
    // index 0 gives "Teileinlieferung [1]".
    String result = name;
    if (StringUtils.isEmpty(result))
    {
      result = "Teileinlieferung";
    }
    if (index != NO_INDEX)
    {
      result = MessageFormat.format("{0} [{1}]", result, Integer.valueOf(index + 1));
    }
    if (lastPartial)
    {
      result = result + " (S)";
    }
    return result;
  }

  /**
   * Sets the name of the partial delivery. Also changes the display name.
   * @param name New name.
   */
  public void setName(String name)
  {
    // The old display name is taken before the field changes, so the DISPLAY_NAME event carries
    // both the old and the new text.
    String oldDisplayName = getDisplayName();
    String oldName = this.name;
    this.name = name;
    firePropertyChange(NAME, oldName, name);
    firePropertyChange(DISPLAY_NAME, oldDisplayName, getDisplayName());
  }

  /**
   * Checks whether this partial delivery is marked as the last in a series.
   * @return True if this is the last part of a partial delivery series.
   */
  public boolean isLastPartial()
  {
    return lastPartial;
  }

  /**
   * Marks this partial delivery as the last in a series.
   * @param lastPartial New value.
   */
  public void setLastPartial(boolean lastPartial)
  {
    boolean oldLastPartial = this.lastPartial;
    this.lastPartial = lastPartial;
    firePropertyChange(LAST_PARTIAL, Boolean.valueOf(oldLastPartial), Boolean.valueOf(lastPartial));
  }

  /**
   * Gets the index of this delivery.
   * @return Index (>= 0) or the value -1 if no index is set.
   */
  public int getIndex()
  {
    return index;
  }

  /**
   * Sets the index of the delivery. This method is intended to be
   * called only by the {@link PartialDeliveryList}.
   * @param in New index. An invalid index is not filtered out.
   */
  void setIndex(int in)
  {
    // Same ordering as in setName. The display name depends on the index, so it is captured first.
    String oldDisplayName = getDisplayName();
    int oldIndex = index;
    this.index = in;
    firePropertyChange(INDEX, Integer.valueOf(oldIndex), Integer.valueOf(in));
    firePropertyChange(DISPLAY_NAME, oldDisplayName, getDisplayName());
  }

  /**
   * Gets the posting info for this partial delivery.
   * @return The posting info object.
   */
  public ProjectElement getPostInfo()
  {
    return postInfo;
  }

  /**
   * Checks whether the status of the posting info is neither SOLL nor IST.
   * @return True, if the status is not set to SOLL or IST.
   */
  public boolean isUnsettled()
  {
    // Every status other than SOLL and IST counts as unsettled. Both postInfo and its status must
    // be non-null here.
    switch (postInfo.getState())
    {
      case SOLL:
      case IST:
        return false;
    }
    return true;
  }

  @Override
  public int getTypeId()
  {
    return TYPE_ID;
  }

  @Override
  public Adjustable readFrom(ValueReader reader) throws PersistenceException
  {
    // Each call passes in the current value and assigns back the result. The string keys are the
    // stored names, so changing one stops existing data from being found under it.
    name = reader.read(name, "bezeichnung");
    index = reader.read(Integer.valueOf(index), "index");
    target = reader.read(target, "ziel");
    delivery = reader.read(delivery, "einlieferung", de.syrezo.rubens.project.PostOrder.class);
    franking = reader.read(franking, "freimachung", Franking.class);
    bundleList = reader.read(bundleList, "gebinde-liste", DestinationList.class);
    orderNumber = reader.read(orderNumber, "auftragsnummer", OrderReference.class);

    // Only while reading: every container group gets this delivery through setShipmentType. A
    // write pass leaves the groups untouched.
    if (bundleList != null && reader.isReading())
    {
      for (Iterator<ContainerGroup> i = bundleList.iterator(); i.hasNext(); )
      {
        ContainerGroup b = i.next();
        b.setShipmentType(this);
      }
    }

    lastPartial = reader.read(Boolean.valueOf(lastPartial), "letzte-teileinlieferung");
    this.postInfo = reader.read(this.postInfo, "am-info", ProjectElement.class);
    this.uuid = reader.read(uuid, "uuid");

    return this;
  }

  /**
   * Copies the content of another partial delivery into this partial
   * delivery.
   * @param partialDelivery Source.
   */
  public void copyFrom(PartialDelivery partialDelivery)
  {
    setName(partialDelivery.getName());
    setIndex(partialDelivery.getIndex());
    setLastPartial(partialDelivery.isLastPartial());
    setOrderNumber(partialDelivery.getOrderNumber());

    // Franking and delivery are filled in place, not replaced, so the objects and their event-bus
    // wiring stay the same.
    this.franking.copyFrom(partialDelivery.getFranking());
    this.delivery.copyFrom(partialDelivery.getDelivery());

    // The source's getTarget recomputes its target from its bundle list when that list exists.
    setTarget(partialDelivery.getTarget());

    if (partialDelivery.getBundleList() != null)
    {
      if (this.bundleList == null)
      {
        // Creating the list through this method attaches the event bus and fires BUNDLE_LIST
        // before the list is filled.
        getOrCreateBundleList();
      }
      this.bundleList.copyFrom(partialDelivery.getBundleList());
    }
    else if (bundleList != null)
    {
      // Cleared silently; no BUNDLE_LIST event is fired here.
      bundleList = null;
    }

    // Das Post-Info-Objekt wird mit der Quelle geteilt, nicht kopiert.
    this.postInfo = partialDelivery.getPostInfo();
  }

  /**
   * Gibt eine für Menschen lesbare Form dieses Objekts zurück.
   *
   * @return lesbare Form dieses Teileinlieferungs-Objekts
   */
  @Override
  public String toString()
  {
    return getDisplayName();
  }

  /**
   * Gets the target name for this partial shipment.
   * @return Target name.
   */
  public String getTarget()
  {
    // While a bundle list exists, the target is always derived from it and cached in the field.
    // This overrides any value given to setTarget and fires no TARGET event.
    if (this.bundleList != null)
    {
      this.target = joinTargetNames();
    }
    return target;
  }

  /**
   * Sets the target name for this partial shipping.
   * @param target New target name.
   */
  public void setTarget(String target)
  {
    String oldTarget = this.target;
    this.target = target;
    firePropertyChange(TARGET, oldTarget, target);
  }

  /**
   * Merges all target addresses of the bundle list into one text,
   * skipping placeholder targets.
   * @return The combined target addresses.
   */
  private String joinTargetNames()
  {
    // Example: targets A, NONE and B give "A, B". An empty list, or one holding only placeholders,
    // gives "". Only the trailing ", " is cut off.
    StringBuilder sb = new StringBuilder("");
    if (this.bundleList != null)
    {
      for (Iterator<ContainerGroup> it = this.bundleList.iterator(); it.hasNext(); )
      {
        ContainerGroup cg = it.next();
        if (Placeholder.NONE.equals(cg.getTarget()))
        {
          continue;
        }
        sb.append(cg.getTarget().getName());
        sb.append(", ");
      }
      int x = sb.length();
      if (x > 2)
      {
        sb.delete(x - 2, x);
      }
    }
    return sb.toString();
  }

  /**
   * Get the delivery.
   *
   * @return Returns the delivery.
   */
  public de.syrezo.rubens.project.PostOrder getDelivery()
  {
    return this.delivery;
  }

  /** The delivery under the names its callers know it by. */
  public PostOrder getOrder()
  {
    return this.delivery;
  }

  public PostOrder getOrderInfo()
  {
    return this.delivery;
  }

  public PostOrder getDetails()
  {
    return this.delivery;
  }

  /** The post order, which holds the delivery's handover places. */
  public PostOrder getHandoverPoints()
  {
    return this.delivery;
  }

  /**
   * Gets the franking for this partial delivery.
   * @return The franking object.
   */
  public Franking getFranking()
  {
    return this.franking;
  }

  /**
   * Get the bundle list. Creates an empty bundle list if it is not
   * yet initialized.
   *
   * @return Returns the bundle list.
   */
  public DestinationList getOrCreateBundleList()
  {
    if (this.bundleList == null)
    {
      this.bundleList = new DestinationList();
      this.bundleList.setEventBus(getEventBus());
      firePropertyChange(BUNDLE_LIST, null, this.bundleList);
    }
    return this.bundleList;
  }

  public DestinationList getContainerGroups()
  {
    return getBundleList();
  }

  /**
   * Gets the bundle list if it exists, otherwise NULL is returned.
   * @return The bundle list or NULL.
   */
  public DestinationList getBundleList()
  {
    return this.bundleList;
  }

  /**
   * Resets (NULL'ifies) the bundle list, if it is present.
   */
  public void clearBundleList()
  {
    this.bundleList = null;
  }

  /**
   * Prüft die Gleichheit zweier Teileinlieferungen.
   *
   * @param w1 Referenz auf die 1. Teileinlieferung
   * @param w2 Referenz auf die 2. Teileinlieferung
   * @return boolean true, falls beide Teileinlieferungen gleich sind oder falls beide NULL sind
   */
  public static boolean isSamePartialDelivery(PartialDelivery w1, PartialDelivery w2)
  {
    // Only delivery, name and order number are compared. Index, target, franking, bundle list,
    // last-partial flag and postInfo are ignored.
    if ((w1 == w2)) { return true; }
    if ((w1 == null) || (w2 == null)) { return false; }

    if (!PostOrder.isSameOrder(w1.delivery, w2.delivery)) { return false; }

    if (w1.name == null)
    {
      if (w2.name != null) { return false; }
    }
    else if (!w1.name.equals(w2.name)) { return false; }

    if (w1.orderNumber == null)
    {
      if (w2.orderNumber != null) { return false; }
    }
    else if (!w1.orderNumber.equals(w2.orderNumber)) { return false; }

    return true;
  }

  /**
   * Vergleicht zwei Teileinlieferungen anhand der enthaltenen Daten (Abholung, Einlieferung).
   *
   * @param other Das andere Teileinlieferungsobjekt
   * @return Zahl < 0, falls das Teileinlieferungsobjekt weiter vorne liegt, = 0, falls es sich um dasselbe Datum handelt, ansonsten > 0
   */
  public int compareDates(PartialDelivery other)
  {
    Date one;
    // In pickup mode the pickup date counts, otherwise the delivery date. Both chosen dates must
    // be non-null.
    if (this.delivery.getHandover().isPickup())
    {
      one = this.delivery.getPickupDate();
    }
    else
    {
      one = this.delivery.getEffectiveDate();
    }

    Date two;
    if (other.delivery.getHandover().isPickup())
    {
      two = other.delivery.getPickupDate();
    }
    else
    {
      two = other.delivery.getEffectiveDate();
    }
    return one.compareTo(two);
  }

  /**
   * Gibt die Stapelbarkeit der Teileinlieferung aus ihren Gebinden zurück:
   * TEILWEISE_STAPELBAR, wenn ein Gebinde teilweise stapelbar ist oder STAPELBAR und NICHT_STAPELBAR gemischt sind,
   * STAPELBAR, wenn stapelbare Gebinde enthalten sind, sonst NICHT_STAPELBAR.
   *
   * @return Stackability Stapelbarkeit dieser Teileinlieferung
   */
  public StackabilityType getStackability()
  {
    // Example: {STAPELBAR, NICHT_STAPELBAR} gives TEILWEISE_STAPELBAR and {STAPELBAR} gives
    // STAPELBAR. No bundle list or no groups gives NICHT_STAPELBAR.
    Set<StackabilityType> sbs = EnumSet.noneOf(StackabilityType.class);

    if (this.bundleList != null)
    {
      for (Iterator<ContainerGroup> i = this.bundleList.iterator(); i.hasNext(); )
      {
        ContainerGroup b = i.next();

        sbs.add(b.getStackability());
      }
    }

    if (sbs.contains(StackabilityType.TEILWEISE_STAPELBAR) || (sbs.contains(StackabilityType.STAPELBAR) && sbs.contains(StackabilityType.NICHT_STAPELBAR)))
    {
      return StackabilityType.TEILWEISE_STAPELBAR;
    }

    if (sbs.contains(StackabilityType.STAPELBAR))
    {
      return StackabilityType.STAPELBAR;
    }

    return StackabilityType.NICHT_STAPELBAR;
  }

  /**
   * Returns the container type of a partial delivery.
   * @return BEHAELTER (container), BUND (bundle) or MISCHFORM (mixed or unknown)
   */
  public SortingType getContainerType()
  {
    // Example: {BEHAELTER, BUND} gives MISCHFORM and so does any UNBEKANNT. Only BEHAELTER gives
    // BEHAELTER. An empty set falls through to BUND.
    Set<SortingType> pvts = EnumSet.noneOf(SortingType.class);

    if (this.bundleList != null)
    {
      for (Iterator<ContainerGroup> i = this.bundleList.iterator(); i.hasNext(); )
      {
        ContainerGroup b = i.next();

        pvts.add(b.getPackagingType());
      }
    }

    if (pvts.contains(SortingType.MISCHFORM) || pvts.contains(SortingType.UNBEKANNT) || (pvts.contains(SortingType.BEHAELTER) && pvts.contains(SortingType.BUND)))
    {
      return SortingType.MISCHFORM;
    }

    if (pvts.contains(SortingType.BEHAELTER))
    {
      return SortingType.BEHAELTER;
    }

    return SortingType.BUND;
  }

  /**
   * Berechnet den Gesamtwert dieser Teileinlieferung.
   *
   * @return Gesamtwert
   */
  public Mass getTotalValue()
  {
    // Starts from ZERO, so a missing or empty bundle list yields zero. The cast is needed because
    // add returns a wider type.
    Mass tv = Mass.ZERO;

    DestinationList bl = getBundleList();
    if (null != bl)
    {
      Iterator<ContainerGroup> j = bl.iterator();
      while (j.hasNext())
      {
        ContainerGroup cg = j.next();
        Iterator<Consignment> k = cg.iterator();
        while (k.hasNext())
        {
          Consignment pe = k.next();
          tv = tv.add(pe.getValue());
        }
      }
    }

    return tv;
  }

  /**
   * Berechnet das Gesamtvolumen dieser Teileinlieferung.
   *
   * @return Gesamtvolumen
   */
  public Mass getTotalVolume()
  {
    // Same walk as getTotalValue, summing the volume of every package entry instead.
    Mass tv = Mass.ZERO;

    DestinationList bl = getBundleList();
    if (null != bl)
    {
      Iterator<ContainerGroup> j = bl.iterator();
      while (j.hasNext())
      {
        ContainerGroup cg = j.next();
        Iterator<Consignment> k = cg.iterator();
        while (k.hasNext())
        {
          Consignment pe = k.next();
          tv = tv.add(pe.getVolume());
        }
      }
    }

    return tv;
  }

  /**
   * Ermittelt die Gesamtmenge der Stückgutpositionen.
   *
   * @return Gesamtmenge
   */
  public int getTotalQuantity()
  {
    // Sums the quantity of every package entry in every group; with no bundle list the result is
    // 0.
    int tq = 0;

    DestinationList bl = getBundleList();
    if (null != bl)
    {
      Iterator<ContainerGroup> j = bl.iterator();
      while (j.hasNext())
      {
        ContainerGroup cg = j.next();
        Iterator<Consignment> k = cg.iterator();
        while (k.hasNext())
        {
          Consignment pe = k.next();
          tq += pe.getQuantity();
        }
      }
    }

    return tq;
  }

  /**
   * Initializes the postInfo object.
   */
  public void initPostInfo()
  {
    // Replaces the object instead of resetting it. Deliveries that shared the old object through
    // copyFrom keep the old one.
    this.postInfo = new ProjectElement();
  }

  /**
   * Gets the UUID of the partial delivery.
   * @return The UUID.
   */
  public String getUuid()
  {
    return uuid;
  }

  /*
   * (non-Javadoc)
   * @see java.lang.Comparable#compareTo(java.lang.Object)
   */
  @Override
  public int compareTo(Object o)
  {
    // Orders by the effective date from compareDates; this is what Collections.sort in
    // PartialDeliveryList uses. Any argument that is not a PartialDelivery throws
    // ClassCastException.
    return compareDates((PartialDelivery) o);
  }
}
