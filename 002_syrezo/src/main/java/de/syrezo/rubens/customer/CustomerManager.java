package de.syrezo.rubens.customer;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.gui.AdvancedTableFormat;
import ca.odell.glazedlists.gui.TableFormat;

import de.syrezo.common.logging.Logger2;
import de.syrezo.rubens.CustomerSettings;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.core.LocalizedItem;
import de.syrezo.rubens.core.StringComparator;
import de.syrezo.rubens.swing.BusyIndicator;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.swing.ThrowingTask;
import de.syrezo.rubens.form.ItemList;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Process-wide access to the customer database, plus a shared cached list of all customers and the
 * listeners for changes.
 */
public class CustomerManager {

	private static CustomerManager instance;

	private AddressDao database;
	/**
	 * Held weakly so the full customer list can be collected once no view refers to it.
	 * getCustomerList then rebuilds it with a reload.
	 */
	private WeakReference<EventList<Address>> cachedList = new WeakReference<>(
			null);

	/**
	 * Stellt alle Listener zusammen, die sich als Customer-Listener
	 * registriert haben.
	 */
	private static final CustomerListenerList listeners = new CustomerListenerList();

	/**
	 * Static, so registered listeners outlive releaseInstance and receive events from the next
	 * instance as well.
	 */
	protected static final class CustomerListenerList extends
			ItemList<CustomerListener> {

		@SuppressWarnings("synthetic-access")
		public void fireAdded(Address customer) {
			for (CustomerListener listener : this) {
				listener.customerAdded(customer);
			}
		}

		@SuppressWarnings("synthetic-access")
		public void fireUpdated(Address customer) {
			for (CustomerListener listener : this) {
				listener.customerUpdated(customer);
			}
		}

		@SuppressWarnings("synthetic-access")
		public void fireRemoved(Address customer) {
			for (CustomerListener listener : this) {
				listener.customerRemoved(customer);
			}
		}
	}

	/**
	 * Ermittelt die einzige Instanz der Klasse.
	 *
	 * @return Die einzige Instanz der Klasse.
	 * @throws DatabaseException
	 *             Öffnen der Datenbank fehlgeschlagen
	 */
	public static synchronized CustomerManager getInstance()
			throws DatabaseException {
		// Opening the database can throw. In that case instance stays null and the next call tries
		// again.
		if (instance == null) {
			instance = new CustomerManager();
		}
		return instance;
	}

	/**
	 * Aktualisiert die Datenbank (falls eine Instanz existierte) und gibt die
	 * Instanz frei.
	 *
	 * @throws DatabaseException
	 *             Aktualisieren der Datenbank fehlgeschlagen
	 */
	public static synchronized void releaseInstance() throws DatabaseException {

		if (CustomerManager.instance != null) {
			// Refresh happens before the instance is dropped. If it throws, the old instance stays
			// in place.
			CustomerManager.instance.database.refresh();
			CustomerManager.instance = null;
		}
	}

	private CustomerManager() throws DatabaseException {
		database = CustomerDatabases.openDatabase();
	}

	/**
	 * Aktualisiert einen Kunden.
	 *
	 * @param customer
	 *            Der zu aktualisierende Kunde.
	 * @throws DatabaseException
	 *             Aktualisieren der Datenbank fehlgeschlagen
	 */
	public synchronized void updateCustomer(Address customer)
			throws DatabaseException {
		if (customer == null) {
			throw new IllegalArgumentException();
		}
		// Writes are refused in the read-only mode reported by isSent. The other write methods
		// check it too.
		if (Application.getComponent(CustomerSettings.class).isSent()) {
			throw new DatabaseException(
					"Die Kundendatenbank befindet sich im \"Nur Lesen\"-Modus.");
		}
		database.insert(customer);

		if (cachedList != null) {
			EventList<Address> list = cachedList.get();
			if (list != null) {
				// The cached entry is found by equals and replaced in place. A customer not in the
				// cached list is not added here.
				int index = list.indexOf(customer);
				if (index != -1) {
					list.getReadWriteLock().writeLock().lock();
					list.set(index, customer);
					list.getReadWriteLock().writeLock().unlock();
				}
			}
		}
		// Listeners get the freshly read record, so they see the values as stored.
		Address lookup = findCustomer(customer.getDatabaseId());
		listeners.fireUpdated(lookup);
	}

