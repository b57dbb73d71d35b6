package de.syrezo.rubens.label.print;

import de.syrezo.rubens.forms.DefaultFormInfo;

/**
 * The context of the program's own forms: title and footer from its version info.
 */
public class DefaultPdfContext extends PdfContext {

	public DefaultPdfContext() {
		super(new DefaultFormInfo());
	}
}
