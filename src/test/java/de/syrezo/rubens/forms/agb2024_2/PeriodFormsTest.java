/*
 * Draws the forms of period 2024_2 into PDFs and reads their text back with PDFBox to check that
 * values land in the right boxes. Single form sets are filled field by field and written through
 * draw, using PERIOD_TEMPLATES and a DefaultPdfContext. Whole projects are built by project;
 * formsOf takes the main forms from the provider that the project's area creates for its AGB
 * version, and text writes each form with the project as carrier and no form data. Many assertions
 * compare whole extracted lines or count exact matches, because one value can fill several boxes.
 */
package de.syrezo.rubens.forms.agb2024_2;

import de.syrezo.common.date.DateUtils;
import de.syrezo.franking.Destinations;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.ServiceTier;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.filters.TextProviderAdapter;
import de.syrezo.rubens.fonts.FontStyle;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.FormularProvider;
import de.syrezo.rubens.forms.OrderFormView;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.franking.fee.Region;
import de.syrezo.pricing.kilotarif.BriefKilotarifMenge;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.project.kilotarif.international.order.LetterProject;
import de.syrezo.rubens.project.ShipmentItem;
import de.syrezo.rubens.forms.agb2024_2.bundle.ElectronicBundleForm;
import de.syrezo.rubens.forms.agb2024_2.bundle.ServiceLabel;
import de.syrezo.rubens.forms.agb2024_2.fields.PickupFields;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.press.PrElFormSet;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.press.PublicationInfoForm;
import de.syrezo.rubens.forms.agb2024_2.shipping.TlbrBzaKoForm;
import de.syrezo.rubens.forms.FormDocument;
import de.syrezo.rubens.forms.FormLoader;
import de.syrezo.rubens.label.print.DefaultPdfContext;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.pdf.FormException;
import de.syrezo.rubens.pdf.PdfCanvas;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.ItemList;
import de.syrezo.rubens.project.ProcessingDirection;
import de.syrezo.rubens.project.ProductRegistry;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.ZipArea;
import de.syrezo.rubens.project.postage.ShippingController;
import de.syrezo.rubens.project.postwurf.BaseProduct;
import de.syrezo.rubens.project.zustellungsauftrag.ZustellungsauftragProduct;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The forms of the terms period 2024_2 are drawn on this period's PDF
 * templates, and the values filled in show up in the PDF.
 */
class PeriodFormsTest {

	/** Reads the templates where the program's loaders look for the period code "2024_2". */
	private static final FormLoader PERIOD_TEMPLATES = name -> {
		// The resource is read through the class loader, so the path has no leading slash. A
		// missing template fails the test with its name, and read errors are rethrown as
		// FormException.
		try (InputStream in = PeriodFormsTest.class.getClassLoader()
				.getResourceAsStream("de/syrezo/rubens/forms/pdftemplates/2024_2/" + name)) {
			assertNotNull(in, "template " + name);
			return in.readAllBytes();
		} catch (IOException e) {
			throw new FormException(e.getMessage(), e);
		}
	};

	/**
	 * Unlike text, this helper flattens the AcroForm without a null check, so it only suits
	 * templates that carry a form.
	 */
	private static String draw(FormTemplate form) throws Exception {
		form.setLoader(PERIOD_TEMPLATES);
		form.setContext(new DefaultPdfContext());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		form.write(out);
		try (PDDocument document = PDDocument.load(out.toByteArray())) {
			document.getDocumentCatalog().getAcroForm().flatten();
			return new PDFTextStripper().getText(document);
		}
	}

	@Test
	void pressDeliveryListShowsTitleOrderNumberAndDate() throws Exception {
		// getField fetches each field group by its class. The title, order number and date set
		// here are asserted unchanged in the flattened text.
		PrElFormSet form = new PrElFormSet();
		form.getField(PublicationInfoForm.class).setTitle("Heimatbote");
		form.getField(OrderNumberForm.class).setOrderNumber("A-4711");
		form.getField(DateField.class).setDatum("15.07.2024");

		String text = draw(form);

		assertTrue(text.contains("Heimatbote"), text);
		assertTrue(text.contains("A-4711"), text);
		assertTrue(text.contains("15.07.2024"), text);
	}

