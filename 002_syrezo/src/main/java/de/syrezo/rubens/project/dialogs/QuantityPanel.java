/*
 * Lays out the shipment quantity page as one row per Region, held in an EnumMap. There are two
 * kinds of row: PlanRow adds a dispatch plan check box and a details button, and WeightRow adds a
 * total weight spinner in kilograms. Both share ProductRow's amount spinner. The presenter fills
 * the map through addPlanRow and addWeightRow, sets row values through the setRow methods, then
 * calls initialize, which sorts the rows into national and international sections and builds the
 * grid. Widget events go straight to the QuantityPresenter, and clearRows empties the map so the
 * next activation starts fresh.
 */
package de.syrezo.rubens.project.dialogs;

import ca.odell.glazedlists.matchers.Matcher;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.franking.fee.Region;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.core.TextUtil;
import de.syrezo.rubens.base.guard.CreationGuard;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.util.CollectionUtils;
import de.syrezo.rubens.brochure.EntryContent;
import de.syrezo.rubens.project.delivery.OptionPanel;
import de.syrezo.rubens.project.delivery.AbstractQuantityPage;
import de.syrezo.rubens.project.delivery.SpinnerNotePanel;
import de.syrezo.rubens.project.dialogs.QuantityTab.QuantityPresenter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * UI-Element für den Sendungsmengen-Dialog.
 * 
 */
