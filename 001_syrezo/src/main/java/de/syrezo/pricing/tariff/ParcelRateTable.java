/*
 * Supplies three banded rate tables to the AbstractPriceTable base by overriding its three define
 * hooks, each of which registers one row per band through the matching inherited put method. Bands
 * run from 0 to 1000, the first spanning 0 to 20 and every later one 10 wide, and each upper bound
 * equals the next row's lower bound, so the bands meet without gaps. Primary and secondary rows
 * carry a six-int array per band, while fixed rows carry a single int. When the hooks run and how
 * a band is looked up is left to the base class, and PremiumRateTable inherits these tables
 * unchanged.
 */
package de.syrezo.pricing.tariff;

import de.syrezo.tariff.AbstractPriceTable;

/**
 * Declares no fields; every table row reaches the base class only through the put calls below.
 */
public class ParcelRateTable extends AbstractPriceTable {

	/**
	 * Fills the primary table with 99 rows. In every array the entries at indexes 1, 3 and 5 are
	 * 0, and the values sit at indexes 0, 2 and 4; in this first row they are 90, 104 and 118.
	 */
	@Override
	protected void definePrimaryRates() {
		// The only band that is 20 wide, so a value such as 15 lies between these bounds, while 25
		// lies between the bounds of the next row.
		putPrimaryRates(0, 20, new int[]{90, 0, 104, 0, 118, 0});
		// From here on each band is 10 wide. Index 0 climbs by 19 between the first two rows (90
		// to 109) but by only 1 between the last two (486 to 487), so the steps are large at the
		// low bands and flatten toward 1000.
		putPrimaryRates(20, 30, new int[]{109, 0, 123, 0, 134, 0});
		putPrimaryRates(30, 40, new int[]{119, 0, 131, 0, 144, 0});
		putPrimaryRates(40, 50, new int[]{127, 0, 140, 0, 152, 0});
		putPrimaryRates(50, 60, new int[]{141, 0, 151, 0, 163, 0});
		putPrimaryRates(60, 70, new int[]{149, 0, 161, 0, 172, 0});
		putPrimaryRates(70, 80, new int[]{158, 0, 170, 0, 182, 0});
		putPrimaryRates(80, 90, new int[]{166, 0, 179, 0, 192, 0});
		putPrimaryRates(90, 100, new int[]{174, 0, 188, 0, 202, 0});
		putPrimaryRates(100, 110, new int[]{183, 0, 194, 0, 206, 0});
		putPrimaryRates(110, 120, new int[]{195, 0, 208, 0, 219, 0});
		putPrimaryRates(120, 130, new int[]{207, 0, 219, 0, 232, 0});
		putPrimaryRates(130, 140, new int[]{219, 0, 233, 0, 247, 0});
		putPrimaryRates(140, 150, new int[]{231, 0, 246, 0, 259, 0});
		putPrimaryRates(150, 160, new int[]{244, 0, 254, 0, 266, 0});
		putPrimaryRates(160, 170, new int[]{252, 0, 264, 0, 274, 0});
		putPrimaryRates(170, 180, new int[]{260, 0, 272, 0, 284, 0});
		putPrimaryRates(180, 190, new int[]{270, 0, 281, 0, 294, 0});
		putPrimaryRates(190, 200, new int[]{278, 0, 291, 0, 303, 0});
		putPrimaryRates(200, 210, new int[]{287, 0, 299, 0, 312, 0});
		putPrimaryRates(210, 220, new int[]{296, 0, 310, 0, 322, 0});
		putPrimaryRates(220, 230, new int[]{303, 0, 317, 0, 331, 0});
		putPrimaryRates(230, 240, new int[]{312, 0, 326, 0, 339, 0});
		// Index 0 rises by only 3 here (312 to 315), against steps of 8 to 19 in the first rows.
		putPrimaryRates(240, 250, new int[]{315, 0, 329, 0, 343, 0});
		putPrimaryRates(250, 260, new int[]{320, 0, 336, 0, 344, 0});
		putPrimaryRates(260, 270, new int[]{326, 0, 341, 0, 350, 0});
		putPrimaryRates(270, 280, new int[]{330, 0, 345, 0, 354, 0});
		putPrimaryRates(280, 290, new int[]{333, 0, 350, 0, 358, 0});
		putPrimaryRates(290, 300, new int[]{338, 0, 355, 0, 363, 0});
		putPrimaryRates(300, 310, new int[]{342, 0, 359, 0, 369, 0});
		putPrimaryRates(310, 320, new int[]{347, 0, 363, 0, 373, 0});
		putPrimaryRates(320, 330, new int[]{350, 0, 366, 0, 376, 0});
		putPrimaryRates(330, 340, new int[]{353, 0, 371, 0, 380, 0});
		putPrimaryRates(340, 350, new int[]{357, 0, 375, 0, 384, 0});
		putPrimaryRates(350, 360, new int[]{360, 0, 378, 0, 387, 0});
		putPrimaryRates(360, 370, new int[]{364, 0, 382, 0, 392, 0});
		putPrimaryRates(370, 380, new int[]{368, 0, 385, 0, 395, 0});
		putPrimaryRates(380, 390, new int[]{371, 0, 389, 0, 398, 0});
		putPrimaryRates(390, 400, new int[]{373, 0, 392, 0, 401, 0});
		putPrimaryRates(400, 410, new int[]{376, 0, 395, 0, 404, 0});
		putPrimaryRates(410, 420, new int[]{379, 0, 398, 0, 407, 0});
		putPrimaryRates(420, 430, new int[]{382, 0, 401, 0, 412, 0});
		putPrimaryRates(430, 440, new int[]{385, 0, 404, 0, 415, 0});
		putPrimaryRates(440, 450, new int[]{389, 0, 407, 0, 418, 0});
		putPrimaryRates(450, 460, new int[]{392, 0, 411, 0, 421, 0});
		putPrimaryRates(460, 470, new int[]{394, 0, 413, 0, 423, 0});
		putPrimaryRates(470, 480, new int[]{396, 0, 416, 0, 426, 0});
		putPrimaryRates(480, 490, new int[]{398, 0, 418, 0, 428, 0});
		// Midpoint band: 495 lies between these bounds, and this row's values are 401, 421 and
		// 432.
		putPrimaryRates(490, 500, new int[]{401, 0, 421, 0, 432, 0});
		putPrimaryRates(500, 510, new int[]{403, 0, 423, 0, 434, 0});
		putPrimaryRates(510, 520, new int[]{406, 0, 426, 0, 437, 0});
		putPrimaryRates(520, 530, new int[]{408, 0, 428, 0, 439, 0});
		putPrimaryRates(530, 540, new int[]{412, 0, 432, 0, 442, 0});
		putPrimaryRates(540, 550, new int[]{414, 0, 434, 0, 444, 0});
		putPrimaryRates(550, 560, new int[]{415, 0, 436, 0, 446, 0});
		putPrimaryRates(560, 570, new int[]{417, 0, 438, 0, 448, 0});
		putPrimaryRates(570, 580, new int[]{419, 0, 440, 0, 450, 0});
		putPrimaryRates(580, 590, new int[]{422, 0, 443, 0, 455, 0});
		putPrimaryRates(590, 600, new int[]{424, 0, 445, 0, 457, 0});
		putPrimaryRates(600, 610, new int[]{426, 0, 447, 0, 459, 0});
		putPrimaryRates(610, 620, new int[]{428, 0, 449, 0, 461, 0});
		putPrimaryRates(620, 630, new int[]{431, 0, 452, 0, 463, 0});
		putPrimaryRates(630, 640, new int[]{433, 0, 454, 0, 465, 0});
		putPrimaryRates(640, 650, new int[]{435, 0, 456, 0, 467, 0});
		putPrimaryRates(650, 660, new int[]{436, 0, 457, 0, 468, 0});
		putPrimaryRates(660, 670, new int[]{437, 0, 459, 0, 470, 0});
		putPrimaryRates(670, 680, new int[]{439, 0, 461, 0, 473, 0});
		putPrimaryRates(680, 690, new int[]{441, 0, 463, 0, 475, 0});
		putPrimaryRates(690, 700, new int[]{443, 0, 465, 0, 477, 0});
		putPrimaryRates(700, 710, new int[]{444, 0, 466, 0, 478, 0});
		putPrimaryRates(710, 720, new int[]{446, 0, 468, 0, 480, 0});
		putPrimaryRates(720, 730, new int[]{448, 0, 470, 0, 482, 0});
		putPrimaryRates(730, 740, new int[]{450, 0, 473, 0, 484, 0});
		putPrimaryRates(740, 750, new int[]{452, 0, 474, 0, 485, 0});
		putPrimaryRates(750, 760, new int[]{454, 0, 476, 0, 487, 0});
		putPrimaryRates(760, 770, new int[]{456, 0, 478, 0, 489, 0});
		putPrimaryRates(770, 780, new int[]{457, 0, 479, 0, 490, 0});
		putPrimaryRates(780, 790, new int[]{458, 0, 481, 0, 492, 0});
		putPrimaryRates(790, 800, new int[]{459, 0, 482, 0, 494, 0});
		putPrimaryRates(800, 810, new int[]{461, 0, 484, 0, 497, 0});
		putPrimaryRates(810, 820, new int[]{462, 0, 485, 0, 498, 0});
		putPrimaryRates(820, 830, new int[]{464, 0, 487, 0, 500, 0});
		putPrimaryRates(830, 840, new int[]{465, 0, 488, 0, 501, 0});
		putPrimaryRates(840, 850, new int[]{467, 0, 490, 0, 503, 0});
		putPrimaryRates(850, 860, new int[]{468, 0, 491, 0, 504, 0});
		putPrimaryRates(860, 870, new int[]{470, 0, 494, 0, 506, 0});
		putPrimaryRates(870, 880, new int[]{471, 0, 495, 0, 507, 0});
		putPrimaryRates(880, 890, new int[]{474, 0, 497, 0, 509, 0});
		putPrimaryRates(890, 900, new int[]{475, 0, 498, 0, 510, 0});
		putPrimaryRates(900, 910, new int[]{476, 0, 499, 0, 511, 0});
		putPrimaryRates(910, 920, new int[]{478, 0, 501, 0, 513, 0});
		// This row and the next share 479 at index 0, while indexes 2 and 4 still rise (502 to 503
		// and 515 to 516), so neighbouring bands can hold equal values in one column.
		putPrimaryRates(920, 930, new int[]{479, 0, 502, 0, 515, 0});
		putPrimaryRates(930, 940, new int[]{479, 0, 503, 0, 516, 0});
		putPrimaryRates(940, 950, new int[]{481, 0, 505, 0, 518, 0});
		putPrimaryRates(950, 960, new int[]{482, 0, 506, 0, 519, 0});
		putPrimaryRates(960, 970, new int[]{483, 0, 507, 0, 520, 0});
		putPrimaryRates(970, 980, new int[]{484, 0, 508, 0, 521, 0});
		putPrimaryRates(980, 990, new int[]{486, 0, 510, 0, 523, 0});
		// The last band ends at 1000, and this table registers no row above that bound.
		putPrimaryRates(990, 1000, new int[]{487, 0, 511, 0, 524, 0});
	}

