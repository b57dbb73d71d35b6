/*
 * A form step that shows and edits how a project's order is linked to the order-management system.
 * It shows the order number, title, type, last change, the pending change notices, the customer
 * order references and any whitelisted product codes. setProject attaches the panel to a
 * controller, and activate loads that controller's order state into the fields and table models.
 * deactivate detaches the panel from that state again. Adding or deleting customer order
 * references changes the shared ProjectAmState directly, and the panel then refreshes its table,
 * action states, pending-change text and portal link.
 */
package de.syrezo.rubens.project.steps;

import de.syrezo.am.client.AmSettings;
import de.syrezo.am.client.OrderReference;
import de.syrezo.am.client.OrderUtils;
import de.syrezo.gui.ButtonBar;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.HorizontalAlignment;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.VerticalAlignment;
import de.syrezo.mailopt.validation.StringChecks;
import de.syrezo.rubens.core.ServiceLocator;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.util.dates.DateUtils;
import de.syrezo.rubens.common.ui.Clipboard;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.common.ui.HtmlPane;
import de.syrezo.rubens.common.ui.IconLoader;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.desktop.Platform;
import de.syrezo.rubens.brochures.FormPanel;
import de.syrezo.rubens.brochures.ProjectEvent;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.ShippingOptionsPanel;
import de.syrezo.rubens.project.ordersync.AmWhitelist;
import de.syrezo.rubens.project.ordersync.ChangeNotice;
import de.syrezo.rubens.project.ordersync.OrderActions;
import de.syrezo.rubens.project.ordersync.ProjectAmState;
import de.syrezo.rubens.project.ordersync.ProjectElement;
import de.syrezo.rubens.project.validation.CheckSection;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

public class DataExchangePanel extends FormPanel implements Configurable {

	private static final long serialVersionUID = 1L;

	/**
	 * Placeholder shown both in the last-change field and in the pending-changes area when the
	 * order has no data from the order-management system yet.
	 */
	private static final String notCreatedText = "<noch nicht angelegt>"; //$NON-NLS-1$

	/**
	 * Attached step host. It is null until setProject receives a non-null value and again after a
	 * detach.
	 */
	private ShippingOptionsPanel project;

	private final JTextField orderNumberField = new JTextField();
	private final JTextField typeField = new JTextField();
	private final JPanel customerPanel = new JPanel();
	private final JTable customerTable = new JTable();
	private final JPanel productPanel = new JPanel();
	private final JTable productTable = new JTable();
	private final JButton addOrderNumberButton = new JButton();
	private final JTextArea pendingChangesArea = new JTextArea();
	private final JTextField lastChangeField = new JTextField();
	private final HtmlPane amPortalPane = new HtmlPane();
	private JPanel buttonPanel;
	private final JButton saveButton = new JButton();
	private final JButton transferButton = new JButton();
	private final JButton cancelButton = new JButton();
	private final JScrollPane pendingScrollPane = new JScrollPane();

	private final JTextField orderTitleField = new JTextField();
	private final JLabel orderTitleLabel = new JLabel("Auftragsbezeichnung:"); //$NON-NLS-1$
	private final JLabel orderNumberLabel = new JLabel("Auftragsnummer:"); //$NON-NLS-1$

	private final Action addAction = new AddOrderNumberAction();
	private final Action deleteAction = new DeleteOrderNumberAction();

