/*
 * Turns a property change of a mailing project into at most one change notice about its variants
 * or format, or an empty set when the event concerns neither; changesFor picks the case by the
 * event's source type and property name, and variantNotice builds each variant notice.
 */
package de.syrezo.rubens.project.ordersync.changes;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.VariantList;
import de.syrezo.rubens.project.changes.ChangeRule;
import de.syrezo.rubens.project.ordersync.ChangeNotice;

import java.beans.PropertyChangeEvent;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Set;

/**
 * Reports changes of the title's variants: a variant's size or name, a variant added or removed,
 * and the format. A variant's notice is filed under its name.
 */
public class ContentChangeRule extends ChangeRule {

	@Override
	public Set<ChangeNotice> changesFor(MailingProject project, PropertyChangeEvent event) {
		// An Insert's format change skips this branch and reaches the format case below; an Insert
		// event for any property other than size or name gives no notice.
		if (event.getSource() instanceof Insert && !Insert.FORMAT.equals(event.getPropertyName())) {
			if (Insert.SIZE.equals(event.getPropertyName()) || Insert.NAME.equals(event.getPropertyName())) {
				return variantNotice((Insert) event.getSource(), "Die Variante \"{0}\" wurde geändert.");
			}
		} else if (event.getSource() instanceof VariantList && VariantList.EVENT_VARIANT_ADDED.equals(event.getPropertyName())) {
			// The added variant is read from the event's new value.
			return variantNotice((Insert) event.getNewValue(), "Die Variante \"{0}\" wurde hinzugefügt.");
		} else if (event.getSource() instanceof VariantList && VariantList.EVENT_VARIANT_DELETED.equals(event.getPropertyName())
				&& event.getOldValue() instanceof Insert) {
			// The deleted variant is read from the old value, and only when that is an Insert;
			// otherwise nothing is reported.
			return variantNotice((Insert) event.getOldValue(), "Die Variante \"{0}\" wurde gelöscht.");
		} else if (Insert.FORMAT.equals(event.getPropertyName())) {
			// Matches on the property name alone, whatever the source.
			return Collections.singleton(new ChangeNotice("Format", "Das Format wurde geändert."));
		}
		return Collections.emptySet();
	}

	private static Set<ChangeNotice> variantNotice(Insert variant, String pattern) {
		// The name is both the notice's key and the text put into the pattern: a variant named A
		// gives Die Variante "A" wurde geändert.
		return Collections.singleton(new ChangeNotice(variant.getName(), MessageFormat.format(pattern, variant.getName())));
	}
}
