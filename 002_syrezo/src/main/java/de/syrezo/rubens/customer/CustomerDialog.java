/*
 * Shows a modal, tabbed Swing editor for one customer record and, through the static entry points,
 * saves a confirmed edit or a new customer through a repository that is fetched on demand and
 * cleared afterwards. The constructor builds the General and Details tabs and, for a stored
 * customer while the project manager is connected, a read-only Projects tab. It then copies the
 * record's values into the controls, wraps every text field's document so that later input is
 * sanitized, and disables all inputs when the CustomerSettings component reports the data as sent.
 * On OK, validateInput checks the required name, the postal numbers, the bank account and the
 * e-mail in that order. Only when every check passes, and only when not sent, does it write the
 * cleaned control values back into the same Address object, which the caller then stores.
 * Selecting the Projects tab reloads the projects filtered to this customer.
 */
package de.syrezo.rubens.customer;

import ca.odell.glazedlists.FilterList;

import de.syrezo.banking.Bic;
import de.syrezo.banking.Iban;
import de.syrezo.validation.id.IdValidator;
import de.syrezo.common.logging.Logger2;
import de.syrezo.gui.BkScrollPane;
import de.syrezo.gui.DocumentDecorator;
import de.syrezo.gui.SwingUtils;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.HorizontalAlignment;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.VerticalAlignment;
import de.syrezo.gui.builder.SizeCalculator;
import de.syrezo.rubens.CustomerSettings;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.core.ComboBoxModels;
import de.syrezo.rubens.core.CountryCodes;
import de.syrezo.rubens.core.LocalizedItem;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.core.banking.BankAccountCheck;
import de.syrezo.rubens.core.banking.BankAccountChecker;
import de.syrezo.rubens.crypto.LiteralCodec;
import de.syrezo.rubens.desktop.Platform;
import de.syrezo.rubens.links.EmailValidator;
import de.syrezo.rubens.nodes.NodeException;
import de.syrezo.rubens.nodes.NodeList;
import de.syrezo.rubens.nodes.NodeTableModel;
import de.syrezo.rubens.nodes.ProjectManager;
import de.syrezo.rubens.nodes.ProjectStore;
import de.syrezo.rubens.nodes.ProjectTreeLoader;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.swing.OkCancelDialog;
import de.syrezo.rubens.swing.PreferencesColumnModel;
import de.syrezo.rubens.swing.UpperCaseLimitDocument;
import de.syrezo.rubens.validation.Message;
import de.syrezo.rubens.validation.MessageList;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableColumn;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Edit dialog for a single Address that also acts as the message handler for its own validation
 * output; it owns every input control as a final field so that forEachTextField can find the text
 * components by reflection.
 */
public class CustomerDialog extends OkCancelDialog implements MessageHandler {
	/**
	 * Shared length limit for company lines, last name, e-mail and bank name, and the cut-off that
	 * fillFields applies to a stored bank name that is too long.
	 */
	private static final int MAX_TEXT_LENGTH = 50;
	private static final long SERIAL_VERSION_UID = 1L;
	private static final Logger LOGGER = LoggerFactory.getLogger(CustomerDialog.class);

	/**
	 * Repository shared by the static entry points; it is looked up lazily and reset to null at
	 * the end of each edit or create, so each call fetches a fresh instance unless one was placed
	 * here beforehand.
	 */
	static CustomerManager repository;

	/**
	 * The record being edited; fillFields reads from it and collectFields writes into this same
	 * instance, so the caller's object carries the edited values after a confirmed dialog.
	 */
	private transient de.syrezo.rubens.customer.Address customer;
	private JTable projectTable;
	private final JTextArea remarksArea = new JTextArea();
	private final JTextField postcardNumber = new JTextField();
	private final JTextField postCustomerNumber = new JTextField();
	private final JTextField accountHolder = new JTextField();
	private final JTextField bankName = new JTextField();
	private final JTextField iban = new JTextField();
	private final JTextField bic = new JTextField();
	private final JButton internetButton = new JButton(IconUtil.internetIcon());
	private final JButton emailButton = new JButton(IconUtil.emailIcon());
	private final JTextField website = new JTextField();
	private final JTextField email = new JTextField();
	private final JTextField mobilePhone = new JTextField();
	private final JTextField fax = new JTextField();
	private final JTextField phone = new JTextField();
	private final JComboBox<String> position = new JComboBox<String>();
	private final JTextField firstName = new JTextField();
	private final JTextField lastName = new JTextField();
	private final JComboBox<String> title = new JComboBox<String>();
	private final JComboBox<String> salutation = new JComboBox<String>();
	private final JTextField poBoxCity = new JTextField();
	private final JTextField poBoxZip = new JTextField();
	private final JTextField poBox = new JTextField();
	private final JComboBox<LocalizedItem> country = new JComboBox<LocalizedItem>();
	private final JTextField recipientCity = new JTextField();
	private final JTextField recipientZip = new JTextField();
	private final JTextField streetCity = new JTextField();
	private final JTextField streetZip = new JTextField();
	private final JTextField street = new JTextField();
	private final JComboBox<String> department = new JComboBox<String>();
	private final JComboBox<String> industry = new JComboBox<String>();
	private final JTextField shortCode = new JTextField();
	private final JTextField customerNumber = new JTextField();
	private final JTextField company3 = new JTextField();
	private final JTextField company2 = new JTextField();
	private final JTextField company1 = new JTextField();
	private JTabbedPane tabbedPane;
	/**
	 * Last URL parsed from the website field, or null when the text could not be parsed;
	 * openWebsite opens exactly this value.
	 */
	private URL websiteUrl;

	/**
	 * Backing node list of the Projects tab; it is created only together with that tab, and
	 * loadProjects only runs when that tab is selected.
	 */
	private transient NodeList projectsModel;

	/**
	 * Loads the customer by id and hands it to editCustomer, which resets the repository when it
	 * finishes, so the lookup and the edit share one repository instance.
	 */
	public static boolean editById(Window parent, int customerId) throws DatabaseException {
		ensureRepository();
		return editCustomer(parent, repository.findCustomer(customerId));
	}

	/**
	 * Returns the shared repository, asking CustomerManager for an instance only when none is set
	 * yet.
	 */
	private static CustomerManager ensureRepository() throws DatabaseException {
		if (repository == null) {
			repository = CustomerManager.getInstance();
		}

		return repository;
	}

