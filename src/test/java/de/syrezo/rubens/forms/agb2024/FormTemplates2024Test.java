/*
 * Renders the period-2024 forms to PDF and reads the text back with PDFBox to check that the
 * values given to them appear. Two paths are covered. In the first, template classes are filled
 * field group by field group and written through draw, which supplies a classpath template loader
 * and a PdfContext built from INFO. In the second, drawMainForm looks up a product kind's provider
 * for AgbPeriod.AGB_2024 and checks its class. It then takes the first main form that passes a
 * filter, binds the project as carrier and flattens the AcroForm before reading the text. Each
 * test builds its own project through project and changes it before drawing.
 */
package de.syrezo.rubens.forms.agb2024;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.am.client.OrderReference;
import de.syrezo.common.date.DateUtils;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.franking.fee.ServiceTier;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.pricing.distribution.DistributionPoint;
import de.syrezo.pricing.distribution.DistributionPointList;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.ConsignmentForm;
import de.syrezo.rubens.forms.FormularProvider;
import de.syrezo.rubens.forms.OrderFormView;
import de.syrezo.rubens.forms.agb2024.adressiert.AdressiertFormularProvider;
import de.syrezo.rubens.forms.agb2024.briefezumkilotarif.BriefeZumKilotarifFormularProvider;
import de.syrezo.rubens.forms.agb2024.frankierservice.FrankierserviceFormularProvider;
import de.syrezo.rubens.forms.agb2024.presse.PresseFormularProvider;
import de.syrezo.rubens.forms.agb2024.streifbandzeitung.StreifbandzeitungFormularProvider;
import de.syrezo.rubens.forms.agb2024.teiladressiert.TeiladressiertFormularProvider;
import de.syrezo.rubens.forms.agb2024.teilleistungen.TeilleistungenFormularProvider;
import de.syrezo.rubens.forms.agb2024.unadressiert.UnadressiertFormularProvider;
import de.syrezo.rubens.forms.agb2024.zustellungsauftrag.ZustellungsauftragFormularProvider;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.ProcessingDirection;
import de.syrezo.rubens.project.ProductKind;
import de.syrezo.rubens.project.ProductRegistry;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.project.postage.ShippingController;
import de.syrezo.rubens.project.postwurf.BaseProduct;
import de.syrezo.rubens.project.zustellungsauftrag.ZustellungsauftragProduct;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.agb2024.pdf.partial.ConsolidatorDeliveryListDocument;
import de.syrezo.rubens.forms.agb2024.pdf.partial.PostageTextPart;
import de.syrezo.rubens.forms.agb2024.pdf.partial.ReturnAddressPart;
import de.syrezo.rubens.forms.agb2024.products.pr.PrElForms;
import de.syrezo.rubens.forms.FormInfo;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.label.print.PdfContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;

/**
 * The forms of the terms period 2024 drawn on their templates: each layout finds its template under
 * the period's code and the values of its field groups land in the template's fields. For each
 * product kind, the provider that the kind finds for the period draws its first main form for a
 * project, and the project's values show up in the PDF.
 */
class FormTemplates2024Test {

	/**
	 * Fixed form metadata passed into every PdfContext that draw creates. Its title is the string
	 * that pressDeliveryListHoldsOrderNumberAndDate expects in the PDF, so changing getTitle
	 * breaks that test.
	 */
	private static final FormInfo INFO = new FormInfo() {
		public int getVersion() { return 2; }
		public String getTitle() { return "Versandprogramm 2024"; }
		public String getDescription() { return "Versandprogramm"; }
		public String getFooter() { return "Versand"; }
	};

	/** Writes the form with the templates of period 2024 and returns the text of the PDF. */
	private static String draw(FormTemplate form) throws Exception {
		// The loader resolves each template name the form asks for against the 2024 template
		// folder on the test classpath. A missing resource fails the test with the template's name
		// instead of letting a null stream be read.
		form.setLoader(name -> {
			try (InputStream in = FormTemplates2024Test.class
					.getResourceAsStream("/de/syrezo/rubens/forms/pdftemplates/2024/" + name)) {
				assertNotNull(in, "template " + name);
				return in.readAllBytes();
			} catch (IOException e) {
				// The read error is wrapped unchecked so that it surfaces as a test error;
				// try-with-resources closes the stream on both paths.
				throw new IllegalStateException(e);
			}
		});
		// The context is set before write, so the written PDF carries INFO's values, such as the
		// title asserted in the press test.
		form.setContext(new PdfContext(INFO));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		form.write(out);
		// The bytes written are parsed back and stripped to plain text. Unlike drawMainForm, this
		// helper does not flatten any AcroForm, so it reads the text straight from the written
		// pages.
		try (PDDocument document = PDDocument.load(out.toByteArray())) {
			return new PDFTextStripper().getText(document);
		}
	}

