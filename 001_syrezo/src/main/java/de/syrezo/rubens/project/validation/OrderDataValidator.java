/*
 * Checks the order data of an AM order for the requested CheckSection values: the order number
 * under POSTWURFSPEZIAL, the format under MASSE and the shipment type under SENDUNGSART.
 * AdvertisingValidator then adds its own checks, limited to Postwurfspezial. Shipment messages go
 * into a "Sendung" builder that is nested inside the "Auftragsdaten" result.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProductType;

import java.text.MessageFormat;
import java.util.EnumSet;
import java.util.Set;

public class OrderDataValidator
{
    private final AbstractAmOrder project;
    
    
    // -------------------------------------------------------------------------------------
    
    
    public OrderDataValidator(AbstractAmOrder adressen)
    {
        project = adressen;
    }
    
    
    // -------------------------------------------------------------------------------------
    
    
    public ValidationResult validate(Set<CheckSection> contentTypes)
    {
        ValidationReportBuilder results = new ValidationReportBuilder("Auftragsdaten");
        ValidationReportBuilder shipmentResults = new ValidationReportBuilder("Sendung");
        
        if (contentTypes.contains(CheckSection.POSTWURFSPEZIAL)) {
            checkOrderNumber(results);
        }
        
        if (contentTypes.contains(CheckSection.MASSE)) {
            checkFormat(shipmentResults);
        }
        
        if (contentTypes.contains(CheckSection.SENDUNGSART)) {
            checkShipmentType(shipmentResults);
        }
        
        AdvertisingValidator av = new AdvertisingValidator(project);
        // The advertising checks write into the shipment builder, so their messages end up in the
        // nested "Sendung" report.
        av.validate(contentTypes, shipmentResults, EnumSet.of(ProductType.POSTWURFSPEZIAL));

        // The shipment report is nested only after every shipment check has run, so it holds all
        // of their messages.
        results.add(shipmentResults.build());
        
        return results.build();
    }
    
    
    // -------------------------------------------------------------------------------------
    
    
    private void checkOrderNumber(ValidationReportBuilder results)
    {
        // A blank number gives a missing-number error; otherwise the length must be exactly 14 or
        // 26 characters, so 15 or 25 characters give the length error instead.
        if (StringUtils.isBlank(project.getOrder().getServiceOrder().getOrderNumber())) {
            results.addError("Auftragsnummer", "Die Auftragsnummer ist nicht angegeben.");
        } else if (project.getOrder().getServiceOrder().getOrderNumber().length() != 14
                && project.getOrder().getServiceOrder().getOrderNumber().length() != 26) {
            results.addError("Auftragsnummer", "Die Auftragsnummer muss 14 bzw. 26-stellig sein.");
        }
        
    }
            
    private boolean checkFormat(ValidationReportBuilder results)
    {
        Insert info = project.getInfo();
        
        ShipmentFormat format = info.getFormat(ProductType.POSTWURFSPEZIAL);
        // A format that is set and not INVALID passes; a null or INVALID format adds one error
        // under an empty field name.
        if (format != null && !ShipmentFormat.INVALID.equals(format)) {
            return true;
        }
        
        String errorMessage = info.getFormatLabel(ProductType.POSTWURFSPEZIAL);
        // The error text is the insert's format label when one exists, and otherwise the generic
        // invalid-format message.
        results.addError("", StringUtils.isBlank(errorMessage) ? "Das Format ist ungültig." : info.getFormatLabel(ProductType.POSTWURFSPEZIAL));
        
        return false;
    }

    private void checkShipmentType(ValidationReportBuilder results)
    {
        ShipmentType shipmentType = project.getOrder().getFirstShipment().getShipmentType();
        // A missing shipment type is an error; an empty extra-options set accepts any type, and
        // otherwise the type must be in the set, with the order date shown in date form in the
        // message.
        if (shipmentType == null) {
            results.addError("", "Es ist keine Sendungsart ausgewählt.");
        } else if (!project.getExtraOptions().isEmpty() && !project.getExtraOptions().contains(shipmentType)) {
            results.addError("", MessageFormat.format("Die Sendungsart \"{0}\" ist für das Übergabedatum {1, date} nicht erlaubt.", 
                    shipmentType, project.getOrderDate()));
        }
    }

}
