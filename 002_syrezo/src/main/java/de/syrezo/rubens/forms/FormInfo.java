/*
 * Metadata a form supplies: version number, title, description and footer text.
 */
package de.syrezo.rubens.forms;

public interface FormInfo {

    int getVersion();

    String getTitle();

    String getDescription();

    String getFooter();
}
