/*
 * Stores projects and folders as directories on disk and keeps each project's details in
 * projectinfo.xml, read and written with StreamStorage. Subclasses supply the root folder, folder
 * and project creation, names and the steps before a save; this class does the file work.
 * saveProject releases the lock, backs up the target directory, copies the working copy back, and
 * restores the backup if the copy fails. Both save methods end by acquiring the lock again through
 * load(). The root is created on first request, while the constructor makes a temporary default
 * root whose directory reset() deletes.
 */
package de.syrezo.rubens.projects.tree;

import de.syrezo.rubens.core.FileUtils;
import de.syrezo.rubens.filelock.LockException;
import de.syrezo.rubens.nodes.Leaf;
import de.syrezo.rubens.nodes.Node;
import de.syrezo.rubens.nodes.NodeException;
import de.syrezo.rubens.nodes.ProjectDetails;
import de.syrezo.rubens.nodes.ProjectStore;
import de.syrezo.rubens.nodes.ProjectTableFormat;
import de.syrezo.rubens.storage.xml.ReadException;
import de.syrezo.rubens.storage.xml.StreamStorage;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.text.MessageFormat;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

public abstract class ProjectRepository extends ProjectStore
{
  private static final String PROJECT_INFO_FILE = "projectinfo.xml";

  // everything except the project info file
  private static final FileFilter PROJECT_FILTER = new FileFilter() {
    @Override
    public boolean accept(File pathname)
    {
      return !pathname.getName().equals(PROJECT_INFO_FILE);
    }

  };

  private static final String XML_ROOT_NAME = "project-info";

  public static final String NO_LOCATION_MESSAGE =
    "Dem Projekt wurde noch kein Ort an dem es gespeichert wird zugewiesen.";

  private final StreamStorage xmlStore = new StreamStorage();

  private ProjectFolder root;

  /**
   * Created in the constructor and used only by reset(), which deletes its directory.
   */
  private final ProjectFolder initialRoot;

  public ProjectRepository() throws NodeException
  {
    initialRoot = createDefaultRoot();
  }

  public ProjectFolder getRootFolder() throws NodeException
  {
    if (root == null) {
      root = createRoot();
    }
    return root;
  }

  protected abstract ProjectFolder createRoot() throws NodeException;

  protected ProjectFolder createDefaultRoot() throws NodeException
  {
    try {
      File file = FileUtils.createTempDirectory();
      return new ProjectFolder(this, file);
    } catch (IOException e) {
      throw new NodeException(
        "Es trat ein Fehler beim Lesen des Projektverzeichnisses auf.", e);
    }
  }

  @Override
  public void reset()
  {
    FileUtils.deleteRecursively(initialRoot.getDirectory());
  }

  public abstract ProjectFolder createFolder(ProjectFolder parent, String name);

  protected abstract File projectDirectoryFor(ProjectFolder target,
    String name);

  protected abstract String defaultInfoText(Leaf aProject);

  public ProjectDetails loadInfo(Leaf aProject)
  {
    // Never returns null. A missing file gives details with only the type set from
    // defaultInfoText. A read error gives empty details and calls setVisible(false), which on a
    // FileProject clears the flag read by isLocked().
    FileProject project = (FileProject) aProject;
    ProjectDetails info = new ProjectDetails();
    try {
      File infoFile = infoFile(project);
      if (infoFile.exists()) {
        xmlStore.read(info, XML_ROOT_NAME, infoFile);
      } else {
        info.setType(defaultInfoText(aProject));
      }
    } catch (ReadException e) {
      aProject.setVisible(false);
    }
    return info;
  }

  private File infoFile(FileProject p)
  {
    return new File(p.getDirectory(), PROJECT_INFO_FILE);
  }

  public void saveInfo(Leaf aProject, ProjectDetails info)
    throws NodeException
  {
    FileProject project = (FileProject) aProject;
    try {
      xmlStore.write(info, XML_ROOT_NAME, infoFile(project));
    } catch (ReadException e) {
      throw new NodeException(MessageFormat.format(
        "Die Projektinformationen für das Projekt \"{0}\" "
        + "konnten nicht geschrieben werden.", aProject.getName()));
    }
  }

