package de.syrezo.common.arrays;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * provides helpful methods for arrays.
 */
public class ArrayUtils {
	
	/**
	 * Instantiates a new array utils.
	 */
	private ArrayUtils() {
	}
	
	/**
	 * adds an entry at the beginning of an array.
	 *
	 * @param <T> the generic type
	 * @param componentType the component type
	 * @param entry the entry
	 * @param originalArray the original array
	 * @return the array
	 */
	public static <T> T[] prepend(
			Class<T> componentType, 
			T entry, 
			T[] originalArray) {
		
		// The entry always comes first, even when null; a null or empty array yields a one-element
		// result.
		List<T> entries = new ArrayList<>();
		entries.add(entry);
		if(!CollectionUtils.isNullOrEmpty(originalArray)) {
			entries.addAll(Arrays.asList(originalArray));
		}
		// componentType is needed to build a T[] at run time, since T is erased.
		return CollectionUtils.toArray(entries, componentType);
	}
	
	/**
	 * Concatenates two arrays into one.
	 *
	 * @param <T> the generic type
	 * @param componentType the component type
	 * @param first the first
	 * @param second the second
	 * @return the t[]
	 */
	public static <T> T[] concatenate(
			Class<T> componentType, 
			T[] first, 
			T[] second) {
		
		// A null or empty input contributes nothing; the order is first then second.
		List<T> entries = new ArrayList<>();
		if(!CollectionUtils.isNullOrEmpty(first)) {
			entries.addAll(Arrays.asList(first));
		}
		if(!CollectionUtils.isNullOrEmpty(second)) {
			entries.addAll(Arrays.asList(second));
		}
		return CollectionUtils.toArray(entries, componentType);
	}

	/**
	 * To list.
	 *
	 * @param <T> the generic type
	 * @param array the array
	 * @return the list
	 */
	public static <T>  List<T> toList(T[] array) {
		if(array == null) {
			return null;
		} else {
			// Copying into an ArrayList makes the result resizable and detached from the array;
			// null in gives null out.
			return new ArrayList<>(Arrays.asList(array));
		}
	}

	/**
	 * A new list with the array's elements; null stays null.
	 */
	public static <T> List<T> toCollection(T[] array) {
		return toList(array);
	}

	/**
	 * Returns the first occurrence of element. 
	 * null values are considered to be matching and 
	 * 'pairwise' equality tests are performed
	 *
	 * @param <T> the generic type
	 * @param array the array
	 * @param element the element
	 * @return the int
	 */
	public static <T> int indexOf(T[] array, T element) {
		// The array must not be null. A null entry matches only a null element, and equals is
		// called on the array entry.
		for(int i=0;i<array.length;i++) {
			if(array[i] == null) {
				if(element == null) {
					return i;
				}
			} else if(array[i].equals(element)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Index of.
	 *
	 * @param <T> the generic type
	 * @param array the array
	 * @param element the element
	 * @param cmp the cmp
	 * @return the int
	 */
	public static <T> int indexOf(T[] array, T element, Comparator<T> cmp) {
		for(int i=0;i<array.length;i++) {
			// The comparator receives null entries and a null element as they are, and must handle
			// them.
			if(cmp.compare(array[i], element) == 0) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Contains.
	 *
	 * @param <T> the generic type
	 * @param array the array
	 * @param element the element
	 * @return true, if successful
	 */
	public static <T> boolean contains(T[] array, T element) {
		return indexOf(array, element) >= 0;
	}

	/**
	 * Contains.
	 *
	 * @param <T> the generic type
	 * @param array the array
	 * @param element the element
	 * @param cmp the cmp
	 * @return true, if successful
	 */
	public static <T> boolean contains(T[] array, T element, Comparator<T> cmp) {
		return indexOf(array, element, cmp) >= 0;
	}

	/**
	 * Checks whether element is contained in array. (null matches null)
	 *
	 * @param array the array. a null array yields false.
	 * @param element the element to look for
	 * @return true if found, false otherwise
	 */
	public static boolean containsIgnoreCase(String[] array, String element) {
		if(array == null) {
			return false;
		}
		for(String entry : array) {
			if(entry == null) {
				if(element == null) {
					return true;
				}
			} else if(entry.equalsIgnoreCase(element)) {
				return true;
			}
		}
		return false;
	}

	/*
	 * The primitive-array methods below: every method except isEmpty throws NullPointerException on a null array.
	 */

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
