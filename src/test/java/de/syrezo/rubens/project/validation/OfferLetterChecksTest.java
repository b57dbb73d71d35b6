package de.syrezo.rubens.project.validation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.ProgramStart;
import de.syrezo.rubens.ProjectRegistry;
import de.syrezo.rubens.brochures.ProjectStep;
import de.syrezo.rubens.core.ServiceLocator;
import de.syrezo.rubens.core.config.AppConfig;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.PostProject;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProjectManager;
import de.syrezo.rubens.project.ShippingOptionsPanel;
import de.syrezo.rubens.project.steps.FormsPanel;
import de.syrezo.rubens.project.letter.OfferTemplateZipUpdater;
import de.syrezo.rubens.project.pricing.ReplyTemplates;
import de.syrezo.rubens.validation.Message;
import de.syrezo.shared.mailing.ShippingOptionsFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.EnumSet;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The checks of a project cover the sections of the steps it offers, so the
 * letter of an offer is checked only for an offer; the letter is checked on the values that its
 * step (Anschreiben) writes.
 */
class OfferLetterChecksTest {

	@BeforeAll
	static void startProgram() throws Exception {
		ProgramStart.start("-offerlettertest");
	}

	/** A new project of the kind, opened as the main window opens it. */
	private static AbstractAmOrder open(ProcessType kind) throws Exception {
		PostProject file = new PostProject(ProjectManager.getInstance());
		file.setKind(kind);
		MailingProject project = file.getData();
		AbstractAmOrder order = ProjectRegistry.findInfo(project.getArea()).createOrder(project);
		ShippingOptionsPanel session = ShippingOptionsFactory.create(project, file);
		session.setController(order);
		session.setProfile(order.getRules());
		order.getModel().bind(session);
		return order;
	}

	/** The error texts that keep the forms step's buttons disabled, as the step asks its project. */
	private static List<String> errors(AbstractAmOrder order) {
		FormsPanel forms = (FormsPanel) order.getModel().getSteps().stream()
				.filter(FormsPanel.class::isInstance).findFirst().orElseThrow();
		return order.getRules().validate(forms.getVisibleFields()).getErrors().stream()
				.map(Message::getMessage).collect(Collectors.toList());
	}

	@Test
	void letterIsCheckedForAnOfferOnWhatItsStepWrites() throws Exception {
		AbstractAmOrder order = open(ProcessType.FIFTH);
		MailingProject project = order.getOrder();

		// no offer: the letter step is not offered, so its fields are no errors
		List<String> errors = errors(order);
		assertFalse(errors.contains("Anrede ist ein Pflichtfeld."), errors.toString());
		assertFalse(errors.contains("Text ist ein Pflichtfeld."), errors.toString());

		// "Als Angebot": the letter's salutation is missing
		order.setFinalized(true);
		errors = errors(order);
		assertTrue(errors.contains("Anrede ist ein Pflichtfeld."), errors.toString());

		// salutation and text typed in the letter step, which writes them through the reply templates
		ReplyTemplates letter = new ReplyTemplates(project.getOfferCover(), project.getOfferAttachments());
		letter.setNote("Sehr geehrte Damen und Herren,");
		letter.setReference("anbei unser Angebot.");
		errors = errors(order);
		assertFalse(errors.contains("Anrede ist ein Pflichtfeld."), errors.toString());
		assertFalse(errors.contains("Text ist ein Pflichtfeld."), errors.toString());

		// "Standardtexte" of a letter offer: the franking service's subject, and no notice that
		// subject or text differ from the standard
		project.getProducts().add(ProductType.BRIEF_NATIONAL);
		letter.applyDefaults(project);
		assertEquals("Preisinformationen FRANKIERSERVICE", letter.getSubject());
		List<String> infos = order.getRules().validate(order.collectFlags()).getInfos().stream()
				.map(Message::getMessage).collect(Collectors.toList());
		assertFalse(infos.contains("Der Betreff weicht vom Standard ab."), infos.toString());
		assertFalse(infos.contains("Der Text weicht vom Standard ab."), infos.toString());
	}

	/** A franking type may be used up to and including the last day of its validity. */
	@Test
	void frankingIsUsableOnTheLastDayOfItsValidity() throws Exception {
		MailingProject project = open(ProcessType.FIFTH).getOrder();
		project.getFirstPartDeliveryDetails().setPostageType(Franking.ABSENDERSTEMPELUNG);
		project.getFirstPartDelivery().getDelivery().setDate(Franking.ABSENDERSTEMPELUNG.getValidUntil());

		List<String> errors = new FrankierungValidator(project).validate(EnumSet.of(CheckSection.FREIMACHUNG))
				.getErrors().stream().map(Message::getMessage).collect(Collectors.toList());
		assertFalse(errors.stream().anyMatch(e -> e.contains("kann nur bis zum")), errors.toString());
	}

	/** Plusbrief may be used for letters, so a letter project with it gets no Plusbrief error. */
	@Test
	void plusbriefIsAllowedForLetters() throws Exception {
		AbstractAmOrder order = open(ProcessType.FIFTH);
		order.getOrder().getProducts().add(ProductType.BRIEF_NATIONAL);
		order.getOrder().getFirstPartDeliveryDetails().setPostageType(Franking.PLUSBRIEF);

		List<String> errors = new ShipmentValidator(order).validate(EnumSet.of(CheckSection.FREIMACHUNG))
				.getErrors().stream().map(Message::getMessage).collect(Collectors.toList());
		assertFalse(errors.stream().anyMatch(e -> e.contains("Plusbrief")), errors.toString());
	}

	/**
	 * A payment step that shows nothing (no payment asked for the project) neither checks
	 * nor blocks the forms for a payer.
	 */
	@Test
	void paymentStepThatShowsNothingAsksForNoPayer() throws Exception {
		for (ProcessType kind : new ProcessType[] { ProcessType.SEVENTH, ProcessType.EIGHTH }) {
			AbstractAmOrder order = open(kind);
			ProjectStep payment = order.getModel().getSteps().stream()
					.filter(step -> "Zahlung".equals(step.getTitle())).findFirst().orElseThrow();

			assertFalse(order.isPaymentRequired(), kind.getName());
			assertTrue(payment.getKey().isEmpty(), kind.getName());
			assertFalse(errors(order).contains("Zahlungspflichtiger ist ein Pflichtfeld."), kind.getName());
		}
	}

	/**
	 * The offer files that "Angebotsdateien aktualisieren..." unpacks into the offer folder
	 * (templates in "forms") are where the offer documents look for them.
	 */
	@Test
	void offerDocumentsFindTheUnpackedOfferFiles() throws Exception {
		AppConfig config = ServiceLocator.get(AppConfig.class);
		File archive = File.createTempFile("angebotsdateien", ".zip");
		archive.deleteOnExit();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
			for (String name : new String[] { "forms/angebot-template.pdf", "forms/angebot-template-logo.pdf", "forms/letterhead.xml" }) {
				zip.putNextEntry(new ZipEntry(name));
				zip.write(name.getBytes(StandardCharsets.UTF_8));
				zip.closeEntry();
			}
		}
		new OfferTemplateZipUpdater().extract(archive, config.getOfferDirectory());

		assertTrue(config.getTemplateFile().exists(), config.getTemplateFile().toString());
		assertTrue(new File(config.getTemplateDirectory(), "letterhead.xml").exists());
	}
}
