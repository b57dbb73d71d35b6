package de.syrezo.franking.fee;

import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.binding.EventBus;
import de.syrezo.rubens.observable.ObservableBean;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.Persistable;
import de.syrezo.rubens.xml.ValueReader;
import de.syrezo.rubens.xml.XmlException;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.quantity.Mass;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * List of insert variants. Unless vario is set, only the first
 * variant is visible through size() and iterator().
 */
public class VariantList extends ObservableBean implements Persistable, Collection<Insert>
{
	public static final String VARIO_PROPERTY = "vario";
	public static final String EVENT_VARIANT_DELETED = "varianteGeloescht";
	public static final String EVENT_VARIANT_ADDED = "neueVariante";

	private static final int DEFAULT_SIZE = 1;

	private List<Insert> variants = new ArrayList<Insert>();
	private boolean vario;

	/**
	 * The constructor appends one default variant, so a new list holds exactly one variant and
	 * iterator() has a first element to return.
	 */
	public VariantList()
	{
		super();
		appendVariant(new Insert());
	}

	private void reindexVariants()
	{
		for (int i = variants.size() - 1; i >= 0; i--)
		{
			variants.get(i).setIndex(i);
		}
	}

	public synchronized boolean insertVariant(int pos, Insert variant)
	{
		assert (pos >= 0);
		// The list is sorted right after this, so pos only decides the order among variants that
		// compare equal. Collections.sort is stable, so those keep their inserted order.
		variants.add(pos, variant);
		refreshAfterChange(variant, true);
		return true;
	}

	/**
	 * The reindex flag only controls sorting. Indices are renumbered in either case.
	 */
	public synchronized boolean addVariant(Insert variant, boolean reindex)
	{
		variants.add(variant);
		refreshAfterChange(variant, reindex);
		return true;
	}

	public boolean appendVariant(Insert variant)
	{
		return addVariant(variant, true);
	}

	public synchronized boolean remove(Object variant)
	{
		// The last remaining variant is never removed and false is returned instead. This also
		// stops removeAll and retainAll at one variant.
		if (variants.size() == DEFAULT_SIZE)
		{
			return false;
		}
		if (variants.remove(variant))
		{
			// Variants after the removed one shift down, so all indices are renumbered.
			reindexVariants();
			if (variant instanceof Insert)
			{
				((Insert) variant).setEventBus((EventBus) null);
			}
			this.firePropertyChange(EVENT_VARIANT_DELETED, variant, null);
			return true;
		}
		return false;
	}

	/**
	 * With vario off this reports 1, however many variants are stored.
	 */
	public synchronized int variantCount()
	{
		if (vario)
		{
			return variants.size();
		}
		return 1;
	}

	public synchronized Insert getVariant(int n)
	{
		// Bounds are checked against all stored variants, not the visible count. An index out of
		// range yields null.
		if (n >= 0 && n < variants.size())
		{
			return variants.get(n);
		}
		return null;
	}

	public Insert get(int n)
	{
		return getVariant(n);
	}

	/**
	 * The variant whose index is the given one, or null.
	 */
	public synchronized Insert findByIndex(int index)
	{
		for (Insert variant : this)
		{
			if (variant.getIndex() == index)
			{
				return variant;
			}
		}
		return null;
	}

	public int count()
	{
		return variantCount();
	}

	/**
	 * Whether the mailing has more than one variant.
	 */
	public boolean hasVariants()
	{
		return variantCount() > 1;
	}

	public boolean isMultiple()
	{
		return hasVariants();
	}

	public boolean hasVaryingContent()
	{
		return isVario();
	}

	/**
	 * With vario the quantities are kept per variant, by the variant's index.
	 */
	public boolean isIndexed()
	{
		return isVario();
	}

	public boolean isSingleEntry()
	{
		return variantCount() == 1;
	}

	/**
	 * With vario off this is the first variant.
	 */
	public Insert getLastVariant()
	{
		return getVariant(variantCount() - 1);
	}

	@Override
	public void setEventBus(EventBus bus)
	{
		super.setEventBus(bus);
		for (int i = 0; i < variants.size(); i++)
		{
			this.variants.get(i).setEventBus(bus);
		}
	}

	public Iterator<Insert> iterator()
	{
		if (this.isVario())
		{
			return variants.iterator();
		}
		else
		{
			// Throws IndexOutOfBoundsException if the list has been emptied, for example by
			// clear().
			return Collections.singleton(variants.get(0)).iterator();
		}
	}

	public void setVario(boolean vario)
	{
		boolean old = this.vario;
		this.vario = vario;
		firePropertyChange(VARIO_PROPERTY, Boolean.valueOf(old), Boolean.valueOf(vario));
	}

	public boolean isVario()
	{
		return vario;
	}

	@Override
	public Adjustable readFrom(final ValueReader reader) throws XmlException
	{
		this.vario = reader.readBoolean(Boolean.valueOf(vario), VARIO_PROPERTY);
		this.variants = reader.readList(variants, "varianten", Insert.class);
		return this;
	}

	@Override
	public int getTypeId()
	{
		return 1;
	}
	
	public boolean addAll(Collection collection)
	{
		for (Iterator i = collection.iterator(); i.hasNext();)
		{
			appendVariant((Insert) i.next());
		}
		return true;
	}

	public void clear()
	{
		variants.clear();
	}

	public boolean contains(Object o)
	{
		return variants.contains(o);
	}

