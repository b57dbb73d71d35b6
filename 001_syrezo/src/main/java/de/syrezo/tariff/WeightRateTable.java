/*
 * Fills three rate tables, keyed by weight range, through the put methods of AbstractPriceTable.
 * Primary and secondary rates hold six values per range, while fixed rates hold one. In every
 * table each range's upper bound is the next range's lower bound, so the ranges leave no gaps.
 * Primary and secondary tables share the same 24 ranges up to 250, while the fixed table continues
 * in steps of ten up to 1000.
 */
package de.syrezo.tariff;

/**
 * Rate table with values per weight range.
 */
public class WeightRateTable extends AbstractPriceTable {

    /**
     * Twenty-four ranges from 0 to 250; the first spans 20 units and each later range spans 10.
     */
    @Override
    protected void definePrimaryRates() {
        // Values come in pairs that differ by 5 (86 and 91, 99 and 104, 112 and 117), and every
        // row below keeps this step. Each row also rises strictly from left to right.
        putPrimaryRates(0, 20, new int[]{86, 91, 99, 104, 112, 117});
        // Every column rises from row to row, e.g. the first column goes 86, 104, 113 for the
        // first three ranges.
        putPrimaryRates(20, 30, new int[]{104, 109, 117, 122, 128, 133});
        putPrimaryRates(30, 40, new int[]{113, 118, 125, 130, 137, 142});
        putPrimaryRates(40, 50, new int[]{121, 126, 133, 138, 145, 150});
        putPrimaryRates(50, 60, new int[]{134, 139, 144, 149, 155, 160});
        putPrimaryRates(60, 70, new int[]{142, 147, 153, 158, 164, 169});
        putPrimaryRates(70, 80, new int[]{150, 155, 162, 167, 173, 178});
        putPrimaryRates(80, 90, new int[]{158, 163, 170, 175, 183, 188});
        putPrimaryRates(90, 100, new int[]{166, 171, 179, 184, 192, 197});
        putPrimaryRates(100, 110, new int[]{174, 179, 185, 190, 196, 201});
        putPrimaryRates(110, 120, new int[]{186, 191, 198, 203, 209, 214});
        putPrimaryRates(120, 130, new int[]{197, 202, 209, 214, 221, 226});
        putPrimaryRates(130, 140, new int[]{209, 214, 222, 227, 235, 240});
        putPrimaryRates(140, 150, new int[]{220, 225, 234, 239, 247, 252});
        putPrimaryRates(150, 160, new int[]{232, 237, 242, 247, 253, 258});
        putPrimaryRates(160, 170, new int[]{240, 245, 251, 256, 261, 266});
        putPrimaryRates(170, 180, new int[]{248, 253, 259, 264, 270, 275});
        putPrimaryRates(180, 190, new int[]{257, 262, 268, 273, 280, 285});
        putPrimaryRates(190, 200, new int[]{265, 270, 277, 282, 289, 294});
        putPrimaryRates(200, 210, new int[]{273, 278, 285, 290, 297, 302});
        putPrimaryRates(210, 220, new int[]{282, 287, 295, 300, 307, 312});
        putPrimaryRates(220, 230, new int[]{289, 294, 302, 307, 315, 320});
        putPrimaryRates(230, 240, new int[]{297, 302, 310, 315, 323, 328});
        // The last primary range ends at 250, so weights past it have no primary entry here.
        putPrimaryRates(240, 250, new int[]{300, 305, 313, 318, 327, 332});
    }

    /**
     * Uses exactly the same 24 ranges as definePrimaryRates, so both tables can be read row for
     * row.
     */
    @Override
    protected void defineSecondaryRates() {
        // Here the pairs differ by 15 (53 and 68, 66 and 81, 72 and 87), and every row keeps that
        // step. Unlike the primary rows, these are not ordered left to right: 68 precedes 66.
        putSecondaryRates(0, 20, new int[]{53, 68, 66, 81, 72, 87});
        putSecondaryRates(20, 30, new int[]{72, 87, 85, 100, 91, 106});
        putSecondaryRates(30, 40, new int[]{83, 98, 95, 110, 101, 116});
        putSecondaryRates(40, 50, new int[]{93, 108, 105, 120, 110, 125});
        putSecondaryRates(50, 60, new int[]{108, 123, 118, 133, 124, 139});
        putSecondaryRates(60, 70, new int[]{114, 129, 125, 140, 131, 146});
        putSecondaryRates(70, 80, new int[]{121, 136, 133, 148, 139, 154});
        putSecondaryRates(80, 90, new int[]{127, 142, 139, 154, 145, 160});
        putSecondaryRates(90, 100, new int[]{134, 149, 147, 162, 153, 168});
        putSecondaryRates(100, 110, new int[]{147, 162, 158, 173, 163, 178});
        putSecondaryRates(110, 120, new int[]{157, 172, 168, 183, 174, 189});
        putSecondaryRates(120, 130, new int[]{167, 182, 179, 194, 185, 200});
        putSecondaryRates(130, 140, new int[]{177, 192, 190, 205, 196, 211});
        putSecondaryRates(140, 150, new int[]{186, 201, 200, 215, 206, 221});
        putSecondaryRates(150, 160, new int[]{206, 221, 216, 231, 222, 237});
        putSecondaryRates(160, 170, new int[]{213, 228, 224, 239, 229, 244});
        putSecondaryRates(170, 180, new int[]{220, 235, 231, 246, 237, 252});
        putSecondaryRates(180, 190, new int[]{228, 243, 239, 254, 245, 260});
        putSecondaryRates(190, 200, new int[]{235, 250, 247, 262, 253, 268});
        putSecondaryRates(200, 210, new int[]{243, 258, 255, 270, 261, 276});
        putSecondaryRates(210, 220, new int[]{250, 265, 263, 278, 269, 284});
        putSecondaryRates(220, 230, new int[]{255, 270, 268, 283, 274, 289});
        putSecondaryRates(230, 240, new int[]{260, 275, 273, 288, 280, 295});
        // Ends at 250 like the primary table; the top row's last value is 300.
        putSecondaryRates(240, 250, new int[]{265, 280, 278, 293, 285, 300});
    }

