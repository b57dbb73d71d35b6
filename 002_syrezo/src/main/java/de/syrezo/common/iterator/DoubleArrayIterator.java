/*
 * Iterates over a copy of a double array, boxing each value. nextValue returns a Double, and next
 * hands back the same value as an Object for the raw Iterator interface.
 */
package de.syrezo.common.iterator;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class DoubleArrayIterator implements Iterator {

  private double[] values;
  /**
   * Position of the last returned value; -1 before the first call.
   */
  private int index;

  public DoubleArrayIterator(double[] values) {
    this.index = -1;
    this.values = Arrays.copyOf(values, values.length);
  }

  @Override
  public boolean hasNext() {
    return this.index < this.values.length - 1;
  }
  
  public Double nextValue() {
    if (this.hasNext()) {
      this.index++;
      return this.values[this.index];
    } else {
      throw new NoSuchElementException();
    }
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException("Cannot remove element from array due to missing reference.");
  }

  @Override
  public Object next() {
    // Shares the cursor with nextValue, so mixing both calls advances one position per call.
    return this.nextValue();
  }
  
}
