package de.syrezo.rubens.swing;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.syrezo.common.strings.StringUtils;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.table.TableColumnExt;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel zur Auswahl der sichtbaren Spalten
 * <p>
 * Dieses Panel bietet die M&ouml;glichkeit, die Eigenschaften des {@link TableColumnModel}
 * eines {@link JTable} zu &auml;ndern.
 * (Es ermoeglicht das Auwaehlen der sichtbaren Spalten und die Aenderung der Spaltenreihenfolge)
 */
public class ColumnChooserPanel extends OkCancelDialog implements MessageHandler {
    private static final long serialVersionUID = 1L;

    /**
     * Logger
     */
    private static final Logger logger = LoggerFactory.getLogger(ColumnChooserPanel.class);

    /**
     * Width given to columns the view model held no TableColumn for, when they are newly shown.
     */
    private static final int DEFAULT_COLUMN_WIDTH = 75;

    private JLabel instructionLabel;
    private JButton moveDownButton;
    private CheckBoxList columnList;
    private JButton resetButton;
    private JScrollPane listScrollPane;
    private JButton moveUpButton;
    private TableModel tableModel;
    private TableColumnModel viewColumnModel;
    /**
     * Working copy that shares the TableColumn instances of the view model; the view model itself
     * is only rebuilt in validateInput.
     */
    private TableColumnModel chooserColumnModel;
    private TableColumn[] defaultColumns;
    private EditableListModel<JCheckBox> checkBoxes;

    /**
     * Konstruktor
     * @param owner Owner Window
     * @param tableModel The table model
     * @param columnModel the column model
     * @param defaultColumns the default columns to select (only relevant if you want to have a "reset" button)
     * @throws IllegalArgumentException
     */
    public ColumnChooserPanel(JFrame owner,
            TableModel tableModel, TableColumnModel columnModel, TableColumn[] defaultColumns) throws IllegalArgumentException {
        super(owner);
        initialize(tableModel, columnModel, defaultColumns);
    }

    /**
     * Konstruktor
     * @param owner Owner Window
     * @param tableModel The table model
     * @param columnModel the column model
     * @param defaultColumns the default columns to select (only relevant if you want to have a "reset" button)
     * @throws IllegalArgumentException
     */
    public ColumnChooserPanel(JDialog owner,
            TableModel tableModel, TableColumnModel columnModel, TableColumn[] defaultColumns) throws IllegalArgumentException {
        super(owner);
        initialize(tableModel, columnModel, defaultColumns);
    }

    /**
     * Initialisiert das Panel
     * @param tModel the table model
     * @param columnModel the column model
     * @param defaultColumns the default columns to select (only relevant if you want to have a "reset" button)
     * @throws IllegalArgumentException
     */
    private void initialize(TableModel tModel, TableColumnModel columnModel, TableColumn[] defaultColumns) throws IllegalArgumentException {
        // Both models are required. defaultColumns may be null, which hides the reset button.
        if (tModel == null || columnModel == null) {
            throw new IllegalArgumentException();
        }

        tableModel = tModel;
        chooserColumnModel = new DefaultTableColumnModel();
        viewColumnModel = columnModel;
        this.defaultColumns = defaultColumns;
        // Copies references, not columns, so the chooser and the view hold the same TableColumn
        // objects.
        copyColumns(viewColumnModel, chooserColumnModel);
        // Must run before buildComponents, which hands checkBoxes to the list.
        initGlassPane();
        buildComponents();
        // Runs last because the component names are derived from the title set in buildComponents,
        // and the buttons and list must already exist.
        nameComponents();
    }

    /**
     * Kopiert die Spalten des einen Models in das andere.
     * Vorher wird das bestehende komplett geleert.
     *
     * @param fromModel das Model, dessen Spalten kopiert werden sollen
     * @param toModel das Model in das die Spalten kopiert werden sollen
     */
    private void copyColumns(TableColumnModel fromModel, TableColumnModel toModel) {
        clearColumns(toModel);
        for (int i = 0; i < fromModel.getColumnCount(); i++) {
            toModel.addColumn(fromModel.getColumn(i));
        }
    }

    /**
     * Leert die uebergebenen Spaltenmodell
     *
     * @param model das Model, das geleert werden soll
     */
    private void clearColumns(TableColumnModel model) {
        TableColumn col;
        // Walks from the last index down, so removing a column does not shift the ones still to
        // visit.
        for (int i = model.getColumnCount() - 1; i >= 0; i--) {
            col = model.getColumn(i);
            model.removeColumn(col);
        }
    }

