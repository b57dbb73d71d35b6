package de.syrezo.rubens.forms;

import de.syrezo.quantity.Mass;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.core.Formats;
import de.syrezo.rubens.pdf.FormException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Base of the period forms of part 002: a form shown in the forms tree under its category and
 * title and written as PDF on a template of type T. Its values come from the data the subclass is
 * built with, or from the form data given by importFrom. A form of several pages writes one
 * template per page while hasNextPage holds; the pages are joined into one PDF.
 *
 * @param <T> the template the form is printed on
 */
public abstract class BaseForm<T extends de.syrezo.rubens.forms2.Form> {

    /** Stamped onto the templates; also the PDF's document properties. */
    protected FormInfo info = new DefaultFormInfo();

    private FormLoader loader;

    private FormData formData;

    /** The node of the forms tree the form is shown under; null for none. */
    public String getCategory() {
        return null;
    }

    public abstract String getTitle();

    public String getFileName() {
        return getTitle() + ".pdf";
    }

    /** Whether the form is offered for its data; every form is by default. */
    public boolean isAvailable() {
        return true;
    }

    /** The templates are loaded through the loader of the form's terms period. */
    public void setLoader(FormLoader loader) {
        this.loader = loader;
    }

    /** Prepared data to fill the form with; null keeps the data the form was built with. */
    public void importFrom(FormData formData) {
        this.formData = formData;
    }

    /**
     * Writes the form; a form of several pages writes each page and joins them.
     */
    public void writeTo(OutputStream out) throws FormException {
        if (isMultiPage()) {
            List<byte[]> pages = new ArrayList<>();
            // Runs at least once; writeDocument advances what hasNextPage checks.
            do {
                ByteArrayOutputStream page = new ByteArrayOutputStream();
                writeDocument(page);
                pages.add(page.toByteArray());
            } while (hasNextPage());
            try {
                FormFactory.generate(info, pages, out);
            } catch (IOException e) {
                throw new FormException("Fehler bei Zusammenfassung der Formulare.", e);
            }
        } else {
            writeDocument(out);
        }
    }

    /** Writes one page of the form. */
    protected abstract void writeDocument(OutputStream out) throws FormException;

    protected boolean isMultiPage() {
        return false;
    }

    protected boolean hasNextPage() {
        return false;
    }

    /** Hands the template the form's loader, stamp and name. */
    protected T configure(T form) {
        form.setLoader(loader);
        form.setInfo(info);
        form.setFormName(getTitle());
        return form;
    }

    /** The date printed on the form: that of the form data, if any. */
    protected Date getDocumentDate() {
        return formData != null ? formData.getDate() : null;
    }

    protected void fillDate(DatumForm block) {
        Date date = getDocumentDate();
        block.setDatum(date != null ? Formats.formatDate(date) : null);
    }

    protected String formatNumber(int value, boolean... hideZero) {
        return Formats.formatInteger(value, hideZero);
    }

    /** The weight of one piece in grams. */
    protected String formatValue(Mass weight) {
        return weight != null ? Formats.formatNumber(weight.grams().doubleValue()) : null;
    }

    protected String formatMoney(Money money, boolean... hideZero) {
        return money != null ? Formats.formatValue(money, hideZero) : null;
    }
}
