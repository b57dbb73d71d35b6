/*
 * Renders the offer cover letter as one A4 page on a PDF template. setCarrier must run first,
 * because it builds the reply data that supplies subject, date, note and reference. writeDocument
 * then loads the footer texts from letterhead.xml in the template directory, and only afterwards
 * renders, because the four footer boxes read that loaded content. render draws each block at
 * fixed coordinates, switching the text style before the blocks that need it, and ends by applying
 * print options built from the form data.
 */
package de.syrezo.rubens.forms.offer;

import de.syrezo.franking.MailingProject;
import de.syrezo.pdf.BoxRect;
import de.syrezo.pdf.Alignment;
import de.syrezo.pdf.PageFormat;
import de.syrezo.pdf.PdfDocument;
import de.syrezo.pdf.TextStyle;
import de.syrezo.pdf.VerticalAlignment;
import de.syrezo.rubens.core.ServiceLocator;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.crypto.LiteralCodec;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.core.config.AppConfig;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.AbstractFormDocument;
import de.syrezo.rubens.label.print.LabelPrinter;
import de.syrezo.rubens.core.pdf.print.TemplateLoader;
import de.syrezo.rubens.project.pricing.Letterhead;
import de.syrezo.rubens.project.pricing.Attachment;
import de.syrezo.rubens.project.pricing.ReplyTemplates;
import de.syrezo.rubens.core.FileUtils;

import jakarta.xml.bind.JAXBException;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;

public class CoverLetter extends AbstractFormDocument {
    private static final TextStyle headingStyle = TextStyle.create(11.0, "Delivery", Color.BLACK);
    private static final String separator = " • ";
    private ReplyTemplates offerData;
    private PdfDocument document;
    private Letterhead contents;

    @Override
    public void setCarrier(MailingProject carrier) {
        super.setCarrier(carrier);
        // Wraps the carrier's offer cover and attachment list; every later read of subject, date,
        // note and reference goes through this object.
        offerData = new ReplyTemplates(carrier.getOfferCover(), carrier.getOfferAttachments());
    }

    @Override
    public String getHeader() {
        return "Angebot";
    }

    @Override
    public String getName() {
        return "Anschreiben";
    }

    @Override
    public boolean hasContent() {
        // The null check lets callers ask before any mailing data is present.
        return mailingData != null && mailingData.isOffer();
    }

    @Override
    protected void writeDocument(OutputStream stream) throws PdfException {
        try {
            this.contents = loadContents();
        } catch (JAXBException e) {
            throw new PdfException("Die Inhalte für das Anschreiben konnten nicht geladen werden.", e);
        }
        try {
            render(stream);
        } catch (IOException e) {
            throw new PdfException(e);
        }
    }

    private Letterhead loadContents() throws JAXBException {
        AppConfig config = ServiceLocator.get(AppConfig.class);
        return Letterhead.fromXml(FileUtils.readFile(new String[] {config.getTemplateDirectory().getAbsolutePath(),
            "letterhead.xml"}));
    }

    private void render(OutputStream stream) throws IOException, PdfException {
        document = LabelPrinter.createLabel(stream, PageFormat.A4_PORTRAIT, new ByteArrayInputStream(loadTemplate()),
            LiteralCodec.decode("b6\u00c3?,zy}GA"));
        document.setTextStyle(headingStyle);
        document.setLineWidth(1.0);
        // The sender line above the address uses 6-point text; the base style is restored before
        // the address.
        document.setTextStyle(headingStyle.withSize(6.0));

        final double x = 250.0;
        final double lineWidth = 1700.0;
        final double lineHeight = 50.0;
        BoxRect senderLine = BoxRect.of(x, 300.0, 1000.0, lineHeight);
        document.drawBoxText(senderLine, buildRecipient(), Alignment.LEFT, VerticalAlignment.CENTER, false);

        document.setTextStyle(headingStyle);
        BoxRect addressBox = BoxRect.of(x, 370.0, 1000.0, lineHeight * 8);
        document.drawBoxText(addressBox, getCompany().getFormattedAddress(), Alignment.LEFT,
            VerticalAlignment.TOP, false);
        // Starts 1000 right of the left edge and is 700 wide, so its right edge at 250 + 1000 +
        // 700 = 1950 lines up with the 1700-wide subject and body boxes.
        BoxRect dateBox = BoxRect.of(x + 1000.0, 780.0, lineWidth - 1000.0, lineHeight);
        document.drawBoxText(dateBox, formatDate(), Alignment.RIGHT, VerticalAlignment.CENTER, false);

        document.setTextStyle(headingStyle.withFonts(new TextStyle.Style[] {TextStyle.Style.BOLD}));
        BoxRect subjectLine = BoxRect.of(x, 860.0, lineWidth, lineHeight);
        document.drawBoxText(subjectLine, offerData.getSubject(), Alignment.LEFT, VerticalAlignment.CENTER,
            false);
        document.setTextStyle(headingStyle);
        // A height of 33 × 50 = 1650 makes the body run from 950 to 2600, where the footer boxes
        // begin.
        BoxRect bodyBox = BoxRect.of(x, 950.0, lineWidth, lineHeight * 33);
        document.drawBoxText(bodyBox, buildBody(), Alignment.LEFT, VerticalAlignment.TOP, false);
        document.setTextStyle(headingStyle.withSize(7.0));
        // Four 390-wide footer columns at offsets 0, 435, 870 and 1305 leave a gap of 45 between
        // neighbours; the last one ends at 250 + 1305 + 390 = 1945.
        BoxRect box1 = BoxRect.of(x, 2600.0, 390.0, 320.0);
        document.drawBoxText(box1, buildFirstBox(), Alignment.LEFT, VerticalAlignment.TOP, false);
        BoxRect box2 = BoxRect.of(x + 435.0, 2600.0, 390.0, 320.0);
        document.drawBoxText(box2, buildSecondBox(), Alignment.LEFT, VerticalAlignment.TOP, false);
        BoxRect box3 = BoxRect.of(x + 870.0, 2600.0, 390.0, 320.0);
        document.drawBoxText(box3, buildThirdBox(), Alignment.LEFT, VerticalAlignment.TOP, false);
        BoxRect box4 = BoxRect.of(x + 1305.0, 2600.0, 390.0, 320.0);
        document.drawBoxText(box4, buildFourthBox(), Alignment.LEFT, VerticalAlignment.TOP, false);

        document.applyOptions(null, null, LabelPrinter.createOptions(formData));
    }