    /**
     * Initialisiert die CheckBoxes fuer die Spaltenliste
     */
    private void initGlassPane() {
        // Box order is the visible columns in view order (checked), then the remaining model
        // columns in model order (unchecked). For example, model A,B,C,D with view C,A gives C, A
        // checked and B, D unchecked.
        JCheckBox[] boxes = new JCheckBox[tableModel.getColumnCount()];
        List<String> columns = new ArrayList<String>(tableModel.getColumnCount());
        for (int i = 0; i < boxes.length; i++) {
            columns.add(tableModel.getColumnName(i));
        }
        //Erst die Boxen mit den aktuell sichtbaren Spalten erzeugen
        for (int i = 0; i < chooserColumnModel.getColumnCount(); i++) {
            String cName = tableModel.getColumnName(chooserColumnModel.getColumn(i).getModelIndex());
            boxes[i] = new JCheckBox(cName);
            boxes[i].setSelected(true);
            // Removes the first name that matches, so the hidden pass below takes whatever names
            // are left.
            columns.remove(cName);
        }
        //Dann die Boxen mit den versteckten Spalten
        for (int i = chooserColumnModel.getColumnCount(); i < boxes.length; i++) {
            String cName = columns.get(0);
            boxes[i] = new JCheckBox(cName);
            boxes[i].setSelected(false);
            columns.remove(0);
        }

        // Replaces the whole list model, so a list already showing the old one must be given the
        // new one again, as reset does.
        checkBoxes = new EditableListModel<JCheckBox>(boxes);
    }

