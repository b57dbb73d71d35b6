/*
 * Lists the AGB periods in time order, each with an inclusive validity range, a display label, a
 * code and a tax rate. forDate picks the period for a date. isBefore, isAfter and isAtLeast
 * compare periods by declaration order, so new periods must be appended in time order. Each period
 * builds its terms form lazily and keeps it, but builds fresh price lists and a fresh tariff
 * registry on every call. ProductKind.findForm puts the code into a form provider class name; the
 * label is what users see.
 */
package de.syrezo.rubens.project;

import de.syrezo.common.date.DateUtils;
import de.syrezo.terms.agb.AgbFactory;
import de.syrezo.terms.agb.PriceList;
import de.syrezo.postage.tariff.TariffRegistry;
import de.syrezo.tariff.ShippingRules;
import de.syrezo.postage.agb.AgbForm;
import de.syrezo.domain.tax.TaxRate;
import de.syrezo.rubens.core.Formats;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * AGB-Perioden mit ihrem Gültigkeitszeitraum.
 */
public enum AgbPeriod {
   
   /**
    * Declaration order is the time order, and both the ordinal comparisons and the first-match
    * scan in forDate depend on it. Where ranges overlapped, the earlier entry would win. Each end
    * passes through DateUtils.endOfDay, and forDate counts the end itself as inside the period.
    */
   AGB_2006(
         DateUtils.createDate(2006, 1, 1), 
         DateUtils.endOfDay(DateUtils.createDate(2006, 12, 31)),
         "2006", "2006", TaxRate.of(19)),
   
   AGB_2007(
         DateUtils.createDate(2007, 1, 1), 
         DateUtils.endOfDay(DateUtils.createDate(2008, 3, 31)),
         "2007", "2007", TaxRate.of(19)),
   
   AGB_2008(
         DateUtils.createDate(2008, 4, 1), 
         DateUtils.endOfDay(DateUtils.createDate(2008, 12, 31)),
         "2008", "2008", TaxRate.of(19)),
   
   AGB_2009(
         DateUtils.createDate(2009, 1, 1), 
         DateUtils.endOfDay(DateUtils.createDate(2009, 12, 31)),
         "2009", "2009", TaxRate.of(19)),
   
   AGB_2010(
         DateUtils.createDate(2010, 1, 1), 
         DateUtils.endOfDay(DateUtils.createDate(2010, 6, 30)),
         "2010", "2010", TaxRate.of(19)),

   /**
    * Label and code differ here: the label is for display and the code builds names.
    */
   AGB_2010_2(
         DateUtils.createDate(2010, 7, 1), 
         DateUtils.endOfDay(DateUtils.createDate(2010, 12, 31)),
         "2010 Mehrwertsteuer", "2010_2", TaxRate.of(19)),
   
   AGB_2011(
         DateUtils.createDate(2011, 1, 1), 
         DateUtils.endOfDay(DateUtils.createDate(2011, 6, 30)),
         "2011", "2011", TaxRate.of(19)),
         
   AGB_2011_2(
         DateUtils.createDate(2011, 7, 1), 
         DateUtils.endOfDay(DateUtils.createDate(2011, 12, 31)),
         "2011_2", "2011_2", TaxRate.of(19)),
         
   AGB_2012(
         DateUtils.createDate(2012, 1, 1), 
         DateUtils.endOfDay(DateUtils.createDate(2012, 12, 31)),
         "2012", "2012", TaxRate.of(19)),

   AGB_2013(
         DateUtils.createDate(2013, 1, 1), 
         DateUtils.endOfDay(DateUtils.createDate(2013, 12, 31)),
         "2013", "2013", TaxRate.of(19)),
   
   AGB_2014(
         DateUtils.createDate(2014, 1, 1), 
         DateUtils.endOfDay(DateUtils.createDate(2014, 6, 30)),
         "2014", "2014", TaxRate.of(19)),

   AGB_2014_2(
         DateUtils.createDate(2014, 7, 1), 
         DateUtils.endOfDay(DateUtils.createDate(2014, 12, 31)),
         "2014_2", "2014_2", TaxRate.of(19)),
   
   AGB_2015(
         DateUtils.createDate(2015, 1, 1), 
         DateUtils.endOfDay(DateUtils.createDate(2015, 12, 31)),
         "2015", "2015", TaxRate.of(19)),         

   AGB_2016(
         DateUtils.createDate(2016, 1, 1), 
         DateUtils.endOfDay(DateUtils.createDate(2016, 8, 31)),
         "2016", "2016", TaxRate.of(19)),
   
