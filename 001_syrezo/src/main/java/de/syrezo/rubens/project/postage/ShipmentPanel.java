/*
 * Builds the quantity form of one product: a row for each allowed format with a count spinner and
 * a weight spinner, a VARIO box on every row but the postcard row, and a KREATIV box after the
 * maxi row. init runs once through BasePanel.getComponent and does three things in order: it calls
 * the presenter's fillForm, builds the components and layout, and then attaches the listeners.
 * Each user edit is passed to the matching setter of the ProductPricesPresenter. The presenter
 * writes values back through this panel's package-private setters. Rows appear only for formats in
 * the inherited formats collection, and the VARIO boxes follow varioVisible.
 */
package de.syrezo.rubens.project.postage;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.rubens.common.progress.ProgressIndicator;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.format.ItemDimensions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ShipmentPanel extends BasePanel implements Configurable {

    /**
     * Width applied with setCurrentColumnSize right after each count spinner is added.
     */
    private static final int columnWidth = 95;
    private NumberSpinner postcardCount;
    private NumberSpinner postcardWeight;
    private NumberSpinner standardCount;
    private NumberSpinner standardWeight;
    private JCheckBox standardVario;
    private NumberSpinner compactCount;
    private NumberSpinner compactWeight;
    private JCheckBox compactVario;
    private NumberSpinner bigCount;
    private NumberSpinner bigWeight;
    private JCheckBox bigVario;
    private NumberSpinner maxiCount;
    private NumberSpinner maxiWeight;
    private JCheckBox maxiVario;
    private JCheckBox creativeCheckBox;
    private final ProductPricesPresenter listener;
    private final AgbVersion context;

    ShipmentPanel(ProductPricesPresenter listener, AgbVersion context) {
        super();
        this.listener = listener;
        this.context = context;
    }

    /**
     * Replaces BasePanel.init, so its buildLayout and bindListeners hooks are not run for this
     * panel.
     */
    @Override
    public void init() {
        listener.fillForm();
        // Must come before addListeners, because addListeners dereferences every spinner and box
        // that is created here.
        createComponents();
        addListeners();
    }

    /**
     * Der ergänzende Teil zu {@link #init()}. Erzeugt die GUI-Komponenten und baut
     * das gesamte Tabellenlayout dieses Panels neu auf.
     */
    private void createComponents() {

        // Brackets the component construction and layout with the application's progress
        // indicator.
        ProgressIndicator.start();

        // Count spinners go up to Integer.MAX_VALUE, so the getValueAsInt calls in the listeners
        // stay within int range.
        postcardCount = new NumberSpinner(1.0D, 0.0D, (double) Integer.MAX_VALUE, 0);
        // Weight spinners start their range at 1. The upper limit is the format's maximum weight,
        // or Integer.MAX_VALUE when no maximum size is known.
        postcardWeight = new NumberSpinner(1.0D, 1.0D, getMaxValue(ShipmentFormat.POSTKARTE));

        standardCount = new NumberSpinner(1.0D, 0.0D, (double) Integer.MAX_VALUE, 0);
        standardWeight = new NumberSpinner(1.0D, 1.0D, getMaxValue(ShipmentFormat.STANDARD));

        compactCount = new NumberSpinner(1.0D, 0.0D, (double) Integer.MAX_VALUE, 0);
        compactWeight = new NumberSpinner(1.0D, 1.0D, getMaxValue(ShipmentFormat.KOMPAKT));

        bigCount = new NumberSpinner(1.0D, 0.0D, (double) Integer.MAX_VALUE, 0);
        bigWeight = new NumberSpinner(1.0D, 1.0D, getMaxValue(ShipmentFormat.GROSS));

        maxiCount = new NumberSpinner(1.0D, 0.0D, (double) Integer.MAX_VALUE, 0);
        maxiWeight = new NumberSpinner(1.0D, 1.0D, getMaxValue(ShipmentFormat.MAXI));

        // The KREATIV and VARIO captions depend on the AGB version given at construction.
        creativeCheckBox = new JCheckBox(ProductVariant.KREATIV.getLabel(context));

        String varioLabel = ProductVariant.VARIO.getLabel(context);

        // All four VARIO boxes share one caption. Postcards get no VARIO box.
        standardVario = new JCheckBox(varioLabel);
        compactVario = new JCheckBox(varioLabel);
        bigVario = new JCheckBox(varioLabel);
        maxiVario = new JCheckBox(varioLabel);

        // The boxes are still added to the layout when hidden. varioVisible comes from
        // setAgbCompatible and must be set before the first getComponent.
        standardVario.setVisible(varioVisible);
        compactVario.setVisible(varioVisible);
        bigVario.setVisible(varioVisible);
        maxiVario.setVisible(varioVisible);

        // Clears earlier content so that a rebuild does not stack a second set of rows.
        removeAll();

        GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();

        addRows(builder);

        builder.layout(this);

        ProgressIndicator.stop();
    }

    /**
     * @param format Das Format, für das das maximale Gewicht ausgelesen werden soll.
     * @return das maximale Gewicht für das Format.
     */
    private int getMaxValue(ShipmentFormat format) {
        // Asks the presenter for a fresh info object on each call, which happens five times per
        // build. The weight's value is cut to an int, so 19.9 gives 19.
        ItemDimensions dimensions = listener.createInfoPostInfo().getMaximumSize(format);
        //falls nicht vorhanden, geben wir Integer.MAX zurück
        return (dimensions == null) ? Integer.MAX_VALUE : dimensions.getWeight().getValue().intValue();
    }

    /**
     * Der ergänzende Teil zum Tabellenlayout, fügt die vorhandenen Reihen hinzu.
     */
    private void addRows(GuiTableLayoutBuilder builder) {

        // Header row: the label column is skipped, then "Sendungen" and "Gewicht" head the count
        // and weight columns.
        builder.skip().add("Sendungen",
                        GuiTableLayoutBuilder.HorizontalAlignment.CENTER,
                        GuiTableLayoutBuilder.VerticalAlignment.CENTER)
                .add("Gewicht",
                        GuiTableLayoutBuilder.HorizontalAlignment.CENTER,
                        GuiTableLayoutBuilder.VerticalAlignment.CENTER).nextRow();

        // Each row is added only if the tab allowed its format. With the default empty collection,
        // only the header row shows. Spinners for absent formats are still created and get
        // listeners.
        if (formats.contains(ShipmentFormat.POSTKARTE)) {
            // Row labels always use the INFOPOST_NATIONAL product type.
            builder.add(ShipmentFormat.POSTKARTE.getLabel(ProductType.INFOPOST_NATIONAL) + ":")
                    .add(postcardCount).setCurrentColumnSize(columnWidth).add(postcardWeight).nextRow();
        }

        if (formats.contains(ShipmentFormat.STANDARD)) {
            // Only the standard row sets a column size (50) after its weight spinner.
            builder.add(ShipmentFormat.STANDARD.getLabel(ProductType.INFOPOST_NATIONAL) + ":")
                    .add(standardCount).setCurrentColumnSize(columnWidth).add(standardWeight).setCurrentColumnSize(50).add(standardVario).nextRow();
        }

        if (formats.contains(ShipmentFormat.KOMPAKT)) {
            builder.add(ShipmentFormat.KOMPAKT.getLabel(ProductType.INFOPOST_NATIONAL) + ":")
                    .add(compactCount).setCurrentColumnSize(columnWidth).add(compactWeight).add(compactVario).nextRow();
        }

        if (formats.contains(ShipmentFormat.GROSS)) {
            builder.add(ShipmentFormat.GROSS.getLabel(ProductType.INFOPOST_NATIONAL) + ":")
                    .add(bigCount).setCurrentColumnSize(columnWidth).add(bigWeight).add(bigVario).nextRow();
        }

        if (formats.contains(ShipmentFormat.MAXI)) {
            builder.add(ShipmentFormat.MAXI.getLabel(ProductType.INFOPOST_NATIONAL) + ":")
                    .add(maxiCount).setCurrentColumnSize(columnWidth).add(maxiWeight).add(maxiVario).nextRow();

            // The KREATIV box has no nextRow after it and is laid out only when MAXI is allowed.
            // Otherwise it is created and gets a listener but is never placed.
            builder.add(creativeCheckBox);
        }
    }

    /**
     * Hilfsmethode, der die notwendigen Listener an den Komponenten anbringt.
     */
    private void addListeners() {

        // Count changes reach the presenter as ints via getValueAsInt.
        postcardCount.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent event) {
                listener.setPostcardQuantity(postcardCount.getValueAsInt());
            }
        });

        postcardWeight.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent event) {
                // Weight changes reach the presenter as doubles via getValueAsDouble.
                listener.setPostcardWeight(postcardWeight.getValueAsDouble());
            }
        });

        standardCount.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent event) {
                listener.setStandardQuantity(standardCount.getValueAsInt());
            }
        });

        standardWeight.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent event) {
                listener.setStandardWeight(standardWeight.getValueAsDouble());
            }
        });

        // VARIO and KREATIV use ActionListeners. Swing fires these on user clicks but not on
        // setSelected, so values the presenter sets through setStandardVario and the like are not
        // sent back to it.
        standardVario.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent event) {
                listener.setStandardVario(standardVario.isSelected());
            }
        });

        compactCount.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent event) {
                listener.setCompactQuantity(compactCount.getValueAsInt());
            }
        });

        compactWeight.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent event) {
                listener.setCompactWeight(compactWeight.getValueAsDouble());
            }
        });

        compactVario.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent event) {
                listener.setCompactVario(compactVario.isSelected());
            }
        });

        bigCount.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent event) {
                listener.setBigQuantity(bigCount.getValueAsInt());
            }
        });

        bigWeight.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent event) {
                listener.setBigWeight(bigWeight.getValueAsDouble());
            }
        });

        bigVario.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent event) {
                listener.setBigVario(bigVario.isSelected());
            }
        });

        maxiCount.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent event) {
                listener.setMaxiQuantity(maxiCount.getValueAsInt());
            }
        });

        maxiWeight.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent event) {
                listener.setMaxiWeight(maxiWeight.getValueAsDouble());
            }
        });

        maxiVario.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent event) {
                listener.setMaxiVario(maxiVario.isSelected());
            }
        });

        creativeCheckBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent event) {
                // One box sets KREATIV for all formats at once through setCreativeForAll.
                listener.setCreativeForAll(creativeCheckBox.isSelected());
            }
        });
    }

    /**
     * Setters from here down let the presenter show its values. setValueTypesafe puts the given
     * number into the spinner's own type.
     */
    void setPostcardCount(int count) {
        postcardCount.setValueTypesafe(count);
    }

    public void setPostcardWeight(double weight) {
        postcardWeight.setValueTypesafe(weight);
    }

    void setStandardCount(int count) {
        standardCount.setValueTypesafe(count);
    }

    void setStandardWeight(double weight) {
        standardWeight.setValueTypesafe(weight);
    }

    /**
     * Lets the presenter lock the standard weight. There is no such setter for the postcard
     * weight.
     */
    void setStandardWeightEnabled(boolean enabled) {
        standardWeight.setEnabled(enabled);
    }

    void setStandardVario(boolean selected) {
        standardVario.setSelected(selected);
    }

    void setCompactCount(int count) {
        compactCount.setValueTypesafe(count);
    }

    void setCompactWeight(double weight) {
        compactWeight.setValueTypesafe(weight);
    }

    void setCompactWeightEnabled(boolean enabled) {
        compactWeight.setEnabled(enabled);
    }

    void setCompactVario(boolean selected) {
        compactVario.setSelected(selected);
    }

    void setBigCount(int count) {
        bigCount.setValueTypesafe(count);
    }

    void setBigWeight(double weight) {
        bigWeight.setValueTypesafe(weight);
    }

    void setBigWeightEnabled(boolean enabled) {
        bigWeight.setEnabled(enabled);
    }

    void setBigVario(boolean selected) {
        bigVario.setSelected(selected);
    }

    void setMaxiCount(int count) {
        maxiCount.setValueTypesafe(count);
    }

    void setMaxiWeight(double weight) {
        maxiWeight.setValueTypesafe(weight);
    }

    void setMaxiWeightEnabled(boolean enabled) {
        maxiWeight.setEnabled(enabled);
    }

    void setMaxiVario(boolean selected) {
        maxiVario.setSelected(selected);
    }

    void setCreative(boolean creative) {
        creativeCheckBox.setSelected(creative);
    }

    /**
     * Gives each control a fixed key together with the given captions. The five count spinners,
     * five weight spinners, the KREATIV box and the four VARIO boxes are all covered.
     */
    @Override
    public void localize(String... captions) {
        UiUtils.configure(postcardCount, "KarteSendungen", captions);
        UiUtils.configure(standardCount, "Standardbrief", captions);
        UiUtils.configure(compactCount, "Kompaktbrief", captions);
        UiUtils.configure(bigCount, "Großbrief", captions);
        UiUtils.configure(maxiCount, "Maxibrief", captions);

        UiUtils.configure(postcardWeight, "KarteGewicht", captions);
        UiUtils.configure(standardWeight, "StandardbriefGewicht", captions);
        UiUtils.configure(compactWeight, "KompaktbriefGewicht", captions);
        UiUtils.configure(bigWeight, "GroßbriefGewicht", captions);
        UiUtils.configure(maxiWeight, "MaxibriefGewicht", captions);

        UiUtils.configure(creativeCheckBox, "Kreativ", captions);
        UiUtils.configure(standardVario, "StandardVario", captions);
        UiUtils.configure(compactVario, "KompaktVario", captions);
        UiUtils.configure(bigVario, "GroßVario", captions);
        UiUtils.configure(maxiVario, "MaxiVario", captions);
    }
}
