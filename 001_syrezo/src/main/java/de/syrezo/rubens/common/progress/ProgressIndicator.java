package de.syrezo.rubens.common.progress;

import de.syrezo.gui.SwingUtils;

/**
 * Shows the wait cursor on the focused window while a view is being built. Calls nest: the
 * cursor returns to normal when the last started work stops.
 */
public final class ProgressIndicator {

	private static int running;

	private ProgressIndicator() {
	}

	public static void start() {
		if (running++ == 0) {
			SwingUtils.showWaitCursor();
		}
	}

	/**
	 * A stop without a start is ignored.
	 */
	public static void stop() {
		if (running > 0 && --running == 0) {
			SwingUtils.showDefaultCursor();
		}
	}

	public static void begin() {
		start();
	}

	public static void end() {
		stop();
	}

	public static void finish() {
		stop();
	}
}
