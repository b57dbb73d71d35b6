/*
 * Lists the AGB periods in time order, each with a validity range, a label, a code and a
 * Percentage, and maps a date to the period covering it. The ordering tests isBefore, isAfter,
 * isAtLeast, isUpTo and their aliases compare declaration order, so periods must be declared in
 * date order and new ones appended at the end. Each constant builds its ShippingContext from
 * TermsFactory on first use and keeps it.
 */
package de.syrezo.rubens.project;

import de.syrezo.common.date.DateUtils;
import de.syrezo.postage.Percentage;
import de.syrezo.tariff.ShippingContext;
import de.syrezo.tariff.TermsFactory;
import de.syrezo.rubens.util.NumberFormatter;

import java.util.Date;

@SuppressWarnings("boxing")
public enum AgbVersion {
	AGB_2006(DateUtils.createDate(2006, 1, 1),
			DateUtils.endOfDay(DateUtils.createDate(2006, 12, 31)), "2006", "2006",
			Percentage.ofHundredths(19)),
	AGB_2007(DateUtils.createDate(2007, 1, 1),
			DateUtils.endOfDay(DateUtils.createDate(2008, 3, 31)), "2007", "2007",
			Percentage.ofHundredths(19)),
	AGB_2008(DateUtils.createDate(2008, 4, 1),
			DateUtils.endOfDay(DateUtils.createDate(2008, 12, 31)), "2008", "2008",
			Percentage.ofHundredths(19)),
	AGB_2009(DateUtils.createDate(2009, 1, 1),
			DateUtils.endOfDay(DateUtils.createDate(2009, 12, 31)), "2009", "2009",
			Percentage.ofHundredths(19)),
	AGB_2010(DateUtils.createDate(2010, 1, 1),
			DateUtils.endOfDay(DateUtils.createDate(2010, 6, 30)), "2010", "2010",
			Percentage.ofHundredths(19)),
	AGB_2010_2(DateUtils.createDate(2010, 7, 1),
			DateUtils.endOfDay(DateUtils.createDate(2010, 12, 31)),
			"2010 Mehrwertsteuer", "2010_2",
			Percentage.ofHundredths(19)),
	AGB_2011(DateUtils.createDate(2011, 1, 1),
			DateUtils.endOfDay(DateUtils.createDate(2011, 6, 30)), "2011", "2011",
			Percentage.ofHundredths(19)),
	AGB_2011_2(DateUtils.createDate(2011, 7, 1),
			DateUtils.endOfDay(DateUtils.createDate(2011, 12, 31)), "2011_2", "2011_2",
			Percentage.ofHundredths(19)),
	AGB_2012(DateUtils.createDate(2012, 1, 1),
			DateUtils.endOfDay(DateUtils.createDate(2012, 12, 31)), "2012", "2012",
			Percentage.ofHundredths(19)),
	AGB_2013(DateUtils.createDate(2013, 1, 1),
			DateUtils.endOfDay(DateUtils.createDate(2013, 12, 31)), "2013", "2013",
			Percentage.ofHundredths(19)),
	AGB_2014(DateUtils.createDate(2014, 1, 1),
			DateUtils.endOfDay(DateUtils.createDate(2014, 6, 30)), "2014", "2014",
			Percentage.ofHundredths(19)),
	AGB_2014_2(DateUtils.createDate(2014, 7, 1),
			DateUtils.endOfDay(DateUtils.createDate(2014, 12, 31)), "2014_2", "2014_2",
			Percentage.ofHundredths(19)),

	AGB_2015(DateUtils.createDate(2015, 1, 1),
			DateUtils.endOfDay(DateUtils.createDate(2015, 12, 31)), "2015", "2015",
			Percentage.ofHundredths(19)),

	AGB_2016(DateUtils.createDate(2016, 1, 1),
			DateUtils.endOfDay(DateUtils.createDate(2016, 8, 31)), "2016", "2016",
			Percentage.ofHundredths(19)),
	AGB_2016_2(DateUtils.createDate(2016, 9, 1),
			DateUtils.endOfDay(DateUtils.createDate(2016, 12, 31)), "2016_2", "2016_2",
			Percentage.ofHundredths(19)),
	AGB_2017(DateUtils.createDate(2017, 1, 1),
			DateUtils.endOfDay(DateUtils.createDate(2017, 12, 31)), "2017", "2017",
			Percentage.ofHundredths(19)),
	AGB_2018(DateUtils.createDate(2018, 1, 1),
			DateUtils.endOfDay(DateUtils.createDate(2018, 6, 30)), "2018", "2018",
			Percentage.ofHundredths(19)),
	AGB_2018_2(DateUtils.createDate(2018, 7, 1),
			DateUtils.endOfDay(DateUtils.createDate(2018, 12, 31)), "2018_2", "2018_2",
			Percentage.ofHundredths(19)),
	AGB_2019(DateUtils.createDate(2019, 1, 1),
			DateUtils.endOfDay(DateUtils.createDate(2019, 6, 30)), "2019", "2019",
			Percentage.ofHundredths(19)),
	AGB_2019_2(DateUtils.createDate(2019, 7, 1),
			DateUtils.endOfDay(DateUtils.createDate(2019, 12, 31)), "2019_2", "2019_2",
			Percentage.ofHundredths(19)),
	AGB_2020(DateUtils.createDate(2020, 1, 1),
			DateUtils.endOfDay(DateUtils.createDate(2020, 6, 30)), "2020", "2020",
			Percentage.ofHundredths(19)),
	AGB_2020_2(DateUtils.createDate(2020, 7, 1),
			DateUtils.endOfDay(DateUtils.createDate(2020, 12, 31)), "2020_2", "2020_2",
			Percentage.ofHundredths(16)),
	AGB_2021(DateUtils.createDate(2021, 1, 1),
			DateUtils.endOfDay(DateUtils.createDate(2021, 12, 31)), "2021", "2021",
			Percentage.ofHundredths(19)),
	AGB_2022(DateUtils.createDate(2022, 1, 1),
			DateUtils.endOfDay(DateUtils.createDate(2022, 2, 28)), "2022", "2022",
			Percentage.ofHundredths(19)),
	AGB_2022_2(DateUtils.createDate(2022, 3, 1),
			DateUtils.endOfDay(DateUtils.createDate(2022, 12, 31)), "2022_2", "2022_2",
			Percentage.ofHundredths(19)),
	AGB_2023(DateUtils.createDate(2023, 1, 1),
			DateUtils.endOfDay(DateUtils.createDate(2023, 6, 30)), "2023", "2023",
			Percentage.ofHundredths(19)),
	AGB_2023_2(DateUtils.createDate(2023, 7, 1),
			DateUtils.endOfDay(DateUtils.createDate(2023, 12, 31)), "2023_2", "2023_2",
			Percentage.ofHundredths(19)),
	AGB_2024(DateUtils.createDate(2024, 1, 1),
            DateUtils.endOfDay(DateUtils.createDate(2024, 6, 30)), "2024", "2024",
            Percentage.ofHundredths(19)),
	/**
	 * The newest period has no end: forDate matches it for any date from its start on, and
	 * toString shows it as open-ended.
	 */
	AGB_2024_2(DateUtils.createDate(2024, 7, 1),
            null, "2024_2", "2024_2",
            Percentage.ofHundredths(19))
	;

