/*
 * Shows the customer list in one shared dialog, where it can be searched, sorted, browsed and
 * exported. While CustomerSettings.isSent() is false, customers can also be imported, created,
 * edited and deleted. Customers from CustomerManager pass through a GlazedLists chain: the loaded
 * EventList, a FilterList driven by the search field, a SortedList driven by the column headers,
 * and an EventTableModel shown in the JTable, so the rows follow list changes without manual model
 * updates. Toolbar buttons and menu items share Action objects, and updateActionStates recomputes
 * their enabled state after every selection or table change. open reuses the instance from
 * getInstance; dispose releases the list chain and clears that instance, so the next open builds a
 * new dialog.
 */
package de.syrezo.rubens.customer;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.FilterList;
import ca.odell.glazedlists.SortedList;
import ca.odell.glazedlists.gui.AbstractTableComparatorChooser;
import ca.odell.glazedlists.swing.EventTableModel;
import ca.odell.glazedlists.swing.TableComparatorChooser;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.syrezo.gui.ButtonBar;
import de.syrezo.rubens.CustomerSettings;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.core.TextUtil;
import de.syrezo.rubens.data.SettingsStore;
import de.syrezo.rubens.swing.BaseDialog;
import de.syrezo.rubens.swing.BusyIndicator;
import de.syrezo.rubens.swing.ColumnChooserPanel;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.swing.ErrorAwareApplication;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.swing.PreferencesColumnModel;
import de.syrezo.rubens.core.transfer.DataTransfer;
import de.syrezo.rubens.core.transfer.MappingDialog;
import de.syrezo.rubens.core.transfer.TransferException;
import de.syrezo.rubens.csv.CsvExportTarget;
import de.syrezo.rubens.csv.CsvImportSource;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.text.MessageFormat;
import java.util.Comparator;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Dialog zur Kundenverwaltung.
 */
public class CustomerFrame extends BaseDialog implements MessageHandler {
  private static final long serialVersionUID = 1L;

  /**
   * Registry Key
   */
  private static final String TABLE_SETTINGS_NODE = "settings/kunden/tabelle";

  private JButton previousPageButton;

  private JSeparator toolBarSeparator;
  private JButton closeButton;
  private JTextField searchField;
  private JLabel searchLabel;
  /**
   * The <code>instance</code> field of CustomerFrame is an unique resource
   * for the components which use this singleton.
   */
  private static volatile CustomerFrame instance = null;
  private JMenu customerMenu;

  private JButton clearFilterButton;
  private JLabel countLabel;

  private JMenuItem refreshMenuItem;
  private JMenuItem popupColumnsMenuItem;

  private JPopupMenu popupMenu;
  private JButton nextPageButton;
  private JMenuItem importMenuItem;

  private JMenuItem exportMenuItem;

  private JSeparator viewSeparator;

  private JMenuItem closeMenuItem;


  private JMenu editMenu;

  private JMenuItem newMenuItem;

  private JMenuItem editMenuItem;

  private JMenuItem deleteMenuItem;

  private JMenu viewMenu;

  private JMenuItem columnsMenuItem;

  private JMenuBar menuBar;

  private JButton firstCustomerButton;
  private JButton previousCustomerButton;
  private JButton nextCustomerButton;
  private JButton lastCustomerButton;
  private JButton newButton;
  private JButton editButton;
  private JButton deleteButton;
  private JToolBar toolBar;
  private JTable customerTable;
  private JScrollPane tableScrollPane;


  /**
   * Each action is bound to a menu item and/or a toolbar button, so one setEnabled call in
   * updateActionStates enables or disables every component bound to it.
   */
  private NewCustomerAction newAction;
  private EditCustomerAction editAction;
  private DeleteCustomerAction deleteAction;
  private FirstRowAction firstAction;
  private PreviousPageAction previousPageAction;
  private NextRowAction nextAction;
  private NextPageAction nextPageAction;
  private LastRowAction lastAction;

  /**
   * Set once in the constructor from CustomerManager.getInstance(); every load, add, update,
   * remove and database access for import and export goes through it.
   */
  private final CustomerManager customerService;

  /**
   * Holds the table's columns. It is first read from the preferences node TABLE_SETTINGS_NODE, and
   * saveAndClose writes it back there. It is also handed to the search filter with every new
   * search text.
   */
  private PreferencesColumnModel columnConfiguration;
  private EventTableModel<Address> tableModel;
  /**
   * filteredList and sortedList are the middle links of the list chain; dispose releases them and
   * sets them to null.
   */
  private transient FilterList<Address> filteredList;
  private transient SortedList<Address> sortedList;
  private EventList<Address> customerList;
  /**
   * Matcher editor of filteredList; the search field's document listener pushes each text change
   * into it, which refilters the list.
   */
  private CustomerTextMatcherEditor searchFilter;
  /**
   * Initialised with the field, before the constructor body runs, so initComponents can already
   * read the column settings node through it.
   */
  private final SettingsStore settingsStore = Application.getComponent(SettingsStore.class);

  /**
   * Moves the table selection to row 0 by running the JTable's own "selectFirstRow" action instead
   * of changing the selection model directly.
   */
  private class FirstRowAction extends AbstractAction {
    private static final long serialVersionUID = 1L;

    public FirstRowAction(String name, ImageIcon image, String shortDesc, Integer mnemonic) {
      super(name, image);
      this.putValue(SHORT_DESCRIPTION, shortDesc);
      this.putValue(MNEMONIC_KEY, mnemonic);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      // Swing's table UI actions take the table to work on from the event source; without this the
      // source would be the toolbar button and the action would not reach the table.
      e.setSource(customerTable);
      customerTable.getActionMap().get("selectFirstRow").actionPerformed(e);
    }
  }

  /**
   * Runs the table's "scrollUpChangeSelection" action, which moves the selection up by one visible
   * page of rows.
   */
  private class PreviousPageAction extends AbstractAction {
    private static final long serialVersionUID = 1L;

