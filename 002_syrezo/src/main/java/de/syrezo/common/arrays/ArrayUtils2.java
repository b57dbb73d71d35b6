package de.syrezo.common.arrays;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method except isEmpty throws NullPointerException on a null array.
 */
public class ArrayUtils2 {

	private ArrayUtils2() {
	}

	/**
	 * Returns a new ArrayList presized to the array length, elements in the same order.
	 */
	public static List<Byte> toBoxedList(byte[] array) {
		List<Byte> list = new ArrayList<>(array.length);
		for (byte f : array) {
			list.add(f);
		}
		return list;
	}

	public static List<Integer> toBoxedList(int[] array) {
		List<Integer> list = new ArrayList<>(array.length);
		for (int f : array) {
			list.add(f);
		}
		return list;
	}

	public static List<Short> toBoxedList(short[] array) {
		List<Short> list = new ArrayList<>(array.length);
		for (short f : array) {
			list.add(f);
		}
		return list;
	}

	public static List<Long> toBoxedList(long[] array) {
		List<Long> list = new ArrayList<>(array.length);
		for (long f : array) {
			list.add(f);
		}
		return list;
	}

	public static List<Float> toBoxedList(float[] array) {
		List<Float> list = new ArrayList<>(array.length);
		for (float f : array) {
			list.add(f);
		}
		return list;
	}

	public static List<Double> toBoxedList(double[] array) {
		List<Double> list = new ArrayList<>(array.length);
		for (double f : array) {
			list.add(f);
		}
		return list;
	}

	/**
	 * Returns the first matching index, or -1 if none.
	 */
	public static int indexOf(byte[] array, byte value) {
		for (int i = 0; i < array.length; i++) {
			if (array[i] == value) return i;
		}
		return -1;
	}

	public static int indexOf(int[] array, int value) {
		for (int i = 0; i < array.length; i++) {
			if (array[i] == value) return i;
		}
		return -1;
	}

	public static int indexOf(short[] array, short value) {
		for (int i = 0; i < array.length; i++) {
			if (array[i] == value) return i;
		}
		return -1;
	}

	public static int indexOf(long[] array, long value) {
		for (int i = 0; i < array.length; i++) {
			if (array[i] == value) return i;
		}
		return -1;
	}

	/**
	 * Uses ==, so NaN is never found and 0.0 and -0.0 match each other.
	 */
	public static int indexOf(float[] array, float value) {
		for (int i = 0; i < array.length; i++) {
			if (array[i] == value) return i;
		}
		return -1;
	}

	/**
	 * Same == rules as the float version: NaN is never found, and 0.0 matches -0.0.
	 */
	public static int indexOf(double[] array, double value) {
		for (int i = 0; i < array.length; i++) {
			if (array[i] == value) return i;
		}
		return -1;
	}

	/**
	 * Follows indexOf, so the float and double versions inherit its == rules.
	 */
	public static boolean contains(byte[] array, byte value) {
		return indexOf(array, value) >= 0;
	}

	public static boolean contains(int[] array, int value) {
		return indexOf(array, value) >= 0;
	}

	public static boolean contains(short[] array, short value) {
		return indexOf(array, value) >= 0;
	}

	public static boolean contains(long[] array, long value) {
		return indexOf(array, value) >= 0;
	}

	public static boolean contains(float[] array, float value) {
		return indexOf(array, value) >= 0;
	}

	public static boolean contains(double[] array, double value) {
		return indexOf(array, value) >= 0;
	}

	/**
	 * Returns a new array, leaving the input unchanged; e.g. [1, 2, 3] gives [3, 2, 1].
	 */
	public static byte[] reversed(byte[] array) {
		byte[] result = new byte[array.length];
		for (int i = 0; i < array.length; i++) {
			// Index length-1-i mirrors i, so element 0 lands last.
			result[result.length-1-i] = array[i];
		}
		return result;
	}

	public static int[] reversed(int[] array) {
		int[] result = new int[array.length];
		for (int i = 0; i < array.length; i++) {
			result[result.length-1-i] = array[i];
		}
		return result;
	}

	public static short[] reversed(short[] array) {
		short[] result = new short[array.length];
		for (int i = 0; i < array.length; i++) {
			result[result.length-1-i] = array[i];
		}
		return result;
	}

	public static long[] reversed(long[] array) {
		long[] result = new long[array.length];
		for (int i = 0; i < array.length; i++) {
			result[result.length-1-i] = array[i];
		}
		return result;
	}

	public static float[] reversed(float[] array) {
		float[] result = new float[array.length];
		for (int i = 0; i < array.length; i++) {
			result[result.length-1-i] = array[i];
		}
		return result;
	}

	public static double[] reversed(double[] array) {
		double[] result = new double[array.length];
		for (int i = 0; i < array.length; i++) {
			result[result.length-1-i] = array[i];
		}
		return result;
	}

	/**
	 * Null counts as empty, unlike the other methods here.
	 */
	public static boolean isEmpty(byte[] array) {
		return array == null || array.length == 0;
	}

	public static boolean isEmpty(double[] array) {
		return array == null || array.length == 0;
	}

	public static boolean isEmpty(float[] array) {
		return array == null || array.length == 0;
	}

	public static boolean isEmpty(int[] array) {
		return array == null || array.length == 0;
	}

	public static boolean isEmpty(long[] array) {
		return array == null || array.length == 0;
	}

	public static boolean isEmpty(short[] array) {
		return array == null || array.length == 0;
	}
}
