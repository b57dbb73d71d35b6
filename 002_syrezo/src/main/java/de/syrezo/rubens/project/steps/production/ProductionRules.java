package de.syrezo.rubens.project.steps.production;

import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.quantities.SpecialMailingStep;

import java.util.EnumSet;
import java.util.Set;

public class ProductionRules {

	/**
	 * Only these products can ever get a palette row.
	 */
	private final static Set<ProductType>	mailingProducts	= EnumSet.of(
			ProductType.INFOPOST_NATIONAL,
			ProductType.KATALOGEINZELVERSAND,
			ProductType.POSTWURFSPEZIAL,
			ProductType.POSTWURF);
	private final ProjectContext		project;

	public ProductionRules(ProjectContext project) {
		this.project = project;
	}

	public boolean hasNoPostwurf() {
		return !project.getProducts().contains(ProductType.POSTWURF);
	}

	public boolean isPaletteAllowed(ProductType product) {
		if (!mailingProducts.contains(product))
			return false;
		
		// For periods after AGB_2021, POSTWURFSPEZIAL is allowed unless the project is a special
		// mailing, which needs the project to implement SpecialMailingStep. POSTWURF is always
		// allowed. Any other product is allowed only when no pallet (container) plan is set.
		if (project.getAgbPeriod().isAfter(AgbPeriod.AGB_2021))
			if (ProductType.POSTWURFSPEZIAL == product)
				return !((SpecialMailingStep)project).isSpecialMailing();
			else if (ProductType.POSTWURF == product)
				return true;
			else
				return project.getOrder().getFirstPartDelivery().getPostOrder().getContainerPlan() == null;

		// For earlier periods, a product needs the project to both support and enable palettes.
		return project.isPaletteSupported() && project.isPaletteEnabled();
	}

}