	private final PropertyChangeListener amVisibleListener = new PropertyChangeListener() {

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			setStepEnabled(currentProject.hasOrderEntry());
		}
	};
	/**
	 * Order state of the current project. It is set only between loadProjectData and releaseOrder,
	 * and many helpers return early or disable actions while it is null.
	 */
	private ProjectAmState order;
	/**
	 * Both table models are rebuilt on every loadProjectData. They stay null until the first
	 * activation, which layoutComponents and getSelectedOrder rely on.
	 */
	private OrderTableModel customerTableModel;
	private ProductCodeTableModel productTableModel;
	private final JButton deleteButton = new JButton();

	private final PropertyChangeListener updateListener = new PropertyChangeListener() {

		@Override
		public void propertyChange(PropertyChangeEvent evt){
			if("neueUpdates".equals(evt.getPropertyName()) || "updatesGeloescht".equals(evt.getPropertyName())){ //$NON-NLS-1$ //$NON-NLS-2$
				updatePendingChanges();
			}
		}
	};
	private final CopyOrderEntryAction copyEntryAction = new CopyOrderEntryAction();
	private final CopyOrderNumberAction copyOrderNumberAction = new CopyOrderNumberAction();
	/**
	 * Controller of the attached project, taken from project.getController(). It is cleared
	 * together with project on detach.
	 */
	private AbstractAmOrder currentProject;

	/**
	 * Default constructor.
	 */
	public DataExchangePanel(){
		super("Datenaustausch"); //$NON-NLS-1$
		initialize();
		localize();
	}

	/**
	 * On attach it stores the host and controller and listens for "amVisible" so the step's
	 * enabled state follows hasOrderEntry. A null argument detaches the previous host, if any,
	 * removes that listener and disables the step. Repeated null calls only disable the step.
	 */
	@Override
	public void setProject(ShippingOptionsPanel project){
		if(project != null){
			this.project = project;
			currentProject = project.getController();
			onAttach();
			project.addPropertyChangeListener("amVisible", amVisibleListener); //$NON-NLS-1$
			setStepEnabled(currentProject.hasOrderEntry());
		}else{
			if(this.project != null){
				onDetach();
				this.project.removePropertyChangeListener("amVisible", amVisibleListener); //$NON-NLS-1$
				this.project = null;
				currentProject = null;
			}
			setStepEnabled(false);
		}
	}

	/**
	 * Loads first and lays out afterwards, because layoutComponents decides from the fresh product
	 * model whether to show the product-code row.
	 */
	@Override
	public void activate(ProjectEvent event){
		loadProjectData();
		layoutComponents();
	}

	/**
	 * Only the listener on the order state is removed. The fields keep showing the last loaded
	 * values until the next activation.
	 */
	@Override
	public void deactivate(){
		releaseOrder();
	}

	@Override
	public ImageIcon getIcon() {
		return IconLoader.loadIcon("images/x28/datenaustausch.png"); //$NON-NLS-1$
	}

	/**
	 * Starts from the controller's collected flags, drops the two form sections and adds this
	 * step's own content type. With flags {A, FORMULARE_AGB}, for example, the result is {A,
	 * AUFTRAGSMANAGEMENT}.
	 */
	@Override
	public EnumSet<CheckSection> getVisibleFields() {
		final EnumSet<CheckSection> res = currentProject.collectFlags();
		res.remove(CheckSection.FORMULARE_AGB);
		res.remove(CheckSection.FORMULARE_RUECKFRAGE_KONTAKT);
		res.addAll(getContentTypes());
		return res;
	}

	@Override
	public EnumSet<CheckSection> getContentTypes() {
		return EnumSet.of(CheckSection.AUFTRAGSMANAGEMENT);
	}

	/**
	 * Initializes this form.
	 */
	private void initialize(){
		configureComponents();
		layoutComponents();
		initState();
	}

	/**
	 * Initializes the state of the components.
	 */
	private void initState(){
		updateActionStates();
	}

	/**
	 * Layouts the components of this form.
	 */
	private void layoutComponents(){
		final GuiTableLayoutBuilder layout = new GuiTableLayoutBuilder();
		layout.add(orderNumberLabel).add(orderNumberField).letCurrentColumnGrow().nextRow();
		layout.add("Kundenauftragsnummer:", HorizontalAlignment.DEFAULT, VerticalAlignment.TOP).add(customerPanel).nextRow(); //$NON-NLS-1$
		layout.skip().add(addOrderNumberButton, HorizontalAlignment.LEFT, VerticalAlignment.DEFAULT).nextRow();
		layout.add(orderTitleLabel).add(orderTitleField).nextRow();
		layout.add("Typ:").add(typeField).nextRow(); //$NON-NLS-1$
		layout.add("Letzte Änderung:").add(lastChangeField).nextRow(); //$NON-NLS-1$
		layout.add("Ausstehende Änderungen:", HorizontalAlignment.DEFAULT, VerticalAlignment.TOP).add(pendingScrollPane).nextRow(); //$NON-NLS-1$
		if(productTableModel != null && productTableModel.getRowCount() > 0) layout.add("Freigeschaltete Produktnummern:", HorizontalAlignment.DEFAULT, VerticalAlignment.TOP).add(productPanel).nextRow(); //$NON-NLS-1$
		layout.add(buttonPanel, 3, 1).nextRow();
		layout.skip().add(amPortalPane).nextRow();
		layout.layout(this);
	}

	/**
	 * Finishes the configuration of the components of this panel.
	 */
	private void configureComponents(){
		pendingScrollPane.setViewportView(pendingChangesArea);
		pendingScrollPane.setPreferredSize(new Dimension(250, 100));
		pendingChangesArea.setEditable(false);
		pendingChangesArea.setLineWrap(true);
		pendingChangesArea.setWrapStyleWord(true);
		final ButtonBar buttonBar = new ButtonBar();
		for(final JButton button : getButtons()){
			buttonBar.addRightButton(button);
		}
		buttonPanel = buttonBar.getPanel();

		customerPanel.setLayout(new BorderLayout());
		customerPanel.setBorder(typeField.getBorder());
		customerPanel.add(customerTable, BorderLayout.CENTER);
		customerTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		customerTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				updateActionStates();
			}
		});
		customerTable.getTableHeader().setResizingAllowed(false);
		customerTable.getTableHeader().setReorderingAllowed(false);
		customerPanel.add(customerTable.getTableHeader(), BorderLayout.NORTH);
		orderNumberField.setEditable(false);
		orderTitleField.setEditable(false);
		typeField.setEditable(false);
		lastChangeField.setEditable(false);
		addOrderNumberButton.setAction(addAction);
		deleteButton.setAction(deleteAction);
		// The delete button is configured but hidden, and it is not placed in the layout.
		deleteButton.setVisible(false);
		amPortalPane.setPreferredSize(new Dimension(0, 20));
		amPortalPane.addHyperlinkListener(Platform.getHyperlinkHandler());
		// At construction order is null, so this call returns without setting any link text.
		updateLinkText();
		productPanel.setLayout(new BorderLayout());
		productPanel.setBorder(typeField.getBorder());
		productPanel.add(productTable, BorderLayout.CENTER);
		productTable.getTableHeader().setResizingAllowed(false);
		productTable.getTableHeader().setReorderingAllowed(false);
		productPanel.add(productTable.getTableHeader(), BorderLayout.NORTH);

		//Popup
		customerTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		final JMenuItem item = new JMenuItem();
		item.setAction(copyEntryAction);
		final JPopupMenu popup = new JPopupMenu();
		popup.add(item);
		customerTable.setComponentPopupMenu(popup);
		final JMenuItem copyOrderNumberItem = new JMenuItem();
		copyOrderNumberItem.setAction(copyOrderNumberAction);
		final JPopupMenu orderNumberPopup = new JPopupMenu();
		orderNumberPopup.add(copyOrderNumberItem);
		orderNumberField.setComponentPopupMenu(orderNumberPopup);
	}

	/**
	 * After validation the reference is added to the shared order state, and the table is told
	 * that row getOrderCount()-1 was inserted, so the new reference is treated as the last row.
	 * The action states, pending changes and link are then refreshed because they depend on the
	 * row count and the selection.
	 */
	private void addOrder(OrderReference orderReference) {
		if(validateOrder(orderReference)){
			order.addOrder(orderReference);
			customerTableModel.fireTableRowsInserted(order.getOrderCount() - 1, order.getOrderCount() - 1);
			updateActionStates();
			updatePendingChanges();
			updateLinkText();
		}
	}

	/**
	 * Rejects the reference when its submitter id fails StringChecks.isValid, or when an equal
	 * reference (by equals) is already assigned. In either case a message is shown and nothing is
	 * changed.
	 */
	private boolean validateOrder(OrderReference orderReference) {
		if(!StringChecks.isValid(orderReference.getSubmitterId())){
			Dialogs.showMessage(this, MessageFormat.format("Die Postkundennummer {0} ist ungültig.", orderReference.getSubmitterId()), //$NON-NLS-1$
					0);
			return false;
		}
		for(final OrderReference o : order.getOrders()){
			if(o.equals(orderReference)) {
				Dialogs.showMessage(this,
						MessageFormat.format("Die Kundenauftragsnummer {0} ist bereits zugeordnet.", orderReference), //$NON-NLS-1$
						1);
				return false;
			}
		}
		return true;
	}

	/**
	 * Builds the portal deeplink from the order number, or an empty string, and from the selected
	 * reference's submitter and system ids, which are empty when no reference exists. The
	 * isCertified setting is passed as the last argument. The link is enabled only when the order
	 * reports isPortalEnabled.
	 */
	private void updateLinkText() {
		if(null == order)
			return;
		final OrderReference reference = getSelectedOrder();
		String postid = ""; //$NON-NLS-1$
		String orderid = ""; //$NON-NLS-1$
		if(null != reference){
			postid = reference.getSubmitterId();
			orderid = reference.getSystemId();
		}
		final boolean testing = ServiceLocator.get(AmSettings.class).isCertified();
		final String url = OrderUtils.buildDeeplink(null != order.getOrderNumber() ? order.getOrderNumber().toString() : "", postid, orderid, testing); //$NON-NLS-1$
		amPortalPane.setText(MessageFormat.format("<HTML><a href=\"{0}\">Auftrag im AM.Portal anzeigen</a>", url)); //$NON-NLS-1$
		amPortalPane.setEnabled(order.isPortalEnabled());
	}

	/**
	 * A missing selection (row -1) falls back to row 0 through Math.max. With three references and
	 * nothing selected, the first reference is returned. The result is null only when the model is
	 * missing or empty.
	 */
	private OrderReference getSelectedOrder() {
		if(null != customerTableModel && customerTableModel.getRowCount() > 0){
			return customerTableModel.getOrderAt(Math.max(0, customerTable.getSelectedRow()));
		}
		return null;
	}

	/**
	 * Loads the data from the controller
	 */
	private void loadProjectData(){
		releaseOrder();
		order = currentProject.getOrder().getAmState();
		customerTableModel = new OrderTableModel(order);
		customerTable.setModel(customerTableModel);
		orderNumberField.setText(null != order.getOrderNumber() ? order.getOrderNumber().toString() : "<nicht vergeben>"); //$NON-NLS-1$
		orderTitleField.setText(getOrderTitle());
		typeField.setText(order.getOrderState() != null ? order.getOrderState().getDescription() : ""); //$NON-NLS-1$
		productTableModel = new ProductCodeTableModel(order);
		productTable.setModel(productTableModel);
		productTable.setEnabled(false);
		final Date lastChange = order.getLastChange();
		if(lastChange != null && !lastChange.equals(new Date(0))){
			lastChangeField.setText(DateUtils.formatDate(order.getLastChange()));
		}else{
			lastChangeField.setText(notCreatedText);
		}
		order.addPropertyChangeListener(updateListener);
		updatePendingChanges();
		updateActionStates();
		updateLinkText();
	}

	/**
	 * Falls back to the controller's identifier only when the stored title is blank and the
	 * project has no custom name. Otherwise the stored title is returned, even if blank.
	 */
	private String getOrderTitle() {
		String title = order.getTitle();
		if(StringUtils.isBlank(title) && !currentProject.hasCustomName()){
			title = currentProject.getIdentifier();
		}
		return title;
	}

	@Override
	public boolean isStepVisible() {
		return currentProject != null && currentProject.hasOrderEntry();
	}

	/**
	 * Without order-management data the placeholder is shown. Otherwise the notice texts are
	 * de-duplicated through a set, sorted and written one per bullet line. Texts "B", "A", "B"
	 * give "- A\n- B\n", and no notices give the fixed "no changes" sentence.
	 */
	private void updatePendingChanges(){
		if(!order.hasAmData()){
			pendingChangesArea.setText(notCreatedText);
		}else{
			final Set<String> updates = new HashSet<>();
			for(final ChangeNotice change : order.getUpdates()){
				updates.add(change.getText());
			}
			final List<String> entries = new ArrayList<>(updates);
			Collections.sort(entries);
			final StringBuilder builder = new StringBuilder();
			for(final String entry : entries){
				builder.append("- ").append(entry).append('\n'); //$NON-NLS-1$
			}
			if(builder.length() == 0){
				builder.append("Derzeit liegen keine Änderungen vor."); //$NON-NLS-1$
			}
			pendingChangesArea.setText(builder.toString());
		}
	}

	/**
	 * Order of the array gives the order in which the buttons are added to the right side of the
	 * bar.
	 */
	private JButton[] getButtons(){
		return new JButton[] { transferButton, saveButton, cancelButton };
	}

	/**
	 * Updates the enabled state of interactive actions
	 */
	private void updateActionStates(){
		addAction.setEnabled(null != order && order.isActive() && !currentProject.getOrder().hasAmData());
		deleteAction.setEnabled(customerTable.getSelectedRow() != -1);
		final OrderActions orderActions = OrderActions.getInstance();
		transferButton.setAction(orderActions.getSubmitAction());
		cancelButton.setAction(orderActions.getCancelAction());
		saveButton.setAction(orderActions.getExportAction());
		copyOrderNumberAction.setEnabled(null != order && null != order.getOrderNumber());
		copyEntryAction.setEnabled(null != order && customerTableModel.getRowCount() > 0);
	}

	/**
	 * Releases the current order
	 */
	private void releaseOrder(){
		if(order != null){
			order.removePropertyChangeListener(updateListener);
			order = null;
		}
	}

	private void onAttach(){
		// do nothing
	}

	private void onDetach(){
		// do nothing
	}

	/**
	 * Live two-column view of the order's references, with the submitter id and the system id. It
	 * holds no copy, so callers must fire row events after changing the order.
	 */
	private static class OrderTableModel extends AbstractTableModel {
		private static final long serialVersionUID = 1L;

		private final ProjectElement order;

		private OrderTableModel(ProjectElement order) {
			this.order = order;
		}

		@Override
		public int getColumnCount() {
			return 2;
		}

		@Override
		public int getRowCount() {
			return order.getOrderCount();
		}

		/**
		 * Any column other than 0 or 1, or a null reference for the row, yields null.
		 */
		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			final OrderReference ref = getOrderAt(rowIndex);
			if(ref != null){
				switch (columnIndex) {
				case 0:
					return ref.getSubmitterId();
				case 1:
					return ref.getSystemId();
				default:
					return null;
				}
			}
			return null;
		}

		@Override
		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return "Kundennummer"; //$NON-NLS-1$
			case 1:
				return "Auftragsnummer"; //$NON-NLS-1$
			default:
				return null;
			}
		}

		public OrderReference getOrderAt(int row){
			return order.getOrderAt(row);
		}

	}

	/**
	 * Suggests the system id from a freshly created default reference. The new reference combines
	 * that default's submitter id with the number the user typed. Cancelling the dialog adds
	 * nothing.
	 */
	private class AddOrderNumberAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		private AddOrderNumberAction() {
			super("Weitere Kundenauftragsnummer hinzufügen..."); //$NON-NLS-1$
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			final OrderReference defaultOrder = OrderUtils.createOrderReference();
			final String orderNumber = askOrderNumber(defaultOrder.getSystemId());
			if(orderNumber != null){
				final OrderReference order = new OrderReference(defaultOrder.getSubmitterId(), orderNumber);
				addOrder(order);
			}
		}

		/**
		 * Re-prompts recursively after each invalid entry, using the rejected text as the next
		 * default, until a valid id is entered or the dialog returns null. Typing "x1" when it is
		 * invalid shows an error and then asks again prefilled with "x1".
		 */
		private String askOrderNumber(String defaultValue){
			final String orderNumber = (String) Dialogs.showInputDialog(DataExchangePanel.this, "Bitte geben Sie die Auftragsnummer ein.", //$NON-NLS-1$
					"Neue Kundenauftragsnummer", 3, null, null, defaultValue); //$NON-NLS-1$
			if(orderNumber != null && !OrderReference.isValidOrderId(orderNumber)){
				Dialogs.showMessage(DataExchangePanel.this, String.format("Die Kundenauftragsnummer \"%s\" ist ungültig.", orderNumber), //$NON-NLS-1$
						0);
				return askOrderNumber(orderNumber);
			}
			return orderNumber;
		}
	}

	/**
	 * Removes the selected reference from the shared order and fires a matching delete event for
	 * that same index. Nothing happens without a selection.
	 */
	private class DeleteOrderNumberAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		private DeleteOrderNumberAction() {
			super("Kundenauftragsnummer löschen"); //$NON-NLS-1$
		}

		@Override
		public void actionPerformed(ActionEvent e){
			final int index = customerTable.getSelectedRow();
			if(index != -1){
				final OrderReference orderReference = order.getOrderAt(index);
				order.removeOrder(orderReference);
				customerTableModel.fireTableRowsDeleted(index, index);
				updateActionStates();
				updatePendingChanges();
			}
		}
	}

	/**
	 * Copies the reference's toString form. Through getSelectedOrder this is the first row when
	 * nothing is selected.
	 */
	private class CopyOrderEntryAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		private CopyOrderEntryAction() {
			super("In Zwischenablage"); //$NON-NLS-1$
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			final OrderReference ref = getSelectedOrder();
			if(null != ref){
				Clipboard.copy(ref.toString());
			}
		}

	}


	/**
	 * Copies the field text as it is displayed. The action is enabled only while the order has a
	 * number, so the field then holds that number rather than the placeholder.
	 */
	private class CopyOrderNumberAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		private CopyOrderNumberAction() {
			super("In Zwischenablage"); //$NON-NLS-1$
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			Clipboard.copy(orderNumberField.getText());
		}
	}

	/**
	 * Takes a snapshot of the whitelisted codes when it is constructed, so later whitelist changes
	 * show only after the next loadProjectData. The descriptions are looked up per cell from the
	 * AmWhitelist instance.
	 */
	private class ProductCodeTableModel extends AbstractTableModel {

		private final List<String> productCodes = new ArrayList<>();

		private ProductCodeTableModel(ProjectAmState order) {
			productCodes.addAll(order.getWhitelistedProductCodes());
		}

		@Override
		public int getRowCount() {
			return productCodes.size();
		}

		@Override
		public int getColumnCount() {
			return 2;
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			final String code = productCodes.get(rowIndex);
			switch (columnIndex) {
			case 0:
				return code;
			case 1:
				return AmWhitelist.getInstance().getDescription(code);
			default:
				return null;
			}
		}

		@Override
		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return "Produkt-Code"; //$NON-NLS-1$
			case 1:
				return "Beschreibung"; //$NON-NLS-1$
			default:
				return null;
			}
		}

	}

	/**
	 * Binds each component to its key in the "Datenaustausch" bundle. The constructor calls it
	 * with no arguments.
	 */
	@Override
	public void localize(String... resource) {
		final String bundle = "Datenaustausch"; //$NON-NLS-1$
		UiUtils.localizeComponent(orderNumberField, "Auftragsnummer", bundle); //$NON-NLS-1$
		UiUtils.localizeComponent(typeField, "Typ", bundle); //$NON-NLS-1$
		UiUtils.localizeComponent(customerTable, "Kundentabelle", bundle); //$NON-NLS-1$
		UiUtils.localizeComponent(addOrderNumberButton, "WeitereKundenauftragsnummerHinzufuegen", bundle); //$NON-NLS-1$
		UiUtils.localizeComponent(pendingChangesArea, "AusstehendeAenderungen", bundle); //$NON-NLS-1$
		UiUtils.localizeComponent(lastChangeField, "LetzteAenderung", bundle); //$NON-NLS-1$
		UiUtils.localizeComponent(saveButton, "AuftragSpeichern", bundle); //$NON-NLS-1$
		UiUtils.localizeComponent(transferButton, "AuftragUebetragen", bundle); //$NON-NLS-1$
		UiUtils.localizeComponent(cancelButton, "AuftragStornieren", bundle); //$NON-NLS-1$
		UiUtils.localizeComponent(orderTitleField, "Auftragsbezeichnung", bundle); //$NON-NLS-1$
		UiUtils.localizeComponent(deleteButton, "KundenauftragsnummerLoeschen", bundle); //$NON-NLS-1$
		UiUtils.localizeComponent(amPortalPane, "AmPortal", bundle); //$NON-NLS-1$
	}
}
