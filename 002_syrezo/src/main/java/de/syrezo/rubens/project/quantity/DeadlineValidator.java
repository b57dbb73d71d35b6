/*
 * Compares the order's handover dates with the start and end dates of its AGB period, to the day.
 * With part deliveries, each one's date is checked and its messages are prefixed with its name.
 * Otherwise only the first part delivery's date is checked, with no prefix. Without EINLIEFERUNG
 * among the sections, the returned list is empty.
 */
package de.syrezo.rubens.project.quantity;

import de.syrezo.booking.Order;
import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.util.dates.DateUtils;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;

import java.text.MessageFormat;
import java.util.Date;
import java.util.Set;

/**
 * Checks that each handover date lies in the validity of the terms (AGB) the order is priced by.
 */
public class DeadlineValidator {

	private final Order order;

	public DeadlineValidator(Order order) {
		this.order = order;
	}

	public MessageList check(Set<CheckSection> sections) {
		MessageCollector messages = new MessageCollector("Übergabe");
		if (!sections.contains(CheckSection.EINLIEFERUNG)) {
			return messages.getMessages();
		}
		if (order.hasPartDeliveries()) {
			for (PartDelivery partDelivery : order.getPartDeliveries()) {
				checkDate(messages.withPrefix(partDelivery.getName()), partDelivery.getPostOrder().getDate());
			}
		} else {
			checkDate(messages, order.getFirstPartDelivery().getPostOrder().getDate());
		}
		return messages.getMessages();
	}

	/**
	 * A missing date is reported by the handover check; only a given date is compared here.
	 */
	private void checkDate(MessageCollector messages, Date date) {
		AgbPeriod terms = order.getConfig();
		if (date == null || terms == null) {
			return;
		}
		// All three dates are cut to the start of the day, so the time is ignored. A handover at
		// 15:00 on the end date passes, but 00:00 on the next day fails. A null start or end
		// leaves that side open.
		Date day = DateUtils.startOfDay(date);
		Date start = terms.getStartDate();
		Date end = terms.getEndDate();
		if ((start != null && day.before(DateUtils.startOfDay(start)))
				|| (end != null && day.after(DateUtils.startOfDay(end)))) {
			messages.addError("Einlieferungsdatum", MessageFormat.format(
					"Das Einlieferungsdatum liegt nicht im Gültigkeitszeitraum der AGB {0}.", terms.getLabel()));
		}
	}
}
