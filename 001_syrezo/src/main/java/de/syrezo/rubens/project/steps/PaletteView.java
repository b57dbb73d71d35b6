/*
 * Shows the partial deliveries of a mailing project as a tree of deliveries, targets
 * (ContainerGroup) and pallets (Consignment) in a JXTreeTable, and lets the user add, edit,
 * convert, move, redistribute and delete them. activate fixes the delivery links of the groups and
 * calls refresh, which reloads the deliveries and builds the tree model, the slot model and the
 * button actions. Each selection change calls updateActions, which rebuilds the popup menus of the
 * buttons from the current selection, so menus always match the rows selected at that moment. The
 * menus and actions delegate changes of the project data to PaletteOperations, which also keeps
 * the destination records of the quantities in step with the moved or removed targets. Two modes
 * share the fields deliveries and selectedContainer: several partial deliveries (selectedContainer
 * null) or a single container with an editable slot count.
 */
package de.syrezo.rubens.project.steps;

import de.syrezo.rubens.brochures.ProjectEvent;
import ca.odell.glazedlists.matchers.Matcher;

import de.syrezo.tariff.ShippingRules;
import de.syrezo.gui.ButtonBar;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.rubens.core.ServiceLocator;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.common.progress.renderer.ProgressCellRenderer;
import de.syrezo.rubens.common.ui.AppContext;
import de.syrezo.rubens.common.ui.Clipboard;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.common.ui.FormField;
import de.syrezo.rubens.common.ui.IconLoader;
import de.syrezo.rubens.common.ui.RedistributeMenu;
import de.syrezo.rubens.common.ui.SelectionTable;
import de.syrezo.rubens.common.ui.TreeExporter;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.observable.Binder;
import de.syrezo.rubens.observable.Binding;
import de.syrezo.rubens.observable.BindingListener;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.ContainerGroup;
import de.syrezo.rubens.project.DefaultProduct;
import de.syrezo.rubens.project.DestinationList;
import de.syrezo.rubens.project.ObservableProject;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.SortingType;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.RoutingZone;
import de.syrezo.rubens.project.ZipArea;
import de.syrezo.rubens.project.discounts.AbstractDeliveryPanel;
import de.syrezo.rubens.project.discounts.SummaryTableModel;
import de.syrezo.rubens.project.ordersync.CopyBalancePanel;
import de.syrezo.rubens.project.ordersync.PalletDialog;
import de.syrezo.rubens.project.ordersync.RedistributeDialog;
import de.syrezo.rubens.project.ordersync.SumBalancePanel;
import de.syrezo.franking.Destinations;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.InfopostNationalMenge;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.franking.fee.PartialDeliveryList;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.franking.fee.VariantList;
import de.syrezo.am.client.OrderShipment;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.security.SecureRandom;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.ComponentAdapter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;

/**
 * Shows the pallets of the partial deliveries in a tree table and offers actions
 * to add, edit, convert, move and delete them.
 */
public class PaletteView extends AbstractDeliveryPanel implements Configurable {
	private static final long serialVersionUID = 1L;

	/**
	 * Shown next to the label of every PopupAction button, as the drop-down marker of the Add,
	 * Convert and Move buttons.
	 */
	private static final ImageIcon arrowIcon = IconLoader.load("images/smallArrowDown.png");

	/**
	 * MessageFormat pattern with two arguments, {0} and {1}; each is placed inside quotes in the
	 * HTML text.
	 */
	public static final String convertTargetMessage =
		"<html><body>Das Umwandeln des Palettenziels \"{0}\" kann <b>nicht</b> rückgängig gemacht werden.<br><br>" +
		"Möchten Sie, dass alle enthaltenen Paletten als neues Ziel <b>\"{1}\"</b> erhalten?" + "</body></html>";

	/**
	 * MessageFormat pattern with three arguments, {0} to {2}, each placed inside quotes in the
	 * HTML text.
	 */
	public static final String convertPaletteMessage =
		"<html><body>Das Umwandeln der Palette \"{0}\" mit dem Ziel \"{1}\" kann <b>nicht</b> rückgängig gemacht werden.<br><br>" +
		"Möchten Sie, dass die Palette als neues Ziel <b>\"{2}\"</b> erhält?.<br><br>Bitte beachten Sie, dass dadurch die Konsistenz mit dem Versandplan verloren geht.</body></html>";

	private JButton addButton;
	private JButton editButton;
	private JButton convertButton;
	private JButton deleteButton;
	private JButton moveButton;
	private JButton clipboardButton;
	private JPanel buttonPanel;
	/**
	 * Replaced by a new PopupAction on every updateActions call, so its menu reflects the
	 * selection of the last update; the inherited addAction is a separate item that creates a new
	 * partial delivery.
	 */
	private Action addAction2;
	private final Action editAction2 = new EditAction();
	private final Action deleteAction2 = new DeleteAction();

	/**
	 * Like addAction2, both are rebuilt in updateActions with menus made for the current
	 * selection.
	 */
	private Action convertAction;
	private Action moveAction;
	private final Action clipboardAction = new CopyToClipboardAction();

	private JLabel slotsLabel;

	private JScrollPane scrollPane;
	private JXTreeTable treeTable;

	private NumberSpinner slotSpinner;
	private DeliveryTreeTableModel treeModel;
	private Binding slotsBinding;

	private JTable slotTable;

	/**
	 * Non-null only in single-delivery mode, which refresh selects when the project reports no
	 * part deliveries; null means multi-delivery mode, as isMultiDelivery reads it.
	 */
	private DestinationList selectedContainer;

	/** the partial deliveries of the project, or null */
	private PartialDeliveryList deliveries;

	/**
	 * Format given to each pallet created by AddEmptyPalletAction; refresh takes it from the first
	 * variant of the shipment list.
	 */
	private ShipmentFormat nationalTarget;
	/**
	 * Inserts of the project; AddEmptyPalletAction sets a count of zero for each of them on a new
	 * pallet.
	 */
	private VariantList services;

	/**
	 * Chosen once in buildTreeTable by the area type; it receives the shown containers in
	 * updateTreeModel and the selected pallets in updateSlotModel.
	 */
	private SlotModel slotModel;
	/**
	 * Source of the random hex ids that newPaletteId produces when the existing pallet ids are not
	 * all numeric.
	 */
	private final SecureRandom random = new SecureRandom();
	private final PaletteOperations mover;

	private final AbstractAmOrder project;
	/**
	 * The project cast to ObservableProject, or null; null makes DeliveryMatcher accept every
	 * delivery, lets every popup menu open and skips publishing the selected deliveries.
	 */
	private final ObservableProject selectionFilter;

