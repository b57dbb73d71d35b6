/*
 * Joins payer name, consignee name and depositor into one line, skipping any that StringUtils
 * reports empty and putting one space before a part only when text already precedes it. The
 * depositor is wrapped in parentheses, so payer "A", no consignee and depositor "B" give "A (B)".
 */
package de.syrezo.rubens.forms.agb2023_2;

import de.syrezo.rubens.forms.ConsignmentForm;
import de.syrezo.common.strings.StringUtils;

import java.text.MessageFormat;

/**
 * Joins the names of a consignment form into one line.
 */
public class AddressFormatter {

  public static String formatAddress(final ConsignmentForm form) {
    final StringBuilder sb = new StringBuilder();
    String s = form.getPayerName();

    if (!StringUtils.isEmpty(s)) {
      sb.append(s);
    }

    s = form.getConsigneeName();
    if (!StringUtils.isEmpty(s)) {
      sb.append((sb.length() > 0 ? " " : "") + s);
    }

    s = form.getDepositor();
    if (!StringUtils.isEmpty(s)) {
      sb.append((sb.length() > 0 ? " " : "") + MessageFormat.format("({0})", s));
    }

    return sb.toString();
  }
}
