/*
 * Checks how the kilo rate list of period 2023_2 fills the extra section of a PostLabel. The test
 * books 450 letters of 22.5 kg in the first rate class region and 12 registered letters. It takes
 * the first main form of the international kilo rate provider and fills a label. It then compares
 * the built label with one set up by hand.
 */
package de.syrezo.rubens.forms.agb2023_2.briefezumkilotarif;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ShipmentItem;
import de.syrezo.pricing.kilotarif.BriefKilotarifMenge;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.forms.postlabel.PostLabel;
import de.syrezo.rubens.forms.postlabel.SlotNumber;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.briefe.kilotarif.BriefeZumKilotarifInternationalProject;
import de.syrezo.rubens.project.kilotarif.international.order.LetterProject;
import de.syrezo.rubens.util.dates.DateUtils;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The post label of the kilo rate list of period 2023_2.
 */
class EinlieferungslisteFormTest {

	/** A booked service's count goes to its slot's service count, beside the slot's pieces and weight. */
	@Test
	void serviceCountGoesToTheServiceCountOfItsSlot() {
		MailingProject project = new MailingProject(ProcessType.SEVENTH);
		project.setAgbVersion(AgbVersion.AGB_2023_2);
		project.getFirstPartDeliveryDetails().setPostageType(Franking.FREIMACHUNGSVERMERK);
		project.getFirstPartDelivery().getDetails().setDate(DateUtils.createDate(2023, 8, 15));
		project.getProducts().add(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL);
		// Mengen: 450 letters of 22,5 kg, 12 of them registered
		Region region = new LetterProject(project).getRateClasses().iterator().next();
		// The cast assumes the found quantity is a BriefKilotarifMenge; any other type fails with
		// ClassCastException.
		BriefKilotarifMenge letters = (BriefKilotarifMenge) project.getQuantities()
				.findMengeFor(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL, project.getFirstShipment(), region);
		letters.setSendungen(450);
		letters.setWeight(Mass.ofKilograms(22.5));
		((ShipmentItem) project.getQuantities()
				.quantityOf(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL, ProductOption.EINSCHREIBEN)).setSendungen(12);
		// Also casts the first main form, so the test relies on that form being the
		// EinlieferungslisteForm.
		EinlieferungslisteForm form = (EinlieferungslisteForm) new BriefeZumKilotarifInternationalProject()
				.findForm(AgbPeriod.AGB_2023_2).getMainForms(project).get(0);
		form.setCarrier(project);

		// Starts empty, so after fillExtraSection it holds only what the form wrote.
		PostLabel label = new PostLabel();
		form.fillExtraSection(label);

		PostLabel expected = new PostLabel();
		// Pieces go to slot 1, and the registered count of 12 goes to the code of slot 3.
		expected.getSlots().setNumber(SlotNumber.NO_1, 450);
		// The expected slot 1 value is computed from the same project's charge rather than written
		// as a literal, so the test does not fix the surcharge amount.
		expected.getSlots().setDate(SlotNumber.NO_1, new LetterProject(project).getCharge().totalSurcharge());
		expected.getSlots().setCode(SlotNumber.NO_3, 12);
		// Compares the built outputs, so any missing or extra slot value makes the labels differ.
		assertEquals(expected.build(), label.build());
	}
}
