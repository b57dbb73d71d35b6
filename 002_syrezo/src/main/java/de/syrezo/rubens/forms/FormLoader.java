/*
 * Source of form template bytes, looked up by template name.
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.pdf.FormException;

public interface FormLoader {

    byte[] load(String templateName) throws FormException;
}
