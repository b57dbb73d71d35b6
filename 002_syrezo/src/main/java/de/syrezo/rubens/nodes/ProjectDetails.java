/*
 * Holds a project's metadata: name, designation, info, type, customer id and name, creation and
 * change dates, a lock flag with its reason, and an ordered list of extra name/value entries.
 * Callers change it through the setters; configure refills every field from a ConfigValueReader,
 * where the customer fields sit in their own section. The lock reason is kept only while the lock
 * flag is set.
 */
package de.syrezo.rubens.nodes;

import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;
import de.syrezo.rubens.storage.xml.ConfigurableProduct;
import de.syrezo.rubens.storage.xml.ReadException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ProjectDetails
  implements ConfigurableProduct
{
  private static final int STATUS_NONE = 0;
  private String name;
  private String designation;
  private String info;
  private Date createdAt;
  private Date lastModifiedAt;
  private String customerName;
  private int id;
  private String type;
  private String lockReason;
  private boolean locked;
  /**
   * Ordered by insertion, and setAdditionalInfo keeps at most one entry per name; configure
   * replaces the whole list with the reader's result.
   */
  private List<NameValuePair> additionalInfos = new ArrayList();
  
  public String getType()
  {
    return this.type;
  }
  
  public void setType(String type)
  {
    this.type = type;
  }
  
  public Date getCreatedAt()
  {
    return this.createdAt;
  }
  
  public void setCreatedAt(Date createdAt)
  {
    this.createdAt = createdAt;
  }
  
  public String getInfo()
  {
    return this.info;
  }
  
  public void setInfo(String info)
  {
    this.info = info;
  }
  
  public void setDesignation(String designation)
  {
    this.designation = designation;
  }
  
  public Date getLastModifiedAt()
  {
    return this.lastModifiedAt;
  }
  
  public void setLastModifiedAt(Date lastModifiedAt)
  {
    this.lastModifiedAt = lastModifiedAt;
  }
  
  public boolean isLocked()
  {
    return this.locked;
  }
  
  /**
   * The reason is stored only when locking; unlocking discards it, so setLocked(false, "x") leaves
   * getLockReason() returning null.
   */
  public void setLocked(boolean locked, String lockReason)
  {
    this.locked = locked;
    if (locked) {
      this.lockReason = lockReason;
    } else {
      this.lockReason = null;
    }
  }
  
  public String getLockReason()
  {
    return this.lockReason;
  }
  
  public String getCustomerName()
  {
    return this.customerName;
  }
  
  public void setCustomerName(String customerName)
  {
    this.customerName = customerName;
  }
  
  public int getId()
  {
    return this.id;
  }
  
  public void setId(int id)
  {
    this.id = id;
  }
  
  public String getDesignation()
  {
    return this.designation;
  }
  
  @Override
  public int getVersion()
  {
    return 0;
  }
  
  /**
   * A linear scan by name: an existing entry gets its value updated in place, which keeps its
   * position; otherwise a new entry is appended at the end. Null name or value is rejected with
   * IllegalArgumentException.
   */
  public void setAdditionalInfo(String name, String value)
  {
    if ((name == null) || (value == null)) {
      throw new IllegalArgumentException();
    }
    for (int i = 0; i < this.additionalInfos.size(); i++)
    {
      NameValuePair nvp = this.additionalInfos.get(i);
      if (nvp.getName().equals(name))
      {
        nvp.setValue(value);
        return;
      }
    }
    this.additionalInfos.add(new NameValuePair(name, value));
  }
  
  /**
   * Removes the first entry with this name and stops; an absent name changes nothing, and a null
   * name is rejected.
   */
  public void removeAdditionalInfo(String name)
  {
    if (name == null) {
      throw new IllegalArgumentException();
    }
    for (int i = 0; i < this.additionalInfos.size(); i++) {
      if (this.additionalInfos.get(i).getName().equals(name))
      {
        this.additionalInfos.remove(i);
        return;
      }
    }
  }
  
  public void clearAdditionalInfos()
  {
    this.additionalInfos.clear();
  }
  
  /**
   * Gives an empty string rather than null when nothing matches, so a null name or an unknown name
   * both yield "".
   */
  public String getAdditionalInfo(String name)
  {
    for (int i = 0; i < this.additionalInfos.size(); i++)
    {
      NameValuePair nvp = this.additionalInfos.get(i);
      if (nvp.getName().equals(name)) {
        return nvp.getValue();
      }
    }
    return "";
  }
  
  public List<NameValuePair> getAdditionalInfos()
  {
    // A read-only view over the current list; after configure swaps the list, an earlier view no
    // longer reflects this object.
    return Collections.unmodifiableList(this.additionalInfos);
  }
  
  public String getLockStatusText()
  {
    // Only the locked state has a text; unlocked details give an empty string, never null.
    if (this.locked) {
      return "gesperrt";
    }
    return "";
  }
  
  @Override
  public ConfigResult configure(ConfigValueReader config)
    throws ReadException
  {
    // Each read passes the field's current value with its key, and the reader's result replaces
    // the field; top-level keys are read before the customer section is entered.
    this.name = config.readString(this.name, "name");
    this.designation = config.readString(this.designation, "bezeichnung");
    this.info = config.readString(this.info, "info");
    this.type = config.readString(this.type, "typ");
    this.locked = config.readBoolean(Boolean.valueOf(this.locked), "gesperrt");
    this.lockReason = config.readString(this.lockReason, "sperre");
    this.createdAt = config.readDate(this.createdAt, "erstellt-am");
    this.lastModifiedAt = config.readDate(this.lastModifiedAt, "letzte-aenderung");
    
    // customer data is stored in its own section
    config.enterSection("kunde");
    
    // Inside the customer section, the key "bezeichnung" fills customerName, not designation.
    this.id = config.readInt(this.id, "id");
    this.customerName = config.readString(this.customerName, "bezeichnung");
    
    // The section must be left before the list is read, so that "additional-infos" is looked up at
    // top level.
    config.leaveSection();
    
    this.additionalInfos = config.readList(this.additionalInfos, "additional-infos", NameValuePair.class);
    
    // The details object itself serves as the ConfigResult.
    return this;
  }
  
  public String getName()
  {
    return this.name;
  }
  
  public void setName(String name)
  {
    this.name = name;
  }
}