    public PreviousPageAction(String name, ImageIcon image, String shortDesc, Integer mnemonic) {
      super(name, image);
      this.putValue(SHORT_DESCRIPTION, shortDesc);
      this.putValue(MNEMONIC_KEY, mnemonic);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      e.setSource(customerTable);
      customerTable.getActionMap().get("scrollUpChangeSelection").actionPerformed(e);
    }
  }

  /**
   * Runs the table's "selectPreviousRow" action; bound to previousCustomerButton through
   * previousCustomerButtonAction.
   */
  private class PreviousRowAction extends AbstractAction {
    private static final long serialVersionUID = 1L;

    public PreviousRowAction(String name, ImageIcon image, String shortDesc, Integer mnemonic) {
      super(name, image);
      this.putValue(SHORT_DESCRIPTION, shortDesc);
      this.putValue(MNEMONIC_KEY, mnemonic);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      e.setSource(customerTable);
      customerTable.getActionMap().get("selectPreviousRow").actionPerformed(e);
    }
  }

  /**
   * Runs the table's "selectNextRow" action, moving the selection one row down.
   */
  private class NextRowAction extends AbstractAction {
    private static final long serialVersionUID = 1L;

    public NextRowAction(String name, ImageIcon image, String shortDesc, Integer mnemonic) {
      super(name, image);
      this.putValue(SHORT_DESCRIPTION, shortDesc);
      this.putValue(MNEMONIC_KEY, mnemonic);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      e.setSource(customerTable);
      customerTable.getActionMap().get("selectNextRow").actionPerformed(e);
    }
  }

  /**
   * Runs the table's "scrollDownChangeSelection" action, moving the selection down by one visible
   * page of rows.
   */
  private class NextPageAction extends AbstractAction {
    private static final long serialVersionUID = 1L;

    public NextPageAction(String name, ImageIcon image, String shortDesc, Integer mnemonic) {
      super(name, image);
      this.putValue(SHORT_DESCRIPTION, shortDesc);
      this.putValue(MNEMONIC_KEY, mnemonic);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      e.setSource(customerTable);
      customerTable.getActionMap().get("scrollDownChangeSelection").actionPerformed(e);
    }
  }

  /**
   * Runs the table's "selectLastRow" action, selecting the final row of the sorted and filtered
   * view.
   */
  private class LastRowAction extends AbstractAction {
    private static final long serialVersionUID = 1L;

    public LastRowAction(String name, ImageIcon image, String shortDesc, Integer mnemonic) {
      super(name, image);
      this.putValue(SHORT_DESCRIPTION, shortDesc);
      this.putValue(MNEMONIC_KEY, mnemonic);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      e.setSource(customerTable);
      customerTable.getActionMap().get("selectLastRow").actionPerformed(e);
    }
  }

  /**
   * Creates a blank Address and lets the modal CustomerDialog fill it. The customer is stored only
   * when showCustomerDialog returns true, that is, when the dialog was confirmed with changes.
   */
  private class NewCustomerAction extends AbstractAction {
    private static final long serialVersionUID = 1L;

    public NewCustomerAction(String name, ImageIcon image, String shortDesc, Integer mnemonic) {
      super(name, image);
      this.putValue(SHORT_DESCRIPTION, shortDesc);
      this.putValue(MNEMONIC_KEY, mnemonic);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      Address customer = new Address();
      if (showCustomerDialog(customer)) {
        try {
          customerService.addCustomer(customer);

          // Pruefen, ob der Kunde auf der Ansicht liegt.
          // Wenn ja, dann markieren wir ihn als ausgewaehlt
          // und scrollen die Liste zu ihm hin.
          int selectedElement = sortedList.indexOf(customer);
          // A customer not in the sorted view, for example one hidden by the current search text,
          // gives -1 here, and then the selection and scroll position stay as they were.
          if (selectedElement != -1) {
            customerTable.getSelectionModel().clearSelection();
            // Indices of sortedList equal table row indices, because the EventTableModel wraps
            // sortedList directly and the table has no row sorter of its own.
            customerTable.getSelectionModel().addSelectionInterval(selectedElement, selectedElement);
            scrollToRow(selectedElement);
          }
        } catch (DatabaseException ex) {
          exceptionThrown(ex);
        }
      }
    }
  }

  /**
   * Starts disabled; updateActionStates enables it as soon as a table row is selected. The table's
   * double-click handler calls actionPerformed directly, bypassing that enabled state.
   */
  private class EditCustomerAction extends AbstractAction {
    private static final long serialVersionUID = 1L;

    public EditCustomerAction(String name, ImageIcon image, String shortDesc, Integer mnemonic) {
      super(name, image);
      setEnabled(false);
      this.putValue(SHORT_DESCRIPTION, shortDesc);
      this.putValue(MNEMONIC_KEY, mnemonic);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      // The guard is what protects the double-click path, which runs even with no row selected.
      if (customerTable.getSelectedRow() != -1) {
        try {
          // The dialog gets the same Address instance that the table row shows, not a separate
          // object.
          Address customer = tableModel.getElementAt(customerTable.getSelectedRow());
          CustomerSettings customerSettings = Application.getComponent(CustomerSettings.class);

          // The update is written only when the dialog was confirmed with changes and isSent() is
          // false; when isSent() is true the dialog can still be opened by double-click, but
          // nothing is stored.
          if (showCustomerDialog(customer) && !customerSettings.isSent()) {
            customerService.updateCustomer(customer);
          }
        } catch (DatabaseException db) {
          exceptionThrown(db);
        }
      }
    }
  }

  /**
   * Starts disabled and is enabled by updateActionStates once a row is selected. It asks for
   * confirmation, moves the selection to a neighbouring row and then removes the customer through
   * the service.
   */
  private class DeleteCustomerAction extends AbstractAction {
    private static final long serialVersionUID = 1L;