	/**
	 * Fills the secondary table over the same 99 bands with the same array layout, again with 0 at
	 * indexes 1, 3 and 5. Its values sit below the primary ones in the rows compared here: 56
	 * against 90 at 0 to 20, and 450 against 487 at 990 to 1000.
	 */
	@Override
	protected void defineSecondaryRates() {
		// Here the values 56, 69 and 76 are 13 and 7 apart, unlike the primary row's even gaps of
		// 14 and 14.
		putSecondaryRates(0, 20, new int[]{56, 0, 69, 0, 76, 0});
		putSecondaryRates(20, 30, new int[]{76, 0, 89, 0, 96, 0});
		putSecondaryRates(30, 40, new int[]{87, 0, 100, 0, 106, 0});
		putSecondaryRates(40, 50, new int[]{98, 0, 110, 0, 116, 0});
		putSecondaryRates(50, 60, new int[]{113, 0, 124, 0, 130, 0});
		putSecondaryRates(60, 70, new int[]{120, 0, 131, 0, 138, 0});
		putSecondaryRates(70, 80, new int[]{127, 0, 140, 0, 146, 0});
		putSecondaryRates(80, 90, new int[]{133, 0, 146, 0, 152, 0});
		putSecondaryRates(90, 100, new int[]{141, 0, 154, 0, 161, 0});
		putSecondaryRates(100, 110, new int[]{154, 0, 166, 0, 171, 0});
		putSecondaryRates(110, 120, new int[]{165, 0, 176, 0, 183, 0});
		putSecondaryRates(120, 130, new int[]{175, 0, 188, 0, 194, 0});
		putSecondaryRates(130, 140, new int[]{186, 0, 200, 0, 206, 0});
		putSecondaryRates(140, 150, new int[]{195, 0, 210, 0, 216, 0});
		// Index 0 jumps by 21 here (195 to 216), while the neighbouring steps are 9 and 8; indexes
		// 2 and 4 jump by 17 each (210 to 227 and 216 to 233).
		putSecondaryRates(150, 160, new int[]{216, 0, 227, 0, 233, 0});
		putSecondaryRates(160, 170, new int[]{224, 0, 235, 0, 240, 0});
		putSecondaryRates(170, 180, new int[]{231, 0, 243, 0, 249, 0});
		putSecondaryRates(180, 190, new int[]{239, 0, 251, 0, 257, 0});
		putSecondaryRates(190, 200, new int[]{247, 0, 259, 0, 266, 0});
		putSecondaryRates(200, 210, new int[]{255, 0, 268, 0, 274, 0});
		putSecondaryRates(210, 220, new int[]{263, 0, 276, 0, 282, 0});
		putSecondaryRates(220, 230, new int[]{268, 0, 281, 0, 288, 0});
		putSecondaryRates(230, 240, new int[]{273, 0, 287, 0, 294, 0});
		putSecondaryRates(240, 250, new int[]{278, 0, 292, 0, 299, 0});
		putSecondaryRates(250, 260, new int[]{284, 0, 297, 0, 305, 0});
		putSecondaryRates(260, 270, new int[]{288, 0, 302, 0, 310, 0});
		putSecondaryRates(270, 280, new int[]{292, 0, 307, 0, 314, 0});
		putSecondaryRates(280, 290, new int[]{296, 0, 311, 0, 319, 0});
		putSecondaryRates(290, 300, new int[]{300, 0, 316, 0, 323, 0});
		putSecondaryRates(300, 310, new int[]{305, 0, 320, 0, 328, 0});
		putSecondaryRates(310, 320, new int[]{309, 0, 324, 0, 332, 0});
		putSecondaryRates(320, 330, new int[]{313, 0, 328, 0, 336, 0});
		putSecondaryRates(330, 340, new int[]{316, 0, 332, 0, 340, 0});
		putSecondaryRates(340, 350, new int[]{320, 0, 336, 0, 344, 0});
		putSecondaryRates(350, 360, new int[]{323, 0, 339, 0, 348, 0});
		putSecondaryRates(360, 370, new int[]{327, 0, 343, 0, 352, 0});
		putSecondaryRates(370, 380, new int[]{330, 0, 347, 0, 355, 0});
		putSecondaryRates(380, 390, new int[]{334, 0, 350, 0, 358, 0});
		putSecondaryRates(390, 400, new int[]{336, 0, 353, 0, 362, 0});
		putSecondaryRates(400, 410, new int[]{339, 0, 356, 0, 365, 0});
		putSecondaryRates(410, 420, new int[]{342, 0, 359, 0, 369, 0});
		putSecondaryRates(420, 430, new int[]{345, 0, 362, 0, 372, 0});
		putSecondaryRates(430, 440, new int[]{349, 0, 365, 0, 375, 0});
		putSecondaryRates(440, 450, new int[]{351, 0, 369, 0, 378, 0});
		putSecondaryRates(450, 460, new int[]{354, 0, 372, 0, 380, 0});
		putSecondaryRates(460, 470, new int[]{357, 0, 374, 0, 383, 0});
		putSecondaryRates(470, 480, new int[]{359, 0, 377, 0, 386, 0});
		putSecondaryRates(480, 490, new int[]{361, 0, 379, 0, 390, 0});
		putSecondaryRates(490, 500, new int[]{364, 0, 382, 0, 392, 0});
		putSecondaryRates(500, 510, new int[]{366, 0, 384, 0, 395, 0});
		// Index 0 steps by 4 here (366 to 370), twice the step of 2 on either side, so the rows
		// are not evenly spaced.
		putSecondaryRates(510, 520, new int[]{370, 0, 387, 0, 397, 0});
		putSecondaryRates(520, 530, new int[]{372, 0, 390, 0, 399, 0});
		putSecondaryRates(530, 540, new int[]{374, 0, 393, 0, 402, 0});
		putSecondaryRates(540, 550, new int[]{376, 0, 395, 0, 404, 0});
		putSecondaryRates(550, 560, new int[]{378, 0, 397, 0, 406, 0});
		putSecondaryRates(560, 570, new int[]{380, 0, 399, 0, 410, 0});
		putSecondaryRates(570, 580, new int[]{382, 0, 401, 0, 412, 0});
		putSecondaryRates(580, 590, new int[]{384, 0, 404, 0, 414, 0});
		putSecondaryRates(590, 600, new int[]{386, 0, 406, 0, 416, 0});
		putSecondaryRates(600, 610, new int[]{389, 0, 408, 0, 418, 0});
		putSecondaryRates(610, 620, new int[]{391, 0, 411, 0, 420, 0});
		putSecondaryRates(620, 630, new int[]{393, 0, 413, 0, 422, 0});
		putSecondaryRates(630, 640, new int[]{395, 0, 415, 0, 424, 0});
		putSecondaryRates(640, 650, new int[]{397, 0, 417, 0, 426, 0});
		putSecondaryRates(650, 660, new int[]{399, 0, 418, 0, 428, 0});
		putSecondaryRates(660, 670, new int[]{400, 0, 420, 0, 431, 0});
		putSecondaryRates(670, 680, new int[]{402, 0, 422, 0, 433, 0});
		putSecondaryRates(680, 690, new int[]{404, 0, 424, 0, 435, 0});
		putSecondaryRates(690, 700, new int[]{406, 0, 426, 0, 437, 0});
		putSecondaryRates(700, 710, new int[]{407, 0, 427, 0, 439, 0});
		putSecondaryRates(710, 720, new int[]{410, 0, 429, 0, 440, 0});
		putSecondaryRates(720, 730, new int[]{412, 0, 432, 0, 442, 0});
		putSecondaryRates(730, 740, new int[]{413, 0, 434, 0, 444, 0});
		putSecondaryRates(740, 750, new int[]{415, 0, 435, 0, 446, 0});
		putSecondaryRates(750, 760, new int[]{416, 0, 437, 0, 447, 0});
		putSecondaryRates(760, 770, new int[]{418, 0, 439, 0, 449, 0});
		putSecondaryRates(770, 780, new int[]{419, 0, 440, 0, 452, 0});
		putSecondaryRates(780, 790, new int[]{421, 0, 442, 0, 453, 0});
		putSecondaryRates(790, 800, new int[]{422, 0, 443, 0, 455, 0});
		putSecondaryRates(800, 810, new int[]{424, 0, 445, 0, 456, 0});
		putSecondaryRates(810, 820, new int[]{425, 0, 446, 0, 458, 0});
		putSecondaryRates(820, 830, new int[]{427, 0, 448, 0, 460, 0});
		putSecondaryRates(830, 840, new int[]{428, 0, 449, 0, 461, 0});
		putSecondaryRates(840, 850, new int[]{431, 0, 452, 0, 463, 0});
		putSecondaryRates(850, 860, new int[]{432, 0, 453, 0, 464, 0});
		putSecondaryRates(860, 870, new int[]{433, 0, 455, 0, 466, 0});
		putSecondaryRates(870, 880, new int[]{435, 0, 456, 0, 467, 0});
		putSecondaryRates(880, 890, new int[]{436, 0, 458, 0, 468, 0});
		putSecondaryRates(890, 900, new int[]{437, 0, 459, 0, 470, 0});
		putSecondaryRates(900, 910, new int[]{439, 0, 460, 0, 471, 0});
		putSecondaryRates(910, 920, new int[]{440, 0, 462, 0, 474, 0});
		putSecondaryRates(920, 930, new int[]{441, 0, 463, 0, 475, 0});
		putSecondaryRates(930, 940, new int[]{443, 0, 464, 0, 476, 0});
		putSecondaryRates(940, 950, new int[]{444, 0, 466, 0, 478, 0});
		putSecondaryRates(950, 960, new int[]{445, 0, 467, 0, 479, 0});
		putSecondaryRates(960, 970, new int[]{446, 0, 468, 0, 480, 0});
		putSecondaryRates(970, 980, new int[]{447, 0, 469, 0, 482, 0});
		putSecondaryRates(980, 990, new int[]{449, 0, 471, 0, 483, 0});
		// Ends at 1000 like the primary table, and index 4 (484) stays below the primary row's 524
		// for the same band.
		putSecondaryRates(990, 1000, new int[]{450, 0, 473, 0, 484, 0});
	}

