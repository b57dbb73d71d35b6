/*
 * Describes an eight-column table of Node rows for Glazed Lists, choosing column names, values,
 * classes and comparators by column index. A Leaf row fills every column from the ProjectDetails
 * returned by its getState(). Any other node shows only itself in column 0 and null elsewhere.
 * Only column 0 can be edited, and only after setEditingAllowed(true); an edit there becomes a
 * rename through ProjectManager. A NodeException from that rename is passed to the optional
 * ExceptionListener. The WritableTableFormat methods at the end delegate to the
 * AdvancedTableFormat ones above them.
 */
package de.syrezo.rubens.nodes;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.gui.AdvancedTableFormat;
import ca.odell.glazedlists.gui.WritableTableFormat;

import de.syrezo.rubens.core.StringComparator;

import java.beans.ExceptionListener;
import java.util.Comparator;
import java.util.Date;

public class ProjectTableFormat
  implements AdvancedTableFormat<Node>, WritableTableFormat<Node>
{

  public static final String COLUMN_NAME = "Name";

  public static final String COLUMN_DESCRIPTION = "Bezeichnung";

  public static final String COLUMN_CUSTOMER = "Kunde";

  public static final String COLUMN_STATUS = "Status";

  public static final String COLUMN_MODIFIED = "Letzte \u00c4nderung";

  public static final String COLUMN_CREATED = "Angelegt am";

  public static final String COLUMN_FOLDER = "Ordner";

  public static final String COLUMN_EXTRA_INFO = "Zusatzinfos";

  /**
   * The position in this array is the column index that getCellValue, getColumnClass and
   * getColumnComparator switch on, so a reorder has to be made in all four places together.
   */
  public static final String[] COLUMN_NAMES = {
    COLUMN_NAME,
    COLUMN_DESCRIPTION,
    COLUMN_CUSTOMER,
    COLUMN_STATUS,
    COLUMN_MODIFIED,
    COLUMN_CREATED,
    COLUMN_FOLDER,
    COLUMN_EXTRA_INFO};

  private ExceptionListener exceptionListener;

  /**
   * Overwritten on each Leaf cell read, so it holds the details of whichever row was read last.
   */
  private ProjectDetails currentInfo;

  /**
   * Starts false, so no cell is editable until setEditingAllowed(true) is called.
   */
  private boolean editable;

  public boolean isEditingAllowed() {
    return editable;
  }

  public void setEditingAllowed(boolean editable) {
    this.editable = editable;
  }

  public String getColumnName(int column) {
    // An out-of-range index such as -1 or 8 yields null instead of an exception.
    if (column >= 0 && column < COLUMN_NAMES.length) {
      return COLUMN_NAMES[column];
    }
    return null;
  }

  public int getColumnCount() {
    return COLUMN_NAMES.length;
  }

  public Object getCellValue(Node aNode, int column) {
    if (aNode instanceof Leaf) {
      // The details are fetched once per cell, so drawing one full row calls getState() eight
      // times.
      ProjectDetails info = loadInfo((Leaf) aNode);
      switch (column) {
        case 0:
          return aNode;
        case 1:
          return info.getDesignation();
        case 2:
          return info.getCustomerName();
        case 3:
          return info.getLockStatusText();
        case 4:
          return info.getLastModifiedAt();
        case 5:
          return info.getCreatedAt();
        case 6:
          // Shows the parent's display path; for a project in folder B below the root this is
          // "Projekte" + separator + "B".
          return aNode.getParent().getPath();
        case 7:
          return info.getAdditionalInfos();
        default:
          return null;
      }
    } else {
      // Folders and other non-leaf nodes fill only the name column.
      if (column == 0) {
        return aNode;
      }
    }
    return null;
  }

  protected ProjectDetails loadInfo(Leaf aProject) {
    // Records the details in currentInfo as a side effect before returning them.
    currentInfo = aProject.getState();
    return currentInfo;
  }

  public boolean isCellEditableAt(Node node, int column) {
    return column == 0 && editable;
  }

  /**
   * Returns the node when column 0 was handled, whether renamed or unchanged; returns null for
   * other columns or when the rename threw.
   */
  public Node applyEdit(Node node, Object newValue,
    int column) {
    try {
      if (node instanceof Leaf) {
        if (column == 0) {
          // A Leaf is compared by toString(), other nodes by getName(). An unchanged name issues
          // no rename.
          if (!node.toString().equals(newValue)) {
            ProjectManager.getInstance().renameProject((Leaf) node,
              (String) newValue);
          }
          return node;
        }
        return null;
      } else {
        if (column != 0) {
          return null;
        }
        if (!node.getName().equals(newValue)) {
          ProjectManager.getInstance().renameNode(node, (String) newValue);
        }
        return node;
      }
    } catch (NodeException e) {
      // With no listener set, the failure is dropped and only the null return shows it.
      if (exceptionListener != null) {
        exceptionListener.exceptionThrown(e);
      }
      return null;
    }
  }

  public void setExceptionListener(ExceptionListener el) {
    exceptionListener = el;
  }

  public Class<?> getColumnClass(int column) {
    switch (column) {
      case 0:
        // Column 0 holds the Node itself rather than a string, and columns 4 and 5 hold Date
        // values.
        return Object.class;
      case 1:
        return String.class;
      case 2:
        return String.class;
      case 3:
        return String.class;
      case 4:
        return Date.class;
      case 5:
        return Date.class;
      case 6:
        return String.class;
      case 7:
        return Object.class;
    }
    return null;
  }

  public Comparator<?> getColumnComparator(int column) {
    switch (column) {
      case 0:
        // Column 7 and out-of-range indexes get no comparator; both date columns sort by natural
        // order.
        return new NodeComparator();
      case 1:
      case 2:
      case 3:
        return new StringComparator();
      case 4:
        return GlazedLists.comparableComparator();
      case 5:
        return GlazedLists.comparableComparator();
      case 6:
        return new StringComparator();
      case 7:
        return null;
    }
    return null;
  }

  public Node setColumnValue(Node baseObject, Object editedValue,
    int column) {
    return applyEdit(baseObject, editedValue, column);
  }

  public boolean isEditable(Node baseObject, int column) {
    return isCellEditableAt(baseObject, column);
  }

  @Override
  public Object getColumnValue(Node baseObject, int column) {
    return getCellValue(baseObject, column);
  }

}
