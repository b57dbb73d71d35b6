package de.syrezo.rubens.project.validation;

import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.util.CollectionUtils;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;

import java.text.MessageFormat;
import java.util.EnumSet;
import java.util.Set;

/**
 * Validates the pickup parameters for a project step.
 */
public class PalletStorageValidator {
	/**
	 * Project step data
	 */
	private final ProjectContext project;
	
	/**
	 * Creates a new validator
	 * @param project a project step
	 */
	public PalletStorageValidator(ProjectContext project) {
		this.project = project;
	}
	
	/**
	 * Validates the pallet storage data
	 * @param sections validation sections
	 * @return list of messages
	 */
	public MessageList validate(EnumSet<CheckSection> sections) {
		MessageCollector result = new MessageCollector("Abholung");
		if (sections.contains(CheckSection.ABHOLUNG)) {
			// Only the MIKRO and MINI variants exclude pallet storage. Other options are ignored.
			Set<ProductVariant> present = CollectionUtils.intersection(project.getOrder().getShipmentDefinition().getProductOptions(), EnumSet.of(ProductVariant.MIKRO, ProductVariant.MINI));
			
			if (!present.isEmpty() && project.getOrder().getFirstPartDelivery().getPostOrder().isPalletStorage()) {
				// The choice format uses the singular for one variant and the plural when both are
				// present.
				result.addError("", MessageFormat.format("Bei {0,choice,1#der Produktvariante|1<den Produktvarianten} {1} ist eine Palettenlagerung nicht möglich.", 
						present.size(), CollectionUtils.joinWithAnd(present)));
			}
		}
		
		return result.getMessages();
	}
}
