/*
 * Single process-wide coordinator for the project tree: each change is delegated to the installed
 * ProjectStore, and registered NodeListeners are notified after it succeeds. connect loads the
 * root from the store; disconnect resets the store and drops the manager, so the next getInstance
 * builds a fresh, unconnected one. At most one project is open at a time: opening first closes the
 * current one, and closing saves and releases it. Listeners are also polled for vetoes before a
 * project is opened or closed, and an optional default listener is always notified after the
 * registered ones.
 */
package de.syrezo.rubens.nodes;

import de.syrezo.rubens.core.TextUtil;
import de.syrezo.rubens.filelock.LockException;
import de.syrezo.rubens.filelock.LockOwnedException;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ProjectManager
{
  private static final Logger LOG = LoggerFactory.getLogger(ProjectManager.class);
  /**
   * Created lazily by getInstance and cleared by disconnect, which also discards listeners and the
   * open project.
   */
  private static volatile ProjectManager instance;
  /**
   * Null until connect; refresh dereferences it, so refresh needs a prior connect.
   */
  private volatile Node root;
  /**
   * The one open project, or null; set only by openWithCallback and cleared by closeProject.
   */
  private Leaf openProject;
  private final Set<NodeListener> listeners = new HashSet();
  /**
   * Kept outside the listener set so getListeners can put it last.
   */
  private NodeListener defaultListener = null;
  /**
   * Set only by loadRoot, so a new instance after disconnect reports false.
   */
  private boolean connected;
  
  public static void connect()
    throws NodeException
  {
    getInstance().loadRoot();
  }
  
  public static boolean isConnected()
    throws NodeException
  {
    // May create a fresh instance as a side effect, which then reports false.
    return getInstance().connected;
  }
  
  public static ProjectManager getInstance()
  {
    if (instance == null) {
      instance = new ProjectManager();
    }
    return instance;
  }
  
  public static void disconnect()
  {
    // The store is reset only when one is installed; the manager is dropped either way.
    if (ProjectStore.getInstance() != null) {
      ProjectStore.getInstance().reset();
    }
    instance = null;
  }
  
  private ProjectManager() {}
  
  private void loadRoot()
    throws NodeException
  {
    // Needs an installed ProjectStore; if getRoot throws, connected stays false.
    this.root = ProjectStore.getInstance().getRoot();
    this.connected = true;
  }
  
  public void addListener(NodeListener listener)
  {
    this.listeners.add(listener);
  }
  
  public void setDefaultListener(NodeListener defaultListener)
  {
    this.defaultListener = defaultListener;
  }
  
  public void removeListener(NodeListener listener)
  {
    this.listeners.remove(listener);
  }
  
  // registered listeners, followed by the default listener
  private Set<NodeListener> getListeners()
  {
    // The copy lets a listener add or remove listeners while a notification loop runs. A default
    // listener that is also registered keeps its place, because adding an existing element to a
    // LinkedHashSet does not move it.
    LinkedHashSet<NodeListener> ret = new LinkedHashSet(this.listeners);
    if (this.defaultListener != null) {
      ret.add(this.defaultListener);
    }
    return ret;
  }
  
  private void fireLeafUpdated(Leaf oldProject)
  {
    for (NodeListener listener : getListeners()) {
      listener.leafUpdated(oldProject);
    }
  }
  
  private boolean checkCanAddLeaf(Leaf newProject)
  {
    boolean ret = true;
    for (NodeListener listener : getListeners()) {
      // The listener call is left of &&, so every listener is asked even after one refuses; with A
      // refusing and B agreeing, both are called and the result is false.
      ret = listener.canAddLeaf(newProject) && ret;
    }
    return ret;
  }
  
  private boolean checkCanRemoveLeaf(Leaf project)
  {
    boolean ret = true;
    for (NodeListener listener : getListeners()) {
      // &= does not short-circuit, so every listener is polled here too.
      ret &= listener.canRemoveLeaf(project);
    }
    return ret;
  }
  
  private void fireLeafReplaced(Leaf newProject)
  {
    for (NodeListener listener : getListeners()) {
      listener.leafReplaced(newProject);
    }
  }
  
  private void fireLeafChanged(Leaf project)
  {
    for (NodeListener listener : getListeners()) {
      listener.leafChanged(project);
    }
  }
  
  private void fireLeafRefreshed(Leaf project)
  {
    for (NodeListener listener : getListeners()) {
      listener.leafRefreshed(project);
    }
  }
  
  private void fireLeafRenamed(Leaf project, String oldName)
  {
    for (NodeListener listener : getListeners()) {
      listener.leafRenamed(project, oldName);
    }
  }
  
  private void fireLeafRemoved(Leaf project)
  {
    for (NodeListener listener : getListeners()) {
      listener.leafRemoved(project);
    }
  }
  
  private void fireLeafAdded(Leaf project)
  {
    for (NodeListener listener : getListeners()) {
      listener.leafAdded(project);
    }
  }
  
  private void fireLeafStateChanged(Leaf project, ProjectDetails details)
  {
    for (NodeListener listener : getListeners()) {
      listener.leafStateChanged(project, details);
    }
  }
  
  private void fireNodeAdded(Node node)
  {
    for (NodeListener listener : getListeners()) {
      listener.nodeAdded(node);
    }
  }
  
  private void fireNodeRenamed(Node node, String oldName)
  {
    for (NodeListener listener : getListeners()) {
      listener.nodeRenamed(node, oldName);
    }
  }
  
  private void fireNodeRemoved(Node node)
  {
    for (NodeListener listener : getListeners()) {
      listener.nodeRemoved(node);
    }
  }
  
  private void fireRootChanged()
  {
    for (NodeListener listener : getListeners()) {
      listener.rootChanged(this.root);
    }
  }
  
  public Node getRoot()
  {
    return this.root;
  }
  
  public void refresh()
  {
    this.root.refresh();
    
    fireRootChanged();
  }
  
  public boolean open(Leaf project)
    throws NodeException
  {
    return openWithCallback(project, new ProjectOpenCallbackAdapter());
  }
  
  /**
   * The project must report isLocked() or nothing happens. A vetoed close of the current project
   * returns false; a project opened elsewhere or one whose details are locked is refused with an
   * exception.
   */
  public boolean openWithCallback(Leaf project, ProjectOpenCallback callback)
    throws NodeException
  {
    if (!project.isLocked()) {
      throw new NodeException("Das Projekt kann nicht bearbeitet werden.");
    }
    // Closing first keeps the one-open-project rule; its veto ends the call before anything is
    // checked out.
    if (!closeCurrent()) {
      return false;
    }
    ProjectDetails details = project.getState();
    
    // A non-null description is read as the name of whoever already has the project open.
    String openedBy = project.getDescription();
    if (openedBy != null) {
      throw new NodeException(MessageFormat.format("Das Projekt kann nicht geöffnet werden, {0}.", new Object[] { MessageFormat.format("da es schon von \"{0}\" geöffnet ist", new Object[] { openedBy }) }));
    }
    if (details.isLocked()) {
      // The message is followed by the stored lock reason on its own line.
      throw new NodeException(MessageFormat.format("Das Projekt kann nicht geöffnet werden, {0}.", new Object[] { "da es gesperrt ist" }) + "\n" + details.getLockReason());
    }
    // When checkOut returns false nothing is opened, yet the method still returns true.
    if (ProjectStore.getInstance().checkOut(project))
    {
      project.setLocked(false);
      
      // onOpening runs after checkout and before load; onOpened is not called here but by
      // ProjectOpener when this returns true.
      callback.onOpening(project);
      try
      {
        project.load();
        // If any listener refuses, the loaded project is saved and released again, and openProject
        // keeps its null value from the earlier close.
        if (checkCanRemoveLeaf(project))
        {
          this.openProject = project;
          if (this.openProject != null) {
            this.openProject.setSelected(false);
          }
          fireLeafReplaced(project);
        }
        else
        {
          project.save();
          ProjectStore.getInstance().releaseProject(project);
        }
      }
      catch (de.syrezo.rubens.filelock.LockException e)
      {
        // The checkout is released before the wrapped exception is thrown, so a failed load leaves
        // no checkout behind.
        ProjectStore.getInstance().releaseProject(project);
        throw new NodeException(MessageFormat.format("Das Projekt kann nicht geöffnet werden, {0}.", new Object[] { "da es nicht gesperrt werden konnte" }) + "\n" + e.getMessage(), e);
      }
    }
    return true;
  }
  
  public void save()
    throws NodeException
  {
    // Saving needs an open project that reports isEnabled(); otherwise a NodeException is thrown
    // and nothing is written.
    if (this.openProject == null) {
      throw new NodeException("Es ist zur Zeit kein Projekt geöffnet.");
    }
    if (!this.openProject.isEnabled()) {
      throw new NodeException("Dieses Projekt hat keine Änderungen, die gespeichert werden müßten.");
    }
    ProjectStore.getInstance().saveProject(this.openProject);
    
    ProjectDetails details = this.openProject.getState();
    // The timestamp is set only after the store save returned, so a failed save leaves the old
    // date.
    details.setLastModifiedAt(new Date());
    this.openProject.setState(details);
    this.openProject.setLocked(false);
    
    fireLeafChanged(this.openProject);
  }
  
  public Leaf createProject(Node parent, String name)
    throws NodeException
  {
    if (this.openProject == null) {
      throw new NodeException("Es ist zur Zeit kein Projekt geöffnet.");
    }
    // The open project is stored under the new name in parent; the returned Leaf is the same open
    // project object, now carrying the new name and fresh dates.
    ProjectStore.getInstance().saveProjectAs(this.openProject, parent, name);
    
    ProjectDetails details = this.openProject.getState();
    details.setName(name);
    details.setCreatedAt(new Date());
    details.setLastModifiedAt(new Date());
    this.openProject.setState(details);
    this.openProject.setLocked(false);
    
    fireLeafRefreshed(this.openProject);
    
    return this.openProject;
  }
  
  public boolean closeCurrent()
    throws NodeException
  {
    return closeProject(false);
  }
  
  /**
   * With no open project this returns true. Without force any listener can veto via
   * checkCanAddLeaf, giving false; with force the veto is skipped.
   */
  public boolean closeProject(boolean force)
    throws NodeException
  {
    boolean ret = true;
    if (this.openProject != null) {
      if ((!force) && (!checkCanAddLeaf(this.openProject)))
      {
        ret = false;
      }
      else
      {
        try
        {
          this.openProject.save();
        }
        catch (de.syrezo.rubens.filelock.LockException e)
        {
          // A save failure aborts before the release, so the project stays open and checked out.
          throw new NodeException("Das Projekt konnte nicht geschlossen werden:", e);
        }
        Leaf oldProject = this.openProject;
        ProjectStore.getInstance().releaseProject(this.openProject);
        // Cleared before notifying, so listeners already see no open project; they receive the
        // closed one as argument.
        this.openProject = null;
        fireLeafUpdated(oldProject);
        ret = true;
      }
    }
    return ret;
  }
  
  public Leaf getOpenProject()
  {
    return this.openProject;
  }
  
  public Leaf copyProject(Leaf source)
    throws NodeException
  {
    // A null result is passed through without any notification.
    Leaf copy = ProjectStore.getInstance().duplicateProject(source);
    if (copy != null) {
      fireLeafAdded(copy);
    }
    return copy;
  }
  
  public Leaf findProject(Object value)
    throws NodeException
  {
    // A found project is announced to listeners as added.
    Leaf ret = ProjectStore.getInstance().findProject(value);
    if (ret != null) {
      fireLeafAdded(ret);
    }
    return ret;
  }
  
  public Node createFolder(Node parent, String name)
    throws NodeException
  {
    Node child = ProjectStore.getInstance().createDirectory(parent, name);
    if (child != null) {
      fireNodeAdded(child);
    }
    return child;
  }
  
  /**
   * The load/save round trip probes the project's file lock: a lock held by an owner refuses the
   * rename, and any other lock failure is only logged before the rename goes on.
   */
  public void renameProject(Leaf project, String name)
    throws NodeException
  {
    try
    {
      project.load();
      project.save();
    }
    catch (LockOwnedException e)
    {
      throw new NodeException("Das Projekt kann nicht umbenannt werden, da es noch geöffnet ist.");
    }
    catch (LockException e)
    {
      LOG.error(e.getMessage(), e);
    }
    // Captured before the store renames, so listeners get the previous name.
    String oldName = project.getName();
    ProjectStore.getInstance().renameProject(project, name);
    fireLeafRenamed(project, oldName);
  }
  
  public void renameNode(Node n, String name)
    throws NodeException
  {
    // Leaves go through the project rename with its lock check; folders are checked as a whole
    // subtree first.
    if ((n instanceof Leaf))
    {
      renameProject((Leaf)n, name);
    }
    else
    {
      // refuse renaming while any project below is open
      Vector<Node> q = new Vector();
      q.add(n);
      while (!q.isEmpty())
      {
        // Breadth-first walk with the Vector as a queue; the first dirty leaf aborts before the
        // store is touched.
        Node node = q.remove(0);
        q.addAll(node.getChildren());
        if (((node instanceof Leaf)) && (((Leaf)node).isDirty())) {
          throw new NodeException(MessageFormat.format("Das Verzeichnis \"{0}\" kann nicht umbenannt werden, da es geöffnete Projekte enthält.", new Object[] { node.getPath() }));
        }
      }
      String oldName = n.getName();
      ProjectStore.getInstance().renameDirectory(n, name);
      fireNodeRenamed(n, oldName);
    }
  }
  
  public Leaf moveProject(Leaf project, Node target)
    throws NodeException
  {
    // Copy then delete; if the delete throws, the copy already exists and has been announced.
    Leaf ret = copyProjectTo(project, target);
    if (ret != null) {
      deleteProject(project);
    }
    return ret;
  }
  
  public Node moveNode(Node source, Node target)
    throws NodeException
  {
    // Same copy-then-delete order as moveProject, applied to a whole folder.
    Node ret = copyNode(source, target);
    if (ret != null) {
      deleteNode(source);
    }
    return ret;
  }
  
  public void deleteNode(Node n)
    throws NodeException
  {
    // Children come before their folder, so each directory is empty when it is deleted; the first
    // failure stops the loop, and earlier deletions stay done.
    ArrayList<Node> nodes = collectNodes(n);
    for (Node node : nodes) {
      if ((node instanceof Leaf)) {
        deleteProject((Leaf)node);
      } else {
        deleteDirectory(node);
      }
    }
  }
  
  private void deleteDirectory(Node n)
    throws NodeException
  {
    if (ProjectStore.getInstance().deleteDirectory(n)) {
      fireNodeRemoved(n);
    } else {
      throw new NodeException(MessageFormat.format("Das Verzeichnis \"{0}\" konnte nicht gelöscht werden.", new Object[] { n.getPath() }));
    }
  }
  
  // all nodes below n in post-order, followed by n itself
  private ArrayList<Node> collectNodes(Node n)
  {
    ArrayList<Node> ret = new ArrayList();
    // Iterates only n's direct children; addNodes descends further.
    for (Node node : n) {
      addNodes(ret, node);
    }
    ret.add(n);
    return ret;
  }
  
  /**
   * Leaves are added as they are met, folders after their contents. For folder A holding leaf x
   * and folder B with leaf y, collectNodes(A) gives x, y, B, A.
   */
  private void addNodes(ArrayList<Node> nodes, Node n)
  {
    if ((n instanceof Leaf))
    {
      nodes.add(n);
    }
    else
    {
      for (Node child : n) {
        addNodes(nodes, child);
      }
      nodes.add(n);
    }
  }
  
  public void deleteProject(Leaf project)
    throws NodeException
  {
    // An open (dirty) project is refused before the store is asked.
    if (project.isDirty()) {
      throw new NodeException(MessageFormat.format("Das Projekt \"{0}\" kann nicht gelöscht werden, da es noch geöffnet ist.", new Object[] { project.toString() }));
    }
    if (ProjectStore.getInstance().deleteProject(project)) {
      fireLeafRemoved(project);
    } else {
      throw new NodeException(MessageFormat.format("Das Projekt \"{0}\" konnte nicht gelöscht werden.", new Object[] { project.getPath() }));
    }
  }
  
  public Node copyNode(Node source, Node target)
    throws NodeException
  {
    // Four checks run before anything is created: the same node, a source already directly inside
    // the target, a target somewhere below the source, and a name clash in the target.
    if (source.equals(target)) {
      throw new NodeException(MessageFormat.format("Das Verzeichnis \"{0}\" kann nicht in sich selber kopiert werden.", new Object[] { source.getPath() }));
    }
    if ((source.getParent() != null) && (source.getParent().equals(target))) {
      throw new NodeException(MessageFormat.format("Das Verzeichnis \"{0}\" befindet sich bereits im Zielverzeichnis.", new Object[] { source.getPath() }));
    }
    // Starting at target's parent is enough because target equal to source was rejected just
    // above.
    Node p = target.getParent();
    while (p != null)
    {
      if (p.equals(source)) {
        throw new NodeException(MessageFormat.format("Das Zielverzeichnis \"{0}\" liegt unterhalb des zu kopierenden Verzeichnis.", new Object[] { target.getPath() }));
      }
      p = p.getParent();
    }
    if (target.findChild(source.getName()) != null) {
      throw new NodeException(MessageFormat.format("Im Zielverzeichnis \"{0}\" existiert bereits ein Verzeichnis \"{1}\".", new Object[] { target.getPath(), source.getName() }));
    }
    // The new folder is announced before its contents, so listeners see each parent before its
    // children.
    Node copy = ProjectStore.getInstance().createDirectory(target, source.getName());
    fireNodeAdded(copy);
    for (Node node : source) {
      // Leaves are copied with name prefixing; subfolders recurse with the new folder as target,
      // so the clash check runs again for each level.
      if ((node instanceof Leaf)) {
        copyProjectTo((Leaf)node, copy);
      } else {
        copyNode(node, copy);
      }
    }
    return copy;
  }
  
  public Leaf copyProjectTo(Leaf source, Node target)
    throws NodeException
  {
    // prefix the name until it is free in the target
    String newName = source.getName();
    // Prefixes until the name is free: if "Plan" and "Kopie von Plan" both exist, the copy is
    // named "Kopie von Kopie von Plan".
    while (target.findChild(newName) != null) {
      newName = "Kopie von " + newName;
    }
    Leaf ret = ProjectStore.getInstance().copyProjectTo(source, target, newName);
    fireLeafAdded(ret);
    return ret;
  }
  
  public boolean isProjectOpen()
  {
    // A project with a null or empty name counts as not open, even when openProject is set.
    return (this.openProject != null) && (!TextUtil.isEmpty(this.openProject.getName()));
  }
  
  private void updateState(Leaf project, ProjectDetails details)
    throws NodeException
  {
    // The details are written back before listeners hear of the change.
    project.setState(details);
    
    fireLeafStateChanged(project, details);
  }
  
  public void lockProject(Leaf project, String reason)
    throws NodeException
  {
    if (!project.isLocked()) {
      throw new NodeException("Das Projekt kann nicht bearbeitet werden.");
    }
    ProjectDetails details = project.getState();
    // Only a project that is neither open (dirty) nor already locked can be locked; when both
    // apply, the open-project error is thrown first.
    if ((!project.isDirty()) && (!details.isLocked()))
    {
      details.setLocked(true, reason);
      
      updateState(project, details);
    }
    else
    {
      if (project.isDirty()) {
        throw new NodeException("Das Projekt kann nicht gesperrt werden, da es zur Zeit geöffnet ist.");
      }
      if (details.isLocked()) {
        throw new NodeException("Das Projekt ist bereits gesperrt.");
      }
    }
  }
  
  public void unlockProject(Leaf project)
    throws NodeException
  {
    if (!project.isLocked()) {
      throw new NodeException("Das Projekt kann nicht bearbeitet werden.");
    }
    ProjectDetails details = project.getState();
    // The mirror of lockProject: the project must not be open and must currently be locked, and
    // clearing the lock also drops its reason.
    if ((!project.isDirty()) && (details.isLocked()))
    {
      details.setLocked(false, null);
      
      updateState(project, details);
    }
    else
    {
      if (project.isDirty()) {
        throw new NodeException("Das Projekt kann nicht freigegeben werden, da es zur Zeit geöffnet ist.");
      }
      if (!details.isLocked()) {
        throw new NodeException("Das Projekt kann nicht freigegeben werden, da es nicht gesperrt ist.");
      }
    }
  }
}