	/**
	 * Registered in updateTreeModel for the editable property of the observable project and
	 * removed in deactivate; each change stores the new flag and re-evaluates which actions are
	 * enabled.
	 */
	private final PropertyChangeListener editableListener = new PropertyChangeListener() {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			editable = (Boolean) evt.getNewValue();
			updateActions();
		}
	};

	/**
	 * Combined with the editable flag of the shipment config in updateActions; it starts false for
	 * an observable project until the listener reports a value, and true for any other project.
	 */
	private boolean editable;

	private final MailingProject dataSource;

	private FormField notice;

	/**
	 * The selection filter and the initial editable flag depend on whether the project is
	 * observable; registerComponentNames runs after buildLayout because it refers to the
	 * components created there.
	 */
	public PaletteView(AbstractAmOrder project, MailingProject dataSource) {
		super("Paletten");
		this.dataSource = dataSource;
		this.project = project;
		if (project instanceof ObservableProject) {
			this.selectionFilter = (ObservableProject) project;
			editable = false;
		} else {
			this.selectionFilter = null;
			editable = true;
		}
		this.mover = new PaletteOperations(dataSource);
		buildLayout();
		registerComponentNames();
	}

	@Override
	public ImageIcon getIcon() {
		return IconLoader.load("images/x28/palette.png");
	}

	private void buildTreeTable() {
		// Created here even in multi-delivery mode; updateTreeModel only shows it when a single
		// container is bound to it.
		slotSpinner = new NumberSpinner(1.0, 0.0, 999.0, 0);

		scrollPane = new JScrollPane();
		treeTable = new JXTreeTable();
		treeTable.setRootVisible(false);
		treeTable.setShowsRootHandles(true);
		// The delegate renderer still paints the cell; the wrapper only sets the horizontal
		// alignment per column.
		treeTable.setDefaultRenderer(Object.class, new AlignedCellRenderer(treeTable.getDefaultRenderer(Object.class)));
		treeTable.setIntercellSpacing(new Dimension(0, 0));
		// The predicate is built with false, so rows of deliveries or targets with an odd index
		// get the light gray background.
		treeTable.addHighlighter(new ColorHighlighter(new AlternatingRowPredicate(false), Color.LIGHT_GRAY, null));
		scrollPane.setViewportView(treeTable);
		treeTable.setPreferredScrollableViewportSize(new Dimension(500, 300));
		treeTable.getTableHeader().setReorderingAllowed(false);
		treeTable.setLeafIcon(null);
		treeTable.setOpenIcon(null);
		treeTable.setClosedIcon(null);
		treeTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		treeTable.setRowSelectionAllowed(true);
		treeTable.setColumnSelectionAllowed(false);
		// Each selection change re-enables the actions and rebuilds their menus, updates the slot
		// figures, and hands the deliveries of the selected rows to the observable project, if
		// there is one.
		treeTable.getTreeSelectionModel().addTreeSelectionListener(new TreeSelectionListener() {
			@Override
			public void valueChanged(TreeSelectionEvent e) {
				updateActions();
				updateSlotModel();

				// Rows of the delivery list or of a destination list contribute nothing, because
				// shipmentAt returns null for them.
				Collection<PartialDelivery> selection = selectedShipments();
				if (selectionFilter != null)
					selectionFilter.setSelectedDeliveries(selection.toArray(new PartialDelivery[selection.size()]));
			}
		});
		treeTable.addMouseListener(new PopupMouseListener());

		buttonPanel = createButtonBar();

		// Area type D gets its own slot model; any other type uses the legacy one.
		if (dataSource.isAreaTypeD())
			slotModel = new AreaSlotModel();
		else
			slotModel = new LegacySlotModel();
		slotTable = new SelectionTable();
		slotTable.setDefaultRenderer(Object.class, new ProgressCellRenderer());
		slotTable.setModel(slotModel);
		slotTable.setFocusable(false);

		slotsLabel = new JLabel("Stellplätze:");

		// Built from the header of the shipment config; buildLayout only gives it a row when it is
		// not empty.
		this.notice = new FormField(project.getShipmentConfig().getHeader());
	}

	private void buildLayout() {
		buildTreeTable();

		GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
		// The notice spans all four columns of the first row only when it has text; otherwise the
		// slot row comes first.
		if (!notice.isEmpty())
			builder.add(notice, 4, 1).nextRow();
		// The tree's row and column grow with the panel, so extra space goes to the table while
		// the buttons and the slot table keep their size.
		builder
		.add(slotsLabel).add(slotSpinner).nextRow()
		.add(scrollPane, 4, 1, GuiTableLayoutBuilder.HorizontalAlignment.FILL, GuiTableLayoutBuilder.VerticalAlignment.FILL).letCurrentRowGrow().letCurrentColumnGrow().nextRow()
		.add(buttonPanel, 4, 1).nextRow()
		.add(slotTable, 4, 1);
		builder.setColumnSize(2, 80);
		builder.layout(this);
	}

	private JPopupMenu createAddMenu() {
		JPopupMenu addMenu = new JPopupMenu();
		addPaletteItems(addMenu);

		// In multi-delivery mode the menu also offers the inherited action that creates a new
		// partial delivery.
		if (isMultiDelivery()) {
			JMenuItem addButton = new JMenuItem();
			addButton.setAction(addAction);
			addMenu.add(addButton);
		}
		return addMenu;
	}

	private void addPaletteItems(JPopupMenu addMenu) {
		// One menu item per region; an empty map, as for anything but a single selected target,
		// leaves the menu without pallet items.
		final Map<Region, ProductType> targets = collectTargetMap();
		for (Region region : targets.keySet()) {
			JMenuItem addButton = new JMenuItem();
			addButton.setAction(new AddEmptyPalletAction(region, targets.get(region)));
			addMenu.add(addButton);
		}
	}

	/**
	 * Collects the target regions for which a new pallet can be created.
	 */
	private Map<Region, ProductType> collectTargetMap() {
		// Only a single selected target row yields a container; any other or multiple selection
		// leaves the result empty.
		ContainerGroup container = getSingleTarget();
		Map<Region, ProductType> targets = new HashMap<Region, ProductType>();
		// only for a single selected target
		if (container != null) {
			for (ProductType type : project.getTypes()) {
				ShippingRules tariffModel = (ShippingRules) dataSource.getAgbVersion().getInfo().findService(type.getProductClass());
				// National types take every allowed region. International types take a region only
				// if the target accepts group G and the region is standard, or accepts group H and
				// it is a priority region. A later type replaces an earlier one for the same
				// region, so each region appears once with the last matching type, and the menu
				// order follows the unspecified order of the HashMap.
				for (Region region : tariffModel.getAllowedDestinations()) {
					if (type.isNational()) {
						// add region
						targets.put(region, type);
					} else if (type.isInternational()
							&& ((container.getTarget().acceptsGroupG() && region.isStandard())
							|| (container.getTarget().acceptsGroupH() && region.isPriority()))) {
						// add region
						targets.put(region, type);
					}
				}
			}
		}
		return targets;
	}

	private JPopupMenu createConvertMenu() {
		JPopupMenu convertMenu = new JPopupMenu();
		addConvertItems(convertMenu);
		return convertMenu;
	}

	private JPopupMenu createMoveMenu() {
		JPopupMenu shipmentMenu = new JPopupMenu();
		addMoveItems(shipmentMenu);
		return shipmentMenu;
	}

	/**
	 * Menu for a selection of several rows whose pallets all lie in editable deliveries: moving to
	 * another delivery only in multi-delivery mode, then converting and deleting.
	 */
	private JPopupMenu createGroupMenu() {
		JPopupMenu groupMenu = new JPopupMenu();
		if (isMultiDelivery()) {
			JMenu targetMenu = new JMenu("in andere Teileinlieferung verschieben");
			addMoveItems(targetMenu);
			groupMenu.add(targetMenu);
			groupMenu.addSeparator();
		}
		addConvertItems(groupMenu);

		JMenuItem deleteItem = new JMenuItem();
		deleteItem.setAction(deleteAction2);

		groupMenu.add(deleteItem);
		return groupMenu;
	}

	/**
	 * Uses the inherited editAction, not editAction2, because this menu is for a delivery row.
	 */
	private JPopupMenu createDeliveryMenu() {
		JPopupMenu shipMenu = new JPopupMenu();
		JMenuItem editItem = new JMenuItem();
		editItem.setAction(editAction);
		shipMenu.add(editItem);

		// addMoveItems disables this submenu when no other editable delivery can take the selected
		// pallets.
		JMenu targetMenu = new JMenu("mit anderer Teileinlieferung zusammenfassen");
		addMoveItems(targetMenu);
		shipMenu.add(targetMenu);
		shipMenu.addSeparator();

		JMenuItem deleteItem = new JMenuItem();
		deleteItem.setAction(deleteAction2);

		shipMenu.add(deleteItem);
		return shipMenu;
	}
	/**
	 * Menu for a single target row: new empty pallets for the allowed regions, moving in
	 * multi-delivery mode, converting and deleting.
	 */
	private JPopupMenu createTargetMenu() {
		JPopupMenu contextMenu = new JPopupMenu();
		addPaletteItems(contextMenu);

		if (isMultiDelivery()) {
			JMenu targetMenu = new JMenu("in andere Teileinlieferung verschieben");
			addMoveItems(targetMenu);
			contextMenu.add(targetMenu);
		}
		addConvertItems(contextMenu);
		contextMenu.addSeparator();

		JMenuItem deleteButton = new JMenuItem();
		deleteButton.setAction(deleteAction2);

		contextMenu.add(deleteButton);
		return contextMenu;
	}

	/**
	 * Menu for a single pallet row; redistributing only lists the other pallets of the same
	 * target, see addRedistributeItems.
	 */
	private JPopupMenu createPalletMenu() {
		JPopupMenu palletMenu = new JPopupMenu();
		JMenuItem editButton = new JMenuItem();
		editButton.setAction(editAction2);
		palletMenu.add(editButton);

		RedistributeMenu redistributeMenu = new RedistributeMenu("Sendungsmenge umverteilen");
		addRedistributeItems(redistributeMenu);
		palletMenu.add(redistributeMenu);
		addConvertItems(palletMenu);
		palletMenu.addSeparator();

		JMenuItem deleteButton = new JMenuItem();
		deleteButton.setAction(deleteAction2);
		palletMenu.add(deleteButton);
		return palletMenu;
	}

	/**
	 * Only the clipboard button gets its action here; the others receive theirs in updateButtons
	 * and updateActions, which replace them whenever the mode or the selection changes.
	 */
	private JPanel createButtonBar() {
		addButton = new JButton("Hinzufügen");
		addButton.setIconTextGap(2);

		editButton = new JButton("Bearbeiten");
		convertButton = new JButton("Umwandeln");
		convertButton.setIconTextGap(2);
		deleteButton = new JButton("Löschen");
		moveButton = new JButton("Verschieben");
		moveButton.setIconTextGap(2);

		clipboardButton = new JButton();
		clipboardButton.setAction(clipboardAction);

		final ButtonBar buttonBar = new ButtonBar();
		buttonBar.addLeftButton(addButton);
		buttonBar.addLeftButton(editButton);
		buttonBar.addLeftButton(deleteButton);
		buttonBar.addLeftButton(convertButton);
		buttonBar.addLeftButton(moveButton);
		buttonBar.addRightButton(clipboardButton);

		return buttonBar.getPanel();
	}

	private void updateButtons() {
		// With a single container there is no other delivery to move into, so the move button is
		// hidden.
		if (isMultiDelivery()) {
			addAction.putValue(Action.NAME, "neue Teileinlieferung anlegen");
			moveButton.setVisible(true);
		} else
			moveButton.setVisible(false);
		addButton.setAction(addAction2);
		addButton.setText("Hinzufügen");
		editButton.setAction(editAction2);
		deleteButton.setAction(deleteAction2);
	}

	private boolean isMultiDelivery() {
		return selectedContainer == null;
	}

	/**
	 * One item per zone that every selected pallet can be converted to. For 3 pallets and a
	 * routing zone the choice pattern {1,choice,1#|1<n} yields the suffix "n", for 1 pallet an
	 * empty suffix. An empty selection gives no set and no items.
	 */
	private void addConvertItems(JComponent menu) {
		Collection<Consignment> pallets = collectSelectedPallets();
		Set<ZipArea> targets = commonTargets(pallets);
		if (targets != null) {
			for (ZipArea target : targets) {
				JMenuItem item = new JMenuItem();
				String text = "";
				if (target instanceof RoutingZone) {
					text = MessageFormat.format("in Leitzonenpalette{1,choice,1#|1<n} ({0}) umwandeln", target.toString(), pallets.size());
				} else if (target instanceof DefaultProduct) {
					text = MessageFormat.format("in Deutschlandpalette{0,choice,1#|1<n} umwandeln", pallets.size());
				}
				item.setAction(new ConvertAction(target, text));
				menu.add(item);
			}
		}
	}

	/**
	 * Starts with the suitable zones of the first pallet and intersects them with each further
	 * pallet's zones: zones {X, Y} and {Y, Z} leave {Y}. With no pallets the result stays null,
	 * which callers treat as "nothing to convert".
	 */
	private Set<ZipArea> commonTargets(Collection<Consignment> pallets) {
		Set<ZipArea> result = null;
		for (Consignment pallet : pallets) {
			if (result == null)
				result = pallet.getZipArea().getSuitableZones();
			else
				result = CollectionFilters.intersect(result, pallet.getZipArea().getSuitableZones());
		}
		return result;
	}

	/**
	 * Deliveries of the selected pallets that are editable; if none is, the whole menu is
	 * disabled.
	 */
	private void addMoveItems(JComponent menu) {
		Collection<PartialDelivery> currentSlot = shipmentsOf(collectSelectedPallets());
		Collection<PartialDelivery> shipments = CollectionFilters.filter(currentSlot, new DeliveryMatcher());
		if (shipments.size() == 0) {
			menu.setEnabled(false);
			return;
		}

		// Candidate destinations are all editable deliveries. When the pallets come from exactly
		// one delivery, that delivery is removed so a move into itself is not offered; with
		// pallets from several deliveries all of them stay.
		Collection<PartialDelivery> enabledShipments = CollectionFilters.filter(deliveries, new DeliveryMatcher());
		if (shipments.size() == 1) // if only target shipment selected, remove
			enabledShipments.removeAll(shipments);
		if (enabledShipments.size() > 0) {
			for (PartialDelivery delivery : enabledShipments) {
				JMenuItem item = new JMenuItem();
				item.setAction(new MoveToShipmentAction(delivery));
				menu.add(item);
			}
		} else {
			menu.setEnabled(false);
		}
	}

	/**
	 * Editability test for deliveries: without an observable project every delivery passes,
	 * otherwise the project decides per delivery.
	 */
	private class DeliveryMatcher implements Matcher<PartialDelivery> {
		public boolean accepts(PartialDelivery item) {
			if (selectionFilter == null)
				return true;
			else
				return selectionFilter.isEditable(item);
		}

		@Override
		public boolean matches(PartialDelivery item) {
			return accepts(item);
		}

	}

	/**
	 * Maps each pallet to its delivery through getContainerType; the LinkedHashSet drops
	 * duplicates and keeps the order of the first pallet seen for each delivery.
	 */
	private Collection<PartialDelivery> shipmentsOf(Collection<Consignment> pallets) {
		Set<PartialDelivery> result = new LinkedHashSet<PartialDelivery>();
		for (Consignment pallet : pallets) {
			result.add(pallet.getContainerType());
		}
		return result;
	}

	private void addRedistributeItems(JComponent menu) {
		Consignment pallet = getSinglePallet();
		// && binds tighter than ||: the menu is disabled when there is no single pallet, or when
		// both of its shipment totals are zero or less.
		if (pallet == null || pallet.getShipmentsTotal() <= 0 && pallet.getTotalShipments() <= 0) {
			menu.setEnabled(false);
			return;
		}
		DestinationList group = containerOfPallet(pallet);
		if (group == null) {
			menu.setEnabled(false);
			return;
		}
		// The target inside the pallet's list that holds its zip area; the other pallets there are
		// the only redistribution partners offered.
		ContainerGroup allocation = group.findDestination(pallet.getZipArea());
		if (allocation == null) {
			menu.setEnabled(false);
			return;
		}

		// A target with a single unit has no other pallet to redistribute to, so the menu is
		// disabled.
		if (allocation.countUnits() > 1) {
			for (Consignment array : allocation) {
				if (array == pallet)
					continue;
				JMenuItem item = new JMenuItem();
				item.setAction(new MovePalletAction(array, "auf " + array.toString()));
				menu.add(item);
			}
		} else 
			menu.setEnabled(false);
	}

	/**
	 * Unbinds the old model first, so the spinner no longer writes into the previous container
	 * before the fields are reloaded.
	 */
	public void refresh() {
		resetTreeModel();

		selectedContainer = null;
		deliveries = null;
		nationalTarget = null;
		services = null;

		deliveries = dataSource.getPartDeliveries();
		services = dataSource.getShipmentList();
		// The format of the national product type in the first variant becomes the format of new
		// pallets.
		nationalTarget = services.getVariant(0).getFormat(ProductType.INFOPOST_NATIONAL);

		// Without part deliveries the first delivery's container is shown alone, which switches
		// the view to single-delivery mode with the slot spinner.
		if (dataSource.hasPartDeliveries()) {
			selectedContainer = null;
		} else {
			selectedContainer = dataSource.getFirstPartDelivery().getBundleList();
		}
		// With no delivery list the tree stays empty and the actions keep their previous state.
		if (deliveries != null) {
			updateTreeModel();
			updateButtons();
			updateActions();
		}
	}

	/**
	 * The step is shown: the pallets of the project as it is now. Each target knows its part
	 * delivery, as when the project is read from its file (the placeholder of "Anzahl Paletten"
	 * made in the part delivery dialog belongs to the dialog's copy of the delivery, and its
	 * pallets could then be neither converted, moved nor redistributed).
	 */
	@Override
	public void activate(ProjectEvent event) {
		for (PartialDelivery delivery : dataSource.getPartDeliveries()) {
			if (delivery.getBundleList() != null) {
				for (ContainerGroup group : delivery.getBundleList()) {
					group.setShipmentType(delivery);
				}
			}
		}
		refresh();
	}

	@Override
	public void deactivate() {
		// The listener is removed here because updateTreeModel registers it again on the next
		// activation.
		clearData();
		if (selectionFilter != null)
			selectionFilter.removePropertyChangeListener("all_selected_teileinlieferungen_editable", editableListener);
	}

	/**
	 * Leaves the view empty; refresh must run before any action that needs deliveries, such as
	 * collectEmptyDeliveries.
	 */
	public void clearData() {
		resetTreeModel();
		selectedContainer = null;
		deliveries = null;
		nationalTarget = null;
		services = null;
	}

	private void updateTreeModel() {
		resetTreeModel();

		if (selectedContainer != null) {
			// Two-way link between the spinner and the container's slot count: onChange writes the
			// spinner value into the container, onUpdate pushes a changed container value back
			// into the spinner. resetTreeModel unbinds it again.
			slotsBinding = Binder.bind(slotSpinner, selectedContainer, "stellplaetze", new BindingListener() {
				@Override
				public void onChange(Object control) 	{					
					selectedContainer.setPlaces(slotSpinner.getValueAsInt());
					
				}
				@Override
				public void onUpdate(Object domainObject, String path) {				
					slotSpinner.setValueTypesafe(selectedContainer.getPlaces());
				}
			});
			slotsBinding.bind();

			slotsLabel.setVisible(true);
			slotSpinner.setVisible(true);
		} else {
			slotsLabel.setVisible(false);
			slotSpinner.setVisible(false);
		}

		// Area type D uses the summary model of the dispatch package; other types use the
		// discounts one.
		boolean printDestinationCodes = dataSource.isAreaTypeD();
		if (selectedContainer != null) {
			if (!printDestinationCodes)
				treeModel = new SummaryTableModel(selectedContainer);
			else
				treeModel = new de.syrezo.rubens.project.dispatch.ui.SummaryTableModel(selectedContainer);
			// In single-delivery mode the slot model sees only the shown container; otherwise it
			// gets every existing container of the deliveries.
			slotModel.setSelection(Collections.singleton(selectedContainer));
		} else {
			if (!printDestinationCodes)
				treeModel = new SummaryTableModel(deliveries);
			else
				treeModel = new de.syrezo.rubens.project.dispatch.ui.SummaryTableModel(deliveries);
			slotModel.setSelection(collectContainers());
		}
		treeTable.setTreeTableModel(treeModel);

		// Removing before adding keeps a single registration, because this method runs on each
		// refresh and a property change listener added twice would be called twice.
		if (!printDestinationCodes && selectionFilter != null) {
			selectionFilter.removePropertyChangeListener("all_selected_teileinlieferungen_editable", editableListener);
			selectionFilter.addPropertyChangeListener("all_selected_teileinlieferungen_editable", editableListener);
		}

		// Assumes the model has at least six columns; columns 1 to 5 get fixed widths and column 0
		// keeps the remaining space.
		treeTable.getColumnModel().getColumn(0).setMinWidth(140);
		TableColumn column = treeTable.getColumnModel().getColumn(2);
		column.setMinWidth(80);column.setMaxWidth(80);
		column = treeTable.getColumnModel().getColumn(3);
		column.setMinWidth(80);column.setMaxWidth(80);
		column = treeTable.getColumnModel().getColumn(4);
		column.setMinWidth(80);column.setMaxWidth(80);
		column = treeTable.getColumnModel().getColumn(5);
		column.setMinWidth(70);column.setMaxWidth(70);
		column = treeTable.getColumnModel().getColumn(1);
		column.setMinWidth(70);column.setMaxWidth(70);
		expandAll();
	}

	/**
	 * Deliveries without a container are skipped; an unloaded list gives an empty result.
	 */
	private Collection<DestinationList> collectContainers() {
		if (deliveries != null) {
			List<DestinationList> result = new ArrayList<DestinationList>();
			for (Iterator<PartialDelivery> iterator = deliveries.iterator(); iterator.hasNext();) {
				PartialDelivery delivery = iterator.next();
				if (delivery.getBundleList() != null)
					result.add(delivery.getBundleList());
			}
			return result;
		}
		return Collections.emptyList();
	}

	/** Expands all delivery and pallet rows. */
	private void expandAll() {
		int row = 0;
		int rowCount = treeTable.getRowCount();
		// Delivery rows are expanded while walking, which inserts their target rows just below them.
		// Target paths are collected and expanded afterwards.
		Vector<TreePath> expandables = new Vector<TreePath>(10);
		while (row < rowCount) {
			TreePath pathForRow = treeTable.getPathForRow(row);
			if (pathForRow.getLastPathComponent() instanceof PartialDelivery) {
				// Expanding inserts rows below the current one, so the count is read again and the
				// loop goes on to visit the newly shown target rows.
				treeTable.expandPath(pathForRow);
				rowCount = treeTable.getRowCount();
			} else if (pathForRow.getLastPathComponent() instanceof ContainerGroup) {
				expandables.add(pathForRow);
			}
			row++;
		}

		// TreePaths stay valid while rows shift, so the targets can be expanded after all
		// deliveries are open.
		for (TreePath path : expandables) {
			treeTable.expandPath(path);
		}
	}

	private void resetTreeModel() {
		// An empty default model takes the place of the old one, so the table no longer renders
		// the previous data.
		if (treeModel != null) {
			treeTable.setTreeTableModel(new DefaultTreeTableModel());
			treeModel = null;
		}
		if (slotsBinding != null) {
			slotsBinding.unbind();
			slotsBinding = null;
		}
	}

	private TreePath getSelectedPath() {
		// getSelectedRow gives the first selected row, so with several rows only the topmost
		// counts.
		int selectedRow = treeTable.getSelectedRow();
		if (selectedRow != -1)
			return treeTable.getPathForRow(selectedRow);
		else
			return null;
	}

	/**
	 * Finds the delivery of a row: the row itself for a delivery, its parent for a target row, its
	 * grandparent for a pallet row. Rows of the delivery list or of a destination list, and a null
	 * path, yield null.
	 */
	private PartialDelivery shipmentAt(TreePath path) {
		PartialDelivery selectedShipment = null;
		if (path != null) {
			if (path.getLastPathComponent() instanceof PartialDeliveryList)
				return null;
			if (path.getLastPathComponent() instanceof DestinationList)
				return null;
			if (path.getLastPathComponent() instanceof PartialDelivery)
				selectedShipment = (PartialDelivery) path.getLastPathComponent();
			else if (path.getPathComponent(path.getPathCount()-2) instanceof PartialDelivery)
				selectedShipment = (PartialDelivery) path.getPathComponent(path.getPathCount()-2);
			else if (path.getPathCount() >= 3 && path.getPathComponent(path.getPathCount()-3) instanceof PartialDelivery)
				selectedShipment = (PartialDelivery) path.getPathComponent(path.getPathCount()-3);
		}
		return selectedShipment;
	}

	@Override
	protected PartialDelivery getSelectedDelivery() {
		return shipmentAt(getSelectedPath());
	}

	/**
	 * Collects the deliveries of all selected rows without duplicates, so selecting a delivery and
	 * one of its pallets gives it once.
	 */
	private Collection<PartialDelivery> selectedShipments() {
		Set<PartialDelivery> shipments = new LinkedHashSet<PartialDelivery>();
		int[] rows = treeTable.getSelectedRows();
		for (int row : rows) {
			TreePath path = treeTable.getPathForRow(row);
			PartialDelivery delivery = shipmentAt(path);
			if (delivery != null)
				shipments.add(delivery);
		}
		return shipments;
	}

	/**
	 * The target of a target row, or the parent of a pallet row; delivery rows and list rows yield
	 * null.
	 */
	private ContainerGroup targetAt(TreePath path) {
		ContainerGroup container = null;
		if (path != null) {
			if (path.getLastPathComponent() instanceof PartialDeliveryList)
				return null;
			if (path.getLastPathComponent() instanceof DestinationList)
				return null;
			if (path.getLastPathComponent() instanceof ContainerGroup)
				container = (ContainerGroup) path.getLastPathComponent();
			else if (path.getPathComponent(path.getPathCount()-2) instanceof ContainerGroup)
				container = (ContainerGroup) path.getPathComponent(path.getPathCount()-2);
		}
		return container;
	}

	/** Performs the pallet and target operations on the data of the project. */
	private class PaletteOperations {
		private final MailingProject mailing;

		private PaletteOperations(MailingProject mailing) {
			this.mailing = mailing;
		}

		void convertTarget(ContainerGroup group, ZipArea zipArea) {
			DestinationList list = containerOfTarget(group);
			if (list != null) {
				// Read before moveDestination, so the old area can still be replaced by the new one
				// in the destinations afterwards.
				ZipArea oldZipArea = group.getTarget();
				list.moveDestination(group, zipArea);
				// Area type D keeps destinations per shipment position of each pallet's order shipment
				// records. Otherwise they hang on the national quantity of each insert for the
				// target's delivery.
				if (mailing.isAreaTypeD()) {
					Iterator<Consignment> iterator = list.getEntries(LoadCarrier.PALETTE).iterator();
					while (iterator.hasNext()) {
						for (OrderShipment record : iterator.next().getShipmentQuantities()) {
							Destinations destinations = mailing.findShipment(record.getTransactionId()).getDestinations();
							if (destinations != null) {
								destinations.replaceKey(oldZipArea, zipArea);
							}
						}
					}
				} else {
					PartialDelivery delivery = group.getPartialDelivery();
					for (Iterator<Insert> iterator = mailing.getShipmentList().iterator(); iterator.hasNext();) {
						Insert insert = iterator.next();
						Destinations destinations = ((InfopostNationalMenge) mailing.getQuantities().getQuantity(ProductType.INFOPOST_NATIONAL, insert, delivery)).getDestinations();
						if (destinations != null) {
							destinations.replaceKey(oldZipArea, zipArea);
						}
					}
				}
			}
		}

		/**
		 * Moves the pallet within its own list to the target for the new zip area; destination
		 * records are left as they are.
		 */
		void convertPallet(Consignment pallet, ZipArea zipArea) {
			DestinationList list = containerOfPallet(pallet);
			if (list != null) {
				list.moveItem(pallet, zipArea);
			}
		}

		/**
		 * Removes the target from its list first, then drops the entries for its zip area from the
		 * destination records.
		 */
		void deleteTarget(ContainerGroup group) {
			removeTarget(group);
			clearDestinations(group);
		}

		private void removeTarget(ContainerGroup group) {
			DestinationList list = containerOfTarget(group);
			if (list == null) {
				return;
			}
			list.removeDestination(group);
		}

		/**
		 * Area type D clears the zip area from the destinations of every shipment position of the
		 * mailing; other types clear it only from the national quantities of each insert for the
		 * target's delivery.
		 */
		private void clearDestinations(ContainerGroup group) {
			if (containerOfTarget(group) == null) {
				return;
			}
			ZipArea zipArea = group.getTarget();
			if (mailing.isAreaTypeD()) {
				for (Iterator<ShipmentPosition> iterator = mailing.getShipments().iterator(); iterator.hasNext();) {
					ShipmentPosition position = iterator.next();
					Destinations destinations = position.getDestinations();
					if (destinations != null) {
						destinations.extractMatching(zipArea);
					}
				}
			} else {
				PartialDelivery delivery = group.getPartialDelivery();
				for (Iterator<Insert> iterator = mailing.getShipmentList().iterator(); iterator.hasNext();) {
					Insert insert = iterator.next();
					Destinations destinations = ((InfopostNationalMenge) mailing.getQuantities().getQuantity(ProductType.INFOPOST_NATIONAL, insert, delivery)).getDestinations();
					if (destinations != null) {
						destinations.extractMatching(zipArea);
					}
				}
			}
		}

		private void deletePallet(Consignment pallet) {
			DestinationList list = containerOfPallet(pallet);
			if (list != null) {
				// Looked up before removeItem, because afterwards the pallet may no longer lead to
				// its target; if removing it leaves the target with zero units, the destinations
				// of that zip area are cleared.
				ContainerGroup group = list.findDestination(pallet.getZipArea());
				list.removeItem(pallet);
				if (group != null && group.countUnits() == 0) {
					clearDestinations(group);
				}
			}
		}

		private void movePallet(Consignment pallet, PartialDelivery delivery) {
			// Creates the target container if missing, so the id check and addItem below have a
			// list to work on.
			if (delivery.getBundleList() == null) {
				delivery.getOrCreateBundleList();
			}
			// give the pallet a new id if the id is already taken in the target delivery
			if (delivery.getBundleList().findItem(pallet.getId()) != null) {
				pallet.setId(newPaletteId());
			}
			// Must run before setShipmentType, because deletePallet finds the source list
			// through the pallet's current delivery. It also clears the old destinations if the
			// source target becomes empty.
			deletePallet(pallet);
			pallet.setShipmentType(delivery);
			delivery.getBundleList().addItem(pallet);
		}

		private void moveTarget(ContainerGroup group, PartialDelivery delivery) {
			if (delivery.getBundleList() == null) {
				delivery.getOrCreateBundleList();
			}
			// Each pallet that clashes with an id in the target delivery gets a new id before the
			// group moves.
			for (Consignment pallet : group) {
				if (delivery.getBundleList().findItem(pallet.getId()) != null) {
					pallet.setId(newPaletteId());
				}
			}
			// The old delivery and zip area are read before removeTarget and setShipmentType,
			// because both change afterwards. removeTarget also uses the group's current delivery
			// to find the source list.
			PartialDelivery oldDelivery = group.getPartialDelivery();
			ZipArea zipArea = group.getTarget();
			removeTarget(group);
			group.setShipmentType(delivery);
			delivery.getBundleList().addDestination(group);
			// move the destinations of the target to the quantities of the new delivery
			for (Iterator<Insert> iterator = mailing.getShipmentList().iterator(); iterator.hasNext();) {
				Insert insert = iterator.next();
				Destinations oldDestinations = ((InfopostNationalMenge) mailing.getQuantities().getQuantity(ProductType.INFOPOST_NATIONAL, insert, oldDelivery)).getDestinations();
				Destinations removed = null;
				if (oldDestinations != null) {
					removed = oldDestinations.extractMatching(zipArea);
				}
				// The entries extracted from the old delivery's quantity of an insert are added to
				// the new delivery's quantity of the same insert; a missing destination set is
				// created first.
				InfopostNationalMenge quantity = (InfopostNationalMenge) mailing.getQuantities().getQuantity(ProductType.INFOPOST_NATIONAL, insert, delivery);
				if (removed != null) {
					if (quantity.getDestinations() == null) {
						quantity.setShippingSchedule(new Destinations());
					}
					quantity.getDestinations().addAll(removed);
				}
			}
		}
	}

	/**
	 * Both press and release call showPopup, because Swing reports the popup trigger on press on
	 * some platforms and on release on others. Nothing happens while the shipment config is not
	 * editable.
	 */
	private class PopupMouseListener extends MouseAdapter {
		@Override
		public void mousePressed(MouseEvent event) {
			if (!project.getShipmentConfig().isEditable()) {
				return;
			}
			showPopup(event);
			// A double click runs editAction2 when it is enabled, as the Edit button would.
			if (event.getClickCount() > 1 && editAction2.isEnabled()) {
				editAction2.actionPerformed(null);
			}
		}

		@Override
		public void mouseReleased(MouseEvent event) {
			if (!project.getShipmentConfig().isEditable()) {
				return;
			}
			showPopup(event);
		}

		private void showPopup(MouseEvent event) {
			if (event.isPopupTrigger()) {
				TreePath pathForLocation = treeTable.getPathForLocation(event.getX(), event.getY());
				// Right-clicking an unselected row selects only that row, unless Ctrl is held,
				// which keeps the current selection for the menu.
				if (pathForLocation != null && !treeTable.getTreeSelectionModel().isPathSelected(pathForLocation)
						&& !event.isControlDown()) {
					treeTable.getTreeSelectionModel().setSelectionPath(pathForLocation);
				}
				PartialDelivery shipment = getSingleShipment();
				ContainerGroup target = getSingleTarget();
				Consignment pallet = getSinglePallet();
				JPopupMenu menu = null;
				// The menu follows the kind of the single selected row (delivery, target, pallet)
				// and opens only if that row's delivery is editable.
				if (shipment != null) {
					if (selectionFilter == null || selectionFilter.isEditable(shipment)) {
						menu = createDeliveryMenu();
					}
				} else if (target != null) {
					if (selectionFilter == null || selectionFilter.isEditable(target.getPartialDelivery())) {
						menu = createTargetMenu();
					}
				} else if (pallet != null) {
					if (selectionFilter == null || selectionFilter.isEditable(pallet.getContainerType())) {
						menu = createPalletMenu();
					}
				} else if (collectSelectedPallets().size() > 0) {
					// For a multi-row selection the group menu opens only when filtering by
					// editability keeps every delivery of the selected pallets: 3 deliveries with
					// 2 editable gives 2 < 3 and no menu.
					Collection<PartialDelivery> shipments = shipmentsOf(collectSelectedPallets());
					int size = shipments.size();
					if (size > 0) {
						shipments = CollectionFilters.filter(shipments, new DeliveryMatcher());
					}
					// only if all affected deliveries are editable
					if (shipments.size() > 0 && shipments.size() >= size) {
						menu = createGroupMenu();
					}
				}
				if (menu != null) {
					menu.show(treeTable, event.getX(), event.getY());
				}
			}
		}
	}

	/** Highlights the rows of every other delivery or target. */
	private class AlternatingRowPredicate implements HighlightPredicate {
		private final boolean highlightEven;

		public AlternatingRowPredicate(boolean highlightEven) {
			this.highlightEven = highlightEven;
		}

		/**
		 * Finds the index of the row's delivery in the delivery list, or with no list, the index
		 * of the row's target in the single container; a row that matches nothing counts as index
		 * 0. An exception is reported and also leaves 0.
		 */
		protected boolean isEvenGroup(ComponentAdapter adapter) {
			int index = 0;
			if (deliveries != null) {
				try {
					TreePath pathForRow = treeTable.getPathForRow(adapter.row);
					PartialDelivery delivery = shipmentAt(pathForRow);
					// Compared by identity; the last matching position wins.
					for (int n = 0; n < deliveries.size(); n++) {
						if (deliveries.get(n) == delivery) {
							index = n;
						}
					}
				} catch (Exception e) {
					ServiceLocator.getExceptionListener().exceptionThrown(e);
				}
			} else if (selectedContainer != null) {
				try {
					TreePath pathForRow = treeTable.getPathForRow(adapter.row);
					ContainerGroup target = targetAt(pathForRow);
					for (int n = 0; n < selectedContainer.countDestinations(); n++) {
						if (selectedContainer.getDestination(n) == target) {
							index = n;
						}
					}
				} catch (Exception e) {
					ServiceLocator.getExceptionListener().exceptionThrown(e);
				}
			}
			return index % 2 == 0;
		}

		public boolean isHighlighted(Component renderer, ComponentAdapter adapter) {
			// Row 0 is never highlighted; other rows are highlighted when the parity of their
			// group matches highlightEven.
			return adapter.row != 0 && isEvenGroup(adapter) == highlightEven;
		}
	}

	/** Shows a popup menu below the button that triggered it. */
	private static class PopupAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		private JPopupMenu menu = null;

		public PopupAction(String name, JPopupMenu menu) {
			super(name, PaletteView.arrowIcon);
			this.menu = menu;
		}

		@Override
		public void actionPerformed(ActionEvent event) {
			if (menu != null && event.getSource() instanceof Component) {
				Component source = (Component) event.getSource();
				// Opens the menu 5 pixels in from the left edge of the button and directly below
				// it.
				menu.show(source, 5, source.getHeight());
			}
		}
	}

	private static class AlignedCellRenderer implements TableCellRenderer {
		private final TableCellRenderer delegate;

		public AlignedCellRenderer(TableCellRenderer delegate) {
			this.delegate = delegate;
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// Passes false for hasFocus, so the delegate paints every cell as unfocused.
			Component rendererComponent = delegate.getTableCellRendererComponent(table, value, isSelected, false, row, column);
			if (rendererComponent instanceof JLabel label) {
				switch (column) {
					case 0:
						// The values are SwingConstants: 4 is RIGHT and 0 is CENTER, so columns 0,
						// 2, 3 and 4 are right-aligned and columns 1 and 5 centred.
						label.setHorizontalAlignment(4);
						break;
					case 1:
					case 5:
						label.setHorizontalAlignment(0);
						break;
					case 2:
					case 3:
					case 4:
						label.setHorizontalAlignment(4);
						break;
					default:
						break;
				}
			}
			return rendererComponent;
		}
	}

	/**
	 * Redistributes the shipments of the single selected pallet onto the pallet given at
	 * construction through a modal dialog.
	 */
	private class MovePalletAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		private final Consignment target;

		public MovePalletAction(Consignment target, String name) {
			super(name);
			// The tooltip repeats the action name, here the text "auf" followed by the target
			// pallet.
			putValue("ShortDescription", getValue("Name"));
			this.target = target;
		}

		@Override
		public void actionPerformed(ActionEvent event) {
			Consignment pallet = getSinglePallet();
			if (pallet != null) {
				RedistributeDialog dialog;
				// Area type D uses the copy balance dialog, other types the sum balance dialog;
				// both are prepared before showing.
				if (dataSource.isAreaTypeD()) {
					dialog = new CopyBalancePanel(AppContext.getInstance().getMainFrame(), pallet, target, dataSource);
					dialog.prepare();
				} else {
					dialog = new SumBalancePanel(AppContext.getInstance().getMainFrame(), pallet, target, dataSource);
					dialog.prepare();
				}
				dialog.setModal(true);
				dialog.setVisible(true);
				// The empty pallet is only offered for deletion after a confirmed dialog that left
				// both of its shipment totals at zero, and only a dialog result of 0 deletes it.
				if (dialog.isConfirmed() && pallet.getShipmentsTotal() == 0 && pallet.getTotalShipments() == 0 && Dialogs.showConfirmDialog(null,
						pallet.toString()
						+ "\nEs wurden alle Sendungen umverteilt.\n\nMöchten Sie die leere Palette nun löschen ?",
						"Palette löschen", 0, 2) == 0) {
					mover.deletePallet(pallet);
				}
			}
		}
	}

	/**
	 * Converts the selected targets and pallets to the zip area given at construction, after
	 * confirmation.
	 */
	private class ConvertAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		private final ZipArea zipArea;

		private ConvertAction(ZipArea zipArea, String name) {
			super(name);
			putValue("ShortDescription", getValue("Name"));
			this.zipArea = zipArea;
		}

		@Override
		public void actionPerformed(ActionEvent event) {
			Collection<ContainerGroup> targets = collectSelectedTargets();
			Collection<Consignment> pallets = collectSelectedPallets();
			if (pallets.size() > 0) {
				// For 2 pallets with 1 shipment the pattern yields "diese 2 Paletten mit einer
				// Sendung"; with 0 shipments the shipment part is empty.
				String message = MessageFormat.format("Möchten Sie {0, choice, 1#diese Palette|1<diese {0,number} Paletten}{1,choice,0#|1# mit einer Sendung|1< mit {1, number} Sendungen} in das Palettenziel {2} umwandeln?\nBeachten Sie, dass sie dadurch möglicherweise Rabatte verlieren.",
						pallets.size(), countParcels(pallets), zipArea);
				if (Dialogs.showConfirmDialog(PaletteView.this, message, "Paletten umwandeln", 0, 2) == 0) {
					// Targets are converted first, then every selected pallet, which includes the
					// pallets of the selected targets and of selected delivery rows.
					for (ContainerGroup group : targets) {
						mover.convertTarget(group, zipArea);
					}
					for (Consignment pallet : pallets) {
						mover.convertPallet(pallet, zipArea);
					}
				}
			}
		}
	}

	/**
	 * Moves the selected targets and the loose pallets into the delivery given at construction,
	 * then offers to delete deliveries left empty.
	 */
	private class MoveToShipmentAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		private final PartialDelivery delivery;

		public MoveToShipmentAction(PartialDelivery delivery) {
			super(delivery.getDisplayName());
			putValue("ShortDescription", getValue("Name"));
			this.delivery = delivery;
		}

		@Override
		public void actionPerformed(ActionEvent event) {
			collectSelectedShipments();
			Collection<ContainerGroup> targets = collectSelectedTargets();
			// Pallets selected directly that do not belong to a selected target; pallets inside
			// selected targets travel with their target.
			Collection<Consignment> loosePallets = collectAllPallets();
			Collection<Consignment> pallets = collectSelectedPallets();
			if (pallets.size() > 0) {
				// Argument {1} is non-zero only when both targets and loose pallets are present,
				// which adds " und ": 2 targets and 3 loose pallets yield "diese 2 Palettenziele
				// und diese 3 einzelnen Paletten". The last sentence appears only for exactly one
				// loose pallet.
				String message = MessageFormat.format("Möchten Sie {0,choice,0#|1#dieses Palettenziel|1<diese {0,number} Palettenziele}{1, choice,0#|0< und }{2,choice,0#|1#diese einzelne Palette|1<diese {2,number} einzelnen Paletten}{3,choice,0#|1# mit einer Sendung|1< mit insgesamt {3, number} Sendungen} in die Teileinlieferung {4} verschieben?\n{2,choice,0#|1#Bitte beachten Sie, dass der Versandplan nicht konsistent angepasst werden kann.}",
						targets.size(),
						Math.min(targets.size(), loosePallets.size()),
						loosePallets.size(), countParcels(pallets), delivery);
				if (Dialogs.showConfirmDialog(PaletteView.this, message, "Verschieben", 0, 2) == 0) {
					for (ContainerGroup group : targets) {
						mover.moveTarget(group, delivery);
					}
					for (Consignment pallet : loosePallets) {
						mover.movePallet(pallet, delivery);
					}
					// Only deliveries with an existing but empty container count; deletion needs a
					// result of 0 from the confirmation.
					Collection<PartialDelivery> emptyDeliveries = collectEmptyDeliveries();
					if (emptyDeliveries.size() > 0 && Dialogs.confirm(getComponentPopupMenu(),
							MessageFormat.format("Möchten Sie nun die {0,choice,1#leere Teileinlieferung|1< {0,number} leeren Teileinlieferungen} löschen?",
							emptyDeliveries.size()), "Teileinlieferung löschen", 0) == 0) {
						for (PartialDelivery emptyDelivery : emptyDeliveries) {
							deleteDelivery(emptyDelivery);
						}
					}
				}
			}
		}
	}

	private class CopyToClipboardAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		private CopyToClipboardAction() {
			super("In Zwischenablage");
			putValue("ShortDescription", getValue("Name"));
		}

		@Override
		public void actionPerformed(ActionEvent event) {
			StringBuilder builder = new StringBuilder();
			// Exports the current tree model as text; treeModel is null while the view holds no
			// data.
			TreeExporter.export(treeModel, builder);
			Clipboard.copy(builder.toString());
		}
	}

	private class AddEmptyPalletAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		private final Region region;
		private final ProductType type;

		private AddEmptyPalletAction(Region region, ProductType type) {
			// The region label is added in quotes only when the region has one.
			super("leere Palette" + (region.getLabel() != null ? " für \"" + region.getLabel() + "\"" : "") + " hinzufügen");
			putValue("ShortDescription", getValue("Name"));
			this.region = region;
			this.type = type;
		}

		@Override
		public void actionPerformed(ActionEvent event) {
			// Works only with a single target row selected; the new pallet takes the target's zip
			// area and delivery and gets a fresh id.
			ContainerGroup target = getSingleTarget();
			if (target != null) {
				Consignment pallet = new Consignment();
				pallet.setTransportService(region);
				pallet.setId(newPaletteId());
				pallet.setZipArea(target.getTarget());
				pallet.setFormat(nationalTarget);
				pallet.setShipmentType(target.getPartialDelivery());
				pallet.setPackagingType(LoadCarrier.PALETTE);
				pallet.setSorting(SortingType.UNBEKANNT);
				pallet.setShipmentsStated(true);
				pallet.setProductType(type);
				// Outside area type D the pallet carries a count per insert, each set to 0;
				// without a loaded insert list a single count is stored for a null insert.
				if (!dataSource.isAreaTypeD()) {
					if (services != null) {
						for (Iterator<Insert> iterator = services.iterator(); iterator.hasNext();) {
							Insert insert = iterator.next();
							pallet.setInsertCount(insert, 0);
						}
					} else {
						pallet.setInsertCount((Insert) null, 0);
					}
				}
				target.addUnit(pallet);
			}
		}
	}

	private class EditAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		private EditAction() {
			super("Bearbeiten...");
			putValue("ShortDescription", getValue("Name"));
		}

		@Override
		public void actionPerformed(ActionEvent event) {
			// A single pallet row is edited in the pallet dialog; a single delivery row goes to
			// editDelivery; any other selection does nothing.
			Consignment pallet = getSinglePallet();
			PartialDelivery shipment = getSingleShipment();
			if (pallet != null) {
				editPallet(pallet);
			} else if (shipment != null) {
				editDelivery(shipment);
			}
		}
	}

	/**
	 * Deletes the selected deliveries, targets and pallets after one confirmation.
	 */
	private class DeleteAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		private DeleteAction() {
			super("Löschen");
			putValue("ShortDescription", getValue("Name"));
		}

		/**
		 * Builds the question from up to three parts, one each for selected deliveries, targets
		 * and pallets; the target part also counts targets of selected deliveries, and the pallet
		 * part counts all pallets below the selection with their shipments.
		 */
		private String buildMessage() {
			List<String> parts = new ArrayList<String>();
			Collection<PartialDelivery> shipments = collectSelectedShipments();
			if (shipments.size() > 0) {
				parts.add(MessageFormat.format("{0, choice, 1#eine Teileinlieferung|1<{0,number} Teileinlieferungen}",
						shipments.size()));
			}
			Collection<ContainerGroup> targets = collectSelectedTargets();
			if (targets.size() > 0) {
				parts.add(MessageFormat.format("{0, choice, 1#ein Ziel|1<{0,number} Ziele}",
						targets.size()));
			}
			Collection<Consignment> pallets = collectSelectedPallets();
			if (pallets.size() > 0) {
				parts.add(MessageFormat.format("{0, choice, 1#eine Palette|1<{0,number} Paletten}{1,choice,0#|1# mit einer Sendung|1< mit {1, number} Sendungen}",
						pallets.size(), countParcels(pallets)));
			}
			StringBuilder builder = new StringBuilder();
			builder.append("Möchten Sie ");
			builder.append(StringUtils.joinEnumeration(parts));
			builder.append(" löschen?\nBeachten Sie bitte, dass der Löschvorgang nicht rückgängig gemacht werden kann.");
			return builder.toString();
		}

		@Override
		public void actionPerformed(ActionEvent event) {
			if (treeTable.getSelectedRowCount() > 0) {
				String message = buildMessage();
				Object[] options = {"Ja", "Nein"};
				// Only the first option, at index 0, deletes; the second is the default.
				if (Dialogs.showOptionDialog(PaletteView.this, message, "Löschen", 0, 2, null, options, options[1]) == 0) {
					// Deliveries go first, then targets, then pallets; each collection is read
					// again from the tree selection at that point.
					for (PartialDelivery shipment : collectSelectedShipments()) {
						deleteDelivery(shipment);
					}
					for (ContainerGroup group : collectSelectedTargets()) {
						mover.deleteTarget(group);
					}
					for (Consignment pallet : collectSelectedPallets()) {
						mover.deletePallet(pallet);
					}
				}
			}
		}
	}

	/**
	 * In single-delivery mode the shown container; otherwise the container of the delivery of the
	 * first selected row, or null.
	 */
	private DestinationList getActiveContainer() {
		if (selectedContainer != null) {
			return selectedContainer;
		}
		PartialDelivery delivery = getSelectedDelivery();
		if (delivery != null) {
			return delivery.getBundleList();
		}
		return null;
	}

	public Collection<PartialDelivery> collectEmptyDeliveries() {
		Collection<PartialDelivery> result = new ArrayList<PartialDelivery>();
		// Needs a loaded delivery list.
		for (Iterator<PartialDelivery> iterator = deliveries.iterator(); iterator.hasNext();) {
			PartialDelivery delivery = iterator.next();
			if (delivery.getBundleList() != null && delivery.getBundleList().countItems() == 0) {
				result.add(delivery);
			}
		}
		return result;
	}

	private void editPallet(Consignment pallet) {
		PalletDialog dialog = new PalletDialog(AppContext.getInstance().getMainFrame(), project, dataSource, pallet);
		dialog.setModal(true);
		dialog.setVisible(true);
	}

	private DestinationList containerOfTarget(ContainerGroup target) {
		PartialDelivery delivery = target.getPartialDelivery();
		// && binds tighter than ||: null for a delivery that is outside a loaded delivery list,
		// for a missing delivery, or for a delivery without a container.
		if (deliveries != null && !deliveries.contains(delivery) || delivery == null || delivery.getBundleList() == null) {
			return null;
		}
		return delivery.getBundleList();
	}

	private DestinationList containerOfPallet(Consignment pallet) {
		PartialDelivery delivery = pallet.getContainerType();
		if (deliveries != null && !deliveries.contains(delivery) || delivery == null || delivery.getBundleList() == null) {
			return null;
		}
		return delivery.getBundleList();
	}

	private void updateActions() {
		if (!project.getShipmentConfig().isEditable()) {
			// With a read-only config everything is disabled recursively, then the notice, the
			// panel and the tree are enabled again so the user can still select, scroll and read,
			// while the tree stays non-editable.
			UiUtils.setEnabledRecursively(this, false);
			UiUtils.setEnabledRecursively(notice, true);
			setEnabled(true);
			treeTable.setEnabled(true);
			treeTable.setEditable(false);
			return;
		}
		// Each action reads the selection at this moment; the single-row helpers return null for
		// multi-row selections.
		ContainerGroup target = getSingleTarget();
		Consignment pallet = getSinglePallet();
		Collection<Consignment> pallets = collectSelectedPallets();
		boolean hasPallets = pallets.size() > 0;
		deleteAction2.setEnabled(hasPallets && editable);
		// For area type D editing needs a single pallet and ignores the editable flag; otherwise
		// any selection that is not a single target enables it while editable.
		if (project.getOrder().isAreaTypeD()) {
			editAction2.setEnabled(pallet != null);
		} else {
			editAction2.setEnabled(target == null && editable);
		}
		// New menus are built on every call, so Add, Move and Convert always offer items for the
		// current selection.
		addAction2 = new PopupAction("Hinzufügen", createAddMenu());
		addButton.setAction(addAction2);
		addAction2.setEnabled(target != null && editable);
		addAction.setEnabled(isMultiDelivery());
		moveAction = new PopupAction("Verschieben", createMoveMenu());
		moveButton.setAction(moveAction);
		moveAction.setEnabled(hasPallets && editable);
		convertAction = new PopupAction("Umwandeln", createConvertMenu());
		convertButton.setAction(convertAction);
		// Convert is enabled only when the selected pallets share at least one suitable zone.
		Set<ZipArea> targets = commonTargets(pallets);
		convertAction.setEnabled(hasPallets && targets != null && targets.size() > 0 && editable);
	}

	private void updateSlotModel() {
		slotModel.setSelectedPallets(collectSelectedPallets());
	}

	/**
	 * Creates an id for a new pallet: the highest numeric id plus one, or a random
	 * hex id if the existing ids are not all numeric.
	 */
	private String newPaletteId() {
		// Scans every pallet id. If all parse as integers the result is the highest plus one: ids
		// "3" and "7" give "8", and no pallets give "1". If any id is not numeric, a random hex id
		// is returned instead.
		boolean isNumber = true;
		boolean exists = false;
		int maxId = 0;
		String lastId = "";
		do {
			lastId = Long.toHexString(random.nextLong());
			if (deliveries != null) {
				for (Iterator<PartialDelivery> da = deliveries.iterator(); da.hasNext();) {
					PartialDelivery sendung = da.next();
					if (sendung.getBundleList() != null) {
						for (Iterator<ContainerGroup> zs = sendung.getBundleList().iterator(); zs.hasNext();) {
							ContainerGroup zonenstelle = zs.next();
							for (Iterator<Consignment> gebinde = zonenstelle.iterator(); gebinde.hasNext();) {
								Consignment packageEntry = gebinde.next();
								exists |= packageEntry.getId().equals(lastId);
								try {
									maxId = Math.max(maxId, Integer.parseInt(packageEntry.getId()));
								} catch (NumberFormatException ex) {
									isNumber = false;
								}
							}
						}
					}
				}
			} else {
				// Without a delivery list the ids come from the active container, which requires
				// single-delivery mode or a selected delivery.
				for (Iterator<ContainerGroup> zs = getActiveContainer().iterator(); zs.hasNext();) {
					ContainerGroup zonenstelle = zs.next();
					for (Iterator<Consignment> gebinde = zonenstelle.iterator(); gebinde.hasNext();) {
						Consignment packageEntry = gebinde.next();
						exists |= packageEntry.getId().equals(lastId);
						try {
							maxId = Math.max(maxId, Integer.parseInt(packageEntry.getId()));
						} catch (NumberFormatException ex) {
							isNumber = false;
						}
					}
				}
			}
		} while (!isNumber && exists);
		if (isNumber) {
			lastId = Integer.toString(maxId + 1);
		}
		return lastId;
	}

	@Override
	protected Insert getSelectedVariant() {
		return null;
	}

	private boolean isSingleRowSelected() {
		// The single-row helpers below rely on this, so a lead path alone does not count when
		// further rows are selected.
		return treeTable.getSelectedRowCount() == 1;
	}

	/**
	 * Only delivery rows count here; targets and pallets of a delivery are not collected as
	 * deliveries.
	 */
	private Collection<PartialDelivery> collectSelectedShipments() {
		LinkedHashSet<PartialDelivery> result = new LinkedHashSet<PartialDelivery>();
		int[] rows = treeTable.getSelectedRows();
		for (int row : rows) {
			TreePath path = treeTable.getPathForRow(row);
			if (path.getLastPathComponent() instanceof PartialDelivery)
				addShipment(result, (PartialDelivery) path.getLastPathComponent());
		}
		return result;
	}

	private PartialDelivery getSingleShipment() {
		// The lead path of the selection is used, and only when exactly one row is selected and it
		// is a delivery.
		TreePath selectionPath = treeTable.getTreeSelectionModel().getSelectionPath();
		if (selectionPath != null && selectionPath.getLastPathComponent() instanceof PartialDelivery && isSingleRowSelected()) {
			return (PartialDelivery) selectionPath.getLastPathComponent();
		}
		return null; // no or multiple selection
	}

	/**
	 * A delivery row adds all targets of its container; a target row adds itself; duplicates are
	 * dropped in selection order.
	 */
	private Collection<ContainerGroup> collectSelectedTargets() {
		LinkedHashSet<ContainerGroup> result = new LinkedHashSet<ContainerGroup>();
		int[] rows = treeTable.getSelectedRows();
		for (int row : rows) {
			TreePath path = treeTable.getPathForRow(row);
			if (path.getLastPathComponent() instanceof PartialDelivery)
				addTargetsOfShipment(result, (PartialDelivery) path.getLastPathComponent());
			else if (path.getLastPathComponent() instanceof ContainerGroup)
				addTarget(result, (ContainerGroup) path.getLastPathComponent());
		}
		return result;
	}

	private ContainerGroup getSingleTarget() {
		TreePath selectionPath = treeTable.getTreeSelectionModel().getSelectionPath();
		if (selectionPath != null && selectionPath.getLastPathComponent() instanceof ContainerGroup && isSingleRowSelected()) {
			return (ContainerGroup) selectionPath.getLastPathComponent();
		}
		return null; // no or multiple selection
	}

	/**
	 * A delivery row adds every pallet of all its targets, a target row its pallets, a pallet row
	 * itself; the set drops pallets reached twice.
	 */
	private Collection<Consignment> collectSelectedPallets() {
		LinkedHashSet<Consignment> result = new LinkedHashSet<Consignment>();
		int[] rows = treeTable.getSelectedRows();
		for (int row : rows) {
			TreePath path = treeTable.getPathForRow(row);
			if (path.getLastPathComponent() instanceof PartialDelivery)
				addPalletsOfShipment(result, (PartialDelivery) path.getLastPathComponent());
			else if (path.getLastPathComponent() instanceof ContainerGroup)
				addPalletsOfTarget(result, (ContainerGroup) path.getLastPathComponent());
			else if (path.getLastPathComponent() instanceof Consignment)
				addPallet(result, (Consignment) path.getLastPathComponent());
		}
		return result;
	}

	/** Collects the selected pallets that are not part of a selected target. */
	private Collection<Consignment> collectAllPallets() {
		// Example: selecting target T with pallets P1 and P2 plus pallet P1 and pallet Q elsewhere
		// gives only Q, since P1 moves with T.
		Set<Consignment> result = new LinkedHashSet<Consignment>();
		for (TreePath path : treeTable.getTreeSelectionModel().getSelectionPaths())
			if (path.getLastPathComponent() instanceof Consignment)
				addPallet(result, (Consignment) path.getLastPathComponent());
		for (ContainerGroup container : collectSelectedTargets()) {
			for (Consignment array : container) {
				if (result.contains(array))
					result.remove(array);
			}
		}
		return result;
	}

	private Consignment getSinglePallet() {
		TreePath selectionPath = treeTable.getTreeSelectionModel().getSelectionPath();
		if (selectionPath != null && selectionPath.getLastPathComponent() instanceof Consignment && isSingleRowSelected()) {
			return (Consignment) selectionPath.getLastPathComponent();
		}
		return null; // no or multiple selection
	}

	private void addShipment(Collection<PartialDelivery> target, PartialDelivery shipment) {
		target.add(shipment);
	}

	private void addTargetsOfShipment(Collection<ContainerGroup> target, PartialDelivery shipment) {
		if (shipment.getBundleList() != null) {
			for (ContainerGroup container : shipment.getBundleList()) {
				addTarget(target, container);
			}
		}
	}

	private void addTarget(Collection<ContainerGroup> target, ContainerGroup container) {
		target.add(container);
	}

	private void addPalletsOfShipment(Collection<Consignment> target, PartialDelivery shipment) {
		if (shipment.getBundleList() != null) {
			for (ContainerGroup container : shipment.getBundleList()) {
				addPalletsOfTarget(target, container);
			}
		}
	}

	private void addPalletsOfTarget(Collection<Consignment> target, ContainerGroup targetPallet) {
		for (Consignment pallet : targetPallet) {
			addPallet(target, pallet);
		}
	}

	private void addPallet(Collection<Consignment> target, Consignment pallet) {
		target.add(pallet);
	}

	/**
	 * Adds up getShipmentsTotal of each pallet; an empty collection gives 0.
	 */
	private int countParcels(Collection<Consignment> pallets) {
		int result = 0;
		for (Consignment pallet : pallets) {
			result += pallet.getShipmentsTotal();
		}
		return result;
	}

	@Override
	public void registerComponentNames(String... prefix) {
		// Every component is registered under the panel name "Paletten"; the given prefix is not
		// used.
		String parentPanel = "Paletten";
		UiUtils.registerComponent(treeTable,"GebindeTree", parentPanel);
		UiUtils.registerComponent(slotSpinner, "Stellplaetze", parentPanel);
		UiUtils.registerComponent(addButton, "Hinzufuegen", parentPanel);
		UiUtils.registerComponent(editButton, "Bearbeiten", parentPanel);
		UiUtils.registerComponent(convertButton, "Umwandeln", parentPanel);
		UiUtils.registerComponent(deleteButton, "Loeschen", parentPanel);
		UiUtils.registerComponent(moveButton, "Verschieben", parentPanel);
		UiUtils.registerComponent(clipboardButton, "InZwischenablage", parentPanel);
	}

}
