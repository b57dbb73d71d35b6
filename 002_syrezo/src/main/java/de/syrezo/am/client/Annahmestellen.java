package de.syrezo.am.client;

import de.syrezo.common.date.DateUtils;
import de.syrezo.common.resources.ResourceLoader;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.xml.JaxbSupport;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.bind.DataBindingException;
import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Data structure for a list with production plants.
 * Loads data from productionplants.xml.
 */
@XmlRootElement(name="production-plants")
public class Annahmestellen {

	/**
	 * Must be declared before ANNAHMESTELLEN. The loader may log parse errors while the class is
	 * still initializing, and the logger would be null otherwise.
	 */
	private static final Logger log = LoggerFactory.getLogger(Annahmestellen.class);
	
	
	/** loads the data only once */
	private static final List<Annahmestelle> ANNAHMESTELLEN = loadAnnahmestellen();
	
	private static final String DATE_FORMAT = "yyyy-MM-dd";
	
	
	@XmlElement(name = "production-plant")
	private List<Annahmestelle> stellen;
	
	
	/**
	 * Runs once, during class initialization. If the resource cannot be read or bound, the
	 * DataBindingException makes the class unusable.
	 */
	private static List<Annahmestelle> loadAnnahmestellen() {
		Annahmestellen raw;
		try (InputStream is = ResourceLoader.openResource("productionplants.xml")) {
			raw = JaxbSupport.unmarshalFromStream(Annahmestellen.class, is);
		} catch (JAXBException | IOException e) {
			throw new DataBindingException(e);
		}
		List<Annahmestelle> orig = raw.stellen;
		
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		// Drops entries that are not valid today. An entry whose validFrom is after the end of
		// today is dropped. So is one whose validTo is before the start of today. Both bounds are
		// inclusive, so validTo equal to today keeps the entry. A date that cannot be parsed keeps
		// the entry and is logged.
		List<Annahmestelle> filtered = orig.stream().filter(a -> {
			final Date now = new Date();
			if ( ! StringUtils.isEmpty(a.getValidFrom())) {
				try {
					Date from = sdf.parse(a.getValidFrom());
					if (from.after(DateUtils.endOfDay(now))) {
						return false;
					}
				} catch (ParseException e) {
					log.error(e.getMessage(), e);
					return true;
				}
			}
			if ( ! StringUtils.isEmpty(a.getValidTo())) {
				try {
					Date to = sdf.parse(a.getValidTo());
					return to.before(DateUtils.startOfDay(now)) == false;
				} catch (ParseException e) {
					log.error(e.getMessage(), e);
					return true;
				}
			} 
			return true;
		}).collect(Collectors.toList());
		
		return filtered;
	}


	/**
	 * Returns the data structure for the Annahmestelle with the given ID.
	 * Returns null if the input parameter is null.
	 * Returns a data structure with only the ID not null if the ID is unknown.
	 */
	public static Annahmestelle getAnnahmestelle(String id) {
		// A null id never matches, so it falls through to the null return below.
		for (Annahmestelle a : ANNAHMESTELLEN) {
			if (a.getId().equals(id)) {
				return a;
			}
		}
		if (id != null) {
			return new Annahmestelle(id);
		}
		return null;
	}
	
	/**
	 * @return a list of all production plants. The list cannot be modified.
	 */
	public static List<Annahmestelle> getAnnahmestellen() {
		// A read-only view of the list filtered at load time.
		return Collections.unmodifiableList(ANNAHMESTELLEN);
	}


}