   AGB_2016_2(
         DateUtils.createDate(2016, 9, 1), 
         DateUtils.endOfDay(DateUtils.createDate(2016, 12, 31)),
         "2016_2", "2016_2", TaxRate.of(19)),
         
   AGB_2017(
         DateUtils.createDate(2017, 1, 1), 
         DateUtils.endOfDay(DateUtils.createDate(2017, 12, 31)),
         "2017", "2017", TaxRate.of(19)),
         
   AGB_2018(
         DateUtils.createDate(2018, 1, 1), 
         DateUtils.endOfDay(DateUtils.createDate(2018, 6, 30)),
         "2018", "2018", TaxRate.of(19)),
   
   AGB_2018_2(
         DateUtils.createDate(2018, 7, 1), 
         DateUtils.endOfDay(DateUtils.createDate(2018, 12, 31)),
         "2018_2", "2018_2", TaxRate.of(19)),
         
   AGB_2019(
         DateUtils.createDate(2019, 1, 1), 
         DateUtils.endOfDay(DateUtils.createDate(2019, 6, 30)),
         "2019", "2019", TaxRate.of(19)),
         
   AGB_2019_2(
         DateUtils.createDate(2019, 7, 1), 
         DateUtils.endOfDay(DateUtils.createDate(2019, 12, 31)),
         "2019_2", "2019_2", TaxRate.of(19)),
   
   AGB_2020(
         DateUtils.createDate(2020, 1, 1), 
         DateUtils.endOfDay(DateUtils.createDate(2020, 6, 30)),
         "2020", "2020", TaxRate.of(19)),
   
   /**
    * This is the only period with a tax rate of 16 instead of 19.
    */
   AGB_2020_2(
         DateUtils.createDate(2020, 7, 1), 
         DateUtils.endOfDay(DateUtils.createDate(2020, 12, 31)),
         "2020_2", "2020_2", TaxRate.of(16)),
   
   AGB_2021(
         DateUtils.createDate(2021, 1, 1), 
         DateUtils.endOfDay(DateUtils.createDate(2021, 12, 31)),
         "2021", "2021", TaxRate.of(19)),
         
   AGB_2022(
         DateUtils.createDate(2022, 1, 1), 
         DateUtils.endOfDay(DateUtils.createDate(2022, 2, 28)),
         "2022", "2022", TaxRate.of(19)),
         
   AGB_2022_2(
         DateUtils.createDate(2022, 3, 1), 
         DateUtils.endOfDay(DateUtils.createDate(2022, 12, 31)),
         "2022_2", "2022_2", TaxRate.of(19)),
         
   AGB_2023(
         DateUtils.createDate(2023, 1, 1), 
         DateUtils.endOfDay(DateUtils.createDate(2023, 6, 30)),
         "2023", "2023", TaxRate.of(19)),
         
   AGB_2023_2(
         DateUtils.createDate(2023, 7, 1), 
         DateUtils.endOfDay(DateUtils.createDate(2023, 12, 31)),
         "2023_2", "2023_2", TaxRate.of(19)),
         
   AGB_2024(
         DateUtils.createDate(2024, 1, 1), 
         DateUtils.endOfDay(DateUtils.createDate(2024, 6, 30)),
         "2024", "2024", TaxRate.of(19)),
         
   /**
    * The open-ended current period. A null end makes forDate accept any date from its start on,
    * and toString prints "seit" with no end.
    */
   AGB_2024_2(
         DateUtils.createDate(2024, 7, 1), 
         null,
         "2024_2", "2024_2", TaxRate.of(19))
         ;
   
   /**
    * Scans the periods in declaration order and returns the first whose start is not after the
    * date and whose end is null or not before it. A null date, or a date before every start, falls
    * back to AGB_2006, so the result is never null.
    */
   public static AgbPeriod forDate(Date date) {
      AgbPeriod mode = AGB_2006;
      if (date != null) {
         for (AgbPeriod m : values()) {
            if (
               (date.after(m.getStartDate()) || date.equals(m.getStartDate())) &&
               (null == m.getEndDate() || date.before(m.getEndDate()) || date.equals(m.getEndDate()))) {
               return m;
            }
         }
      }
      return mode;
   }

   /**
    * Uses the current system time, so the result changes as periods roll over.
    */
   public static AgbPeriod forToday() {
      return forDate(new Date());
   }
   
   private final Date startDate;
   private final Date endDate;
   private final String label;
   private final String code;
   private final TaxRate tariff;
   /**
    * Not final: filled on the first getForm call and then kept in the constant, so all users of a
    * period share one form.
    */
   private AgbForm form;
   