    /**
     * One value per range from 0 to 1000: the usual 20-unit first range followed by 98 ranges of
     * ten units each, 99 entries in all.
     */
    @Override
    protected void defineFixedRates() {
        // Values rise with every range, from 88 here to 550 in the last row.
        putFixedRate(0, 20, 88);
        putFixedRate(20, 30, 95);
        putFixedRate(30, 40, 101);
        // The early steps are uneven: 101 to 102 is a step of 1, and the next range jumps by 10 to
        // 112.
        putFixedRate(40, 50, 102);
        putFixedRate(50, 60, 112);
        putFixedRate(60, 70, 113);
        putFixedRate(70, 80, 116);
        putFixedRate(80, 90, 121);
        // From this range on, consecutive rates differ by 4 or 5, e.g. 126, 130, 135, 140.
        putFixedRate(90, 100, 126);
        putFixedRate(100, 110, 130);
        putFixedRate(110, 120, 135);
        putFixedRate(120, 130, 140);
        putFixedRate(130, 140, 145);
        putFixedRate(140, 150, 149);
        putFixedRate(150, 160, 154);
        putFixedRate(160, 170, 159);
        putFixedRate(170, 180, 163);
        putFixedRate(180, 190, 168);
        putFixedRate(190, 200, 173);
        putFixedRate(200, 210, 178);
        putFixedRate(210, 220, 182);
        putFixedRate(220, 230, 187);
        putFixedRate(230, 240, 192);
        putFixedRate(240, 250, 196);
        // First range past the 250 limit of the primary and secondary tables; only fixed rates
        // exist from here on.
        putFixedRate(250, 260, 201);
        putFixedRate(260, 270, 206);
        putFixedRate(270, 280, 211);
        putFixedRate(280, 290, 215);
        putFixedRate(290, 300, 220);
        putFixedRate(300, 310, 225);
        putFixedRate(310, 320, 229);
        putFixedRate(320, 330, 234);
        putFixedRate(330, 340, 239);
        putFixedRate(340, 350, 244);
        putFixedRate(350, 360, 248);
        putFixedRate(360, 370, 253);
        putFixedRate(370, 380, 258);
        putFixedRate(380, 390, 262);
        putFixedRate(390, 400, 267);
        putFixedRate(400, 410, 272);
        putFixedRate(410, 420, 277);
        putFixedRate(420, 430, 281);
        putFixedRate(430, 440, 286);
        putFixedRate(440, 450, 291);
        putFixedRate(450, 460, 295);
        putFixedRate(460, 470, 300);
        putFixedRate(470, 480, 305);
        putFixedRate(480, 490, 310);
        putFixedRate(490, 500, 314);
        putFixedRate(500, 510, 319);
        putFixedRate(510, 520, 324);
        putFixedRate(520, 530, 328);
        putFixedRate(530, 540, 333);
        putFixedRate(540, 550, 338);
        putFixedRate(550, 560, 343);
        putFixedRate(560, 570, 347);
        putFixedRate(570, 580, 352);
        putFixedRate(580, 590, 357);
        putFixedRate(590, 600, 361);
        putFixedRate(600, 610, 366);
        putFixedRate(610, 620, 371);
        putFixedRate(620, 630, 376);
        putFixedRate(630, 640, 380);
        putFixedRate(640, 650, 385);
        putFixedRate(650, 660, 390);
        putFixedRate(660, 670, 394);
        putFixedRate(670, 680, 399);
        putFixedRate(680, 690, 404);
        putFixedRate(690, 700, 409);
        putFixedRate(700, 710, 413);
        putFixedRate(710, 720, 418);
        putFixedRate(720, 730, 423);
        putFixedRate(730, 740, 427);
        putFixedRate(740, 750, 432);
        putFixedRate(750, 760, 437);
        putFixedRate(760, 770, 442);
        putFixedRate(770, 780, 446);
        putFixedRate(780, 790, 451);
        putFixedRate(790, 800, 456);
        putFixedRate(800, 810, 460);
        putFixedRate(810, 820, 465);
        putFixedRate(820, 830, 470);
        putFixedRate(830, 840, 475);
        putFixedRate(840, 850, 479);
        putFixedRate(850, 860, 484);
        putFixedRate(860, 870, 489);
        putFixedRate(870, 880, 493);
        putFixedRate(880, 890, 498);
        putFixedRate(890, 900, 503);
        putFixedRate(900, 910, 508);
        putFixedRate(910, 920, 512);
        putFixedRate(920, 930, 517);
        putFixedRate(930, 940, 522);
        putFixedRate(940, 950, 526);
        putFixedRate(950, 960, 531);
        putFixedRate(960, 970, 536);
        putFixedRate(970, 980, 541);
        putFixedRate(980, 990, 545);
        // Last fixed range; nothing is defined beyond 1000.
        putFixedRate(990, 1000, 550);
    }
}
