package de.syrezo.franking.fee;

import de.syrezo.am.client.ShipmentReference;
import de.syrezo.booking.InsertType;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.observable.ObservableBean;
import de.syrezo.rubens.clone.Copyable;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.Persistable;
import de.syrezo.rubens.xml.PersistenceException;
import de.syrezo.rubens.xml.ValueReader;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.format.ItemDimensions;

import de.syrezo.quantity.Mass;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * An insert (variant) with its size, formats per product type and
 * shipment type.
 */
public class Insert extends ObservableBean implements Copyable<Insert>, Persistable, Comparable
{
  private static final int TYPE_ID = 2;
  private static final Comparator<String> NAME_COMPARATOR = StringUtils.comparator();

  /** Property für die Bezeichnung in der Beilage. */
  public static final String NAME = "name";
  /** Property für den Absender in der Beilage. */
  public static final String SENDER = "variantenAbsender";
  /** Property für den Anzeigenamen in der Beilage. */
  public static final String DISPLAY_NAME = "displayName";
  /** Property für den Index in der Beilage. */
  public static final String INDEX = "index";
  /** Property für die Größe der Beilage. */
  public static final String SIZE = "groesse";
  /** Property für das Format der Beilage. */
  public static final String FORMAT = "format";
  /** Key for the Billing Number property. */
  public static final String BILLING_NUMBER = "abrechnungsnummer";

  /** Property for a newly added insert in a combination. */
  public static final String NEW_INSERT_IN_COMBINATION = "neueBeilageInKombination";

  /** Property for a deleted insert in a combination. */
  public static final String INSERT_IN_COMBINATION_DELETED = "beilageInKombinationGeloescht";

  /** Property for the shipping type in the insert. */
  public static final String SHIPMENT_TYPE = "sendungsart";

  /** Key for the Machine Processable property. */
  public static final String MACHINE_PROCESSABLE = "machineProcessable";

  /** Key for the Machine Readable property. */
  public static final String MACHINE_READABLE = "machineReadable";

  /**
   * Stored normalized; getName normalizes again on read.
   */
  private String name; // bezeichnung
  private int index = -1;
  private String uuid = UUID.randomUUID().toString();

  private Map<ProductType, ShipmentFormat> formats = new EnumMap<ProductType, ShipmentFormat>(ProductType.class);
  /**
   * formatEntries is not part of readFrom, so it exists only in memory. copyFrom copies both maps.
   */
  private Map<ProductType, FormatEntry> formatEntries = new EnumMap<ProductType, FormatEntry>(ProductType.class);
  protected Set<ShipmentReference> shipments;
  private ItemDimensions size;  // groesse
  private ShipmentType shipmentType; // sendungsart
  private InsertType kind = InsertType.DRUCKERZEUGNIS; // art der Beilage
  private Party sender;
  private int billingNumber; // abrechnungsnummer
  /**
   * Both machine flags default to true for new inserts.
   */
  private boolean machineReadable = true;
  private boolean machineProcessable = true;
  /**
   * Affects only ordering and isSameInsert; it is neither stored by readFrom nor taken over by
   * copyFrom.
   */
  private boolean deprioritized = false;

  /**
   * Instantiates a new insert.
   */
  public Insert()
  {
    super();
    // An empty name shows as "Neue Variante". The shipment set is never null after construction.
    name = "";
    size = ItemDimensions.DEFAULT_LETTER;
    shipments = new HashSet<ShipmentReference>();
  }

  /**
   * Creates a new insert as a copy of an existing insert.
   * @param shipmentType Source.
   */
  public Insert(Insert shipmentType)
  {
    super();
    copyFrom(shipmentType);
  }

  /**
   * Vergleicht zwei übergebene Beilagen dahingehend, ob sie gleich sind.
   *
   * @param y1 die erste Beilage
   * @param y2 die zweite Beilage
   * @return true bei Gleichheit
   */
  public static boolean isSameInsert(Insert y1, Insert y2)
  {
    if (y1 == y2)
    {
      return true;
    }

    if (y1 == null || y2 == null)
    {
      return false;
    }

    // Compares billing number, sender, size, index, both machine flags, name, shipment type and
    // the deprioritized flag. Formats, format entries, shipments and uuid are ignored.
    if (y1.billingNumber != y2.billingNumber)
    {
      return false;
    }

    if (y1.sender == null)
    {
      if (y2.sender != null)
      {
        return false;
      }
    }
    else if (!y1.sender.equals(y2.sender))
    {
      return false;
    }

    if (y1.size == null)
    {
      if (y2.size != null)
      {
        return false;
      }
    }
    else if (!y1.size.equals(y2.size))
    {
      return false;
    }

    if (y1.index != y2.index)
    {
      return false;
    }

    if (y1.machineProcessable != y2.machineProcessable)
    {
      return false;
    }

    if (y1.machineReadable != y2.machineReadable)
    {
      return false;
    }

    if (y1.name == null)
    {
      if (y2.name != null)
      {
        return false;
      }
    }
    else if (!y1.name.equals(y2.name))
    {
      return false;
    }

    if (y1.shipmentType != y2.shipmentType)
    {
      return false;
    }

    if (y1.deprioritized != y2.deprioritized)
    {
      return false;
    }
    return true;
  }