	/**
	 * Returns true only when the user confirmed the dialog and the record was saved; false when
	 * conflict resolution yields no record or the owner is neither a JFrame nor a JDialog.
	 */
	public static boolean editCustomer(Window parent, Address customer) throws DatabaseException {
		ensureRepository();
		try {
			// Conflict resolution may replace the passed record, and a null result means the edit
			// is abandoned before any dialog is shown.
			customer = repository.resolveConflict(customer);

			if (customer == null) {
				return false;
			}

			CustomerDialog dialog = null;

			if (parent instanceof JFrame) {
				dialog = new CustomerDialog((JFrame) parent, customer);
			} else if (parent instanceof JDialog) {
				dialog = new CustomerDialog((JDialog) parent, customer);
			}

			if (dialog == null) {
				return false;
			} else {
				// Because the dialog is modal, setVisible blocks until it closes, so isConfirmed
				// is read only after the user has finished.
				dialog.setModal(true);
				dialog.setVisible(true);

				if (dialog.isConfirmed()) {
					// By this point validateInput has already copied the control values into
					// customer, unless the data is marked as sent, in which case the unchanged
					// record is stored.
					saveCustomer(customer);
				}

				return dialog.isConfirmed();
			}
		} finally {
			// The repository is cleared whether the edit succeeds, is cancelled or throws, so the
			// next call fetches it again.
			repository = null;
		}
	}

	/**
	 * Returns the new, stored customer after confirmation; returns null on cancel or when the
	 * owner is neither a JFrame nor a JDialog, and in those cases the repository is never touched.
	 */
	public static Address createCustomer(Window parent) throws DatabaseException {
		CustomerDialog dialog = null;
		de.syrezo.rubens.customer.Address customer = new de.syrezo.rubens.customer.Address();

		if (parent instanceof JFrame) {
			dialog = new CustomerDialog((JFrame) parent, customer);
		} else if (parent instanceof JDialog) {
			dialog = new CustomerDialog((JDialog) parent, customer);
		}

		if (dialog != null) {
			dialog.setModal(true);
			dialog.setVisible(true);

			if (dialog.isConfirmed()) {
				// The repository is fetched only after confirmation and cleared right after the
				// add, even when the add throws.
				ensureRepository();
				try {
					repository.addCustomer(customer);

					return customer;
				} finally {
					repository = null;
				}
			}
		}

		return null;
	}

	/**
	 * Goes through ensureRepository because the caller's finally block may already have reset the
	 * shared field in other flows.
	 */
	private static void saveCustomer(de.syrezo.rubens.customer.Address customer) throws DatabaseException {
		ensureRepository().updateCustomer(customer);
	}

	/**
	 * Creates the dialog with the given {@link JFrame} as owner.
	 */
	public CustomerDialog(JFrame parent, Address customer) {
		super(parent);
		setCustomer(customer);
	}

	/**
	 * Creates the dialog with the given {@link JDialog} as owner.
	 */
	public CustomerDialog(JDialog parent, Address customer) {
		super(parent);
		setCustomer(customer);
	}

	/**
	 * Null is rejected because every later step reads from the record. The order matters: the
	 * layout installs the field documents, filling must follow so the values land in those
	 * documents, and the change listener comes last so it only sees the finished form.
	 */
	private void setCustomer(Address customer) {
		if (customer == null) {
			throw new IllegalArgumentException();
		}

		this.customer = customer;

		initLayout();
		fillFields();

		// This wrapping must come after initGeneralTab and initDetailsTab, because those
		// replace the documents with UpperCaseLimitDocument instances, and after fillFields, so
		// that only what the user enters is sanitized and the loaded values stay as stored. Only
		// the current document of each text field is wrapped, and combo box editors are not
		// reached. setDocument moves the caret to 0, so it is put back where filling left it.
		forEachTextField(control -> {
			int caret = control.getCaretPosition();
			control.setDocument(new SanitizingDocument(control.getDocument()));
			control.setCaretPosition(caret);
		});

		// When the data is marked as sent, all inputs are disabled; validateInput then skips
		// collectFields and canCancel always allows closing.
		if (Application.getComponent(CustomerSettings.class).isSent()) {
			disableFields();
		}

		registerChangeListener((JComponent) getContentPanel());

		setComponentNames();
	}

	@Override
	public void dispose() {
		// Removes the listener that setCustomer registered on the same content panel before the
		// base class disposes the window.
		unregisterChangeListener(getContentPanel());
		super.dispose();
	}

	/**
	 * Copies every attribute of the record into its control, then strips HTML tags from all text
	 * fields. Combo boxes are set through their models, so a stored value outside the preset list
	 * is still shown in the editable box.
	 */
	private void fillFields() {
		if (StringUtils.isEmpty(customer.getCompany1())) {
			// A record without a first company line is treated as new for the window title, even
			// if other fields are filled.
			setTitle("Neuer Kunde");
		} else {
			setTitle("Kunde " + customer.toString());
		}

		company1.setText(customer.getCompany1());
		company2.setText(customer.getCompany2());
		company3.setText(customer.getCompany3());
		customerNumber.setText(customer.getCustomerNumber());
		shortCode.setText(customer.getAbbreviation());
		department.getModel().setSelectedItem(customer.getDepartment());
		industry.getModel().setSelectedItem(customer.getIndustry());
		street.setText(customer.getStreet());
		streetZip.setText(customer.getStreetZip());
		streetCity.setText(customer.getStreetCity());
		poBox.setText(customer.getPostboxNumber());
		poBoxZip.setText(customer.getPostboxZip());
		poBoxCity.setText(customer.getPostboxCity());
		recipientZip.setText(customer.getLargeRecipientZip());
		recipientCity.setText(customer.getLargeRecipientCity());
		country.getModel().setSelectedItem(customer.getCountry());
		remarksArea.setText(customer.getInfo());
		salutation.getModel().setSelectedItem(customer.getSalutation());
		title.getModel().setSelectedItem(customer.getTitle());
		lastName.setText(customer.getLastName());
		firstName.setText(customer.getFirstName());
		position.getModel().setSelectedItem(customer.getPosition());
		// Shortens the stored bank name on the record itself before display, so it fits the limit
		// of the bank name field's document; for example, a 60-character name keeps its first 50
		// characters, and that shortened value is what gets saved.
		if (customer.getBankName().length() > MAX_TEXT_LENGTH) {
			customer.setBankName(customer.getBankName().substring(0, MAX_TEXT_LENGTH));
		}
		bankName.setText(customer.getBankName());
		iban.setText(customer.getIban());
		bic.setText(customer.getBic());
		accountHolder.setText(customer.getAccountHolder());
		phone.setText(customer.getPhone());
		fax.setText(customer.getFax());
		mobilePhone.setText(customer.getMobile());
		email.setText(customer.getEmail());
		website.setText(customer.getWebsite());
		postCustomerNumber.setText(customer.getPostCustomerNumber());
		postcardNumber.setText(customer.getPostCardNumber());

		// Runs after all setText calls, so text that arrived with HTML tags is shown and later
		// saved without them.
		normalizeAllTexts();
	}

