package de.syrezo.rubens.core;

/**
 * Helpers for int arrays.
 */
public final class IntArrays {

	private IntArrays() {
	}

	/**
	 * Reads an int array in the form Arrays.toString writes it, e.g. "[1, 2, 3]"; "[]" gives an
	 * empty array. A number that cannot be read throws NumberFormatException.
	 */
	public static int[] parse(final String text) {
		String body = text.trim();
		if (body.startsWith("[") && body.endsWith("]")) {
			body = body.substring(1, body.length() - 1).trim();
		}
		if (body.isEmpty()) {
			return new int[0];
		}
		final String[] parts = body.split(",");
		final int[] result = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			result[i] = Integer.parseInt(parts[i].trim());
		}
		return result;
	}
}
