/*
 * Background thread that fills an EventList with every Leaf under a root. It walks the tree in
 * post-order and takes the list's write lock around each single add. Folders are walked but never
 * added.
 */
package de.syrezo.rubens.nodes;

import ca.odell.glazedlists.EventList;

public class ProjectTreeLoader
  extends Thread
{
  private EventList<Leaf> entries;
  private Node root;
  
  public ProjectTreeLoader(EventList<Leaf> entries, Node root)
  {
    this.entries = entries;
    this.root = root;
  }
  
  @Override
  public void run()
  {
    collect(this.root);
  }
  
  // depth-first: children are added before their parent
  private void collect(Node node)
  {
    for (Node child : node) {
      collect(child);
    }
    if ((node instanceof Leaf))
    {
      // The lock is held per add rather than for the whole walk, so readers on other threads can
      // get in between entries.
      this.entries.getReadWriteLock().writeLock().lock();
      this.entries.add((Leaf)node);
      this.entries.getReadWriteLock().writeLock().unlock();
    }
  }
}
