/*
 * Fills and writes the press shipping list. writeDocument creates a PressShippingListWriter over
 * formData and lets fillShippingList fill it, then writePdf writes the result. fillShippingList
 * copies title, code, issue number and sender lines from the shipment, or failing that from the
 * mailing data. Sender address lines are packed into five numbered slots, and empty values are
 * skipped. The form is available only when the data source reports express and has a rate table
 * for Region.DEUTSCHLAND.
 */
package de.syrezo.rubens.forms.agb2023_2.presse;

import de.syrezo.franking.Destinations;
import de.syrezo.franking.fee.Region;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.AbstractFormDocument;
import de.syrezo.rubens.project.ProcessType;

import java.io.OutputStream;

class ShippingListForm extends AbstractFormDocument {
    private final PresseDataSource dataSource;

    public ShippingListForm(PresseDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void writeDocument(OutputStream target) throws PdfException {
        PressShippingListWriter formBuilder = new PressShippingListWriter(formData);
        fillShippingList(formBuilder);
        formBuilder.writePdf(target);
    }

    protected void fillShippingList(PressShippingListWriter formBuilder) {
        Party sender = null;
        if (shipment != null) {
            formBuilder.setNewspaperTitle(shipment.getTitle());
            formBuilder.setCode(shipment.getNewspaperNumber());
            formBuilder.setIssueNumber(shipment.getEdition());
            formBuilder.setPostHornStamp(shipment.isActive());
            sender = shipment.getOriginAddress();
        } else if (mailingData != null) {
            formBuilder.setNewspaperTitle(mailingData.getTitle());
            formBuilder.setCode(mailingData.getIssueCode());
            formBuilder.setIssueNumber(mailingData.getIssueNumber());
            formBuilder.setPostHornStamp(mailingData.getFirstPartDeliveryDetails().getPostageType().isPrepaid());
            // Only the mailing-data branch sets the recipient list, using the same Germany rate
            // table that isAvailable checks.
            formBuilder.setRecipientList(getGermanyDestination());
            sender = mailingData.getCustomerAddress();
        }
        if (sender != null) {
            writeAddressLines(formBuilder, sender);
        }

        // Always enabled!
        formBuilder.setPostHornStamp(true);
    }

    private void writeAddressLines(PressShippingListWriter formBuilder, Party sender) {
        int i = 1;
        // Without a company only the name is written. With one, the first, second and third lines
        // are written instead.
        if (StringUtils.isEmpty(sender.getCompany())) {
            i = writeLine(formBuilder, sender.getName(), i);
        } else {
            i = writeLine(formBuilder, sender.getFirstLine(), i);
            i = writeLine(formBuilder, sender.getSecondLine(), i);
            i = writeLine(formBuilder, sender.getThirdLine(), i);
        }
        String streetLine = sender.getStreetLine();
        // For a post box only the street line follows; otherwise the city is written before the
        // street line.
        if (sender.isPostBox()) {
            writeLine(formBuilder, streetLine, i);
        } else {
            i = writeLine(formBuilder, sender.getCity(), i);
            writeLine(formBuilder, streetLine, i);
        }
    }

    // Writes a non-empty line at position i and returns the next free position.
    private int writeLine(PressShippingListWriter formBuilder, String line, int i) {
        // Empty lines take no slot, so later lines move up. Example: with no company and no post
        // box, the name goes to 1, the city to 2 and the street line to 3.
        if (!StringUtils.isEmpty(line)) {
            switch (i) {
                case 1:
                    formBuilder.setSenderLine1(line);
                    break;
                case 2:
                    formBuilder.setSenderLine2(line);
                    break;
                case 3:
                    formBuilder.setSenderLine3(line);
                    break;
                case 4:
                    formBuilder.setSenderLine4(line);
                    break;
                case 5:
                    formBuilder.setSenderLine5(line);
                    break;
                // Positions above five still advance the counter but the line is dropped. With a
                // company, three lines plus city and street fill exactly slots 1 to 5.
                default:
                    return i + 1;
            }
            return i + 1;
        }
        return i;
    }

    @Override
    public String getHeader() {
        return ProcessType.PRESSE.getValue();
    }

    @Override
    public boolean isAvailable() {
        // isExpress is checked first, so the rate table is looked up only for express data.
        return dataSource.isExpress() && getGermanyDestination() != null;
    }

    private Destinations getGermanyDestination() {
        return dataSource.getRateTable(Region.DEUTSCHLAND);
    }

    @Override
    public String getName() {
        return "Versandliste";
    }
}
