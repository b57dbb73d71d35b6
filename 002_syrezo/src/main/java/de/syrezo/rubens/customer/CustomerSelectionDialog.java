/*
 * Shows a modal dialog that lists customers from the repository's shared customer list, narrows
 * them with a search field and sorts them, then returns the Address the user confirmed. The static
 * show picks a constructor by owner type, and buildUi assembles the layout. It then builds a chain
 * from customer list to FilterList (driven by CustomerTextMatcherEditor) to SortedList to
 * EventTableModel, creating each stage while holding its source's write lock. run preselects the
 * given address, blocks while the modal dialog is open, and then returns selected. Only
 * confirmSelection sets selected, so closing by ESC or cancel gives null. When the window closes,
 * the chain is disposed again.
 */
package de.syrezo.rubens.customer;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.FilterList;
import ca.odell.glazedlists.SortedList;
import ca.odell.glazedlists.event.ListEvent;
import ca.odell.glazedlists.event.ListEventListener;
import ca.odell.glazedlists.gui.AbstractTableComparatorChooser;
import ca.odell.glazedlists.swing.EventTableModel;
import ca.odell.glazedlists.swing.TableComparatorChooser;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.syrezo.gui.ButtonBar;
import de.syrezo.gui.SwingUtils;
import de.syrezo.rubens.core.Application;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.data.SettingsStore;
import de.syrezo.rubens.swing.BaseDialog;
import de.syrezo.rubens.swing.BusyIndicator;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.swing.PreferencesColumnModel;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Comparator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableColumn;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CustomerSelectionDialog extends BaseDialog implements MessageHandler
{
	private static final long serialVersionUID= 1L;

	/**
	 * Preferences path, below the application node, where the table's column layout is stored and
	 * read back.
	 */
	private static final String tableSettingsNode= "settings/kunden/tabelle";
	private static final Logger log= LoggerFactory.getLogger(CustomerSelectionDialog.class);

	private JLabel countLabel;
	private JTable table;
	private JButton manageButton;
	private JTextField searchField;
	private JLabel countCaptionLabel;
	private JScrollPane scrollPane;
	private JLabel searchLabel;
	private JButton cancelButton;
	private JButton okButton;	
	private transient SortedList<Address> sortedList;
	private EventTableModel<Address> tableModel;
	private transient FilterList<Address> filteredList;
	private CustomerTextMatcherEditor filter;
	private PreferencesColumnModel columnModel;
	/**
	 * Stays null until confirmSelection stores a row, so it is also the result when the user
	 * cancels.
	 */
	private Address selected;

	/**
	 * Supplies both the shared customer list and the table format whose column names the lookups
	 * below rely on.
	 */
	private final CustomerManager repository= CustomerManager.getInstance();

	/**
	 * If the parent is neither a JFrame nor a JDialog (null included), no dialog is built and the
	 * passed address comes back unchanged. Otherwise the result is the confirmed row or null. A
	 * DatabaseException from building the UI reaches the caller.
	 */
	public static Address show(final Window parent, final Address address) throws DatabaseException
	{
		CustomerSelectionDialog dialog= null;
		if(parent instanceof JFrame)
		{
			dialog= new CustomerSelectionDialog((JFrame)parent);
		}
		else if(parent instanceof JDialog)
		{
			dialog= new CustomerSelectionDialog((JDialog)parent);
		}

		if(dialog != null)
		{
			return run(address, dialog);
		}
		return address;
	}

	/**
	 * Preselecting comes before setVisible, because setVisible(true) on a modal dialog blocks
	 * until the window closes. getSelected therefore reads the value only after the user has
	 * finished.
	 */
	private static Address run(Address address, CustomerSelectionDialog dialog)
	{
		dialog.selectCustomer(address);
		dialog.setModal(true);
		dialog.setVisible(true);

		return dialog.getSelected();
	}

	private CustomerSelectionDialog(final JFrame owner) throws DatabaseException
	{
		super(owner);
		buildUi();
	}

	private CustomerSelectionDialog(final JDialog owner) throws DatabaseException
	{
		super(owner);
		buildUi();
	}

	/**
	 * Any exception while building is logged and rethrown as DatabaseException, so callers of show
	 * deal with a single checked type.
	 */
	private void buildUi() throws DatabaseException
	{
		try
		{
			// Nine columns and seven rows. Only column 5 and row 2 grow, so extra space goes to
			// the table area, which spans columns 2 to 8 in row 2.
			FormLayout thisLayout= new FormLayout(
					"max(p;5dlu), max(p;30dlu), max(p;60dlu), max(p;60dlu), max(p;5dlu):grow, max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu)",
					"max(p;5dlu), max(p;5dlu):grow, max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu)");
			getContentPane().setLayout(thisLayout);
			// Disposing the window is what fires windowClosed below, where the list chain is
			// released from the shared customer list.
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			setTitle("Kunden auswählen");
			{
				// Register a listener for the window events.
				addWindowListener(new WindowAdapter()
				{
					@Override
					public void windowOpened(WindowEvent e)
					{
						// Now move the focus to the search field.
						searchField.requestFocus();
					}

					// Detach the list chain from the shared customer list once the dialog is gone.
					@Override
					public void windowClosed(WindowEvent e)
					{
						// Disposal runs from the top down, table model first and filter last, so
						// no stage is left listening to a source that is already gone. The write
						// lock keeps the shared list from delivering changes while the listeners
						// are being removed.
						filteredList.getReadWriteLock().writeLock().lock();
						tableModel.dispose();
						sortedList.dispose();
						filteredList.dispose();
						filteredList.getReadWriteLock().writeLock().unlock();
					}
				});
			}

			/*
			 * Register a listener to close the dialog when the ESC key is pressed
			 */
			KeyStroke key= KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
			// Bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so ESC closes the dialog
			// whichever child currently has focus.
			this.getRootPane().registerKeyboardAction(new ActionListener()
			{
				public void actionPerformed(final ActionEvent e)
				{
					close();
				}
			}, key, JComponent.WHEN_IN_FOCUSED_WINDOW);

			{
				manageButton= new JButton();
				getContentPane().add(manageButton, new CellConstraints("2, 6, 2, 1, default, default"));
				manageButton.setText("Kundenverwaltung");
				manageButton.addActionListener(new ActionListener()
				{
					public void actionPerformed(final ActionEvent evt)
					{
						openManagement();
					}
				});
			}

			{	// Okay-Button definieren
				okButton= new JButton();
				okButton.setText("OK");
				okButton.addActionListener(new ActionListener()
				{
					public void actionPerformed(final ActionEvent evt)
					{
						confirmSelection();
					}
				});
				// Enter triggers confirmSelection even from the search field. Without a selected
				// row, nothing happens and the dialog stays open.
				this.getRootPane().setDefaultButton(okButton);
			}

			{	// Cancel-Button definieren
				cancelButton= new JButton();
				cancelButton.setText("Abbrechen");
				cancelButton.addActionListener(new ActionListener()
				{
					public void actionPerformed(final ActionEvent evt)
					{
						close();
					}
				});
			}

			{	// Die Buttonbar erzeugen
				ButtonBar bar= new ButtonBar();
				bar.addOkCancelButtons(okButton, cancelButton);
				// The button bar occupies columns 5 to 8 of row 6, to the right of the management
				// button.
				getContentPane().add(bar.getPanel(), new CellConstraints("5, 6, 4, 1, default, default"));
			}
			{
				searchField= new JTextField();
				// Spans columns 3 to 5 of row 4, with a 20-pixel right inset that keeps it clear
				// of the count caption.
				getContentPane().add(searchField, new CellConstraints(3, 4, 3, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT, new Insets(0, 0, 0, 20)));
				// All three callbacks pass the complete current text to the filter, not the change
				// alone. Each then scrolls to the top-left cell, so the first match is in view
				// after every keystroke.
				searchField.getDocument().addDocumentListener(new DocumentListener()
				{
					@Override
					public void changedUpdate(DocumentEvent e)
					{
						filter.setSearchText(columnModel, searchField.getText());
						table.scrollRectToVisible(new Rectangle(0, 0, 1, 1));
					}

					@Override
					public void insertUpdate(DocumentEvent e)
					{
						filter.setSearchText(columnModel, searchField.getText());
						table.scrollRectToVisible(new Rectangle(0, 0, 1, 1));
					}

					@Override
					public void removeUpdate(DocumentEvent e)
					{
						filter.setSearchText(columnModel, searchField.getText());
						table.scrollRectToVisible(new Rectangle(0, 0, 1, 1));
					}
				});
			}
			{
				countCaptionLabel= new JLabel();
				getContentPane().add(countCaptionLabel, new CellConstraints("6, 4, 1, 1, default, default"));
				countCaptionLabel.setText("Kunden: ");
			}
			{
				countLabel= new JLabel();
				getContentPane().add(countLabel, new CellConstraints("8, 4, 1, 1, default, default"));
			}
			{
				searchLabel= new JLabel();
				getContentPane().add(searchLabel, new CellConstraints("2, 4, 1, 1, default, default"));
				searchLabel.setText("Suche");
			}
			{
				scrollPane= new JScrollPane();
				getContentPane().add(scrollPane, new CellConstraints("2, 2, 7, 1, default, fill"));
				scrollPane.setSize(550, 200);
				scrollPane.setPreferredSize(new Dimension(655, 200));
			}

			// Updates the busy indicator before the customer list is fetched.
			BusyIndicator.updateMessage("Erstelle Fenster...", "Öffne Kundenliste");

			filter= new CustomerTextMatcherEditor();

			EventList<Address> customerList= repository.getCustomerList(true);
			// The filter is attached under the source's write lock, so the shared list cannot
			// change while the FilterList reads its initial contents.
			customerList.getReadWriteLock().writeLock().lock();
			filteredList= new FilterList<Address>(customerList, this.filter);
			customerList.getReadWriteLock().writeLock().unlock();
			filteredList.getReadWriteLock().writeLock().lock();
			sortedList= new SortedList<Address>(filteredList, new AddressComparator());
			filteredList.getReadWriteLock().writeLock().unlock();
			sortedList.getReadWriteLock().writeLock().lock();
			// Fires on every change of the sorted, already filtered list, so the label shows the
			// number of matching customers rather than the total.
			sortedList.addListEventListener(new ListEventListener<Address>() {

				@Override
				public void listChanged(ListEvent<Address> listChanges)
				{
					countLabel.setText(Integer.toString(sortedList.size()));
				}});
			// Columns and their names come from the repository's table format. findColumn in
			// createColumns and below looks them up by those names.
			tableModel= new EventTableModel<Address>(sortedList, repository.getTableFormat());
			sortedList.getReadWriteLock().writeLock().unlock();

			SettingsStore store= Application.getComponent(SettingsStore.class);
			// If the stored preferences hold no columns, this model is replaced by one built from
			// the default set in createColumns.
			columnModel= new PreferencesColumnModel(store.getAppNode().node(tableSettingsNode), tableModel);
			if(columnModel.getColumnCount() == 0)
			{
				TableColumn[] columns= createColumns();
				columnModel= new PreferencesColumnModel(columns, tableModel);
			}

			// Passing a non-null column model makes JTable skip creating columns from the table
			// model, so only the columns configured here are shown.
			table= new JTable(tableModel, columnModel);
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			scrollPane.setViewportView(table);

			table.addMouseListener(new MouseAdapter()
			{
				@Override
				public void mouseClicked(MouseEvent evt)
				{
					onTableClick(evt);
				}
			});

			// Ermöglicht das Sortierung im Table anzuzeigen
			sortedList.getReadWriteLock().writeLock().lock();
			// SINGLE_COLUMN lets a header click sort by one column at a time. The first comparator
			// the chooser offers for "Firma 1" then replaces AddressComparator as the initial
			// order.
			TableComparatorChooser<Address> tableChooser= TableComparatorChooser.install(table, sortedList, AbstractTableComparatorChooser.SINGLE_COLUMN);
			// Und diese Sortierung anzuwenden
			List<Comparator> companies= tableChooser.getComparatorsForColumn(tableModel.findColumn("Firma 1"));
			sortedList.setComparator(companies.get(0));
			sortedList.getReadWriteLock().writeLock().unlock();

			// Sets the window size only after every component has been added.
			setSize(590, 343);
		}
		catch(Exception e)
		{
			log.error(e.getMessage(), e);
			throw new DatabaseException(e.getMessage(), e);
		}

		// Runs only after the UI has been built completely.
		accept(new String[0]);
	}

	/**
	 * Fills seven slots in a fixed display order with preset widths. For example, if
	 * "Kundennummer" is model column 0, slot 0 becomes TableColumn(0, 50). A name that findColumn
	 * cannot find (result -1) leaves its slot null.
	 */
	private TableColumn[] createColumns()
	{
		TableColumn[] result= new TableColumn[7];

		int index= tableModel.findColumn("Kundennummer");
		if(index >= 0)
		{
			result[0]= new TableColumn(index, 50);
			result[0].setHeaderValue("Kundennummer");
		}

		index= tableModel.findColumn("Firma 1");
		if(index >= 0)
		{
			result[1]= new TableColumn(index, 150);
			result[1].setHeaderValue("Firma 1");
		}

		index= tableModel.findColumn("Straße");
		if(index >= 0)
		{
			result[2]= new TableColumn(index, 100);
			result[2].setHeaderValue("Straße");
		}

		index= tableModel.findColumn("PLZ (Straße)");
		if(index >= 0)
		{
			result[3]= new TableColumn(index, 50);
			result[3].setHeaderValue("PLZ (Straße)");
		}

		index= tableModel.findColumn("Ort (Straße)");
		if(index >= 0)
		{
			result[4]= new TableColumn(index, 75);
			result[4].setHeaderValue("Ort (Straße)");
		}

		index= tableModel.findColumn("Vorname");
		if(index >= 0)
		{
			result[5]= new TableColumn(index, 100);
			result[5].setHeaderValue("Vorname");
		}

		index= tableModel.findColumn("Nachname");
		if(index >= 0)
		{
			result[6]= new TableColumn(index, 100);
			result[6].setHeaderValue("Nachname");
		}

		return result;
	}

	private void openManagement()
	{
		CustomerFrame.open(true);
	}

	/**
	 * The selected row index is a view row. No row sorter is set on the table, so it equals the
	 * index in tableModel and sortedList. With no selection (-1), the call does nothing and the
	 * dialog stays open.
	 */
	private void confirmSelection()
	{
		int selectedRow= table.getSelectedRow();
		if(selectedRow != -1 && selectedRow < table.getRowCount())
		{
			selected= tableModel.getElementAt(selectedRow);
			close();
		}
	}

	private void close()
	{
		SwingUtils.closeWindow(this);
	}

	public Address getSelected()
	{
		return selected;
	}

	/**
	 * indexOf compares by equals under the read lock. The sorted list's index is also the table
	 * row, so it can be used for selection and scrolling directly. A null customer, or one
	 * filtered out or absent, leaves the selection untouched.
	 */
	public void selectCustomer(final Address customer)
	{
		if(customer != null)
		{
			sortedList.getReadWriteLock().readLock().lock();
			int index= sortedList.indexOf(customer);
			sortedList.getReadWriteLock().readLock().unlock();
			if(index != -1)
			{
				table.getSelectionModel().setSelectionInterval(index, index);
				table.scrollRectToVisible(table.getCellRect(index, 0, true));
			}
		}
	}

	/**
	 * A double click confirms the clicked row, which the first click has already selected. A
	 * single click only selects.
	 */
	private void onTableClick(final MouseEvent evt)
	{
		if(evt.getClickCount() >= 2)
		{
			confirmSelection();
		}
	}

	/**
	 * Derives a camel-case base from the window title and gives the five interactive controls
	 * stable component names built on it.
	 */
	@Override
	public void accept(final String... msgs)
	{
		// Das Dialogfenstername in CamelCase konvertieren
		String symName= StringUtils.toCamelCase(this.getTitle());

		// Alle GUI-Elemente benennen
		ComponentUtils.setComponentName(table, "Tabelle", symName);
		ComponentUtils.setComponentName(searchField, "Suche", symName);
		ComponentUtils.setComponentName(manageButton, "Kundenverwaltung", symName);
		ComponentUtils.setComponentName(okButton, "Ok", symName);
		ComponentUtils.setComponentName(cancelButton, "Abbrechen", symName);
	}
}