    private byte[] loadTemplate() throws PdfException {
        String file = mailingData.getOfferCover().hasLogo() ? "angebot-template-logo.pdf" : "angebot-template.pdf";
        return new TemplateLoader().load(file);
    }

    private String buildRecipient() {
        Party customer = mailingData.getCustomerBillingAddress();
        // Produces one line: the billing name, the separator, then the billing address as joined
        // by joinAddress with the same separator.
        return StringUtils.join(new String[] {
            customer.getName(),
            customer.joinAddress(separator)
        }, separator);
    }

    private Party getCompany() {
        // The letter is addressed to the customer address, while the sender line, the body address
        // and the default first footer column use the billing address.
        return mailingData.getCustomerAddress();
    }

    private String formatDate() {
        DateFormat formatter = DateFormat.getDateInstance(DateFormat.LONG);
        return formatter.format(offerData.getDate());
    }

    private String buildBody() {
        // A blank line separates note and reference; the address and attachment parts bring their
        // own leading line breaks, so nothing is inserted between them.
        return offerData.getNote() + "\n\n" + offerData.getReference() +
            buildSenderAddress(mailingData.getCustomerBillingAddress()) +
            buildAttachmentList();
    }

    private String buildSenderAddress(Party party) {
        StringBuilder out = new StringBuilder();
        // Two line breaks before the company leave a blank line after the reference, e.g. company
        // X, no extra line, 12345 Y gives "\n\nX\n12345 Y".
        out.append("\n");
        out.append("\n" + party.getCompany());
        if (!StringUtils.isBlank(party.getAddressExtra())) {
            out.append("\n" + party.getAddressExtra());
        }
        out.append("\n" + party.getPostcode() + " " + party.getCity());
        return out.toString();
    }

    private String buildAttachmentList() {
        StringBuilder out = new StringBuilder();
        String bullet = "\n– ";
        // The offer overview is always listed first, and attachments with blank names are skipped,
        // so an offer without attachments still shows one entry.
        out.append("\n\nAnlagen");
        out.append(bullet + "Angebotsübersicht");
        for (Attachment uploadFile : mailingData.getOfferAttachments()) {
            if (!StringUtils.isBlank(uploadFile.getName())) {
                out.append(bullet + uploadFile.getName());
            }
        }
        return out.toString();
    }

    private String buildFirstBox() {
        String customBox = contents.getFooter().getFirstColumn();
        // Only a missing (null) first column falls back to the billing address; any string from
        // the letterhead, even an empty one, is used as is.
        if (customBox == null) {
            Party recipient = mailingData.getCustomerBillingAddress();
            customBox = recipient.getNameLines("\n") + "\n" +
                recipient.getStreet() + "\n" +
                recipient.getCityLine() + "\n\n" +
                buildContactLines(recipient) + "\n" +
                recipient.getCountry();
        }
        return customBox;
    }

    private String buildSecondBox() {
        return contents.getFooter().getSecondColumn();
    }

    private String buildThirdBox() {
        return contents.getFooter().getThirdColumn();
    }

    private String buildFourthBox() {
        return contents.getFooter().getFourthColumn();
    }

    private String buildContactLines(Party party) {
        StringBuilder out = new StringBuilder();
        // The phone number is used when present; otherwise the mobile number is shown. Both are
        // labelled Telefon.
        if (!StringUtils.isBlank(party.getPhone())) {
            out.append("\n" + "Telefon: " + party.getPhone());
        }
        else if (!StringUtils.isBlank(party.getMobile())) {
            out.append("\n" + "Telefon: " + party.getMobile());
        }
        if (!StringUtils.isBlank(party.getEmail())) {
            out.append("\n" + "E-Mail: " + party.getEmail());
        }
        // Removes the leading line break of the first entry; on an empty builder,
        // StringBuilder.delete clamps the end and returns an empty string without error.
        out.delete(0, 1);
        return out.toString();
    }
}