	@Test
	void bandedNewspaperListShowsTheConsignor() throws Exception {
		de.syrezo.rubens.forms.agb2024_2.pdfforms.bandednewspaper.SzElFormSet form = new de.syrezo.rubens.forms.agb2024_2.pdfforms.bandednewspaper.SzElFormSet();
		// The consignor string is passed through setSenderCustomerNumber of the
		// SenderStreetZipCityField group, and that exact string is expected in the PDF.
		form.getField(de.syrezo.rubens.forms.SenderStreetZipCityField.class).setSenderCustomerNumber("Zeitungsverlag Nordlicht GmbH");

		String text = draw(form);
		assertTrue(text.contains("Zeitungsverlag Nordlicht GmbH"), text);
	}

	@Test
	void kiloRateListShowsPiecesAndFees() throws Exception {
		ElectronicBundleForm form = new ElectronicBundleForm();
		// The piece count is set per region, here INTERNATIONAL, as text. The fee sum including
		// tax is set as an already formatted string and read back as such.
		form.getField(ServiceLabel.class).setSendungenFor(Region.INTERNATIONAL, "500");
		form.getField(ServiceLabel.class).setSumEntgeltMitSteuer("574,13");

		String text = draw(form);
		assertTrue(text.contains("500"), text);
		assertTrue(text.contains("574,13"), text);
	}

	@Test
	void partialServiceListShowsDeliveryDate() throws Exception {
		TlbrBzaKoForm form = new TlbrBzaKoForm();
		// The date string passes through unchanged to the partial-service template's date field.
		form.getField(DateField.class).setDatum("02.09.2024");

		assertTrue(draw(form).contains("02.09.2024"));
	}

	/**
	 * A project of the kind, handed in on 2 September 2024 with one standard-size shipment of the
	 * product under a franking note, as the project steps enter them.
	 */
	private static MailingProject project(ProcessType kind, ProductType product) {
		// One date drives both the delivery date and, through AgbVersion.forDate, the terms
		// version. formsOf then asserts the code 2024_2, so a date outside that period fails every
		// project-based test at that check.
		Date date = DateUtils.createDate(2024, 9, 2);
		MailingProject project = new MailingProject(kind);
		project.getFirstPartDelivery().getDelivery().setDate(date);
		project.setAgbVersion(AgbVersion.forDate(date));
		project.getProducts().add(product);
		project.setDescription("Herbstaktion Nord");
		// The first shipment is changed in place, so tests that later read or extend
		// getFirstShipment see the standard format for this product.
		project.getFirstShipment().setFormat(product, ShipmentFormat.STANDARD);
		Party sender = party("Muster Verlag GmbH", "Hafenstraße 5", "20095", "Hamburg");
		// Only the originator is set here. Tests add a submitter, an offerer or other parties
		// where a list needs them, and several tests look for the originator's street, zip and
		// city.
		project.setOriginator(sender);
		project.getFirstPartDelivery().getFranking().setPostageType(Franking.FREIMACHUNGSVERMERK);
		return project;
	}

	/** A customer with name and address, as typed in Kundenverwaltung. */
	private static Party party(String name, String street, String zip, String city) {
		Party party = new Party();
		party.setName(name);
		party.setStreet(street);
		party.setZip(zip);
		party.setCity(city);
		return party;
	}

	/** The forms of the provider the project's kind names for the project's terms period. */
	private static List<OrderFormView> formsOf(MailingProject project) {
		// Guards the mapping from date to period, so a project that no longer resolves to 2024_2
		// fails here rather than on a form from another period.
		assertEquals("2024_2", project.getAgbVersion().getCode());
		// The area creates the provider for the version. assertNotNull reports the area's name if
		// no provider comes back.
		FormularProvider provider = project.getArea().createForm(project.getAgbVersion());
		assertNotNull(provider, project.getArea().getName());
		return provider.getMainForms(project);
	}

