/*
 * Wraps ProjectManager's open call for UI code: NodeExceptions go to the ExceptionListener instead
 * of propagating. onOpened is called only when the manager returns true, so an exception or a
 * vetoed close of the current project skips it.
 */
package de.syrezo.rubens.nodes;

import java.beans.ExceptionListener;

public class ProjectOpener
{
  private final ExceptionListener listener;
  
  public ProjectOpener(ExceptionListener listener)
  {
    this.listener = listener;
  }
  
  public void open(Leaf p)
  {
    openWithCallback(p, new ProjectOpenCallbackAdapter());
  }
  
  public void openWithCallback(Leaf p, ProjectOpenCallback callback)
  {
    try
    {
      if (ProjectManager.getInstance().openWithCallback(p, callback)) {
        callback.onOpened(p);
      }
    }
    catch (NodeException e)
    {
      this.listener.exceptionThrown(e);
    }
  }
}
