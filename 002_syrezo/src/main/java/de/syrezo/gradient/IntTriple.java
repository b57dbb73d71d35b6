/*
 * Mutable holder for three public ints: min, max and step.
 */
package de.syrezo.gradient;

public class IntTriple {
	public int min,max,step;
	public IntTriple(int min, int max, int step) {
		this.min=min;
		this.max=max;
		this.step=step;
	}
}
