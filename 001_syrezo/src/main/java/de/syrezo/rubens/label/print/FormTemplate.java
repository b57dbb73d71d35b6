package de.syrezo.rubens.label.print;

import de.syrezo.common.function.ThrowingConsumer;
import de.syrezo.pdf.PdfDocument;
import de.syrezo.rubens.forms2.Form;
import de.syrezo.rubens.forms.FormElement;
import de.syrezo.rubens.pdf.FormException;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.util.pdf.form.AgbVersionField;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;

/**
 * A form printed on a PDF template: its field groups fill the template's fields, and before that
 * the template may be changed page by page. A form names its template by one of the file name
 * methods; each of them falls back to the next.
 */
public abstract class FormTemplate extends Form {

	private boolean readOnly;
	private String note;

	@Override
	protected String getTemplateName() {
		return getFileName();
	}

	public String getFileName() {
		return getPdfName();
	}

	public String getPdfName() {
		return pdfName();
	}

	public String pdfName() {
		return getFormFile();
	}

	public String getFormFile() {
		return getFormFileName();
	}

	/** The last of the file name methods: no template is named. */
	public String getFormFileName() {
		return null;
	}

	protected void addField(FormElement field) {
		addElement(field);
	}

	protected void addFields(FormElement field) {
		addElement(field);
	}

	protected void addForm(FormElement field) {
		addElement(field);
	}

	protected void addPart(FormElement field) {
		addElement(field);
	}

	protected void addComponent(FormElement field) {
		addElement(field);
	}

	public <T extends FormElement> T getField(Class<T> type) {
		return getElement(type);
	}

	public <T extends FormElement> T findField(Class<T> type) {
		return getElement(type);
	}

	public <T extends FormElement> T find(Class<T> type) {
		return getElement(type);
	}

	public <T extends FormElement> T getSection(Class<T> type) {
		return getElement(type);
	}

	public <T extends FormElement> T findSection(Class<T> type) {
		return getElement(type);
	}

	public <T extends FormElement> T getForm(Class<T> type) {
		return getElement(type);
	}

	public <T extends FormElement> T getPart(Class<T> type) {
		return getElement(type);
	}

	public <T extends FormElement> T section(Class<T> type) {
		return getElement(type);
	}

	public <T extends FormElement> T componentOf(Class<T> type) {
		return getElement(type);
	}

	public <T extends FormElement> T getStamp(Class<T> type) {
		return getElement(type);
	}

	/**
	 * The field group of this class; one the form has not registered is made with its no-argument
	 * constructor and added, so it is filled and written like the others.
	 */
	public <T extends FormElement> T getOrCreate(Class<T> type) {
		T element = getElement(type);
		if (element == null) {
			try {
				element = type.getDeclaredConstructor().newInstance();
			} catch (InstantiationException | IllegalAccessException | InvocationTargetException
					| NoSuchMethodException e) {
				throw new IllegalArgumentException("Feldgruppe " + type.getName() + " nicht erzeugbar.", e);
			}
			addElement(element);
		}
		return element;
	}

	/**
	 * Writes the filled form; a form error is handed on as a PdfException.
	 */
	public void writeTo(OutputStream out) throws PdfException {
		try {
			write(out);
		} catch (FormException e) {
			throw new PdfException(e.getMessage(), e);
		}
	}

	/**
	 * The templates of the form's AGB version are loaded from that version's template folder.
	 */
	public void setAgbVersion(AgbVersionField version) {
		setLoader(version);
	}

	/**
	 * The template is changed by the first of these steps a form overrides, in this order:
	 * postProcess, decorate, buildPdf, applyStamps.
	 */
	@Override
	protected byte[] transform(byte[] template) throws IOException {
		return postProcess(template);
	}

	protected byte[] postProcess(byte[] template) throws IOException {
		return decorate(template);
	}

	protected byte[] decorate(byte[] template) throws IOException {
		return buildPdf(template);
	}

	protected byte[] buildPdf(byte[] template) throws IOException {
		return applyStamps(template);
	}

	protected byte[] applyStamps(byte[] template) throws IOException {
		return template;
	}

	/**
	 * Draws on the pages of the template and returns the changed template.
	 */
	protected byte[] editDocument(byte[] template, ThrowingConsumer<PdfDocument, IOException> editor)
			throws IOException {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		PdfDocument document = LabelPrinter.createLabel(stream, null, new ByteArrayInputStream(template), formName);
		editor.accept(document);
		document.save(formName, null, null);
		return stream.toByteArray();
	}

	protected byte[] decorate(byte[] template, ThrowingConsumer<PdfDocument, IOException> editor) throws IOException {
		return editDocument(template, editor);
	}

	protected byte[] modifyDocument(byte[] template, ThrowingConsumer<PdfDocument, IOException> editor)
			throws IOException {
		return editDocument(template, editor);
	}

	protected byte[] editPages(byte[] template, ThrowingConsumer<PdfDocument, IOException> editor)
			throws IOException {
		return editDocument(template, editor);
	}

	protected byte[] modifyPages(byte[] template, ThrowingConsumer<PdfDocument, IOException> editor)
			throws IOException {
		return editDocument(template, editor);
	}

	/** The settings the form is printed with: its stamp and footer come from the context. */
	public void setContext(PdfContext context) {
		setInfo(context);
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}
}
