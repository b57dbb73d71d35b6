/*
 * Fee table that starts from the inherited fees and then overrides five product types: two get
 * amounts and three get no fee.
 */
package de.syrezo.postage;

import de.syrezo.rubens.project.AgbVersion;

public class DialogpostFeeTable extends StandardFeeTable {

	public DialogpostFeeTable(AgbVersion project) {
		super(project);
	}

	@Override
	protected void initFees() {
		// Runs first so that the puts below come after the inherited entries for the same types
		// and replace them.
		super.initFees();

		putFee(ProductType.NATIONAL_DIALOGPOST_GROSS_AUFPREIS_AB_1000G_PRO_10G, null);
		putFee(ProductType.NATIONAL_DIALOGPOST_ZUSCHLAG_SAISON, 1000);
		putFee(ProductType.NATIONAL_WARENSENDUNG_ZUSATZENTGELT_PLUS, 85000);
		putFee(ProductType.NATIONAL_BUECHER_WAREN_500, null);
		putFee(ProductType.NATIONAL_BUECHER_WAREN_1000, null);
	}

}
