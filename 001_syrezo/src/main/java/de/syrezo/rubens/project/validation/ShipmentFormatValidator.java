/*
 * Validates the shipment definition of a mailing project: formats and dimensions, the "Kreativ"
 * and unenveloped options, and Premiumadress. validate runs one check per requested CheckSection,
 * and each check builds its own report and adds it to the shared result. The mailing project is
 * taken from the ShippingProject at construction. The ShippingProject itself is only used in the
 * weight check, to tell variants apart.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.quantity.Mass;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.postal.franking.fee.international.infobrief.InfobriefInternationalAllocation;
import de.syrezo.pricing.infopost.InfopostInternationalCharges;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.discounts.ShippingProject;
import de.syrezo.rubens.project.format.ItemDimensions;

import java.text.MessageFormat;
import java.util.EnumSet;

public class ShipmentFormatValidator {
    private static final String SHIPMENT_TITLE = "Sendung";
    private static final Mass WEIGHT_LIMIT = Mass.fromGrams(2000.);

    /**
     * Taken once from project.getOrder() in the constructor.
     */
    private final MailingProject context;
    private ShippingProject project;

    public ShipmentFormatValidator(ShippingProject project) {
        this.project = project;
        context = project.getOrder();
    }

    /**
     * The insert name becomes the subtitle only when the insert is given and there are several
     * inserts. The message is prefixed with the product type, as "<type>: <message>".
     */
    private void addMessage(String message, Insert insert, ProductType type, ValidationReportBuilder report) {
        report.error((insert != null && context.getShipmentList().isMultiple() ? insert.getDisplayName() : ""),
                String.format("%s: %s", type.toString(), message));
    }

    /**
     * Writes one section per product type for one insert. The labeled format is checked for
     * validity, for MAXIBRIEF_PLUS and against a larger base format, and the base format is then
     * compared with the format of the order as sent.
     */
    private void checkFormats(Insert insert,
            ValidationReportBuilder report) {
        for (ProductType type : context.getProducts().getProductTypes()) {
            ValidationReportBuilder section = report.section(type.localizedName(context.getAgbVersion()));
            
            ShipmentFormat format = insert.getLabeledFormat(type);
            ShipmentFormat baseFormat = insert.getFormat(type);
            // A null or INVALID labeled format is an error. The insert's own format label is used
            // as the message when it is not blank.
            if ((format == null) || (ShipmentFormat.INVALID.equals(format))) {
                section.error(context.getShipmentList().isMultiple() ? insert.getDisplayName() : "",
                    StringUtils.isBlank(insert.getFormatLabel(type)) ? "Das Format ist ungültig." : insert.getFormatLabel(type));
            } else {
                if (ShipmentFormat.MAXIBRIEF_PLUS.equals(format)) {
                    section.error(context.getShipmentList().isMultiple() ? insert.getDisplayName() : "",
                            "Nationale Sendungen über 1.000g können in Dialogpost-Projekten nicht verwendet werden.");
                } else if ((baseFormat != null) && (!ShipmentFormat.INVALID.equals(baseFormat)) && baseFormat.compareTo(format) > 0) {
                    section.warning(context.getShipmentList().isMultiple() ? insert.getDisplayName() : "",
                            String.format("Statt \"%s\" wird das größte Basisprodukt \"%s\" verwendet.", format, baseFormat));
                }
            }
            
            // Order management, its comparison project (the order as sent) and the matching insert there
            // are optional. Without them the comparison with the original format is skipped.
            if (context.getOrderManagement() != null && context.getOrderManagement().getComparisonProject() != null
                    && context.getOrderManagement().findMatchingOption(insert) != null) {
                ShipmentFormat deliveryFormat = context.getOrderManagement().findMatchingOption(insert).getFormat(type);
                // The info needs a valid delivery format and a base format that is not INVALID,
                // and the two must differ.
                if (deliveryFormat != null 
                        && !ShipmentFormat.INVALID.equals(deliveryFormat)
                        && !ShipmentFormat.INVALID.equals(baseFormat)
                        && !deliveryFormat.equals(baseFormat)) {
                    section.info("", MessageFormat.format("Das Basisformat \"{0}\" weicht vom ursprünglichen Format \"{1}\" ab.",
                            baseFormat, deliveryFormat));
                }
            }
            
            report.addResult( section.build());
        }
    }

    public ValidationResult validate(EnumSet<CheckSection> set) {
        ValidationResult result = new ValidationResult();

        // Sections are independent, and each one present in the set adds its own report.
        if (set.contains(CheckSection.MASSE)) {
            checkDimensions(result);
        }
        if (set.contains(CheckSection.SENDUNGSART)) {
            checkCreativeShipments(result);
        }
        if (set.contains(CheckSection.UMHUELLUNGSLOS)) {
            checkUnenvelopedShipments(result);
        }
        if (set.contains(CheckSection.PREMIUMADRESS)) {
            checkPremiumAddress(result);
        }

        return result;
    }

    private void checkDimensions(ValidationResult result) {
        ValidationReportBuilder report = new ValidationReportBuilder("Maße");
        // With a single insert only the first shipment is checked, and messages carry no insert
        // name.
        if (context.getShipmentList().isMultiple()) {
            for (Insert insert : context.getShipmentList()) {
                checkFormats(insert, report);
            }            
        } else {
            checkFormats(context.getFirstShipment(), report);
        }

        checkMinimumSize(report);
        checkWeightLimit(report);

        result.addAll(report.build());
    }

    private void checkMinimumSize(ValidationReportBuilder report) {
        if (context.getProducts().hasInternational()) {
            // Only the first shipment's size is tested, and only when the project has an
            // international product; the error is raised when fitsWithin returns false.
            ItemDimensions minimum = ItemDimensions.createFromDoublesMeasured(140., 90., 1., 1.);
            if (!context.getFirstShipment().getSize().fitsWithin(minimum)) {
                report.error("",
                        "Internationale Sendungen müssen mindestens 140 mm lang und 90 mm breit sein.");
            }
        }
    }

    private void checkWeightLimit(ValidationReportBuilder report) {
        // Stays null unless a checked weight reaches 2000 g. The Infobrief charge is only looked
        // at when the Infopost check found nothing, so at most one info is written.
        Mass weight = null;
        if (context.getProducts().contains(ProductType.INFOPOST_INTERNATIONAL)) {
            // Without variants, the shipment list's getTotalPrice() value is compared. With
            // variants, the base count of InfopostInternationalCharges is used instead.
            if (project.isNotVariant(ProductType.INFOPOST_INTERNATIONAL)) {
                weight = (context.getShipmentList().getTotalPrice().isAtLeast(WEIGHT_LIMIT)
                                ? context.getShipmentList().getTotalPrice()
                                : null);
            } else {
                InfopostInternationalCharges chargesInfoPost = new InfopostInternationalCharges(context);
                if (chargesInfoPost.getBaseCount().isAtLeast(WEIGHT_LIMIT)) {                    
                    weight = chargesInfoPost.getBaseCount();
                }
            }
        }
        if ((weight == null) && context.getProducts().contains(ProductType.INFOBRIEF_INTERNATIONAL)) {
            InfobriefInternationalAllocation chargesInfoBrief = new InfobriefInternationalAllocation(context);
            if (chargesInfoBrief.getBaseCount().isAtLeast(WEIGHT_LIMIT)) {
                weight = chargesInfoBrief.getBaseCount();
            }
        }

        if (weight != null) {            
            // The message states the limit, 2000 g, not the weight that was found.
            report.info("Gewicht",
                    MessageFormat.format(
                            "Bitte beachten Sie, dass bei internationalem Versand mit "
                            + "einem Stückgewicht über {0}\u00a0g nur Bücher, Broschüren, Kataloge "
                            + "und Prospekte versendet werden dürfen.",
                            WEIGHT_LIMIT.getGrams().intValue()));
        }
    }

    private void checkCreativeShipments(ValidationResult result) {
        ValidationReportBuilder report = new ValidationReportBuilder(SHIPMENT_TITLE);        
        for (ProductType type : context.getProducts().getProductTypes()) {
            // The option applies to the whole project, so when KREATIV is set each product type
            // gets its own verdict. Types outside the four listed get an error,
            // INFOPOST_INTERNATIONAL gets a warning, and the other three get nothing. Example:
            // KREATIV with INFOPOST_NATIONAL and INFOBRIEF_INTERNATIONAL yields one error, for the
            // latter.
            if (context.getShipmentDefinition().getProductOptions().contains(ProductOption.KREATIV)) {
                if (!EnumSet.of(ProductType.INFOPOST_NATIONAL,
                                ProductType.KATALOGEINZELVERSAND,
                                ProductType.INFOBRIEF_NATIONAL,
                                ProductType.INFOPOST_INTERNATIONAL)
                        .contains(type)
                        && !ProductType.INFOPOST_INTERNATIONAL.equals(type)) {
                    report.error("",
                            "\"Kreativ\"-Sendungen können nur als nicht automationsfähige "
                            + ProductType.INFOPOST_NATIONAL.localizedName(context.getAgbVersion()) 
                            + " bzw. in bestimmte Länder als "
                            + ProductType.INFOPOST_INTERNATIONAL.localizedName(context.getAgbVersion())
                            + " versendet werden.");
                } else if (ProductType.INFOPOST_INTERNATIONAL.equals(type)) {
                    report.warning("",
                            "\"Kreativ\"-Sendungen benötigen individuelle Absprachen und können "
                            + "nur in bestimmte Länder als "
                            + ProductType.INFOPOST_INTERNATIONAL.localizedName(context.getAgbVersion())
                            + " versendet werden.");
                }
            }
        }
        result.addAll(
                report.build());
    }

    private void checkUnenvelopedShipments(ValidationResult result) {
        // Shares the title "Sendung" with the Kreativ report but is a separate builder with its
        // own result entry.
        ValidationReportBuilder report = new ValidationReportBuilder(SHIPMENT_TITLE);
        for (ProductType type : context.getProducts().getProductTypes()) {
            if (context.getShipmentDefinition().getProductOptions().contains(ProductOption.UMHUELLUNGSLOS)) {
                // Every product type other than INFOPOST_NATIONAL gets one error. addMessage
                // receives no insert, so the subtitle is always empty.
                if (!ProductType.INFOPOST_NATIONAL.equals(type)) {
                    addMessage(String.format("Sendungen ohne Umhüllungen können nur als %s versendet werden.",
                            ProductType.INFOPOST_NATIONAL.localizedName(context.getAgbVersion())),
                            null, type, report);
                }
            }
        }
        result.addAll(report.build());
    }

    private void checkPremiumAddress(ValidationResult result) {
        // Without PREMIUMADRESS_BASIS this check adds nothing to the result.
        if (!context.getShipmentDefinition().getProductOptions().contains(ProductOption.PREMIUMADRESS_BASIS)) {
            return;
        }
  
        ValidationReportBuilder report = new ValidationReportBuilder(SHIPMENT_TITLE);

        // The franking type of the first part delivery decides for the whole project.
        if (!context.getFirstPartDeliveryDetails().getFrankingType().allowsPremiumAddress()) {
            report.error(null, String.format("Premiumadress ist bei der Frankierungsart \"%s\" nicht erlaubt.",
                    context.getFirstPartDeliveryDetails().getFrankingType().getLabel()));
        }

        for (ProductType type : context.getProducts().getProductTypes()) {
            // Each non-national product type gets its own error, so a project with two
            // international types gets two.
            if (!type.isNational()) {
                report.error(null, String.format("Premiumadress ist bei %s nicht erlaubt.",
                        type.localizedName(context.getAgbVersion())));
            }
        }

        result.addAll(report.build());
    }
}
