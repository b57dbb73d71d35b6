/*
 * Joins a consignment's payer name, consignee name and depositor, in that order, skipping empty
 * ones and putting the depositor in parentheses.
 */
package de.syrezo.rubens.forms.agb2024;

import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.forms.ConsignmentForm;

import java.text.MessageFormat;

public class AddressFormatter {
	public static String format(ConsignmentForm consignment) {
		StringBuilder builder = new StringBuilder();
		String s = consignment.getPayerName();
		if (!StringUtils.isEmpty(s)) {
			builder.append(s);
		}
		s = consignment.getConsigneeName();
		if (!StringUtils.isEmpty(s)) {
			builder.append((builder.length() > 0 ? " " : "")+s);
		}
		s = consignment.getDepositor();
		if (!StringUtils.isEmpty(s)) {
			// A space goes in only after earlier text, so payer "A" and depositor "D" with no
			// consignee give "A (D)".
			builder.append((builder.length() > 0 ? " " : "")+MessageFormat.format("({0})", s));
		}
		return builder.toString();
	}
}