   /**
    * Dates pass through DateUtils.copyDate here and in the getters. forDate relies on getEndDate
    * giving null for the open-ended period.
    */
   private AgbPeriod(Date start, Date end, String label, String code, TaxRate tariff) {
      this.startDate = DateUtils.copyDate(start);
      this.endDate = DateUtils.copyDate(end);
      this.label = label;
      this.code = code;
      this.tariff = tariff;
   }
   
   public String getLabel() {
      return label;
   }
   
   public TaxRate getTariff() {
      return tariff;
   }
   
   /**
    * Prices carry VAT in this period, so net amount and VAT are shown besides the gross amount.
    */
   public boolean showNetAndVat() {
      // False when no tax rate is set or its surcharge rate is zero or negative.
      return tariff != null && tariff.getSurchargeRate().signum() > 0;
   }
   
   /**
    * Start der Gültigkeit.
    * @return Datum.
    */
   public Date getStartDate() {
      return DateUtils.copyDate(this.startDate);
   }
   
   /**
    * Ende der Gültigkeit.
    * @return Datum oder null, wenn noch gültig.
    */
   public Date getEndDate() {
      return DateUtils.copyDate(this.endDate);
   }
   
   /**
    * Strictly later than AGB_2010, so AGB_2010_2 is the first period for which this is true.
    */
   public boolean isAfter2010() {
      return isAfter(AgbPeriod.AGB_2010);
   }

   /**
    * Ob diese AGB-Version vor der übergebenen {@code mode} liegt.
    * @param mode Referenz-Version.
    * @return {@code true} oder {@code false}.
    */
   public boolean isBefore(AgbPeriod mode) {
      // Ordinal comparison: AGB_2010.isBefore(AGB_2010_2) is true although both carry the same
      // year.
      return compareTo(mode) < 0;
   }
   
   /**
    * Ob diese AGB-Version nach der übergebenen {@code mode} liegt.
    * @param mode Referenz-Version.
    * @return {@code true} oder {@code false}.
    */
   public boolean isAfter(AgbPeriod mode) {
      return compareTo(mode) > 0;
   }

   /**
    * Ob diese AGB-Version die übergebene {@code mode} ist oder nach ihr liegt.
    * @param mode Referenz-Version.
    * @return {@code true} oder {@code false}.
    */
   public boolean isAtLeast(AgbPeriod mode) {
      return compareTo(mode) >= 0;
   }
   
   /**
    * Creates the form through AgbFactory once and returns the same object on later calls; getTerms
    * returns the same object.
    */
   public AgbForm getForm() {
      if (form == null) {
         form = new AgbFactory().createForVersion(this);
      }
      return form;
   }
   
   /**
    * The price lists of the period, one per product, by the product's key ({@link ProductType#getId()}).
    */
   public Map<Class<? extends ShippingRules>, PriceList> getPriceLists() {
      // A new map on each call, filled in ProductType declaration order. If two products gave the
      // same id, the later one would replace the earlier.
      Map<Class<? extends ShippingRules>, PriceList> priceLists = new LinkedHashMap<>();
      for (ProductType product : ProductType.values()) {
         priceLists.put(product.getId(), new PriceList(this, product));
      }
      return priceLists;
   }

   /**
    * The tariffs of the period: its price lists by the product's tariff key.
    */
   public TariffRegistry getTariffs() {
      // Builds a fresh registry, and with it fresh price lists, on every call.
      return new TariffRegistry(getPriceLists());
   }
   
   /**
    * The terms of the period, whose parts are asked for by their type.
    */
   public AgbForm getTerms() {
      return getForm();
   }
   
   @Override
   public String toString() {
      // Produces "label (gültig von start bis end)" for closed periods and "label (gültig seit
      // start)" for the open-ended one. For example, "2024_2 (gültig seit ...)", with the start as
      // Formats renders it.
      StringBuilder sb = new StringBuilder();
      sb.append(getLabel());
      sb.append(" (gültig ");
      if (this.endDate != null) {
         sb.append("von ");
      } else {
         sb.append("seit ");
      }
      sb.append(Formats.formatDate(this.startDate));
      if (this.endDate != null) {
         sb.append(" bis ");
         sb.append(Formats.formatDate(this.endDate));
      }
      sb.append(')');
      return sb.toString();
   }
   
   /**
    * Ein eindeutiger Bezeichner für die AGB-Version.
    * @return Ein eindeutiger Bezeichner für die AGB-Version.
    */
   public String getCode() {
      return code;
   }
}