  /**
   * Whether the other insert has the same content as this one: the same name, kind and size. The
   * index and the list it stands in are not compared, so an insert read from an order matches the
   * one already listed.
   */
  public boolean matches(Insert other)
  {
    return other != null && java.util.Objects.equals(name, other.name) && kind == other.kind
        && java.util.Objects.equals(size, other.size);
  }

  /**
   * Get the name of the insert.
   *
   * @return the name
   */
  public String getName()
  {
    return StringUtils.normalize(name);
  }

  /**
   * Set the name of the insert.
   *
   * @param string the name to set
   */
  public void setName(String string)
  {
    // The old display name is taken first so the DISPLAY_NAME event carries both values.
    String oldDisplayName = getDisplayName();
    String oldName = name;
    this.name = StringUtils.normalize(string);
    firePropertyChange(NAME, oldName, string);

    firePropertyChange(DISPLAY_NAME, oldDisplayName, getDisplayName());
  }

  /**
   * Gets the full name or a generic placeholder if no name is set.
   * @return Display name.
   */
  public String getDisplayName()
  {
    // Example: a name that normalizes to empty shows as "Neue Variante".
    if (StringUtils.isEmpty(getName()))
    {
      return "Neue Variante";
    }
    return getName();
  }

  /**
   * Gets the index.
   * @return Index (zero-based).
   */
  public int getIndex()
  {
    return index;
  }

  /**
   * Sets the index.
   * @param index New index.
   */
  public void setIndex(int index)
  {
    // Public for InsertList (package franking); fires no event, unlike the other setters.
    this.index = index;
  }

  @Override
  public int getTypeId()
  {
    return TYPE_ID;
  }

  @Override
  public Adjustable readFrom(ValueReader reader) throws PersistenceException
  {
    name = reader.read(name, "bezeichnung");
    index = reader.read(Integer.valueOf(index), "index");
    size = reader.read(size, "groesse", ItemDimensions.class);
    billingNumber = reader.read(Integer.valueOf(billingNumber), "abrechnungsnummer");
    // Stored as a list and rebuilt as a HashSet, so duplicates collapse. A null result gives an
    // empty set, never null.
    List tmp = reader.read(new ArrayList<ShipmentReference>(shipments), "shipments", ShipmentReference.class);
    if (tmp != null)
    {
      shipments = new HashSet<ShipmentReference>(tmp);
    }
    else
    {
      shipments = new HashSet<ShipmentReference>();
    }
    shipmentType = reader.read(shipmentType, "sendungsart", ShipmentType.class);
    kind = reader.read(kind, "art", InsertType.class);
    formats = reader.read(formats, "formate", ProductType.class, ShipmentFormat.class);
    sender = reader.read(sender, "absender", Party.class);
    machineReadable = reader.read(Boolean.valueOf(machineReadable), "machine-readable");
    machineProcessable = reader.read(Boolean.valueOf(machineProcessable), "machine-processable");
    uuid = reader.read(uuid, "uuid");
    return this;
  }

  /**
   * Füllt das Beilagenobjekt mit den Daten der übergebenen Beilage.
   *
   * @param y die zu kopierende Beilage
   */
  public void copyFrom(Insert y)
  {
    // New EnumMaps, so later put calls on one insert do not change the other; the format values
    // themselves are shared.
    this.formats = new EnumMap<ProductType, ShipmentFormat>(y.formats);
    this.formatEntries = new EnumMap<ProductType, FormatEntry>(y.formatEntries);
    // Set directly, so no events fire for the two machine flags.
    this.machineReadable = y.machineReadable;
    this.machineProcessable = y.machineProcessable;
    setName(y.getName());
    setSize(y.getSize());
    setBillingNumber(y.getBillingNumber());
    // Sender, index, uuid and the deprioritized flag are not taken over.
    setShipments(y.getShipments() == null ? null : new HashSet<ShipmentReference>(y.getShipments()));
    setShipmentType(y.getShipmentType());
    setKind(y.getKind());
  }

