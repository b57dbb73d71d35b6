/*
 * Walks several iterables one after another as a single sequence, passing over empty ones. The
 * constructor keeps only the non-null iterables in its own list and falls back to one empty list,
 * so that list is never empty. Iteration starts lazily: start opens the first iterator on the
 * first hasNext or next call. advance then moves listIndex forward until it finds an iterator with
 * elements.
 */
package de.syrezo.common.iterator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.stream.Collectors;

import de.syrezo.common.arrays.CollectionUtils;

public class ChainedIterator<T> implements Iterator<T> {
  private final List<Iterable<T>> iterables;

  /**
   * -1 until start runs; afterwards, the index of the iterable that current came from.
   */
  private int listIndex = -1;
  private Iterator<T> current;

  public ChainedIterator(List<? extends Iterable<T>> iterables) {
    this.iterables = new ArrayList<>();
    // A null or empty list, or one holding only nulls, becomes a single empty list, so start
    // always finds an element at index 0.
    if (iterables == null || iterables.isEmpty()) {
      this.iterables.add(Collections.emptyList());
    } else {
      List<? extends Iterable<T>> nonNullIterables = iterables.stream()
          .filter(r -> r != null)
          .collect(Collectors.toList());
      if (CollectionUtils.isNullOrEmpty(nonNullIterables)) {
        this.iterables.add(Collections.emptyList());
      } else {
        this.iterables.addAll(nonNullIterables);
      }
    }
  }

  @Override
  public boolean hasNext() {
    this.start();
    if (this.current.hasNext()) {
      return true;
    }
    if (!this.advance()) {
      return false;
    }
    return this.current.hasNext();
  }

  @Override
  public T next() {
    this.start();
    if (this.current.hasNext()) {
      return this.current.next();
    }
    if (!this.advance()) {
      throw new NoSuchElementException();
    } else {
      return this.current.next();
    }
  }

  private void start() {
    if (this.current == null) {
      this.listIndex = 0;
      this.current = this.iterables.get(this.listIndex).iterator();
    }
  }

  private boolean advance() {
    // Stops at the last iterable. If all remaining iterables are empty, current is left on the
    // last one and hasNext reports false. For [a], [], [b, c], once a is used up, advance skips
    // the empty list and lands on [b, c].
    while (this.listIndex < this.iterables.size() - 1) {
      this.listIndex++;
      if (this.iterables.get(this.listIndex) == null) {
        continue;
      }
      this.current = this.iterables.get(this.listIndex).iterator();
      if (this.current.hasNext()) {
        break;
      }
    }
    return this.current.hasNext();
  }

}
