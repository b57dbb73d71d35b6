/*
 * Builds a FOURTH-type MailingProject whose delivery date also sets its terms version. It adds a
 * banded newspaper with two variants, each given a quantity and an average weight per copy.
 * QuantityValidator, limited to the MENGEN section, must then report exactly one finding.
 */
package de.syrezo.rubens.project.newspaper.validation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.syrezo.common.date.DateUtils;
import de.syrezo.franking.MailingProject;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.TestProjects;
import de.syrezo.rubens.project.newspaper.setup.NewspaperProduct;
import de.syrezo.rubens.project.validation.CheckSection;

import java.util.Date;
import java.util.EnumSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The quantities of a banded newspaper are checked by the average weight of a copy against
 * the weight range of its variant.
 */
class QuantityValidatorTest {

    @BeforeAll
    static void startProgram() throws Exception {
        TestProjects.start();
    }

    @Test
    void averageWeightOfACopyIsCheckedAgainstTheRangeOfItsVariant() {
        Date date = DateUtils.createDate(2024, 9, 2);
        MailingProject project = new MailingProject(ProcessType.FOURTH);
        project.getFirstPartDelivery().getDelivery().setDate(date);
        // The terms version is derived from the same date as the delivery, so the weight ranges
        // checked are those valid on that day.
        project.setAgbVersion(AgbVersion.forDate(date));
        project.getProducts().add(ProductType.STREIFBANDZEITUNG);
        NewspaperProduct newspaper = new NewspaperProduct(project);
        // 1200 copies at 45 g each fall within the range of the smallest variant and so raise no
        // finding.
        newspaper.setQuantity(ProductVariant.STREIFBANDZEITUNG_0_BIS_50, 1200);
        newspaper.setAverageWeight(ProductVariant.STREIFBANDZEITUNG_0_BIS_50, Mass.ofGrams(45));
        // 10 copies at 300 g are below the 501–1000 g range of their variant, which gives the
        // single finding.
        newspaper.setQuantity(ProductVariant.STREIFBANDZEITUNG_501_BIS_1000, 10);
        newspaper.setAverageWeight(ProductVariant.STREIFBANDZEITUNG_501_BIS_1000, Mass.ofGrams(300));

        // 45 g lies in 1-50 g; 300 g lies outside 501-1000 g
        assertEquals(1, new QuantityValidator(newspaper).validateQuantities(EnumSet.of(CheckSection.MENGEN)).size());
    }
}
