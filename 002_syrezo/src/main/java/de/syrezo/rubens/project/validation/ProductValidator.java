/*
 * Reports an error when PRODUKT is requested and no product is selected; checkProductSelected is
 * public so a caller can run the check on its own collector without the section test.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.rubens.project.ProjectContext;

import java.util.EnumSet;

public class ProductValidator {
	private final ProjectContext order;

	public ProductValidator(ProjectContext order) {
		this.order = order;
	}

	public MessageList validate(EnumSet<CheckSection> requested) {
		MessageCollector messages = new MessageCollector("Produkte");
		if (requested.contains(CheckSection.PRODUKT)) {
			checkProductSelected(messages);
		}
		return messages.getMessages();
	}
	
	public void checkProductSelected(MessageCollector messages) {
		if (order.getProducts().getSelectedProducts().isEmpty()) {
			messages.addError(null, "Es ist kein Produkt ausgewählt.");
		}
	}
}
