/*
 * Orders validation results by severity, then by message text. At each stage null ranks first: a
 * null result, a null severity or a null message sorts before a non-null one.
 */
package de.syrezo.gui.validation;

import java.io.Serializable;
import java.util.Comparator;

public class ValidationResultComparator implements Serializable, Comparator<ValidationResult> {
	private static final long serialVersionUID = 1938779874241405396L;

	public int compare(ValidationResult o1, ValidationResult o2) {
		if(o1 == null || o2 == null){
			return compareNullity(o1, o2);
		}
		int result = compareSeverities(o1.getSeverity(), o2.getSeverity());
		if(result != 0){
			return result;
		}
		// Only reached when the severities tie, e.g. two WARNING results with messages null and
		// "x" compare as -1.
		if(o1.getMessage() == null || o2.getMessage() == null){
			return compareNullity(o1.getMessage(), o2.getMessage());
		}
		return o1.getMessage().compareTo(o2.getMessage());
	}
	
	private int compareSeverities(ValidationResult.Severity s1, ValidationResult.Severity s2) {
		if(s1 == null || s2 == null){
			return compareNullity(s1, s2);
		}
		return s1.compareWith(s2);
	}

	private int compareNullity(Object o1, Object o2) {
		if(o1 == null){
			if(o2 == null){
				return 0;
			}
			return -1;
		}
		if(o2 == null){
			return 1;
		}
		return 0;
	}

}