  @Override
  public TableColumn[] createColumns(AbstractTableModel model)
  {
    // Five columns in their own order: name, description, status, created, modified. Customer,
    // folder and extra info get no column, and a name the model lacks leaves a null slot.
    TableColumn[] columns = new TableColumn[5];
    int column = model.findColumn(ProjectTableFormat.COLUMN_NAME);
    if (column >= 0) {
      columns[0] = new TableColumn(column, 100);
      columns[0].setHeaderValue(ProjectTableFormat.COLUMN_NAME);
    }
    column = model.findColumn(ProjectTableFormat.COLUMN_DESCRIPTION);
    if (column >= 0) {
      columns[1] = new TableColumn(column, 100);
      columns[1].setHeaderValue(ProjectTableFormat.COLUMN_DESCRIPTION);
    }
    column = model.findColumn(ProjectTableFormat.COLUMN_STATUS);
    if (column >= 0) {
      columns[2] = new TableColumn(column, 40);
      columns[2].setHeaderValue(ProjectTableFormat.COLUMN_STATUS);
    }
    column = model.findColumn(ProjectTableFormat.COLUMN_CREATED);
    if (column >= 0) {
      columns[3] = new TableColumn(column, 50);
      columns[3].setHeaderValue(ProjectTableFormat.COLUMN_CREATED);
    }
    column = model.findColumn(ProjectTableFormat.COLUMN_MODIFIED);
    if (column >= 0) {
      columns[4] = new TableColumn(column, 50);
      columns[4].setHeaderValue(ProjectTableFormat.COLUMN_MODIFIED);
    }
    return columns;
  }

  @Override
  public Leaf copyProjectTo(Leaf aProject, Node target, String projectName)
    throws NodeException
  {
    FileProject project = (FileProject) aProject;
    ProjectFolder targetFolder = (ProjectFolder) target;
    try {
      File dest = new File(targetFolder.getDirectory(), projectName);
      if (!dest.exists()) {
        dest.mkdirs();
      }
      FileUtils.copyChildren(project.getDirectory(), dest);
      // addChild loads the listing first and swaps out the entry already listed for dest, so the
      // copy appears once.
      FileProject rc = (FileProject) createFolder(targetFolder, projectName);
      targetFolder.addChild(rc);
      return rc;
    } catch (IOException e) {
      throw new NodeException(MessageFormat.format(
        "Das Projekt \"{0}\" konnte nicht kopiert werden.", project.getName()),
        e);
    }
  }

  @Override
  public boolean checkOut(Leaf aProject) throws NodeException
  {
    // Always false; this store has no check-out.
    return false;
  }

  @Override
  public boolean deleteProject(Leaf aProject) throws NodeException
  {
    FileProject project = (FileProject) aProject;
    // A project with no directory has nothing on disk and counts as deleted.
    if (project.getDirectory() != null) {
      if (!FileUtils.deleteRecursively(project.getDirectory())) {
        return false;
      }
      project.getParentFolder().removeChild(aProject);
    }
    return true;
  }

  @Override
  public Leaf duplicateProject(Leaf aProject) throws NodeException
  {
    FileProject rc = createEmptyProject();
    // Anything other than a FileProject yields only the empty project.
    if (aProject instanceof FileProject) {
      FileProject p = (FileProject) aProject;
      copyInto(rc, p);
    }
    return rc;
  }

  @Override
  public Leaf findProject(Object data) throws NodeException
  {
    FileProject rc = createEmptyProject();
    // Returns null when the subclass could not fill the project from data.
    return populateProject(rc, data) ? rc : null;
  }

  protected abstract FileProject createEmptyProject() throws NodeException;

  protected abstract void copyInto(FileProject aRecipient,
    FileProject project) throws NodeException;

  protected abstract boolean populateProject(FileProject aRecipient, Object data)
    throws NodeException;

  @Override
  public void releaseProject(Leaf aProject)
  {
    closeHandles(aProject);
    ((FileProject) aProject).deleteTempFile();
  }

  protected abstract void closeHandles(Leaf aProject);

  @Override
  public abstract void renameProject(Leaf aProject, String newName)
    throws NodeException;

  @Override
  public void saveProject(Leaf aProject) throws NodeException
  {
    FileProject project = (FileProject) aProject;
    // A project never given a location has to go through saveProjectAs instead.
    if (project.getDirectory() == null) {
      throw new NodeException(NO_LOCATION_MESSAGE);
    }
    prepareSave(project);
    File target = project.getDirectory();
    // The lock is released before the directory is copied and is taken again by load() at the end.
    try {
      project.save();
    } catch (LockException e) {
      throw new NodeException(
        "Das aktuell geöffnete Projekt konnte nicht geschlossen werden.", e);
    }
    // the old data is kept as a backup until the new data has been copied
    File backup = new File(target.getParentFile(),
      "$$$ Backup " + target.getName());
    boolean success = false;
    try {
      FileUtils.copyDirectory(target, backup);
    } catch (IOException e) {
      // On this path the lock stays released and load() is not reached.
      FileUtils.deleteRecursively(backup);
      throw new NodeException("Fehler beim Erstellen der Sicherheitskopie "
        + "der alten Projektdaten.");
    }
    try {
      // The filter keeps the working copy's projectinfo.xml from overwriting the one written by
      // saveInfo.
      FileUtils.copyChildren(project.getTempFile(), target, PROJECT_FILTER);
      success = true;
    } catch (IOException e) {
      throw new NodeException("Fehler beim Kopieren der Projektdaten.");
    } finally {
      // The backup is renamed into place only if the broken target could be deleted; otherwise it
      // is left beside it.
      if (!success) {
        if (FileUtils.deleteRecursively(target)) {
          backup.renameTo(target);
        }
      } else {
        FileUtils.deleteRecursively(backup);
      }
      project.setLocked(!success);
    }
    try {
      aProject.load();
    } catch (LockException e) {
      throw new NodeException(
        "Das neuerstellte Projekt konnte nicht geöffnet werden.", e);
    }
  }

