/*
 * Collects validation messages for a Streifbandzeitung project by running a fixed set of
 * validators over the requested check sections. The constructor builds each validator once, some
 * bound to the product and some to its order. collectRules starts from the base catalogue's
 * result, appends each validator's messages in a fixed order and then finishes the result. The
 * newspaper-specific quantity and weight checks come from QuantityValidator.
 */
package de.syrezo.rubens.project.newspaper.validation;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.base.validation.PieceValidator;
import de.syrezo.rubens.project.validation.ProductionValidator;
import de.syrezo.rubens.project.newspaper.setup.NewspaperProduct;
import de.syrezo.rubens.project.validation.AverageValidator;
import de.syrezo.rubens.project.validation.BulkValidator;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.validation.FormulareValidator;
import de.syrezo.rubens.project.validation.FrankierungValidator;
import de.syrezo.rubens.project.validation.MenuActions;
import de.syrezo.rubens.project.validation.PayerValidator;
import de.syrezo.rubens.project.validation.PostageValidator;
import de.syrezo.rubens.project.validation.StampValidator;
import de.syrezo.rubens.project.validation.ZahlungValidator;

import java.util.EnumSet;

/**
 * Regelkatalog für das Projekt {@link NewspaperProduct Streifbandzeitung}.
 */
public class QuantityRules extends MenuActions {

    /**
     * The product's order, captured once in the constructor; collectRules skips all validators
     * below when it is null.
     */
    private final MailingProject project;

    private final StampValidator stampRules;
    private final PostageValidator postageRules;
    private final PayerValidator sizeRules;
    private final ZahlungValidator packageRules;
    private final PieceValidator pieceRules;
    private final BulkValidator bulkRules;
    private final FormulareValidator bundleRules;
    private final QuantityValidator quantityRules;
    private final AverageValidator averageRules;
    private final ProductionValidator labelRules;
    private final FrankierungValidator addressRules;

    public QuantityRules(NewspaperProduct product) {
        super(product);
        this.project = product.getOrder();
        this.stampRules = new StampValidator(product);
        this.averageRules = new AverageValidator(product);
        this.postageRules = new PostageValidator(product);
        this.sizeRules = new PayerValidator(product);
        this.packageRules = new ZahlungValidator(project);
        this.pieceRules = new PieceValidator(product);
        this.addressRules = new FrankierungValidator(project);
        this.bulkRules = new BulkValidator();
        this.quantityRules = new QuantityValidator(product);
        this.labelRules = new ProductionValidator(product);
        this.bundleRules = new FormulareValidator(product);
    }

    @Override
    public ValidationResult collectRules(EnumSet<CheckSection> packagingTypes) {
        ValidationResult result = super.collectRules(packagingTypes);
        // With no order, the base result is returned as it stands, without the finish call that is
        // applied at the end.
        if (project == null)
            return result;
        // Messages are appended in this sequence, so the order of these calls fixes the order in
        // which they are added to the result.
        result.addAll(stampRules.validate(packagingTypes));
        result.addAll(postageRules.validate(packagingTypes));
        result.addAll(packageRules.validate(packagingTypes));
        result.addAll(sizeRules.validate(packagingTypes));
        result.addAll(pieceRules.validate(packagingTypes));
        result.addAll(averageRules.validate(packagingTypes));
        result.addAll(addressRules.validate(packagingTypes));
        // Unlike the others, this validator holds no constructor state. It gets a null first
        // argument, the first part delivery's details and whether order management is active, all
        // read at call time.
        result.addAll(bulkRules.validate(null, packagingTypes, project.getFirstPartDelivery().getDetails(),
                project.hasActiveOrderManagement()));

        // Adds the quantity and average-weight checks that are specific to the newspaper product.
        result.addAll(quantityRules.validateQuantities(packagingTypes));
        result.addAll(labelRules.validate(packagingTypes));
        result.addAll(bundleRules.validate(packagingTypes));
        return result.finish();
    }

}
