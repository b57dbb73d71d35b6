package de.syrezo.pdf;

import java.io.IOException;

/**
 * A PDF template whose form fields are filled and which is saved flattened. Pages are counted
 * from 0 here.
 */
public interface FillableDocument {

	void saveFlattened(String userPwd, String ownerPwd, DocumentInfo docInfo) throws IOException;

	int getPageCount();

	DocumentInfo getMetadata();

	/** The name entry key of the page's dictionary, or null if the page has none. */
	String getPageEntry(int pageIndex, String key);

	/** Sets every top-level field of that name; false if there is none. */
	boolean setFieldValue(String fieldName, String value) throws IOException;

	void addImage(byte[] bytes, double x, double y, double width, double height, int pageIndex) throws IOException;

	boolean hasField(String fieldName);

	default String getFieldValue(int pageIndex, String key) {
		return getPageEntry(pageIndex, key);
	}

	default void drawImage(byte[] bytes, double x, double y, double width, double height, int pageIndex)
			throws IOException {
		addImage(bytes, x, y, width, height, pageIndex);
	}

	default void save(String userPwd, String ownerPwd, DocumentInfo docInfo) throws IOException {
		saveFlattened(userPwd, ownerPwd, docInfo);
	}
}