	/**
	 * Disables every input control, including combo boxes and the remarks area; the e-mail and
	 * internet buttons keep the state their listeners give them.
	 */
	private void disableFields() {
		company1.setEnabled(false);
		company2.setEnabled(false);
		company3.setEnabled(false);
		customerNumber.setEnabled(false);
		shortCode.setEnabled(false);
		department.setEnabled(false);
		industry.setEnabled(false);
		street.setEnabled(false);
		streetZip.setEnabled(false);
		streetCity.setEnabled(false);
		poBox.setEnabled(false);
		poBoxZip.setEnabled(false);
		poBoxCity.setEnabled(false);
		recipientZip.setEnabled(false);
		recipientCity.setEnabled(false);
		country.setEnabled(false);
		remarksArea.setEnabled(false);
		salutation.setEnabled(false);
		title.setEnabled(false);
		lastName.setEnabled(false);
		firstName.setEnabled(false);
		position.setEnabled(false);
		bankName.setEnabled(false);
		accountHolder.setEnabled(false);
		iban.setEnabled(false);
		bic.setEnabled(false);
		phone.setEnabled(false);
		fax.setEnabled(false);
		mobilePhone.setEnabled(false);
		email.setEnabled(false);
		website.setEnabled(false);
		postCustomerNumber.setEnabled(false);
		postcardNumber.setEnabled(false);
	}

	/**
	 * Writes the control values back into the record: text fields through normalizeText, which
	 * also updates a field whose text changed, combo boxes through selectedText, and IBAN and BIC
	 * in their normalized form.
	 */
	private void collectFields() {
		customer.setCompany1(normalizeText(company1));
		customer.setCompany2(normalizeText(company2));
		customer.setCompany3(normalizeText(company3));
		customer.setCustomerNumber(normalizeText(customerNumber));
		customer.setAbbreviation(normalizeText(shortCode));
		customer.setDepartment(selectedText(department));
		customer.setIndustry(selectedText(industry));
		customer.setStreet(normalizeText(street));
		customer.setStreetZip(normalizeText(streetZip));
		customer.setStreetCity(normalizeText(streetCity));
		customer.setPostboxNumber(normalizeText(poBox));
		customer.setPostboxZip(normalizeText(poBoxZip));
		customer.setPostboxCity(normalizeText(poBoxCity));
		customer.setLargeRecipientZip(normalizeText(recipientZip));
		customer.setLargeRecipientCity(normalizeText(recipientCity));
		// The country model holds LocalizedItem entries, so the selected item is cast directly; no
		// selection yields null.
		customer.setCountry((LocalizedItem) country.getModel().getSelectedItem());
		customer.setInfo(normalizeText(remarksArea));
		customer.setSalutation(selectedText(salutation));
		customer.setTitle(selectedText(title));
		customer.setLastName(normalizeText(lastName));
		customer.setFirstName(normalizeText(firstName));
		customer.setPosition(selectedText(position));
		customer.setBankName(normalizeText(bankName));
		customer.setAccountHolder(normalizeText(accountHolder));
		customer.setIban(getIban());
		customer.setBic(getBic());
		customer.setPhone(normalizeText(phone));
		customer.setFax(normalizeText(fax));
		customer.setMobile(normalizeText(mobilePhone));
		customer.setEmail(normalizeText(email));
		customer.setWebsite(normalizeText(website));
		customer.setPostCustomerNumber(normalizeText(postCustomerNumber));
		customer.setPostCardNumber(normalizeText(postcardNumber));
	}

	/**
	 * Applies normalizeText to every text field found by reflection and discards the returned
	 * text; only the side effect of rewriting changed fields is wanted.
	 */
	private void normalizeAllTexts() {
		forEachTextField(component -> {
			normalizeText(component);
		});
	}

	/**
	 * Strips HTML tags from the control's text and returns the result. The control is only
	 * rewritten when stripping changed something, which avoids firing document events, and
	 * resetting the caret, for fields that were already clean.
	 */
	private String normalizeText(JTextComponent control) {
		String oldText = control.getText();
		String text = StringUtils.stripHtmlTag(control.getText());

		if (!oldText.equals(text)) {
			control.setText(text);
		}

		return text;
	}

	/**
	 * Normalized BIC as given by Bic.normalize; used both for saving and for the bank check, so
	 * the value checked is the value stored.
	 */
	protected String getBic() {
		return Bic.normalize(bic.getText());
	}

	/**
	 * Normalized IBAN as given by Iban.normalize; shared by collectFields and checkBankAccount for
	 * the same reason as getBic.
	 */
	protected String getIban() {
		return Iban.normalize(iban.getText());
	}

	/**
	 * An empty selection becomes an empty string, never null. In an editable combo box a typed
	 * value is returned even when it is not in the list.
	 */
	private String selectedText(JComboBox<String> comboBox) {
		return comboBox.getSelectedItem() != null ? (String) comboBox.getSelectedItem() : "";
	}

	/**
	 * Builds the whole window. Any exception, including a NodeException from the projects tab, is
	 * logged and swallowed, so construction goes on with whatever tabs were built.
	 */
	private void initLayout() {
		try {
			JMenuBar menuBar = new JMenuBar();
			setJMenuBar(menuBar);

			// The window's close button does not dispose the dialog by itself; closing is left to
			// the base class's own handling.
			setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			SwingUtils.makeComponentRequestFocus(company1);

			tabbedPane = new JTabbedPane();
			de.syrezo.gui.builder.GuiTableLayoutBuilder // NOSONAR
					.createWithoutMargins()
					.add(tabbedPane, HorizontalAlignment.FILL, VerticalAlignment.FILL)
					.letCurrentColumnGrow()
					.letCurrentRowGrow()
					.setCurrentColumnSize(1)
					.setCurrentRowSize(1)
					.layout(getContentPanel());

			// The listener is added before any tab exists, so the selection change fired when the
			// first tab is added already reaches onTabChanged, which ignores every index except 2.
			tabbedPane.addChangeListener(new ChangeListener() {

				@Override
				public void stateChanged(ChangeEvent e) {
					onTabChanged();
				}
			});

			// Tab order is fixed: General at index 0, Details at 1 and Projects, when present, at
			// 2, which is the index onTabChanged checks.
			initGeneralTab();
			initDetailsTab();
			initProjectsTab();

			setPreferredSize(new Dimension(800, 550));
			pack();

		} catch (Exception exception) {
			LOGGER.error(exception.getMessage(), exception);
		}
	}

