/*
 * Keeps a list of per-destination sort entries, each holding a quantity, a bundle count, a
 * receiving office and a pallet precision for one zip area. Two hash indices map each entry's
 * destination and identifier to its list position. Mutators either change the list and then call
 * rebuildIndex or sortAndReindex, or, in the append paths with concurrent false, leave the list
 * unsorted until the caller sorts it. Key-based setters create missing entries through ensureKey,
 * while key-based getters return 0 or null for unknown keys. Equality ignores entry order, and
 * load restores the list and flags from a ValueReader and then rebuilds both indices, which it
 * does not read.
 */
package de.syrezo.franking;

import de.syrezo.common.arrays.ArrayUtils;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.ReadException;
import de.syrezo.rubens.xml.ValueReader;
import de.syrezo.rubens.project.ShipmentItem;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ZipArea;
import de.syrezo.rubens.project.dispatch.ProjectPlan;
import de.syrezo.rubens.project.order.AddressLevel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Destinations implements Adjustable, Iterable<SortEntry> {
   /**
    * Kept in SortEntry's natural order after every sortAndReindex; between unsorted appends and
    * the next sort it is in insertion order.
    */
   private List<SortEntry> items = new ArrayList();
   /**
    * Both maps hold list positions and go stale whenever the list is reordered or shrunk, so every
    * such change is followed by rebuildIndex. With duplicate keys or names, the entry indexed last
    * wins.
    */
   private final Map<ZipArea, Integer> indexByKey = new HashMap();
   private final Map<String, Integer> indexByName = new HashMap();
   private AddressLevel precision;
   /**
    * Starts true and addAll can only lower it: once false it stays false, otherwise it takes the
    * merged schedule's flag.
    */
   private boolean consistent = true;

   public Destinations() {
   }

   @Override
   public int hashCode() {
      int prime = 31;
      int result = 1;
      result = 31 * result + (this.consistent ? 1231 : 1237);
      result = 31 * result + (this.precision == null ? 0 : this.precision.hashCode());
      // Hashes the entries as a set so their order does not matter, in line with the
      // order-insensitive comparison in equals.
      result = 31 * result + (this.items == null ? 0 : new HashSet<SortEntry>(this.items).hashCode());
      return result;
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (obj == null) {
         return false;
      } else if (obj.getClass() != this.getClass()) {
         return false;
      } else {
         Destinations other = (Destinations)obj;
         if (this.consistent != other.consistent) {
            return false;
         } else if (this.precision != other.precision) {
            return false;
         } else if (this.items != null && other.items != null) {
            if (this.items.size() != other.items.size()) {
               return false;
            }
         } else if (this.items != other.items) {
            return false;
         }

         // Entries are compared regardless of their order.
         boolean result = true;

         // Each entry here must equal at least one entry of the other; with equal sizes, [A, B]
         // and [B, A] therefore count as equal.
         for(SortEntry t : this) {
            boolean found = false;

            for(SortEntry o : other) {
               found |= t.equals(o);
            }

            result &= found;
         }

         return result;
      }
   }

   /**
    * True only when a rate is found for the given product, options, inserts and service and its
    * shipping schedule equals this schedule.
    */
   public boolean matches(MailingProject project, ProductType product, PartialDelivery options, Insert inserts, Region service) {
      ShipmentItem rate = this.lookupRate(project, product, options, inserts, service);
      return rate != null && this.equals(rate.getShippingSchedule());
   }

   public boolean matchesPrice(MailingProject project, Region service, BigDecimal price) {
      ShipmentPosition sp = null;
      // Builds a plan from the order's comparison project, takes the first position for the
      // service whose original shipment amount equals the price, and answers false when none
      // matches.
      ProjectPlan projectPlan = new ProjectPlan(project.getOrderManagement().getComparisonProject());

      for(ShipmentPosition allItem : projectPlan.getItemsFor(service)) {
         if (allItem.getOriginalShipment() != null && allItem.getOriginalShipment().getAmount().equals(price)) {
            sp = allItem;
            break;
         }
      }

      return sp != null && this.equals(sp.getShippingSchedule());
   }

   private ShipmentItem lookupRate(MailingProject project, ProductType product, PartialDelivery options, Insert inserts, Region service) {
      // Returns null when the order management has no partial delivery matching the options or no
      // insert matching the inserts; only with both does it look up the quantity entry for
      // product, insert, partial delivery and service.
      PartialDelivery partialDelivery = project.getOrderManagement().findMatchingItem(options);
      if (partialDelivery == null) {
         return null;
      } else {
         Insert insert = project.getOrderManagement().findMatchingOption(inserts);
         if (insert == null) {
            return null;
         } else {
            return (ShipmentItem)project.getOrderManagement().getComparisonProject().getQuantities().findMengeIn(product, insert, partialDelivery, service);
         }
      }
   }

   public Destinations(Destinations model) {
      // addAll ignores a null model and leaves the copied entries sorted; the flags are then taken
      // from the model unchanged.
      this.addAll(model);
      if (model != null) {
         this.consistent = model.consistent;
         this.precision = model.precision;
      }

   }

   public void addDestination(SortEntry bean, boolean concurrent) {
      // An entry for a known destination is merged by adding quantity and bundles, and an unknown
      // destination is appended as a copy. Example: an existing 120 pieces in 3 bundles plus 30 in
      // 1 gives 150 in 4. With concurrent false the list is left unsorted.
      int key = this.indexOfKey(bean.getDestination());
      if (key == -1) {
         this.appendDestination(bean, false);
      } else {
         SortEntry destination = this.items.get(key);
         destination.setQuantity(destination.getQuantity() + bean.getQuantity());
         destination.setBundles(destination.getBundles() + bean.getBundles());
      }

      if (concurrent) {
         this.sortAndReindex();
      }

   }

   public void appendDestination(SortEntry bean, boolean concurrent) {
      // There is no duplicate check: appending a destination that is already present leaves two
      // entries, and the key index then points to the newer one.
      this.items.add(new SortEntry(bean));
      this.indexDestination(bean, this.items.size() - 1);
      if (concurrent) {
         this.sortAndReindex();
      }

   }

   public void addAll(Destinations half) {
      if (half != null) {
         // Entries are merged one by one without sorting and are sorted once at the end.
         for(SortEntry half1 : half.items) {
            this.addDestination(half1, false);
         }

         this.sortAndReindex();
         if (this.consistent) {
            this.consistent = half.isConsistent();
         }
      }

   }

   public Destinations copy() {
      Destinations clone = new Destinations();

      // Rebuilds each entry through the index API: destination, receiving office, quantity
      // (setPrecision with an int sets the quantity) and bundles.
      for(int i = 0; i < this.size(); ++i) {
         int index = clone.ensureKey(this.getKey(i));
         clone.setLabel(index, this.getCode(i));
         clone.setPrecision(index, this.getAmount(i));
         clone.setRank(index, this.getRank(i));
      }

      clone.setPrecision(this.precision);
      clone.setConsistent(this.consistent);
      return clone;
   }

   public int ensureKey(ZipArea key) {
      // Returns the existing position, or appends an empty entry for the key, sorts, and looks the
      // key up again because sorting can move it. Example: with keys at 0 and 1, a new key that
      // sorts first ends at 0 after the sort, not at the appended position 2.
      Integer index = this.indexOfKey(key);
      if (index != -1) {
         return index.intValue();
      } else {
         SortEntry destination = new SortEntry();
         destination.setDestination(key);
         this.items.add(destination);
         this.indexDestination(destination, this.items.size() - 1);
         this.sortAndReindex();
         return this.indexOfKey(key);
      }
   }

   public void sortAndReindex() {
      // Uses SortEntry's natural ordering.
      Collections.sort(this.items);
      this.rebuildIndex();
   }

   private void rebuildIndex() {
      this.indexByKey.clear();
      this.indexByName.clear();

      for(int i = 0; i < this.items.size(); ++i) {
         this.indexDestination(this.items.get(i), i);
      }

   }

   private void indexDestination(SortEntry bean, int index) {
      this.indexByKey.put(bean.getDestination(), index);
      this.indexByName.put(bean.getIdentifier(), index);
   }

   public int size() {
      return this.items.size();
   }

   public void removeAt(int key) {
      // Later entries shift down by one, so the indices are rebuilt.
      this.items.remove(key);
      this.rebuildIndex();
   }

   public void removeIndices(int[] positions) {
      List<Integer> indices = ArrayUtils.toBoxedList(positions);
      // Highest index first, so earlier removals do not shift the remaining ones.
      Collections.sort(indices, Collections.reverseOrder());

      // Example: positions {1, 3} remove 3 and then 1; in ascending order, the second removal
      // would hit the entry that was at 4.
      for(Integer index : indices) {
         this.items.remove(index.intValue());
      }

      this.rebuildIndex();
   }

   public void removeByKey(ZipArea key) {
      // An unknown key is ignored.
      Integer index = this.indexByKey.get(key);
      if (index != null) {
         this.removeAt(index);
      }

   }

   public int indexOfKey(ZipArea name) {
      Integer index = this.indexByKey.get(name);
      return index != null ? index : -1;
   }

   public void replaceKey(ZipArea key, ZipArea newPostalCode) {
      int index = this.indexOfKey(key);
      if (index != -1) {
         this.items.get(index).setDestination(newPostalCode);
         this.rebuildIndex();
      }

      // Sorts even when the key was not found.
      this.sortAndReindex();
   }

   public void setKey(int index, ZipArea zipCode) {
      // Does not re-sort, so the list can leave its sorted order until sortAndReindex is called.
      this.items.get(index).setDestination(zipCode);
      this.rebuildIndex();
   }

   public void setRankByKey(ZipArea key, int amount) {
      // Creates the entry for an unknown key; the rank is stored as the entry's bundle count.
      this.items.get(this.ensureKey(key)).setBundles(amount);
   }

   public int getRankByKey(ZipArea key) {
      int index = this.indexOfKey(key);
      // An unknown key reads as 0.
      return index > -1 ? this.items.get(index).getBundles() : 0;
   }

   public void setAmountByKey(ZipArea number, int amount) {
      this.items.get(this.ensureKey(number)).setQuantity(amount);
   }

   public int getAmountByKey(ZipArea key) {
      int index = this.indexOfKey(key);
      return index > -1 ? this.items.get(index).getQuantity() : 0;
   }

   public void setCodeByKey(ZipArea key, String value) {
      this.items.get(this.ensureKey(key)).setReceivingOffice(value);
   }

   public String getCodeByKey(ZipArea key) {
      int index = this.indexOfKey(key);
      // An unknown key reads as null.
      return index > -1 ? this.items.get(index).getReceivingOffice() : null;
   }

   public int indexOfName(String s) {
      Integer index = this.indexByName.get(s);
      return index == null ? -1 : index;
   }

   public boolean containsKey(ZipArea zip) {
      return this.indexOfKey(zip) > -1;
   }

   public void setLabel(int index, String label) {
      this.items.get(index).setReceivingOffice(label);
   }

   public String getCode(int index) {
      return this.items.get(index).getReceivingOffice();
   }

   public ZipArea getKey(int index) {
      return this.items.get(index).getDestination();
   }

   public String getName(int index) {
      return this.items.get(index).getIdentifier();
   }

   public void setName(int index, String name) {
      this.items.get(index).setIdentifier(name);
   }

   public void setPrecision(int index, int amount) {
      this.items.get(index).setQuantity(amount);
   }

   public int getAmount(int index) {
      return this.items.get(index).getQuantity();
   }

   public void setRank(int index, int count) {
      this.items.get(index).setBundles(count);
   }

   public int getRank(int index) {
      return this.items.get(index).getBundles();
   }

   public void setPrecision(AddressLevel type) {
      this.precision = type;
   }

   public void applyPrecision(ZipArea code, AddressLevel precision) {
      for(SortEntry bean : this.items) {
         // Only entries inside the code's area whose pallet precision still equals the code's key
         // code are changed; the others keep theirs.
         if (code.covers(bean.getDestination()) && code.getKeyCode().equals(bean.getSortPrecisionPallet())) {
            bean.setSortPrecisionPallet(precision);
         }
      }

   }

   public List<ZipArea> keys() {
      // Keys are returned in list order.
      List<ZipArea> keys = new ArrayList(this.items.size());

      for(int i = 0; i < this.items.size(); ++i) {
         keys.add(this.items.get(i).getDestination());
      }

      return keys;
   }

   public int totalAmount() {
      int total = 0;

      for(int i = 0; i < this.size(); ++i) {
         total += this.getAmount(i);
      }

      return total;
   }

   public int totalRank() {
      int total = 0;

      for(int i = 0; i < this.size(); ++i) {
         total += this.getRank(i);
      }

      return total;
   }

   @Override
   public Iterator<SortEntry> iterator() {
      return this.items.iterator();
   }

   public Destinations extractMatching(ZipArea kt) {
      Destinations result = new Destinations();
      // Uses the same selection as applyPrecision. Matching entries move into the result, merged
      // by destination and left unsorted. Removal goes through the iterator so the loop can
      // continue, and this instance's indices are rebuilt afterwards because positions shifted.
      Iterator it = this.items.iterator();

      while(it.hasNext()) {
         SortEntry bean = (SortEntry)it.next();
         if (kt.covers(bean.getDestination()) && kt.getKeyCode().equals(bean.getSortPrecisionPallet())) {
            it.remove();
            result.addDestination(bean, false);
         }
      }

      this.rebuildIndex();
      return result;
   }

   public AddressLevel getPrecision() {
      return this.precision;
   }

   public boolean isConsistent() {
      return this.consistent;
   }

   public void setConsistent(boolean consistent) {
      this.consistent = consistent;
   }

   @Override
   public Adjustable load(ValueReader reader) throws ReadException {
      this.precision = reader.read(this.precision, "precision", AddressLevel.class);
      this.items = reader.read(this.items, "destinations", SortEntry.class);
      Boolean consistentValue = reader.read(Boolean.valueOf(this.consistent), "consistent");
      // A missing flag defaults to true.
      this.consistent = consistentValue != null ? consistentValue : true;
      // The list is taken as read and is not re-sorted, but both indices are rebuilt from it.
      this.rebuildIndex();
      return this;
   }
}
