/*
 * Picks a project for a ProjectView: it records the selection, clears the view's cancelled flag,
 * then closes the view.
 */
package de.syrezo.rubens.nodes;

public class ProjectLoadOperation
  implements ProjectOperation
{
  private ProjectView view;
  
  public ProjectLoadOperation(ProjectView view)
  {
    this.view = view;
  }
  
  @Override
  public void perform(Leaf project)
  {
    this.view.setSelectedProject(project);
    this.view.setCancelled(false);
    this.view.close();
  }
}
