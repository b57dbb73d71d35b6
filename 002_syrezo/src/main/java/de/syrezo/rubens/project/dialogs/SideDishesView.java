/*
 * Beilagen page: a radio group for the occupancy type, plus an enclosure table and a combination
 * table, each with a heading, scroll pane and action buttons, and an optional restriction panel on
 * top. The getters expose the components through narrow interfaces (selection model, multi-item
 * selector, action buttons, clickable) so that the presenter wires all the behaviour. Each table
 * is returned twice, once as a list and once as a Clickable. The visibility setters hide a
 * section's heading, scroll pane and buttons together.
 */
package de.syrezo.rubens.project.dialogs;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.booking.Occupancy;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.brochure.ContentPanel;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.swing.RestrictionPanel;
import de.syrezo.rubens.swing.SeparatorFactory;
import de.syrezo.rubens.form.ActionButtonPanel;
import de.syrezo.rubens.form.ActionButtons;
import de.syrezo.rubens.form.Clickable;
import de.syrezo.rubens.form.MultiItemSelector;
import de.syrezo.rubens.form.RadioGroup;
import de.syrezo.rubens.form.SingleSelectionModel;
import de.syrezo.rubens.project.presse.EnclosureCounts;
import de.syrezo.rubens.project.presse.Shipment;

import java.util.Collection;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * View of the "Beilagen" page: occupancy type, enclosures and enclosure combinations.
 */
class SideDishesView extends ContentPanel implements MessageHandler {
	private static final long serialVersionUID = 1L;
	private final RadioGroup<Occupancy> typeSelector;
	private final JComponent sideDishesLabel;
	private final JScrollPane sideDishesScroll;
	/**
	 * Serves both getSideDishList and getSideDishSelection, so list content and click handling
	 * share one component.
	 */
	private final PackageTable sideDishList;
	private final ActionButtonPanel sideDishButtons;
	private final JComponent combinationsLabel;
	private final JScrollPane combinationsScroll;
	/**
	 * Serves both getCombinationList and getCombinationSelection.
	 */
	private final EnclosureTable combinationList;
	private final ActionButtonPanel combinationButtons;
	private final RestrictionPanel placeholder;

	public SideDishesView() {
		typeSelector = new RadioGroup<Occupancy>();
		sideDishesLabel = SeparatorFactory.createSeparator("Beilagen");
		sideDishesScroll = new JScrollPane();
		sideDishList = new PackageTable();
		sideDishButtons = new ActionButtonPanel();
		combinationsLabel = SeparatorFactory.createSeparator("Beilagenkombinationen");
		combinationsScroll = new JScrollPane();
		combinationList = new EnclosureTable();
		combinationButtons = new ActionButtonPanel();
		placeholder = new RestrictionPanel();
	}

	@Override
	public ImageIcon getIcon() {
		return IconUtil.loadIcon("images/x28/beilagen.png");
	}

	@Override
	public ImageIcon getLargeIcon() {
		return IconUtil.loadIcon("images/steps/beilagen.jpg");
	}

	SingleSelectionModel<Occupancy> getTypeSelector() {
		return typeSelector;
	}

	MultiItemSelector<EnclosureCounts> getSideDishList() {
		return sideDishList;
	}

	ActionButtons getSideDishButtons() {
		return sideDishButtons;
	}

	Clickable getSideDishSelection() {
		return sideDishList;
	}

	MultiItemSelector<Shipment> getCombinationList() {
		return combinationList;
	}

	ActionButtons getCombinationButtons() {
		return combinationButtons;
	}

	Clickable getCombinationSelection() {
		return combinationList;
	}

	/**
	 * Hides the heading, the scroll pane holding the table, and the buttons together.
	 */
	void setSideDishesVisible(final boolean visible) {
		sideDishButtons.getComponent().setVisible(visible);
		sideDishesScroll.setVisible(visible);
		sideDishesLabel.setVisible(visible);
	}

	void setCombinationsVisible(final boolean visible) {
		combinationButtons.getComponent().setVisible(visible);
		combinationsScroll.setVisible(visible);
		combinationsLabel.setVisible(visible);
	}

	/**
	 * Both tables receive the same region collection.
	 */
	void setAvailableItems(final Collection<Region> items) {
		sideDishList.setCountries(items);
		combinationList.setCountries(items);
	}

	@Override
	public String getDescription() {
		return "Beilagen";
	}

	@Override
	public void initialize() {
		final GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
		// The restriction row appears only when the placeholder holds messages;
		// setPlaceholderFilter sets them before calling initialize.
		if (!placeholder.isEmpty()) {
			builder.add(placeholder).nextRow();
		}
		builder.add(typeSelector.getComponent()).nextRow();
		builder.add(sideDishesLabel).nextRow();
		sideDishesScroll.setViewportView(sideDishList.getComponent());
		// The enclosure table fills its cell and makes both its row and its column grow.
		builder.add(sideDishesScroll, GuiTableLayoutBuilder.HorizontalAlignment.FILL, GuiTableLayoutBuilder.VerticalAlignment.FILL)
				.letCurrentRowGrow().letCurrentColumnGrow().nextRow();
		builder.add(sideDishButtons.getComponent()).nextRow();
		builder.add(combinationsLabel).nextRow();
		combinationsScroll.setViewportView(combinationList.getComponent());
		// The combination table fills its cell and makes its row grow; column growth is already
		// set by the enclosure row.
		builder.add(combinationsScroll, GuiTableLayoutBuilder.HorizontalAlignment.FILL, GuiTableLayoutBuilder.VerticalAlignment.FILL)
				.letCurrentRowGrow().nextRow();
		builder.add(combinationButtons.getComponent()).nextRow();
		builder.layout(this);
		finishLayout();
	}

	/**
	 * Stores the messages and calls initialize again so the restriction row is laid out with them.
	 */
	public void setPlaceholderFilter(final Set<String> reasons) {
		placeholder.setMessages(reasons);
		initialize();
	}

	@Override
	public void assignComponentNames(final String... args) {
		final String prefix = "Beilagen";
		typeSelector.assignComponentNames(prefix);
		sideDishButtons.assignComponentNames(prefix + "Beilagen");
		combinationButtons.assignComponentNames(prefix + "Beilagenkombinationen");
	}
}
