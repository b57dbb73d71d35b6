/*
 * Checks how letters are sorted into price formats. The first test drives the dialog on the Swing
 * event thread and feeds four sets of measures, from small to large, into its dimensions panel,
 * expecting STANDARD, KOMPAKT, GROSS and then MAXI. The other tests call a TariffCalculator from
 * TariffFactory directly. Whenever calculate returns INVALID, describe returns a non-empty reason,
 * and it returns an empty string for a valid letter. The last test requires two separate
 * classifiers to agree on MAXI for the same thick letter.
 */
package de.syrezo.rubens.project.pricing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static de.syrezo.rubens.ProgramStart.find;

import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.quantity.Length;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.project.format.TariffCalculator;
import de.syrezo.rubens.project.format.TariffFactory;
import de.syrezo.rubens.project.format.TariffLimits;
import de.syrezo.rubens.project.postage.Briefe50PlusChecker;
import de.syrezo.rubens.project.postage.PostageConfig;
import de.syrezo.rubens.project.steps.ParcelDimensionsPanel;

import java.util.Date;
import java.util.EnumSet;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The format calculator classifies a letter from its size and weight.
 */
class FormatCalculatorDialogTest {

	@Test
	void classifiesNationalLetterFromSizeAndWeight() throws Exception {
		// The dialog is a Swing component, so it is built and queried on the event thread.
		// invokeAndWait rethrows a failed assertion from the lambda wrapped in an
		// InvocationTargetException, so the test still fails.
		SwingUtilities.invokeAndWait(() -> {
			FormatCalculatorDialog dialog = new FormatCalculatorDialog((JFrame) null,
					EnumSet.of(ProductType.BRIEF_NATIONAL, ProductType.BRIEF_INTERNATIONAL));
			dialog.setDate(new Date(), true);
			dialog.setSelection(ProductType.BRIEF_NATIONAL, Region.DEUTSCHLAND);
			dialog.setService(ShipmentType.BRIEFSENDUNG);
			// the content panel joins the content pane on the first show only
			ParcelDimensionsPanel sizes = find(dialog.contentPanel, ParcelDimensionsPanel.class);

			// The arguments are length, width and thickness in millimetres, then weight in grams,
			// as the comment on the MAXI test shows for 300, 200, 25, 300. A 235 × 125 × 5 mm
			// letter of 20 g is STANDARD.
			sizes.setDimensions(ItemDimensions.createFromDoublesMeasured(235, 125, 5, 20));
			assertEquals(ShipmentFormat.STANDARD, dialog.getPriceType());

			// It has the same outline as the standard letter, but at 10 mm and 50 g it moves up to
			// KOMPAKT.
			sizes.setDimensions(ItemDimensions.createFromDoublesMeasured(235, 125, 10, 50));
			assertEquals(ShipmentFormat.KOMPAKT, dialog.getPriceType());

			// The larger outline at 20 mm and 500 g gives GROSS, and 50 mm at 1000 g below gives
			// MAXI.
			sizes.setDimensions(ItemDimensions.createFromDoublesMeasured(353, 250, 20, 500));
			assertEquals(ShipmentFormat.GROSS, dialog.getPriceType());

			sizes.setDimensions(ItemDimensions.createFromDoublesMeasured(353, 250, 50, 1000));
			assertEquals(ShipmentFormat.MAXI, dialog.getPriceType());
			dialog.dispose();
		});
	}

	@Test
	void rejectsLetterWiderThanLongWithReason() {
		TariffCalculator rule = TariffFactory.create(ProductType.BRIEF_NATIONAL, AgbVersion.current());
		// This is the valid standard letter with length and width swapped, so the width of 235
		// exceeds the length of 125.
		ItemDimensions wrong = ItemDimensions.createFromDoublesMeasured(125, 235, 5, 20);
		EnumSet<ProductOption> none = EnumSet.noneOf(ProductOption.class);

		// calculate and describe get the same inputs, so the format and its reason describe the
		// same case.
		assertEquals(ShipmentFormat.INVALID, rule.calculate(ShipmentType.BRIEFSENDUNG, wrong, none));
		assertFalse(rule.describe(ShipmentType.BRIEFSENDUNG, wrong, none).isEmpty());
		// An empty reason means no objection, as the valid 235 × 125 letter proves.
		assertEquals("", rule.describe(ShipmentType.BRIEFSENDUNG,
				ItemDimensions.createFromDoublesMeasured(235, 125, 5, 20), none));
	}

	@Test
	void rejectsPostcardWithoutThicknessWithReason() {
		TariffCalculator rule = TariffFactory.create(ProductType.BRIEF_NATIONAL, AgbVersion.current());
		// The thickness is null rather than zero, so only length, width and weight are known.
		ItemDimensions noThickness = ItemDimensions.createMeasured(Length.ofMillimeters(220), Length.ofMillimeters(110),
				null, Mass.ofGrams(5));
		EnumSet<ProductOption> none = EnumSet.noneOf(ProductOption.class);

		// As a postcard, a card with no thickness is INVALID, and describe still gives a reason.
		assertEquals(ShipmentFormat.INVALID, rule.calculate(ShipmentType.POSTKARTE, noThickness, none));
		assertFalse(rule.describe(ShipmentType.POSTKARTE, noThickness, none).isEmpty());
	}

	@Test
	void letterThickerThanLargeLetterLimitIsMaxi() {
		// 25 mm is past the 20 mm of a large letter, though it weighs under 500 g
		ItemDimensions thick = ItemDimensions.createFromDoublesMeasured(300, 200, 25, 300);
		EnumSet<ProductOption> none = EnumSet.noneOf(ProductOption.class);

		// The national and international rules differ, so the international tariff is checked
		// here.
		assertEquals(ShipmentFormat.MAXI, TariffFactory.create(ProductType.BRIEF_INTERNATIONAL, AgbVersion.current())
				.calculate(ShipmentType.BRIEFSENDUNG, thick, none));
		// Briefe50PlusChecker works from a PostageConfig over new TariffLimits, and it must reach
		// the same MAXI as the tariff above.
		assertEquals(ShipmentFormat.MAXI, new Briefe50PlusChecker(new PostageConfig(new TariffLimits()))
				.determineFormat(ShipmentType.BRIEFSENDUNG, thick, none));
	}
}
