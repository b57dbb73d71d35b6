/*
 * Replaces both weight-banded rate tables of StandardRateTable with higher amounts and narrows
 * getPriceForType to a single option. Each loader empties the RangeMap it is given and refills it
 * with 99 addRateRange rows: one from 0 to 20, then steps of 10 up to 1000, each row carrying two
 * amounts. Neither loader calls its super version, so no StandardRateTable row survives in a table
 * this class fills. getPriceForType does not read either table; it validates its arguments and
 * returns the same Money.of(10L) as BasePriceCalculator.
 */
package de.syrezo.tariff;

import de.syrezo.distribution.pricing.TariffZone;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.postwurf.BaseProduct;
import de.syrezo.rubens.util.RangeMap;
import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;

import java.util.EnumSet;
import java.util.Map;

/**
 * Rate tables with different prices; only ZUSTELLBEZIRKSSELEKTION is accepted as service.
 */
public class ExtendedRateTable extends StandardRateTable {
    /**
     * Overrides the StandardRateTable loader wholesale. For example, row 0 to 20 holds 108 and 143
     * here against 102 and 135 there, so changing that class's rows has no effect on tables this
     * class fills.
     */
    @Override
    protected void loadAlleHaushalteTable(RangeMap<Mass, Map<TariffZone, Money>> table) {
        // Emptying first means a map that already holds rows, from an earlier load or from another
        // loader, ends up with exactly the rows below.
        table.clear();
        // Each call passes a lower bound, an upper bound and two amounts. This row spans 20, and
        // every later row spans 10 and starts at the previous row's upper bound. Which tariff zone
        // gets which amount is decided inside addRateRange.
        addRateRange(table, 0, 20, 108, 143);
        // Both amount columns increase with each row down the table, so a later row never carries
        // a lower amount than an earlier one: here 108 becomes 131 and 143 becomes 162.
        addRateRange(table, 20, 30, 131, 162);
        addRateRange(table, 30, 40, 143, 174);
        addRateRange(table, 40, 50, 153, 184);
        // Against StandardRateTable's 160 and 186 for the same bounds, this row is 8 and 9 higher.
        addRateRange(table, 50, 60, 168, 195);
        addRateRange(table, 60, 70, 177, 207);
        addRateRange(table, 70, 80, 188, 218);
        addRateRange(table, 80, 90, 197, 230);
        addRateRange(table, 90, 100, 207, 243);
        // Compared with the 90 to 100 row, the first amount rises by 10 (207 to 217) but the
        // second by only 5 (243 to 248).
        addRateRange(table, 100, 110, 217, 248);
        addRateRange(table, 110, 120, 232, 264);
        addRateRange(table, 120, 130, 247, 278);
        addRateRange(table, 130, 140, 260, 297);
        addRateRange(table, 140, 150, 275, 311);
        // This row holds 290 and 320, while StandardRateTable holds 276 and 305: gaps of 14 and
        // 15, wider than the 6 and 8 of the first row.
        addRateRange(table, 150, 160, 290, 320);
        addRateRange(table, 160, 170, 299, 329);
        addRateRange(table, 170, 180, 310, 340);
        addRateRange(table, 180, 190, 321, 353);
        addRateRange(table, 190, 200, 331, 363);
        addRateRange(table, 200, 210, 341, 375);
        addRateRange(table, 210, 220, 353, 386);
        addRateRange(table, 220, 230, 360, 398);
        addRateRange(table, 230, 240, 371, 407);
        // Here the steps have shrunk: 371 to 375 and 407 to 412 against the previous row, only 4
        // and 5.
        addRateRange(table, 240, 250, 375, 412);
        addRateRange(table, 250, 260, 385, 417);
        addRateRange(table, 260, 270, 392, 424);
        addRateRange(table, 270, 280, 396, 429);
        addRateRange(table, 280, 290, 400, 435);
        addRateRange(table, 290, 300, 406, 440);
        addRateRange(table, 300, 310, 410, 447);
        addRateRange(table, 310, 320, 417, 452);
        addRateRange(table, 320, 330, 421, 457);
        addRateRange(table, 330, 340, 424, 461);
        addRateRange(table, 340, 350, 429, 465);
        addRateRange(table, 350, 360, 432, 470);
        addRateRange(table, 360, 370, 437, 475);
        addRateRange(table, 370, 380, 442, 479);
        addRateRange(table, 380, 390, 445, 483);
        addRateRange(table, 390, 400, 447, 487);
        addRateRange(table, 400, 410, 452, 490);
        addRateRange(table, 410, 420, 456, 494);
        addRateRange(table, 420, 430, 459, 499);
        addRateRange(table, 430, 440, 463, 504);
        addRateRange(table, 440, 450, 467, 507);
        addRateRange(table, 450, 460, 471, 511);
        addRateRange(table, 460, 470, 473, 513);
        addRateRange(table, 470, 480, 476, 517);
        addRateRange(table, 480, 490, 478, 519);
        // Against StandardRateTable's 454 and 494, this row is 27 and 30 higher.
        addRateRange(table, 490, 500, 481, 524);
        addRateRange(table, 500, 510, 483, 526);
        addRateRange(table, 510, 520, 488, 530);
        addRateRange(table, 520, 530, 490, 532);
        addRateRange(table, 530, 540, 495, 535);
        addRateRange(table, 540, 550, 497, 538);
        addRateRange(table, 550, 560, 499, 542);
        addRateRange(table, 560, 570, 501, 544);
        addRateRange(table, 570, 580, 504, 546);
        addRateRange(table, 580, 590, 507, 552);
        addRateRange(table, 590, 600, 509, 554);
        addRateRange(table, 600, 610, 512, 557);
        addRateRange(table, 610, 620, 514, 559);
        addRateRange(table, 620, 630, 517, 561);
        addRateRange(table, 630, 640, 519, 564);
        addRateRange(table, 640, 650, 523, 567);
        addRateRange(table, 650, 660, 524, 568);
        addRateRange(table, 660, 670, 525, 570);
        addRateRange(table, 670, 680, 527, 573);
        addRateRange(table, 680, 690, 530, 577);
        addRateRange(table, 690, 700, 532, 579);
        addRateRange(table, 700, 710, 533, 580);
        addRateRange(table, 710, 720, 536, 582);
        addRateRange(table, 720, 730, 538, 584);
        addRateRange(table, 730, 740, 541, 586);
        addRateRange(table, 740, 750, 543, 588);
        addRateRange(table, 750, 760, 545, 590);
        addRateRange(table, 760, 770, 548, 594);
        addRateRange(table, 770, 780, 549, 595);
        addRateRange(table, 780, 790, 550, 597);
        addRateRange(table, 790, 800, 551, 599);
        addRateRange(table, 800, 810, 553, 603);
        addRateRange(table, 810, 820, 554, 604);
        addRateRange(table, 820, 830, 557, 606);
        addRateRange(table, 830, 840, 559, 607);
        addRateRange(table, 840, 850, 561, 610);
        addRateRange(table, 850, 860, 562, 611);
        addRateRange(table, 860, 870, 565, 614);
        addRateRange(table, 870, 880, 566, 615);
        addRateRange(table, 880, 890, 569, 617);
        addRateRange(table, 890, 900, 571, 618);
        addRateRange(table, 900, 910, 572, 619);
        addRateRange(table, 910, 920, 575, 622);
        addRateRange(table, 920, 930, 576, 625);
        addRateRange(table, 930, 940, 577, 626);
        addRateRange(table, 940, 950, 578, 629);
        addRateRange(table, 950, 960, 579, 630);
        addRateRange(table, 960, 970, 580, 631);
        addRateRange(table, 970, 980, 581, 632);
        addRateRange(table, 980, 990, 584, 634);
        // Last row, ending at 1000; no row is added beyond that bound. Its amounts 585 and 635
        // compare with 552 and 599 in StandardRateTable.
        addRateRange(table, 990, 1000, 585, 635);
    }

