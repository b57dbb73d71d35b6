/*
 * Defines the production step titled "Fertigung", whose content is a ProductionPanel supplied by
 * ProductionStepModel. On activate, the model takes the products that both appear in the period's
 * ProductionTerms and are selected in the project, and maps BRIEF_INTERNATIONAL to BRIEF_NATIONAL.
 * It then rebuilds the panel and loads the stored container and pallet counts into the spinners.
 * Spinner edits come back through setPaletteCount and setContainerCount and are stored as
 * load-carrier counts. perform empties the panel again.
 */
package de.syrezo.rubens.project.steps.production;

import de.syrezo.rubens.brochure.EntryContent;
import de.syrezo.rubens.brochure.EntryHolder;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.util.CollectionUtils;
import de.syrezo.terms.agb.ProductionTerms;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

public class ProductionStep extends EntryHolder<ProductionPanel> {

	static class ProductionStepModel extends EntryHolder.Provider {
		private final ProjectContext	project;
		private final ProductionRules	rules;
		/**
		 * True only while activate copies the stored counts into the spinners.
		 */
		private boolean					updating	= false;

		public ProductionStepModel(ProjectContext projectContext) {
			this.project = projectContext;
			rules = new ProductionRules(projectContext);
		}

		@Override
		protected void perform() {
			// An empty list makes the panel remove all rows and clear its per-product map.
			List<ProductType> p = Collections.emptyList();
			((ProductionPanel) get()).refresh(p, this, project.getAgbPeriod());
		}

		protected ProductionPanel createModel() {
			return new ProductionPanel(project.getAgbPeriod(), rules);
		}

		@Override
		protected void activate() {
			Collection<ProductType> p = CollectionUtils.intersection(
					project.getAgbPeriod().getForm().get(ProductionTerms.class).getProducts(),
					project.getProducts().getSelectedProducts());
			// International letters are shown as the national product. For example, the selection
			// {BRIEF_INTERNATIONAL} becomes {BRIEF_NATIONAL}, labelled "Frankierservice".
			if (p.contains(ProductType.BRIEF_INTERNATIONAL)) {
				p.remove(ProductType.BRIEF_INTERNATIONAL);
				p.add(ProductType.BRIEF_NATIONAL);
			}
			((ProductionPanel) get()).refresh(ProductType.filterProducts(p), this, project.getAgbPeriod());
			// suppress model writes while the spinners are filled from the project
			updating = true;
			for (ProductType product : p) {
				((ProductionPanel) get()).setContainerCount(product, project.getLoadCarrierCount(product, LoadCarrier.BEHAELTER));
				((ProductionPanel) get()).setPaletteCount(product, project.getLoadCarrierCount(product, LoadCarrier.PALETTE));
			}
			updating = false;
		}

		/**
		 * Writes are dropped while updating is true, so values just loaded from the project are
		 * not written back to it.
		 */
		public void setPaletteCount(ProductType product, Integer count) {
			if (!updating)
				project.setLoadCarrierCount(product, LoadCarrier.PALETTE, count);
		}

		public void setContainerCount(ProductType product, Integer count) {
			if (!updating)
				project.setLoadCarrierCount(product, LoadCarrier.BEHAELTER, count);
		}

		@Override
		protected EntryContent create() {
			return createModel();
		}
	}

	private final ProjectContext project;

	public ProductionStep(ProjectContext projectContext) {
		// The model is built here because the superclass constructor needs it, and the field is
		// assigned only afterwards.
		super(new ProductionStepModel(projectContext));
		this.project = projectContext;
	}

	@Override
	public String getTitle() {
		return "Fertigung";
	}

	@Override
	public EnumSet<CheckSection> getRequiredRights() {
		return EnumSet.of(CheckSection.SIMPLE_GEBINDE);
	}

	@Override
	public boolean isActive() {
		return project.isProductionActive();
	}
}