	/** Writes the form as the forms step does: with the project as carrier and no form data. */
	private static String text(OrderFormView form, MailingProject project) throws Exception {
		// The carrier is set and the form data cleared before writeTo, as the doc comment
		// describes for the forms step.
		form.setCarrier(project);
		form.setFormData(null);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		form.writeTo(out);
		try (PDDocument document = PDDocument.load(out.toByteArray())) {
			// Some forms are written without an AcroForm, so flattening happens only when one
			// exists; otherwise the text is read as drawn.
			if (document.getDocumentCatalog().getAcroForm() != null) {
				document.getDocumentCatalog().getAcroForm().flatten();
			}
			return new PDFTextStripper().getText(document);
		}
	}

	/**
	 * Finds a form by exact name. On a miss, the error message lists every form the provider
	 * returned, which shows the available names.
	 */
	private static OrderFormView named(List<OrderFormView> forms, String name) {
		return forms.stream().filter(f -> name.equals(f.getName())).findFirst()
				.orElseThrow(() -> new AssertionError(name + " not in " + forms));
	}

	@Test
	void partiallyAddressedListShowsTheOrderNumber() throws Exception {
		MailingProject project = project(ProcessType.SECOND, ProductType.POSTWURFSPEZIAL);
		// The order number is set on the shipment definition, and only the first listed form is
		// checked for it.
		project.getShipmentDefinition().setOrderNumber("40123456789012");

		List<OrderFormView> forms = formsOf(project);

		String text = text(forms.get(0), project);
		assertTrue(text.contains("Herbstaktion Nord"), text);
		assertTrue(text.contains("40123456789012"), text);
		assertTrue(text.contains("Muster Verlag GmbH"), text);
		assertTrue(text.contains("02.09.24"), text);
	}

	@Test
	void addressedSubmissionListShowsTheProject() throws Exception {
		MailingProject project = project(ProcessType.FIRST, ProductType.INFOPOST_NATIONAL);
		Party depositor = party("Muster Versand GmbH", "Hauptstr. 5", "53113", "Bonn");
		project.setSubmitter(depositor);
		// Varianten: 6000 shipments, as the variant dialog enters them
		((ShipmentItem) project.getQuantities().getQuantity(ProductType.INFOPOST_NATIONAL, project.getFirstShipment(),
				project.getFirstPartDelivery())).setSendungen(6000);

		List<OrderFormView> forms = formsOf(project);

		OrderFormView list = forms.get(0);
		// The first main form must be a submission list, checked by its name prefix before the
		// text is read.
		assertTrue(list.getName().startsWith("Einlieferungsliste "), list.getName());
		String text = text(list, project);
		assertTrue(text.contains("Herbstaktion Nord"), text);
		// the depositor's name, and its street, zip and town each in its own box
		assertTrue(text.contains("Muster Versand GmbH"), text);
		// Splitting into lines tells the boxes apart: the street, zip and city of both parties
		// each appear as a whole line. The assertFalse below rules out zip and city being joined
		// in one box.
		List<String> boxes = text.lines().toList();
		assertTrue(boxes.containsAll(List.of("Hauptstr. 5", "53113", "Bonn", "Hafenstraße 5", "20095", "Hamburg")), text);
		assertFalse(boxes.contains("53113 Bonn") || boxes.contains("20095 Hamburg"), text);
		assertTrue(text.contains("02.09.24"), text);
		// the shipment count and the total count each in its box of the template
		assertEquals(2, boxes.stream().filter("6.000"::equals).count(), text);
	}