  /**
   * Gibt eine für Menschen lesbare Form dieses Objekts zurück.
   *
   * @return lesbare Form dieses Beilagenobjekts
   */
  @Override
  public String toString()
  {
    return getDisplayName();
  }

  /**
   * Set the size of the insert.
   *
   * @param size the size to set
   */
  public void setSize(ItemDimensions size)
  {
    ItemDimensions oldSize = this.size;
    this.size = size;
    firePropertyChange(SIZE, oldSize, size);
  }

  /**
   * Get the size of the insert.
   *
   * @return the size
   */
  public ItemDimensions getSize()
  {
    return this.size;
  }

  public ShipmentType getPackageType()
  {
    return getShipmentType();
  }

  public ShipmentType getShipmentKind()
  {
    return getShipmentType();
  }

  public ItemDimensions getDimensions()
  {
    return getSize();
  }

  public void setDimensions(ItemDimensions size)
  {
    setSize(size);
  }

  public void setShippingSchedule(ItemDimensions size)
  {
    setSize(size);
  }

  /**
   * The weight of one piece, from its size; null without a size.
   */
  public Mass getWeight()
  {
    return this.size != null ? this.size.getWeight() : null;
  }

  /**
   * @return the kind of the insert (Druckerzeugnis, Rechnung, Gegenstand)
   */
  public InsertType getKind()
  {
    return kind;
  }

  public void setKind(InsertType kind)
  {
    this.kind = kind;
  }

  /**
   * Get the shipment type of this insert.
   *
   * @return the shipment type
   */
  public ShipmentType getShipmentType()
  {
    return this.shipmentType;
  }

  /**
   * Set the shipment type of this insert.
   *
   * @param shipmentType the shipment type
   */
  public void setShipmentType(ShipmentType shipmentType)
  {
    ShipmentType oldShipmentType = this.shipmentType;
    this.shipmentType = shipmentType;
    firePropertyChange(SHIPMENT_TYPE, oldShipmentType, shipmentType);
  }

  /**
   * Gets the shipping format for a given product type.
   * @param pt Product type.
   * @return Shipping format or null.
   */
  public ShipmentFormat getFormat(ProductType pt)
  {
    return formats.get(pt);
  }

  /**
   * Sets the shipping format for a given product type.
   * @param pt Product type.
   * @param format format
   */
  public void setFormat(ProductType pt, ShipmentFormat format)
  {
    ShipmentFormat oldValue = formats.get(pt);
    formats.put(pt, format);
    // The ordinal of the product type is the event index, so listeners can tell which format
    // changed.
    fireIndexedPropertyChange(FORMAT, oldValue, format, pt.ordinal());
  }

  /**
   * Get the shipments of this insert.
   *
   * @return the shipments
   */
  public Set<ShipmentReference> getShipments()
  {
    return this.shipments;
  }

  /**
   * Set the shipments of this insert.
   *
   * @param shipments the shipments to set
   */
  public void setShipments(Set<ShipmentReference> shipments)
  {
    // Keeps the given set itself and fires no event. Changes made through either reference appear
    // in both.
    this.shipments = shipments;
  }

  /**
   * Add a shipment to the shipment set.
   * @param shipment - the shipment to add
   */
  public void addShipment(ShipmentReference shipment)
  {
    this.shipments.add(shipment);
  }

  /**
   * Remove a shipment from the shipment set.
   * @param shipment - the shipment to remove
   */
  public void removeShipment(ShipmentReference shipment)
  {
    this.shipments.remove(shipment);
  }

  /**
   * Prüft, ob die Beilage eine übergebene Sendung enthält.
   *
   * @param shipment die zu untersuchende Sendung
   * @return boolean true, falls die Sendung gefunden wurde, ansonsten false
   */
  public boolean hasShipment(ShipmentReference shipment)
  {
    return this.shipments.contains(shipment);
  }

  /**
   * Returns the billing number of the insert.
   *
   * @return Billing Number
   */
  public int getBillingNumber()
  {
    return this.billingNumber;
  }

  /**
   * The identifier under which the order service reports amounts of this variant: its billing
   * number, with scale 0.
   */
  public BigDecimal getIdentifier()
  {
    return BigDecimal.valueOf(this.billingNumber);
  }

  /**
   * The identifier of the amounts, under the name the price matching knows it by.
   */
  public BigDecimal getAmount()
  {
    return getIdentifier();
  }

  /**
   * Set the billing number of the insert.
   *
   * @param billingNumber the billing number to set
   */
  public void setBillingNumber(int billingNumber)
  {
    int oldBillingNumber = this.billingNumber;
    this.billingNumber = billingNumber;
    firePropertyChange(BILLING_NUMBER, Integer.valueOf(oldBillingNumber), Integer.valueOf(billingNumber));
  }

