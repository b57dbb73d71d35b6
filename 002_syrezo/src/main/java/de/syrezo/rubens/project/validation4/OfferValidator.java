/*
 * Checks an offer's cover letter and attachments for the project's order. validate reads the order
 * anew on each call and returns an empty list when there is no order or it is not an offer.
 * Otherwise it runs the letter and attachment checks for the requested sections into one "Angebot"
 * collector. checkServiceArea is called separately and writes into the caller's collector instead.
 */
package de.syrezo.rubens.project.validation4;

import de.syrezo.common.strings.StringUtils;
import de.syrezo.booking.Order;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.letter.Attachment;
import de.syrezo.rubens.project.letter.Attachments;
import de.syrezo.rubens.project.letter.Letter;
import de.syrezo.rubens.util.dates.DateUtils;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.rubens.project.validation.CheckSection;

import java.io.File;
import java.text.MessageFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/**
 * Checks the cover letter and the attachments of an offer.
 */
public class OfferValidator {

    private final ProjectContext context;

    public OfferValidator(ProjectContext context) {
        this.context = context;
    }

    /**
     * An offer can only be made for a project type that supports offers.
     */
    public void checkServiceArea(MessageCollector messages) {
        // Calls isOffer on the order without a null check, so the project must have an order.
        if (context.getOrder().isOffer() && !context.isOfferSupported()) {
            messages.addError("", MessageFormat.format("Für {0} können keine Angebote angelegt werden.",
                    context.getLabel()));
        }
    }

    public MessageList validate(EnumSet<CheckSection> sections) {
        MessageCollector messages = new MessageCollector("Angebot");
        Order order = context.getOrder();
        // Only offers have a cover letter and attachments.
        if (order == null || !order.isOffer()) {
            return messages.getMessages();
        }
        if (sections.contains(CheckSection.ANGEBOT_ANSCHREIBEN)) {
            checkLetter(order.getOfferLetter(), messages);
        }
        if (sections.contains(CheckSection.ANGEBOT_ATTACHMENTS)) {
            checkAttachments(order.getOfferAttachments(), messages);
        }
        return messages.getMessages();
    }

    /**
     * Each field is checked on its own, so a letter missing several fields gets one error per
     * field.
     */
    private void checkLetter(Letter letter, MessageCollector messages) {
        // A missing date is an error; a date set to any day other than today only gives a warning.
        if (letter.getDate() == null) {
            messages.addError("", "Datum ist ein Pflichtfeld.");
        } else if (!DateUtils.isSameDay(new Date(), letter.getDate())) {
            messages.addWarning("", "Das Datum weicht vom heutigen Datum ab.");
        }
        if (StringUtils.isEmpty(letter.getSubject())) {
            messages.addError("", "Betreff ist ein Pflichtfeld.");
        }
        if (StringUtils.isEmpty(letter.getSalutation())) {
            messages.addError("", "Anrede ist ein Pflichtfeld.");
        }
        if (StringUtils.isEmpty(letter.getText())) {
            messages.addError("", "Text ist ein Pflichtfeld.");
        } else {
            checkTextLength(letter.getText(), messages);
        }
    }

    /**
     * Rough estimate of one printed page: every line counts once, plus one line per 100
     * characters of the whole text; more than 22 lines warn.
     */
    private void checkTextLength(String text, MessageCollector messages) {
        final int maxLines = 22;
        final int maxCharsPerLine = 100;
        // split drops trailing empty lines, so they do not count, while line breaks do count
        // toward the length. For example, 20 lines of 10 characters joined by \n give 20 + 219/100
        // = 22, so no warning. One more such line gives 21 + 230/100 = 23, which warns.
        int lines = text.split("\r\n|\r|\n").length + text.length() / maxCharsPerLine;
        if (lines > maxLines) {
            messages.addWarning("", "Der Text passt möglicherweise nicht komplett auf eine Seite. Bitte "
                    + "überprüfen Sie, ob der Ausdruck vollständig ist.");
        }
    }

    /**
     * Files are compared by path; attachments are numbered from 1.
     */
    private void checkAttachments(Attachments attachments, MessageCollector messages) {
        // Holds only files that exist. File equality compares path names, so one file reached by
        // two different paths counts as two files.
        Set<File> known = new HashSet<>();
        for (int i = 0; i < attachments.size(); i++) {
            Attachment attachment = attachments.get(i);
            String location = MessageFormat.format("Anlage {0}", i + 1);
            File file = new File(attachment.getPath());
            // A missing file is never added to known, so each repeat of a missing path gets the
            // missing-file warning and never the duplicate warning.
            if (!file.exists()) {
                messages.addWarning(location, MessageFormat.format("Die Datei \"{0}\" existiert nicht.",
                        file.getAbsolutePath()));
            } else if (!known.add(file)) {
                messages.addWarning(location, MessageFormat.format("Die Datei \"{0}\" ist mehrfach zugeordnet.",
                        file.getAbsolutePath()));
            }
            // Checked for every attachment, whether or not its file exists, and reported at info
            // level.
            if (StringUtils.isEmpty(attachment.getDescription())) {
                messages.addInfo(location, "Es ist keine Beschreibung angegeben.");
            }
        }
    }
}