	/**
	 * The Einlieferer and Absender boxes of the variant list print each one's customer number in
	 * their "Post-Kundennummer" row. Drawn in Courier, as the boxes' values are, since the
	 * headings' Delivery font is not shipped with the sources.
	 */
	@Test
	void variantListBoxesShowTheCustomerNumbers() throws Exception {
		Party depositor = party("Muster Versand GmbH", "Hauptstr. 5", "53113", "Bonn");
		depositor.setCustomerId("5012345667");
		Party sender = party("Muster Verlag GmbH", "Hafenstraße 5", "20095", "Hamburg");
		sender.setCustomerId("6023456789");
		// Most constructor values are positional and here are null, false or zero. Only the
		// context, the description and the two wrapped parties feed the address blocks drawn
		// below.
		VariantListForm form = new VariantListForm(new DefaultPdfContext(), null, "Herbstaktion Nord", null,
				TextProviderAdapter.wrap(depositor), TextProviderAdapter.wrap(sender), null, null, null, false, 0,
				false, 0, 0, 0, 0, false);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The document writes into out and is closed before those bytes are parsed, so the parsed
		// PDF holds everything drawn up to the close.
		FormDocument document = new FormDocument(out, true);
		PdfCanvas canvas = document.getCanvas();
		canvas.setFont("Courier", 10, EnumSet.noneOf(FontStyle.class));
		// Both address blocks are drawn at the same y value, at two different x offsets on the one
		// canvas.
		form.drawDelivererAddress(canvas, 10, 32);
		form.drawSenderAddress(canvas, 148.5, 32);
		document.close();

		try (PDDocument pdf = PDDocument.load(out.toByteArray())) {
			String text = new PDFTextStripper().getText(pdf);
			assertTrue(text.contains("5012345667"), text);
			assertTrue(text.contains("6023456789"), text);
		}
	}

	/** The surcharge percent box holds the surcharge rate alone; the franking service fee has its own box. */
	@Test
	void addressedSubmissionListKeepsTheFrankingServiceFeeOutOfTheSurchargePercent() throws Exception {
		MailingProject project = project(ProcessType.FIRST, ProductType.INFOPOST_NATIONAL);
		((ShipmentItem) project.getQuantities().getQuantity(ProductType.INFOPOST_NATIONAL, project.getFirstShipment(),
				project.getFirstPartDelivery())).setSendungen(6000);
		OrderFormView list = formsOf(project).get(0);
		assertSurchargePercentEmptyAndFrankingServiceFeeZero(list, project);
	}

	/** The catalog single shipment list, too, keeps the franking service fee out of the surcharge percent. */
	@Test
	void catalogSingleShipmentListKeepsTheFrankingServiceFeeOutOfTheSurchargePercent() throws Exception {
		MailingProject project = project(ProcessType.FIRST, ProductType.KATALOGEINZELVERSAND);
		// The catalog form is chosen by its class rather than by its position in the provider's
		// list.
		OrderFormView list = formsOf(project).stream()
				.filter(de.syrezo.rubens.forms.agb2024_2.adressiert.CatalogSingleShipmentForm.class::isInstance)
				.findFirst().orElseThrow();
		assertSurchargePercentEmptyAndFrankingServiceFeeZero(list, project);
	}

	/** Writes the list and reads its surcharge percent and franking service fee boxes. */
	private static void assertSurchargePercentEmptyAndFrankingServiceFeeZero(OrderFormView list, MailingProject project)
			throws Exception {
		// Only the carrier is set here; unlike text, setFormData is not called before writing.
		list.setCarrier(project);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		list.writeTo(out);

		try (PDDocument document = PDDocument.load(out.toByteArray())) {
			// PDFTextStripperByArea measures y downward from the top edge, so each box's height
			// above the page bottom is subtracted from the page top. For a top of 842, the percent
			// box starts 45.5 down.
			float top = document.getPage(0).getMediaBox().getUpperRightY();
			org.apache.pdfbox.text.PDFTextStripperByArea boxes = new org.apache.pdfbox.text.PDFTextStripperByArea();
			// the template's boxes ermaessigungprozentaufzahlung and entgeltfrankierservice
			boxes.addRegion("percent", new java.awt.geom.Rectangle2D.Float(210, top - 796.5f, 180, 16));
			boxes.addRegion("frankierservice", new java.awt.geom.Rectangle2D.Float(400, top - 484.5f, 180, 16));
			boxes.extractRegions(document.getPage(0));
			// An empty percent box and 0,00 in the franking service box show that the fee is
			// printed in its own box and not added to the surcharge percentage.
			assertEquals("", boxes.getTextForRegion("percent").trim());
			assertEquals("0,00", boxes.getTextForRegion("frankierservice").trim());
		}
	}

