package de.syrezo.booking;

import de.syrezo.quantity.Length;
import de.syrezo.quantity.Mass;
import de.syrezo.format.MarginFormatter;
import de.syrezo.rubens.core.Formats;
import de.syrezo.rubens.core.TextUtil;
import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;
import de.syrezo.rubens.storage.xml.ConfigurableProduct;
import de.syrezo.rubens.binding.ObservableBean;

import java.util.UUID;

/**
 * Vorlage einer Beilage.
 */
public class Enclosure extends ObservableBean implements ConfigurableProduct {

    /**
     * Der Index hat sich geändert. Das Event enthält als alten und als neuen Wert den bisherigen bzw. neuen
     * Index des Objektes als <code>Integer</code>.
     */
    public static final String INDEX_PROPERTY = "index";
    /**
     * Der Name hat sich geändert. Das Event enthält als alten und als neuen Wert den bisherigen bzw. neuen
     * Namen des Objektes als <code>String</code>.
     */
    public static final String NAME_PROPERTY = "name";
    /**
     * Der Artikeltyp hat sich geändert. Das Event enthält als alten und als neuen Wert den bisherigen bzw.
     * neuen Artikeltyp des Objektes als Enum {@link InsertType}.
     */
    public static final String INSERT_TYPE_PROPERTY = "insertType";
    /**
     * Das Gewicht hat sich geändert. Das Event enthält als alten und als neuen Wert das bisherige bzw. neue
     * Gewicht des Objektes als {@link Mass Masse}
     */
    public static final String WEIGHT_PROPERTY = "weight";
    /**
     * Die Höhe hat sich geändert. Das Event enthält als alten und als neuen Wert die bisherige bzw. neue Höhe
     * des Objektes als {@link Length Länge}
     */
    public static final String HEIGHT_PROPERTY = "height";

    /**
     * Returned by getVersion.
     */
    private static final int VERSION = 2;

    /**
     * A new instance gets a random id. read replaces it with the stored one.
     */
    private String uuid = UUID.randomUUID().toString();
    /**
     * -1 until Enclosures assigns the list position.
     */
    private int index = -1;
    private String name = "";
    private InsertType insertType = InsertType.DRUCKERZEUGNIS;
    private Mass weight = Mass.ZERO;
    private Length height = Length.ZERO;

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        final String previousName = this.name;
        this.name = name;
        firePropertyChange(NAME_PROPERTY, previousName, name);
    }

    public InsertType getInsertType() {
        return insertType;
    }

    public void setInsertType(final InsertType insertType) {
        final InsertType previousInsertType = this.insertType;
        this.insertType = insertType;
        firePropertyChange(INSERT_TYPE_PROPERTY, previousInsertType, insertType);
    }

    public Mass getWeight() {
        return weight;
    }

    public void setWeight(final Mass weight) {
        final Mass previousWeight = this.weight;
        this.weight = weight;
        firePropertyChange(WEIGHT_PROPERTY, previousWeight, weight);
    }

    public Length getHeight() {
        return height;
    }

    public void setHeight(final Length height) {
        final Length previousHeight = this.height;
        this.height = height;
        firePropertyChange(HEIGHT_PROPERTY, previousHeight, height);
    }

    public int getIndex() {
        return index;
    }

    /**
     * Package-private so that only Enclosures sets the index, through reindex.
     */
    void setIndex(final int index) {
        final int previousIndex = this.index;
        this.index = index;
        firePropertyChange(INDEX_PROPERTY, previousIndex, index);
    }

    @Override
    public int getVersion() {
        return VERSION;
    }

    @Override
    public ConfigResult read(final ConfigValueReader r) {
        uuid = r.read(uuid, "id");
        index = r.read(index, "index");
        name = r.read(name, "name");
        insertType = r.read(insertType, "insert-type", InsertType.class);
        // Weight is stored in grams and height in millimetres, both as plain doubles.
        weight = Mass.ofGrams(r.read(weight.grams().doubleValue(), "weight"));
        height = Length.ofMillimetres(r.read(height.millimetres().doubleValue(), "height"));
        return this;
    }

    public EnclosureRef getReference() {
        return new EnclosureRef(this);
    }

    @Override
    public String toString() {
        if (TextUtil.isEmpty(getName())) {
            // Shows the one-based position. An enclosure not yet placed in a list shows "Beilage
            // 0".
            return "Beilage " + (index + 1);
        }
        return getName();
    }

    public String describe() {
        final StringBuilder builder = new StringBuilder();
        builder.append(getName());
        builder.append(" (").append(getInsertType()).append(", ");
        // The non-breaking space keeps the number and the unit on one line.
        builder.append(new MarginFormatter(0, 0).format(getWeight()) + "\u00A0g");
        // Height is listed only for objects of type GEGENSTAND.
        if (getInsertType().equals(InsertType.GEGENSTAND)) {
            builder.append(", ").append(Formats.formatFixed(getHeight().millimetres().doubleValue(), 0)).append(" mm");
        }
        builder.append(')');
        return builder.toString();
    }

    String getUuid() {
        return uuid;
    }

    /**
     * Compares content only, namely height, type, name and weight. The id and index are ignored,
     * so two copies with different ids count as the same.
     */
    public boolean sameAs(final Enclosure other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }

        if (height == null) {
            if (other.height != null) {
                return false;
            }
        } else if (!height.equals(other.height)) {
            return false;
        }

        if (insertType != other.insertType) {
            return false;
        }

        if (name == null) {
            if (other.name != null) {
                return false;
            }
        } else if (!name.equals(other.name)) {
            return false;
        }

        if (weight == null) {
            if (other.weight != null) {
                return false;
            }
        } else if (!weight.equals(other.weight)) {
            return false;
        }

        return true;
    }
}
