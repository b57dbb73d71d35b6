/*
 * Checks that an order's payer matches its originator or its offerer when certain products are
 * booked. The product rules are chosen by the terms version of the rate configuration. Each check
 * returns true when it reported nothing, and only then are the base class validations added to the
 * same report, so a payer error suppresses them. When the payer section is not requested or no
 * payer is set, the base validations run.
 */
package de.syrezo.rubens.project.validation;

import static de.syrezo.rubens.project.AgbVersion.AGB_2013;
import static de.syrezo.rubens.project.ProductType.BRIEF_INTERNATIONAL;
import static de.syrezo.rubens.project.ProductType.BRIEF_NATIONAL;
import static de.syrezo.rubens.project.ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL;
import static de.syrezo.rubens.project.ProductType.WARENPOST;
import static de.syrezo.rubens.project.ProductType.WARENSENDUNG_BRIEF;
import static de.syrezo.rubens.util.collection.CollectionFilters.intersect;
import static de.syrezo.rubens.util.collection.CollectionFilters.joinNames;
import static java.util.EnumSet.of;

import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;

import java.text.MessageFormat;
import java.util.EnumSet;
import java.util.Set;

/**
 * ValidatorBase for the payer.
 */
public class PayerValidator extends ValidatorBase {

  public PayerValidator(AbstractAmOrder context) {
    super(context);
  }

  /**
   * Performs payer validations.
   * 
   * @param needed The content types to validate.
   */
  @Override
  public ValidationResult validate(Set<CheckSection> needed) {
    // Stays true when the payer check is not run, so the base validations still apply.
    boolean skip = true;
    ValidationReportBuilder b = new ValidationReportBuilder("Zahlungspflichtiger");
    if (needed.contains(CheckSection.ZAHLUNGSPFLICHTIGER) && context.getSubmitter() != null) {
      // Terms from AGB_2013 on use the newer rule set.
      if (context.getRateConfig().isAtLeast(AGB_2013)) {
        skip = checkPayerInternational(b);
      } else {
        skip = checkPayerNational(b);
      }
    }
    if (skip) {
      b.add(super.validate(needed));
    }
    return b.build();
  }

  /**
   * Reports an error if the payer is neither originator nor offerer while one of the products that
   * require this is booked.
   */
  protected boolean checkPayerNational(ValidationReportBuilder b) {
    boolean skip;
    final Party payer = context.getSubmitter();
    skip = true;
    // When reached through validate, the payer is non-null because the submitter was checked there
    // first. A payer equal to either party needs no further check.
    if (!payer.equals(context.getOriginator()) && !payer.equals(context.getOfferer())) {
      // Only the booked ones among these three products are named in the message; for example,
      // only WARENPOST is named if it is the sole match.
      EnumSet<ProductType> special = intersect(of(BRIEF_ZUM_KILOTARIF_INTERNATIONAL, WARENSENDUNG_BRIEF, WARENPOST),
          context.getOrder().getProducts().getProductTypes());
      if (!special.isEmpty()) {
        skip = false;
        b.error(null, MessageFormat.format(
            "Der Zahlungspflichtige muss bei {0} entweder dem Absender oder dem Einlieferer entsprechen.",
            joinNames(special)));
      }
    }
    // False only when the error above was added.
    return skip;

  }

  // Same check for the newer terms, also covering the franking service products.
  private boolean checkPayerInternational(ValidationReportBuilder b) {
    boolean skip;
    Party payer = context.getSubmitter();
    skip = true;
    if (!payer.equals(context.getOriginator()) && !payer.equals(context.getOfferer())) {
      // The kilotariff product is tested first and has its own message. The franking service rule
      // is tested only when that product is not booked, so at most one error results.
      if (context.getOrder().getProducts().contains(BRIEF_ZUM_KILOTARIF_INTERNATIONAL)) {
        skip = false;
        b.error(null,
            MessageFormat.format(
                "Der Zahlungspflichtige muss bei {0} entweder dem Absender oder dem Einlieferer "
                    + "entsprechen.",
                BRIEF_ZUM_KILOTARIF_INTERNATIONAL));
      } else {
        // Booking either letter product is enough to require the payer match.
        Set<ProductType> intL = intersect(context.getOrder().getProducts().getProductTypes(),
            of(BRIEF_NATIONAL, BRIEF_INTERNATIONAL));
        if (!intL.isEmpty()) {
          skip = false;
          b.error(null, "Der Zahlungspflichtige muss bei Frankierservice entweder dem "
              + "Absender oder dem Einlieferer entsprechen.");
        }
      }
    }
    return skip;
  }

}
