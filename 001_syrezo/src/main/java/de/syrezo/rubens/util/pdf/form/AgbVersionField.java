package de.syrezo.rubens.util.pdf.form;

import de.syrezo.rubens.forms.FormLoader;
import de.syrezo.rubens.label.print.TemplateSource;
import de.syrezo.rubens.pdf.FormException;
import de.syrezo.rubens.project.AgbVersion;

import java.io.IOException;

/**
 * The AGB version a form is printed for: its templates are those of the version's folder.
 */
public class AgbVersionField implements FormLoader {

	private final TemplateSource templates;

	public AgbVersionField(AgbVersion version) {
		this.templates = new TemplateSource(version);
	}

	@Override
	public byte[] load(String templateName) throws FormException {
		try {
			return templates.load(templateName);
		} catch (IOException ex) {
			throw new FormException(ex.getMessage(), ex);
		}
	}
}