	@Test
	void bandedNewspaperListShowsTheProject() throws Exception {
		MailingProject project = project(ProcessType.EIGHTH, ProductType.STREIFBANDZEITUNG);

		List<OrderFormView> forms = formsOf(project);

		// For a STREIFBANDZEITUNG project, this period's provider returns exactly one main form.
		assertEquals(1, forms.size());
		String text = text(forms.get(0), project);
		assertTrue(text.contains("Herbstaktion Nord"), text);
		assertTrue(text.contains("Muster Verlag GmbH"), text);
		assertTrue(text.contains("02.09.24"), text);
	}

	@Test
	void deliveryOrderListShowsTheQuantity() throws Exception {
		MailingProject project = project(ProcessType.TENTH, ProductType.ZUSTELLUNGSAUFTRAG);
		new ZustellungsauftragProduct(project).setQuantity(ProductVariant.PZA_PZA_AB_72000, 80000);

		// The provider is taken from the registry by period, which bypasses formsOf and its
		// period-code check.
		List<OrderFormView> forms = ProductRegistry.ZUSTELLUNGSAUFTRAG.findForm(AgbPeriod.AGB_2024_2).getMainForms(project);

		assertEquals(1, forms.size());
		String text = text(forms.get(0), project);
		assertTrue(text.contains("Herbstaktion Nord"), text);
		// 80000 is printed with a dot as thousands separator.
		assertTrue(text.contains("80.000"), text);
		assertTrue(text.contains("02.09.24"), text);
	}

	@Test
	void unaddressedListShowsTheProject() throws Exception {
		MailingProject project = project(ProcessType.THIRD, ProductType.POSTWURF);
		project.getShipmentDefinition().setProductVariant(ProductVariant.ALLE_HAUSHALTE);
		project.getUnaddressed().setVersion(BaseProduct.POSTAKTUELL);

		List<OrderFormView> forms = formsOf(project);

		String text = text(forms.get(0), project);
		assertTrue(text.contains("Muster Verlag GmbH"), text);
		assertTrue(text.contains("02.09.24"), text);
	}

	@Test
	void unaddressedAndPartiallyAddressedListsShowThePayer() throws Exception {
		MailingProject postaktuell = project(ProcessType.THIRD, ProductType.POSTWURF);
		postaktuell.getShipmentDefinition().setProductVariant(ProductVariant.ALLE_HAUSHALTE);
		postaktuell.getUnaddressed().setVersion(BaseProduct.POSTAKTUELL);
		MailingProject postwurfspezial = project(ProcessType.SECOND, ProductType.POSTWURFSPEZIAL);
		Party payer = party("Kartenzahler KG", "Rosenallee 7", "80331", "München");
		Party depositor = party("Logistik Brandt OHG", "Gutenbergring 9", "22848", "Norderstedt");

		// Both projects get the same payer and depositor, so the two providers are expected to
		// print the same combined name and address text.
		for (MailingProject project : List.of(postaktuell, postwurfspezial)) {
			project.setSubmitter(payer);
			project.setOfferer(depositor);
			// Only the first main form of each project's provider is drawn.
			String text = text(formsOf(project).get(0), project);
			// the payer's and the Einlieferer's name box, beside their street lines cut to the line
			// width, and the sender's name in its box
			assertTrue(text.contains("Kartenzahler KG, Rosenallee 7, 80331 München"), text);
			assertTrue(text.contains("Logistik Brandt OHG, Gutenbergring 9, 22848 Norderstedt"), text);
			assertTrue(text.lines().anyMatch("Muster Verlag GmbH"::equals), text);
		}
	}

