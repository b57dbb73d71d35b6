/*
 * Checks a project's inserts, both the project-wide insert list and the shipment groups
 * (combinations) that bundle them. validate does nothing unless BEILAGEN is requested and the
 * project's types include POSTVERTRIEBSSTUECK or PRESSESENDUNG. It then fills a "Beilagen" section
 * through validateInsertList and a "Beilagenkombinationen" section through validateInserts,
 * building each one and adding it to the main report. The allocation mode selects the checks.
 * KEINE_BELEGUNG skips the list checks. TEILBELEGUNG checks every group plus duplicate and
 * shipment-free groups. VOLLBELEGUNG checks only the first group.
 */
package de.syrezo.rubens.project.shipping.plan;

import de.syrezo.rubens.project.dispatch.PlanCondition;
import de.syrezo.rubens.project.dispatch.ProjectPlan;
import de.syrezo.rubens.project.dispatch.ShipmentGroup;
import de.syrezo.booking.Occupancy;
import de.syrezo.booking.InsertType;
import de.syrezo.franking.fee.Region;
import de.syrezo.quantity.Length;
import de.syrezo.quantity.Mass;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.util.CollectionFactory;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.validation.CheckSection;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Validation for inserts, i.e. the insert list and the combinations.
 */
public class InsertValidator
{

	private final ProjectPlan project;


	public InsertValidator(final ProjectPlan project)
	{
		this.project = project;
	}


	public ValidationResult validate(final EnumSet<CheckSection> contentTypes)
	{
		final ValidationReportBuilder builder = new ValidationReportBuilder();
		if (!contentTypes.contains(CheckSection.BEILAGEN))
		{
			return builder.build();
		}

		// Only the emptiness of the intersection matters. At least one of the two press product
		// types must be among the project types.
		final Collection<?> chargeby = CollectionFilters.intersection(EnumSet
			.of(ProductType.POSTVERTRIEBSSTUECK, ProductType.PRESSESENDUNG), this.project
				.getTypes());
		if (chargeby.isEmpty())
		{
			return builder.build();
		}

		// Each section is created from the main builder, built, and added back. The list section
		// comes before the combination section.
		builder.addResult(this.validateInsertList(builder.createSection("Beilagen")).build());
		builder.addResult(this.validateInserts(builder.createSection("Beilagenkombinationen")).build());
		return builder.build();
	}


	private ValidationReportBuilder validateInserts(final ValidationReportBuilder result)
	{
		if (Occupancy.TEILBELEGUNG.equals(this.project.getAllocationMode()))
		{
			// check combos
			final Map<List<PlanCondition>, ShipmentGroup> sameInserts = CollectionFactory.newHashMap();
			for (final ShipmentGroup combination : this.project.getGroups())
			{
				this.validateCombination(result, combination);

				final List<PlanCondition> inserts = combination.getEntries();
				// The first group with a given entry list is stored. Each later group with an
				// equal list gets an error naming that first group. For groups A, B and C with
				// equal entries, B and C each report a clash with A.
				if (sameInserts.containsKey(inserts))
				{
					result.addError(combination.toString(), //
							"Die Beilagenkombination beinhaltet die gleichen "
									+ "Beilagen wie die Beilagenkombination \""
									+ sameInserts.get(inserts).toString()
									+ "\".");
				}
				else if (inserts.size() > 0)
				{
					// Also OK, if multiple combinations are empty
					sameInserts.put(inserts, combination);
				}
				// Groups with entries but a total of zero get an info. Empty groups with zero
				// total get no message.
				if ((combination.getTotal() == 0) && !combination.getEntries().isEmpty())
				{
					result.addInfo(combination.toString(), //
							"Die Beilagenkombination enhält keine Sendungen.");
				}
			}
		}

		// Independent of the TEILBELEGUNG branch, since the mode can equal only one of the two
		// constants.
		if (Occupancy.VOLLBELEGUNG.equals(this.project.getAllocationMode()))
		{
			if (this.project.getEntries().size() == 0)
			{
				// A null label attaches the warning to no particular field.
				result.addWarning(null, //
					"Es wurden keine Beilagen für die Vollbelegung definiert.");
			}

			// The assert is active only when assertions are enabled. The next line takes the first
			// group and requires at least one group to exist, otherwise iterator().next() throws
			// NoSuchElementException.
			assert this.project.getAllocationTotal() == 1;
			this.validateCombination(result, this.project.getGroups().iterator().next());
		}

		return result;
	}