	public boolean containsAll(Collection collection)
	{
		return variants.containsAll(collection);
	}

	public boolean isEmpty()
	{
		return this.size() == 0;
	}

	public boolean removeAll(Collection collection)
	{
		boolean result = false;
		for (Iterator i = collection.iterator(); i.hasNext();)
		{
			// The non-short-circuit | makes every element get its remove attempt, even after an
			// earlier success.
			result = result | remove(i.next());
		}
		return result;
	}

	public boolean retainAll(Collection collection)
	{
		boolean result = false;
		// Walks backwards so a removal does not shift indices still to be visited.
		for (int i = variants.size() - 1; i >= 0; i--)
		{
			Insert currentInsert = variants.get(i);
			if (!collection.contains(currentInsert))
			{
				result = result | remove(currentInsert);
			}
		}
		return result;
	}

	public int size()
	{
		return variantCount();
	}

	/**
	 * Unlike size() and iterator(), this returns every stored variant regardless of vario.
	 */
	public Object[] toArray()
	{
		return variants.toArray();
	}

	public Object[] toArray(Object[] array)
	{
		return variants.toArray(array);
	}

	/**
	 * Answers TRUE if all visible Insert items have the same price.
	 * <p>
	 * @return TRUE if all items have the same price.
	 */
	public boolean hasSamePrice()
	{
		Mass sameFormat = null;
		for (Iterator it = iterator(); it.hasNext();)
		{
			Insert current = (Insert) it.next();
			// A null price leaves sameFormat null, so the next price becomes the reference.
			if (sameFormat == null)
			{
				sameFormat = current.getSize().getWeight();
			}
			else if (!sameFormat.equals(current.getSize().getWeight()))
			{
				/* A different price was found. */
				return false;
			}
		}
		/* No differing price has been found. */
		return true;
	}

	/**
	 * Answers TRUE if all visible Inserts in this list have the same
	 * labeled format for the given product type.
	 * <p>
	 * @param order the ProductType to consider
	 * @return TRUE if all items use the same labeled format.
	 */
	public boolean hasSameRate(final ProductType order)
	{
		// Formats are compared by reference, not with equals().
		ShipmentFormat sameFormat = null;
		for (Iterator it = iterator(); it.hasNext();)
		{
			Insert current = (Insert) it.next();
			if (null == sameFormat)
			{
				sameFormat = current.getLabeledFormat(order);
			}
			else if (sameFormat != current.getLabeledFormat(order))
			{
				/* A different format was found. */
				return false;
			}
		}
		/* No differing format has been found. */
		return true;
	}

	/**
	 * Answers TRUE if all visible Inserts in this list have the same
	 * format for the given product type.
	 * <p>
	 * @param order the ProductType to consider
	 * @return TRUE if all items use the same format.
	 */
	public boolean hasSameFee(final ProductType order)
	{
		// Formats are compared by reference, not with equals().
		ShipmentFormat sameFormat = null;
		for (Iterator it = iterator(); it.hasNext();)
		{
			Insert current = (Insert) it.next();
			if (null == sameFormat)
			{
				sameFormat = current.getFormat(order);
			}
			else if (sameFormat != current.getFormat(order))
			{
				/* A different format was found. */
				return false;
			}
		}
		/* No differing format has been found. */
		return true;
	}

	private void refreshAfterChange(Insert current, boolean doReindex)
	{
		if (doReindex)
		{
			// Sorting before reindexVariants makes the indices follow the sorted order. Insert
			// must be Comparable for this call.
			Collections.sort(variants);
		}
		reindexVariants();
		// The bus is attached before the event fires, so listeners see the new variant already
		// connected.
		current.setEventBus(this.getEventBus());
		this.firePropertyChange(EVENT_VARIANT_ADDED, null, current);
	}

	public String toString()
	{
		StringBuffer buffer = new StringBuffer(getClass().getName());
		buffer.append(":\n");
		for (Iterator it = variants.iterator(); it.hasNext();)
		{
			Insert current = (Insert) it.next();
			buffer.append(current.toString());
			buffer.append("\n");
		}
		return buffer.toString();
	}

	/**
	 * Considers all stored variants, even with vario off.
	 */
	public Mass getMinPrice()
	{
		return CollectionFilters.min(variants, new Comparator<Insert>()
		{
			public int compare(Insert i1, Insert i2)
			{
				return i1.getSize().getWeight().compareTo(i2.getSize().getWeight());
			}
		}).getSize().getWeight();
	}

	/**
	 * The weight of the heaviest stored variant, even with vario off.
	 */
	public Mass getMaxWeight()
	{
		return Collections.max(variants, new Comparator<Insert>()
		{
			public int compare(Insert i1, Insert i2)
			{
				return i1.getSize().getWeight().compareTo(i2.getSize().getWeight());
			}
		}).getSize().getWeight();
	}

	/**
	 * Returns the mean price over all stored variants, not a sum. For example, prices 20 and 30
	 * give 50 / 2 = 25.
	 */
	public Mass getTotalPrice()
	{
		Mass result = Mass.ZERO;
		for (Iterator i = variants.iterator(); i.hasNext();)
		{
			result = result.add(((Insert) i.next()).getSize().getWeight());
		}
		result = result.divide(Integer.valueOf(variants.size()));
		return result;
	}

	public boolean add(Insert object)
	{
		return appendVariant(object);
	}
}
