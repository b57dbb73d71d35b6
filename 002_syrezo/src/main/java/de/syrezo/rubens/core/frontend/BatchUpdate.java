package de.syrezo.rubens.core.frontend;

/**
 * Brackets a run of view updates made on the event thread. Swing coalesces the repaints such a run
 * schedules, so the bracket only has to stay balanced: every begin needs its end, and an end
 * without a begin is a programming error.
 */
public final class BatchUpdate {

	private static int depth;

	private BatchUpdate() {
	}

	public static void begin() {
		depth++;
	}

	public static void end() {
		if (depth == 0) {
			throw new IllegalStateException("BatchUpdate.end() without begin()");
		}
		depth--;
	}
}