  /**
   * Get the sender {@link Party} of the insert.
   * @return the sender
   */
  public Party getSender()
  {
    return sender;
  }

  /**
   * Set the Sender of the insert.
   *
   * @param sender the sender
   */
  public void setSender(Party sender)
  {
    Party oldSender = this.sender;
    this.sender = sender;
    firePropertyChange(SENDER, oldSender, sender);
  }

  /**
   * Vergleicht zwei Beilagenobjekte anhand von Namen; zurückgestellte Beilagen kommen zuletzt.
   *
   * @param other Das zu vergleichende Beilagenobjekt
   * @return Zahl < 0, falls das Beilagenobjekt lokal kleiner ist, = 0, falls es sich um denselben Namen handelt, ansonsten > 0
   */
  public int compareInserts(Insert other)
  {
    // Deprioritized inserts always sort after the others; within each group the order is by
    // display name. Example: "B" comes before a deprioritized "A".
    if (deprioritized && !other.deprioritized)
    {
      return 1;
    }
    if (!deprioritized && other.deprioritized)
    {
      return -1;
    }
    return NAME_COMPARATOR.compare(getDisplayName(), other.getDisplayName());
  }

  /**
   * Stores a shipment format and a label for that format. Nothing is
   * stored if the format is null.
   * @param pt Product type.
   * @param format Shipment format.
   * @param label Label or null.
   */
  public void putFormatEntry(ProductType pt, ShipmentFormat format, String label)
  {
    // A null format leaves any existing entry unchanged. A null label is stored as is and returned
    // by getFormatLabel.
    if (format != null)
    {
      formatEntries.put(pt, new FormatEntry(format, label));
    }
  }

  public ShipmentFormat getLabeledFormat(ProductType pt)
  {
    // No entry for the product type gives a null format and an empty label.
    FormatEntry e = formatEntries.get(pt);
    return e == null ? null : e.format;
  }

  public String getFormatLabel(ProductType pt)
  {
    FormatEntry e = formatEntries.get(pt);
    return e == null ? "" : e.label;
  }

  public void setDeprioritized(boolean b)
  {
    deprioritized = b;
  }

  /**
   * Gibt zurück, ob die Beilage maschinenlesbar ist.
   *
   * @return Wert "maschinenlesbar"
   */
  public boolean isMachineReadable()
  {
    return machineReadable;
  }

  /**
   * Setzt, ob die Beilage maschinenlesbar ist.
   *
   * @param machineReadable Wert "maschinenlesbar"
   */
  public void setMachineReadable(boolean machineReadable)
  {
    boolean oldMachineReadable = this.machineReadable;
    this.machineReadable = machineReadable;
    firePropertyChange(MACHINE_READABLE, Boolean.valueOf(oldMachineReadable), Boolean.valueOf(machineReadable));
  }

  /**
   * Gibt zurück, ob die Beilage maschinell bearbeitbar ist.
   *
   * @return Wert "maschinell bearbeitbar"
   */
  public boolean isMachineProcessable()
  {
    return machineProcessable;
  }

  /**
   * Setzt, ob die Beilage maschinell bearbeitbar ist.
   *
   * @param machineProcessable Wert "maschinell bearbeitbar"
   */
  public void setMachineProcessable(boolean machineProcessable)
  {
    boolean oldMachineProcessable = this.machineProcessable;
    this.machineProcessable = machineProcessable;
    firePropertyChange(MACHINE_PROCESSABLE, Boolean.valueOf(oldMachineProcessable), Boolean.valueOf(machineProcessable));
  }

  /**
   * Gets the UUID of the insert.
   * @return The UUID.
   */
  public String getUuid()
  {
    return uuid;
  }

  public boolean isDeliveryOrder()
  {
    // True only when the normalized name equals the localized name of ZUSTELLUNGSAUFTRAG with no
    // AgbVersion.
    return ProductType.ZUSTELLUNGSAUFTRAG.localizedName((AgbVersion) null).equals(getName());
  }

  /*
   * (non-Javadoc)
   * @see java.lang.Comparable#compareTo(java.lang.Object)
   */
  @Override
  public int compareTo(Object o)
  {
    // Any argument that is not an Insert throws ClassCastException.
    return compareInserts((Insert) o);
  }

  private class FormatEntry
  {
    ShipmentFormat format;
    String label;

    FormatEntry(ShipmentFormat format, String label)
    {
      super();
      this.format = format;
      this.label = label;
    }
  }
}
