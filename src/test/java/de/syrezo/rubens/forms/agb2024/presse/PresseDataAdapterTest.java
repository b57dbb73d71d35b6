package de.syrezo.rubens.forms.agb2024.presse;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.dispatch.ProjectPlan;
import org.junit.jupiter.api.Test;

class PresseDataAdapterTest {

	/**
	 * The Einlieferungsliste Presse International of period 2024 prices the
	 * registered items of the project by their fee (the row read the surcharge, 0).
	 */
	@Test
	void registeredItemsArePricedByTheirFee() {
		MailingProject project = new MailingProject();
		project.setAgbVersion(AgbVersion.AGB_2024);
		project.getProducts().add(ProductType.PRESSE_BUCH_INTERNATIONAL);
		new ProjectPlan(project).setProductCount(ProductType.PRESSE_BUCH_INTERNATIONAL, ProductOption.EINSCHREIBEN, 10);
		// 10 items at 3,50 €
		assertEquals(35.0, new PresseDataAdapter(new ProjectPlan(project)).getPriceForOption(ProductOption.EINSCHREIBEN).getValue().doubleValue());
	}
}
