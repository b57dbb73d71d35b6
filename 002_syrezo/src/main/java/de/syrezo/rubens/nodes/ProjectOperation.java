/*
 * A single action applied to a chosen project, carried out by implementations such as the load and
 * open operations.
 */
package de.syrezo.rubens.nodes;

public abstract interface ProjectOperation
{
  public abstract void perform(Leaf project);
}
