/*
 * Validates an offer's cover letter and attachments, and separately checks the booked products
 * against the order's region. validateOffer builds a default letter from the order's offer
 * attachments and keeps it, with the order's entered offer cover, in two fields. It then runs the
 * date, subject, salutation and text checks, which read those fields, while the attachment check
 * reads only the order. Each finding goes into one report builder as an error, warning or info,
 * and the built result is returned.
 */
package de.syrezo.rubens.project.validation;

import static de.syrezo.rubens.project.ProductType.INFOPOST_INTERNATIONAL;
import static de.syrezo.rubens.project.ProductType.INFOPOST_NATIONAL;
import static de.syrezo.rubens.util.dates.DateUtils.isSameDay;

import de.syrezo.common.text.Strings;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProjectKind;
import de.syrezo.rubens.project.pricing.Attachment;
import de.syrezo.rubens.project.pricing.ReplyTemplates;
import de.syrezo.rubens.project.offer.ReplyTextData;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;

import java.io.File;
import java.text.MessageFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

public class OfferValidator {
  private final AbstractAmOrder context;
  /**
   * Default letter filled by applyDefaults. Its subject and reference are the standard that the
   * entered cover is compared against. It is only assigned inside validateOffer.
   */
  private ReplyTemplates letter;
  /**
   * Cover entered for the offer. The check methods read it, so it must be set before any of them
   * run.
   */
  private ReplyTextData offerData;

  public OfferValidator(AbstractAmOrder context) {
    this.context = context;
  }

  public void checkOfferRegion(ValidationReportBuilder b) {
    EnumSet<ProductType> types = context.getTypes();
    ProjectKind region = context.getOrder().getArea();
    EnumSet<ProductType> restricted = EnumSet.of(INFOPOST_NATIONAL, INFOPOST_INTERNATIONAL);
    if (context.isFinalized() && ProcessType.PRIMARY.equals(region)) {
      // Booked product types outside the two restricted Infopost products. Any such type produces
      // the error below.
      Set<ProductType> offended = CollectionFilters.commonElements(types, EnumSet.complementOf(restricted));
      if (!offended.isEmpty()) {
        b.error("", MessageFormat.format("Im Bereich {0} können nur Angebote für {1} angelegt werden.",
            region.getName(), CollectionFilters.joinNames(restricted)));
      }
    }

  }

  public ValidationResult validateOffer(Set<CheckSection> needed) {
    ValidationReportBuilder b = new ValidationReportBuilder("Angebot");

    if (needed.contains(CheckSection.ANGEBOT_ANSCHREIBEN)) {
      // Starts from an empty ReplyTextData, so the subject and reference compared below come from
      // applyDefaults.
      letter = new ReplyTemplates(new ReplyTextData(), context.getOrder().getOfferAttachments());
      letter.applyDefaults(context.getOrder());
      offerData = context.getOrder().getOfferCover();
      checkDate(b);
      checkSubject(b);
      checkSalutation(b);
      checkText(b);
    }
    if (needed.contains(CheckSection.ANGEBOT_ATTACHMENTS)) {
      checkAttachments(b);
    }
    return b.build();
  }

  private void checkAttachments(ValidationReportBuilder b) {
    // Files already seen in earlier attachments. File equality compares path names, so one file
    // reached through two different path strings is not detected as a duplicate.
    Set<File> known = new HashSet<>();

    for (int i = 0; i < context.getOrder().getOfferAttachments().count(); i++) {
      Attachment att = context.getOrder().getOfferAttachments().getAttachment(i);
      // Locations are numbered from one: the attachment at index 0 is reported as Anlage 1.
      String location = MessageFormat.format("Anlage {0}", i + 1);
      File f = new File(att.getPath());
      if (!f.exists()) {
        b.warning(location, MessageFormat.format("Die Datei \"{0}\" existiert nicht.", f.getAbsolutePath()));
      } else if (known.contains(f)) {
        b.warning(location, MessageFormat.format("Die Datei \"{0}\" ist mehrfach zugeordnet.", f.getAbsolutePath()));
      } else {
        known.add(f);
      }
      // Checked for every attachment, whatever the outcome of the file checks above.
      if (Strings.isEmpty(att.getDescription())) {
        b.info(location, "Es ist keine Beschreibung angegeben.");
      }
    }
  }

  private void checkText(ValidationReportBuilder b) {
    if (Strings.isEmpty(offerData.getText())) {
      b.error("", "Text ist ein Pflichtfeld.");
    } else if (!offerData.getText().equals(letter.getReference())) {
      b.info("", "Der Text weicht vom Standard ab.");
      checkTextLength(offerData, b);
    }
  }

  private void checkSubject(ValidationReportBuilder b) {
    if (Strings.isEmpty(offerData.getSubject())) {
      b.error("", "Betreff ist ein Pflichtfeld.");
    } else if (!offerData.getSubject().equals(letter.getSubject())) {
      b.info("", "Der Betreff weicht vom Standard ab.");
    }
  }

  private void checkDate(ValidationReportBuilder b) {
    if (offerData.getDate() == null) {
      b.error("", "Datum ist ein Pflichtfeld.");
    } else if (!isSameDay(new Date(), offerData.getDate())) {
      b.warning("", "Das Datum weicht vom heutigen Datum ab.");
    }
  }

  private void checkSalutation(ValidationReportBuilder b) {
    if (Strings.isEmpty(offerData.getSalutation())) {
      b.error("", "Anrede ist ein Pflichtfeld.");
    } else {
      Party offered = context.getOriginator();
      String salutation = offerData.getSalutation();
      // There is no warning without an originator. Otherwise the salutation must contain the
      // salutation name or the alternative name as a word, ignoring case.
      if (offered != null
          && !Strings.containsWordIgnoreCase(salutation, offered.getSalutationName())
          && !Strings.containsWordIgnoreCase(salutation, offered.getAlternativeName())) {
        b.warning("", "Die Anrede passt nicht zum Interessenten.");
      }
    }
  }

  private void checkTextLength(ReplyTextData letter, ValidationReportBuilder b) {
    // rough estimate of the lines needed on one page
    final int maxLines = 22;
    final int maxCharsPerLine = 100;

    // CRLF is listed first so a Windows line break counts once; split drops trailing empty lines.
    String[] lines = letter.getText().split("\r\n|\r|\n");
    // Adds one line per 100 characters of the whole text, line breaks included, to the explicit
    // line count. For example, 10 lines totalling 1,500 characters give 10 + 15 = 25, which is
    // above 22, so the warning is issued.
    int computedLines = lines.length + letter.getText().length() / maxCharsPerLine;
    if (computedLines > maxLines) {
      b.warning("", "Der Text passt möglicherweise nicht komplett auf eine Seite. Bitte "
          + "überprüfen Sie, ob der Ausdruck vollständig ist.");
    }
  }

}