	/**
	 * Validate one shipment group.
	 */
	private void validateCombination(final ValidationReportBuilder result,
			final ShipmentGroup combination)
	{
		final List<PlanCondition> combinationInserts = combination.getEntries();

		// Validate shipment count
		for (final Region servicetier : this.project.getActiveRegions())
		{
			// The count is checked for each active region. Zero and positive counts produce no
			// message here.
			final Integer count = combination.getCount(servicetier);
			// A negative count on a group with entries is reported as an invalid count for that
			// group.
			if (count < 0 && combinationInserts.size() > 0)
			{
				final String msgFmt = "Die Anzahl der Sendungen mit Beförderungsleistung {0} in "
						+ "Beilagenkombination \"{1}\" ist ungültig.";
				final String fmtResult = MessageFormat.format(msgFmt, servicetier
					.getName(), combination.getName());
				result.addError(combination.getName(), fmtResult);
			}
			else if ((count < 0) && //
					combinationInserts.size() == 0)
			{
				// For a group without entries, the negated count is reported as the surplus over
				// the total. A count of -1 gives "ist ... eine Sendung", and -3 gives "sind ... 3
				// Sendungen".
				final String fmtResult = MessageFormat.format(
					"In den Beilagenkombinationen {1,choice,1#ist|1<sind} bei Beförderungsleistung {0} insgesamt "
							+ "{1,choice,1#eine Sendung|1<{1} Sendungen} mehr angegeben als in der Gesamtmenge.",
					servicetier.getName(), -count);
				result.addError(null, fmtResult);
			}
		}

		// Validate name
		if (StringUtils.isBlank(combination.getName()))
		{
			result.addError(combination.toString(), //
					"Die Bezeichnung der Beilagenkombination fehlt.");
		}

		// Validate weight of the inserts against the carrier weight
		if (this.project.getEffectivePrice() != null
				&& combination.sumPrice().isGreaterThan(this.project.getEffectivePrice()))
		{
			result.addError(combination.toString(), //
					"Das Gewicht der Beilagen überschreitet das Gewicht des Trägerobjekts.");
		}


		// The weight limits are checked separately for each active region.
		this.validateCombinationWeight(result, combination);
	}


	private void validateCombinationWeight(final ValidationReportBuilder result,
			final ShipmentGroup combination)
	{
		for (final Region servicetier : this.project.getActiveRegions())
		{
			// pick the limit for national or international shipments
			Mass limit;
			String processing;
			// These are the same limit sets that DimensionValidator uses for its maximum checks:
			// getLargeSize for national regions and getTopWeight for others.
			if (servicetier.isNational())
			{
				limit = this.project.getLargeSize().getWeight();
				processing = "nationale";
			}
			else
			{
				limit = this.project.getTopWeight().getWeight();
				processing = "internationale";
			}

			// Validate max weight
			if (combination.getTotalPrice()
				.isGreaterThan(limit) && (combination.getCount(servicetier) > 0))
			{
				final String msgFmt = "Das Gesamtgewicht der Sendung inkl. Beilagen ({0}\u00a0g) "
						+ "überschreitet das Maximalgewicht für {1} Sendungen von {2}\u00a0g.";
				final String reString = MessageFormat.format(msgFmt, //
					combination.getTotalPrice().getGrams().intValue(), //
					processing, //
					limit.getGrams().intValue());
				result.addError(combination.toString(), reString);
			}
		}
	}


