/*
 * Maps each AgbPeriod to the terms class for that version and returns a new instance on every
 * call. Where several periods share a class, that class is still built with the actual period it
 * was asked for.
 */
package de.syrezo.terms.agb;

import de.syrezo.rubens.project.AgbPeriod;

public class AgbFactory {

	public AgbTerms createForVersion(AgbPeriod id) {
		// A null id fails at this switch with NullPointerException, because a switch on an enum
		// cannot take null.
		switch (id) {
		// Paired periods share one class: 2006/2007, 2020/2020_2 and 2024/2024_2. For example,
		// AGB_2024_2 yields an Agb2024Terms that holds AGB_2024_2.
		case AGB_2006:
		case AGB_2007:
			return new Agb2006Terms(id);
		case AGB_2008:
			return new Agb2008Terms(id);
		case AGB_2009:
			return new Agb2009Terms(id);
		case AGB_2010:
			return new Agb2010Terms(id);
		case AGB_2010_2:
			return new Agb2010SecondTerms(id);
		case AGB_2011:
			return new Agb2011Terms(id);
		case AGB_2011_2:
			return new Agb2011SecondTerms(id);
		case AGB_2012:
			return new Agb2012Terms(id);
		case AGB_2013:
			return new Agb2013Terms(id);
		case AGB_2014:
			return new Agb2014Terms(id);
		case AGB_2014_2:
			return new Agb2014SecondTerms(id);
		case AGB_2015:
			return new Agb2015Terms(id);
		case AGB_2016:
			return new Agb2016Terms(id);
		case AGB_2016_2:
			return new Agb2016SecondTerms(id);
		case AGB_2017:
			return new Agb2017Terms(id);
		case AGB_2018:
			return new Agb2018Terms(id);
		case AGB_2018_2:
			return new Agb2018SecondTerms(id);
		case AGB_2019:
			return new Agb2019Terms(id);
		case AGB_2019_2:
			return new Agb2019SecondTerms(id);
		case AGB_2020:
		case AGB_2020_2:
			return new Agb2020Terms(id);
		case AGB_2021:
			return new Agb2021Terms(id);
		case AGB_2022:
			return new Agb2022Terms(id);
		case AGB_2022_2:
			return new Agb2022SecondTerms(id);
		case AGB_2023:
			return new Agb2023Terms(id);
		case AGB_2023_2:
			return new Agb2023SecondTerms(id);
		case AGB_2024:
		case AGB_2024_2:
			return new Agb2024Terms(id);
		// Any period not listed above ends here; there is no fallback to a nearby version.
		default:
			throw new IllegalArgumentException("Für AGB-Version " + id.getLabel() + " ist keine "
					+ AgbTerms.class.getName() + " definiert.");
		}
	}
}
