/*
 * Edits the length, width, height and weight of an item as ItemDimensions, with a paper-format
 * combo tied to length and width. applyDimensions pushes a value in while the updating flag is
 * set, so spinner listeners neither echo it nor re-sync per spinner; a single format sync and
 * property change follow. User edits in any spinner build new measured dimensions, fire the
 * "groesse" property change and notify the registered ValueListeners. Picking a format sets length
 * and width, and editing length or width selects the matching format. Estimated dimensions lock
 * the inputs behind a notice and an edit button that clears the estimate.
 */
package de.syrezo.rubens.project.steps;

import de.syrezo.quantity.Length;
import de.syrezo.quantity.Mass;
import de.syrezo.format.HeightFormatter;
import de.syrezo.format.Formatter;
import de.syrezo.units.models.WeightModel;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.measurands.MeasurandSpinner;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.form.ListenerList;
import de.syrezo.rubens.core.ui.fields.ValueEditor;
import de.syrezo.rubens.form.ValueListener;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.project.format.PaperFormat;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Panel to edit the dimensions in a parcel shipment, e.g.. as drop off
 * parcels.
 */
public class ParcelDimensionsPanel extends JPanel implements Configurable, ValueEditor {

    /**
     * The <code>serialVersionUID</code>.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The name of the property size.
     */
    public static final String PROPERTY_SIZE = "groesse";

    /**
     * The event listeners.
     */
    private final ListenerList<ValueListener<ItemDimensions>> sizeListeners = new ListenerList<>();

    /**
     * Shown together with the notice only for estimated dimensions; clicking it keeps the values
     * but marks them as measured.
     */
    private final JButton editButton = new JButton("Bearbeiten");
    private final JLabel noticeLabel = new JLabel("<html>Der Auftrag enthält keine bzw. widersprüchliche Angaben zu den Abmessungen der Sendungen. Die angezeigten Werte sind Schätzwerte, die sich aus dem Format ergeben.</html>");
    private final JComboBox<PaperFormat> formatCombo = new JComboBox<>();
    /**
     * One formatter is shared by the three length spinners.
     */
    private Formatter<Length> lengthModel = new HeightFormatter(
            0, 0);
    private Length defaultLength = Length.millimeters(1);
    private MeasurandSpinner<Length> lengthSpinner = new MeasurandSpinner<>(
            lengthModel, defaultLength);
    private MeasurandSpinner<Length> widthSpinner = new MeasurandSpinner<>(
            lengthModel, defaultLength);
    private MeasurandSpinner<Length> heightSpinner = new MeasurandSpinner<>(
            lengthModel, defaultLength);
    private MeasurandSpinner<Mass> weightSpinner = new MeasurandSpinner<>(
            new WeightModel(0, 1), Mass.ofGrams(1));
    /**
     * Set to a default in the constructor; updateEnabledState and getDimensions expect it to be
     * non-null.
     */
    private ItemDimensions dimensions;
    /**
     * True while values are set programmatically; suppresses syncFormat from spinner events,
     * applyFormat and dimensionsChanged.
     */
    private boolean updating;
    private boolean showWeight = true;
    private boolean showFormat = true;
    private boolean heightWeightVisible = true;
    private final boolean compact;

    /**
     * Creates a new {@link ParcelDimensionsPanel}.
     *
     * @param compact If <code>true</code> the panel prefers to be drawn as
     * small as possible.
     */
    public ParcelDimensionsPanel(boolean compact) {
        this.compact = compact;
        initComponents();
        // Ensures dimensions is non-null before anything reads it.
        applyDimensions(ItemDimensions.DEFAULT_LETTER);
    }

    public void applyMinimum(ItemDimensions minimum) {
        // The lower bound never exceeds the current value: with a minimum length of 100 mm and a
        // current 80 mm, the spinner minimum becomes 80 mm, so the shown value stays within range.
        lengthSpinner.setMinimum(Length.min(minimum.getLength(),
                lengthSpinner.getValueTypesafe()));
        widthSpinner.setMinimum(Length.min(minimum.getWidth(),
                widthSpinner.getValueTypesafe()));
        heightSpinner.setMinimum(Length.min(minimum.getHeight(),
                heightSpinner.getValueTypesafe()));
        weightSpinner.setMinimum(Mass.min(minimum.getWeight(),
                weightSpinner.getValueTypesafe()));
    }

    public void applyMaximum(ItemDimensions maximum) {
        // The upper bound never drops below the current value: a maximum of 200 mm with a current
        // 250 mm gives 250 mm.
        lengthSpinner.setMaximum(Length.max(maximum.getLength(),
                lengthSpinner.getValueTypesafe()));
        widthSpinner.setMaximum(Length.max(maximum.getWidth(),
                widthSpinner.getValueTypesafe()));
        heightSpinner.setMaximum(Length.max(maximum.getHeight(),
                heightSpinner.getValueTypesafe()));
        weightSpinner.setMaximum(Mass.max(maximum.getWeight(),
                weightSpinner.getValueTypesafe()));
    }

