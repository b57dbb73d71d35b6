package de.syrezo.rubens.forms.agb2023_2.presse;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.Region;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.forms.postlabel.PostLabel;
import de.syrezo.rubens.forms.postlabel.SlotNumber;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.dispatch.ProjectPlan;
import de.syrezo.rubens.util.dates.DateUtils;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The post label of the international press list of period 2023_2.
 */
class InternationalPriceListFormTest {

	/** A booked service's count goes to its slot's service count, beside the zone's pieces and weight in that slot. */
	@Test
	void serviceCountKeepsTheZoneCountOfItsSlot() {
		MailingProject project = new MailingProject(ProcessType.FOURTH);
		project.setAgbVersion(AgbVersion.AGB_2023_2);
		project.getFirstPartDelivery().getDetails().setDate(DateUtils.createDate(2023, 8, 15));
		project.getProducts().add(ProductType.PRESSE_BUCH_INTERNATIONAL);
		// 20 pieces of 5 kg priority outside the EU (slot 3), 6 of them registered (service slot 3)
		ShipmentPosition world = new ShipmentPosition().setQuantity(20).setTransportService(Region.INTERNATIONAL_PRIORITY_NON_EU);
		world.setTotalWeight(Mass.ofKilograms(5));
		project.getShipments().add(world);
		new ProjectPlan(project).setProductCount(ProductType.PRESSE_BUCH_INTERNATIONAL, ProductOption.EINSCHREIBEN, 6);
		PresseDataSource source = new ProjectDataAdapter(new ProjectPlan(project));
		InternationalPriceListForm form = new InternationalPriceListForm(source);
		form.setCarrier(project);

		PostLabel label = new PostLabel();
		form.fillExtraSection(label);

		PostLabel expected = new PostLabel();
		expected.getSlots().setNumber(SlotNumber.NO_3, 20);
		expected.getSlots().setDate(SlotNumber.NO_3, source.getAverageWeight(Region.INTERNATIONAL_PRIORITY_NON_EU));
		expected.getSlots().setCode(SlotNumber.NO_3, 6);
		assertEquals(expected.build(), label.build());
	}
}
