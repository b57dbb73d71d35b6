/*
 * Resolves five-digit version strings from a date or from a class's package name, and turns a
 * version back into its start date. A static TreeMap holds each version keyed by the day it
 * starts. The static initializer fills it once, and afterwards it is only read.
 */
package de.syrezo.gtc.version;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GtcVersions {

	private GtcVersions() {
	}

	/**
	 * TreeMap keeps the keys sorted, so the put order below does not matter and floorEntry can
	 * find the active version.
	 */
	private static final TreeMap<LocalDate, String> VERSIONS_BY_DATE = new TreeMap<>();
	/**
	 * Group 1 captures five digits after ".gtc", which must be followed by a dot or the end of the
	 * name. For example, de.syrezo.dpdhl.x.gtc12345.model gives "12345".
	 */
	private static final Pattern PACKAGE_PATTERN = Pattern
			.compile("^de\\.bauerkirch(?:\\.integrationtests)?\\.dpdhl(?:\\..+)?\\.gtc(\\d{5})(?:\\.|$)");
	static {
		VERSIONS_BY_DATE.put(ofDate(2024, 7, 1), "20242");
		VERSIONS_BY_DATE.put(ofDate(2024, 1, 1), "20241");
		VERSIONS_BY_DATE.put(ofDate(2023, 7, 1), "20232");
		VERSIONS_BY_DATE.put(ofDate(2023, 1, 1), "20231");
		VERSIONS_BY_DATE.put(ofDate(2022, 3, 1), "20222");
		VERSIONS_BY_DATE.put(ofDate(2022, 1, 1), "20221");
		VERSIONS_BY_DATE.put(ofDate(2021, 1, 1), "20211");
		VERSIONS_BY_DATE.put(ofDate(2020, 7, 1), "20202");
		VERSIONS_BY_DATE.put(ofDate(2020, 1, 1), "20201");
		VERSIONS_BY_DATE.put(ofDate(2019, 7, 1), "20192");
		VERSIONS_BY_DATE.put(ofDate(2018, 7, 1), "20182");
		VERSIONS_BY_DATE.put(ofDate(2018, 1, 1), "20181");
	}

	private static LocalDate ofDate(int year, int month, int day) {
		return LocalDate.of(year, month, day);
	}

	public static SortedMap<LocalDate, String> getVersionMap() {
		return Collections.unmodifiableSortedMap(VERSIONS_BY_DATE);
	}

	/**
	 * Yields null when the package name does not match the pattern.
	 */
	public static String versionOf(Class<?> clazz) {
		String packageName = clazz.getPackage().getName();
		Matcher matcher = PACKAGE_PATTERN.matcher(packageName);
		if (!matcher.find())
			return null;
		return matcher.group(1);
	}

	public static String versionOf(Date date) {
		// The day is taken in the JVM default zone, so for instants near midnight the result
		// depends on that zone.
		return versionOf(date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
	}

	public static String versionOf(LocalDate date) {
		// For example, 2024-03-15 floors to 2024-01-01 and gives "20241"; days before 2018-01-01
		// yield null.
		Map.Entry<LocalDate, String> versionEntry = VERSIONS_BY_DATE.floorEntry(date);
		if (versionEntry == null)
			return null;
		return versionEntry.getValue();
	}

	public static LocalDate dateOf(Class<?> clazz) {
		String version = versionOf(clazz);
		if (version == null) {
			// Classes without a version get a far-future date, later than every start date in the
			// map.
			return LocalDate.of(2099, 1, 1);
		}
		return dateOf(version);
	}
	
	public static LocalDate dateOf(String version) {
		// This searches the values one by one; an unknown version yields null.
		return VERSIONS_BY_DATE.entrySet().stream().filter(e -> e.getValue().equals(version)).findAny().map(Map.Entry::getKey).orElse(null);
	}

	public static String formatVersion(String version) {
		if (version == null)
			return null;
		// "20242" becomes "2024-2", "2024" stays "2024", and input that does not match is returned
		// unchanged.
		Matcher matcher = Pattern.compile("(\\d{4})(\\d*)").matcher(version);
		if (matcher.matches()) {
			String res = matcher.group(1);
			if (!"".equals(matcher.group(2)))
				res += "-" + matcher.group(2);
			return res;
		} else
			return version;
	}

}
