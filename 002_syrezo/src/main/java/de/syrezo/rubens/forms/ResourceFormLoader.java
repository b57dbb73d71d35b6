/*
 * Loads form template bytes from the classpath, from a folder named by the project's code.
 */
package de.syrezo.rubens.forms;

import de.syrezo.common.resources.ResourceLoader;
import de.syrezo.common.streams.StreamUtils;
import de.syrezo.rubens.pdf.FormException;
import de.syrezo.rubens.project.AgbPeriod;

import java.io.IOException;
import java.io.InputStream;

public class ResourceFormLoader implements FormLoader {

    private final AgbPeriod project;

    public ResourceFormLoader(AgbPeriod project) {
        this.project = project;
    }

    @Override
    public byte[] load(String templateName) throws FormException {
        // With project code X and name a.pdf the path is
        // de/syrezo/rubens/forms/pdftemplates/X/a.pdf.
        final String path = "de/syrezo/rubens/forms/pdftemplates/" + project.getCode() + "/" + templateName;
        // The stream is closed after reading; read failures become FormException with the original
        // message and cause.
        try (InputStream stream = ResourceLoader.openResource(getClass(), path)) {
            return StreamUtils.readBytes(stream);
        } catch (IOException ex) {
            throw new FormException(ex.getMessage(), ex);
        }
    }

}