    /**
     * Applies the given {@link ItemDimensions} to the spinners.
     *
     * @param dimensions The dimensions.
     */
    public void applyDimensions(ItemDimensions dimensions) {
        // Setting the four spinners would otherwise trigger dimensionsChanged and syncFormat once
        // per spinner with partly updated values. The argument must be non-null.
        updating = true;
        try {
            ItemDimensions oldDimensions = this.dimensions;
            lengthSpinner.setValue(dimensions.getLength());
            widthSpinner.setValue(dimensions.getWidth());
            heightSpinner.setValue(dimensions.getHeight());
            weightSpinner.setValue(dimensions.getWeight());
            boolean estimated = dimensions.isEstimated();
            // Visibility is set before layoutComponents, which adds the notice row only while the
            // edit button is visible.
            noticeLabel.setVisible(estimated);
            editButton.setVisible(estimated);
            // Stored before updateEnabledState, which reads the estimated flag from this field.
            this.dimensions = dimensions;
            layoutComponents();
            syncFormat();
            updateEnabledState();
            // Only a property change is fired here; ValueListeners are notified solely by user
            // edits through dimensionsChanged.
            firePropertyChange(PROPERTY_SIZE, oldDimensions, dimensions);
        } finally {
            // Reset in finally so an exception cannot leave all change handling suppressed.
            updating = false;
        }
    }

    /**
     * Returns the current {@link ItemDimensions}.
     *
     * @return The dimensions.
     */
    public ItemDimensions getDimensions() {
        return dimensions;
    }

    public void setFormatVisible(boolean visible) {
        showFormat = visible;
        layoutComponents();
    }

    public void setWeightVisible(boolean visible) {
        showWeight = visible;
        layoutComponents();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateEnabledState();
    }

    private void updateEnabledState() {
        boolean estimated = dimensions.isEstimated();
        boolean enabled = isEnabled();
        // Every other child follows the panel's state, so the edit button remains clickable for
        // estimated values while the five inputs stay locked.
        UiUtils.setEnabledExcept(this, CollectionFilters.asSet(new JComponent[]{formatCombo,
                lengthSpinner, widthSpinner, heightSpinner, weightSpinner}),
                enabled);
        // The inputs are editable only while enabled and holding measured dimensions.
        formatCombo.setEnabled(enabled && !estimated);
        lengthSpinner.setEnabled(enabled && !estimated);
        widthSpinner.setEnabled(enabled && !estimated);
        heightSpinner.setEnabled(enabled && !estimated);
        weightSpinner.setEnabled(enabled && !estimated);
    }

    public void setFormats(List<PaperFormat> formats) {
        // Replaces the full list of offered formats, which defaults to PaperFormat.allSizes().
        final DefaultComboBoxModel<PaperFormat> model = new DefaultComboBoxModel<>(
                formats.toArray(new PaperFormat[]{}));
        formatCombo.setModel(model);
    }

