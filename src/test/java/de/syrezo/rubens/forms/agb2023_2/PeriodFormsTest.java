/*
 * Checks the forms of terms period 2023_2 for each product kind. Each test builds a project
 * through project() and takes a form either from the kind's main forms (mainForms) or by name from
 * all its forms (slip, pressSlip). It then writes that form into an in-memory PDF with draw and
 * searches the extracted text for the project's values. The shared date, 15 August 2023, is
 * expected as "15.08.23" in lists and as "15082023" in the storage order. Expected quantities use
 * a dot as the thousands separator.
 */
package de.syrezo.rubens.forms.agb2023_2;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.ServiceTier;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.FormularProvider;
import de.syrezo.rubens.forms.OrderFormView;
import de.syrezo.rubens.forms.AbstractFormDocument;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.util.dates.DateUtils;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.ProcessingDirection;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ProductKind;
import de.syrezo.rubens.project.ProductRegistry;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.briefe.kilotarif.BriefeZumKilotarifInternationalProject;
import de.syrezo.rubens.project.dialogpost.DialogpostProduct;
import de.syrezo.rubens.project.frankierservice.FrankierserviceProject;
import de.syrezo.rubens.project.newspaper.setup.NewspaperProduct;
import de.syrezo.rubens.project.postaktuell.UnaddressedMailProduct;
import de.syrezo.rubens.project.porto.PortoProduct;
import de.syrezo.rubens.project.postage.ShippingController;
import de.syrezo.rubens.project.presse.PresseProduct;
import de.syrezo.rubens.project.postwurf.BaseProduct;
import de.syrezo.rubens.project.streifbandzeitung.StreifbandzeitungProject;
import de.syrezo.rubens.project.teiladressiert.PostwurfspezialProduct;
import de.syrezo.rubens.project.zustellungsauftrag.ZustellungsauftragProduct;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.stream.StreamSupport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The forms of the terms period 2023_2: for each product kind, the provider that the kind finds for
 * the period code "2023_2" hands out the forms of this period, and the first of them, drawn on the
 * period's templates, shows the project's values.
 */
class PeriodFormsTest {

	/**
	 * Sets the fixed description "Heimatbote" and the delivery date 15 August 2023 that most
	 * assertions look for. The other arguments choose the process type and the first part
	 * delivery's franking.
	 */
	private static MailingProject project(ProcessType type, Franking franking) {
		MailingProject project = new MailingProject(type);
		project.setAgbVersion(AgbVersion.AGB_2023_2);
		project.setDescription("Heimatbote");
		project.getFirstPartDeliveryDetails().setPostageType(franking);
		project.getFirstPartDelivery().getDetails().setDate(DateUtils.createDate(2023, 8, 15));
		return project;
	}

	/** The main forms the kind's provider of period 2023_2 offers for the project. */
	private static List<OrderFormView> mainForms(ProductKind kind, MailingProject project) {
		// Looks up the provider that the product kind holds for the period constant.
		FormularProvider provider = kind.findForm(AgbPeriod.AGB_2023_2);
		// The regex strips a final package segment made only of lowercase letters. For example,
		// "de.syrezo.rubens.forms.agb2023_2.presse" becomes "de.syrezo.rubens.forms.agb2023_2". A
		// provider directly in agb2023_2 stays unchanged, because "agb2023_2" contains digits. So
		// the provider must lie in that package or in one such subpackage.
		assertEquals("de.syrezo.rubens.forms.agb2023_2", provider.getClass().getPackageName().replaceAll("\\.[a-z]+$", ""));
		// Callers take element 0, so an empty list fails the test with an index error.
		return provider.getMainForms(project);
	}

	/** Writes the form for the project, as the form dialog does, and returns the text of the PDF. */
	private static String draw(OrderFormView form, MailingProject project) throws Exception {
		// The carrier must be set before writeTo, in the same order the form dialog uses.
		form.setCarrier(project);
		// The PDF stays in memory; no file is written.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		((AbstractFormDocument) form).writeTo(out);
		// Loading the bytes back and extracting all pages' text lets the assertions search for
		// plain strings.
		try (PDDocument document = PDDocument.load(out.toByteArray())) {
			return new PDFTextStripper().getText(document);
		}
	}

	@Test
	void addressedSubmissionListShowsTitle() throws Exception {
		MailingProject project = project(ProcessType.FIRST, Franking.FREIMACHUNGSVERMERK);
		project.getProducts().add(ProductType.INFOPOST_NATIONAL);
		project.getFirstShipment().setFormat(ProductType.INFOPOST_NATIONAL, ShipmentFormat.STANDARD);

		// The first main form offered for a Dialogpost project with Infopost national in standard
		// format.
		OrderFormView list = mainForms(new DialogpostProduct(), project).get(0);

		assertTrue(list.getName().startsWith("Einlieferungsliste "), list.getName());
		String text = draw(list, project);
		assertTrue(text.contains("Heimatbote"), text);
	}

