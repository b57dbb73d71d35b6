package de.syrezo.rubens.project.delivery;

import de.syrezo.rubens.brochure.Entry;
import de.syrezo.rubens.brochure.EntryContext;

import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Hilfsklasse, um direkt zwischen den Tabs im Programm zu wechseln.
 */
public class TabSelector {

	/**
	 * Selects the first entry whose description equals targetTitle exactly. Without a match,
	 * nothing happens.
	 */
	public static void selectTabByTitle(final EntryContext context, String targetTitle) {
		final List<Entry> entries = context.getEntries();

		for (int i = 0; i < entries.size(); i++) {
			if (entries.get(i).getDescription().equals(targetTitle)) {
				// Final copy of the loop index for the anonymous Runnable.
				final int pos = i;

				// Auswahl erst nach Abarbeitung der anstehenden Ereignisse vornehmen.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						context.select(pos);
					}
				});

				break;
			}
		}
	}
}
