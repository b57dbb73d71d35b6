package de.syrezo.rubens.label.print;

import de.syrezo.pdf.PageFormat;
import de.syrezo.rubens.forms.FormInfo;

/**
 * Settings a form or label is printed with: the program's form info (its title is stamped onto
 * forms, the footer names the program), the page format and the position of the first label on
 * a label sheet.
 */
public class PdfContext implements FormInfo {

	private static final String CREATED_WITH = "Erstellt mit ";

	private final FormInfo info;
	private PageFormat pageFormat = PageFormat.A4_PORTRAIT;
	private int labelPosition = 1;

	public PdfContext(FormInfo info) {
		this.info = info;
	}

	@Override
	public int getVersion() {
		return info.getVersion();
	}

	@Override
	public String getTitle() {
		return info.getTitle();
	}

	@Override
	public String getDescription() {
		return info.getDescription();
	}

	@Override
	public String getFooter() {
		return info.getFooter();
	}

	/** The line printed at the foot of forms and slips. */
	public String getFooterText() {
		return CREATED_WITH + getTitle();
	}

	/** The program that made a post label, written to the label's address line. */
	public String getAddressLine() {
		return getTitle();
	}

	public PageFormat getPageFormat() {
		return pageFormat;
	}

	public void setPageFormat(PageFormat pageFormat) {
		this.pageFormat = pageFormat;
	}

	/** 1-based slot on the label sheet where printing starts. */
	public int getLabelPosition() {
		return labelPosition;
	}

	public void setLabelPosition(int labelPosition) {
		this.labelPosition = labelPosition;
	}
}
