/*
 * Implements a JGoodies FormLayout size that passes a base value through a SizeCalculator. The
 * base is a fixed size given at construction or, if none was given, the largest preferred size
 * among the components. It is never compressible.
 */
package de.syrezo.gui.builder;

import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.Size;

import java.awt.Component;
import java.awt.Container;
import java.util.List;

public class CustomSize implements Size {

	private int fixedSize;
	private SizeCalculator calculator;
	
	public CustomSize(SizeCalculator calculator) {
		this(-1, calculator);
	}

	public CustomSize(int fixedSize, SizeCalculator calculator) {
		this.fixedSize = fixedSize;
		this.calculator = calculator;
	}
	
	@SuppressWarnings("rawtypes")
	public int maximumSize(Container container, List components,
			FormLayout.Measure minMeasure, FormLayout.Measure prefMeasure, FormLayout.Measure defaultMeasure) {
		// A fixed size of 0 or more skips measuring; the one-argument constructor stores -1, so
		// components are measured.
		if (fixedSize >= 0) {
			return calculator.calculateSize(fixedSize);
		}
		
		int maxSize = 0;
		// Entries that are not components are skipped, and an empty list passes a base of 0 to the
		// calculator.
		for (Object component : components) {
			if (!(component instanceof Component)) {
				continue;
			}
			maxSize = Math.max(maxSize, prefMeasure.sizeOf((Component)component));
		}
		return calculator.calculateSize(maxSize);
	}

	@Override
	public boolean compressible() {
		return false;
	}
	
	@Override
	public String encode() {
		return "BkCustomSize";
	}
}