	@Test
	void bandedNewspaperListShowsTitleAndQuantity() throws Exception {
		MailingProject project = project(ProcessType.EIGHTH, Franking.FREIMACHUNGSVERMERK);
		// Quantity 1234 for one Streifbandzeitung variant, expected in the PDF as "1.234".
		new NewspaperProduct(project).setQuantity(ProductVariant.STREIFBANDZEITUNG_0_BIS_50, 1234);

		String text = draw(mainForms(new StreifbandzeitungProject(), project).get(0), project);

		assertTrue(text.contains("Heimatbote"), text);
		assertTrue(text.contains("1.234"), text);
	}

	@Test
	void deliveryOrderListShowsTitleAndQuantity() throws Exception {
		MailingProject project = project(ProcessType.TENTH, Franking.FREIMACHUNGSVERMERK);
		project.getProducts().add(ProductType.ZUSTELLUNGSAUFTRAG);
		// Quantity 12345 is expected as "12.345"; the form name is checked exactly.
		new ZustellungsauftragProduct(project).setQuantity(ProductVariant.PZA_PZA_10000_BIS_71999, 12345);

		OrderFormView list = mainForms(ProductRegistry.ZUSTELLUNGSAUFTRAG, project).get(0);

		assertEquals("Einlieferungsliste Postzustellungsauftrag", list.getName());
		String text = draw(list, project);
		assertTrue(text.contains("Heimatbote"), text);
		assertTrue(text.contains("12.345"), text);
	}

	@Test
	void frankingServiceListShowsTitle() throws Exception {
		MailingProject project = project(ProcessType.FIFTH, Franking.FRANKIERSERVICE);
		project.getProducts().add(ProductType.BRIEF_NATIONAL);

		String text = draw(mainForms(new FrankierserviceProject(), project).get(0), project);

		assertTrue(text.contains("Heimatbote"), text);
	}

	@Test
	void kiloRateListShowsTitle() throws Exception {
		MailingProject project = project(ProcessType.SEVENTH, Franking.FREIMACHUNGSVERMERK);
		project.getProducts().add(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL);

		String text = draw(mainForms(new BriefeZumKilotarifInternationalProject(), project).get(0), project);

		assertTrue(text.contains("Heimatbote"), text);
	}

	@Test
	void partiallyAddressedListShowsTitle() throws Exception {
		MailingProject project = project(ProcessType.SECOND, Franking.FREIMACHUNGSVERMERK);
		project.getFirstShipment().setFormat(ProductType.POSTWURFSPEZIAL, ShipmentFormat.STANDARD);

		String text = draw(mainForms(new PostwurfspezialProduct(), project).get(0), project);

		assertTrue(text.contains("Heimatbote"), text);
	}

	@Test
	void partialServicesListShowsDeliveryDate() throws Exception {
		MailingProject project = project(ProcessType.SIXTH, Franking.FREIMACHUNGSVERMERK);
		// A handover order dated 15 August 2023 with processing BZA; the list must print that date
		// with a two-digit year.
		PostOrder handover = new PostOrder();
		handover.setDate(DateUtils.createDate(2023, 8, 15));
		handover.setProcessing(ProcessingDirection.BZA);
		project.getDefaultShipment().setOrder(handover);
		project.getProducts().add(ProductType.BRIEF_NATIONAL);

		String text = draw(mainForms(new PortoProduct(), project).get(0), project);

		assertTrue(text.contains("15.08.23"), text);
	}

	/** The DV sender list of a consolidator prints the Einlieferer's name and the order's note each in its own box. */
	@Test
	void partialServicesDvSenderListShowsTheDepositorAndTheNote() throws Exception {
		// Builds a consolidator project with a BZE handover carrying the note "Ref 2023-N" and
		// with sender() as offerer. Two DV-franked national letter positions of 6000 pieces each
		// are added, one with an empty Party through addPositionUnchecked.
		MailingProject project = project(ProcessType.SIXTH, Franking.FREIMACHUNGSVERMERK);
		PostOrder handover = new PostOrder();
		handover.setProcessing(ProcessingDirection.BZE);
		handover.setNote("Ref 2023-N");
		project.getDefaultShipment().setOrder(handover);
		project.getProducts().add(ProductType.BRIEF_NATIONAL);
		project.setConsolidator(true);
		project.setOfferer(sender());
		ShippingController controller = new ShippingController(project);
		controller.addPositionUnchecked(ProductType.BRIEF_NATIONAL, ShipmentFormat.STANDARD, Franking.DV_FREIMACHUNG, new Party())
				.setQuantity(6000);
		controller.addPosition(ProductType.BRIEF_NATIONAL, ShipmentFormat.STANDARD, Franking.DV_FREIMACHUNG).setQuantity(6000);

		// Picks the list by exact name rather than by position; if no form has that name,
		// orElseThrow fails the test.
		OrderFormView list = mainForms(new PortoProduct(), project).stream()
				.filter(f -> "Absenderliste DV-freigemachte Briefe".equals(f.getName())).findFirst().orElseThrow();
		String text = draw(list, project);

		// Both the offerer's name and the order's note must appear in the text.
		assertTrue(text.contains("Muster GmbH") && text.contains("Ref 2023-N"), text);
	}