    private void initComponents() {
        final DefaultComboBoxModel<PaperFormat> model = new DefaultComboBoxModel<>(
                PaperFormat.allSizes().toArray(new PaperFormat[]{}));
        formatCombo.setModel(model);
        formatCombo.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                applyFormat();
            }
        });
        lengthSpinner.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                // Only length and width determine the format, so only these two spinners re-sync
                // the combo on user edits.
                if (!updating) {
                    syncFormat();
                }
                // Called even while updating; dimensionsChanged checks the flag itself.
                dimensionsChanged();
            }
        });
        widthSpinner.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                if (!updating) {
                    syncFormat();
                }
                dimensionsChanged();
            }
        });
        heightSpinner.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                dimensionsChanged();
            }
        });
        weightSpinner.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                dimensionsChanged();
            }
        });
        editButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The values are kept but marked as measured; re-applying hides the notice and
                // button and enables the inputs.
                dimensions = dimensions.withEstimated(false);
                applyDimensions(getDimensions());
            }
        });
        layoutComponents();
    }

    private void layoutComponents() {
        GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
        if (compact) {
            // Compact mode drops the outer margins.
            builder.clearMargins();
        }
        if (editButton.isVisible()) {
            // The notice spans seven columns so its text can wrap across the row.
            builder.add(noticeLabel, 7, 1).nextRow().add(editButton, GuiTableLayoutBuilder.HorizontalAlignment.LEFT, GuiTableLayoutBuilder.VerticalAlignment.TOP).nextRow();
        }
        if (showFormat) {
            // Hiding the format section also hides length and width.
            builder.add("Format:").add(formatCombo, 7, 1, GuiTableLayoutBuilder.HorizontalAlignment.LEFT, GuiTableLayoutBuilder.VerticalAlignment.CENTER).letCurrentColumnGrow().nextRow();
            builder.add("Länge:").add(lengthSpinner).add("mm").nextRow();
            builder.add("Breite:").add(widthSpinner).add("mm").nextRow();
        }

        // Drawn even when the weight section is hidden; its title depends only on
        // heightWeightVisible.
        builder.addSeparator(isHeightWeightVisible() ? "Höhe/Gewicht" : "Gewicht", 9).nextRow();

        if (showWeight) {
            // Height is shown only together with the weight row, so setWeightVisible(false) hides
            // it as well.
            if (isHeightWeightVisible()) {
                builder.add("Höhe:").add(heightSpinner).add("mm").nextRow();
            }
            builder.add("Gewicht:").add(weightSpinner).add("g").nextRow();
        }
        builder.setColumnSize(0, 80);
        builder.setColumnSize(2, 80);
        builder.setColumnSize(6, 100);
        builder.layout(this);
    }

    private void applyFormat() {
        // Ignores combo events caused by syncFormat or applyDimensions, which would otherwise
        // overwrite the spinners.
        if (updating) {
            return;
        }
        PaperFormat format = (PaperFormat) formatCombo.getModel().getSelectedItem();
        // CUSTOM leaves the spinners unchanged; any other format sets length and width in
        // millimeters, for example 297 and 210 from a 297 × 210 format.
        if (format != PaperFormat.CUSTOM) {
            updating = true;
            try {
                lengthSpinner.setValue(Length.millimeters(format.getLength()));
                widthSpinner.setValue(Length.millimeters(format.getWidth()));
            } finally {
                updating = false;
            }
            // One change event after both spinners are set, instead of one per spinner with a
            // half-updated pair.
            dimensionsChanged();
        }
    }

    private void syncFormat() {
        // Skips the sync while either spinner field is still null.
        if (widthSpinner == null || lengthSpinner == null) {
            return;
        }
        if (widthSpinner.getValue() == null || lengthSpinner.getValue() == null) {
            // A missing length or width can match no format, so CUSTOM is selected.
            formatCombo.getModel().setSelectedItem(PaperFormat.CUSTOM);
            return;
        }
        // The previous flag is restored rather than cleared, so a call from inside applyDimensions
        // keeps suppression active.
        boolean wasUpdating = updating;
        updating = true;
        try {
            // Millimeters are truncated to int before lookup, so 210.7 mm matches as 210; the
            // lookup takes width first, then length.
            formatCombo.getModel().setSelectedItem(PaperFormat.findByDimensions(widthSpinner.getValueTypesafe().getMillimeters().intValue(), lengthSpinner.getValueTypesafe().getMillimeters().intValue()));
        } finally {
            updating = wasUpdating;
        }
    }

    private void dimensionsChanged() {
        if (!updating) {
            ItemDimensions oldValue = dimensions;
            // User edits always produce measured (not estimated) dimensions built from the four
            // current spinner values.
            dimensions = ItemDimensions.createMeasured(lengthSpinner.getValueTypesafe(), widthSpinner.getValueTypesafe(), heightSpinner.getValueTypesafe(), weightSpinner.getValueTypesafe());
            firePropertyChange(PROPERTY_SIZE, oldValue, dimensions);
            notifyListeners(dimensions);
        }
    }

    private void notifyListeners(ItemDimensions dim) {
        for (ValueListener l : sizeListeners) {
            l.onValueChanged(dim);
        }
    }

    /*
     * (non-Javadoc)
     * @see de.syrezo.rubens.core.ui.fields.ValueEditor#getComponent()
     */
    @Override
    public JComponent getComponent() {
        return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void addListener(ValueListener l) {
        sizeListeners.add(l);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void removeListener(ValueListener l) {
        sizeListeners.remove(l);
    }

    @Override
    public void removeAllListeners() {
        sizeListeners.clear();
    }

    public void setDimensions(ItemDimensions dimensions) {
        applyDimensions(dimensions);
    }

    public ItemDimensions getDimensionsValue() {
        return getDimensions();
    }

    @Override
    public void localize(String... pageKeys) {
        UiUtils.localize(formatCombo, "Format", pageKeys);
        UiUtils.localize(lengthSpinner, "Laenge", pageKeys);
        UiUtils.localize(widthSpinner, "Breite", pageKeys);
        UiUtils.localize(heightSpinner, "Hoehe", pageKeys);
        UiUtils.localize(weightSpinner, "Gewicht", pageKeys);
        UiUtils.localize(editButton, "Bearbeiten", pageKeys);
    }

    /**
     * Indicates if the height/weight section is visible or not.
     *
     * @return <code>true</code> if height/weight are visible,
     * <code>false</code> if only the weight is visible.
     */
    public boolean isHeightWeightVisible() {
        return heightWeightVisible;
    }

    /**
     * Toggles the visibility of the height/weight section.
     *
     * @param heightWeightVisible Visibility flag. If <code>true</code> the
     * height will be visible, <code>false</code> only the weight will be
     * visible.
     */
    public void setHeightWeightVisible(boolean heightWeightVisible) {
        this.heightWeightVisible = heightWeightVisible;
        layoutComponents();
    }

    @Override
    public Object getValue() {
        return getDimensionsValue();
    }

    @Override
    public void setValue(Object value) {
        // Any value that is not an ItemDimensions fails the cast with a ClassCastException.
        setDimensions((ItemDimensions)value);
    }
}