  protected abstract void prepareSave(FileProject aProject)
    throws NodeException;

  @Override
  public void saveProjectAs(Leaf aProject, Node target,
    String projectName) throws NodeException
  {
    FileProject project = (FileProject) aProject;
    ProjectFolder folder = (ProjectFolder) target;
    prepareSave(project);
    File newLocation = projectDirectoryFor(folder, projectName);
    // An existing location is rejected before the lock is released, so nothing changes.
    if (newLocation.exists()) {
      throw new NodeException("Es existiert bereits ein Projekt mit Namen \""
        + projectName + "\" im Ordner \"" + target.getPath() + "\".");
    }
    try {
      project.save();
    } catch (LockException e) {
      throw new NodeException(
        "Das aktuell geöffnete Projekt konnte nicht geschlossen werden.", e);
    }
    try {
      // A failed mkdir throws NodeException, which the IOException handler does not catch, so no
      // cleanup runs.
      if (!newLocation.mkdir()) {
        throw new NodeException("Fehler beim Anlegen der Projektdatenstruktur.");
      }
      FileUtils.copyChildren(project.getTempFile(), newLocation, PROJECT_FILTER);
      project.setDirectory(newLocation);
      // refresh() makes the target list its directory again, so the new project directory appears
      // on its next read.
      target.refresh();
      project.setParent(folder);
      project.setLocked(false);
    } catch (IOException e) {
      FileUtils.deleteRecursively(newLocation);
      throw new NodeException("Fehler beim Speichern der Projektdaten.", e);
    }
    try {
      aProject.load();
    } catch (LockException e) {
      throw new NodeException(
        "Das neuerstellte Projekt konnte nicht geöffnet werden.", e);
    }
  }

  @Override
  public Node createDirectory(Node baseNode, String directoryName)
    throws NodeException
  {
    ProjectFolder base = (ProjectFolder) baseNode;
    File newDir = new File(base.getDirectory(), directoryName);
    // An existing directory gives null rather than an exception.
    if (newDir.exists()) {
      return null;
    }
    if (!newDir.mkdir()) {
      throw new NodeException(MessageFormat.format(
        "Das Verzeichnis \"{0}\" konnte nicht angelegt werden.",
        newDir.getAbsolutePath()));
    }
    ProjectFolder rc = createFolder(base, directoryName);
    base.addChild(rc);
    return rc;
  }

  @Override
  public boolean deleteDirectory(Node aNode) throws NodeException
  {
    ProjectFolder folder = (ProjectFolder) aNode;
    // The child is removed from the tree only after the delete succeeded.
    if (FileUtils.deleteRecursively(folder.getDirectory())) {
      folder.getParentFolder().removeChild(folder);
      return true;
    }
    return false;
  }

  @Override
  public void renameDirectory(Node aNode, String newName)
    throws NodeException
  {
    ProjectFolder folder = (ProjectFolder) aNode;
    File target = new File(folder.getDirectory().getParent() + File.separator
      + newName);
    if (!target.exists()) {
      if (folder.getDirectory().renameTo(target)) {
        folder.setDirectory(target);
        // Children are dropped because their directories lie under the old path; the next read
        // lists them again.
        folder.refresh();
      } else {
        throw new NodeException(MessageFormat.format(
          "Das Verzeichnis \"{0}\" konnte nicht umbenannt werden.",
          folder.getDirectory().getAbsolutePath()));
      }
    } else {
      throw new NodeException("Es existiert bereits ein Verzeichnis mit dem "
        + "gewünschten Namen.");
    }
  }

  long getModifiedTime(FileProject project)
  {
    // File.lastModified() gives 0 for a missing file, so getState() then reloads only when nothing
    // is cached.
    return infoFile(project).lastModified();
  }

  @Override
  public Node getRoot() throws NodeException
  {
    return getRootFolder();
  }

}