    /** Erzeugt die Layout-Komponenten */
    private void buildComponents() {
        try {
            this.setSize(371, 334);
            FormLayout thisLayout = new FormLayout("max(p;5dlu), max(p;5dlu):grow, max(p;5dlu), max(p;5dlu), max(p;5dlu)",
                "max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu):grow, max(p;5dlu)");
            super.getContentPanel().setLayout(thisLayout);
            {
                //Button zum runterschieben in der Liste
                moveDownButton = new JButton();
                super.getContentPanel().add(moveDownButton, new CellConstraints("4, 6, 1, 1, default, default"));
                moveDownButton.setText("Nach unten");
                moveDownButton.addActionListener(new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        int selction = columnList.getSelectedIndex();
                        // Acts only when a row is selected and it is not the last one. The
                        // selection then follows the moved row.
                        if (selction > -1 && selction < checkBoxes.size() - 1) {
                            checkBoxes.moveElement(selction, selction + 1);
                            columnList.getSelectionModel().clearSelection();
                            columnList.getSelectionModel().addSelectionInterval(selction + 1, selction + 1);
                        }
                    }
                });
            }
            {
                //Button zum hochschieben in der Liste
                moveUpButton = new JButton();
                super.getContentPanel().add(moveUpButton, new CellConstraints("4, 4, 1, 1, default, default"));
                moveUpButton.setText("Nach oben");
                moveUpButton.addActionListener(new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        int selction = columnList.getSelectedIndex();
                        // Row 0 cannot move up, and -1 (nothing selected) also fails this test.
                        if (selction > 0) {
                            checkBoxes.moveElement(selction, selction - 1);
                            columnList.getSelectionModel().clearSelection();
                            columnList.getSelectionModel().addSelectionInterval(selction - 1, selction - 1);
                        }
                    }
                });
            }
            {
                instructionLabel = new JLabel();
                super.getContentPanel().add(instructionLabel, new CellConstraints("2, 2, 3, 1, default, default"));
                instructionLabel.setText(MessageFormat.format("<html>Markieren Sie die Spalten, die in der Ansicht angezeigt werden sollen. " +
                    "Verwenden Sie "
                        + "\"{0}\" und \"{1}\" um die Reihenfolge der Spalten zu ändern.</html>",
                    "Nach oben", "Nach unten"));
                instructionLabel.setHorizontalTextPosition(SwingConstants.LEFT);
                instructionLabel.setVerticalTextPosition(SwingConstants.TOP);
            }

            columnList = new CheckBoxList();
            columnList.setModel(checkBoxes);
            // immer eine Auswahl
            columnList.getSelectionModel().setSelectionInterval(0, 0);
            // When a change leaves nothing selected, the changed range is selected again, so the
            // move buttons always have a row to act on.
            columnList.addListSelectionListener(new ListSelectionListener() {

                @Override
                public void valueChanged(ListSelectionEvent e) {
                    if (columnList.getSelectedIndex() == -1) {
                        columnList.getSelectionModel().addSelectionInterval(e.getFirstIndex(), e.getLastIndex());
                    }
                }
            });
            listScrollPane = new JScrollPane(columnList);
            // The 10x10 preferred size keeps the list from demanding space. Its real size comes
            // from the fill constraint and the growing row.
            listScrollPane.getViewport().setPreferredSize(new java.awt.Dimension(10, 10));
            {
                super.getContentPanel().add(listScrollPane, new CellConstraints("2, 4, 1, 6, default, fill"));
                listScrollPane.setAutoscrolls(true);
                listScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
                listScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            }
            {
                //Button zum Zuruecksetzen auf die Standardspalten
                resetButton = new JButton();
                resetButton.setText("Zurücksetzen");
                super.getContentPanel().add(resetButton, new CellConstraints("4, 8, 1, 1, default, default"));
                resetButton.addActionListener(new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Reset rebuilds the chooser from defaultColumns, skipping null entries,
                        // and then rebuilds the boxes. The view model changes only in validateInput.
                        clearColumns(chooserColumnModel);
                        for (TableColumn col : defaultColumns) {
                            if (col != null) {
                                chooserColumnModel.addColumn(col);
                            }
                        }
                        initGlassPane();
                        columnList.setModel(checkBoxes);
                    }
                });
                // The listener iterates defaultColumns, so the button is only shown when that
                // array exists.
                resetButton.setVisible(defaultColumns != null);
            }
            setTitle(MessageFormat.format("{0} auswählen", "Spalten"));
            getContentPane().doLayout();
        } catch (Exception e) {
            // Any failure while building is logged and swallowed, and the dialog keeps whatever
            // was built up to that point.
            logger.error(e.getMessage(), e);
        }
    }


    @Override
    protected boolean validateInput() {
        // Rebuilds the view model: removes all its columns, then adds the checked boxes in list
        // order. Existing TableColumn objects are reused by column name, which keeps their width
        // and settings. Always returns true.
        TableColumn column;
        Map<String, TableColumn> columnMap = new HashMap<String, TableColumn>();

        for (int i = viewColumnModel.getColumnCount() - 1; i >= 0; i--) {
            column = viewColumnModel.getColumn(i);
            // Keyed by model column name, so two columns with the same name collapse into one
            // entry.
            columnMap.put(tableModel.getColumnName(column.getModelIndex()), column);
            viewColumnModel.removeColumn(column);
        }
        for (int i = 0; i < checkBoxes.size(); i++) {
            JCheckBox cb = checkBoxes.get(i);
            if (cb.isSelected()) {
                String name = cb.getText();
                if (columnMap.containsKey(name)) {
                    column = columnMap.get(name);
                    viewColumnModel.addColumn(column);
                } else {
                    // A column the view did not have is looked up by name in the model; a name the
                    // model no longer has is skipped.
                    int index = findModelColumn(name);
                    if (index > -1) {
                        column = new TableColumnExt(index, DEFAULT_COLUMN_WIDTH);
                        column.setHeaderValue(name);
                        viewColumnModel.addColumn(column);
                    }
                }
            }
        }
        return true;
    }

    /**
     * Returns the index of the first model column with exactly this name, or -1.
     */
    private int findModelColumn(String colName) {
        for (int i = 0; i < tableModel.getColumnCount(); i++) {
            if(tableModel.getColumnName(i).equals(colName)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Setzt die Namen der einzelnen Komponenten anhand des Fenstertitels
     * @param parte wird nicht verwendet
     */
    @Override
    public void nameComponents(String... parte) {
        // Component names come from the camel-cased title, so changing the title changes them. The
        // parte arguments are ignored.
        String dialogName = StringUtils.toCamelCase(getTitle());
        super.nameComponents(dialogName);

        ComponentUtils.setComponentName(moveUpButton, "NachOben", dialogName);
        ComponentUtils.setComponentName(moveDownButton, "NachUnten", dialogName);
        ComponentUtils.setComponentName(resetButton, "Zuruecksetzen", dialogName);
        ComponentUtils.setComponentName(columnList, "Liste", dialogName);
    }
}
