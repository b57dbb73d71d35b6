/*
 * Checks the Parties holder of a booking order's roles. The first test records property-change
 * names to show that each setter fires under its own role key. It also shows that the two-argument
 * setter stays silent when the party is unchanged, and that copyFrom shares the same Address
 * objects. The second test writes a producer through XmlStorage and reads it back into a new
 * Parties.
 */
package de.syrezo.booking;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.storage.xml.XmlStorage;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The parties of a booking order (Order.getCustomers()): each role fires under its own key, an
 * unchanged party fires only when forced, and copyFrom takes over the fixed roles.
 */
class PartiesTest {

	@Test
	void rolesFireUnderTheirKeysAndCopyTakesThemOver() {
		Parties parties = new Parties();
		List<String> events = new ArrayList<>();
		parties.addPropertyChangeListener(e -> events.add(e.getPropertyName()));
		Address a = new Address();

		// Setting a role for the first time fires its event even with the flag false.
		parties.setSender(a, false);
		parties.setDepositor(a, false);
		parties.setPayer(a, false);
		parties.setServiceProvider(a);
		assertEquals(List.of(Parties.SENDER_ROLE, Parties.DEPOSITOR_ROLE, Parties.PAYER_ROLE,
				Parties.SERVICE_PROVIDER_ROLE), events);

		events.clear();
		// The same address again, with the flag false, is no change, so nothing fires.
		parties.setSender(a, false);
		assertEquals(List.of(), events);
		// The one-argument setter fires even though the address is unchanged.
		parties.setSender(a);
		assertEquals(List.of(Parties.SENDER_ROLE), events);

		Parties copy = new Parties();
		copy.copyFrom(parties);
		// copyFrom takes over the references, so the copy holds the very same Address instances,
		// not copies of them.
		assertSame(a, copy.getSender());
		assertSame(a, copy.getDepositor());
		assertSame(a, copy.getPayer());
		assertSame(a, copy.getServiceProvider());
	}

	@Test
	void producerIsSavedAndReadBack() throws Exception {
		Parties parties = new Parties();
		Address producer = new Address();
		producer.setDepartment("Druckerei");
		parties.setProducer(producer);
		StringWriter out = new StringWriter();
		XmlStorage storage = new XmlStorage();
		storage.openWriteContext("projekt", out).configValue(parties, "parteien", Parties.class);
		// finishWrite completes the document before the writer's text is read back.
		storage.finishWrite();

		Parties back = new XmlStorage().openReadContext("projekt", new StringReader(out.toString()), null)
				.configValue(new Parties(), "parteien", Parties.class);
		assertEquals("Druckerei", back.getProducer().getDepartment());
	}
}
