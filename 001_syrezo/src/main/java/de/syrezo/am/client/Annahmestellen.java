package de.syrezo.am.client;

import de.syrezo.common.resource.ResourceLoader;
import de.syrezo.common.date.DateUtils;
import de.syrezo.common.text.Strings;
import de.syrezo.xml.XmlBinder;

import jakarta.xml.bind.DataBindingException;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Diese Klasse ist verantwortllich für das Laden und Auslesen der Datei {@code productionplants.xml}, die die Annahmestellen
 * enthält.
 */
@XmlRootElement(name = "production-plants")
public class Annahmestellen
{
	private static final Logger log = LoggerFactory.getLogger(Annahmestellen.class);

	/**
	 * Loaded once at class initialization. A failure here surfaces as ExceptionInInitializerError
	 * and leaves the class unusable. DATE_FORMAT is already usable here although it is declared
	 * below, because a constant String is inlined at compile time.
	 */
	private static final List<Annahmestelle> ANNAHMESTELLEN = loadAnnahmestellen();

	private static final String DATE_FORMAT = "yyyy-MM-dd";

	@XmlElement(name = "production-plant")
	private List<Annahmestelle> stellen;

	/**
	 * Lädt die Annahmestellen aus {@code productionplants.xml} und filtert sie nach ihrem Gültigkeitszeitraum.
	 * 
	 * @return Liste der aktuell gültigen Annahmestellen
	 */
	@SuppressWarnings("boxing")
	private static List<Annahmestelle> loadAnnahmestellen()
	{
		Annahmestellen annahmestellen;
		try (InputStream stream = ResourceLoader.getResourceAsStream("productionplants.xml"))
		{
			annahmestellen = XmlBinder.readStream(Annahmestellen.class, stream);
		}
		catch (JAXBException | IOException e)
		{
			throw new DataBindingException(e);
		}

		List<Annahmestelle> stellen = annahmestellen.stellen;

		// Filtern
		SimpleDateFormat df = new SimpleDateFormat(Annahmestellen.DATE_FORMAT);

		// Validity is judged against the time of loading. An entry that starts or expires later
		// while the process is still running is not re-evaluated.
		return stellen.stream().filter((in) -> {
			final Date now = new Date();

			if (!Strings.isEmpty(in.getValidFrom()))
			{
				try
				{
					final Date fromDate = df.parse(in.getValidFrom());
					// Compared with the end of today, so an entry that starts today is kept.
					if (fromDate.after(DateUtils.endOfDay(now)))
					{
						// Noch nicht gültig
						return false;
					}
				}
				catch (ParseException e)
				{
					log.error(e.getMessage(), e);
					// An unparseable validFrom keeps the entry and skips the validTo check
					// entirely.
					return true;
				}
			}

			if (!Strings.isEmpty(in.getValidTo()))
			{
				try
				{
					final Date toDate = df.parse(in.getValidTo());
					// Compared with the start of today, so an entry that ends today is still kept.
					if (toDate.before(DateUtils.startOfDay(now)))
					{
						// Nicht mehr gültig
						return false;
					}
				}
				catch (ParseException e)
				{
					log.error(e.getMessage(), e);
					return true;
				}
			}

			return true;
		}).collect(Collectors.toList());
	}

	/**
	 * Liefert die geladene Annahmestelle mit der gegebenen ID. Ist keine bekannt, wird eine neue {@link Annahmestelle} nur mit
	 * dieser ID erzeugt.
	 * 
	 * @param id
	 *            ID der gewünschten Annahmestalle.
	 * 
	 * @return Instanz von {@link Annahmestelle} oder {@code null}, falls {@code id} {@code null} ist und nicht gefunden wurde
	 */
	public static Annahmestelle getAnnahmestelle(final String id)
	{
		Annahmestelle ret = null;

		for (Annahmestelle as : ANNAHMESTELLEN)
		{
			if (as.getId().equals(id))
			{
				return as;
			}
		}

		// Reached only when nothing matched. A null id equals no entry and yields null. An unknown
		// id gets a fresh instance carrying only that id, and it is not added to the list.
		if (id != null)
		{
			ret = new Annahmestelle(id);
		}

		return ret;
	}

	/**
	 * Autogetter für die gelesenen Annahmestellen.
	 * 
	 * @return unmodifizierbare Liste mit den erlaubten Annahmestellen
	 */
	public static List<Annahmestelle> getAnnahmestellen()
	{
		return Collections.unmodifiableList(ANNAHMESTELLEN);
	}
}
