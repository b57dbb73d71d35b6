package de.syrezo.gtc;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registry of the GT&C codes and the dates from which they apply.
 */
public class GtcRegistry
{
    /**
     * Maps each effective-from date to its code. The map is sorted by date, so the code in force
     * on a day is the entry with the greatest key not after that day. The order of the puts below
     * does not matter.
     */
    private final static TreeMap<LocalDate, String> dates = new TreeMap<>();
    static
    {
        dates.put(dateOf(2024, 7, 1), "20242");
        dates.put(dateOf(2024, 1, 1), "20241");
        dates.put(dateOf(2023, 7, 1), "20232");
        dates.put(dateOf(2023, 1, 1), "20231");
        dates.put(dateOf(2022, 3, 1), "20222");
        dates.put(dateOf(2022, 1, 1), "20221");
        dates.put(dateOf(2021, 1, 1), "20211");
        dates.put(dateOf(2020, 7, 1), "20202");
        dates.put(dateOf(2020, 1, 1), "20201");
        dates.put(dateOf(2019, 7, 1), "20192");
        dates.put(dateOf(2018, 7, 1), "20182");
        dates.put(dateOf(2018, 1, 1), "20181");
    }

    private static LocalDate dateOf(int year, int month, int day)
    {
        return LocalDate.of(year, month, day);
    }

    /**
     * Captures the five digits that directly follow "gtc" in a package name. An optional extra
     * segment and any subpackages may come before it. The digits must end the name or be followed
     * by a dot, so six digits such as "gtc202411" do not match.
     */
    private final static Pattern packagePattern = Pattern.compile("^de\\.bauerkirch(?:\\.integrationtests)?\\.dpdhl(?:\\..+)?\\.gtc(\\d{5})(?:\\.|$)");

    /**
     * Hide utility class constructor.
     */
    private GtcRegistry()
    {
        // Nothing to do here
    }

    /**
     * Read-only view backed by the registry map.
     */
    public static SortedMap<LocalDate, String> getDates()
    {
        return Collections.unmodifiableSortedMap(dates);
    }

    /**
     * Returns null when the package name does not match the pattern.
     */
    public static String codeForClass(Class<?> clazz)
    {
        String packd = clazz.getPackage().getName();
        Matcher m = packagePattern.matcher(packd);

        if (m.find())
        {
            return m.group(1);
        }

        return null;
    }

    /**
     * Uses the system default time zone, so one instant can map to a different day, and therefore
     * a different code, on machines in other zones.
     */
    public static String codeForDate(Date date)
    {
        return codeFor(date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
    }

    /**
     * Example: 2023-09-15 falls back to the 2023-07-01 entry and gives "20232". Any date before
     * 2018-01-01 gives null.
     */
    public static String codeFor(LocalDate date)
    {
        Map.Entry<LocalDate, String> entry = dates.floorEntry(date);
        if (entry == null)
        {
            return null;
        }
        return entry.getValue();
    }

    /**
     * Returns the {@code LocalDate} that corresponds to the given implementation class. If
     * no GT&C code can be derived from the package of the class, the {@code LocalDate}
     * corresponding to January 1st, 2099 is returned.
     *
     * @param clazz the implementation class for which to return the corresponding effective date
     * @return the {@code LocalDate} that corresponds to the given class
     * @see #dateForCode(String)
     */
    public static LocalDate effectiveDate(Class<?> clazz)
    {
        String code = codeForClass(clazz);
        if (code == null)
        {
            return LocalDate.of(2099, 1, 1);
        }
        return dateForCode(code);
    }


    /**
     * Returns the {@code LocalDate} that corresponds to the given code. If a date has
     * been registered for the given code, that date is returned; otherwise a {@code null}
     * value is returned.
     *
     * @param code the code for which to return the corresponding date
     * @return the date that corresponds to the given code or a {@code null} value if
     *         no date has been registered for the given code
     */
    public static LocalDate dateForCode(String code)
    {
        // Linear scan over the values. The registered codes are distinct, so findAny returns the
        // only match.
        return dates.entrySet().stream().filter(e -> e.getValue().equals(code)).findAny().map(Map.Entry::getKey).orElse(null);
    }

    /**
     * Returns the GT&C label of the given GT&C code. The label is either the 4-digit
     * year or the 5-digit GT&C code, e.g., {@code 2018} or {@code 2018-1}. If the given
     * code cannot be parsed, it is returned as is; if {@code null}, {@code null} is
     * returned.
     *
     * @param code the code to be translated into a label
     * @return the label of the given code
     */
    public static String formatCode(String code)
    {
        if (code == null)
        {
            return null;
        }

        // Examples: "20232" gives "2023-2" and "2024" gives "2024". Input that is not all digits,
        // or is shorter than four, is returned unchanged.
        Matcher m = Pattern.compile("(\\d{4})(\\d*)").matcher(code);

        if (m.matches())
        {
            String year = m.group(1);
            String suffix = m.group(2);

            return "".equals(suffix) ? year : year + "-" + suffix;
        }

        return code;
    }
}