	private ValidationReportBuilder validateInsertList(final ValidationReportBuilder result)
	{
		// Any mode other than KEINE_BELEGUNG runs the list checks, including VOLLBELEGUNG.
		if (!this.project.getAllocationMode().equals(Occupancy.KEINE_BELEGUNG))
		{
			// collect the entries used in any group
			final Set<PlanCondition> entriesInGroups = new HashSet<PlanCondition>();
			for (final ShipmentGroup combination : this.project.getGroups())
			{
				for (final PlanCondition insert : combination.getEntries())
				{
					entriesInGroups.add(insert);
				}
			}

			// Validate inserts of list
			final List<PlanCondition> inserts = new ArrayList<PlanCondition>();
			for (int index = 0; index < this.project.getEntryCount(); index++)
			{
				final PlanCondition insert = this.project.getEntry(index);
				this.validateInsert(result, insert);
				inserts.add(insert);

				// Validate inserts included in group
				if (!entriesInGroups.contains(insert))
				{
					// The info is keyed by the insert's name, which may be blank if validateInsert
					// just reported it missing.
					result.addInfo(insert.getName(),
						"Die Beilage ist in keiner Beilagenkombination enthalten.");
				}
			}

			// The stack height must be computed before validateUniqueNames, which removes
			// same-named entries from the list and would drop their heights.
			this.validateStackHeight(result, inserts);
			this.validateUniqueNames(result, inserts);
		}

		return result;
	}


	private void validateUniqueNames(final ValidationReportBuilder result,
			final List<PlanCondition> inserts)
	{
		for (int current = 0; current < inserts.size(); current++)
		{
			// The flag becomes true when a duplicate of the current name is found, which triggers
			// the warning.
			boolean uniqueName = false;
			// Remove duplicate names
			for (int next = current + 1; next < inserts.size(); next++)
			{
				// Names are compared with equals, so case and surrounding spaces count.
				if (inserts.get(current).getName().equals(
					inserts.get(next).getName()))
				{
					uniqueName = true;
					// After removal the later elements shift left, and the decrement rechecks the
					// same index. Names [A, B, A, A] shrink to [A, B] and produce one warning for
					// A.
					inserts.remove(next--);
				}
			}
			if (uniqueName)
			{
				result.addWarning(inserts.get(current).getName(), "Der Name der Beilage ist nicht eindeutig.");
			}
		}
	}


	/**
	 * Validation of the height of the shipment including all inserts.
	 */
	private void validateStackHeight(final ValidationReportBuilder result,
			final List<PlanCondition> inserts)
	{
		// The stack starts from the carrier's own height. When that height is missing, no stack
		// check is done.
		Length stackHeight = this.project.getBasePrice().getHeight();
		if (stackHeight != null)
		{
			for (int j = 0; j < inserts.size(); j++)
			{
				// Every insert's height is added, including inserts whose height is zero.
				stackHeight = stackHeight.plus(
					inserts.get(j).getHeight());
			}

			// Validate maximum stack height
			final int maxstack = this.project.getMaxSize().getHeight().getMillimeters().intValue();
			if (stackHeight.getMillimeters().intValue() > maxstack)
			{
				result.addError("Sendung + Beilagen", "Die maximal zulässige Höhe des "
						+ "Versandstücks (" + maxstack + " mm) wird überschritten.");
			}
		}
	}


	/**
	 * Validates the fields of an insert.
	 */
	private void validateInsert(final ValidationReportBuilder result, final PlanCondition insert)
	{
		if (StringUtils.isBlank(insert.getName()))
		{
			result.addError(insert.toString(), //
					"Die Bezeichnung der Beilage fehlt.");
		}

		// A weight exactly equal to zero counts as missing.
		if (insert.getWeight().isEqualTo(Mass.ZERO))
		{
			result.addError(insert.toString(), //
					"Die Angabe des Gewichts der Beilage fehlt.");
		}

		// Only inserts of type GEGENSTAND need a height.
		if (InsertType.GEGENSTAND.equals(insert.getType())
				&& insert.getHeight().isEqualTo(Length.ZERO))
		{
			result.addError(insert.toString(), //
					"Die Angabe der Höhe der Beilage fehlt.");
		}
	}

}