	@Test
	void pressDeliveryListHoldsOrderNumberAndDate() throws Exception {
		// Each field group is fetched by its class through getPart and filled. The order number
		// and date strings pass through unchanged and are asserted unchanged.
		PrElForms form = new PrElForms();
		form.getPart(OrderNumberForm.class).setOrderNumber("4711");
		form.getPart(DateField.class).setDatum("15.03.2024");

		String text = draw(form);
		assertTrue(text.contains("4711"), text);
		assertTrue(text.contains("15.03.2024"), text);
		assertTrue(text.contains("Versandprogramm 2024"), text);
	}

	@Test
	void partialServiceDeliveryListHoldsPostageTextAndReturnAddress() throws Exception {
		ConsolidatorDeliveryListDocument form = new ConsolidatorDeliveryListDocument();
		// The postage text and the return address are set through separate parts of the same
		// document, and each value is asserted as its own substring.
		form.getPart(PostageTextPart.class).setPostageText("Entgelt bezahlt");
		ReturnAddressPart sender = form.getPart(ReturnAddressPart.class);
		sender.setName("Muster GmbH");
		sender.setAddressLine1("Am Hauptbahnhof 1");
		sender.setAddressLine2("53111 Bonn");

		String text = draw(form);
		assertTrue(text.contains("Entgelt bezahlt"), text);
		assertTrue(text.contains("Muster GmbH"), text);
		assertTrue(text.contains("Am Hauptbahnhof 1"), text);
		assertTrue(text.contains("53111 Bonn"), text);
	}

	/**
	 * A project of terms period 2024 for one product: its description, a sender, one partial
	 * delivery handed in on 15.03.2024 with a franking imprint, and one shipment of standard size.
	 */
	private static MailingProject project(ProductType product) {
		MailingProject project = new MailingProject();
		// The AGB version selects the 2024 terms, which is the period the providers are looked up
		// for in drawMainForm.
		project.setAgbVersion(AgbVersion.AGB_2024);
		project.getProducts().add(product);
		project.setDescription("Fruehjahrsaktion 2024");
		Party sender = new Party();
		sender.setName("Muster Verlag GmbH");
		sender.setStreet("Am Hauptbahnhof 1");
		sender.setCity("Bonn");
		project.setOriginator(sender);
		// The same Party object serves as both originator and submitter, so any sender or
		// submitter box on a form shows this name and address.
		project.setSubmitter(sender);
		project.getPartDeliveries().addDelivery(new PartialDelivery());
		// The franking and the deposit date are set on whatever getFirstPartDelivery returns, once
		// the new PartialDelivery has been added.
		project.getFirstPartDelivery().getFranking().setPostageType(Franking.FREIMACHUNGSVERMERK);
		// The tests later find this deposit date with a two-digit year, while the template tests
		// pass their dates as four-digit strings.
		project.getFirstPartDelivery().getDelivery().setDepositDate(DateUtils.createDate(2024, 3, 15));
		Insert insert = new Insert();
		insert.setName("Flyer");
		insert.setSize(ItemDimensions.STANDARD);
		insert.setFormat(product, ShipmentFormat.STANDARD);
		// The insert becomes the project's shipment entry, with the standard size and the standard
		// format recorded against this product.
		project.getShipmentList().add(insert);
		return project;
	}

	/**
	 * Draws the first main form that the provider of the kind for period 2024 lists for the
	 * project, the way the forms step does (carrier set, no form data), and returns its text.
	 */
	private static String drawMainForm(ProductKind kind, Class<? extends FormularProvider> expected,
			MailingProject project) throws Exception {
		// A filter that accepts every form means the provider's first listed main form is the one
		// drawn.
		return drawMainForm(kind, expected, project, form -> true);
	}

	/** The first of the provider's main forms that the filter takes, drawn. */
	private static String drawMainForm(ProductKind kind, Class<? extends FormularProvider> expected,
			MailingProject project, Predicate<OrderFormView> filter) throws Exception {
		// findForm resolves the provider for the 2024 period. Asserting its exact class catches a
		// kind that is mapped to another provider before any drawing starts.
		FormularProvider provider = kind.findForm(AgbPeriod.AGB_2024);
		assertEquals(expected, provider.getClass());
		// orElseThrow fails the test with NoSuchElementException if the list is empty or no main
		// form passes the filter.
		OrderFormView form = provider.getMainForms(project).stream().filter(filter).findFirst().orElseThrow();
		// The project is bound as carrier before writeTo, and the form data is given as a null
		// typed ConsignmentForm, which matches the forms step named in the doc comment.
		form.setCarrier(project);
		form.setFormData((ConsignmentForm) null);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		form.writeTo(out);
		try (PDDocument document = PDDocument.load(out.toByteArray())) {
			// Flattening turns the filled AcroForm fields into page content so that
			// PDFTextStripper returns their values. A template without an AcroForm would make
			// getAcroForm return null and throw here.
			document.getDocumentCatalog().getAcroForm().flatten();
			return new PDFTextStripper().getText(document);
		}
	}

