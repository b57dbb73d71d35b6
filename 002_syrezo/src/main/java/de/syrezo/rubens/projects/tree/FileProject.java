/*
 * Keeps a project in a directory, adding a lock file named .prj.lck, a temporary working copy and
 * cached ProjectDetails to ProjectFolder. load() creates the FileLocker for the current directory
 * and acquires it; save() and releaseResources() release it. A null directory marks a project not
 * yet saved: isVisible() is then true and no details are read or written. getDescription() finds
 * the lock holder by trying to acquire and release the lock. getState() reads the details through
 * the repository and rereads them only when the info file is newer than the cached copy.
 */
package de.syrezo.rubens.projects.tree;

import de.syrezo.rubens.core.FileUtils;
import de.syrezo.rubens.filelock.FileLocker;
import de.syrezo.rubens.filelock.LockException;
import de.syrezo.rubens.filelock.LockOwnedException;
import de.syrezo.rubens.nodes.Leaf;
import de.syrezo.rubens.nodes.NodeException;
import de.syrezo.rubens.nodes.ProjectDetails;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class FileProject extends ProjectFolder implements Leaf
{
  private static final String LOCK_FILE_NAME = ".prj.lck";

  private static final Logger LOG = LoggerFactory.getLogger(FileProject.class);

  /**
   * Returned by isEnabled() and set by setLocked(); saveProject sets it true when copying fails.
   */
  private boolean modified = false;

  /**
   * Returned by isLocked() and set by setVisible(); loadInfo sets it false on a read error.
   */
  private boolean readOnly;

  private boolean hidden = false;

  /**
   * Directory holding the working copy; the repository's save methods copy it into the project
   * directory.
   */
  private File tempFile;

  private FileLocker lock;

  /**
   * Info file modification time at which cachedInfo was last filled.
   */
  private long lockTime;

  /**
   * A weak reference, so the garbage collector may drop the details and getState() then reads them
   * again.
   */
  private WeakReference<ProjectDetails> cachedInfo = new WeakReference<>(
    null);

  public FileProject(ProjectRepository parent)
  {
    super(parent);
  }

  @Override
  public void setDirectory(File dir)
  {
    super.setDirectory(dir);
    // A lock held at the old directory is released here. The next load() creates one for the
    // new directory.
    if (lock != null) {
      if (lock.isLocked()) {
        try {
          lock.release();
        } catch (LockException e) {
          LOG.error(e.getMessage(), e);
        }
      }
      lock = null;
    }
  }

  @Override
  public boolean isEnabled()
  {
    return modified;
  }

  @Override
  public boolean isVisible()
  {
    return getDirectory() == null;
  }

  @Override
  public void load() throws LockException
  {
    // With no directory there is nothing to lock, and load() does nothing.
    if (lock == null && getDirectory() != null) {
      File lockFile = new File(getDirectory(), LOCK_FILE_NAME);
      lock = new FileLocker(lockFile);
    }

    // A lock already held is not acquired a second time.
    if (lock != null && !lock.isLocked()) {
      lock.acquire("Projekt zur Bearbeitung gesperrt.");
    }
  }

  @Override
  public void save() throws LockException
  {
    if (lock != null && lock.isLocked()) {
      lock.release();
    }
  }

  // the user holding the project lock, or null if nobody holds it
  @Override
  public String getDescription()
  {
    if (lock == null && !isVisible()) {
      File lockFile = new File(getDirectory(), LOCK_FILE_NAME);
      lock = new FileLocker(lockFile);
    }
    String rc = null;
    if (lock != null) {
      // Acquiring and releasing at once tests the lock; a LockOwnedException carries the other
      // holder's name, and success leaves rc null.
      if (!lock.isLocked()) {
        try {
          load();
          save();
        } catch (LockOwnedException e) {
          rc = e.getOwner();
        } catch (LockException e) {
          LOG.error(e.getMessage(), e);
        }
      } else {
        // The lock is held by this process, so the current user is reported.
        rc = System.getProperty("user.name");
      }
    }
    return rc;
  }

  @Override
  public boolean isDirty()
  {
    return getDescription() != null;
  }

  @Override
  abstract public String getFileName();

  @Override
  public void setLocked(boolean b)
  {
    modified = b;
  }

  @Override
  public boolean isLocked()
  {
    return readOnly;
  }

  @Override
  public void setVisible(boolean b)
  {
    readOnly = b;
  }

  @Override
  public ProjectDetails getState()
  {
    ProjectDetails rc;
    if (isVisible()) {
      rc = new ProjectDetails();
    } else {
      rc = cachedInfo.get();
      // This local shadows the field; it is the info file's time, so a file written at 2000 after
      // caching at 1000 forces a reload.
      long modified = store.getModifiedTime(this);
      if (rc == null || lockTime < modified) {
        rc = store.loadInfo(this);
        cachedInfo = new WeakReference<>(rc);
        lockTime = modified;
      }
    }
    return rc;
  }

  @Override
  public void setState(ProjectDetails state) throws NodeException
  {
    if (!isVisible()) {
      store.saveInfo(this, state);
    }
  }

  @Override
  public boolean isSelected()
  {
    return hidden;
  }

  @Override
  public void setSelected(boolean b)
  {
    hidden = b;
  }

  @Override
  public String toString()
  {
    return getFileName();
  }

  public Object loadChildren() throws IOException, NodeException
  {
    // The copy is made once; later calls return the same directory until deleteTempFile() or
    // setTempFile() changes it.
    if (tempFile == null) {
      File dir = FileUtils.createTempDirectory();
      boolean copied = false;
      try {
        FileUtils.copyChildren(getDirectory(), dir);
        copied = true;
      } finally {
        // A failed copy deletes the half-filled directory, leaves tempFile null and lets the
        // exception propagate.
        if (!copied) {
          FileUtils.deleteRecursively(dir);
        }
      }
      tempFile = dir;
    }
    return tempFile;
  }

  /**
   * A project with no directory has not been saved yet.
   */
  public boolean isTemporary()
  {
    return isVisible();
  }

  /**
   * Gives up the project lock when the project is closed.
   */
  public void releaseResources()
  {
    try {
      save();
    } catch (LockException e) {
      LOG.error(e.getMessage(), e);
    }
  }

  public void deleteTempFile()
  {
    if (tempFile != null) {
      FileUtils.deleteRecursively(tempFile);
      tempFile = null;
    }
  }

  public void setTempFile(File file)
  {
    tempFile = file;
  }

  public File getTempFile()
  {
    return tempFile;
  }
}
