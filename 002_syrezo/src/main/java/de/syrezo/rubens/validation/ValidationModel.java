/*
 * Holds the current validation messages as an observable bean and fires two property changes per
 * update, severity first and then result. Views use these events to refresh and to show or hide
 * themselves. By default an update replaces the content with a copy ordered by severity; otherwise
 * the model stores the caller's list itself.
 */
package de.syrezo.rubens.validation;

import de.syrezo.rubens.binding.ObservableBean;

public class ValidationModel extends ObservableBean {

	public static final String RESULT_PROPERTY = "result";
	public static final String SEVERITY_PROPERTY = "severity";

	/**
	 * Never null, because the constructor sets it and updateResults only ever assigns a non-null
	 * list.
	 */
	private MessageList messages;

	private boolean replaceOnUpdate;

	public ValidationModel() {
		messages = new MessageList();
		replaceOnUpdate = true;		
	}

	public boolean isReplaceOnUpdate() {
		return replaceOnUpdate;
	}

	public void setReplaceOnUpdate(boolean replaceOnUpdate) {
		this.replaceOnUpdate = replaceOnUpdate;
	}

	public void updateResults(MessageList messages) {
		if (messages == null) {
			throw new IllegalArgumentException();
		}
		
		Severity oldSeverity = null;
		if (this.messages != null) {
			oldSeverity = this.messages.highestSeverity();
		}
		
		MessageList oldMessages = this.messages;
		
		// The copy sorts, for example, [INFO a, ERROR b, WARNING c] into [b, c, a], keeping the
		// original order within each severity.
		if (replaceOnUpdate) {
			this.messages = new MessageList();
			
			addBySeverity(messages , Severity.ERROR);
			addBySeverity(messages , Severity.WARNING);
			addBySeverity(messages , Severity.INFO);
		}
		else  {
			this.messages = messages;
		}
		
		
		// Both events carry the caller's list as the new value, not the stored copy, so listeners
		// see the caller's order.
		firePropertyChange(SEVERITY_PROPERTY,oldSeverity , messages.highestSeverity());
		firePropertyChange(RESULT_PROPERTY,oldMessages , messages);
	}

	private void addBySeverity(MessageList messages , Severity severity) {
		for (Message m : messages) {
			if (m.getSeverity().equals(severity)) {
				this.messages.add(m);
			}
		}	
	}

	public MessageList getMessages() {
		return messages;
	}

	public boolean hasErrors() {
		return messages.hasErrors();
	}

	public boolean hasInfos() {
		return messages.hasInfos();
	}

	public boolean hasMessages() {
		return messages.hasMessages();
	}

	public boolean hasWarnings() {
		return messages.hasWarnings();
	}

	public int getMessageCount() {		
		return messages.size();
	}
}
