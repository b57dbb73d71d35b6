package de.syrezo.rubens.base.guard;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Brackets the creation of Swing components: check() reports a creation started outside the event
 * dispatch thread, uncheck() closes the bracket. Brackets may nest; an uncheck without its check
 * is a programming error.
 */
public final class CreationGuard {

	private static final Logger LOG = LoggerFactory.getLogger(CreationGuard.class);

	private static int depth;

	private CreationGuard() {
	}

	public static synchronized void check() {
		if (!SwingUtilities.isEventDispatchThread()) {
			LOG.warn("Swing components created outside the event dispatch thread", new IllegalStateException(Thread.currentThread().getName()));
		}
		depth++;
	}

	public static synchronized void uncheck() {
		if (depth == 0) {
			throw new IllegalStateException("CreationGuard.uncheck() without check()");
		}
		depth--;
	}
}
