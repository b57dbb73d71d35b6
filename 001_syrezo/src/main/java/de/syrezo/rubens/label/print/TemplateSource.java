package de.syrezo.rubens.label.print;

import de.syrezo.common.resources.ResourceLoader;
import de.syrezo.common.streams.StreamUtils;
import de.syrezo.rubens.project.AgbVersion;

import java.io.IOException;
import java.io.InputStream;

/**
 * The PDF templates of the forms and slips of one AGB version. They are resources grouped by the
 * version's code, e.g. code "2024" and "a.pdf" resolve to ".../pdftemplates/2024/a.pdf".
 */
public class TemplateSource {

	private final AgbVersion version;

	public TemplateSource(AgbVersion version) {
		this.version = version;
	}

	public byte[] load(String templateName) throws IOException {
		String path = "de/syrezo/rubens/forms/pdftemplates/" + version.getCode() + "/" + templateName;
		try (InputStream stream = ResourceLoader.openResource(getClass(), path)) {
			return StreamUtils.readBytes(stream);
		}
	}

	public byte[] getTemplate(String templateName) throws IOException {
		return load(templateName);
	}

	public byte[] open(String templateName) throws IOException {
		return load(templateName);
	}
}
