/*
 * Mutable metadata holder for a PDF: six text fields, creation and modification dates, custom
 * key-value entries, and the page format and first label slot used when labels are merged onto
 * sheets. The factories fill defaults through create; a bare constructor call leaves the text
 * fields, dates and page format null.
 */
package de.syrezo.pdf;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DocumentInfo {

	private String author;
	private String title;
	private String subject;
	private String creator;
	private String producer;
	private String keywords;
	private Date creationDate;
	private Date modificationDate;
	/**
	 * Final and never replaced; putting an existing key overwrites its earlier value.
	 */
	private final Map<String, String> custom = new HashMap<>();
	private PageFormat pageFormat;
	/**
	 * Starts at slot 1; setLabelPosition stores any int as given.
	 */
	private int labelPosition = 1;

	/**
	 * Sets every text field to the empty string and both dates to the current time; the two Date
	 * objects are made separately, so they can differ by a few milliseconds. The page format stays
	 * null.
	 */
	public static DocumentInfo create() {
		DocumentInfo documentInfo = new DocumentInfo();
		documentInfo.setCreator("");
		documentInfo.setTitle("");
		documentInfo.setKeywords("");
		documentInfo.setAuthor("");
		documentInfo.setProducer("");
		documentInfo.setSubject("");
		documentInfo.setCreationDate(new Date());
		documentInfo.setModificationDate(new Date());
		return documentInfo;
	}

	/** The same as create. */
	public static DocumentInfo createDefault() {
		return create();
	}

	public static DocumentInfo defaults() {
		return create();
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String value) {
		this.author = value;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String value) {
		this.title = value;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String value) {
		this.subject = value;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String value) {
		this.creator = value;
	}

	public String getProducer() {
		return producer;
	}

	public void setProducer(String value) {
		this.producer = value;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String value) {
		this.keywords = value;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date value) {
		this.creationDate = value;
	}

	public Date getModificationDate() {
		return  modificationDate;
	}

	public void setModificationDate(Date value) {
		this.modificationDate = value;
	}

	public void putCustom(String key, String value) {
		this.custom.put(key, value);
	}

	public Map<String, String> getCustom() {
		// A read-only view: later putCustom calls show through it, but callers cannot change the
		// map.
		return Collections.unmodifiableMap(custom);
	}

	/**
	 * Page format and first label slot are used when labels are merged onto sheets; a null page
	 * format keeps each label's own page size.
	 */
	public PageFormat getPageFormat() {
		return pageFormat;
	}

	public void setPageFormat(PageFormat pageFormat) {
		this.pageFormat = pageFormat;
	}

	public int getLabelPosition() {
		return labelPosition;
	}

	public void setLabelPosition(int labelPosition) {
		this.labelPosition = labelPosition;
	}
}