class QuantityPanel extends AbstractQuantityPage implements MessageHandler,
	EntryContent {

    // Hilfsklasse für die Hinweise zu den Eingabefeldern:
    private class LabelLayout extends SpinnerNotePanel {

	/**
	 * This is the builder from initialize, so the notes land in the same grid right after the rows
	 * already added.
	 */
	private final GuiTableLayoutBuilder layoutBuilder;

	public LabelLayout(final GuiTableLayoutBuilder layoutBuilder) {
	    this.layoutBuilder = layoutBuilder;
	}

	// Zeigt den Hinweis an:
	@Override
	protected void addNote(final JLabel label) {
	    // A note spans 15 columns and one row, the same width initialize gives the separators, and
	    // then starts a new row.
	    layoutBuilder.add(label, 15, 1).nextRow();
	}

    }

    /**
     * Zeile für ein Land mit dem Spinnerfeld für die Stückzahl.
     * 
     */
    private class ProductRow implements MessageHandler,
	    Comparable {

	protected final JLabel label;

	protected final NumberSpinner spinner;

	/**
	 * The row's region keys every presenter call and decides the sort order.
	 */
	protected Region type;

	private ProductRow(final Region type) {
	    this.spinner = new NumberSpinner(1.0, 0.0, Integer.MAX_VALUE, 0);
	    this.label = new JLabel();
	    this.type = type;
	    this.label.setText(type.getLabel() + ":"); //$NON-NLS-1$
	    // bindListeners is private, so this call binds only the amount spinner's listener, even in
	    // subclasses that declare their own private bindListeners.
	    bindListeners();
	}

	public void layoutRow(final GuiTableLayoutBuilder builder) {
	    layoutFields(builder);
	    builder.nextRow();
	}

	public void collectInputs(final List<JSpinner> spinners,
		final List<JLabel> labels) {
	    // The inputs are collected only when the presenter's isComplete finds every booking item
	    // of the region complete. A region with no items counts as complete.
	    if (presenter.isComplete(type)) {
		spinners.add(spinner);
		labels.add(label);
	    }
	}

	protected void layoutFields(final GuiTableLayoutBuilder builder) {
	    // The base columns are the label, an empty cell, the spinner and the unit text; subclasses
	    // append their widgets after these.
	    builder.add(label).skip().add(spinner).add("Stück"); //$NON-NLS-1$
	}

	// Datenbindungen:
	@SuppressWarnings("synthetic-access")
	private void bindListeners() {
	    final SpinnerChangeListener changeListener = new SpinnerChangeListener();
	    spinner.addChangeListener(changeListener);
	}

	void setSpinnerEnabled(final boolean value) {
	    spinner.setEnabled(value);
	}

	/**
	 * These empty setters let the panel call any setter on any row: on a plain row they do
	 * nothing, and PlanRow or WeightRow override the ones they support.
	 */
	void setDetailsEnabled(final boolean value) {
	    // Hier keine Details...
	}

	void setPlanSelected(final boolean value) {
	    // Hier kein Versandplan...
	}

	void setPlanEnabled(final boolean value) {
	    // Hier kein Versandplan...
	}

	void setWeight(final Mass weight) {
	    // Hier kein Gesamtgewicht...
	}

	void setWeightEnabled(final boolean value) {
	    // Hier kein Gesamtgewicht...
	}

	void setValue(final int value) {
	    spinner.setValueTypesafe(value);
	}

	/**
	 * Region is an enum, so rows sort in the declaration order of its constants.
	 */
	public int compareRow(final ProductRow row) {
	    return type.compareTo(row.type);
	}

	@SuppressWarnings("synthetic-access")
	@Override
	public void nameComponents(final String... parent) {
	    // The spinner's name is derived from the label text, so changing a region's label changes
	    // the component name.
	    ComponentUtils.setComponentName(spinner,
		    TextUtil.toCamelCase(label.getText()),
		    parent);
	}

	@Override
	public int compareTo(final Object other) {
	    // The raw Comparable lets Arrays.sort order ProductRow arrays; an argument that is not a
	    // ProductRow throws ClassCastException.
	    return compareRow((ProductRow) other);
	}

	// Hilfsklasse:
	private final class SpinnerChangeListener implements ChangeListener {

	    @Override
	    public void stateChanged(final ChangeEvent evt) {
		// Every spinner change sends the whole amount to the presenter, which refreshes the row's
		// weight when auto weight is on for the region.
		presenter.setAmount(type, spinner.getValueAsInt());
	    }
	}
    }

    private class PlanRow extends ProductRow {
	private final JCheckBox planCheckBox;

	private final JButton detailsButton;

	private PlanRow(final Region type) {
	    super(type);
	    this.planCheckBox = new JCheckBox(
		    "Versandplan ausfüllen"); //$NON-NLS-1$
	    this.detailsButton = new JButton("Details..."); //$NON-NLS-1$
	    // This runs after the super constructor has bound the amount spinner, and adds only the
	    // plan check box listener.
	    bindListeners();
	    bindDetailsAction();
	}

	private void bindListeners() {
	    final PlanCheckListener checkListener = new PlanCheckListener();
	    planCheckBox.addActionListener(checkListener);
	}

	private void bindDetailsAction() {
	    detailsButton.addActionListener(new DetailsListener());
	}

	@Override
	void setDetailsEnabled(final boolean value) {
	    detailsButton.setEnabled(value);
	}

	@Override
	void setPlanSelected(final boolean value) {
	    planCheckBox.setSelected(value);
	}

	@Override
	void setPlanEnabled(final boolean value) {
	    planCheckBox.setEnabled(value);
	}

	@Override
	protected void layoutFields(final GuiTableLayoutBuilder builder) {
	    super.layoutFields(builder);
	    // Adds a skipped cell, then the check box and the button after the base columns.
	    builder.skip().add(planCheckBox).add(detailsButton);
	}

	// Handler:
	private class PlanCheckListener implements ActionListener {

	    @SuppressWarnings("synthetic-access")
	    @Override
	    public void actionPerformed(final ActionEvent evt) {
		// Reads the box after the click, so the presenter gets the new selected state.
		presenter.setDispatchPlan(type, planCheckBox.isSelected());
	    }

	}

	private class DetailsListener implements ActionListener {

	    @SuppressWarnings("synthetic-access")
	    @Override
	    public void actionPerformed(final ActionEvent e) {
		// The presenter copies the region's destinations, so the plan must be selected (non-null)
		// when this runs; setDispatchPlan enables the button only while it is.
		presenter.editDetails(type);
	    }

	}

	@SuppressWarnings("synthetic-access")
	@Override
	public void nameComponents(final String... parent) {
	    super.nameComponents(parent);
	    ComponentUtils.setComponentName(planCheckBox,
		    TextUtil.toCamelCase(planCheckBox.getText()), parent);
	    ComponentUtils.setComponentName(detailsButton,
		    TextUtil.toCamelCase(detailsButton.getText()), parent);
	}
    }

    private class WeightRow extends ProductRow {
	private final NumberSpinner weightSpinner;

	public WeightRow(final Region type) {
	    super(type);

	    // Each change is wrapped in a Mass via Mass.ofKilograms. The presenter stores it only
	    // while auto weight is off for the region.
	    weightSpinner = new NumberSpinner(1.0, 0.0, 1000000.0);
	    weightSpinner.addChangeListener(new ChangeListener() {

		@Override
		public void stateChanged(final ChangeEvent evt) {
		    presenter.setWeight(
			    type,
			    Mass.ofKilograms(Double
				    .valueOf(weightSpinner.getValueAsDouble())));
		}

	    });

	}

	@Override
	protected void layoutFields(final GuiTableLayoutBuilder builder) {
	    super.layoutFields(builder);
	    builder.skip().add(weightSpinner).add("kg"); //$NON-NLS-1$
	}

	@Override
	void setWeight(final Mass weight) {
	    // A null Mass passes null to the spinner. Otherwise the kilogram value is shown, e.g. a
	    // Mass of 2.5 kg shows 2.5.
	    weightSpinner.setValueTypesafe(weight != null ? weight
		    .kilograms().doubleValue() : null);
	}

	@Override
	void setWeightEnabled(final boolean value) {
	    weightSpinner.setEnabled(value);
	}

	@Override
	public void collectInputs(final List<JSpinner> spinners,
		final List<JLabel> labels) {
	    super.collectInputs(spinners, labels);
	    // The weight spinner joins the collected inputs under the same completeness check, but
	    // with no label of its own.
	    if (presenter.isComplete(type)) {
		spinners.add(weightSpinner);
	    }
	}

	@SuppressWarnings("synthetic-access")
	@Override
	public void nameComponents(final String... parent) {
	    super.nameComponents(parent);
	    // Depends on the amount spinner's name, which the super call just above has set, so that
	    // call must stay first.
	    ComponentUtils.setComponentName(
		    weightSpinner,
		    TextUtil.toCamelCase(this.spinner.getName()) + "Gewicht", //$NON-NLS-1$
		    parent);
	}
    }

    private final Map<Region, ProductRow> nationalRows() {
	// Keeps the rows whose region answers isNational. A region that is neither national nor
	// international appears in neither section and is never laid out.
	return CollectionUtils.filterKeys(rows, new Matcher<Region>() {
	    public boolean isNational(final Region c) {
		return c.isNational();
	    }

	    @Override
	    public boolean matches(final Region item) {
		return isNational(item);
	    }
	});
    }

    private final Map<Region, ProductRow> internationalRows() {
	return CollectionUtils.filterKeys(rows, new Matcher<Region>() {
	    public boolean isInternational(final Region c) {
		return c.isInternational();
	    }

	    @Override
	    public boolean matches(final Region item) {
		return isInternational(item);
	    }
	});
    }

    // Die Basis-Elemente:
    // ===================

    private final Map<Region, ProductRow> rows = new EnumMap<>(
	    Region.class);

    /**
     * Receives every widget event; apart from the row map, the panel keeps no model state.
     */
    private final QuantityPresenter presenter;

    private final JCheckBox autoWeightBox;

    // Konstruktor. Der Presenter übernimmt die Commands dieser View.
    QuantityPanel(final QuantityPresenter presenter) {
	super();
	this.presenter = presenter;

	this.autoWeightBox = new JCheckBox(
		"Gesamtgewicht automatisch berechnen"); //$NON-NLS-1$
	// Starts selected, so the weight fields start locked until activate or the user changes the
	// box.
	this.autoWeightBox.setSelected(true);

	// Datenbindungen (View -> Model):
	this.autoWeightBox.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(final ActionEvent evt) {
		presenter.setAllSelected(autoWeightBox.isSelected());
		// A user click has already changed the box. The presenter is told first, then the weight
		// fields are locked or unlocked.
		updateRowsEnabled();
	    }
	});
    }

    // GUI-Vorbereitung:
    @Override
    public ImageIcon getIcon() {
	return IconUtil.loadIcon("images/x28/mengen.png"); //$NON-NLS-1$
    }

    @Override
    public ImageIcon getLargeIcon() {
	return IconUtil.loadIcon("images/steps/pressemengen.jpg"); //$NON-NLS-1$
    }

    // **************
    // Fenster-Logik:
    // **************

    void clearRows() {
	// Called when the page is left, so the next activation adds a fresh set of rows.
	rows.clear();
    }

    void addWeightRow(final Region type) {
	CreationGuard.check();
	final WeightRow row = new WeightRow(type);
	// A second row for the same region replaces the first, since the map holds one row per key.
	rows.put(type, row);
	CreationGuard.uncheck();
    }

    void addPlanRow(final Region type) {
	CreationGuard.check();
	final PlanRow row = new PlanRow(type);
	rows.put(type, row);
	CreationGuard.uncheck();
    }

    void setRowSelected(final Region key, final boolean value) {
	// Each setRow method ignores a region that has no row, so the presenter can call it for any
	// region.
	final ProductRow row = rows.get(key);
	if (row != null) {
	    row.setDetailsEnabled(value);
	}
    }

    void setRowWeight(final Region key, final Mass weight) {
	final ProductRow row = rows.get(key);
	if (row != null) {
	    row.setWeight(weight);
	}
    }

    void setRowFlags(final Region key, final boolean selected,
	    final boolean enabled) {
	final ProductRow row = rows.get(key);
	if (row != null) {
	    row.setPlanSelected(selected);
	    row.setPlanEnabled(enabled);
	}
    }

    void setRowEnabled(final Region key, final boolean value) {
	final ProductRow row = rows.get(key);
	if (row != null) {
	    row.setSpinnerEnabled(value);
	}
    }

    // Setzt die Stückzahl der Zeile.
    void setRowAmount(final Region key, final int amount) {
	final ProductRow row = rows.get(key);
	if (row != null) {
	    row.setValue(amount);
	}
    }

    @Override
    protected OptionPanel createPanel() {
	return null;
    }

    @Override
    public void initialize() {
	final GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
	builder.setGapRowHeight(2);

	final List<JSpinner> spinners = new Vector<JSpinner>();
	final List<JLabel> labels = new Vector<JLabel>();

	// With no rows, the page shows only a centered hint and lets column 1 grow to fill the space.
	if (rows.isEmpty()) {

	    // Hinweistext (anstatt der Zeilen mit den Spinnerfeldern):
	    builder.add(
		    new JLabel(
			    "<html><center>Es wurde noch kein Produkt ausgewählt. " //$NON-NLS-1$
				    + "Aus diesem Grund ist <br>" //$NON-NLS-1$
				    + "die Einstellung der Sendungsmengen noch nicht verfügbar." //$NON-NLS-1$
				    + "</center></html>"), //$NON-NLS-1$
		    15, 1, GuiTableLayoutBuilder.HorizontalAlignment.CENTER,
		    GuiTableLayoutBuilder.VerticalAlignment.CENTER);

	    // Jetzt den Rest ausfüllen:
	    builder.setColumnGrow(1, true);

	} else {
	    // Nationale Zeilen...
	    final ProductRow[] national = nationalRows().values().toArray(
		    new ProductRow[0]);
	    // Sorted by Region order (see compareRow), so the layout does not depend on map
	    // iteration.
	    Arrays.sort(national);
	    // A section heading appears only when the section has rows; with only international
	    // regions, for example, there is no National separator.
	    if (national.length > 0) {
		builder.addSeparator("National", 15) //$NON-NLS-1$
			.letCurrentColumnGrow().nextRow();
	    }

	    for (final ProductRow row : national) {
		row.collectInputs(spinners, labels);
		row.layoutRow(builder);
	    }

	    // Rest der Welt...
	    final ProductRow[] international = internationalRows().values()
		    .toArray(new ProductRow[0]);
	    Arrays.sort(international);
	    if (international.length > 0) {
		builder.addSeparator("International", 15) //$NON-NLS-1$
			.letCurrentColumnGrow().nextRow();

		// The auto weight box goes under the international heading and spans the full width.
		builder.add(autoWeightBox, 15, 1).nextRow();
	    }

	    // collectInputs runs before layoutRow for each row, so the lists follow the same sorted
	    // order as the grid.
	    for (final ProductRow row : international) {
		row.collectInputs(spinners, labels);
		row.layoutRow(builder);
	    }

	    if (rows.size() > 0) {
		builder.setColumnSize(0, 80);
		builder.setColumnSize(4, 95);
		builder.setColumnSize(10, 95);
	    }

	}

	// Hinweise zu den Eingabefeldern:
	new LabelLayout(builder).disableSpinnersAndLabels(
		spinners, labels);

	// The LabelLayout notes are added just before this call, so they are part of the laid-out
	// grid.
	builder.layout(this);

	// The weight fields' enabled state and the presenter's auto weight flag are synced here only
	// when no row's inputs were collected.
	if (spinners.size() == 0 && labels.size() == 0) {
	    updateRowsEnabled();
	    this.presenter.setAllSelected(autoWeightBox.isSelected());
	}

	// Komponentennamen setzen:
	nameComponents();
    }

    /**
     * setSelected does not fire the box's ActionListener, so the weight fields are updated here
     * and the presenter is not called.
     */
    public void setAutoWeight(final boolean value) {
	this.autoWeightBox.setSelected(value);
	updateRowsEnabled();
    }

    public void setAutoWeightEnabled(final boolean value) {
	this.autoWeightBox.setEnabled(value);
    }

    // Ist das automatische Gesamtgewicht gewählt, sind die Gewichtsfelder
    // gesperrt.
    private void updateRowsEnabled() {
	for (final ProductRow row : rows.values()) {
	    // Applies to every row; only weight rows override setWeightEnabled, so only their spinners
	    // change.
	    row.setWeightEnabled(!autoWeightBox.isSelected());
	}
    }

    @Override
    public void nameComponents(final String... parent) {
	// The parent argument is ignored: every row and the box are named under this fixed page name.
	final String thisName = "Mengen"; //$NON-NLS-1$
	for (final ProductRow row : rows.values()) {
	    row.nameComponents(thisName);
	}
	ComponentUtils.setComponentName(autoWeightBox,
		"GesamtgewichtAutomatischBerechnen", thisName); //$NON-NLS-1$
    }
}
