/*
 * Provides the setup step that sets the sender address from the customer database. It counts the
 * database once to tell none, one or many entries apart. It then builds a matching panel: a picker
 * for many entries, a create/edit button for none, and for a single entry it takes that address
 * directly. `confirm` writes the address's database id and visibility flags into
 * `CustomerSettings` and derives default collection points from its primary postcode. The
 * `CustomerManager` is fetched before and dropped after each database use instead of being kept.
 */
package de.syrezo.rubens.setup;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.syrezo.rubens.CustomerSettings;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.data.SettingsStore;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.ErrorAwareApplication;
import de.syrezo.rubens.swing.UiException;
import de.syrezo.rubens.core.swing.ValuePicker;
import de.syrezo.rubens.swing.ValueResolver;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.customer.CustomerDialog;
import de.syrezo.rubens.customer.CustomerLookupException;
import de.syrezo.rubens.customer.CustomerManager;
import de.syrezo.rubens.customer.CustomerSelectionDialog;
import de.syrezo.rubens.customer.DatabaseException;
import de.syrezo.rubens.project.CollectionPoint;

import de.syrezo.rubens.project.ProductCategory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SenderPage extends JPanel implements SetupStep {

	/** Die serialVersionUID */
	private static final long serialVersionUID = 1L;
	private static final Logger LOG = LoggerFactory.getLogger(SenderPage.class);
	private CustomerManager customerManager;
	private JLabel label;
	private Address sender;
	
	private JButton createSenderButton;

	/**
	 * Makes counting and layout happen once. It is set even after a `DatabaseException`, which
	 * leaves all three flags false and the panel empty.
	 */
	private boolean initialized = false;
	private boolean hasMultipleSenders;
	private boolean hasSingleSender = false;
	private boolean hasNoSenderFlag;
	private ValuePicker senderChooser;

	private void loadSenders() {
		if (initialized) {
			return;
		}
		try {
			ensureCustomerManager();
			// For example, 3 entries set the multiple flag, 1 the single flag and 0 the none flag.
			int size = customerManager.getDatabase().count();
			if (size > 1) {
				hasMultipleSenders = true;
			} else if (size == 1) {
				hasSingleSender = true;
			} else {
				hasNoSenderFlag = true;
			}
			buildLayout();
			if (hasSingleSender) {
				EventList<Address> senders = new BasicEventList<>();
				customerManager.getDatabase().fillList(senders);
				// The single address is read while holding the list's read lock.
				senders.getReadWriteLock().readLock().lock();
				sender = senders.get(0);
				senders.getReadWriteLock().readLock().unlock();
			}
		} catch (DatabaseException e) {
			Application.getInstance().exceptionThrown(e);
		} finally {
			// Runs on success and on failure, so no manager reference outlives this call.
			releaseCustomerManager();
		}
		initialized = true;
	}

	@Override
	public boolean confirm() throws UiException {
		CustomerSettings settings = Application.getComponent(CustomerSettings.class);
		// A null sender, e.g. many entries with none picked or none created, raises `UiException`
		// and blocks the step.
		if (sender != null) {
			// In the no-sender case both blocks run, so `setCount` and `setLimit` both get the id.
			// A single sender hides via `setVisible(false)` only when settings aren't locked;
			// multiple senders always set it true.
			if (hasSingleSender || hasNoSenderFlag) {
				settings.setCount(sender.getDatabaseId());
				if (hasSingleSender && !settings.isLocked()) {
					settings.setVisible(false);
				}
			}
			if (hasMultipleSenders || hasNoSenderFlag) {
				settings.setLimit(sender.getDatabaseId());
				if (hasMultipleSenders) {
					settings.setVisible(true);
				}
			}
			// Fills only points not already set, using `ELN` for the sender and `SLN` for the
			// receiver.
			if (settings.getSender() == null) {
				settings.setSender(CollectionPoint.findByPostcodePrefix(
						sender.getPrimaryZip(), ProductCategory.ELN));
			}
			if (settings.getReceiver() == null) {
				settings.setReceiver(CollectionPoint.findByPostcodePrefix(
						sender.getPrimaryZip(), ProductCategory.SLN));
			}
		} else {
			throw new UiException("Bitte legen Sie zuerst einen Einlieferer an.");
		}
		return true;
	}

	public boolean hasNoSenders() {
		return hasNoSenderFlag; 
	}
	
	@Override
	public String getText() {
		loadSenders();
		if (hasMultipleSenders) {
			return "Auf zahlreichen Formularen wird die Angabe eines"
					+ " Einlieferers erwartet. Bitte wählen Sie aus der"
					+ " Kundendatenbank diese (meist Ihre) Adresse aus bzw."
					+ " legen Sie diese neu an.";
		}
		return "Auf zahlreichen Formularen wird die Angabe eines"
				+ " Einlieferers erwartet. Bitte geben Sie nun diese Adresse"
				+ " ein - meist Ihre.";
	}

	@Override
	public JPanel getPanel() {
		return this;
	}

	@Override
	public String getTitle() {
		return "Einlieferer bestimmen";
	}

	@Override
	public boolean isApplicable() {
		CustomerSettings settings = Application.getComponent(CustomerSettings.class);
		// Active settings with an unlocked store make the step applicable without touching the
		// database.
		if (settings.isActive() && !Application.getComponent(SettingsStore.class)
				.isLocked()) {
			return true;
		}
		try {
			ensureCustomerManager();
			try {
				// A lookup happens only when settings are disabled or the database is empty; a
				// `CustomerLookupException` makes the step applicable, otherwise the result is
				// false.
				if (!settings.isEnabled() || customerManager.getDatabase().count() == 0) {
					customerManager.findCustomer(settings.getCount());
				}
			} finally {
				releaseCustomerManager();
			}
		} catch (CustomerLookupException e) {
			return true;
		} catch (DatabaseException e) {
			ErrorAwareApplication.current().getHandler().exceptionThrown(e);
		}
		return false;
	}

	@Override
	public boolean isVisible() {
		loadSenders();
		// A single sender hides the page, since `confirm` can use that entry without input.
		return isApplicable() && !hasSingleSender;
	}

	private void ensureCustomerManager() {
		if (customerManager == null) {
			try {
				customerManager = CustomerManager.getInstance();
			} catch (DatabaseException e) {
				ErrorAwareApplication.current().getHandler().exceptionThrown(e);
			}
		}
		// A failed `getInstance` is reported and then turned into `IllegalStateException`, which
		// the callers' `DatabaseException` handlers do not catch.
		if (customerManager == null) {
			throw new IllegalStateException("customer manager is null");
		}
	}

	private void releaseCustomerManager() {
		customerManager = null;
	}

	private void buildLayout() {
		try {
			// Five columns and three rows; the components go into row 2, columns 2 and 4.
			setLayout(new FormLayout("max(p;5dlu), max(p;5dlu), max(p;5dlu),"
					+ " min(p;5dlu):grow, max(p;5dlu)",
					"max(p;5dlu), max(p;5dlu), max(p;5dlu)"));
			if (hasMultipleSenders) {
				label = new JLabel();
				this.add(label, new CellConstraints("2, 2, 1, 1, default,"
						+ " default"));
				label.setText("Einlieferer:");

				senderChooser = new ValuePicker();
				this.add(senderChooser, new CellConstraints(
						"4, 2, 1, 1, default, default"));
				senderChooser.setNullText("<Bitte auswählen>");
				senderChooser.setValueProvider(new AddressLookup());
			} else if (hasNoSenderFlag) {
				createSenderButton = new JButton();
				createSenderButton.setText("Einlieferer anlegen");
				this.add(createSenderButton, new CellConstraints("2, 2, 1, 1,"
						+ " left, default"));
				createSenderButton.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						try {
							// The first click creates the address; later clicks edit that same
							// address. The button text changes only when creation returns an
							// address.
							if (sender != null) {
								CustomerDialog.editCustomer(ErrorAwareApplication
										.current().getHandler(), sender);
							} else {
								sender = CustomerDialog.createCustomer(
										ErrorAwareApplication.current()
												.getHandler());
								if (sender != null) {
									createSenderButton
											.setText("Einlieferer bearbeiten");
								}
							}
						} catch (DatabaseException e1) {
							ComponentUtils
									.fireException(
											ErrorAwareApplication.current()
													.getHandler(), e1);
						}
					}
				});
			}
		} catch (Exception all) {
			LOG.error(all.getMessage(), all);
		}
	}

	/**
	 * Acts as the picker's resolver: it opens the selection dialog on the current key and stores
	 * the result as `sender`, which is null after cancelling or a `DatabaseException`.
	 */
	private final class AddressLookup implements ValueResolver {
		@Override
		public Object getValue(Object key) {
			Address address = null;
			try {
				address = CustomerSelectionDialog.show(
						ErrorAwareApplication.current().getHandler(),
						(Address) key);
			} catch (DatabaseException e) {
				ComponentUtils.fireException(ErrorAwareApplication.current()
						.getHandler(), e);
			}
			sender = address;
			return address;
		}
	}
}
