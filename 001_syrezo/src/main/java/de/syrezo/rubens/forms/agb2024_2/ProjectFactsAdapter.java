package de.syrezo.rubens.forms.agb2024_2;

import de.syrezo.rubens.project.AbstractProductItem;
import de.syrezo.rubens.project.ProductVariant;

import java.util.EnumSet;

/**
 * Forwards every call to the wrapped project and keeps nothing, so results reflect the project at
 * call time. The constructor does not check for null.
 */
public class ProjectFactsAdapter implements ProjectFacts {

	protected final AbstractProductItem project;
	
	public ProjectFactsAdapter(AbstractProductItem project) {
		super();
		this.project = project;
	}

	@Override
	public EnumSet<ProductVariant> getSupportedKinds() {
		// The variant set comes from the charge of the project's product type, not from quantities actually
		// present.
		return project.getCharge().getVariants();
	}

	@Override
	public int countKind(ProductVariant kind) {
		return project.getQuantity(kind);
	}

	@Override
	public int getTotalCount() {
		return project.getTotalQuantity();
	}
}