	/**
	 * validFrom and validTo bound the period inclusively; validTo is null only for AGB_2024_2.
	 */
	private final Date validFrom;
	private final Date validTo;
	private final String label;
	private final String code;
	private final Percentage rules;
	/**
	 * Set on the first getInfo call and then returned to every caller of this constant, which is
	 * why it is not final.
	 */
	private ShippingContext cache;

	AgbVersion(Date validFrom, Date validTo,
			String label, String code, Percentage rules) {
		this.validFrom = DateUtils.copy(validFrom);
		this.validTo = DateUtils.copy(validTo);
		this.label = label;
		this.code = code;
		this.rules = rules;
	}

	/**
	 * Scans the constants in declaration order and returns the first whose range contains the
	 * date, both ends inclusive.
	 */
	public static AgbVersion forDate(Date date) {
		// Fallback when the date is null or no range contains it, e.g. a date before AGB_2006
		// begins.
		AgbVersion rval = AGB_2006;
		if (date != null) {
			for (AgbVersion v : AgbVersion.values()) {
				// Equality is tested alongside after and before so a date exactly on a boundary
				// still matches; e.g. a date at the start of AGB_2010_2 lies after AGB_2010's end
				// of day, so AGB_2010_2 is picked.
				if ((date.after(v.getValidFrom())
						|| date.equals(v.getValidFrom()))
						&& (null == v.getValidTo()
								|| date.before(v.getValidTo())
								|| date.equals(v.getValidTo()))) {
					rval = v;
					break;
				}
			}
		}
		return rval;
	}

	public static AgbVersion current() {
		// Reads the system clock, so the result moves to the next period once that period's start
		// is reached.
		return AgbVersion.forDate(new Date());
	}

	public String getLabel() {
		return label;
	}

	public Percentage getRules() {
		return rules;
	}

	public Date getValidFrom() {
		return DateUtils.copy(validFrom);
	}

	public Date getValidTo() {
		return DateUtils.copy(validTo);
	}

	/**
	 * Strictly after: AGB_2010 gives false, and AGB_2010_2 is the first to give true.
	 */
	public boolean isAfter2010() {
		return isAfter(AGB_2010);
	}

	public boolean isBefore(AgbVersion other) {
		// E.g. AGB_2023_2.isBefore(AGB_2024) is true, and any version isBefore itself is false.
		return compareTo(other) < 0;
	}

	public boolean isAfter(AgbVersion other) {
		return compareTo(other) > 0;
	}

	/**
	 * This version or a later one; isSince is the same test.
	 */
	public boolean isAtLeast(AgbVersion other) {
		return compareTo(other) >= 0;
	}

	/**
	 * Whether this version brings the rules of the given one: it is that version or a later one.
	 */
	public boolean supports(AgbVersion other) {
		return isAtLeast(other);
	}

	/**
	 * supports, supportsSince and isSince all return isAtLeast, so each includes the given version
	 * itself.
	 */
	public boolean supportsSince(AgbVersion other) {
		return isAtLeast(other);
	}

	public boolean isSince(AgbVersion other) {
		return isAtLeast(other);
	}

	/**
	 * This version or an earlier one.
	 */
	public boolean isUpTo(AgbVersion other) {
		// Inclusive counterpart of isBefore; for any x it equals !isAfter(x).
		return compareTo(other) <= 0;
	}

	public ShippingContext getInfo() {
		if (cache == null) {
			cache = new TermsFactory()
					.forVersion(this);
		}
		return cache;
	}

	@Override
	public String toString() {
		// Builds the label, then "von <start> bis <end>" for a closed period or "seit <start>" for
		// the open-ended newest one, with the dates formatted by NumberFormatter.
		StringBuilder rval = new StringBuilder();
		rval.append(getLabel());
		rval.append(" (gültig ");
		// prüft auf validTo == null
		rval.append(validTo != null ? "von " : "seit ");
		rval.append(NumberFormatter.format(validFrom));
		
		if (validTo != null) {
			rval.append(" bis ");
			rval.append(NumberFormatter.format(validTo));
		}
		
		rval.append(')');
		return rval.toString();
	}

	public String getCode() {
		return code;
	}
}