	@Test
	void frankingServiceListShowsTheProject() throws Exception {
		MailingProject project = project(ProcessType.FIFTH, ProductType.BRIEF_NATIONAL);
		project.getFirstPartDelivery().getFranking().setPostageType(Franking.FRANKIERSERVICE);

		List<OrderFormView> forms = formsOf(project);

		String text = text(forms.get(0), project);
		assertTrue(text.contains("Muster Verlag GmbH"), text);
		assertTrue(text.contains("02.09.24"), text);
	}

	@Test
	void frankingServiceListAddsLargePostcardsToTheLargeLetterRow() throws Exception {
		MailingProject project = project(ProcessType.FIFTH, ProductType.BRIEF_NATIONAL);
		project.getFirstPartDelivery().getFranking().setPostageType(Franking.FRANKIERSERVICE);
		// 300 large letters and, as a second shipment, 200 large postcards
		de.syrezo.franking.fee.Insert letter = project.getFirstShipment();
		// The letter keeps the project's first shipment entry, changed to a large-format
		// BRIEFSENDUNG.
		letter.setShipmentType(de.syrezo.rubens.project.ShipmentType.BRIEFSENDUNG);
		letter.setFormat(ProductType.BRIEF_NATIONAL, ShipmentFormat.GROSS);
		de.syrezo.franking.fee.Insert card = new de.syrezo.franking.fee.Insert();
		card.setShipmentType(de.syrezo.rubens.project.ShipmentType.POSTKARTE);
		card.setFormat(ProductType.BRIEF_NATIONAL, ShipmentFormat.GROSS);
		// setVario is switched on before appendVariant adds the postcard as a second shipment
		// beside the letter.
		project.getShipmentList().setVario(true);
		project.getShipmentList().appendVariant(card);
		((ShipmentItem) project.getQuantities().findMengeIn(ProductType.BRIEF_NATIONAL, letter, project.getFirstPartDelivery(), Region.DEUTSCHLAND)).setSendungen(300);
		((ShipmentItem) project.getQuantities().findMengeIn(ProductType.BRIEF_NATIONAL, card, project.getFirstPartDelivery(), Region.DEUTSCHLAND)).setSendungen(200);

		// 300 letters plus 200 postcards give the 500 that the comment below expects in two boxes.
		List<String> boxes = text(formsOf(project).get(0), project).lines().toList();
		// the row of large national letters and postcards, and the sum row of the large formats
		assertEquals(2, boxes.stream().filter("500"::equals).count(), boxes::toString);
	}

	@Test
	void partialServiceCustomerListForTheOutgoingCentre() throws Exception {
		MailingProject project = project(ProcessType.SIXTH, ProductType.BRIEF_NATIONAL);
		// handed in at the outgoing letter centre (BZA) by the customer
		PostOrder handover = new PostOrder();
		handover.setProcessing(ProcessingDirection.BZA);
		// The order takes its date from the first partial delivery, so the order and the delivery
		// agree.
		handover.setDate(project.getFirstPartDelivery().getDelivery().getDate());
		project.getDefaultShipment().setOrder(handover);

		List<OrderFormView> forms = formsOf(project);

		// a letter handed in at the outgoing centre by the customer gets the customer's BZA list
		assertEquals(1, forms.size());
		// The exact list name shows which of the provider's partial-service lists was chosen for a
		// customer handover at BZA.
		assertEquals("Einlieferungsliste Teilleistungen Brief Kunde BZA", forms.get(0).getName());
		String text = text(forms.get(0), project);
		assertTrue(text.contains("02.09.24"), text);
		// the sender's block of the list has its boxes in the template
		assertTrue(text.contains("20095 Hamburg"), text);
	}

