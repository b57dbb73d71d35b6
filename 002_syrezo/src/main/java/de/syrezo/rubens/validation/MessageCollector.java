/*
 * Gathers messages into one MessageList and prefixes each message's path with the collector's own
 * prefix, so nested checks can report paths relative to their part. withPrefix derives a child
 * collector with a longer prefix but a new, separate list; the child's messages appear here only
 * when copied in, for example with addAll(child.getMessages()).
 */
package de.syrezo.rubens.validation;

import de.syrezo.common.strings.StringUtils;

public class MessageCollector {

	private final String prefix;
	private final MessageList messages;
	
	public MessageCollector() {
		this(null);
	}
	
	public MessageCollector(String prefix) {
		this.prefix = prefix;
		this.messages = new MessageList();
	}
	
	public String getPrefix() {
		return prefix;
	}

	public MessageCollector withPrefix(String prefix) {
		// Example: prefix "order" with "item" gives a child prefix of "order.item"; a null prefix
		// with "item" gives just "item".
		String path = prefixPath(prefix);
		return new MessageCollector(path);
	}
	public void addError(String path, String message) {
		addMessage(Severity.ERROR, path, message);
	}

	public void addWarning(String path, String message) {
		addMessage(Severity.WARNING, path, message);
	}

	public void addInfo(String path, String message) {
		addMessage(Severity.INFO, path, message);
	}

	public void addMessage(Severity severity, String path, String message) {
		// A null severity is rejected up front because MessageList and the renderer call methods
		// on each message's severity.
		if (severity == null) {
			throw new IllegalArgumentException();
		}
		Message m = new Message(severity, prefixPath(path), message);
		messages.add(m);
	}
	
	public void addErrorWithValue(String path, String message , Object value) { 	
		addMessageWithValue(Severity.ERROR , path, message , value ) ;
	}
	
	
	public void addMessageWithValue(Severity severity, String path, String message, Object value) {
		if (severity == null) {
			throw new IllegalArgumentException();
		}
		Message m = new Message(severity, prefixPath(path), message, value);
		messages.add(m);
	}

	public void addAll(MessageList messages) {
		// The given messages are added unchanged, without this collector's prefix being applied to
		// their paths.
		this.messages.addAll(messages);
	}

	public MessageList getMessages() {
		// Returns the live list rather than a copy, so later additions through this collector show
		// up in it.
		return messages;
	}

	/**
	 * An empty path yields the prefix, which may be null, and an empty prefix yields the path. A
	 * prefix whose last segment already is the path is kept: "order.item" with "item" stays "order.item",
	 * while with "qty" it becomes "order.item.qty".
	 */
	private String prefixPath(String path) {
		if (StringUtils.isEmpty(path)) {
			return this.prefix;
		}
		else if (StringUtils.isEmpty(prefix)) {
			return path;
		}
		else {
			return (this.prefix.equals(path) || this.prefix.endsWith("." + path))?this.prefix:this.prefix + "." + path;
		}
	}
}
