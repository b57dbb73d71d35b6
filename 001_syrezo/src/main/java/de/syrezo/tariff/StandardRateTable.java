/*
 * Fills two weight-banded rate tables, each with 99 addRateRange rows in ascending order of bounds
 * from 0 to 1000. Each loader overrides a superclass method, clears the RangeMap it is handed and
 * then adds its rows. getPriceForType is not overridden here, so this class accepts both
 * ZUSTELLBEZIRKSSELEKTION and STARTPUNKTSELEKTION and returns the flat Money.of(10L) without
 * consulting either table. ExtendedRateTable extends this class and replaces both tables with its
 * own rows.
 */
package de.syrezo.tariff;

import de.syrezo.distribution.pricing.TariffZone;
import de.syrezo.rubens.util.RangeMap;
import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;

import java.util.Map;

/**
 * Rate tables per weight range with a price for each of the two tariff zones.
 */
public class StandardRateTable extends BasePriceCalculator {
    /**
     * A change here does not reach ExtendedRateTable, whose loader neither calls super nor reads
     * these rows.
     */
    @Override
    protected void loadAlleHaushalteTable(RangeMap<Mass, Map<TariffZone, Money>> table) {
        // Clearing first makes the result independent of what the map held before the call.
        table.clear();
        // Bounds 0 to 20 form the only row 20 wide. Every later row is 10 wide and begins at the
        // upper bound of the row before, through 990 to 1000.
        addRateRange(table, 0, 20, 102, 135);
        // Both amounts climb with every row: the first from 102 at 0 to 20 up to 552 at 990 to
        // 1000, the second from 135 to 599. Here the steps are 22 and 18.
        addRateRange(table, 20, 30, 124, 153);
        addRateRange(table, 30, 40, 135, 164);
        addRateRange(table, 40, 50, 144, 174);
        addRateRange(table, 50, 60, 160, 186);
        addRateRange(table, 60, 70, 169, 197);
        addRateRange(table, 70, 80, 179, 208);
        addRateRange(table, 80, 90, 188, 219);
        addRateRange(table, 90, 100, 197, 231);
        // Against the 90 to 100 row, the second amount moves only from 231 to 236, while the first
        // still climbs by 10, from 197 to 207.
        addRateRange(table, 100, 110, 207, 236);
        addRateRange(table, 110, 120, 221, 251);
        addRateRange(table, 120, 130, 235, 265);
        addRateRange(table, 130, 140, 248, 283);
        addRateRange(table, 140, 150, 262, 296);
        addRateRange(table, 150, 160, 276, 305);
        addRateRange(table, 160, 170, 285, 313);
        addRateRange(table, 170, 180, 295, 324);
        addRateRange(table, 180, 190, 306, 336);
        addRateRange(table, 190, 200, 315, 346);
        addRateRange(table, 200, 210, 325, 357);
        addRateRange(table, 210, 220, 336, 368);
        addRateRange(table, 220, 230, 343, 379);
        addRateRange(table, 230, 240, 353, 388);
        addRateRange(table, 240, 250, 357, 392);
        // The second amount rises by just 1 here (392 to 393), the smallest step in that column so
        // far, while the first rises by 6 (357 to 363).
        addRateRange(table, 250, 260, 363, 393);
        addRateRange(table, 260, 270, 370, 400);
        addRateRange(table, 270, 280, 374, 405);
        addRateRange(table, 280, 290, 377, 410);
        addRateRange(table, 290, 300, 383, 415);
        addRateRange(table, 300, 310, 387, 422);
        addRateRange(table, 310, 320, 393, 426);
        addRateRange(table, 320, 330, 397, 431);
        addRateRange(table, 330, 340, 400, 435);
        addRateRange(table, 340, 350, 405, 439);
        addRateRange(table, 350, 360, 408, 443);
        addRateRange(table, 360, 370, 412, 448);
        addRateRange(table, 370, 380, 417, 452);
        addRateRange(table, 380, 390, 420, 456);
        addRateRange(table, 390, 400, 422, 459);
        addRateRange(table, 400, 410, 426, 462);
        addRateRange(table, 410, 420, 430, 466);
        addRateRange(table, 420, 430, 433, 471);
        addRateRange(table, 430, 440, 437, 475);
        addRateRange(table, 440, 450, 441, 478);
        addRateRange(table, 450, 460, 444, 482);
        addRateRange(table, 460, 470, 446, 484);
        addRateRange(table, 470, 480, 449, 488);
        addRateRange(table, 480, 490, 451, 490);
        // The gap between the two amounts here is 40 (454 and 494), against 33 in the first row
        // (102 and 135).
        addRateRange(table, 490, 500, 454, 494);
        addRateRange(table, 500, 510, 456, 496);
        addRateRange(table, 510, 520, 460, 500);
        addRateRange(table, 520, 530, 462, 502);
        addRateRange(table, 530, 540, 467, 505);
        addRateRange(table, 540, 550, 469, 508);
        addRateRange(table, 550, 560, 471, 511);
        addRateRange(table, 560, 570, 473, 513);
        addRateRange(table, 570, 580, 475, 515);
        addRateRange(table, 580, 590, 478, 521);
        addRateRange(table, 590, 600, 480, 523);
        addRateRange(table, 600, 610, 483, 525);
        addRateRange(table, 610, 620, 485, 527);
        addRateRange(table, 620, 630, 488, 529);
        addRateRange(table, 630, 640, 490, 532);
        addRateRange(table, 640, 650, 493, 535);
        // Against the row before, both amounts move by just 1 (493 to 494, 535 to 536); steps in
        // this part of the table are far smaller than near the top.
        addRateRange(table, 650, 660, 494, 536);
        addRateRange(table, 660, 670, 495, 538);
        addRateRange(table, 670, 680, 497, 541);
        addRateRange(table, 680, 690, 500, 544);
        addRateRange(table, 690, 700, 502, 546);
        addRateRange(table, 700, 710, 503, 547);
        addRateRange(table, 710, 720, 506, 549);
        addRateRange(table, 720, 730, 508, 551);
        addRateRange(table, 730, 740, 510, 553);
        addRateRange(table, 740, 750, 512, 555);
        addRateRange(table, 750, 760, 514, 557);
        addRateRange(table, 760, 770, 517, 560);
        addRateRange(table, 770, 780, 518, 561);
        addRateRange(table, 780, 790, 519, 563);
        addRateRange(table, 790, 800, 520, 565);
        addRateRange(table, 800, 810, 522, 569);
        addRateRange(table, 810, 820, 523, 570);
        addRateRange(table, 820, 830, 525, 572);
        addRateRange(table, 830, 840, 527, 573);
        addRateRange(table, 840, 850, 529, 575);
        addRateRange(table, 850, 860, 530, 576);
        addRateRange(table, 860, 870, 533, 579);
        addRateRange(table, 870, 880, 534, 580);
        addRateRange(table, 880, 890, 537, 582);
        addRateRange(table, 890, 900, 539, 583);
        addRateRange(table, 900, 910, 540, 584);
        addRateRange(table, 910, 920, 542, 587);
        addRateRange(table, 920, 930, 543, 590);
        addRateRange(table, 930, 940, 544, 591);
        addRateRange(table, 940, 950, 545, 593);
        addRateRange(table, 950, 960, 546, 594);
        addRateRange(table, 960, 970, 547, 595);
        addRateRange(table, 970, 980, 548, 596);
        addRateRange(table, 980, 990, 551, 598);
        // The final row stops at 1000, and no row is added above it. ExtendedRateTable's matching
        // row holds 585 and 635 instead of 552 and 599.
        addRateRange(table, 990, 1000, 552, 599);
    }

