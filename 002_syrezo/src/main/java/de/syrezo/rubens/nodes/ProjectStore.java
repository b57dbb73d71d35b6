/*
 * Abstract storage backend for the project tree, plus the renderers, table format and columns used
 * to show it. A subclass installs itself in the static field; getInstance returns null until then,
 * which disconnect checks before resetting. ProjectManager reads false results from checkOut,
 * deleteProject and deleteDirectory as failures, and skips notification when duplicateProject or
 * findProject give null.
 */
package de.syrezo.rubens.nodes;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreeCellRenderer;

public abstract class ProjectStore
{
  /**
   * Protected so that a subclass can install itself.
   */
  protected static ProjectStore instance;
  
  public static ProjectStore getInstance()
  {
    return instance;
  }
  
  public abstract Node getRoot()
    throws NodeException;
  
  /**
   * ProjectManager loads and opens the project only when this returns true.
   */
  public abstract boolean checkOut(Leaf project)
    throws NodeException;
  
  public abstract void saveProject(Leaf project)
    throws NodeException;
  
  public abstract void saveProjectAs(Leaf project, Node parent, String name)
    throws NodeException;
  
  public abstract void releaseProject(Leaf project);
  
  public abstract Leaf duplicateProject(Leaf project)
    throws NodeException;
  
  public abstract Leaf findProject(Object value)
    throws NodeException;
  
  /**
   * A false result makes ProjectManager throw a NodeException naming the project's path.
   */
  public abstract boolean deleteProject(Leaf project)
    throws NodeException;
  
  public abstract void renameProject(Leaf project, String name)
    throws NodeException;
  
  public abstract Leaf copyProjectTo(Leaf project, Node target, String name)
    throws NodeException;
  
  public abstract Node createDirectory(Node parent, String name)
    throws NodeException;
  
  public abstract void renameDirectory(Node node, String name)
    throws NodeException;
  
  /**
   * A false result makes ProjectManager throw a NodeException naming the folder's path.
   */
  public abstract boolean deleteDirectory(Node node)
    throws NodeException;
  
  public abstract TreeCellRenderer getTreeCellRenderer();
  
  public abstract TableCellRenderer getTableCellRenderer();
  
  public abstract ProjectTableFormat getTableModel();
  
  public abstract TableColumn[] createColumns(AbstractTableModel model);
  
  public abstract String getCopyError(Leaf project, Node target);
  
  /**
   * Does nothing by default; disconnect calls it before dropping the manager.
   */
  public void reset() {}
}
