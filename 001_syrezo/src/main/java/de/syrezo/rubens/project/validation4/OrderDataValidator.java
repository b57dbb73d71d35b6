package de.syrezo.rubens.project.validation4;

import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.util.StringUtils;
import de.syrezo.rubens.util.validation.ValidationReportBuilder;
import de.syrezo.rubens.util.validation.ValidationResult;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.PackageType2;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.validation.AdvertisingValidator;
import de.syrezo.rubens.project.validation5.ContentType;

import java.text.MessageFormat;
import java.util.EnumSet;
import java.util.Set;

/**
 * Validates the order number, format and shipment type for Postwurfspezial. Shipment messages are
 * merged under "Auftragsdaten".
 */
public class OrderDataValidator
{
    private final AbstractAmOrder project;
    
    
    // -------------------------------------------------------------------------------------
    
    
    public OrderDataValidator(AbstractAmOrder adressen)
    {
        project = adressen;
    }
    
    
    // -------------------------------------------------------------------------------------
    
    
    public ValidationResult validate(Set<ContentType> contentTypes)
    {
        ValidationReportBuilder results = new ValidationReportBuilder("Auftragsdaten");
        // Shipment checks and the advertising validator both write into this builder, which is
        // merged after all of them have run.
        ValidationReportBuilder shipmentResults = new ValidationReportBuilder("Sendung");
        
        if (contentTypes.contains(ContentType.POSTWURFSPEZIAL)) {
            checkOrderNumber(results);
        }
        
        if (contentTypes.contains(ContentType.MASSE)) {
            checkFormat(shipmentResults);
        }
        
        if (contentTypes.contains(ContentType.SENDUNGSART)) {
            checkShipmentType(shipmentResults);
        }
        
        AdvertisingValidator av = new AdvertisingValidator(project);
        av.validate(contentTypes, shipmentResults, EnumSet.of(ProductType.POSTWURFSPEZIAL));

        results.merge(shipmentResults.build());
        
        return results.build();
    }
    
    
    // -------------------------------------------------------------------------------------
    
    
    private void checkOrderNumber(ValidationReportBuilder results)
    {
        // A blank number gets the missing-number error. Otherwise only lengths 14 and 26 pass, so
        // 15 characters fails. The characters themselves are not checked.
        if (StringUtils.isBlank(project.getAddress().getOrderNumber())) {
            results.addError("Auftragsnummer", "Die Auftragsnummer ist nicht angegeben.");
        } else if (project.getAddress().getOrderNumber().length() != 14
                && project.getAddress().getOrderNumber().length() != 26) {
            results.addError("Auftragsnummer", "Die Auftragsnummer muss 14 bzw. 26-stellig sein.");
        }
        
    }
            
    private boolean checkFormat(ValidationReportBuilder results)
    {
        Insert info = project.getInfo();
        
        ShipmentFormat format = info.getFormat(ProductType.POSTWURFSPEZIAL);
        // A null or INVALID format is an error. The message is the format label when one exists,
        // else a generic text.
        if (format != null && !ShipmentFormat.INVALID.equals(format)) {
            return true;
        }
        
        String errorMessage = info.getFormatLabel(ProductType.POSTWURFSPEZIAL);
        results.addError("", StringUtils.isBlank(errorMessage) ? "Das Format ist ungültig." : info.getFormatLabel(ProductType.POSTWURFSPEZIAL));
        
        return false;
    }

    private void checkShipmentType(ValidationReportBuilder results)
    {
        PackageType2 shipmentType = project.getOrder().getFirstShipment().getPackageType();
        // A missing type is reported before any check against the allowed set.
        if (shipmentType == null) {
            results.addError("", "Es ist keine Sendungsart ausgewählt.");
        } else if (!project.getExtraOptions().isEmpty() && !project.getExtraOptions().contains(shipmentType)) {
            results.addError("", MessageFormat.format("Die Sendungsart \"{0}\" ist für das Übergabedatum {1, date} nicht erlaubt.", 
                    shipmentType, project.getOrderDate()));
        }
    }

}
