package de.syrezo.pdf;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public interface DocumentWriter {

	public void saveDocument(String userPwd, String ownerPwd, DocumentInfo docInfo) throws IOException;

	/**
	 * Embeds font data under a name and a style set so later form fields can use it.
	 */
	public FontRegistry.FontEntry embedFont(InputStream fontStream, String baseFont, Set<TextStyle.Style> style) throws IOException;

	public void setPageEntry(Collection<Integer> pages, String key, String value);

	public void addTextField(String fieldName, TextStyle style, Measure bounds, Collection<Integer> pages, boolean isMultiline, Alignment align, boolean isReadOnly, String content) throws IOException;

	/**
	 * Same as the other addTextField, with the text rotated by rotation degrees.
	 */
	public void addTextField(String fieldName, TextStyle style, Measure bounds, Collection<Integer> pages, int rotation, boolean isMultiline, Alignment align, boolean isReadOnly, String content) throws IOException;

	public void addRadioGroup(String fieldName, List<String> values, List<Measure> bounds, List<Set<Integer>> pages, int checkedIndex, boolean isBordered, String image) throws IOException;

}
