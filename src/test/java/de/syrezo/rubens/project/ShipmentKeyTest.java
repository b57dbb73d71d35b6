package de.syrezo.rubens.project;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.syrezo.rubens.filters.Party;
import java.util.LinkedHashSet;
import java.util.Set;
import org.junit.jupiter.api.Test;

/**
 * The sender lists of DV-franked letters show one row per originator and clearance number, however
 * many formats the positions span.
 */
class ShipmentKeyTest {

	@Test
	void positionsOfOneSenderAndClearanceNumberShareOneRow() {
		Party sender = new Party();
		sender.setCustomerId("5012345678");
		sender.setName("Muster GmbH");
		Set<ShipmentKey> rows = new LinkedHashSet<>();
		rows.add(new ShipmentKey(sender, "0815"));
		rows.add(new ShipmentKey(new Party(sender), "0815"));
		rows.add(new ShipmentKey(sender, "0816"));
		assertEquals(2, rows.size());
	}
}
