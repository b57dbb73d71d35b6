package de.syrezo.rubens.project.ordersync;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.project.changes.ChangeRule;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.Set;

/**
 * Reports the client's pre-announcement switched on or off in order management. It arrives over
 * the event bus only, so property changes of the project give nothing.
 */
public class ClientChangeRule extends ChangeRule {

	@Override
	public Set<ChangeNotice> changesFor(MailingProject project, PropertyChangeEvent event) {
		return Collections.emptySet();
	}

	@Override
	public Set<ChangeNotice> changesFor(Object event) {
		if (event instanceof PropertyChangeEvent && "am-active-vorankuendigung".equals(((PropertyChangeEvent) event).getPropertyName())) {
			return Collections.singleton(new ChangeNotice("Vorankündigung", ""));
		}
		return Collections.emptySet();
	}
}