	@Test
	void partialServiceInfopostListShowsSenderAndCounts() throws Exception {
		MailingProject project = project(ProcessType.SIXTH, ProductType.INFOPOST_NATIONAL);
		// Infopost handed in at the incoming centre (BZE) by the customer, 6000 standard letters
		PostOrder handover = new PostOrder();
		handover.setProcessing(ProcessingDirection.BZE);
		project.getDefaultShipment().setOrder(handover);
		// 6000 standard Infopost letters are expected as 6.000, and the list is picked by its
		// exact name rather than by position.
		new ShippingController(project).addPosition(ProductType.INFOPOST_NATIONAL, ShipmentFormat.STANDARD).setQuantity(6000);

		String text = text(named(formsOf(project), "Einlieferungsliste Teilleistungen BZE Dialogpost Kunde"), project);
		assertTrue(text.contains("Muster Verlag GmbH"), text);
		assertTrue(text.lines().anyMatch("Hafenstraße 5"::equals), text);
		assertTrue(text.contains("20095 Hamburg"), text);
		assertTrue(text.contains("6.000"), text);
	}

	@Test
	void partialServiceConsolidatorListsShowConsolidatorAndConsignor() throws Exception {
		MailingProject project = project(ProcessType.SIXTH, ProductType.BRIEF_NATIONAL);
		Party consignor = party("Einlieferer Werke GmbH", "Werkstraße 9", "44135", "Dortmund");
		// The offerer is the consignor whose street each list except the Infopost sender list must
		// show.
		project.setOfferer(consignor);
		// the consolidator is the sender, whom the payer follows in the program
		project.setSubmitter(project.getOriginator());
		// Brief, Konsolidierer, Abholung with DV-franked and franking-service letters; then the
		// same Einlieferung durch den Absender; then Infopost, Konsolidierer
		PostOrder handover = new PostOrder();
		handover.setProcessing(ProcessingDirection.BZA);
		// The note is only expected on the DV sender list.
		handover.setNote("Bem 0815 Konsol");
		project.getDefaultShipment().setOrder(handover);
		project.setConsolidator(true);
		ShippingController controller = new ShippingController(project);
		// Two positions share product and format but differ in franking: DV_FREIMACHUNG with the
		// originator attached, and FRANKIERSERVICE.
		controller.addPosition(ProductType.BRIEF_NATIONAL, ShipmentFormat.STANDARD, Franking.DV_FREIMACHUNG, project.getOriginator()).setQuantity(4000);
		controller.addPosition(ProductType.BRIEF_NATIONAL, ShipmentFormat.STANDARD, Franking.FRANKIERSERVICE).setQuantity(500);
		List<String> names = new java.util.ArrayList<>();
		// Three selections run in turn on the same project, and each change carries into the next
		// pass: first the setup as is, then processing switched to BZE, then Infopost in place of
		// Brief with BZE kept. Each pass draws every form its provider returns.
		for (Runnable selection : List.<Runnable>of(() -> {}, () -> handover.setProcessing(ProcessingDirection.BZE),
				() -> {
					project.getProducts().remove(ProductType.BRIEF_NATIONAL);
					project.getProducts().add(ProductType.INFOPOST_NATIONAL);
				})) {
			selection.run();
			for (OrderFormView form : formsOf(project)) {
				names.add(form.getName());
				List<String> lines = text(form, project).lines().toList();
				// each list but the DV sender list has the consolidator's (or sender's) block, each
				// but the Infopost sender list the consignor's
				assertTrue(form.getName().contains("DV") || lines.contains("Hafenstraße 5"), form.getName() + lines);
				assertTrue(form.getName().startsWith("Absenderliste Teilleistungen") || lines.contains("Werkstraße 9"), form.getName() + lines);
				// the DV sender list prints the Bemerkung
				assertTrue(!form.getName().contains("DV") || lines.contains("Bem 0815 Konsol"), form.getName() + lines);
			}
		}
		// The three passes together produce seven forms. A change in how many lists any pass
		// returns changes this count.
		assertEquals(7, names.size(), names.toString());
	}

