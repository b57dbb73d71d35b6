/*
 * Checks the newspaper code (ZKZ) and the title of a national press project, returning the
 * findings under the heading "Titel". Non-national projects, or runs without TITEL, yield an empty
 * list.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.rubens.project.presse.ProjectModel;

import java.util.EnumSet;

public class TitleValidator {

	private final ProjectModel context;

	public TitleValidator(final ProjectModel context) {
		this.context = context;
	}

	public MessageList validateTitle(final EnumSet<CheckSection> checks) {
		final MessageCollector messages = new MessageCollector("Titel");
		if (checks.contains(CheckSection.TITEL) && context.isNational()) {
			// Checks run in order: empty, then length 5, then parsing. A value that cannot be
			// parsed as an int gets the digits error, and one of 999 or less gets the range error,
			// e.g. "00999" fails and "01000" passes. The title check below runs whatever the ZKZ
			// result.
			if (StringUtils.isEmpty(context.getZkz()))
				messages.addError("ZKZ", "Es wurde keine Zeitungskennzahl angegeben.");
			else if (context.getZkz().length() != 5)
				messages.addError("ZKZ", "Die Zeitungskennzahl muss aus 5 Ziffern bestehen.");
			else {
				try {
					final int zkz = Integer.parseInt(context.getZkz());
					if (zkz <= 999)
						messages.addError("ZKZ", "Die Zeitungskennzahl muss größer als 00999 sein.");

				} catch (final NumberFormatException e) {
					messages.addError("ZKZ", "Die Zeitungskennzahl darf nur aus Ziffern bestehen.");
				}
			}
			// A missing title is an error only when the order has no title reference (the ZKZ the
			// title is registered under); with a reference it is a warning.
			if (StringUtils.isEmpty(context.getTitle()) && (context.getOrder().getPressZkz() == null))
				messages.addError("Titel", "Es wurde kein Titel angegeben.");
			else if (StringUtils.isEmpty(context.getTitle()))
				messages.addWarning("Titel", "Es wurde kein Titel angegeben.");
		}
		return messages.getMessages();
	}
}
