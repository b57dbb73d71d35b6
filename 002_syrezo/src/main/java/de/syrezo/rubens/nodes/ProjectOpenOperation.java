/*
 * Opens the chosen project through a ProjectOpener that reports errors to the view. The view is
 * closed in onOpened, and only when the project then reports itself dirty.
 */
package de.syrezo.rubens.nodes;

public class ProjectOpenOperation
  implements ProjectOperation
{
  private ProjectView view;
  
  public ProjectOpenOperation(ProjectView view)
  {
    this.view = view;
  }
  
  @Override
  public void perform(Leaf project)
  {
    new ProjectOpener(this.view).openWithCallback(project, new ProjectOpenCallbackAdapter()
    {
      @Override
      public void onOpened(Leaf project)
      {
        // A true result from the open call can come without a checkout, so onOpened alone does not
        // close the view; the dirty check decides.
        if ((project != null) && (project.isDirty())) {
          ProjectOpenOperation.this.view.close();
        }
      }
    });
  }
}