    public DeleteCustomerAction(String name, ImageIcon image, String shortDesc, Integer mnemonic) {
      super(name, image);
      setEnabled(false);
      this.putValue(SHORT_DESCRIPTION, shortDesc);
      this.putValue(MNEMONIC_KEY, mnemonic);
    }

    /**
     * Liefert im gemeinsamen Betrieb einen Zusatz fuer den
     * Bestaetigungstext.
     *
     * @return der Zusatz oder ein leerer String
     */
    private String confirmationSuffix() {
      // Empty unless both conditions below hold, so in every other mode the confirmation text ends
      // right after the question.
      String multiUserWarning = "";
      CustomerSettings customerSettings = Application.getComponent(CustomerSettings.class);

      // Both conditions are needed: the configuration must be AccessMode.GEMEINSAM and
      // isSingleUser() must be false.
      if (AccessMode.GEMEINSAM.equals(customerSettings.getConfig() ) && !customerSettings.isSingleUser()) {
        multiUserWarning = "\n\nBitte beachten Sie, dass dieser Kunde dann auch in anderen Anwendungen nicht "
            + "mehr zur Verf\u00fcgung steht.";
      }

      return multiUserWarning;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      try {
        Address customer = tableModel.getElementAt(customerTable.getSelectedRow());
        if (customer != null) {
          // The suffix is appended to the pattern before formatting, and {0} is replaced by the
          // customer's getCompany1() value inside the quotes.
          int result = Dialogs.confirm(null, MessageFormat.format(
              "M\u00f6chten sie den Kunden \"{0}\" unwiderruflich l\u00f6schen?" + confirmationSuffix(), customer
                  .getCompany1()), "L\u00f6schen best\u00e4tigen", JOptionPane.YES_NO_OPTION);

          if (result == JOptionPane.YES_OPTION) {
            // The selection is moved before the removal, so that a neighbour is still selected
            // once the deleted row leaves the list.
            int rowForDelete = customerTable.getSelectedRow();

            // Example with 5 rows: deleting row 2 selects row 3, and deleting row 4, the last one,
            // selects row 3 through the else branch. With a single row (row 0) neither branch
            // applies and the selection is left unchanged.
            if (rowForDelete < customerTable.getRowCount() - 1) {
              customerTable.getSelectionModel().clearSelection();
              customerTable.getSelectionModel().setSelectionInterval(rowForDelete + 1, rowForDelete + 1);
            } else if (rowForDelete != 0) {
              customerTable.getSelectionModel().clearSelection();
              customerTable.getSelectionModel().setSelectionInterval(rowForDelete - 1, rowForDelete - 1);
            }

            customerService.removeCustomer(customer);
          }
        }
      } catch (DatabaseException ex) {
        exceptionThrown(ex);
      }
    }
  }

  /**
   * Oeffnet die Kundenverwaltung.
   *
   * @return die <code>CustomerFrame</code> Instanz oder <code>null</code> wenn
   * eine Exception die Erstellung verhindert.
   */
  public static CustomerFrame open(boolean modal) {
    try {
      CustomerFrame form = getInstance();
      form.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      form.setModal(modal);
      form.setVisible(true);
      return form;
    } catch (DatabaseException e) {
      // Errors while building the dialog are reported through the application's handler rather
      // than this dialog's, because no dialog exists yet; the caller then receives null.
      ErrorAwareApplication.current().getHandler().exceptionThrown(e);
    }
    return null;
  }

  /**
   * Erzeugt eine Instanz von <code>CustomerFrame</code>. Da die Methode
   * <code>synchronized</code> ist, wird lediglich eine Instanz erzeugt.
   *
   * @return Instanz der Klasse <code>CustomerFrame</code>.
   * @throws DatabaseException wenn die Kundenverwaltung nicht geladen werden kann.
   */
  static synchronized CustomerFrame getInstance() throws DatabaseException {
    if (instance == null) {
      instance = new CustomerFrame();
    }
    return instance;
  }

  /**
   * Default-Konstruktor
   *
   * @throws DatabaseException wenn die Kundenverwaltung nicht geladen werden kann.
   */
  private CustomerFrame() throws DatabaseException {
    // The base dialog is given the application's handler.
    super(ErrorAwareApplication.current().getHandler());

    customerService = CustomerManager.getInstance();

    // createActions must run first, because initComponents binds menu items and buttons to these
    // action fields.
    createActions();
    initComponents();

    setStateKey("kundenverwaltung");
    // Needs both customerTable and the action fields, so it can only run after initComponents. It
    // is called with null because it does not use the event.
    updateActionStates(null);
    // Sets the initial count label text; it relies on searchField, countLabel and the lists from
    // initComponents.
    updateRecordCount();

    // Runs last because it names components that initComponents has just created.
    assignComponentNames();
  }

  private void createActions() {
    // New, edit and delete get the mnemonics N, B and L; the six navigation actions get none.
    newAction = new NewCustomerAction("Neu...", new ImageIcon(getClass().getClassLoader()
        .getResource("images/x16/new.gif")), "Erstellt einen neuen Kunden.", KeyEvent.VK_N);
    editAction = new EditCustomerAction("Bearbeiten...", IconUtil.editIcon(),
        "Bearbeitet einen vorhandenen Kunden.", KeyEvent.VK_B);
    deleteAction = new DeleteCustomerAction("L\u00f6schen", IconUtil.deleteIcon(),
        "L\u00f6scht einen vorhandenen Kunden.", KeyEvent.VK_L);
    firstAction = new FirstRowAction("Erster", IconUtil.firstPageIcon(), "Springt zum ersten Kunden.",
        null);
    previousPageAction = new PreviousPageAction("Vorherige Seite", IconUtil.previousPageIcon(),
        "Springt zur vorherigen Seite.", null);
    previousCustomerButtonAction = new PreviousRowAction("Vorheriger", IconUtil.previousIcon(),
        "Geht zum vorherigen Kunden.", null);
    nextAction = new NextRowAction("N\u00e4chster", IconUtil.nextIcon(), "Geht zum n\u00e4chsten Kunden.",
        null);
    nextPageAction = new NextPageAction("N\u00e4chste Seite", IconUtil.nextPageIcon(),
        "Springt zur n\u00e4chsten Seite.", null);
    lastAction = new LastRowAction("Letzter", IconUtil.lastPageIcon(), "Springt zum letzten Kunden.", null);
  }