    /**
     * Overrides the second loader the same way, with its own 99 rows over the same bounds. For
     * example, row 0 to 20 holds 70 and 91 here against 108 and 143 in loadAlleHaushalteTable.
     */
    @Override
    protected void loadTagespostTable(RangeMap<Mass, Map<TariffZone, Money>> table) {
        // Cleared for the same reason as in the other loader, so a reload leaves only these rows.
        table.clear();
        // Against StandardRateTable's 67 and 87 for this row, the amounts are 3 and 4 higher. Both
        // columns again rise with every row down to the last.
        addRateRange(table, 0, 20, 70, 91);
        addRateRange(table, 20, 30, 91, 116);
        addRateRange(table, 30, 40, 104, 128);
        addRateRange(table, 40, 50, 117, 140);
        addRateRange(table, 50, 60, 133, 155);
        addRateRange(table, 60, 70, 141, 164);
        addRateRange(table, 70, 80, 150, 174);
        addRateRange(table, 80, 90, 156, 181);
        addRateRange(table, 90, 100, 166, 191);
        addRateRange(table, 100, 110, 181, 204);
        addRateRange(table, 110, 120, 194, 217);
        addRateRange(table, 120, 130, 207, 231);
        addRateRange(table, 130, 140, 219, 245);
        addRateRange(table, 140, 150, 230, 258);
        // From the 140 to 150 row, the first amount jumps by 25 (230 to 255) and the second by 19
        // (258 to 277). These are far larger steps than the 11 and 13 before it or the 8 and 9
        // after it.
        addRateRange(table, 150, 160, 255, 277);
        addRateRange(table, 160, 170, 263, 286);
        addRateRange(table, 170, 180, 272, 296);
        addRateRange(table, 180, 190, 282, 306);
        addRateRange(table, 190, 200, 291, 317);
        addRateRange(table, 200, 210, 301, 326);
        addRateRange(table, 210, 220, 310, 335);
        addRateRange(table, 220, 230, 316, 343);
        addRateRange(table, 230, 240, 321, 349);
        addRateRange(table, 240, 250, 328, 356);
        // A second jump: 328 to 347 and 356 to 377 against the previous row. StandardRateTable's
        // same step is only 315 to 321 and 342 to 349.
        addRateRange(table, 250, 260, 347, 377);
        addRateRange(table, 260, 270, 353, 383);
        addRateRange(table, 270, 280, 357, 388);
        addRateRange(table, 280, 290, 363, 394);
        addRateRange(table, 290, 300, 367, 399);
        addRateRange(table, 300, 310, 374, 405);
        addRateRange(table, 310, 320, 378, 410);
        addRateRange(table, 320, 330, 382, 416);
        addRateRange(table, 330, 340, 387, 420);
        addRateRange(table, 340, 350, 392, 424);
        addRateRange(table, 350, 360, 395, 430);
        addRateRange(table, 360, 370, 401, 434);
        addRateRange(table, 370, 380, 404, 440);
        addRateRange(table, 380, 390, 408, 443);
        addRateRange(table, 390, 400, 411, 447);
        addRateRange(table, 400, 410, 415, 451);
        addRateRange(table, 410, 420, 418, 456);
        addRateRange(table, 420, 430, 422, 459);
        addRateRange(table, 430, 440, 428, 464);
        addRateRange(table, 440, 450, 430, 468);
        addRateRange(table, 450, 460, 433, 470);
        addRateRange(table, 460, 470, 437, 473);
        addRateRange(table, 470, 480, 440, 477);
        addRateRange(table, 480, 490, 442, 482);
        // Against StandardRateTable's 412 and 448, this row is 33 and 36 higher.
        addRateRange(table, 490, 500, 445, 484);
        addRateRange(table, 500, 510, 448, 488);
        addRateRange(table, 510, 520, 453, 490);
        addRateRange(table, 520, 530, 455, 494);
        addRateRange(table, 530, 540, 457, 497);
        addRateRange(table, 540, 550, 460, 499);
        addRateRange(table, 550, 560, 462, 502);
        addRateRange(table, 560, 570, 465, 507);
        addRateRange(table, 570, 580, 468, 509);
        addRateRange(table, 580, 590, 470, 511);
        addRateRange(table, 590, 600, 473, 514);
        addRateRange(table, 600, 610, 476, 516);
        addRateRange(table, 610, 620, 478, 518);
        addRateRange(table, 620, 630, 481, 522);
        addRateRange(table, 630, 640, 484, 524);
        addRateRange(table, 640, 650, 486, 527);
        addRateRange(table, 650, 660, 488, 529);
        addRateRange(table, 660, 670, 489, 532);
        addRateRange(table, 670, 680, 491, 535);
        addRateRange(table, 680, 690, 494, 538);
        addRateRange(table, 690, 700, 497, 540);
        addRateRange(table, 700, 710, 498, 542);
        addRateRange(table, 710, 720, 502, 543);
        addRateRange(table, 720, 730, 504, 545);
        addRateRange(table, 730, 740, 505, 549);
        addRateRange(table, 740, 750, 509, 552);
        addRateRange(table, 750, 760, 510, 553);
        addRateRange(table, 760, 770, 512, 555);
        addRateRange(table, 770, 780, 513, 558);
        addRateRange(table, 780, 790, 515, 559);
        addRateRange(table, 790, 800, 516, 563);
        addRateRange(table, 800, 810, 518, 564);
        addRateRange(table, 810, 820, 521, 566);
        addRateRange(table, 820, 830, 523, 568);
        addRateRange(table, 830, 840, 524, 569);
        addRateRange(table, 840, 850, 527, 571);
        addRateRange(table, 850, 860, 528, 572);
        addRateRange(table, 860, 870, 529, 577);
        addRateRange(table, 870, 880, 532, 578);
        addRateRange(table, 880, 890, 534, 579);
        addRateRange(table, 890, 900, 535, 581);
        addRateRange(table, 900, 910, 537, 582);
        addRateRange(table, 910, 920, 539, 585);
        addRateRange(table, 920, 930, 540, 588);
        addRateRange(table, 930, 940, 542, 589);
        addRateRange(table, 940, 950, 543, 591);
        addRateRange(table, 950, 960, 545, 592);
        addRateRange(table, 960, 970, 546, 593);
        addRateRange(table, 970, 980, 548, 595);
        addRateRange(table, 980, 990, 550, 596);
        // Last row, ending at 1000. Its 551 and 597 stand 41 and 44 above StandardRateTable's 510
        // and 553.
        addRateRange(table, 990, 1000, 551, 597);
    }