	/**
	 * Builds the Projects tab only for a stored customer while the project manager is connected;
	 * otherwise no tab is added and projectsModel and projectTable stay null.
	 */
	private void initProjectsTab() throws NodeException {
		if (customer.isPersisted() && ProjectManager.isConnected()) {
			projectsModel = new NodeList();
			// The node list provides a table model that wraps the project store's model, and the
			// columns come from the store so the rendering matches other project views.
			NodeTableModel tableModel = projectsModel.getTableModel(ProjectStore.getInstance().getTableModel());
			TableColumn[] columns = ProjectStore.getInstance().createColumns(tableModel);
			PreferencesColumnModel columnModel = new PreferencesColumnModel(columns, tableModel);

			// Cells can never be edited, so the tab is a read-only listing.
			projectTable = new JTable(tableModel, columnModel) {
				private static final long SERIAL_VERSION_UID = 1L;

				@Override
				public boolean isCellEditable(int row, int column) {
					return false;
				}
			};

			projectTable.setDefaultRenderer(Object.class, ProjectStore.getInstance().getTableCellRenderer());

			// disable selection
			projectTable.setSelectionModel(new DefaultListSelectionModel() {
				private static final long SERIAL_VERSION_UID = 1L;

				@Override
				public int getAnchorSelectionIndex() {
					return -1;
				}

				@Override
				public int getLeadSelectionIndex() {
					return -1;
				}

				@Override
				public int getMaxSelectionIndex() {
					return -1;
				}

				@Override
				public int getMinSelectionIndex() {
					return -1;
				}

				@Override
				public boolean getValueIsAdjusting() {
					return false;
				}

				@Override
				public void insertIndexInterval(int index, int length, boolean before) {
					// do nothing
				}

				@Override
				public boolean isSelectedIndex(int index) {
					return false;
				}

				@Override
				public boolean isSelectionEmpty() {
					return true;
				}

				@Override
				public void removeIndexInterval(int index0, int index1) {
					// do nothing
				}

				@Override
				public void removeSelectionInterval(int index0, int index1) {
					// do nothing
				}

				@Override
				public void setAnchorSelectionIndex(int anchorIndex) {
					// do nothing
				}

				@Override
				public void setLeadSelectionIndex(int leadIndex) {
					// do nothing
				}

				@Override
				public void setSelectionInterval(int index0, int index1) {
					// do nothing
				}

				@Override
				public void setValueIsAdjusting(boolean isAdjusting) {
					// do nothing
				}
			});

			JPanel tabPane = de.syrezo.gui.builder.GuiTableLayoutBuilder // NOSONAR
					.createWithoutMargins()
					.add(new BkScrollPane(projectTable), HorizontalAlignment.FILL, VerticalAlignment.FILL)
					.letCurrentColumnGrow()
					.letCurrentRowGrow()
					.setCurrentColumnSize(1)
					.setCurrentRowSize(1)
					.layout();
			// Makes the panel and its children non-opaque so the tab background shows through, as
			// on the other tabs.
			ComponentUtils.setOpaqueRecursive(tabPane, false);
			tabbedPane.addTab("Projekte", null, tabPane, null);
		}
	}

	/**
	 * The Details tab stacks the contact person, contact, bank and Deutsche Post sections in the
	 * order they are added to one layout builder, and lays them out in a single call at the end.
	 */
	private void initDetailsTab() {
		GuiTableLayoutBuilder layoutBuilder = createLayoutBuilder();

		JPanel contactDetailsPane = new JPanel();
		tabbedPane.addTab("Details", null, contactDetailsPane, null);
		buildContactPersonSection(layoutBuilder);
		buildContactSection(layoutBuilder);
		buildBankSection(layoutBuilder);
		buildPostSection(layoutBuilder);
		layoutBuilder.layout(contactDetailsPane);

		ComponentUtils.setOpaqueRecursive(contactDetailsPane, false);
	}

	/**
	 * The General tab holds the company, address and remarks sections; each build method also sets
	 * up its fields' documents and models.
	 */
	private void initGeneralTab() {
		GuiTableLayoutBuilder layoutBuilder = createLayoutBuilder();

		JPanel pane = new JPanel();
		tabbedPane.addTab("Allgemein", null, pane, null);
		buildCompanySection(layoutBuilder);
		buildAddressSection(layoutBuilder);
		buildRemarksSection(layoutBuilder);
		layoutBuilder.layout(pane);

		ComponentUtils.setOpaqueRecursive(pane, false);
	}

