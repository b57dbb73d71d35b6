/*
 * Checks pallet plans: every entry needs a positive pallet count, a weight above zero and an
 * average weight per pallet of at most 700 kg. validateUnits applies this to the first part
 * delivery's table when GEBINDE is requested and its post order is partial. validateBundlePlan
 * adds a hint for small plans on Grossannahmestelle-only deposits and checks the entries when
 * ABHOLUNG or EINLIEFERUNG is requested. Both return the collector's message list.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.booking.Order;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.rubens.project.DestinationTable;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.quantity.Mass;

import java.util.EnumSet;

public class PalletPlanValidator {
	private static final Mass MAX_PALLET_WEIGHT = Mass.ofKilograms(700.0);

	public MessageList validateUnits(EnumSet<CheckSection> requested, Order order) {
		MessageCollector messages = new MessageCollector("Mengen");

		if (requested.contains(CheckSection.GEBINDE)) {
			if (order.getFirstPartDelivery().getPostOrder().isPartial()) {
				checkPalletEntries(messages, order.getFirstPartDelivery().getPostOrder().getDestinationTable());
			}
		}

		return messages.getMessages();
	}

	public MessageList validateBundlePlan(EnumSet<CheckSection> requested, MessageCollector parent, PostOrder order) {
		DestinationTable pallets = order.getContainerPlan();

		if (requested.contains(CheckSection.EINLIEFERUNG)) {
			// The hint needs a non-pickup order, a Grossannahmestelle-only network and a plan of
			// at most 20 pallets; e.g. 20 pallets gives it, 21 do not. parent is used here without
			// a null check, so callers must pass one.
			if (!order.isPickupOrder() && order.getShippingNetwork() != null && order.getShippingNetwork().isGrossannahmestelleOnly() && pallets != null && pallets.getTotalPallets() <= 20) {
				parent.addInfo("", "Bei Einlieferung wird der Gebindeplan nur verwendet, wenn er mehr als 20 Paletten enthält, weil nur dann eine ELN-Transportanmeldung erforderlich ist. Wenn Sie 20 oder weniger Paletten eintragen würden, können Sie ihn also weglassen.");
			}
		}
		
		// When neither section is requested, the parent's messages are returned without checking
		// entries.
		return requested.contains(CheckSection.ABHOLUNG) || requested.contains(CheckSection.EINLIEFERUNG)
				? checkPalletEntries(parent, pallets)
				: parent.getMessages();
	}

	private MessageList checkPalletEntries(MessageCollector messages, DestinationTable pallets) {
		if (pallets != null) {
			// An empty plan is an error and the loop below then does nothing; a null plan adds no
			// message at all.
			if (pallets.getEntryCount() == 0) {
				messages.addError("", "Der Gebindeplan enthält keine Einträge.");
			}
			for (int i = 0; i < pallets.getEntryCount(); i++) {
				if (pallets.getPalletCount(i) <= 0) {
					messages.addError(pallets.getTarget(i).toString(), "Es sind keine Paletten angegeben.");
				}
				// A missing weight is only a warning, unlike a missing pallet count.
				if (pallets.getWeight(i).isAtMost(Mass.ZERO)) {
					messages.addWarning(pallets.getTarget(i).toString(), "Es ist kein Gewicht angegeben.");
				}
				// The count guard keeps the division from running with zero pallets; e.g. 1500 kg
				// on 2 pallets is 750 kg and warns, 1400 kg on 2 is exactly 700 kg and does not.
				if (pallets.getPalletCount(i) > 0
						&& pallets.getWeight(i).divide(pallets.getPalletCount(i)).isGreaterThan(MAX_PALLET_WEIGHT)) {
					messages.addWarning(pallets.getTarget(i).toString(),
							"Das Gewicht einer einzelnen Palette darf maximal 700 kg betragen.");
				}
			}
		}
		return messages.getMessages();
	}
}