	/** The project's order (Auftrag): its processing and date, as the Auftrag step enters them. */
	private static PostOrder order(MailingProject project, ProcessingDirection processing, Date date) {
		PostOrder order = new PostOrder();
		order.setProcessing(processing);
		order.setDate(date);
		// The order is attached to the project's default shipment and returned, so callers can set
		// more on it; the customer-letters test sets its name this way.
		project.getDefaultShipment().setOrder(order);
		return order;
	}

	private static List<String> lines(String text) {
		// Splits on any line break (\R) so that assertions can compare whole lines. For example,
		// contains("20") then matches only a line that is exactly 20, not a 20 inside a year or a
		// longer number.
		return Arrays.asList(text.split("\\R"));
	}

	@Test
	void addressedDepositListHoldsDescriptionSenderAndDate() throws Exception {
		String text = drawMainForm(ProductRegistry.DIALOGPOST, AdressiertFormularProvider.class,
				project(ProductType.INFOPOST_NATIONAL));
		assertTrue(text.contains("Fruehjahrsaktion 2024"), text);
		assertTrue(text.contains("Muster Verlag GmbH"), text);
		// Dates print with a two-digit year on these lists, so the test looks for the short form
		// of the deposit date.
		assertTrue(text.contains("15.03.24"), text);
	}

	@Test
	void partiallyAddressedListHoldsDescriptionDateAndWeight() throws Exception {
		String text = drawMainForm(ProductRegistry.POSTWURF_SPEZIAL, TeiladressiertFormularProvider.class,
				project(ProductType.POSTWURFSPEZIAL));
		assertTrue(text.contains("Fruehjahrsaktion 2024"), text);
		assertTrue(text.contains("15.03.24"), text);
		assertTrue(text.contains("Muster Verlag GmbH"), text);
		// A whole-line check, because a bare 20 would otherwise also match inside the year of the
		// date or the description.
		assertTrue(lines(text).contains("20"), text);
	}

	@Test
	void unaddressedListHoldsDescriptionAndBundlesOfTheDistributionPoints() throws Exception {
		MailingProject project = project(ProductType.POSTWURF);
		project.getShipmentDefinition().setProductVariant(ProductVariant.ALLE_HAUSHALTE);
		project.getUnaddressed().setVersion(BaseProduct.POSTAKTUELL);
		// findMenge returns the POSTWURF quantities, which here are a DistributionPointList.
		// addPoint appends a point whose bundle count, 3, is expected as a line of its own.
		DistributionPoint point = ((DistributionPointList) project.getQuantities().findMenge(ProductType.POSTWURF)).addPoint();
		point.setName("Bonn-Mitte");
		point.setSendungenA(1500);
		point.setAnzahlGebinde(3);

		String text = drawMainForm(ProductRegistry.UNADDRESSED_MAIL, UnadressiertFormularProvider.class, project);
		assertTrue(text.contains("Fruehjahrsaktion 2024"), text);
		assertTrue(text.contains("15.03.24"), text);
		assertTrue(lines(text).contains("3"), text);
	}

	@Test
	void bandedNewspaperListHoldsDescriptionAndDate() throws Exception {
		String text = drawMainForm(ProductRegistry.STREIFBANDZEITUNG, StreifbandzeitungFormularProvider.class,
				project(ProductType.STREIFBANDZEITUNG));
		assertTrue(text.contains("Fruehjahrsaktion 2024"), text);
		assertTrue(text.contains("15.03.24"), text);
	}

	@Test
	void deliveryOrderListHoldsDescriptionQuantityAndDate() throws Exception {
		MailingProject project = project(ProductType.ZUSTELLUNGSAUFTRAG);
		new ZustellungsauftragProduct(project).setQuantity(ProductVariant.PZA_EPZA_5000_BIS_9999, 6000);

		String text = drawMainForm(ProductRegistry.ZUSTELLUNGSAUFTRAG, ZustellungsauftragFormularProvider.class, project);
		assertTrue(text.contains("Fruehjahrsaktion 2024"), text);
		assertTrue(lines(text).contains("6.000"), text);
		assertTrue(text.contains("15.03.24"), text);
	}

	@Test
	void kiloRateListHoldsSenderAndDate() throws Exception {
		String text = drawMainForm(ProductRegistry.BRIEFE_KILOTARIF_INTERNATIONAL,
				BriefeZumKilotarifFormularProvider.class, project(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL));
		// This list is checked for the sender's street and city only, not for the project
		// description.
		assertTrue(text.contains("Am Hauptbahnhof 1"), text);
		assertTrue(text.contains("Bonn"), text);
		assertTrue(text.contains("15.03.24"), text);
	}

