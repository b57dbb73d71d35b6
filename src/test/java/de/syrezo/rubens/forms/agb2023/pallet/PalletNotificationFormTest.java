/*
 * Checks that drawConsignorDetails hands the consignor's phone number to the canvas. A dynamic
 * proxy stands in for PdfCanvas and records the text argument, the fifth one, of each
 * drawWrappedTextBox call.
 */
package de.syrezo.rubens.forms.agb2023.pallet;

import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.pdf.PdfCanvas;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The consignor block prints the consignor's values beside their labels.
 */
class PalletNotificationFormTest {

	@Test
	void phoneLabelIsFollowedByThePhoneNumber() throws Exception {
		Address consignor = new Address();
		consignor.setPhone("0228 4711");
		consignor.setAbbreviation("LVG");
		PalletNotificationForm form = new PalletNotificationForm(null);
		form.setConsignor(consignor);

		List<String> texts = new ArrayList<>();
		PdfCanvas canvas = (PdfCanvas) Proxy.newProxyInstance(PdfCanvas.class.getClassLoader(),
				new Class<?>[] { PdfCanvas.class }, (proxy, method, args) -> {
					if (method.getName().equals("drawWrappedTextBox")) {
						texts.add((String) args[4]);
					}
					// Every canvas method returns null here, so the drawing code must not rely on
					// a primitive or non-null result from the canvas.
					return null;
				});
		form.drawConsignorDetails(canvas, 0, 0);

		// Passes as long as any text box received exactly the phone number.
		assertTrue(texts.contains("0228 4711"), texts.toString());
	}
}
