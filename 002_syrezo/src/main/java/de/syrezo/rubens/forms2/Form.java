/*
 * Fills a PDF form template and writes the result. write loads the template through the FormLoader
 * and lets subclasses reshape it via transform. It then opens the template as a fillable document,
 * has every registered FormElement write its fields and saves with document info built from the
 * FormInfo. Loader, info and form name are set beforehand: a missing loader fails with
 * FormException, and a missing info ends in a NullPointerException.
 */
package de.syrezo.rubens.forms2;

import de.syrezo.common.function.ThrowingConsumer;
import de.syrezo.pdf.FillableDocument;
import de.syrezo.pdf.PdfWriter;
import de.syrezo.pdf.factory.PdfWriterFactory;
import de.syrezo.rubens.pdf.FormException;
import de.syrezo.rubens.forms.FormElement;
import de.syrezo.rubens.forms.FormFactory;
import de.syrezo.rubens.forms.FormInfo;
import de.syrezo.rubens.forms.FormLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public abstract class Form {

    public static final String FORM_TOKEN = "b6\u00c3?,zy}GA";
    private FormLoader loader;
    protected String formName;

    private FormInfo info;
    private boolean stamped = true;

    /**
     * Keyed by concrete class, so there is at most one element per class and adding another of the
     * same class replaces it. HashMap order means elements apply in no fixed order.
     */
    private final Map<Class<? extends FormElement>, FormElement> elements = new HashMap<>();

    public void setLoader(FormLoader loader) {
        this.loader = loader;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public void setInfo(FormInfo info) {
        this.info = info;
    }

    public boolean isStamped() {
        return stamped;
    }

    public void setStamped(boolean stamped) {
        this.stamped = stamped;
    }

    protected void addElement(FormElement element) {
        elements.put(element.getClass(), element);
    }

    protected void removeElement(Class<? extends FormElement> type) {
        elements.remove(type);
    }

    public <T extends FormElement> T getElement(Class<T> type) {
        // The cast holds because addElement stores each element under its own getClass(); a type
        // with nothing stored gives null.
        return (T) elements.get(type);
    }

    public Collection<FormElement> getElements() {
        return elements.values();
    }

    public void write(OutputStream stream) throws FormException {
        if (loader == null) {
            throw new FormException("FormLoader nicht gesetzt.");
        }
        try {
            byte[] template = transform(loader.load(getTemplateName()));
            FillableDocument document = PdfWriterFactory.createFormWriter(stream,
                    new ByteArrayInputStream(template), formName);
            applyElements(document);
            document.save(formName, null, FormFactory.toSettings(info));
        } catch (IOException e) {
            throw new FormException("Beim Schreiben des Formulars ist ein Fehler aufgetreten.", e);
        }
    }

    /**
     * Transform the input PDF beforehand
     *
     * @param template PDF to be transformed
     */
    protected byte[] transform(byte[] template) throws IOException {
        return template;
    }

    protected byte[] transformWith(byte[] bytes, ThrowingConsumer<PdfWriter, IOException> consumer) throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Opens the bytes as a template with no page size and lets the consumer edit it, then
        // finishes into memory and returns the new bytes.
        PdfWriter writer = FormFactory.create(stream, null, new ByteArrayInputStream(bytes), formName);
        consumer.accept(writer);
        writer.finish(formName, null, null);
        return stream.toByteArray();
    }

    protected void applyElements(FillableDocument document) throws IOException {
        for (FormElement element : elements.values()) {
            element.apply(document);
        }
        if (isStamped()) {
            // Written after all elements, so these two fields end up with the title whatever an
            // element put there.
            document.setFieldValue("programmleft", info.getTitle());
            document.setFieldValue("programmbottom", info.getTitle());
        }
    }

    protected abstract String getTemplateName();

}
