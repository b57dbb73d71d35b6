/*
 * Iterates over a copy of an array, so later changes to the caller's array do not affect
 * iteration; removal is rejected.
 */
package de.syrezo.common.iterator;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class ArrayIterator<T> implements Iterator<T> {

  private T[] items;
  /**
   * Position of the last returned element. It is -1 before the first next call, so hasNext checks
   * for an index below length - 1.
   */
  private int index;

  public ArrayIterator(T[] items) {
    this.index = -1;
    this.items = Arrays.copyOf(items, items.length);
  }

  @Override
  public boolean hasNext() {
    return this.index < this.items.length - 1;
  }

  @Override
  public T next() {
    if (this.hasNext()) {
      this.index++;
      return this.items[this.index];
    } else {
      throw new NoSuchElementException();
    }
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException("Cannot remove element from array due to missing reference.");
  }

}
