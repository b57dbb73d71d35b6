/*
 * An immutable-field validation message that holds a severity, a dotted path naming where it
 * applies, a text, and an optional value and detail. The shorter constructors chain down, passing
 * null for the missing value and detail. Equality and hashing use all five fields, so two messages
 * are equal only when every field matches, and MessageList.withoutDuplicates depends on that
 * through contains.
 */
package de.syrezo.rubens.validation;

public final class Message {

	private final Severity severity;
	private final String  path;
	private final String  message;
	private final Object  value;
	private final Object  detail;

	public Message(Severity severity, String path, String message) {
		this(severity, path, message, null);
	}

	public Message(Severity severity, String path, String message, Object value) {
		this(severity, path , message , value ,null);
	}
	
	public Message(Severity severity, String path, String message, Object value ,Object detail) {
		this.severity = severity;
		this.path = path;
		this.message = message;
		this.value = value;
		this.detail = detail;
	}
	
	public String getPath() {
		return path;
	}
	
	public String getMessage() {
		return message;
	}
	
	public Severity getSeverity() {
		return severity;
	}

	public Object getValue() {
		return value;
	}

	
	public Object getDetail() {
		return detail;
	}
	
	@Override
	public String toString() {
		// Only severity and text are shown, so path, value and detail are left out; for example
		// "ERROR: must be positive".
		return severity + ": " + message;
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Each field is folded in with the factor 31 and a null counts as 0, which stays
		// consistent with equals comparing the same five fields.
		result = prime * result + ((path == null) ? 0 : path.hashCode());
		result = prime * result + ((value == null) ? 0 : value.hashCode());
		result = prime * result + ((detail == null) ? 0 : detail.hashCode());
		result = prime * result + ((message == null) ? 0 : message.hashCode());
		result = prime * result
				+ ((severity == null) ? 0 : severity.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Message other = (Message) obj;
		if (path == null) {
			if (other.path != null)
				return false;
		} else if (!path.equals(other.path))
			return false;
		if (value == null) {
			if (other.value != null)
				return false;
		} else if (!value.equals(other.value))
			return false;
		if (detail == null) {
			if (other.detail != null)
				return false;
		} else if (!detail.equals(other.detail))
			return false;
		if (message == null) {
			if (other.message != null)
				return false;
		} else if (!message.equals(other.message))
			return false;
		// Severity is an enum, so an identity check is enough and also covers null on either side.
		if (severity != other.severity)
			return false;
		return true;
	}

	
	
	
}