	/**
	 * Fügt einen neuen Kunden ein.
	 *
	 * @param customer
	 *            Der einzufügende Kunde.
	 * @throws DatabaseException
	 *             Aktualisieren der Datenbank fehlgeschlagen
	 */
	public synchronized void addCustomer(Address customer)
			throws DatabaseException {
		if (customer == null) {
			throw new IllegalArgumentException();
		}
		if (Application.getComponent(CustomerSettings.class).isSent()) {
			throw new DatabaseException(
					"Die Kundendatenbank befindet sich im \"Nur Lesen\"-Modus.");
		}
		database.update(customer);

		// The cached list is updated only while it is still alive. A collected list is rebuilt
		// from the database on the next getCustomerList call.
		EventList<Address> list = cachedList.get();
		if (list != null) {
			list.getReadWriteLock().writeLock().lock();
			list.add(customer);
			list.getReadWriteLock().writeLock().unlock();
		}
		listeners.fireAdded(customer);
	}

	/**
	 * Löscht einen Kunden.
	 *
	 * @param customer
	 *            Der zu löschende Kunde.
	 * @throws DatabaseException
	 *             Aktualisieren der Datenbank fehlgeschlagen
	 */
	public synchronized void removeCustomer(Address customer)
			throws DatabaseException {
		if (customer == null) {
			throw new IllegalArgumentException();
		}
		if (Application.getComponent(CustomerSettings.class).isSent()) {
			throw new DatabaseException(
					"Die Kundendatenbank befindet sich im \"Nur Lesen\"-Modus.");
		}
		database.delete(customer);

		EventList<Address> list = cachedList.get();
		if (list != null) {
			list.getReadWriteLock().writeLock().lock();
			list.remove(customer);
			list.getReadWriteLock().writeLock().unlock();
		}
		listeners.fireRemoved(customer);
	}

	public AddressDao getDatabase() {
		return database;
	}

	/**
	 * Sucht in der Datenbank nach einem Kunden.
	 *
	 * @param id
	 *            Die Datenbank-ID des Kunden.
	 * @return Der Kunde mit der spezifizierten ID.
	 * @throws DatabaseException
	 *             Durchsuchen der Datenbank fehlgeschlagen
	 */
	public synchronized Address findCustomer(int id) throws DatabaseException {
		return database.findById(id);
	}

	/**
	 * Sucht in der Datenbank nach einem Kunden.
	 *
	 * @param searchString
	 *            Der Suchstring.
	 * @return Alle gefundenen Kunden.
	 * @throws DatabaseException
	 *             Durchsuchen der Datenbank fehlgeschlagen
	 */
	public synchronized List<Address> searchCustomers(String searchString)
			throws DatabaseException {
		return database.search(searchString);
	}

	/**
	 * Erstellt eine Liste mit allen Kunden.
	 *
	 * @return Liste mit allen Kunden.
	 * @throws DatabaseException
	 *             Lesen aus Datenbank fehlgeschlagen
	 * @param reload
	 *            true, wenn die Kundendatenbank erneut geladen werden soll
	 */
	public synchronized EventList<Address> getCustomerList(boolean reload)
			throws DatabaseException {

		// The same list object is cleared and refilled rather than replaced, so views already
		// bound to it stay attached.
		EventList<Address> customers = cachedList.get();
		if (customers == null) {
			customers = new BasicEventList<>();
			cachedList = new WeakReference<>(customers);
			// A freshly created list is empty, so it is always loaded, whatever the caller asked.
			reload = true;
		}
		if (reload) {
			final EventList<Address> finalList = customers;
			finalList.getReadWriteLock().writeLock().lock();
			finalList.clear();
			finalList.getReadWriteLock().writeLock().unlock();

			// Filling runs through BusyIndicator to show progress. A DatabaseException thrown
			// inside is a ThrowingTask failure.
			BusyIndicator.runWithProgress(new ThrowingTask() {

				@Override
				public void run() throws DatabaseException {
					CustomerManager.this.database.fillList(finalList);
				}
			}, "Lade Kunden...", null);
		}
		return customers;
	}

	/**
	 * Column indices must follow the order of AddressDao.COLUMN_NAMES. getCellValue knows indices
	 * 0 to 36, so that array is expected to hold 37 names.
	 */
	private class CustomerTableFormat implements AdvancedTableFormat<Address> {

		@Override
		public int getColumnCount() {
			return AddressDao.COLUMN_NAMES.length;
		}

		@Override
		public String getColumnName(int column) {
			if (column >= 0 && column < getColumnCount()) {
				return AddressDao.COLUMN_NAMES[column];
			}
			throw new IllegalStateException();
		}