	/**
	 * Fills the fixed table with one int per band instead of an array, over the same 99 bands,
	 * rising from 92 to 578.
	 */
	@Override
	protected void defineFixedRates() {
		// The first fixed value, 92, is above the primary row's 90 for the same bounds. The next
		// steps are uneven (8, 6, 1, 11, 1, 3), and from the 70 to 80 band on, each step is
		// between 4 and 6.
		putFixedRate(0, 20, 92);
		putFixedRate(20, 30, 100);
		putFixedRate(30, 40, 106);
		putFixedRate(40, 50, 107);
		putFixedRate(50, 60, 118);
		putFixedRate(60, 70, 119);
		putFixedRate(70, 80, 122);
		putFixedRate(80, 90, 127);
		putFixedRate(90, 100, 132);
		putFixedRate(100, 110, 137);
		putFixedRate(110, 120, 142);
		putFixedRate(120, 130, 147);
		putFixedRate(130, 140, 152);
		putFixedRate(140, 150, 156);
		putFixedRate(150, 160, 162);
		putFixedRate(160, 170, 167);
		putFixedRate(170, 180, 171);
		putFixedRate(180, 190, 176);
		putFixedRate(190, 200, 182);
		putFixedRate(200, 210, 187);
		putFixedRate(210, 220, 191);
		putFixedRate(220, 230, 196);
		putFixedRate(230, 240, 202);
		putFixedRate(240, 250, 206);
		putFixedRate(250, 260, 211);
		putFixedRate(260, 270, 216);
		putFixedRate(270, 280, 222);
		putFixedRate(280, 290, 226);
		putFixedRate(290, 300, 231);
		putFixedRate(300, 310, 236);
		putFixedRate(310, 320, 240);
		putFixedRate(320, 330, 246);
		putFixedRate(330, 340, 251);
		putFixedRate(340, 350, 256);
		putFixedRate(350, 360, 260);
		putFixedRate(360, 370, 266);
		putFixedRate(370, 380, 271);
		putFixedRate(380, 390, 275);
		putFixedRate(390, 400, 280);
		putFixedRate(400, 410, 286);
		putFixedRate(410, 420, 291);
		putFixedRate(420, 430, 295);
		putFixedRate(430, 440, 300);
		putFixedRate(440, 450, 306);
		putFixedRate(450, 460, 310);
		putFixedRate(460, 470, 315);
		putFixedRate(470, 480, 320);
		putFixedRate(480, 490, 326);
		putFixedRate(490, 500, 330);
		putFixedRate(500, 510, 335);
		putFixedRate(510, 520, 340);
		putFixedRate(520, 530, 344);
		putFixedRate(530, 540, 350);
		putFixedRate(540, 550, 355);
		putFixedRate(550, 560, 360);
		putFixedRate(560, 570, 364);
		putFixedRate(570, 580, 370);
		putFixedRate(580, 590, 375);
		putFixedRate(590, 600, 379);
		putFixedRate(600, 610, 384);
		putFixedRate(610, 620, 390);
		putFixedRate(620, 630, 395);
		putFixedRate(630, 640, 399);
		putFixedRate(640, 650, 404);
		putFixedRate(650, 660, 410);
		putFixedRate(660, 670, 414);
		putFixedRate(670, 680, 419);
		putFixedRate(680, 690, 424);
		putFixedRate(690, 700, 429);
		putFixedRate(700, 710, 434);
		putFixedRate(710, 720, 439);
		putFixedRate(720, 730, 444);
		putFixedRate(730, 740, 448);
		// From this band up to 1000, the fixed value exceeds the primary entry at index 0 (454
		// against 452). From 20 to 740 it was lower, because the fixed steps of 4 to 6 outpace the
		// primary steps of at most 3 in these upper bands.
		putFixedRate(740, 750, 454);
		putFixedRate(750, 760, 459);
		putFixedRate(760, 770, 464);
		putFixedRate(770, 780, 468);
		putFixedRate(780, 790, 474);
		putFixedRate(790, 800, 479);
		putFixedRate(800, 810, 483);
		putFixedRate(810, 820, 488);
		putFixedRate(820, 830, 494);
		putFixedRate(830, 840, 499);
		putFixedRate(840, 850, 503);
		putFixedRate(850, 860, 508);
		putFixedRate(860, 870, 513);
		putFixedRate(870, 880, 518);
		putFixedRate(880, 890, 523);
		putFixedRate(890, 900, 528);
		putFixedRate(900, 910, 533);
		putFixedRate(910, 920, 538);
		putFixedRate(920, 930, 543);
		putFixedRate(930, 940, 548);
		putFixedRate(940, 950, 552);
		putFixedRate(950, 960, 558);
		putFixedRate(960, 970, 563);
		putFixedRate(970, 980, 568);
		putFixedRate(980, 990, 572);
		// Closes at 578, above all three values of the primary row for this band (524 at most).
		putFixedRate(990, 1000, 578);
	}
}
