/*
 * Represents one directory of the project tree with lazily loaded children. The first read of
 * children lists the directory through a DirectoryFileFilter and asks the ProjectRepository to
 * create a node for each entry. refresh() empties that list so the next read lists the directory
 * again. getPath() builds a display path from the parent chain, starting at the root name
 * Projekte, and resolvePath() walks such a path back down to a folder. The repository changes the
 * file system and then calls the package-private addChild and removeChild.
 */
package de.syrezo.rubens.projects.tree;

import de.syrezo.rubens.core.DirectoryFileFilter;
import de.syrezo.rubens.core.TextUtil;
import de.syrezo.rubens.nodes.Node;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProjectFolder implements Node
{
  private static final String PARENT_NAME = "Projekte";

  /**
   * Null for a project not yet saved; getName() then returns an empty string.
   */
  private File directory;

  private final List<Node> children;

  private ProjectFolder parent;

  private boolean loaded;

  protected ProjectRepository store;

  public ProjectFolder(ProjectRepository store, File directory)
  {
    this.store = store;
    this.directory = directory;
    children = new ArrayList<>();
  }

  public ProjectFolder(ProjectRepository store)
  {
    this(store, null);
  }

  @Override
  public String getName()
  {
    return directory != null ? directory.getName() : "";
  }

  public File getDirectory()
  {
    return directory;
  }

  public void setDirectory(File directory)
  {
    this.directory = directory;
  }

  private void loadChildren()
  {
    if (!loaded) {
      File[] dirs = directory.listFiles(new DirectoryFileFilter(true));
      // listFiles gives null for an unreadable directory, and the folder then counts as loaded
      // with no children.
      for (int i = 0; dirs != null && i < dirs.length; i++) {
        ProjectFolder folder = store.createFolder(this, dirs[i].getName());
        children.add(folder);
      }
      loaded = true;
    }
  }

  @Override
  public void refresh()
  {
    loaded = false;
    children.clear();
  }

  @Override
  public int getChildCount()
  {
    loadChildren();
    return children.size();
  }

  @Override
  public Iterator<Node> iterator()
  {
    loadChildren();
    return children.iterator();
  }

  @Override
  public List<Node> getChildren()
  {
    loadChildren();
    // Returns a copy, so callers can change it freely, while iterator() walks the live list.
    return new ArrayList<>(children);
  }

  public void setParent(ProjectFolder folder)
  {
    this.parent = folder;
  }

  public ProjectFolder getParentFolder()
  {
    return parent;
  }

  void removeChild(Node node)
  {
    loadChildren();
    children.remove(node);
  }

  int addChild(ProjectFolder node)
  {
    // Loads first so that a later lazy load cannot list the new subdirectory a second time. The
    // callers create the directory before, so a load here lists it too: the new node takes the
    // place of the listed one. Returns the new child count.
    loadChildren();
    children.removeIf(child -> child instanceof ProjectFolder && ((ProjectFolder) child).directory != null
      && ((ProjectFolder) child).directory.equals(node.directory));
    // The parent field is set directly rather than through setParent.
    node.parent = this;
    children.add(node);
    return children.size();
  }

  @Override
  public String toString()
  {
    return getName();
  }

  @Override
  public Node getChild(int index)
  {
    loadChildren();
    return children.get(index);
  }

  @Override
  public Node findChild(String name)
  {
    loadChildren();
    for (Node node : children) {
      // Matches either name without regard to case; for a FileProject toString() is its file name.
      if (node.getName().equalsIgnoreCase(name)
        || node.toString().equalsIgnoreCase(name)) {
        return node;
      }
    }
    return null;
  }

  @Override
  public String getPath()
  {
    if (parent == null) {
      return PARENT_NAME;
    }
    // For folder A inside child B of the root this yields "Projekte" + separator + "B" + separator
    // + "A".
    return parent.getPath() + File.separator + toString();
  }

  public ProjectFolder resolvePath(String path)
  {
    ProjectFolder inner = null;
    // the first segment names this folder (or the root), the rest is
    // resolved by the children
    String[] parts = path.split(
      File.separator.replaceAll(Pattern.quote("\\"), Matcher.quoteReplacement(
        "\\\\")), 2);
    if (parts.length == 1) {
      // && binds tighter than ||, so the root name matches only on a folder with no parent.
      if (path.equals(toString()) || PARENT_NAME.equals(path) && getParentFolder() == null) {
        inner = this;
      }
    } else if ((isRootName(parts[0]) && getParentFolder() == null
      || toString().equals(parts[0]))) {
      // Each child resolves the remainder in turn, and the first non-null result wins; child B
      // takes "B/A", and A then resolves "A" to itself.
      for (Node node : getChildren()) {
        if (inner == null) {
          inner = (ProjectFolder) node.createChild(parts[1]);
        } else {
          break;
        }
      }
    }
    return inner;
  }

  private boolean isRootName(String name)
  {
    return TextUtil.isEmpty(name) || PARENT_NAME.equals(name);
  }

  @Override
  public Node createChild(String folder)
  {
    return resolvePath(folder);
  }

  @Override
  public Node getParent()
  {
    return getParentFolder();
  }

}