  /**
   * Set in createActions like the other action fields and bound to previousCustomerButton.
   */
  private PreviousRowAction previousCustomerButtonAction;

  private void initComponents() throws DatabaseException {
    CustomerSettings customerSettings = Application.getComponent(CustomerSettings.class);
    // When isSent() is true, this flag hides import, the Bearbeiten menu and the new, edit and
    // delete buttons, while export and the view menu stay available.
    boolean editable = !customerSettings.isSent();

    setDefaultCloseOperation(DISPOSE_ON_CLOSE);

    menuBar = new JMenuBar();
    setJMenuBar(menuBar);
    customerMenu = new JMenu();
    menuBar.add(customerMenu);
    customerMenu.setText("Kunden");

    importMenuItem = new JMenuItem();
    customerMenu.add(importMenuItem);
    importMenuItem.setText("Import...");
    importMenuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        importCustomers();
      }
    });
    importMenuItem.setIcon(IconUtil.loadIcon("images/x16/import.gif"));
    importMenuItem.setVisible(editable);

    exportMenuItem = new JMenuItem();
    customerMenu.add(exportMenuItem);
    exportMenuItem.setText("Export...");
    exportMenuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        exportCustomers();
      }
    });
    exportMenuItem.setIcon(IconUtil.loadIcon("images/x16/export.gif"));

    closeMenuItem = new JMenuItem();
    customerMenu.add(closeMenuItem);
    closeMenuItem.setText("Schlie\u00dfen");
    closeMenuItem.setMnemonic('C');
    closeMenuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        saveAndClose();
      }
    });
    closeMenuItem.setIcon(IconUtil.loadIcon("images/x16/close.gif"));

    editMenu = new JMenu();
    menuBar.add(editMenu);
    editMenu.setText("Bearbeiten");
    editMenu.setVisible(editable);

    newMenuItem = new JMenuItem();
    editMenu.add(newMenuItem);
    // setAction copies the action's name, icon and enabled state; the following setText only sets
    // the visible label.
    newMenuItem.setAction(newAction);
    newMenuItem.setText("Neu...");

    editMenuItem = new JMenuItem();
    editMenu.add(editMenuItem);
    editMenuItem.setAction(editAction);
    editMenuItem.setText("Bearbeiten...");

    deleteMenuItem = new JMenuItem();
    editMenu.add(deleteMenuItem);
    deleteMenuItem.setAction(deleteAction);
    deleteMenuItem.setText("L\u00f6schen");

    viewMenu = new JMenu();
    menuBar.add(viewMenu);
    viewMenu.setText("Ansicht");

    refreshMenuItem = new JMenuItem();
    viewMenu.add(refreshMenuItem);
    refreshMenuItem.setText("Aktualisieren");
    refreshMenuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        loadCustomers();
      }
    });
    refreshMenuItem.setIcon(IconUtil.reloadIcon());

    viewSeparator = new JSeparator();
    viewMenu.add(viewSeparator);

    columnsMenuItem = new JMenuItem();
    viewMenu.add(columnsMenuItem);
    // Formats to "Spalten auswählen...".
    columnsMenuItem.setText(MessageFormat.format("{0} ausw\u00e4hlen...", "Spalten"));
    columnsMenuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        // The column chooser gets the live column model together with a fresh set of default
        // columns from createColumns.
        ColumnChooserPanel columnChooserPanel = new ColumnChooserPanel(CustomerFrame.this, tableModel,
            columnConfiguration, createColumns());
        columnChooserPanel.setModal(true);
        columnChooserPanel.setVisible(true);
      }
    });
    columnsMenuItem.setIcon(IconUtil.loadIcon("images/x16/spalten_auswaehlen.gif"));

    // The layout has ten columns and five rows; column 4 (search field) and row 2 (table) take all
    // extra space. The constraints below place the toolbar in row 1, columns 1–7, and the table in
    // row 2, columns 2–9. Row 4 holds the label (2), search field (4), clear button (5), count (7)
    // and button bar (9).
    FormLayout thisLayout = new FormLayout("max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu):grow, "
        + "max(p;0dlu), max(p;5dlu), max(p;100dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu)",
        "max(p;5dlu), max(p;5dlu):grow, max(p;5dlu), max(p;5dlu), max(p;5dlu)");
    getContentPane().setLayout(thisLayout);
    this.setTitle("Kundenverwaltung");
    this.setSize(615, 451);

    ButtonBar buttonBar = new ButtonBar();

    closeButton = buttonBar.addRightButton("Schlie\u00dfen", new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        saveAndClose();
      }
    });
    // Pressing Enter triggers the close button, and so saveAndClose, unless the focused component
    // consumes the key.
    getRootPane().setDefaultButton(closeButton);

    getContentPane().add(buttonBar.getPanel(), new CellConstraints("9, 4, 1, 1, default, default"));

    searchField = new JTextField();
    getContentPane().add(searchField, new CellConstraints("4, 4, 1, 1, default, default"));
    // Every insert or removal in the search field refilters at once. The listener uses
    // clearFilterButton and searchFilter, which are created further down; this works because the
    // document only changes after initComponents has finished.
    searchField.getDocument().addDocumentListener(new DocumentListener() {
      public void changedUpdate(DocumentEvent e) {
        applyFilter();
      }

      public void insertUpdate(DocumentEvent e) {
        applyFilter();
      }

      public void removeUpdate(DocumentEvent e) {
        applyFilter();
      }

      private void applyFilter() {
        String filterString = searchField.getText();
        // The clear button is shown only while there is search text, so it hides itself again when
        // the field is emptied.
        clearFilterButton.setVisible(!TextUtil.isEmpty(filterString));
        searchFilter.setSearchText(columnConfiguration, filterString);
      }
    });

    searchLabel = new JLabel();
    getContentPane().add(searchLabel, new CellConstraints("2, 4, 1, 1, default, default"));
    searchLabel.setText("Suchen");

    countLabel = new JLabel();
    getContentPane().add(countLabel, new CellConstraints("7, 4, 1, 1, default, default"));

    toolBar = new JToolBar();
    // A fixed toolbar avoids it being dragged out of the FormLayout cell it occupies.
    toolBar.setFloatable(false);
    getContentPane().add(toolBar, new CellConstraints("1, 1, 7, 1, default, default"));
    toolBar.setBorderPainted(false);

    firstCustomerButton = new JButton();
    toolBar.add(firstCustomerButton);
    firstCustomerButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    firstCustomerButton.setHorizontalTextPosition(SwingConstants.CENTER);
    firstCustomerButton.setAction(firstAction);
    // setAction copied the action's name as button text; clearing it leaves icon-only buttons,
    // with the name still available as the action's short description tooltip.
    firstCustomerButton.setText("");

    previousPageButton = new JButton();
    toolBar.add(previousPageButton);
    previousPageButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    previousPageButton.setHorizontalTextPosition(SwingConstants.CENTER);
    previousPageButton.setAction(previousPageAction);
    previousPageButton.setText("");

    previousCustomerButton = new JButton();
    toolBar.add(previousCustomerButton);
    previousCustomerButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    previousCustomerButton.setHorizontalTextPosition(SwingConstants.CENTER);
    previousCustomerButton.setAction(previousCustomerButtonAction);
    previousCustomerButton.setText("");

    nextCustomerButton = new JButton();
    toolBar.add(nextCustomerButton);
    nextCustomerButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    nextCustomerButton.setHorizontalTextPosition(SwingConstants.CENTER);
    nextCustomerButton.setAction(nextAction);
    nextCustomerButton.setText("");

    nextPageButton = new JButton();
    toolBar.add(nextPageButton);
    nextPageButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    nextPageButton.setHorizontalTextPosition(SwingConstants.CENTER);
    nextPageButton.setAction(nextPageAction);
    nextPageButton.setText("");

    lastCustomerButton = new JButton();
    toolBar.add(lastCustomerButton);
    lastCustomerButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    lastCustomerButton.setHorizontalTextPosition(SwingConstants.CENTER);
    lastCustomerButton.setAction(lastAction);
    lastCustomerButton.setText("");

    toolBarSeparator = new JToolBar.Separator();
    toolBar.add(toolBarSeparator);
    toolBarSeparator.setOrientation(SwingConstants.VERTICAL);
    toolBarSeparator.setPreferredSize(new Dimension(3, 12));
    toolBarSeparator.setPreferredSize(new Dimension(3, 12));

    newButton = new JButton();
    toolBar.add(newButton);
    newButton.setAction(newAction);
    newButton.setHorizontalTextPosition(SwingConstants.CENTER);
    newButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    newButton.setText("");
    // Hidden buttons keep their actions, so updateActionStates still switches these actions on and
    // off.
    newButton.setVisible(editable);

    editButton = new JButton();
    toolBar.add(editButton);
    editButton.setAction(editAction);
    editButton.setHorizontalTextPosition(SwingConstants.CENTER);
    editButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    editButton.setText("");
    editButton.setVisible(editable);

    deleteButton = new JButton();
    toolBar.add(deleteButton);
    deleteButton.setAction(deleteAction);
    deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
    deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    deleteButton.setText("");
    deleteButton.setVisible(editable);

    // Created before the lists because the FilterList below needs it as its matcher editor.
    searchFilter = new CustomerTextMatcherEditor();

    // On a database error loadCustomers returns an empty BasicEventList, so the chain below is
    // still built and the dialog opens empty.
    customerList = loadCustomers();
    /**
     * EVENTLIST Kunden chaining
     * Die Kunden werden zusaetzlich in andere EventList "gekettet".
     * Dadurch koennen spaeter Aktionen auf diese Listen einfach
     * und ohne Verkettung oder Umstuktierung der Objekte ablaufen.
     */
    customerList.getReadWriteLock().writeLock().lock();
    try {
      // The FilterList and SortedList are built while customerList's write lock is held, so no
      // change to the source list can interleave while they attach their listeners.
      filteredList = new FilterList<>(customerList, searchFilter);
      // AddressComparator sorts the view first; it is replaced further down by the header
      // comparator for "Firma 1" when one exists.
      sortedList = new SortedList<>(filteredList, new AddressComparator());
      /**
       * EVENTLIST TableModel
       * Mittels eines EventTableModel ist der Inhalt dieser Liste mit
       * dem Jtable verbunden. Dies erlaubt eine synchrone Darstellung
       * der Daten in der Liste ohne das manuelle Updaten der
       * TableModel-Instanz.
       */
      tableModel = new EventTableModel<>(sortedList, customerService.getTableFormat());
    } finally {
      // The unlock sits in finally so that an exception while building the chain cannot leave
      // customerList locked.
      customerList.getReadWriteLock().writeLock().unlock();
    }

    // Every list change, whether a load, filter, sort, add or delete, reaches this listener, so
    // action states and the count label stay current. customerTable is assigned only further down,
    // and events before then skip updateActionStates, which would dereference it.
    tableModel.addTableModelListener(new TableModelListener() {
      public void tableChanged(TableModelEvent e) {
        if (customerTable != null) {
          updateActionStates(null);
        }
        updateRecordCount();
      }
    });

    // Reads the stored column layout. When the node holds no columns, for example the first time
    // the dialog opens, the defaults from createColumns are used instead.
    columnConfiguration = new PreferencesColumnModel(settingsStore.getAppNode().node(
        TABLE_SETTINGS_NODE), tableModel);
    if (columnConfiguration.getColumnCount() == 0) {
      TableColumn[] columns = createColumns();
      columnConfiguration = new PreferencesColumnModel(columns, tableModel);
    }

    // With an explicit column model, JTable does not create columns from the table model, so only
    // the columns in columnConfiguration are shown.
    customerTable = new JTable(tableModel, columnConfiguration);

    // A JLabel-based renderer would render cell text starting with "<html>" as HTML; the
    // html.disable client property makes customer data show literally.
    TableCellRenderer stringRenderer = customerTable.getDefaultRenderer(String.class);
    if (stringRenderer instanceof JComponent) {
      ((JComponent) stringRenderer).putClientProperty("html.disable", Boolean.TRUE);
    }

    ((JLabel) customerTable.getTableHeader().getDefaultRenderer()).setPreferredSize(new Dimension(0, 24));

    // Clicking a header sets sortedList's comparator; SINGLE_COLUMN keeps sorting to one column at
    // a time.
    TableComparatorChooser<?> sorter = TableComparatorChooser.install(customerTable, sortedList,
        AbstractTableComparatorChooser.SINGLE_COLUMN);

    // The actions work on getSelectedRow, a single index, so only one row can be selected.
    customerTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Column widths come from the column model and are not squeezed to the viewport; wide tables
    // scroll horizontally.
    customerTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    // A zero preferred viewport size keeps the scroll pane from enlarging the dialog; its size
    // comes from the growing FormLayout row instead.
    customerTable.setPreferredScrollableViewportSize(new Dimension(0, 0));

    customerTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        updateActionStates(e);
      }
    });

    customerTable.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        // Any click count above one, so a double click, opens the edit dialog through editAction,
        // even while that action is disabled or its button is hidden.
        if (e.getClickCount() > 1) {
          editAction.actionPerformed(new ActionEvent(customerTable, ActionEvent.ACTION_PERFORMED, ""));
        }
      }
    });

    // Starts the view sorted by "Firma 1" using the first comparator the header chooser offers for
    // that column; if it offers none, AddressComparator stays in effect.
    List<?> customerFirmaComparators = sorter.getComparatorsForColumn(tableModel.findColumn("Firma 1"));
    if (customerFirmaComparators.size() > 0) {
      // Changing the comparator reorders sortedList and fires list events, so it is done under the
      // list's write lock.
      sortedList.getReadWriteLock().writeLock().lock();
      sortedList.setComparator((Comparator<Address>) customerFirmaComparators.get(0));
      sortedList.getReadWriteLock().writeLock().unlock();
    }

    tableScrollPane = new JScrollPane(customerTable);
    getContentPane().add(tableScrollPane, new CellConstraints("2, 2, 8, 1, fill, fill"));


    clearFilterButton = new JButton();
    // Setting the text to "" fires removeUpdate, which clears the filter and hides this button
    // again through applyFilter.
    getContentPane().add(clearFilterButton, new CellConstraints("5, 4, 1, 1, default, default"));
    clearFilterButton.setIcon(IconUtil.deleteIcon());
    clearFilterButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        searchField.setText("");
      }
    });
    // Starts hidden because the search field starts empty.
    clearFilterButton.setVisible(false);

    popupMenu = new JPopupMenu();
    popupColumnsMenuItem = new JMenuItem();
    popupMenu.add(popupColumnsMenuItem);
    popupColumnsMenuItem.setText(MessageFormat.format("{0} ausw\u00e4hlen...", "Spalten"));
    popupColumnsMenuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        ColumnChooserPanel columnChooserPanel = new ColumnChooserPanel(CustomerFrame.this, tableModel,
            columnConfiguration, createColumns());
        columnChooserPanel.setModal(true);
        columnChooserPanel.setVisible(true);
      }
    });
  }

  /**
   * Aktualisiert die Beschriftung des Labels, welche die
   * enthaltenen Kunden angibt. Ausgeschlossen sind Kunden,
   * die durch einen Filter ausgeblendet werden.
   */
  private void updateRecordCount() {
    // Counts come from customerList and filteredList. Example: 120 customers with no search text
    // gives "120 Kunden", and search text matching 7 of them gives "7 von 120 Kunden (gefiltert)".
    if (searchField != null) {
      if (TextUtil.isEmpty(searchField.getText())) {
        countLabel.setText(String.format("%d Kunden", customerList.size()));
      } else {
        countLabel.setText(String.format("%d von %d Kunden (gefiltert)", filteredList.size(),
            customerList.size()));
      }
    }
  }

  /**
   * Erzeugt die in der Tabelle enthaltenen Spalten.
   *
   * @return die Spalten der Tabelle
  */
  private TableColumn[] createColumns() {
    // There are eight fixed slots in a fixed order, each with its own default width. A slot stays
    // null when tableModel has no column of that name; otherwise it points to the model index
    // findColumn returns. Example: if "Anrede" is model column 5, slot 5 becomes TableColumn(5,
    // 40).
    final TableColumn[] columns = new TableColumn[8];
    int idx = tableModel.findColumn("Kundennummer");
    if (idx >= 0) {
      columns[0] = new TableColumn(idx, 50);
      columns[0].setHeaderValue("Kundennummer");
    }
    idx = tableModel.findColumn("Firma 1");
    if (idx >= 0) {
      columns[1] = new TableColumn(idx, 200);
      columns[1].setHeaderValue("Firma 1");
    }
    idx = tableModel.findColumn("Stra\u00dfe");
    if (idx >= 0) {
      columns[2] = new TableColumn(idx, 100);
      columns[2].setHeaderValue("Stra\u00dfe");
    }
    idx = tableModel.findColumn("PLZ (Stra\u00dfe)");
    if (idx >= 0) {
      columns[3] = new TableColumn(idx, 50);
      columns[3].setHeaderValue("PLZ (Stra\u00dfe)");
    }
    idx = tableModel.findColumn("Ort (Stra\u00dfe)");
    if (idx >= 0) {
      columns[4] = new TableColumn(idx, 75);
      columns[4].setHeaderValue("Ort (Stra\u00dfe)");
    }
    idx = tableModel.findColumn("Anrede");
    if (idx >= 0) {
      columns[5] = new TableColumn(idx, 40);
      columns[5].setHeaderValue("Anrede");
    }
    idx = tableModel.findColumn("Vorname");
    if (idx >= 0) {
      columns[6] = new TableColumn(idx, 100);
      columns[6].setHeaderValue("Vorname");
    }
    idx = tableModel.findColumn("Nachname");
    if (idx >= 0) {
      columns[7] = new TableColumn(idx, 100);
      columns[7].setHeaderValue("Nachname");
    }
    return columns;
  }

  /**
   * Erzeugt den Dialog zum Bearbeiten eines eines Kunden.
   *
   * @param customer die zu bearbeitende Kunden-Instanz
   */
  private boolean showCustomerDialog(Address customer) {
    // Returns true only when the dialog was confirmed and reports a modification. A cancel, or a
    // confirm without changes, gives false, so callers skip writing to the database. setVisible
    // blocks here because the dialog is modal.
    CustomerDialog customerDialog;
    customerDialog = new CustomerDialog(this, customer);
    customerDialog.setModal(true);
    customerDialog.setVisible(true);

    boolean isCancel = customerDialog.isConfirmed();
    if (isCancel) {
      isCancel = customerDialog.isModified();
    }

    return isCancel;
  }

  /**
   * Aktiviert die Aktionen passend zur Auswahl in der Tabelle.
   */
  private void updateActionStates(ListSelectionEvent event) {
    // Example with 5 rows: no selection enables only first and last; row 0 disables first,
    // previous page and previous; row 4 disables next, next page and last. A middle row enables
    // all six. With one row selected, every navigation action is off. Edit and delete follow
    // solely from whether a row is selected.
    if (customerTable.getRowCount() == 0) {
      firstAction.setEnabled(false);
      previousPageAction.setEnabled(false);
      previousCustomerButtonAction.setEnabled(false);
      nextAction.setEnabled(false);
      nextPageAction.setEnabled(false);
      lastAction.setEnabled(false);

      editAction.setEnabled(false);
      deleteAction.setEnabled(false);
    } else {
      final int customerIndex = customerTable.getSelectedRow();

      if (customerIndex == -1) {
        firstAction.setEnabled(true);
        previousCustomerButtonAction.setEnabled(false);
        previousPageAction.setEnabled(false);

        nextAction.setEnabled(false);
        nextPageAction.setEnabled(false);
        lastAction.setEnabled(true);

        editAction.setEnabled(false);
        deleteAction.setEnabled(false);
      } else {
        if (customerIndex == 0) {
          firstAction.setEnabled(false);
          previousPageAction.setEnabled(false);
          previousCustomerButtonAction.setEnabled(false);

          if (customerTable.getRowCount() > 1) {
            nextAction.setEnabled(true);
            nextPageAction.setEnabled(true);
            lastAction.setEnabled(true);
          } else {
            nextAction.setEnabled(false);
            nextPageAction.setEnabled(false);
            lastAction.setEnabled(false);
          }
        } else if (customerIndex == customerTable.getRowCount() - 1) {
          nextAction.setEnabled(false);
          nextPageAction.setEnabled(false);
          lastAction.setEnabled(false);

          if (customerTable.getRowCount() > 1) {
            firstAction.setEnabled(true);
            previousPageAction.setEnabled(true);
            previousCustomerButtonAction.setEnabled(true);
          } else {
            firstAction.setEnabled(false);
            previousPageAction.setEnabled(false);
            previousCustomerButtonAction.setEnabled(false);
          }
        } else {
          nextAction.setEnabled(true);
          nextPageAction.setEnabled(true);
          lastAction.setEnabled(true);

          firstAction.setEnabled(true);
          previousPageAction.setEnabled(true);
          previousCustomerButtonAction.setEnabled(true);
        }

        editAction.setEnabled(true);
        deleteAction.setEnabled(true);
      }
    }
  }

  /**
   * Behandelt Anforderungen zum Starten des Importieren
   * des Assistenten.
   */
  private void importCustomers() {
    // Builds a CSV import into the customer database. Only when execute() returns true is the
    // modal MappingDialog shown and the customers reloaded afterwards.
    CsvImportSource source = new CsvImportSource(ErrorAwareApplication.current().getHandler());

    DataTransfer transfer = new CustomerFieldMapper(source, customerService.getDatabase());
    try {
      if (transfer.execute()) {
        MappingDialog dialog = new MappingDialog(ErrorAwareApplication.current().getHandler(), transfer,
            false);
        dialog.setModal(true);
        dialog.setVisible(true);

        loadCustomers();
      }
    } catch (TransferException e) {
      exceptionThrown(e);
    }
  }

  /**
   * Liefert das Defaultverzeichnis fuer den Kundenexport.
   *
   * @return das Verzeichnis fuer den Export
   */
  private File defaultExportDirectory() {
    File defaultDir = null;

    // The value of CustomerSettings.getSeparator() is used as the export directory. When it is
    // null, the platform's default directory from JFileChooser's file system view is used.
    String exportDir = Application.getComponent(CustomerSettings.class).getSeparator();
    if (exportDir != null) {
      defaultDir = new File(exportDir);
    } else {

      JFileChooser fileChooser = new JFileChooser();
      defaultDir = fileChooser.getFileSystemView().getDefaultDirectory();
    }

    return defaultDir;
  }

  private void exportCustomers() {
    CustomerSettings customerSettings = Application.getComponent(CustomerSettings.class);

    // Proposes "Export.csv" inside the directory from defaultExportDirectory.
    File defaultFile = new File(defaultExportDirectory(), "Export.csv");

    CsvExportTarget target = new CsvExportTarget(ErrorAwareApplication.current().getHandler(), defaultFile);
    DataTransfer transfer = new ConvertingTable(customerService.getDatabase(), target);

    try {
      // The data is written and success is reported only when execute() returns true.
      if (transfer.execute()) {
        transfer.transfer(null);
        Dialogs.showMessage(this, "Export erfolgreich durchgef\u00fchrt.", "Export", JOptionPane.INFORMATION_MESSAGE);
      }

      // Stores the parent directory of the target's file through setSeparator, so the next export
      // starts in the directory used this time.
      customerSettings.setSeparator(target.getFile().getParent());
    } catch (TransferException e) {
      exceptionThrown(e);
    }
  }

  /**
   * Scrollt so, dass die angegebene Zeile im Blickfeld liegt.
   */
  private void scrollToRow(int row) {
    // The cell rectangle is widened to the visible x, width and height, so scrolling is purely
    // vertical and the viewport lines up with the row. Example: with a 300-pixel viewport and the
    // row at y=640, the rectangle is y=640, height 300, and the view scrolls so the row is at the
    // top, as far as the table height allows.
    Rectangle visible = tableScrollPane.getViewport().getViewRect();
    Rectangle cellRect = customerTable.getCellRect(row, -1, true);
    cellRect.setBounds(visible.x, cellRect.y, visible.width, visible.height);
    customerTable.scrollRectToVisible(cellRect);
  }

  /**
   * Speichert die Spalteneinstellungen und schliesst das Fenster.
   * Nach dem Ausfuehren dieser Methode darf die Instanz nicht
   * weiter verwendet werden.
   */
  private void saveAndClose() {
    // Registry
    Preferences preferenceNode = settingsStore.getAppNode().node(TABLE_SETTINGS_NODE);
    // Writes to the same node that initComponents reads, so the column layout is restored on the
    // next open. Closing through the window's close box runs dispose directly and skips this save.
    columnConfiguration.saveColumns(preferenceNode);

    // Close
    setVisible(false);
    // dispose also clears the singleton, so a later open creates a new dialog.
    dispose();
  }

  /**
   * @see java.awt.Window#dispose()
   */
  @Override
  public void dispose() {
    if (customerTable != null) {
      // The JTable is detached from tableModel before that model is disposed.
      customerTable.setModel(new DefaultTableModel());
    }

    if (tableModel != null) {
      // Each field is set to null after disposal, so a second dispose call skips the parts already
      // released.
      tableModel.dispose();
      tableModel = null;
    }

    if (filteredList != null) {
      filteredList.dispose();
      filteredList = null;
    }

    if (sortedList != null) {
      sortedList.dispose();
      sortedList = null;
    }
    super.dispose();
    // Clears the singleton last, so getInstance builds a new frame on the next open.
    setInstance(null);
  }

  /**
   * Setzt die statische Instanz dieses Formulars.
   * Diese statische Instanz ist eine eindeutige Resource fuer die Komponenten,
   * welche dieses Singleton-Formular benutzen.
   *
   * @param customerMainForm Eine <code>CustomerFrame</code>-Instanz.
   */
  private static synchronized void setInstance(CustomerFrame customerMainForm) {
    // Synchronized on the class like getInstance, so a reset and a lazy creation cannot
    // interleave.
    instance = customerMainForm;
  }

  /**
   * Laedt die Kundenliste; bei einem Fehler wird eine leere Liste geliefert.
   */
  private EventList<Address> loadCustomers() {
    try {
      // Shows a progress text before the service loads the list.
      BusyIndicator.updateMessage("Lade Kunden...", "Aktualisiere Kundenliste");

      return customerService.getCustomerList(true);
    } catch (DatabaseException e) {
      // The error is reported and an empty list is returned instead of null, so callers can keep
      // building the list chain.
      exceptionThrown(e);
      return new BasicEventList<>();
    }
  }

  /**
   * Vergibt die Namen der Komponenten dieses Fensters.
   */
  @Override
  public void assignComponentNames(String... context) {
    // The camel-cased window title is the shared prefix for every component name below; the menu
    // items themselves get no name.
    String name = TextUtil.toCamelCase(getTitle());
    ComponentUtils.setComponentName(customerTable, "Tabelle", name);
    ComponentUtils.setComponentName(previousPageButton, "VorherigeSeite", name);
    ComponentUtils.setComponentName(closeButton, "Schlie\u00dfen", name);
    ComponentUtils.setComponentName(searchField, "Suche", name);
    ComponentUtils.setComponentName(clearFilterButton, "EntferneFilter", name);
    ComponentUtils.setComponentName(nextPageButton, "NaechsteSeite", name);
    ComponentUtils.setComponentName(firstCustomerButton, "ErsterKunde", name);
    ComponentUtils.setComponentName(previousCustomerButton, "VorherigerKunde", name);
    ComponentUtils.setComponentName(nextCustomerButton, "NaechsterKunde", name);
    ComponentUtils.setComponentName(lastCustomerButton, "LetzterKunde", name);
    ComponentUtils.setComponentName(newButton, "NeuerKunde", name);
    ComponentUtils.setComponentName(editButton, "KundeBearbeiten", name);
    ComponentUtils.setComponentName(deleteButton, "KundeLoeschen", name);
    ComponentUtils.setComponentName(customerMenu, "MenuKunden", name);
    ComponentUtils.setComponentName(editMenu, "MenuBearbeiten", name);
    ComponentUtils.setComponentName(viewMenu, "MenuAnsicht", name);
  }
}
