package de.syrezo.pdf;

import de.syrezo.f.pdf.FontRegistry;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public interface DocumentWriter {

	public void setDocumentInfo(String source, String target, DocumentInfo documentInfo) throws IOException;

	/**
	 * Registers font data under a name and a style set so later text can use it.
	 */
	public FontRegistry.FontEntry registerFont(InputStream src, String name, Set<TextStyle.Style> styles) throws IOException;

	public void removePages(Collection<Integer> pageNumbers, String source, String target);

	public void writeText(String text, TextStyle style, Measure measure, Collection<Integer> pageNumbers, boolean wrapLines, Alignment alignment, boolean fixFont, String path) throws IOException;

	/**
	 * Same as the other writeText, with maxLines added to cap how many lines the text may take.
	 */
	public void writeText(String text, TextStyle style, Measure measure, Collection<Integer> pageNumbers, int maxLines, boolean wrapLines, Alignment alignment, boolean fixFont, String path) throws IOException;

	public void writeTable(String text, List<String> headers, List<Measure> measures, List<Set<Integer>> pages, int rowHeight, boolean repeatHeaders, String path) throws IOException;

}
