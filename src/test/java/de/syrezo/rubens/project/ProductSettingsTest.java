/*
 * Tests ProductSettings from two sides: a Swing check box kept in step with one product flag
 * through a Binder binding, and the set of product types and the letters rule that follow from the
 * flags and from types added directly.
 */
package de.syrezo.rubens.project;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.rubens.observable.Binder;
import de.syrezo.rubens.observable.Binding;
import de.syrezo.rubens.observable.BindingListener;
import java.util.EnumSet;
import javax.swing.JCheckBox;
import org.junit.jupiter.api.Test;

/**
 * The product step binds a check box per product to the project's product settings under
 * the product's property name; the chosen products then decide the project's rules.
 */
class ProductSettingsTest {

	@Test
	void checkBoxFollowsTheBoundProductAndTheProductsFollowTheFlags() {
		ProductSettings settings = new ProductSettings();
		JCheckBox infopost = new JCheckBox();
		// The listener ignores the passed value and reads the flag back from the settings, so the
		// box shows what the settings hold after each change.
		Binding binding = Binder.bind(infopost, settings, "infopostNational", new BindingListener() {
			@Override
			public void propertyChanged(Object value, String property) {
				infopost.setSelected(settings.isInfopostNational());
			}
		});
		// Attached before the first setter, so every change below reaches the listener.
		binding.attach();

		settings.setInfopostNational(true);
		assertTrue(infopost.isSelected());

		settings.setFrankierserviceNational(true);
		// Two flags give two types: the Frankierservice flag adds BRIEF_NATIONAL, which is why the
		// project now has letters.
		assertEquals(EnumSet.of(ProductType.INFOPOST_NATIONAL, ProductType.BRIEF_NATIONAL), settings.getProductTypes());
		assertTrue(settings.hasLetters());

		settings.setInfopostNational(false);
		assertFalse(infopost.isSelected());
		// Clearing the infopost flag removes only its own type and leaves the Frankierservice type
		// in place.
		assertEquals(EnumSet.of(ProductType.BRIEF_NATIONAL), settings.getProductTypes());
	}

	@Test
	void projectWithoutLetterProductsHasNoLetters() {
		ProductSettings settings = new ProductSettings();
		// The type is added directly, without a flag setter, and still shows in getProductTypes;
		// together with Katalogeinzelversand it gives no letters.
		settings.add(ProductType.ZUSTELLUNGSAUFTRAG);
		settings.setKatalogeinzelversand(true);
		assertFalse(settings.hasLetters());
		assertTrue(settings.getProductTypes().contains(ProductType.ZUSTELLUNGSAUFTRAG));
	}
}