	@Test
	void frankingServiceListHoldsDescriptionSenderAndDate() throws Exception {
		MailingProject project = project(ProductType.BRIEF_NATIONAL);
		// Switching the postage type to FRANKIERSERVICE replaces the franking imprint that project
		// sets on the first partial delivery.
		project.getFirstPartDelivery().getFranking().setPostageType(Franking.FRANKIERSERVICE);

		String text = drawMainForm(ProductRegistry.FRANKIERSERVICE, FrankierserviceFormularProvider.class, project);
		assertTrue(text.contains("Fruehjahrsaktion 2024"), text);
		// On this list, the sender's name and street appear joined by a comma in one box.
		assertTrue(text.contains("Muster Verlag GmbH, Am Hauptbahnhof 1"), text);
		assertTrue(text.contains("15.03.24"), text);
	}

	@Test
	void partialServiceListOfCustomerLettersHoldsPostageTextSenderAndDate() throws Exception {
		MailingProject project = project(ProductType.BRIEF_NATIONAL);
		// The order is processed BZA, and its name holds the postage text that the list is
		// expected to print.
		order(project, ProcessingDirection.BZA, DateUtils.createDate(2024, 3, 15)).setName("Entgelt bezahlt");
		// A BRIEF_NATIONAL position in standard format is added through ShippingController, with
		// no quantity set.
		new ShippingController(project).addPosition(ProductType.BRIEF_NATIONAL, ShipmentFormat.STANDARD);

		String text = drawMainForm(ProductRegistry.PORTO, TeilleistungenFormularProvider.class, project);
		assertTrue(text.contains("Entgelt bezahlt"), text);
		assertTrue(text.contains("Muster Verlag GmbH, Am Hauptbahnhof 1, Bonn"), text);
		assertTrue(text.contains("15.03.24"), text);
	}

	@Test
	void partialServiceListOfConsolidatorLettersHoldsPostcardRowAndTotal() throws Exception {
		MailingProject project = project(ProductType.BRIEF_NATIONAL);
		project.setConsolidator(true);
		// The consolidator flag and BZE processing lead to the consolidator BZE list, which the
		// filter below selects by name.
		order(project, ProcessingDirection.BZE, DateUtils.createDate(2024, 4, 15));
		ShippingController controller = new ShippingController(project);
		controller.addPosition(ProductType.BRIEF_NATIONAL, ShipmentFormat.STANDARD).setQuantity(3385);
		controller.addPosition(ProductType.BRIEF_NATIONAL, ShipmentFormat.POSTKARTE).setQuantity(260);

		List<String> text = lines(drawMainForm(ProductRegistry.PORTO, TeilleistungenFormularProvider.class, project,
				f -> f.getName().startsWith("Einlieferungsliste Teilleistungen Brief Konsolidierer BZE")));
		assertTrue(text.containsAll(Arrays.asList("3.385", "260", "3.645")), text.toString());
	}

	@Test
	void pressDistributionListOfAProjectHoldsOrderNumberAndDate() throws Exception {
		MailingProject project = project(ProductType.POSTVERTRIEBSSTUECK);
		project.setTitle("Heimatbote");
		project.setIssueCode("K 12345");
		project.getFirstPartDelivery().getOrder().setServiceTier(ServiceTier.BASIC);
		// The service tier and the order number go on the first partial delivery. The number
		// 8150815 is the value the PDF must show.
		project.getFirstPartDelivery().setOrderNumber(new OrderReference("8150815"));

		String text = drawMainForm(ProductRegistry.PRESSE, PresseFormularProvider.class, project);
		assertTrue(text.contains("8150815"), text);
		assertTrue(text.contains("15.03.24"), text);
	}

	@Test
	void partialServiceInfopostListHoldsCountAndWeight() throws Exception {
		MailingProject project = project(ProductType.INFOPOST_NATIONAL);
		order(project, ProcessingDirection.BZE, DateUtils.createDate(2024, 4, 15));
		// 1200 items, with 18 given as the fourth measured value. The list is expected to show
		// 1.200 and 18,000, using a comma for decimals with three places.
		new ShippingController(project).addPosition(ProductType.INFOPOST_NATIONAL, ShipmentFormat.STANDARD)
				.setQuantity(1200).setSize(ItemDimensions.createFromDoublesMeasured(0.0, 0.0, 0.0, 18));

		List<String> text = lines(drawMainForm(ProductRegistry.PORTO, TeilleistungenFormularProvider.class, project,
				f -> f.getName().startsWith("Einlieferungsliste Teilleistungen Infopost")));
		assertTrue(text.containsAll(Arrays.asList("1.200", "18,000")), text.toString());
	}
}
