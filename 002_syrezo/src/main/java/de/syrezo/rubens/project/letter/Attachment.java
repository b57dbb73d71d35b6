/*
 * Holds one letter attachment as a path and a description, both observable: each setter stores the
 * new value and fires a property change with the old and new value. The same object can also be
 * filled from stored configuration through readFrom.
 */
package de.syrezo.rubens.project.letter;

import de.syrezo.rubens.binding.ObservableBean;
import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;
import de.syrezo.rubens.storage.xml.ReadException;

public class Attachment extends ObservableBean implements ConfigResult {

    public static final String PATH_PROPERTY = "attachment-path";

    public static final String DESCRIPTION_PROPERTY = "attachment-description";

    private String path;
    private String description;

    /**
     * Starts with empty strings, so neither getter returns null for a fresh attachment.
     */
    public Attachment() {
	this("", "");
    }

    public Attachment(String path, String description) {
	this.setPath(path);
	this.setDescription(description);
    }

    public String getPath() {
	return this.path;
    }

    public void setPath(String path) {
	String oldPath = this.path;
	this.path = path;
	this.firePropertyChange(PATH_PROPERTY, oldPath, path);
    }

    public String getDescription() {
	return this.description;
    }

    public void setDescription(String description) {
	String oldDescription = this.description;
	this.description = description;
	this.firePropertyChange(DESCRIPTION_PROPERTY, oldDescription, description);
    }

    @Override
    public ConfigResult readFrom(ConfigValueReader p) throws ReadException {
	this.path = p.read(this.path, "path");
	this.description = p.read(this.description, "description");
	return this;
    }

}