		/**
		 * Any index outside 0 to 36 throws IllegalStateException.
		 */
		public Object getCellValue(Address customer, int column) {
			switch (column) {
			case 3:
				return customer.getCompany1();

			case 4:
				return customer.getCompany2();

			case 5:
				return customer.getCompany3();

			case 0:
				return customer.getCustomerNumber();

			case 1:
				return customer.getAbbreviation();

			case 21:
				return customer.getDepartment();

			case 2:
				return customer.getIndustry();

			case 6:
				return customer.getStreet();

			case 7:
				return customer.getStreetZip();

			case 8:
				return customer.getStreetCity();

			case 9:
				return customer.getPostboxNumber();

			case 10:
				return customer.getPostboxZip();

			case 11:
				return customer.getPostboxCity();

			case 12:
				return customer.getLargeRecipientZip();

			case 13:
				return customer.getLargeRecipientCity();

			case 14:
				return customer.getCountry();

			case 16:
				return customer.getSalutation();

			case 17:
				return customer.getTitle();

			case 19:
				return customer.getFirstName();

			case 18:
				return customer.getLastName();

			case 20:
				return customer.getPosition();

			case 22:
				return customer.getPhone();

			case 23:
				return customer.getFax();

			case 24:
				return customer.getMobile();

			case 25:
				return customer.getEmail();

			case 15:
				return customer.getWebsite();

			case 26:
				return customer.getAccountNumber();

			case 32:
				return customer.getInfo();

			case 27:
				return customer.getBankCode();

			case 28:
				return customer.getBankName();

			case 30:
				return customer.getPostCustomerNumber();

			case 34:
				return customer.getBic();

			case 29:
				return customer.getAccountHolder();

			case 33:
				return customer.getIban();

			case 31:
				return customer.getPostCardNumber();

			case 35:
				return customer.getCreatedOn();

			case 36:
				return customer.getChangedOn();

			default:
				throw new IllegalStateException();
			}
		}

		@Override
		public Class<?> getColumnClass(int column) {
			// Datumsspalten
			if (column == 35 || column == 36) {
				return Date.class;
			} else if (column == 14) {
				return LocalizedItem.class;
			} else {
				return String.class;
			}
		}

		@Override
		public Comparator<?> getColumnComparator(int column) {
			// Only the columns typed String here get a StringComparator; the date columns and
			// column 14 return null.
			if (column == 35 || column == 36) {
				return null;
			} else if (column == 14) {
				return null;
			} else {
				return new StringComparator();
			}
		}

		@Override
		@SuppressWarnings("synthetic-access")
		public Object getColumnValue(Address baseObject, int column) {
			return getCellValue(baseObject, column);
		}
	}

	/**
	 * Liefert ein <code>TableFormat</code>-Objekt fuer <code>Address</code>
	 * -Elemente.
	 *
	 * @return <code>TableFormat</code>-Objekt.
	 */
	public TableFormat<Address> getTableFormat() {
		// Returns a new, stateless format on every call.
		return new CustomerTableFormat();
	}

	/**
	 * Behebt einen Konflikt zwischen einem im Projekt eingetragenen Kunden und
	 * einem Kundendatensatz in der Kundendatenbank auf die vom Benutzer
	 * gewählte Weise.
	 *
	 * @param customer
	 *            Kunde, dessen Konflikt behoben werden soll.
	 * @return Kunde, der behalten werden soll.
	 * @throws DatabaseException
	 *             Lesen aus Datenbank fehlgeschlagen
	 */
	public Address resolveConflict(Address customer) throws DatabaseException {
		Address returnCustomer = customer;
		if (returnCustomer != null) {
			try {
				Address found = findCustomer(customer.getDatabaseId());
				// Only stored customers are checked. The dialog appears only when the database
				// copy was changed after the project's copy.
				if (returnCustomer.isPersisted()
						&& found.isChangedAfter(returnCustomer)) {
					int choice = Dialogs
							.askChoice(
									null,
									MessageFormat
											.format("Der Kunde \"{0}\" wurde zwischenzeitlich in der Kundenverwaltung geändert.\nMöchten Sie die aktuellen Daten des Kunden in das Projekt übernehmen?",
													returnCustomer.toString()),
									"Kunde aktualisieren",
									0);
					// 0: Daten übernehmen, 1: Kunde verwerfen
					if (choice == 0) {
						returnCustomer = found;
					} else if (choice == 1) {
						// Returning null tells the caller to drop the customer from the project.
						returnCustomer = null;
					}
				}
			} catch (CustomerLookupException e) {
				Logger2.getInstance().logException(getClass(), e);
			}
		}
		return returnCustomer;
	}

	/**
	 * Fuegt einen Kunden-Listener hinzu.
	 *
	 * @param l
	 *            Kunden-Listener
	 */
	public void addListener(CustomerListener l) {
		listeners.add(l);
	}

	/**
	 * Entfernt einen Kunden-Listener.
	 *
	 * @param l
	 *            Zu entfernender Kunden-Listener
	 */
	public void removeListener(CustomerListener l) {
		listeners.remove(l);
	}
}
