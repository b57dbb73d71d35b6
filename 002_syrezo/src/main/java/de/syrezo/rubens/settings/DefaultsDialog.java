/*
 * Settings tab that edits the default customer roles and the two collection-point depots held in
 * CustomerSettings, and offers two buttons that clear remembered message dialogs and stored window
 * bounds in SettingsStore. The constructor lays out and wires the components first and only then
 * loads the stored values, so loading fills fields that already exist. A pair of radio buttons
 * chooses end-user or letter-shop mode. updateEnabledStates derives every enabled flag from that
 * choice and the two letter-shop check boxes. save validates the whole form before writing
 * anything back.
 */
package de.syrezo.rubens.settings;

import de.syrezo.rubens.project.ProductCategory;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.CustomerSettings;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.data.SettingsStore;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.swing.RememberedDialogs;
import de.syrezo.rubens.swing.UiException;
import de.syrezo.rubens.swing.ValueResolver;
import de.syrezo.rubens.core.swing.ValueSelector;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.customer.CustomerField;
import de.syrezo.rubens.customer.CustomerManager;
import de.syrezo.rubens.customer.DatabaseException;
import de.syrezo.rubens.project.CollectionPoint;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultsDialog extends SettingsTab implements MessageHandler{

	private static final long serialVersionUID = 1L;
	private static final Logger logger = LoggerFactory.getLogger(DefaultsDialog.class);
	
	private final ValueSelector elnDepot = new ValueSelector();
	/**
	 * Holds endUserButton and letterShopButton, so selecting one deselects the other.
	 */
	private final ButtonGroup buttonGroup = new ButtonGroup();
	private final JCheckBox consignorCheckBox = new JCheckBox("Einlieferer vorbelegen");
	private final JLabel consignorLabel = new JLabel("Einlieferer:");
	private final CustomerField consignorField = new CustomerField();
	private final JCheckBox payerCheckBox = new JCheckBox("Zahlungspflichtiger vorbelegen");
	private final JLabel payerLabel = new JLabel("Zahlungspflichtiger:");
	private final CustomerField payerField = new CustomerField();
	private final JRadioButton letterShopButton = new JRadioButton("Lettershop");
	private final CustomerField customerField = new CustomerField();
	private final JLabel customerLabel = new JLabel("Einlieferer:");
	private final JRadioButton endUserButton = new JRadioButton("Endanwender");
	private final ValueSelector slnDepot = new ValueSelector();
	private final JButton resetMessagesButton = new JButton("Meldungsfenster zur\u00fccksetzen");
	
	private final JButton resetWindowsButton = new JButton("Fenstereinstellungen zur\u00fccksetzen");
	
	public DefaultsDialog() {
		super("Vorbelegung");
		buildLayout();
		loadSettings();
	}
	
	private void buildLayout() {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		resetMessagesButton.setAlignmentX(LEFT_ALIGNMENT);
		resetWindowsButton.setAlignmentX(LEFT_ALIGNMENT);
		panel.add(resetMessagesButton);
		panel.add(Box.createRigidArea(new Dimension(5, 0)));
		panel.add(resetWindowsButton);
		
		GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
		// Separators span 11 cells. The rows under them start with one or two skipped cells, which
		// sets the letter-shop options one step deeper than the role buttons.
		builder.addSeparator("Rollenvorbelegung", 11).nextRow();
		builder.skip().add(endUserButton, 3, 1).add(customerField, 5, 1).nextRow();
		builder.skip().add(letterShopButton, 7, 1).nextRow();
		builder.skip().skip().add(consignorCheckBox, 3, 1).nextRow();
		builder.skip().skip().add(consignorLabel).add(consignorField, 5, 1).nextRow();
		builder.skip().skip().add(payerCheckBox, 3, 1).nextRow();
		builder.skip().skip().add(payerLabel).add(payerField, 5, 1).nextRow();
		builder.addSeparator("ELN Depot", 11).nextRow();
		builder.skip().add(elnDepot, 9, 1).nextRow();
		builder.addSeparator("SLN Depot", 11).nextRow();
		builder.skip().add(slnDepot, 9, 1).nextRow();
		builder.addSeparator("Fenster", 11).nextRow();
		builder.skip().add(panel, 7, 1).nextRow();
		// Column 6 is the one marked to grow here, so extra width goes there when the tab is
		// resized.
		builder.setColumnGrow(6, true);
		builder.layout(this);
		
		buttonGroup.add(endUserButton);
		buttonGroup.add(letterShopButton);
		
		// Each toggle re-runs updateEnabledStates, which keeps labels and fields in step with user
		// clicks.
		endUserButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				updateEnabledStates();
			}
		});
		letterShopButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				updateEnabledStates();
			}
		});
		consignorCheckBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				updateEnabledStates();
			}
		});
		payerCheckBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				updateEnabledStates();
			}
		});
		
		// Asks CollectionPoint.choose for an ELN depot, passing the current value and the window
		// that holds this tab as owner. choose takes either a JFrame or a JDialog, so the ancestor
		// is cast to whichever it is. If the tab is inside neither, the provider returns null.
		elnDepot.setValueProvider(new ValueResolver() {			
			@Override
			public Object getValue(Object oldValue) {
				Window window = SwingUtilities.getWindowAncestor(DefaultsDialog.this);
				if (window instanceof JFrame) {
					return CollectionPoint.choose((JFrame)window, (CollectionPoint)oldValue, ProductCategory.ELN);
				} else if (window instanceof JDialog) {
					return CollectionPoint.choose((JDialog)window, (CollectionPoint)oldValue, ProductCategory.ELN);
				} else {
					return null;
				}
			}
		});
		
		// Works the same way as the ELN provider, but for ProductCategory.SLN.
		slnDepot.setValueProvider(new ValueResolver() {			
			@Override
			public Object getValue(Object oldValue) {
				Window window = SwingUtilities.getWindowAncestor(DefaultsDialog.this);
				if (window instanceof JFrame) {
					return CollectionPoint.choose((JFrame)window, (CollectionPoint)oldValue, ProductCategory.SLN);
				} else if (window instanceof JDialog) {
					return CollectionPoint.choose((JDialog)window, (CollectionPoint)oldValue, ProductCategory.SLN);
				} else {
					return null;
				}
			}
		});
		
		resetMessagesButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Resets what RememberedDialogs keeps in the application's SettingsStore. The
				// confirmation box that follows has no parent window.
				RememberedDialogs.resetRemembered(Application.getComponent(SettingsStore.class));
				Dialogs.showInfo(null, "Meldungsfenster wurden zur\u00fcckgesetzt.");
			}
		});
		
		resetWindowsButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Clears the window bounds stored in SettingsStore. Only stored data changes; no
				// open window is moved.
				Application.getComponent(SettingsStore.class).clearWindowBounds();
				Dialogs.showInfo(null, "Fenstereinstellungen wurden zur\u00fcckgesetzt.");
			}
		});
	}
	
	/**
	 * Loads the default settings from the preferences.
	 */
	private void loadSettings() {
		// usedLsn comes from props.isEnabled(): true selects letter-shop mode and false selects
		// end-user mode.
		CustomerSettings props = Application.getComponent(CustomerSettings.class);
		boolean usedLsn = props.isEnabled();
		endUserButton.setSelected(!usedLsn);
		letterShopButton.setSelected(usedLsn);
		
		// The outer catch receives a DatabaseException that none of the three lookups below
		// catches, such as one from CustomerManager.getInstance(), and hands it to the
		// application. The depot values and enabled states after this block are still applied.
		try {
			CustomerManager manager = CustomerManager.getInstance();
			try {
				// Each lookup has its own catch, so a failing customer is only logged and the
				// remaining lookups are still tried.
				Address customer = manager.findCustomer(props.getCount());
				customerField.setCustomer(customer);
			} catch(DatabaseException e) {
				logger.error(e.getMessage(), e);
			}
			
			// customer is reset to null before each lookup, so a failed lookup leaves null instead
			// of the previous result. A check box is ticked only when a customer was found in
			// letter-shop mode. For example, end-user mode with a stored consignor leaves the
			// consignor box unticked.
			Address customer = null;
			try {
				customer = manager.findCustomer(props.getLimit());
				consignorField.setCustomer(customer);
			} catch(DatabaseException e) {
				logger.error(e.getMessage(), e);
			}
			consignorCheckBox.setSelected(customer != null && usedLsn);
			
			customer = null;
			try {
				customer = manager.findCustomer(props.getOffset());
				payerField.setCustomer(customer);
			} catch(DatabaseException e) {
				logger.error(e.getMessage(), e);
			}
			payerCheckBox.setSelected(customer != null && usedLsn);
		} catch(DatabaseException e) {
			Application.getInstance().exceptionThrown(e);
		}
		elnDepot.setValue(props.getSender());
		slnDepot.setValue(props.getReceiver());
		// setSelected above fires no action events, so the enabled states must be derived
		// explicitly once here.
		updateEnabledStates();
	}
	
	private void updateEnabledStates() {
		// Example: letter-shop mode with only the payer box ticked enables both check boxes and
		// the payer label and field, while the consignor label and field and the customer field
		// stay disabled. Each field copies its label's enabled state, so each label line must run
		// before its field line.
		boolean usedLsn = letterShopButton.isSelected();
		customerLabel.setEnabled(!usedLsn);
		customerField.setEnabled(!usedLsn);
		consignorCheckBox.setEnabled(usedLsn);
		consignorLabel.setEnabled(usedLsn && consignorCheckBox.isSelected());
		consignorField.setEnabled(consignorLabel.isEnabled());
		payerCheckBox.setEnabled(usedLsn);
		payerLabel.setEnabled(usedLsn && payerCheckBox.isSelected());
		payerField.setEnabled(payerLabel.isEnabled());
	}
	
	@Override
	public void save() throws UiException {
		// All three checks run before any setter, so a rejected form leaves CustomerSettings
		// untouched. A customer counts only if it is present and persisted, because its database
		// id is what gets stored.
		if (endUserButton.isSelected() && (customerField.getCustomer() == null || !customerField.getCustomer().isPersisted())) {
			throw new UiException("Im Endanwendermodus muss ein Kunde vorbelegt werden.");
		} else if (letterShopButton.isSelected() && consignorCheckBox.isSelected() && (consignorField.getCustomer() == null || !consignorField.getCustomer().isPersisted())) {
			throw new UiException("Es wurde kein Einlieferer vorbelegt.");
		} else if (letterShopButton.isSelected() && payerCheckBox.isSelected() && (payerField.getCustomer() == null || !payerField.getCustomer().isPersisted())) {
			throw new UiException("Es wurde kein Zahlungspflichtiger vorbelegt.");
		}
		
		CustomerSettings props = Application.getComponent(CustomerSettings.class);
		props.setVisible(letterShopButton.isSelected());
		// Only the active mode's ids are written. End-user mode stores count and leaves limit and
		// offset as they were. Letter-shop mode stores limit and offset and leaves count. An
		// unticked role is stored as id 0.
		if (endUserButton.isSelected()) {
			props.setCount(customerField.getCustomer().getDatabaseId());
		} else if (letterShopButton.isSelected()) {
			if (consignorCheckBox.isSelected()) {
				props.setLimit(consignorField.getCustomer().getDatabaseId());
			} else {
				props.setLimit(0);
			}
			
			if (payerCheckBox.isSelected()) {
				props.setOffset(payerField.getCustomer() != null ? payerField.getCustomer().getDatabaseId() : 0);
			} else {
				props.setOffset(0);
			}
		}
		
		// Depots are written in both modes.
		props.setSender((CollectionPoint)elnDepot.getValue());
		props.setReceiver((CollectionPoint)slnDepot.getValue());
	}

	@Override
	public void nameComponents(String... kontext) {
		ComponentUtils.setComponentName(elnDepot, "ElnDepot", kontext);
		ComponentUtils.setComponentName(elnDepot.getButton(), "ElnDepotSelect", kontext);
		ComponentUtils.setComponentName(slnDepot, "SlnDepot", kontext);
		ComponentUtils.setComponentName(slnDepot.getButton(), "SlnDepotSelect", kontext);
		ComponentUtils.setComponentName(payerCheckBox, "ZahlungspflichtigerVorbelegen", kontext);
		ComponentUtils.setComponentName(consignorCheckBox, "EinliefererVorbelegen", kontext);
		ComponentUtils.setComponentName(letterShopButton, "Lettershop", kontext);
		ComponentUtils.setComponentName(endUserButton, "Endanwender", kontext);
		// The three customer fields get at most the first context entry instead of the whole
		// array. With a null or empty context they are named without any context.
		if (kontext == null || kontext.length == 0) {
			ComponentUtils.setComponentName(payerField, "Zahlungspflichtiger");
			ComponentUtils.setComponentName(consignorField, "Einlieferer");
			ComponentUtils.setComponentName(customerField, "Kunde");
		} else {
			ComponentUtils.setComponentName(payerField, "Zahlungspflichtiger", kontext[0]);
			ComponentUtils.setComponentName(consignorField, "Einlieferer", kontext[0]);
			ComponentUtils.setComponentName(customerField, "Kunde", kontext[0]);
		}
		ComponentUtils.setComponentName(resetMessagesButton, "MeldungsfensterZuruecksetzen", kontext);
		ComponentUtils.setComponentName(resetWindowsButton, "FenstereinstellungenZuruecksetzen", kontext);
	}
}
