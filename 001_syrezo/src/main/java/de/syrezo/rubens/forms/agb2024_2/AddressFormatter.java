/*
 * Joins a consignment form's payer name, consignee name and depositor into one line, skipping
 * parts StringUtils reports empty and putting the depositor in parentheses.
 */
package de.syrezo.rubens.forms.agb2024_2;

import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.forms.ConsignmentForm;

import java.text.MessageFormat;

public class AddressFormatter {

	public static String formatAddress(ConsignmentForm form) {
		StringBuilder sb = new StringBuilder();
		String prefix;

		String consignor = form.getPayerName();
		if (!StringUtils.isEmpty(consignor))
			sb.append(consignor);

		String recipient = form.getConsigneeName();
		if (!StringUtils.isEmpty(recipient)) {
			// A space goes in only after earlier text, so payer "A" with an empty consignee and
			// depositor "B" gives "A (B)", with no leading or doubled space.
			prefix = (sb.length() > 0) ? " " : "";
			sb.append(prefix + recipient);
		}

		String batch = form.getDepositor();
		if (!StringUtils.isEmpty(batch)) {
			prefix = (sb.length() > 0) ? " " : "";
			sb.append(prefix + MessageFormat.format("({0})", batch));
		}

		return sb.toString();
	}
}