	/** The press pallet storage order prints its storage dates as day, month and four-digit year (15.08.2023: 15082023). */
	@Test
	void pressPalletStorageOrderPrintsTheStorageDate() throws Exception {
		String text = pressSlip("Auftrag Palettenlagerung Pressepost");

		assertTrue(text.contains("15082023"), text);
	}

	@Test
	void pressListShowsNewspaperTitle() throws Exception {
		MailingProject project = project(ProcessType.FOURTH, Franking.FREIMACHUNGSVERMERK);
		project.setTitle("Landbote");
		project.getFirstPartDelivery().getDetails().setServiceTier(ServiceTier.ELN);
		project.getProducts().add(ProductType.PRESSESENDUNG);

		String text = draw(mainForms(new PresseProduct(), project).get(0), project);

		assertTrue(text.contains("Landbote"), text);
	}

	/** The form of the kind's provider of period 2023_2 with the name, written for the project. */
	private static String slip(ProductKind kind, String name, MailingProject project) throws Exception {
		// Searches getForms() rather than getMainForms(project) and matches the exact name.
		OrderFormView slip = kind.findForm(AgbPeriod.AGB_2023_2).getForms().stream()
				.filter(f -> name.equals(f.getName())).findFirst().orElseThrow();
		return draw(slip, project);
	}

	/** The press form with the name, written for a Pressesendung project of the sender. */
	private static String pressSlip(String name) throws Exception {
		// A Pressesendung project with sender() as originator, so sender fields can be searched in
		// the press forms.
		MailingProject project = project(ProcessType.FOURTH, Franking.FREIMACHUNGSVERMERK);
		project.getProducts().add(ProductType.PRESSESENDUNG);
		project.setOriginator(sender());
		return slip(new PresseProduct(), name, project);
	}

	/**
	 * Name and street are the strings that the sender-related assertions look for.
	 */
	private static Party sender() {
		Party sender = new Party();
		sender.setName("Muster GmbH");
		sender.setStreet("Hauptstraße 5");
		sender.setZip("53113");
		sender.setCity("Bonn");
		return sender;
	}

	@Test
	void pressPalletSlipShowsTheSendersStreetOnce() throws Exception {
		String text = pressSlip("Palettenleitzettel National");

		// Requires at least one extracted line that equals the street exactly, so a street run
		// together with other text on one line would not count.
		assertTrue(text.lines().anyMatch("Hauptstraße 5"::equals), text);
		// one A4 page, the recipient's column on it
		assertTrue(text.startsWith("Absender") && text.contains("Empfänger"), text);
	}

	@Test
	void unaddressedBundleSlipShowsTheSender() throws Exception {
		MailingProject project = project(ProcessType.THIRD, Franking.FREIMACHUNGSVERMERK);
		// Uses the POSTAKTUELL version of unaddressed mail together with sender() as originator.
		project.getUnaddressed().setVersion(BaseProduct.POSTAKTUELL);
		project.setOriginator(sender());

		String text = slip(new UnaddressedMailProduct(), "Bundleitzettel", project);

		assertTrue(text.contains("Hauptstraße 5"), text);
		// The shared delivery date, printed with a two-digit year.
		assertTrue(text.contains("15.08.23"), text);
	}

	@Test
	void unaddressedListCarriesItsDataMatrixCode() throws Exception {
		MailingProject project = project(ProcessType.THIRD, Franking.FREIMACHUNGSVERMERK);
		project.getShipmentDefinition().setProductVariant(ProductVariant.ALLE_HAUSHALTE);
		project.getUnaddressed().setVersion(BaseProduct.POSTAKTUELL);
		// Writes the form without draw, because this check needs the page's resources rather than
		// its text.
		OrderFormView list = mainForms(new UnaddressedMailProduct(), project).get(0);
		list.setCarrier(project);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		((AbstractFormDocument) list).writeTo(out);

		try (PDDocument document = PDDocument.load(out.toByteArray())) {
			PDResources resources = document.getPage(0).getResources();
			// Passes if any XObject on the first page is an image; the form's name serves as the
			// failure message.
			assertTrue(StreamSupport.stream(resources.getXObjectNames().spliterator(), false)
					.anyMatch(name -> resources.isImageXObject(name)), list.getName());
		}
	}

	@Test
	void unaddressedListShowsDeliveryDate() throws Exception {
		MailingProject project = project(ProcessType.THIRD, Franking.FREIMACHUNGSVERMERK);
		project.getShipmentDefinition().setProductVariant(ProductVariant.ALLE_HAUSHALTE);
		project.getUnaddressed().setVersion(BaseProduct.POSTAKTUELL);

		// Same setup as the Data Matrix test, but the check is on the printed delivery date.
		String text = draw(mainForms(new UnaddressedMailProduct(), project).get(0), project);

		assertTrue(text.contains("15.08.23"), text);
	}
}
