package de.syrezo.rubens.forms;

import de.syrezo.franking.MailingProject;
import de.syrezo.booking.Order;
import de.syrezo.rubens.filters.PartyDirectory;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.storage.xml.ReadException;
import de.syrezo.rubens.storage.xml.StreamStorage;
import de.syrezo.rubens.xml.XmlFileStore;
import de.syrezo.rubens.xml.XmlStoreException;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A form of a part-001 provider in the forms step: written from the order as it is when written,
 * read as a mailing project. Both parts store a project in one file format; only the parties and
 * the container counts are stored under other names, so they are taken over from the order's
 * customer records and counts.
 */
public abstract class MailingForm extends Form {

    private static final String ROOT = "projekt";

    private final OrderFormView blank;

    /**
     * @param blank the provider's form without a project; it names the form
     */
    protected MailingForm(OrderFormView blank) {
        this.blank = blank;
    }

    /** The provider's form, filled from the mailing project. */
    protected abstract OrderFormView createForm(MailingProject project);

    @Override
    public String getLabel() {
        return blank.getName();
    }

    @Override
    public boolean isRequired() {
        return true;
    }

    @Override
    public String getGroupName() {
        return null;
    }

    @Override
    public String getFileName() {
        return blank.getName() + ".pdf";
    }

    @Override
    public void write(OutputStream out) throws IOException {
        MailingProject project = toMailingProject(getOrder());
        OrderFormView form = createForm(project);
        form.setCarrier(project);
        try {
            form.writeTo(out);
        } catch (PdfException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    private static MailingProject toMailingProject(Order order) throws IOException {
        File file = File.createTempFile(ROOT, ".xml");
        try {
            new StreamStorage().write(order, ROOT, file);
            MailingProject project = XmlFileStore.read(MailingProject.class, ROOT, file);
            project.setOriginator(PartyDirectory.toParty(order.getCustomers().getSender()));
            project.setOfferer(PartyDirectory.toParty(order.getCustomers().getDepositor()));
            project.getCustomers().replaceAddress(PartyDirectory.toParty(order.getCustomers().getPayer()), false);
            for (ProductType type : order.getProducts().getSelectedProducts()) {
                project.setQuantity(type, LoadCarrier.BEHAELTER, order.getQuantity(type, LoadCarrier.BEHAELTER));
            }
            return project;
        } catch (ReadException | XmlStoreException e) {
            throw new IOException(e.getMessage(), e);
        } finally {
            file.delete();
        }
    }
}
