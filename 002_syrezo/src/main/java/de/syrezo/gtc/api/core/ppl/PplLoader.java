package de.syrezo.gtc.api.core.ppl;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.common.date.DateUtils;
import de.syrezo.gtc.GtcZipReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class to read and store PPL entries.
 */
public class PplLoader {

   private static final Logger LOG = LoggerFactory.getLogger(PplLoader.class);

   private static final String FILE_NAME = "ppl.csv";
   private static final byte[] KEY = "PPL_KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8);

   /**
    * Each value maps an EKP to its rows in compareEntries order. Loading a file whose line-2 date
    * is already present replaces that date's dataset.
    */
   private static NavigableMap<Date,Map<String,List<PplEntry>>> entriesByDate = new TreeMap<>();
   /**
    * Shares its keys with entriesByDate; both are written together at the end of parseLines.
    */
   private static NavigableMap<Date,Integer> versionsByDate = new TreeMap<>();

   /**
    * Load the PPL data from the given folder.
    */
   public static void load(String epnDataFolder) throws IOException {
      // Hands FILE_NAME, KEY and parseLines to GtcZipReader, with parseLines as the callback that
      // consumes the BufferedReader.
      GtcZipReader.readFile(epnDataFolder, FILE_NAME, KEY, PplLoader::parseLines);
   }

   /**
    * Load the PPL data from the given stream.
    */
   public static void load(InputStream inputStream) throws IOException {
      GtcZipReader.readStream(inputStream, FILE_NAME, KEY, PplLoader::parseLines);
   }

   private static void parseLines(BufferedReader reader) throws IOException {
      // read data
      String line = null;
      int lineNo = 0;
      int loadCount = 0;
      int version = -1;
      Date versionDate = null;
      Map<String,List<PplEntry>> entriesByEkp = new HashMap<>();
      for (line = reader.readLine(); line != null; line = reader.readLine()) {
         lineNo++;
         if (lineNo == 1) {
            // line 1 holds the version
            version = parseIntField(line);
            LOG.info("Loading PPL version [{}]", version);
         } else if (lineNo == 2) {
            try {
               versionDate = DateUtils.isoDateFormat().parse(line);
               LOG.info("PPL version [{}] is valid from [{}]", version, line);
               // The map is registered only after all data lines have been read and sorted.
               // If the date on line 2 fails to parse, nothing is registered.
            }
            catch (ParseException e) {
               throw new IllegalArgumentException("PPL data line 2 does not contain a valid date (expected format is yyyy-mm-dd).");
            }
         } else if (lineNo == 3) {
            // line 3 is skipped
         } else if (line.isEmpty()) {
            LOG.warn("PPL data line {} is empty.", lineNo);
         } else {
            // The limit of 7 keeps any further separators inside the last field: in
            // 1;"X";500;0;1;0;"A, B" the base name becomes A, B. Fewer than six separators yields
            // fewer fields and throws.
            String[] fields = line.split("[,;]", 7);
            if (fields.length == 7) {
               String ekp = stripQuotes(fields[1]);
               PplEntry entry = new PplEntry();
               entry.setProductId(parseIntField(fields[0]));
               entry.setProductEkp(ekp);
               entry.setMaxWeightInGram(parseIntField(fields[2]));
               entry.setPremiumadressVariant(parseIntField(fields[3]));
               entry.setUnwrapped(parseBooleanField(fields[4]));
               entry.setTrackAndMatch(parseBooleanField(fields[5]));
               entry.setBaseProductName(stripQuotes(fields[6]));
               LOG.debug("{}", entry);
               // Rows with the same EKP share one list, which is sorted below.
               CollectionUtils.putIntoList(entriesByEkp, ekp, entry);
               loadCount++;
            }
            else {
               throw new IllegalArgumentException(
                  MessageFormat.format("PPL data line {0} contains a number of columns that is not equal to 7.", lineNo));
            }
         }
      }
      // sort all entries by max weight
      for (List<PplEntry> list : entriesByEkp.values()) {
         // The order is ascending max weight, then variant, then unwrapped and trackAndMatch with
         // false first. Because findEntry returns the first fit, the smallest sufficient weight
         // limit wins.
         list.sort(PplLoader::compareEntries);
      }
      // versionDate is null only if the file has fewer than two lines, since a bad date throws. In
      // that case nothing is stored, yet success is still logged.
      if (versionDate != null) {
         versionsByDate.put(versionDate, version);
         entriesByDate.put(versionDate, entriesByEkp);
      }

      LOG.info("Successfully loaded {} PPL entries.", loadCount);
   }

   /**
    * Rows equal on all four keys compare as 0, and List.sort is stable, so they keep their file
    * order.
    */
   private static int compareEntries(PplEntry a, PplEntry b) {
      int r;
      r = Integer.compare(a.getMaxWeightInGram(), b.getMaxWeightInGram());
      if (r != 0) {
         return r;
      } else {
         r = Integer.compare(a.getPremiumadressVariant(), b.getPremiumadressVariant());
         if (r != 0) {
            return r;
         } else {
            r = Boolean.compare(a.isUnwrapped(), b.isUnwrapped());
            if (r != 0) {
               return r;
            } else {
               r = Boolean.compare(a.isTrackAndMatch(), b.isTrackAndMatch());
               if (r != 0) {
                  return r;
               }
            }
         }
      }
      return 0;
   }

   /**
    * Removes at most one quote at each end, and each end is checked separately: "abc becomes abc,
    * and a lone " becomes empty.
    */
   private static String stripQuotes(String s) {
      if (s.startsWith("\"")) {
         s = s.substring(1);
      }
      if (s.endsWith("\"")) {
         s = s.substring(0, s.length() - 1);
      }
      return s;
   }

   private static int parseIntField(String s) {
      s = stripQuotes(s);
      return Integer.parseInt(s);
   }

   private static boolean parseBooleanField(String s) {
      s = stripQuotes(s);
      // "0" gives false and any other integer gives true, e.g. "2"; non-numeric text throws.
      return parseIntField(s) == 0 ? false : true;
   }

   /**
    * Return the PPL version for the given date.
    */
   public static int getVersion(Date date) {
      return floorValue(versionsByDate, date).intValue();
   }

   /**
    * Find an entry for the given data.
    * 
    * @return A PPL entry, or <code>null</code> if no match could be found.
    */
   public static PplEntry findEntry(Date date, String productEkp, int weightInGram, int premiumadressVariant, boolean unwrapped, boolean trackAndMatch) {

      // With datasets valid from dates A and B, where A is earlier, any query date from A up to
      // just before B uses A's data. An unknown EKP gives null.
      List<PplEntry> list = floorValue(entriesByDate, date).get(productEkp);
      if (list == null) {
         return null;
      }
      for (PplEntry entry : list) {
         // Weight is an upper bound, while the variant and both flags must match exactly.
         if (weightInGram <= entry.getMaxWeightInGram() && premiumadressVariant == entry.getPremiumadressVariant() && unwrapped == entry.isUnwrapped()
            && trackAndMatch == entry.isTrackAndMatch()) {
            return entry;
         }
      }
      return null;
   }

   /**
    * floorEntry returns the greatest date not after key. It returns null when the map is empty or
    * every date is later, and that case is turned into the exception below.
    */
   private static <T> T floorValue(NavigableMap<Date,T> center, Date key) {
      java.util.Map.Entry<Date,T> centerEntry = center.floorEntry(key);
      if (centerEntry == null) {
         throw new IllegalStateException(MessageFormat.format("PPL data for date [{0}] have not been loaded.", DateUtils.isoDateFormat().format(key)));
      }
      return centerEntry.getValue();
   }

}
