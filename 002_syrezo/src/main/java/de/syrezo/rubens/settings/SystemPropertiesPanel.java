/*
 * Settings tab that lists the JVM system properties in a read-only two-column table of name and
 * value. The model takes a sorted snapshot of property names when it is built, while values are
 * read from System on every cell request. The table sits in a scroll pane in the growing center
 * cell of a three-by-three form.
 */
package de.syrezo.rubens.settings;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SystemPropertiesPanel extends SettingsTab {

  private static final long serialVersionUID = 1L;

  private static final Logger LOGGER = LoggerFactory.getLogger(SystemPropertiesPanel.class);

  private JScrollPane scrollPane;
  private JTable table;

  private static class PropertyTableModel extends AbstractTableModel implements TableModel {

    private static final long serialVersionUID = 1L;

    /**
     * Names are captured once at construction, so properties added later are not shown, and a
     * property removed later shows a null value.
     */
    private final List<String> propertyNames = new ArrayList<String>();

    private PropertyTableModel() {
      Properties props = System.getProperties();
      for (Enumeration<?> propertyNameObjects = props.propertyNames();
          propertyNameObjects.hasMoreElements();) {
        Object propertyName = propertyNameObjects.nextElement();
        if (propertyName instanceof String) {
          propertyNames.add((String) propertyName);
        }
      }
      // Sorting gives a fixed alphabetical row order, so a row index maps to the same name on
      // every call.
      Collections.sort(propertyNames);
    }

    @Override
    public int getColumnCount() {
      return 2;
    }

    @Override
    public int getRowCount() {
      return propertyNames.size();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
      if (columnIndex == 0) {
        return propertyNames.get(rowIndex);
      } else if (columnIndex == 1) {
        return System.getProperty(propertyNames.get(rowIndex));
      } else {
        return null;
      }
    }

    @Override
    public String getColumnName(int columnIndex) {
      if (columnIndex == 0) {
        return "Eigenschaft";
      } else if (columnIndex == 1) {
        return "Wert";
      } else {
        return null;
      }
    }

  }

  public SystemPropertiesPanel() {
    buildUi();
  }

  private void buildUi() {
    try {
      // The outer rows and columns act as margins of at least 10 or 5 dialog units; only the
      // middle row and column grow.
      setLayout(new FormLayout("max(p;10dlu), max(p;5dlu):grow, max(p;10dlu)",
          "max(p;5dlu), max(p;5dlu):grow, max(p;5dlu)"));
      setTitle("System Eigenschaften");
      scrollPane = new JScrollPane();
      add(scrollPane, new CellConstraints("2, 2, 1, 1, default, default"));
      TableModel tableModel = new PropertyTableModel();
      table = new JTable();
      scrollPane.setViewportView(table);
      table.setModel(tableModel);
      table.setPreferredScrollableViewportSize(new Dimension(400, 400));
      table.getTableHeader().setReorderingAllowed(false);
      table.getTableHeader().setResizingAllowed(true);
      // With AUTO_RESIZE_OFF the columns keep their 150- and 450-pixel minimums, 600 in total and
      // wider than the 400-pixel viewport, so the table scrolls horizontally.
      table.getColumnModel().getColumn(0).setMinWidth(150);
      table.getColumnModel().getColumn(1).setMinWidth(450);
      table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    } catch (Exception e) {
      // Failures while building are logged and swallowed, so the panel may appear only partly
      // built.
      LOGGER.error(e.getMessage(), e);
    }
  }

}
