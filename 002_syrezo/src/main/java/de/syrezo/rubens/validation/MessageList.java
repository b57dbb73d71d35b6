/*
 * A linked list of messages with queries by severity. The has checks stop at the first match,
 * while the filter and copy methods build new lists and leave this one unchanged. Every stored
 * message needs a non-null severity, since each scan calls equals or mostSevere on it.
 */
package de.syrezo.rubens.validation;

import java.util.LinkedList;
import java.util.List;

public class MessageList extends LinkedList<Message> {

	private static final long serialVersionUID = 1L;

	public MessageList() {
	}

	public MessageList(MessageList messages) {
		addAll(messages);
	}
	
	public boolean hasMessages() {
		return size() > 0;
	}
	
	public boolean hasErrors() {
		for (Message m : this) {
			if (m.getSeverity().equals(Severity.ERROR)) {
				return true;
			}
		}
		return false;
	}
	
	public boolean hasWarnings() {
		for (Message m : this) {
			if (m.getSeverity().equals(Severity.WARNING)) {
				return true;
			}
		}
		return false;
	}
	
	public boolean hasInfos() {
		for (Message m : this) {
			if (m.getSeverity().equals(Severity.INFO)) {
				return true;
			}
		}
		return false;
	}
	
	public Severity highestSeverity() {
		// Starts at null, so an empty list yields null; for INFO, ERROR, WARNING the running
		// result goes INFO, ERROR, ERROR.
		Severity s = null;
		for (Message m : this) {
			s = m.getSeverity().mostSevere(s);			
		}
		return s;
	}
	
	public List<Message> toList() {
		return new LinkedList<Message>(this);
	}
	
	public List<Message> filterBySeverity(Severity severity) {
		List<Message> l = new LinkedList<Message>();
		for (Message m : this) {
			if (m.getSeverity().equals(severity)) {
				l.add(m);
			}
		}
		return l;
	}
	
	public List<Message> getErrors() {
		return filterBySeverity(Severity.ERROR);
	}
	
	public List<Message> getWarnings() {
		return filterBySeverity(Severity.WARNING);
	}
	
	public List<Message> getInfos() {
		return filterBySeverity(Severity.INFO);
	}
	
	public MessageList withoutDuplicates() {
		MessageList list = new MessageList();
		
		for (Message m : this) {
			// contains compares with Message.equals over all five fields; the first occurrence is
			// kept in its original order, and the check is quadratic in the list length.
			if (!list.contains(m)) {
				list.add(m);
			}
		}
		
		return list;
	}
}
