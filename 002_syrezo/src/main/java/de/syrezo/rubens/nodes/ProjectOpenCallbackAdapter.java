/*
 * No-op implementation of both callbacks, for callers that need neither or override only one.
 */
package de.syrezo.rubens.nodes;

public class ProjectOpenCallbackAdapter
  implements ProjectOpenCallback
{
  @Override
  public void onOpening(Leaf project) {}
  
  @Override
  public void onOpened(Leaf project) {}
}