	/**
	 * Builds the titled company panel. The logo spans one column and three rows, so each later row
	 * starts with skip to keep labels and fields aligned to its right.
	 */
	private void buildCompanySection(GuiTableLayoutBuilder layoutBuilder) {
		JPanel companyPanel = new JPanel();

		companyPanel.setBorder(BorderFactory.createTitledBorder(null, "Firma", TitledBorder.LEADING, TitledBorder.TOP));
		layoutBuilder.add(companyPanel, HorizontalAlignment.FILL, VerticalAlignment.TOP)
				.letCurrentColumnGrow();

		JLabel logoIcon = new JLabel(IconUtil.loadIcon("images/x32/firma.gif"));

		logoIcon.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent event) {
				// A left click with Alt and Ctrl held fills the form with fixed sample data, and
				// only when Platform.isCompanyDomain is true; otherwise clicks on the logo do
				// nothing.
				if (event.getButton() == MouseEvent.BUTTON1 && event.isAltDown() && event.isControlDown() && Platform.isCompanyDomain()) {
					company1.setText("Muster GmbH");
					department.setSelectedItem("Softwareentwicklung");
					industry.setSelectedItem("Systempartner");
					street.setText("Musterstraße 1");
					streetZip.setText("12345");
					streetCity.setText("Musterstadt");
					// Country is chosen by its numeric code through CountryCodes, so the item
					// matches one in the sorted country model.
					country.setSelectedItem(CountryCodes.getInstance().findByNumericCode(276));
					salutation.setSelectedItem("Herr");
					firstName.setText("Max");
					lastName.setText("Mustermann");
					position.setSelectedItem("Geschäftsführer");
					phone.setText("+49 30 1234567-0");
					fax.setText("+49 30 1234567-111");
					email.setText("info@muster.example");
					website.setText("www.muster.example");
					postCustomerNumber.setText(LiteralCodec.decode("c10\u00e7z\u00cb\u00fc4p{?B+GAB"));
					postcardNumber.setText("1234567");
					bankName.setText("Commerzbank");
					iban.setText("DE89370400440532013000");
					bic.setText("COBADEFFXXX");
					accountHolder.setText("Muster GmbH");
				}
			}
		});

		// Each text field gets an UpperCaseLimitDocument with its own maximum length; these
		// documents are what setCustomer later wraps with SanitizingDocument.
		company1.setDocument(new UpperCaseLimitDocument(MAX_TEXT_LENGTH));
		company2.setDocument(new UpperCaseLimitDocument(MAX_TEXT_LENGTH));
		company3.setDocument(new UpperCaseLimitDocument(MAX_TEXT_LENGTH));
		customerNumber.setDocument(new UpperCaseLimitDocument(20));
		shortCode.setDocument(new UpperCaseLimitDocument(20));
		// Department and industry offer preset values but are editable, so any typed text is
		// accepted and saved through selectedText.
		department.setModel(new DefaultComboBoxModel<String>(new String[] { "Einkauf", "Verkauf", "Geschäftsführung" }));
		department.setEditable(true);
		industry.setModel(new DefaultComboBoxModel<String>(new String[] { "Finanzdienstleister", "Versandhandel", "Dienstleistungsunternehmen", "Öffentlicher Sektor", "Verlagsgewerbe", "Handel", "Telekommunikation", "Gemeinnütziger Sektor", "Produzierendes Gewerbe", "Konsumgüterhersteller", "Postdienste", "Automotive", "Spendenorganisationen", "Lotteriegesellschaften", "Versorger/Entsorger", "Transport", "Werbeagenturen", "Systempartner" }));
		industry.setEditable(true);

		GuiTableLayoutBuilder companyBuilder = new GuiTableLayoutBuilder();
		companyBuilder.add(logoIcon, 1, 3, HorizontalAlignment.LEFT, VerticalAlignment.TOP);
		companyBuilder.add("Firma 1:")
				.add(company1)
				.nextRow();
		companyBuilder.skip().add("Firma 2:")
				.add(company2)
				.nextRow();
		companyBuilder.skip().add("Firma 3:")
				.add(company3)
				.nextRow();
		companyBuilder.skip().add("Kunden-Nr:")
				.add(customerNumber)
				.nextRow();
		companyBuilder.skip().add("Kürzel:")
				.add(shortCode)
				.nextRow();
		companyBuilder.skip().add("Abteilung:")
				.add(department)
				.nextRow();
		companyBuilder.skip().add("Branche:")
				.add(industry)
				.letCurrentColumnGrow();

		applyMargins(companyBuilder);
		companyBuilder.layout(companyPanel);
	}

	/**
	 * Builds the address panel: street and PO box span three columns, and each ZIP field sits
	 * beside its city field.
	 */
	private void buildAddressSection(GuiTableLayoutBuilder layoutBuilder) {
		JPanel addressPanel = new JPanel();
		addressPanel.setBorder(BorderFactory.createTitledBorder("Anschrift"));
		layoutBuilder.add(addressPanel, HorizontalAlignment.FILL, VerticalAlignment.TOP)
				.letCurrentColumnGrow()
				.nextRow();

		street.setDocument(new UpperCaseLimitDocument(45));
		streetZip.setDocument(new UpperCaseLimitDocument(10));
		streetCity.setDocument(new UpperCaseLimitDocument(45));
		poBox.setDocument(new UpperCaseLimitDocument(20));
		poBoxZip.setDocument(new UpperCaseLimitDocument(10));
		poBoxCity.setDocument(new UpperCaseLimitDocument(45));
		recipientZip.setDocument(new UpperCaseLimitDocument(10));
		recipientCity.setDocument(new UpperCaseLimitDocument(45));
		country.setModel(ComboBoxModels.createSortedModel());

		GuiTableLayoutBuilder addressBuilder = new GuiTableLayoutBuilder();
		addressBuilder.add(new JLabel(IconUtil.loadIcon("images/x32/brief.gif")), 1, 3, HorizontalAlignment.LEFT, VerticalAlignment.TOP);
		addressBuilder.add("Straße:")
				.add(street, 3, 1, HorizontalAlignment.FILL, VerticalAlignment.CENTER)
				.nextRow();
		// Gives the ZIP column a size of 30 and the city column a size of 1 with growth, so the
		// extra width goes to the city.
		addressBuilder.skip().add("PLZ, Ort:")
				.add(streetZip, HorizontalAlignment.FILL, VerticalAlignment.CENTER)
				.setCurrentColumnSize(30)
				.add(streetCity, HorizontalAlignment.FILL, VerticalAlignment.CENTER)
				.setCurrentColumnSize(1)
				.letCurrentColumnGrow()
				.skip()
				.nextRow();
		addressBuilder.skip().add("Postfach:")
				.add(poBox, 3, 1, HorizontalAlignment.FILL, VerticalAlignment.CENTER)
				.nextRow();
		addressBuilder.skip().add("PLZ, Ort:")
				.add(poBoxZip, HorizontalAlignment.FILL, VerticalAlignment.CENTER)
				.add(poBoxCity, HorizontalAlignment.FILL, VerticalAlignment.CENTER)
				.skip()
				.nextRow();
		addressBuilder.skip().add("<html>Großempfänger<br>PLZ, Ort:</html>")
				.add(recipientZip, HorizontalAlignment.FILL, VerticalAlignment.CENTER)
				.add(recipientCity, HorizontalAlignment.FILL, VerticalAlignment.CENTER)
				.nextRow();
		addressBuilder.skip().add("Land:")
				.add(country, 3, 1, HorizontalAlignment.FILL, VerticalAlignment.CENTER)
				.skip();

		applyMargins(addressBuilder);
		// Overrides the right margin of 5 that applyMargins just set, so this panel sits closer to
		// the edge than the others.
		addressBuilder.setRightMargin(-6);
		addressBuilder.layout(addressPanel);
	}

	/**
	 * Builds the remarks panel across three columns of the General tab; it is the only section
	 * whose row grows, so it takes the spare height.
	 */
	private void buildRemarksSection(GuiTableLayoutBuilder layoutBuilder) {
		JPanel remarksPanel = new JPanel();
		remarksPanel.setBorder(BorderFactory.createTitledBorder(null, "Bemerkungen", TitledBorder.LEADING, TitledBorder.TOP));
		layoutBuilder.add(remarksPanel, 3, 1, HorizontalAlignment.FILL, VerticalAlignment.FILL)
				.letCurrentRowGrow()
				.letCurrentColumnGrow()
				.setCurrentRowSize(1)
				.setCurrentColumnSize(1);

		GuiTableLayoutBuilder remarksBuilder = new GuiTableLayoutBuilder();
		JLabel remarksIcon = new JLabel();
		remarksIcon.setIcon(IconUtil.loadIcon("images/x32/klammer.gif"));
		// Wraps at word boundaries so long remarks stay inside the scroll pane's width instead of
		// scrolling sideways.
		remarksArea.setWrapStyleWord(true);
		remarksArea.setLineWrap(true);

		remarksBuilder.add(remarksIcon, HorizontalAlignment.LEFT, VerticalAlignment.TOP);
		remarksBuilder.add(new BkScrollPane(remarksArea), HorizontalAlignment.FILL, VerticalAlignment.FILL)
				.setCurrentRowSize(20)
				.setCurrentColumnSize(1)
				.letCurrentColumnGrow()
				.letCurrentRowGrow();

		applyMargins(remarksBuilder);
		remarksBuilder.layout(remarksPanel);
	}

	/**
	 * Builds the contact person panel; salutation, title and position are editable combo boxes
	 * with presets, while names are limited text fields.
	 */
	private void buildContactPersonSection(GuiTableLayoutBuilder layoutBuilder) {
		JPanel contactPersonPanel = new JPanel();
		contactPersonPanel.setBorder(BorderFactory.createTitledBorder("Ansprechpartner"));
		layoutBuilder.add(contactPersonPanel, HorizontalAlignment.FILL, VerticalAlignment.TOP)
				.letCurrentColumnGrow();

		salutation.setModel(new DefaultComboBoxModel<String>(new String[] { "Herr", "Frau" }));
		salutation.setEditable(true);
		title.setModel(new DefaultComboBoxModel<String>(new String[] { "Dr.", "Prof. Dr." }));
		title.setEditable(true);
		lastName.setDocument(new UpperCaseLimitDocument(MAX_TEXT_LENGTH));
		firstName.setDocument(new UpperCaseLimitDocument(30));

		GuiTableLayoutBuilder namesBuilder = new GuiTableLayoutBuilder();
		namesBuilder.add(new JLabel(IconUtil.loadIcon("images/x32/kopf.gif")), 1, 2, HorizontalAlignment.LEFT, VerticalAlignment.TOP);
		namesBuilder.add("Anrede:")
				.add(salutation)
				.nextRow();
		namesBuilder.skip().add("Titel:")
				.add(title)
				.nextRow();
		namesBuilder.skip().add("Nachname:")
				.add(lastName)
				.nextRow();
		namesBuilder.skip().add("Vorname:")
				.add(firstName)
				.nextRow();
		position.setModel(new DefaultComboBoxModel<String>(new String[] { "Geschäftsführer", "Abteilungsleiter", "Prokurist", "Marketingleiter", "Versandleiter", "Produkt-Manager" }));
		position.setEditable(true);
		namesBuilder.skip().add("Position:")
				.add(position)
				.nextRow();

		applyMargins(namesBuilder);
		// Lets column 4 grow so the fields take the spare width of the panel.
		namesBuilder.setColumnGrow(4, true);
		namesBuilder.layout(contactPersonPanel);
	}

	/**
	 * Builds the contact panel; the e-mail and website fields each drive the enabled state of the
	 * button beside them through document listeners.
	 */
	private void buildContactSection(GuiTableLayoutBuilder layoutBuilder) {
		JPanel contactPanel = new JPanel();
		contactPanel.setBorder(BorderFactory.createTitledBorder("Kontakt"));
		layoutBuilder.add(contactPanel, HorizontalAlignment.FILL, VerticalAlignment.TOP)
				.letCurrentColumnGrow()
				.nextRow();

		phone.setDocument(new UpperCaseLimitDocument(20));
		fax.setDocument(new UpperCaseLimitDocument(20));
		mobilePhone.setDocument(new UpperCaseLimitDocument(20));
		email.setDocument(new UpperCaseLimitDocument(MAX_TEXT_LENGTH));
		// Every insert, remove or attribute change re-checks the address, so the e-mail button
		// follows the text as it is typed.
		email.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent e) {
				onEmailChanged(e);
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				onEmailChanged(e);
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				onEmailChanged(e);
			}
		});

		// Starts disabled; it is enabled only once onEmailChanged sees a valid address.
		emailButton.setEnabled(false);
		emailButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				sendEmail();
			}
		});

		website.setDocument(new UpperCaseLimitDocument(45));
		// Each change re-parses the website so websiteUrl and the internet button stay in step
		// with the text.
		website.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent e) {
				onWebsiteChanged(e);
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				onWebsiteChanged(e);
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				onWebsiteChanged(e);
			}
		});

		// Starts disabled until onWebsiteChanged has parsed a URL.
		internetButton.setEnabled(false);
		internetButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				openWebsite();
			}
		});

		GuiTableLayoutBuilder contactBuilder = new GuiTableLayoutBuilder();
		contactBuilder.add(new JLabel(IconUtil.loadIcon("images/x32/telefon.gif")), 1, 3, HorizontalAlignment.LEFT, VerticalAlignment.TOP);
		contactBuilder.add("Telefon:")
				.add(phone, 3, 1)
				.nextRow();
		contactBuilder.skip().add("Fax:")
				.add(fax, 3, 1)
				.nextRow();
		contactBuilder.skip().add("Mobiltelefon:")
				.add(mobilePhone, 3, 1)
				.nextRow();
		contactBuilder.skip().add("E-Mail:")
				.add(email)
				.add(emailButton)
				.nextRow();
		contactBuilder.skip().add("Internet:")
				.add(website)
				.add(internetButton)
				.nextRow();

		applyMargins(contactBuilder);
		contactBuilder.setColumnGrow(4, true);
		contactBuilder.layout(contactPanel);
	}

	/**
	 * Builds the bank panel; the IBAN and BIC documents limit input to 34 and 11 characters.
	 */
	private void buildBankSection(GuiTableLayoutBuilder layoutBuilder) {
		JPanel bankPanel = new JPanel();
		bankPanel.setBorder(BorderFactory.createTitledBorder("Bankverbindung"));
		layoutBuilder.add(bankPanel, HorizontalAlignment.FILL, VerticalAlignment.TOP)
				.letCurrentColumnGrow();

		iban.setDocument(new UpperCaseLimitDocument(34));
		bic.setDocument(new UpperCaseLimitDocument(11));
		bankName.setDocument(new UpperCaseLimitDocument(MAX_TEXT_LENGTH));
		accountHolder.setDocument(new UpperCaseLimitDocument(30));

		GuiTableLayoutBuilder bankBuilder = new GuiTableLayoutBuilder();
		bankBuilder.add(new JLabel(IconUtil.loadIcon("images/x32/bank.gif")), 1, 3, HorizontalAlignment.LEFT, VerticalAlignment.TOP);
		bankBuilder.add("IBAN:")
				.add(iban, 3, 1)
				.nextRow();
		bankBuilder.skip().add("BIC:")
				.add(bic, 3, 1)
				.nextRow();
		bankBuilder.skip().add("Bank:")
				.add(bankName, 3, 1)
				.nextRow();
		bankBuilder.skip().add("Kontoinhaber:")
				.add(accountHolder, 3, 1)
				.nextRow();

		applyMargins(bankBuilder);
		bankBuilder.setColumnGrow(4, true);
		bankBuilder.setColumnGrow(6, true);
		bankBuilder.layout(bankPanel);
	}

	/**
	 * Builds the postal panel with fixed preferred widths for the customer number, limited to 10
	 * characters, and the card number, limited to 7.
	 */
	private void buildPostSection(GuiTableLayoutBuilder layoutBuilder) {
		JPanel postPanel = new JPanel();
		postPanel.setBorder(BorderFactory.createTitledBorder(null, "Deutsche Post", TitledBorder.LEADING, TitledBorder.TOP));
		layoutBuilder.add(postPanel, HorizontalAlignment.FILL, VerticalAlignment.TOP)
				.letCurrentColumnGrow();

		postCustomerNumber.setDocument(new UpperCaseLimitDocument(10));
		// Keeps the height from the default preferred size and only fixes the width.
		postCustomerNumber.setPreferredSize(new Dimension(120, postCustomerNumber.getPreferredSize().height));
		postcardNumber.setDocument(new UpperCaseLimitDocument(7));
		postcardNumber.setPreferredSize(new Dimension(80, postcardNumber.getPreferredSize().height));

		GuiTableLayoutBuilder postBuilder = new GuiTableLayoutBuilder();
		postBuilder.add(new JLabel(IconUtil.loadIcon("images/x32/post.gif")), 1, 1, HorizontalAlignment.LEFT, VerticalAlignment.TOP);
		postBuilder.add("<html>Kunden-/<br>Kartennummer:</html>")
				.add(postCustomerNumber)
				.letCurrentColumnGrow()
				.add(postcardNumber)
				.letCurrentColumnGrow();

		applyMargins(postBuilder);
		postBuilder.layout(postPanel);
	}

	/**
	 * Creates the outer builder of a tab with margins of 2 and a width calculator that returns 1
	 * for every column, so all columns start with the same size weight.
	 */
	private GuiTableLayoutBuilder createLayoutBuilder() {
		SizeCalculator columnSizeCalculator = new SizeCalculator() {
			@Override
			public int calculateSize(int column) {
				return 1;
			}
		};

		GuiTableLayoutBuilder builder = GuiTableLayoutBuilder.createWithoutMargins();
		builder.setMargins(2, 2, 2, 2);
		builder.setColumnsWidthCalculator(columnSizeCalculator);

		return builder;
	}

	/**
	 * Margins shared by the inner section builders; callers may override single sides afterwards.
	 */
	private void applyMargins(GuiTableLayoutBuilder builder) {
		builder.setLeftMargin(2);
		builder.setRightMargin(5);
		builder.setTopMargin(2);
		builder.setBottomMargin(2);
	}

	/**
	 * Called if the internet address of {@link #website} has changed
	 * 
	 * @param event the document event describing the change
	 */
	protected void onWebsiteChanged(DocumentEvent event) {
		Document doc = event.getDocument();

		try {
			String urlText = doc.getText(0, doc.getLength());
			if (urlText.indexOf("http") == -1) {
				urlText = "http://" + urlText;
			}
			websiteUrl = new URL(urlText);
			internetButton.setEnabled(true);
		} catch (BadLocationException | MalformedURLException e) {
			websiteUrl = null;
			internetButton.setEnabled(false);
		}
	}

	/**
	 * Called if the e-mail address of {@link #email} has changed
	 * 
	 * @param event the document event describing the change
	 */
	protected void onEmailChanged(DocumentEvent event) {
		Document doc = event.getDocument();

		try {
			String email = doc.getText(0, doc.getLength());
			// The button is enabled only while EmailValidator accepts the full current text.
			emailButton.setEnabled(EmailValidator.isValid(email));
		} catch (BadLocationException e) {
			emailButton.setEnabled(false);
		}
	}

	/**
	 * Starts a new e-mail to the {@link #customer customer's} e-mail address
	 */
	private void sendEmail() {
		// Uses the text currently in the field, not the value stored in the record.
		Platform.getHyperlinkHandler().mailTo(email.getText());
	}

	/**
	 * Opens the {@link #customer customer's} internet address
	 */
	private void openWebsite() {
		// Opens the URL parsed last by onWebsiteChanged, which is non-null whenever the button is
		// enabled.
		Platform.getHyperlinkHandler().openUrl(websiteUrl);
	}

	/**
	 * Runs the checks in a fixed order and stops at the first failure with a message; only when
	 * all pass, and the data is not marked as sent, are the control values copied into the record.
	 */
	@Override
	protected boolean validateInput() {
		// The record needs either a first company line or a last name, after trimming; the message
		// names only "Firma 1", so a filled last name alone also passes this check.
		if (StringUtils.isEmpty(company1.getText().trim()) && StringUtils.isEmpty(lastName.getText().trim())) {
			Dialogs.showPlainMessage(this, MessageFormat.format("Das Feld \"{0}\" ist ein Pflichtfeld und darf nicht leer sein.", "Firma 1"));
			return false;
		}

		// The post customer number and the card number are only checked when not empty; the card
		// number goes through the short-code check with false as its second argument.
		if (!StringUtils.isEmpty(postCustomerNumber.getText()) && !IdValidator.isValidId(postCustomerNumber.getText())) {
			Dialogs.showPlainMessage(this, "Die eingegebene Postkundennummer ist ungültig.");

			return false;
		}

		if (!StringUtils.isEmpty(postcardNumber.getText()) && !IdValidator.isValidShortCode(postcardNumber.getText(), false)) {
			Dialogs.showPlainMessage(this, "Die eingegebene Postkartennummer ist ungültig. Beim Verfahren \"Postcard\" (25) muss die Postkartennummer 7-stellig sein.");
			return false;
		}

		if (!checkBankAccount()) {
			return false;
		}

		if (!StringUtils.isEmpty(email.getText()) && !EmailValidator.isValid(email.getText())) {
			Dialogs.showPlainMessage(this, "Die eingegebene E-Mail-Adresse ist ungültig.");
			return false;
		}

		// In sent mode the record is left untouched, although the dialog still confirms.
		if (!Application.getComponent(CustomerSettings.class).isSent()) {
			collectFields();
		}

		return true;
	}

	/**
	 * Builds a check object from the normalized IBAN and BIC and the raw bank name. A null result
	 * passes, any error blocks saving and shows only the first error, and a warning asks the user,
	 * where any answer other than No lets saving continue.
	 */
	private boolean checkBankAccount() {
		BankAccountCheck bankAccountCheck = new BankAccountCheck();

		bankAccountCheck.setIban(getIban());
		bankAccountCheck.setBic(getBic());
		bankAccountCheck.setBankName(bankName.getText());

		MessageList result = BankAccountChecker.validate(bankAccountCheck);

		if (result != null) {
			// errors are critical and may not be ignored
			List<Message> errors = result.getErrors();
			if (!errors.isEmpty()) {
				Dialogs.showPlainMessage(this, errors.get(0).getMessage());
				return false;
			}

			// warnings may be ignored by the user
			List<Message> warnings = result.getWarnings();
			if (!warnings.isEmpty() && Dialogs.askOption(this, warnings.get(0).getMessage() + "\nMöchten Sie die Änderung dennoch speichern?", "Warnung", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.NO_OPTION) {
				return false;
			}
		}

		return true;
	}

	@Override
	protected boolean canCancel() {
		// Closing is allowed without asking when the data is marked as sent or nothing was
		// changed; otherwise the user must pick the first choice, index 0, to discard the changes.
		return Application.getComponent(CustomerSettings.class).isSent() || !isModified() || Dialogs.askChoice(null, "Möchten Sie den Dialog beenden und die Änderungen verwerfen?", "Änderungen verwerfen", 0) == 0;
	}

	private void onTabChanged() {
		// Index 2 only exists when initProjectsTab added the Projects tab, so projectsModel is set
		// whenever this branch runs.
		if (tabbedPane.getSelectedIndex() == 2) {
			loadProjects();
		}
	}

	/**
	 * Reloads on every selection of the tab: the list filtered to this customer's database id is
	 * cleared under the list's write lock, then a ProjectTreeLoader is started from the project
	 * root to fill it again.
	 */
	private void loadProjects() {
		if (customer.isPersisted()) {
			FilterList handles = projectsModel.getFilteredList(new CategoryMatcherEditor(customer.getDatabaseId()));

			handles.getReadWriteLock().writeLock().lock();
			handles.clear();
			handles.getReadWriteLock().writeLock().unlock();

			ProjectTreeLoader loader = new ProjectTreeLoader(handles, ProjectManager.getInstance().getRoot());
			loader.start();

			// Sets the node list's hidden flag after the loader has been started.
			projectsModel.setHidden(true);
		}
	}

	/**
	 * Ignores the passed arguments and always names the components under the "Kunde" context,
	 * starting with the names set by the base class.
	 */
	@Override
	public void setComponentNames(String... args) {
		String context = "Kunde";
		super.setComponentNames(context);

		ComponentUtils.setComponentName(projectTable, "ProjekteTabelle", context);
		ComponentUtils.setComponentName(postcardNumber, "Kartennummer", context);
		ComponentUtils.setComponentName(postCustomerNumber, "Kundenummer", context);
		ComponentUtils.setComponentName(internetButton, "InternetButton", context);
		ComponentUtils.setComponentName(emailButton, "EMailButton", context);
		ComponentUtils.setComponentName(website, "Internet", context);
		ComponentUtils.setComponentName(email, "EMail", context);
		ComponentUtils.setComponentName(mobilePhone, "Mobiltelefon", context);
		ComponentUtils.setComponentName(fax, "Fax", context);
		ComponentUtils.setComponentName(phone, "Telefon", context);
		ComponentUtils.setComponentName(position, "Position", context);
		ComponentUtils.setComponentName(firstName, "Vorname", context);
		ComponentUtils.setComponentName(lastName, "Nachname", context);
		ComponentUtils.setComponentName(title, "Titel", context);
		ComponentUtils.setComponentName(salutation, "Anrede", context);
		ComponentUtils.setComponentName(poBoxCity, "PostfachOrt", context);
		ComponentUtils.setComponentName(poBoxZip, "PostfachPlz", context);
		ComponentUtils.setComponentName(poBox, "Postfach", context);
		ComponentUtils.setComponentName(country, "Land", context);
		ComponentUtils.setComponentName(recipientCity, "GroßempfaengerOrt", context);
		ComponentUtils.setComponentName(recipientZip, "GroßempfaengerPlz", context);
		ComponentUtils.setComponentName(streetCity, "StraßeOrt", context);
		ComponentUtils.setComponentName(streetZip, "StraßePlz", context);
		ComponentUtils.setComponentName(street, "Straße", context);
		ComponentUtils.setComponentName(department, "Abteilung", context);
		ComponentUtils.setComponentName(industry, "Branche", context);
		ComponentUtils.setComponentName(shortCode, "Kuerzel", context);
		ComponentUtils.setComponentName(customerNumber, "KundeNr", context);
		ComponentUtils.setComponentName(company3, "Firma3", context);
		ComponentUtils.setComponentName(company2, "Firma2", context);
		ComponentUtils.setComponentName(company1, "Firma1", context);
		ComponentUtils.setComponentName(remarksArea, "Bemerkung", context);
		ComponentUtils.setComponentName(accountHolder, "Kontoinhaber", context);
		ComponentUtils.setComponentName(bankName, "Bank", context);
		ComponentUtils.setComponentName(iban, "IBAN", context);
		ComponentUtils.setComponentName(bic, "BIC", context);
		ComponentUtils.setComponentName(tabbedPane, "Tab", context);
	}

	/**
	 * Applies the given call to every text component declared as a field of this dialog.
	 */
	private void forEachTextField(Consumer<JTextComponent> call) {
		// Only fields declared directly on the runtime class are visited, and a field qualifies
		// when its declared type is a JTextComponent or a subtype, so the JTextArea for remarks is
		// included and the combo boxes are not.
		Field[] fields = getClass().getDeclaredFields();
		for (Field field : fields) {
			Class<?> type = field.getType();

			if (JTextComponent.class.isAssignableFrom(type)) {
				// The fields are private, so access must be opened before reading them.
				field.setAccessible(true);
				try {
					call.accept((JTextComponent) field.get(this));
				} catch (IllegalArgumentException | IllegalAccessException e) {
					// A field that cannot be read is logged and skipped, so the remaining fields
					// are still processed.
					Logger2.getInstance().logException(getClass(), e);
				}
			}
		}
	}

	/**
	 * Document wrapper that removes forbidden characters from inserted text before passing it to
	 * the wrapped document, which still applies its own rules afterwards.
	 */
	private static class SanitizingDocument extends DocumentDecorator {
		/**
		 * Matches the characters < > ? \ " ' | * and any control character, which includes tab and
		 * line feed.
		 */
		private static final Pattern FORBIDDEN_PATTERN = Pattern.compile("[<>?\\\\\"'|*\\p{Cntrl}]");

		public SanitizingDocument(Document document) {
			super(document);
		}

		@Override
		public void insertString(int offset, String string, AttributeSet set) throws BadLocationException {
			// Null insertions are dropped without reaching the wrapped document.
			if (string == null) {
				return;
			}

			// For example, pasting A<b>"c" inserts Abc; text made only of forbidden characters
			// becomes an empty string, which is still passed on.
			string = FORBIDDEN_PATTERN.matcher(string).replaceAll("");

			document.insertString(offset, string, set);
		}
	}
}