    /**
     * StandardRateTable inherits BasePriceCalculator's version unchanged. This override accepts
     * ZUSTELLBEZIRKSSELEKTION only, so STARTPUNKTSELEKTION now throws; the base product and
     * variant rules stay the same.
     */
    @Override
    public Money getPriceForType(BaseProduct baseProduct, ProductVariant productVariant, ProductOption productOption) {
        if(!EnumSet.of(BaseProduct.POSTAKTUELL).contains(baseProduct))
            throw new IllegalArgumentException("invalid basisprodukt " + baseProduct);

        if(!EnumSet.of(ProductVariant.ALLE_HAUSHALTE, ProductVariant.SAEMTLICHE_HAUSHALTE, ProductVariant.HAUSHALTE_MIT_TAGESPOST)
                .contains(productVariant))
            throw new IllegalArgumentException("invalid produktvariante " + productVariant);

        // Any option other than ZUSTELLBEZIRKSSELEKTION, null included, fails this check.
        if(!EnumSet.of(ProductOption.ZUSTELLBEZIRKSSELEKTION)
                .contains(productOption))
            throw new IllegalArgumentException("invalid service " + productOption);

        // The amount depends neither on the variant nor on any table row above; every accepted
        // call gets the same 10.
        return Money.of(10L);

    }
}
