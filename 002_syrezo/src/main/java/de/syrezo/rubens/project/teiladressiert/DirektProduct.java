/*
 * Lists the data supplier products offered for selection. Each has a display label, returned by
 * toString, and its own set of supported ProductVariant features. Two static sets classify the
 * constants: one yields the "SAP" label prefix, the other the "BsM-Nr." prefix and marks products
 * that use a BsM number. getFeatures builds a new EnumSet on each call, so callers can change the
 * result without affecting other callers.
 */
package de.syrezo.rubens.project.teiladressiert;

import static de.syrezo.rubens.project.ProductVariant.*;

import de.syrezo.rubens.project.ProductVariant;

import java.util.EnumSet;

public enum DirektProduct {
	POST_DIREKT("Post Direkt") {
		@Override
		public EnumSet<ProductVariant> getFeatures() {
			return EnumSet.of(BUSINESS, DIREKTBESCHRIFTUNG, ETIKETTIERUNG, GROSS_MAXI, KREATIV, MIKRO, MINI, MISCHGEBAEUDE, NICHT_AUTOMATIONSFAEHIG, ONLINETRACKING, PLUS);
		}
	},
	/**
	 * The BsM variants drop DIREKTBESCHRIFTUNG and ETIKETTIERUNG compared with their base
	 * products.
	 */
	POST_DIREKT_BSM("Post Direkt & BsM") {
		@Override
		public EnumSet<ProductVariant> getFeatures() {
			return EnumSet.of(BUSINESS,GROSS_MAXI, KREATIV, MIKRO, MINI, MISCHGEBAEUDE, NICHT_AUTOMATIONSFAEHIG, ONLINETRACKING, PLUS);
		}
	},
	MI_ZIELGRUPPENSCOUT("MI Zielgruppenscout") {
		@Override
		public EnumSet<ProductVariant> getFeatures() {
			return EnumSet.of(DIREKTBESCHRIFTUNG, ETIKETTIERUNG, GROSS_MAXI, KREATIV, MIKRO, MINI, NICHT_AUTOMATIONSFAEHIG);
		}
	},
	MI_ZGS_BSM("MI ZGS & BsM") {
		@Override
		public EnumSet<ProductVariant> getFeatures() {
			return EnumSet.of(GROSS_MAXI, KREATIV, MIKRO, MINI, NICHT_AUTOMATIONSFAEHIG);
		}
	},
	Acxiom("Acxiom") {
		@Override
		public EnumSet<ProductVariant> getFeatures() {
			return EnumSet.of(DIREKTBESCHRIFTUNG, ETIKETTIERUNG, GROSS_MAXI, KREATIV, NICHT_AUTOMATIONSFAEHIG);
		}
	},
	AZ_DIRECT("AZ Direct") {
		@Override
		public EnumSet<ProductVariant> getFeatures() {
			return EnumSet.of(KREATIV, DIREKTBESCHRIFTUNG, ETIKETTIERUNG, GROSS_MAXI, NICHT_AUTOMATIONSFAEHIG);
		}
	},
	MI_BKS("MI BKS") {
		@Override
		public EnumSet<ProductVariant> getFeatures() {
			return EnumSet.of(KREATIV, MIKRO, MINI, NICHT_AUTOMATIONSFAEHIG, DIREKTBESCHRIFTUNG, ETIKETTIERUNG, GROSS_MAXI);
		}
	},
	DOTSS("D.O.T.S.S./GEMINI DIRECT") {
		@Override
		public EnumSet<ProductVariant> getFeatures() {
			return EnumSet.of(KREATIV, DIREKTBESCHRIFTUNG, ETIKETTIERUNG, GROSS_MAXI, NICHT_AUTOMATIONSFAEHIG);
		}
	};

	/**
	 * Membership here decides getLabelPrefix and usesBsmNumber; a product in neither set gets a
	 * null prefix.
	 */
	private static EnumSet<DirektProduct> sapProducts = EnumSet.of(AZ_DIRECT);
	private static EnumSet<DirektProduct> bsmProducts = EnumSet.of(POST_DIREKT_BSM, MI_ZGS_BSM);

	String label;

	private DirektProduct(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return label;
	}

	/**
	 * Fallback for constants without a body; every constant listed here overrides it.
	 */
	public EnumSet<ProductVariant> getFeatures() {
		return EnumSet.noneOf(ProductVariant.class);
	}

	/**
	 * The SAP set is checked first. Example: AZ_DIRECT gives "SAP", MI_ZGS_BSM gives "BsM-Nr." and
	 * MI_BKS gives null.
	 */
	public String getLabelPrefix() {
		if (sapProducts.contains(this)) {
			return "SAP";
		}
		if (bsmProducts.contains(this)) {
			return "BsM-Nr.";
		}
		return null;
	}

	/**
	 * Builds a fresh two-element set on each call just to test membership.
	 */
	public boolean isPostDirekt() {
		return EnumSet.of(POST_DIREKT, POST_DIREKT_BSM).contains(this);
	}

	public boolean usesBsmNumber() {
		return bsmProducts.contains(this);
	}
}
