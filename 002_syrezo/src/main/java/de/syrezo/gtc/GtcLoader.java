package de.syrezo.gtc;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.common.i18n.LocalizedTexts;
import de.syrezo.common.logging.Logger2;
import de.syrezo.common.reflect.Reflect;
import de.syrezo.common.reflect.ReflectionException;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.Map;
import java.util.SortedMap;

/**
 * Helper class for loading GT&C-version dependent implementation of interfaces.
 */
public class GtcLoader
{
    /**
     * Created once at class initialization, from the thread-local factory of the thread that first
     * loads this class.
     */
    private static final Messages messages = GtcResources.get(Messages.class);

    /**
     * Hide constructor of a helper class.
     */
    private GtcLoader()
    {
        // Nothing to do here
    }

    /**
     * Loads the GT&C version of the implementation for the given date. For this the version
     * valid at the given date is determined and the current implementation set to match.
     *
     * @param <T> the base interface type of the class to be loaded
     * @param interfaceClass the base interface type of the class to be loaded
     * @param namePattern name pattern of the implementation
     * @param date the date for which to load the GT&C version of the implementation
     * @return the GT&C version of the implementation for the given date
     * @throws GtcException if the corresponding class cannot be loaded
     */
    public static <T> T loadForDate(Class<T> interfaceClass, String namePattern, Date date) throws GtcException
    {
        if (date == null)
        {
            throw new GtcException(GtcException.TYPE_INVALID_ARGUMENT, messages.gtcDateNotNull());
        }

        // Null when the date precedes the earliest registered date.
        String code = GtcRegistry.codeForDate(date);
        if (code == null)
        {
            throw new GtcException(GtcException.TYPE_INVALID_ARGUMENT, messages.gtcDateUnknown(formatDate(date)));
        }

        return loadForCode(interfaceClass, namePattern, code);
    }

    /**
     * Loads the GT&C version of the implementation for the given code. For this the
     * current implementation set to the given version.
     *
     * @param <T> the base interface type of the class to be loaded
     * @param interfaceClass the base interface type of the class to be loaded
     * @param namePattern name pattern of the implementation
     * @param code the GT&C code
     * @return the GT&C version of the implementation for the given code
     * @throws GtcException if the corresponding class cannot be loaded
     */
    public static <T> T loadForCode(Class<T> interfaceClass, String namePattern, String code) throws GtcException
    {
        if (interfaceClass == null)
        {
            throw new GtcException(GtcException.TYPE_INVALID_ARGUMENT, "Class of GT&C implementation must not be null.");
        }
        if (namePattern == null)
        {
            throw new GtcException(GtcException.TYPE_INVALID_ARGUMENT, "Class name of GT&C implementation must not be null.");
        }
        if (code == null)
        {
            throw new GtcException(GtcException.TYPE_INVALID_ARGUMENT, "GT&C code of implementation must not be null.");
        }

        // The code goes into the pattern through String.format, so the pattern needs a placeholder
        // such as "%s". Example: "x.gtc%s.Impl" with "20232" becomes "x.gtc20232.Impl".
        String className = String.format(namePattern, code);

        try
        {
            return Reflect.newInstanceByName(interfaceClass, className);
        }
        catch (ReflectionException e)
        {
            // The reflection failure is only logged here. The caller receives just the message
            // built below.
            Logger2.getInstance().logException(GtcRegistry.class, e);

            // An unregistered code has no validity period, so only a short message can be given.
            LocalDate fromDate = GtcRegistry.dateForCode(code);
            if (fromDate == null)
            {
                throw new GtcException(GtcException.TYPE_INVALID_ARGUMENT, messages.gtcNotSupported(code));
            }

            LocalDate toDate = null;
            // tailMap is inclusive, so plusDays(1) excludes fromDate itself. The first remaining
            // key starts the next version and ends this one. Example: "20232" gives 2023-07-01 to
            // 2024-01-01. "20242" has no successor and takes the open-ended message.
            SortedMap<LocalDate, String> datesAfter = GtcRegistry.getDates().tailMap(fromDate.plusDays(1));
            if (!CollectionUtils.isNullOrEmpty((Map) datesAfter))
            {
                toDate = datesAfter.firstKey();
            }

            String message;
            if (toDate == null)
            {
                message = messages.gtcNotSupportedFrom(GtcRegistry.formatCode(code), fromDate);
            }
            else
            {
                message = messages.gtcNotSupportedFromTo(GtcRegistry.formatCode(code), fromDate, toDate);
            }

            throw new GtcException(GtcException.TYPE_INVALID_ARGUMENT, message);
        }
    }

    /**
     * Formats the given date as an ISO date, i.e., {@code yyyy-MM-dd}.
     *
     * @param date the date to be formatted
     * @return the ISO-formatted string
     */
    private static String formatDate(Date date)
    {
        // SimpleDateFormat is not thread-safe, so a new one is made per call rather than shared.
        // It formats in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * Localized messages of the loader.
     */
    @LocalizedTexts
    private interface Messages
    {
        String gtcDateNotNull();

        String gtcDateUnknown(String date);

        String gtcNotSupported(String gtc);

        String gtcNotSupportedFrom(String gtc, LocalDate fromDate);

        String gtcNotSupportedFromTo(String gtc, LocalDate fromDate, LocalDate toDate);
    }
}
