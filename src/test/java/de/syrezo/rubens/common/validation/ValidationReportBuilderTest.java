/*
 * Builds validation reports with ValidationReportBuilder and checks the ValidationResult it
 * returns. A message's path joins the builder's name, the section name and the field name with
 * dots. Only errors make a result invalid. Sorting puts errors before warnings and infos.
 */
package de.syrezo.rubens.common.validation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.rubens.validation.Severity;

import org.junit.jupiter.api.Test;

/**
 * The checks of a project report their messages under the section they belong to.
 */
class ValidationReportBuilderTest {

    @Test
    void sectionsNameTheirMessages() {
        ValidationReportBuilder report = new ValidationReportBuilder("Mengen");
        // The section is a separate builder. Its messages reach the report only when its built
        // result is added to the report, as the next lines do.
        ValidationReportBuilder pallets = report.section("Paletten");
        // An empty field name adds nothing to the path, so the message stays at "Mengen.Paletten"
        // with no trailing dot.
        pallets.error("", "Es wurde keine Palettenanzahl eingegeben.");
        report.addResult(pallets.build());
        report.addWarning("Gewicht", "Das Gewicht ist sehr hoch.");
        // A null field name leaves the bare builder name "Mengen" as the path.
        report.addNotice(null, "Es sind Änderungen vorhanden.");

        ValidationResult result = report.build();
        assertEquals(3, result.size());
        assertEquals("Mengen.Paletten", result.get(0).getPath());
        assertEquals(Severity.ERROR, result.get(0).getSeverity());
        assertEquals("Mengen.Gewicht", result.get(1).getPath());
        assertEquals("Mengen", result.get(2).getPath());
        // The single error from the section is enough to make the whole report invalid.
        assertFalse(result.isValid());
    }

    @Test
    void warningsAndInfosLeaveTheProjectValid() {
        ValidationReportBuilder report = new ValidationReportBuilder();
        report.warning("Abholung", "Die Abholung ist nicht bestätigt.");
        report.info("Gewicht", "Das Gewicht wird geschätzt.");
        ValidationResult result = report.build();
        assertTrue(result.isValid());
        assertTrue(result.hasWarnings());
        assertTrue(result.hasInfos());
    }

    @Test
    void repeatedMessagesAreReportedOnceErrorsFirst() {
        ValidationReportBuilder report = new ValidationReportBuilder("Auftragsdaten");
        report.addInfo("", "Hinweis");
        report.addError("", "Fehler");
        report.addWarning("", "Warnung");
        report.addError("", "Fehler");

        ValidationResult result = report.build().sorted();
        // Four messages were added but three are expected, so the repeated "Fehler" error appears
        // once in the sorted result.
        assertEquals(3, result.size());
        assertEquals(Severity.ERROR, result.get(0).getSeverity());
        assertEquals(Severity.WARNING, result.get(1).getSeverity());
        assertEquals(Severity.INFO, result.get(2).getSeverity());
        // The same builder is built a second time here, so build() can be called more than once.
        assertEquals(3, report.build().consolidate().size());
    }
}
