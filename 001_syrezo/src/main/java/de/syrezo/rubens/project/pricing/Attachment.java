/*
 * Keeps an attachment's two strings for binding and storage: the setters report each change to
 * property listeners under the constants below, and readFrom restores both values when the project
 * is loaded.
 */
package de.syrezo.rubens.project.pricing;

import de.syrezo.rubens.observable.ObservableBean;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.ValueReader;
import de.syrezo.rubens.xml.XmlStoreException;

/**
 * A file attached to an offer: its description, which names it in the letter, and its path.
 */
public class Attachment extends ObservableBean implements Adjustable {

    public static final String PATH_PROPERTY = "attachment-path";

    public static final String DESCRIPTION_PROPERTY = "attachment-description";

    private String description;
    private String path;

    public Attachment() {
        // Both fields start as empty strings rather than null.
        this("", "");
    }

    public Attachment(String description, String path) {
        this.description = description;
        this.path = path;
    }

    public String getDescription() {
        return description;
    }

    /** The description under which the attachment is listed. */
    public String getName() {
        // Returns the same field as getDescription, so a rename is reported only under
        // DESCRIPTION_PROPERTY.
        return description;
    }

    public void setDescription(String description) {
        // The old value is kept before the assignment so that the event carries both old and new
        // text.
        String old = this.description;
        this.description = description;
        firePropertyChange(DESCRIPTION_PROPERTY, old, description);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        String old = this.path;
        this.path = path;
        firePropertyChange(PATH_PROPERTY, old, path);
    }

    @Override
    public Adjustable readFrom(ValueReader reader) throws XmlStoreException {
        // The fields are assigned directly, so loading fires no property change events; each
        // current value is handed to the reader along with its key.
        path = reader.read(path, "path");
        description = reader.read(description, "description");
        return this;
    }
}
