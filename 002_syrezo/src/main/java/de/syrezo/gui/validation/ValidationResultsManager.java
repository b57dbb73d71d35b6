package de.syrezo.gui.validation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Collects validation results and picks the most severe one.
 */
public class ValidationResultsManager {

	private final List<ValidationResult> results = new ArrayList<ValidationResult>();

	public void addResult(ValidationResult result) {
		if (result != null) {
			results.add(result);
		}
	}

	/**
	 * @return the result with the highest severity (of equal ones the first), or null if there is
	 *         none.
	 */
	public ValidationResult getResultWithHighestSeverity() {
		ValidationResult highest = null;
		for (ValidationResult result : results) {
			if (highest == null || result.getSeverity().compareWith(highest.getSeverity()) > 0) {
				highest = result;
			}
		}
		return highest;
	}

	/**
	 * @return the results that are more than NONE, most severe first.
	 */
	public List<ValidationResult> getResults() {
		List<ValidationResult> relevant = new ArrayList<ValidationResult>();
		for (ValidationResult result : results) {
			if (result.getSeverity() != ValidationResult.Severity.NONE) {
				relevant.add(result);
			}
		}
		Collections.sort(relevant, Collections.reverseOrder(new ValidationResultComparator()));
		return relevant;
	}
}