	@Test
	void kiloRateListShowsTheProject() throws Exception {
		MailingProject project = project(ProcessType.SEVENTH, ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL);

		List<OrderFormView> forms = formsOf(project);

		String text = text(forms.get(0), project);
		assertTrue(text.contains("Herbstaktion Nord"), text);
		assertTrue(text.contains("20095 Hamburg"), text);
		assertTrue(text.contains("02.09.24"), text);
	}

	@Test
	void kiloRateListShowsTheAmountToPay() throws Exception {
		MailingProject project = project(ProcessType.SEVENTH, ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL);
		// Mengen: 450 letters of 22,5 kg in all
		Region region = new LetterProject(project).getRateClasses().iterator().next();
		// The quantity is looked up for the first rate class the letter project reports, then
		// given 450 letters and 22,5 kg.
		BriefKilotarifMenge quantity = (BriefKilotarifMenge) project.getQuantities()
				.findMengeFor(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL, project.getFirstShipment(), region);
		quantity.setSendungen(450);
		quantity.setWeight(Mass.ofKilograms(22.5));

		// Amounts are counted as whole lines because one amount fills several boxes. The net and
		// VAT add up to the total: 664,43 + 126,24 = 790,67.
		List<String> boxes = text(formsOf(project).get(0), project).lines().toList();
		// as Entgelte shows them: 664,43 net (the region's and the sum's fee, subject to tax, net), 126,24 VAT,
		// 790,67 in all and, nothing paid yet, to pay
		assertEquals(4, boxes.stream().filter("664,43"::equals).count(), boxes::toString);
		assertTrue(boxes.containsAll(List.of("126,24", "0,00")), boxes::toString);
		assertEquals(2, boxes.stream().filter("790,67"::equals).count(), boxes::toString);
	}

	@Test
	void pressListShowsTheIssue() throws Exception {
		MailingProject project = project(ProcessType.FOURTH, ProductType.PRESSESENDUNG);
		project.setTitle("Heimatbote");
		project.setIssueCode("K 12345");
		project.setIssueNumber("37");
		// The service tier ELN, an empty Destinations on the default shipment and a second
		// product, PRESSE_INTERNATIONAL, are set before the distribution list is picked by name.
		project.getFirstPartDelivery().getDelivery().setServiceTier(ServiceTier.ELN);
		project.getDefaultShipment().setDestinations(new Destinations());
		project.getProducts().add(ProductType.PRESSE_INTERNATIONAL);

		List<OrderFormView> forms = formsOf(project);

		String text = text(named(forms, "Einlieferungsliste Presse Distribution"), project);
		assertTrue(text.contains("Heimatbote"), text);
		// Only the digits of the issue code are checked, not the full code string.
		assertTrue(text.contains("12345"), text);
		assertTrue(text.contains("37"), text);
	}

	@Test
	void slnTransportPickupShowsThePalletCount() {
		MailingProject project = project(ProcessType.FOURTH, ProductType.PRESSESENDUNG);
		// pallet plan: 3 pallets to area 50, 2 to area 80
		ItemList pallets = new ItemList();
		// Pallet counts are kept per zip area in an ItemList that is attached to the first partial
		// delivery's order: 3 for area 50 and 2 for area 80.
		pallets.setCount(3, pallets.addArea(ZipArea.parse("50")));
		pallets.setCount(2, pallets.addArea(ZipArea.parse("80")));
		project.getFirstPartDelivery().getOrder().setItemList(pallets);
		PickupFields pickup = new PickupFields();

		// An anonymous subclass with an instance initializer calls setCarrier and fillPickupFields
		// from inside the form. The object itself is discarded, and pickup keeps what was filled
		// in.
		new de.syrezo.rubens.forms.agb2024_2.presse.SlnTransportForm() {
			{
				setCarrier(project);
				fillPickupFields(pickup);
			}
		};

		// The abhpal entry holds the pallet total across both areas, 3 + 2 = 5, as a string.
		assertEquals("5", pickup.toMap().get("abhpal"));
	}
}
