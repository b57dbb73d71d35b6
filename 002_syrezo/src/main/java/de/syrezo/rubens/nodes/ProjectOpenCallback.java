/*
 * Hooks around opening a project: onOpening runs after checkout and before loading, and onOpened
 * runs from ProjectOpener when the open call returned true.
 */
package de.syrezo.rubens.nodes;

public abstract interface ProjectOpenCallback
{
  public abstract void onOpening(Leaf project);
  
  public abstract void onOpened(Leaf project);
}