    /**
     * Second loader, with the same 99 bounds. For example, row 0 to 20 holds 67 and 87 here
     * against 102 and 135 in loadAlleHaushalteTable.
     */
    @Override
    protected void loadTagespostTable(RangeMap<Mass, Map<TariffZone, Money>> table) {
        table.clear();
        addRateRange(table, 0, 20, 67, 87);
        addRateRange(table, 20, 30, 87, 110);
        addRateRange(table, 30, 40, 99, 122);
        addRateRange(table, 40, 50, 111, 133);
        addRateRange(table, 50, 60, 128, 149);
        addRateRange(table, 60, 70, 136, 158);
        addRateRange(table, 70, 80, 144, 167);
        addRateRange(table, 80, 90, 150, 174);
        addRateRange(table, 90, 100, 160, 184);
        addRateRange(table, 100, 110, 174, 196);
        addRateRange(table, 110, 120, 187, 209);
        addRateRange(table, 120, 130, 199, 222);
        addRateRange(table, 130, 140, 211, 236);
        addRateRange(table, 140, 150, 221, 248);
        // From the row before, the first amount jumps by 24 (221 to 245) and the second by 18 (248
        // to 266). These steps are well above the 10 and 12 before them and the 8 and 9 after
        // them.
        addRateRange(table, 150, 160, 245, 266);
        addRateRange(table, 160, 170, 253, 275);
        addRateRange(table, 170, 180, 262, 285);
        addRateRange(table, 180, 190, 271, 294);
        addRateRange(table, 190, 200, 280, 305);
        addRateRange(table, 200, 210, 289, 313);
        addRateRange(table, 210, 220, 298, 322);
        addRateRange(table, 220, 230, 304, 330);
        addRateRange(table, 230, 240, 309, 336);
        addRateRange(table, 240, 250, 315, 342);
        // The step here is small, 315 to 321 and 342 to 349. ExtendedRateTable's table jumps at
        // the same row, from 328 to 347.
        addRateRange(table, 250, 260, 321, 349);
        addRateRange(table, 260, 270, 327, 355);
        addRateRange(table, 270, 280, 331, 359);
        addRateRange(table, 280, 290, 336, 365);
        addRateRange(table, 290, 300, 340, 369);
        addRateRange(table, 300, 310, 346, 375);
        addRateRange(table, 310, 320, 350, 380);
        addRateRange(table, 320, 330, 354, 385);
        addRateRange(table, 330, 340, 358, 389);
        addRateRange(table, 340, 350, 363, 393);
        addRateRange(table, 350, 360, 366, 398);
        addRateRange(table, 360, 370, 371, 402);
        addRateRange(table, 370, 380, 374, 407);
        addRateRange(table, 380, 390, 378, 410);
        addRateRange(table, 390, 400, 381, 414);
        addRateRange(table, 400, 410, 384, 418);
        addRateRange(table, 410, 420, 387, 422);
        addRateRange(table, 420, 430, 391, 425);
        addRateRange(table, 430, 440, 396, 430);
        addRateRange(table, 440, 450, 398, 433);
        addRateRange(table, 450, 460, 401, 435);
        addRateRange(table, 460, 470, 405, 438);
        addRateRange(table, 470, 480, 407, 442);
        addRateRange(table, 480, 490, 409, 446);
        // Compared with loadAlleHaushalteTable's 454 and 494 for the same bounds, this row holds
        // 412 and 448.
        addRateRange(table, 490, 500, 412, 448);
        addRateRange(table, 500, 510, 415, 452);
        addRateRange(table, 510, 520, 419, 454);
        addRateRange(table, 520, 530, 421, 457);
        addRateRange(table, 530, 540, 423, 460);
        addRateRange(table, 540, 550, 426, 462);
        addRateRange(table, 550, 560, 428, 465);
        addRateRange(table, 560, 570, 431, 469);
        addRateRange(table, 570, 580, 433, 471);
        addRateRange(table, 580, 590, 435, 473);
        addRateRange(table, 590, 600, 438, 476);
        addRateRange(table, 600, 610, 441, 478);
        addRateRange(table, 610, 620, 443, 480);
        addRateRange(table, 620, 630, 445, 483);
        addRateRange(table, 630, 640, 448, 485);
        addRateRange(table, 640, 650, 450, 488);
        addRateRange(table, 650, 660, 452, 490);
        addRateRange(table, 660, 670, 453, 493);
        addRateRange(table, 670, 680, 455, 495);
        addRateRange(table, 680, 690, 457, 498);
        addRateRange(table, 690, 700, 460, 500);
        addRateRange(table, 700, 710, 461, 502);
        addRateRange(table, 710, 720, 465, 503);
        addRateRange(table, 720, 730, 467, 505);
        addRateRange(table, 730, 740, 468, 508);
        addRateRange(table, 740, 750, 471, 511);
        addRateRange(table, 750, 760, 472, 512);
        addRateRange(table, 760, 770, 474, 514);
        addRateRange(table, 770, 780, 475, 517);
        addRateRange(table, 780, 790, 477, 518);
        addRateRange(table, 790, 800, 478, 521);
        addRateRange(table, 800, 810, 480, 522);
        addRateRange(table, 810, 820, 482, 524);
        addRateRange(table, 820, 830, 484, 526);
        addRateRange(table, 830, 840, 485, 527);
        addRateRange(table, 840, 850, 488, 529);
        addRateRange(table, 850, 860, 489, 530);
        addRateRange(table, 860, 870, 490, 534);
        addRateRange(table, 870, 880, 493, 535);
        addRateRange(table, 880, 890, 494, 536);
        addRateRange(table, 890, 900, 495, 538);
        addRateRange(table, 900, 910, 497, 539);
        addRateRange(table, 910, 920, 499, 542);
        addRateRange(table, 920, 930, 500, 544);
        addRateRange(table, 930, 940, 502, 545);
        addRateRange(table, 940, 950, 503, 547);
        addRateRange(table, 950, 960, 505, 548);
        addRateRange(table, 960, 970, 506, 549);
        addRateRange(table, 970, 980, 507, 551);
        addRateRange(table, 980, 990, 509, 552);
        // Last row, ending at 1000. ExtendedRateTable's matching row holds 551 and 597 against the
        // 510 and 553 here.
        addRateRange(table, 990, 1000, 510, 553);
    }
}
