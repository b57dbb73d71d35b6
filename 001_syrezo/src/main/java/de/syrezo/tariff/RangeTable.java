/*
 * Supplies a concrete AbstractPriceTable with three sets of banded rates over the range 0.0 to
 * 1000.0. definePrimaryRates and defineSecondaryRates give a row of six int rates per band, and
 * defineFixedRates gives one int per band. Each method only registers data, one call per band,
 * through addPrimaryRates, addSecondaryRates or putFixedRate from the superclass. The class keeps
 * no fields or lookup logic of its own. All three methods use the same 99 bands: one 20 wide from
 * 0.0 to 20.0, then 98 bands 10 wide up to 1000.0, where each band's upper bound is the next
 * band's lower bound. Because the methods are overrides, the superclass decides when they run and
 * how a value is matched to a band.
 */
package de.syrezo.tariff;

/**
 * Rate table in bands from 0 to 1000, each band given by its lower and upper bound.
 */
public class RangeTable extends AbstractPriceTable {

    /**
     * Registers one row of six rates per band, lowest band first, so the calls read in ascending
     * order of lower bound. Rows grow from 86–117 in the first band to 464–504 in the last. In the
     * first band the six values also rise from left to right: 86, 91, 99, 104, 112, 117. The
     * values come in pairs five apart, at positions 0/1, 2/3 and 4/5, as in 86/91, 99/104 and
     * 112/117. Keep that pairing when editing a row so that it matches its neighbours.
     */
    @Override
    protected void definePrimaryRates() {
    // lower bound, upper bound, six rates per band
    addPrimaryRates(     0.0,    20.0, new int[]{86,  91,  99, 104, 112, 117});
    // The first band is 20 wide, from 0.0 to 20.0, while this band and every later one is 10 wide.
    // 20.0 is both the upper bound of the band above and the lower bound of this one. The listing
    // alone therefore does not settle which band an exact 20.0 falls into; only interior values
    // such as 25.0 match a single band.
    addPrimaryRates(    20.0,    30.0, new int[]{104, 109, 117, 122, 128, 133});
    addPrimaryRates(    30.0,    40.0, new int[]{113, 118, 125, 130, 137, 142});
    addPrimaryRates(    40.0,    50.0, new int[]{121, 126, 133, 138, 145, 150});
    // The jump from the band before is larger here: position 0 goes from 121 to 134, which is 13,
    // while neighbouring bands mostly step by about 8. A single steady increment therefore cannot
    // regenerate the table.
    addPrimaryRates(    50.0,    60.0, new int[]{134, 139, 144, 149, 155, 160});
    addPrimaryRates(    60.0,    70.0, new int[]{142, 147, 153, 158, 164, 169});
    addPrimaryRates(    70.0,    80.0, new int[]{150, 155, 162, 167, 173, 178});
    addPrimaryRates(    80.0,    90.0, new int[]{158, 163, 170, 175, 183, 188});
    addPrimaryRates(    90.0,   100.0, new int[]{166, 171, 179, 184, 192, 197});
    addPrimaryRates(   100.0,   110.0, new int[]{174, 179, 185, 190, 196, 201});
    addPrimaryRates(   110.0,   120.0, new int[]{186, 191, 198, 203, 209, 214});
    addPrimaryRates(   120.0,   130.0, new int[]{197, 202, 209, 214, 221, 226});
    addPrimaryRates(   130.0,   140.0, new int[]{209, 214, 222, 227, 235, 240});
    addPrimaryRates(   140.0,   150.0, new int[]{220, 225, 234, 239, 247, 252});
    // Inside this row the gap between positions 1 and 2 is only 5 (237 to 242). In the band before
    // it is 9 (225 to 234). The spacing between pairs changes from band to band and has to be read
    // from each row.
    addPrimaryRates(   150.0,   160.0, new int[]{232, 237, 242, 247, 253, 258});
    addPrimaryRates(   160.0,   170.0, new int[]{240, 245, 251, 256, 261, 266});
    addPrimaryRates(   170.0,   180.0, new int[]{248, 253, 259, 264, 270, 275});
    addPrimaryRates(   180.0,   190.0, new int[]{257, 262, 268, 273, 280, 285});
    addPrimaryRates(   190.0,   200.0, new int[]{265, 270, 277, 282, 289, 294});
    addPrimaryRates(   200.0,   210.0, new int[]{273, 278, 285, 290, 297, 302});
    addPrimaryRates(   210.0,   220.0, new int[]{282, 287, 295, 300, 307, 312});
    addPrimaryRates(   220.0,   230.0, new int[]{289, 294, 302, 307, 315, 320});
    addPrimaryRates(   230.0,   240.0, new int[]{297, 302, 310, 315, 323, 328});
    // From about here the gap between positions 3 and 4 narrows. It is 318 to 327 in this band,
    // then 325 to 328 in the next, and it stays small up to 1000.0. Positions 4 and 5 therefore
    // sit much closer to positions 2 and 3 in the upper bands than in the lower ones.
    addPrimaryRates(   240.0,   250.0, new int[]{300, 305, 313, 318, 327, 332});
    // Worked example: 255.0 lies strictly between 250.0 and 260.0, so it matches only this band
    // and gets the primary rates 305, 310, 320, 325, 328, 333. The same value picks the secondary
    // rates 270, 285, 283, 298, 290, 305 and the fixed rate 201.
    addPrimaryRates(   250.0,   260.0, new int[]{305, 310, 320, 325, 328, 333});
    addPrimaryRates(   260.0,   270.0, new int[]{310, 315, 325, 330, 333, 338});
    addPrimaryRates(   270.0,   280.0, new int[]{314, 319, 329, 334, 337, 342});
    addPrimaryRates(   280.0,   290.0, new int[]{317, 322, 333, 338, 341, 346});
    addPrimaryRates(   290.0,   300.0, new int[]{322, 327, 338, 343, 346, 351});
    addPrimaryRates(   300.0,   310.0, new int[]{326, 331, 342, 347, 351, 356});
    addPrimaryRates(   310.0,   320.0, new int[]{330, 335, 346, 351, 355, 360});
    addPrimaryRates(   320.0,   330.0, new int[]{333, 338, 349, 354, 358, 363});
    addPrimaryRates(   330.0,   340.0, new int[]{336, 341, 353, 358, 362, 367});
    addPrimaryRates(   340.0,   350.0, new int[]{340, 345, 357, 362, 366, 371});
    addPrimaryRates(   350.0,   360.0, new int[]{343, 348, 360, 365, 369, 374});
    addPrimaryRates(   360.0,   370.0, new int[]{347, 352, 364, 369, 373, 378});
    addPrimaryRates(   370.0,   380.0, new int[]{350, 355, 367, 372, 376, 381});
    addPrimaryRates(   380.0,   390.0, new int[]{353, 358, 370, 375, 379, 384});
    addPrimaryRates(   390.0,   400.0, new int[]{355, 360, 373, 378, 382, 387});
    addPrimaryRates(   400.0,   410.0, new int[]{358, 363, 376, 381, 385, 390});
    addPrimaryRates(   410.0,   420.0, new int[]{361, 366, 379, 384, 388, 393});
    addPrimaryRates(   420.0,   430.0, new int[]{364, 369, 382, 387, 392, 397});
    addPrimaryRates(   430.0,   440.0, new int[]{367, 372, 385, 390, 395, 400});
    addPrimaryRates(   440.0,   450.0, new int[]{370, 375, 388, 393, 398, 403});
    addPrimaryRates(   450.0,   460.0, new int[]{373, 378, 391, 396, 401, 406});
    addPrimaryRates(   460.0,   470.0, new int[]{375, 380, 393, 398, 403, 408});
    addPrimaryRates(   470.0,   480.0, new int[]{377, 382, 396, 401, 406, 411});
    addPrimaryRates(   480.0,   490.0, new int[]{379, 384, 398, 403, 408, 413});
    addPrimaryRates(   490.0,   500.0, new int[]{382, 387, 401, 406, 411, 416});
    addPrimaryRates(   500.0,   510.0, new int[]{384, 389, 403, 408, 413, 418});
    addPrimaryRates(   510.0,   520.0, new int[]{387, 392, 406, 411, 416, 421});
    addPrimaryRates(   520.0,   530.0, new int[]{389, 394, 408, 413, 418, 423});
    addPrimaryRates(   530.0,   540.0, new int[]{392, 397, 411, 416, 421, 426});
    addPrimaryRates(   540.0,   550.0, new int[]{394, 399, 413, 418, 423, 428});
    // Values in the upper bands rise by only one to three per band at each position, for example
    // 394 to 395 at position 0 here. A typo of a few units is therefore hard to spot by eye;
    // compare each row with its neighbours when changing it.
    addPrimaryRates(   550.0,   560.0, new int[]{395, 400, 415, 420, 425, 430});
    addPrimaryRates(   560.0,   570.0, new int[]{397, 402, 417, 422, 427, 432});
    addPrimaryRates(   570.0,   580.0, new int[]{399, 404, 419, 424, 429, 434});
    addPrimaryRates(   580.0,   590.0, new int[]{402, 407, 422, 427, 433, 438});
    addPrimaryRates(   590.0,   600.0, new int[]{404, 409, 424, 429, 435, 440});
    addPrimaryRates(   600.0,   610.0, new int[]{406, 411, 426, 431, 437, 442});
    addPrimaryRates(   610.0,   620.0, new int[]{408, 413, 428, 433, 439, 444});
    addPrimaryRates(   620.0,   630.0, new int[]{410, 415, 430, 435, 441, 446});
    addPrimaryRates(   630.0,   640.0, new int[]{412, 417, 432, 437, 443, 448});
    addPrimaryRates(   640.0,   650.0, new int[]{414, 419, 434, 439, 445, 450});
    addPrimaryRates(   650.0,   660.0, new int[]{415, 420, 435, 440, 446, 451});
    addPrimaryRates(   660.0,   670.0, new int[]{416, 421, 437, 442, 448, 453});
    addPrimaryRates(   670.0,   680.0, new int[]{418, 423, 439, 444, 450, 455});
    addPrimaryRates(   680.0,   690.0, new int[]{420, 425, 441, 446, 452, 457});
    addPrimaryRates(   690.0,   700.0, new int[]{422, 427, 443, 448, 454, 459});
    addPrimaryRates(   700.0,   710.0, new int[]{423, 428, 444, 449, 455, 460});
    addPrimaryRates(   710.0,   720.0, new int[]{425, 430, 446, 451, 457, 462});
    addPrimaryRates(   720.0,   730.0, new int[]{427, 432, 448, 453, 459, 464});
    addPrimaryRates(   730.0,   740.0, new int[]{429, 434, 450, 455, 461, 466});
    addPrimaryRates(   740.0,   750.0, new int[]{430, 435, 451, 456, 462, 467});
    addPrimaryRates(   750.0,   760.0, new int[]{432, 437, 453, 458, 464, 469});
    addPrimaryRates(   760.0,   770.0, new int[]{434, 439, 455, 460, 466, 471});
    addPrimaryRates(   770.0,   780.0, new int[]{435, 440, 456, 461, 467, 472});
    addPrimaryRates(   780.0,   790.0, new int[]{436, 441, 458, 463, 469, 474});
    addPrimaryRates(   790.0,   800.0, new int[]{437, 442, 459, 464, 470, 475});
    addPrimaryRates(   800.0,   810.0, new int[]{439, 444, 461, 466, 473, 478});
    addPrimaryRates(   810.0,   820.0, new int[]{440, 445, 462, 467, 474, 479});
    addPrimaryRates(   820.0,   830.0, new int[]{442, 447, 464, 469, 476, 481});
    addPrimaryRates(   830.0,   840.0, new int[]{443, 448, 465, 470, 477, 482});
    addPrimaryRates(   840.0,   850.0, new int[]{445, 450, 467, 472, 479, 484});
    addPrimaryRates(   850.0,   860.0, new int[]{446, 451, 468, 473, 480, 485});
    addPrimaryRates(   860.0,   870.0, new int[]{448, 453, 470, 475, 482, 487});
    addPrimaryRates(   870.0,   880.0, new int[]{449, 454, 471, 476, 483, 488});
    addPrimaryRates(   880.0,   890.0, new int[]{451, 456, 473, 478, 485, 490});
    addPrimaryRates(   890.0,   900.0, new int[]{452, 457, 474, 479, 486, 491});
    addPrimaryRates(   900.0,   910.0, new int[]{453, 458, 475, 480, 487, 492});
    addPrimaryRates(   910.0,   920.0, new int[]{455, 460, 477, 482, 489, 494});
    addPrimaryRates(   920.0,   930.0, new int[]{456, 461, 478, 483, 490, 495});
    // This row repeats the first two rates of the 920.0–930.0 band, 456 and 461, and only
    // positions 2 to 5 go up. Code or tests that expect every position to rise strictly from band
    // to band would fail on this pair of rows.
    addPrimaryRates(   930.0,   940.0, new int[]{456, 461, 479, 484, 491, 496});
    addPrimaryRates(   940.0,   950.0, new int[]{458, 463, 481, 486, 493, 498});
    addPrimaryRates(   950.0,   960.0, new int[]{459, 464, 482, 487, 494, 499});
    addPrimaryRates(   960.0,   970.0, new int[]{460, 465, 483, 488, 495, 500});
    addPrimaryRates(   970.0,   980.0, new int[]{461, 466, 484, 489, 496, 501});
    addPrimaryRates(   980.0,   990.0, new int[]{463, 468, 486, 491, 498, 503});
    // Last primary band. No band here starts below 0.0 or ends above 1000.0, so a value outside
    // 0.0 to 1000.0 matches no primary row in this class.
    addPrimaryRates(   990.0,  1000.0, new int[]{464, 469, 487, 492, 499, 504});
    }

    /**
     * Registers a second six-rate row per band over the same 99 bounds as definePrimaryRates,
     * lowest band first. Here the pairs are fifteen apart rather than five, as in 53/68, 66/81 and
     * 72/87 in the first band. The row is not sorted: in 0.0–20.0, position 1 (68) is above
     * position 2 (66). The first rate of a band is below the primary one for the same band, for
     * example 53 against 86 at the bottom and 429 against 464 at the top.
     */
    @Override
    protected void defineSecondaryRates() {
    // lower bound, upper bound, six rates per band
    addSecondaryRates(     0.0,    20.0, new int[]{53,  68,  66,  81,  72,  87});
    // The lower bound 20.0 matches the primary table, so a value in 20.0–30.0 reads its primary,
    // secondary and fixed rates from rows with identical bounds. Every call in the three methods
    // has to keep the same bounds to preserve that.
    addSecondaryRates(    20.0,    30.0, new int[]{72,  87,  85, 100,  91, 106});
    addSecondaryRates(    30.0,    40.0, new int[]{83,  98,  95, 110, 101, 116});
    addSecondaryRates(    40.0,    50.0, new int[]{93, 108, 105, 120, 110, 125});
    addSecondaryRates(    50.0,    60.0, new int[]{108, 123, 118, 133, 124, 139});
    addSecondaryRates(    60.0,    70.0, new int[]{114, 129, 125, 140, 131, 146});
    addSecondaryRates(    70.0,    80.0, new int[]{121, 136, 133, 148, 139, 154});
    addSecondaryRates(    80.0,    90.0, new int[]{127, 142, 139, 154, 145, 160});
    addSecondaryRates(    90.0,   100.0, new int[]{134, 149, 147, 162, 153, 168});
    addSecondaryRates(   100.0,   110.0, new int[]{147, 162, 158, 173, 163, 178});
    addSecondaryRates(   110.0,   120.0, new int[]{157, 172, 168, 183, 174, 189});
    addSecondaryRates(   120.0,   130.0, new int[]{167, 182, 179, 194, 185, 200});
    addSecondaryRates(   130.0,   140.0, new int[]{177, 192, 190, 205, 196, 211});
    addSecondaryRates(   140.0,   150.0, new int[]{186, 201, 200, 215, 206, 221});
    // Position 0 jumps by 20 here, from 186 to 206, about twice the usual step. The other five
    // positions jump by a similar amount, so the whole row moves up together.
    addSecondaryRates(   150.0,   160.0, new int[]{206, 221, 216, 231, 222, 237});
    addSecondaryRates(   160.0,   170.0, new int[]{213, 228, 224, 239, 229, 244});
    addSecondaryRates(   170.0,   180.0, new int[]{220, 235, 231, 246, 237, 252});
    addSecondaryRates(   180.0,   190.0, new int[]{228, 243, 239, 254, 245, 260});
    addSecondaryRates(   190.0,   200.0, new int[]{235, 250, 247, 262, 253, 268});
    addSecondaryRates(   200.0,   210.0, new int[]{243, 258, 255, 270, 261, 276});
    addSecondaryRates(   210.0,   220.0, new int[]{250, 265, 263, 278, 269, 284});
    addSecondaryRates(   220.0,   230.0, new int[]{255, 270, 268, 283, 274, 289});
    addSecondaryRates(   230.0,   240.0, new int[]{260, 275, 273, 288, 280, 295});
    addSecondaryRates(   240.0,   250.0, new int[]{265, 280, 278, 293, 285, 300});
    addSecondaryRates(   250.0,   260.0, new int[]{270, 285, 283, 298, 290, 305});
    addSecondaryRates(   260.0,   270.0, new int[]{274, 289, 288, 303, 295, 310});
    addSecondaryRates(   270.0,   280.0, new int[]{278, 293, 292, 307, 299, 314});
    addSecondaryRates(   280.0,   290.0, new int[]{282, 297, 296, 311, 304, 319});
    // Positions 1 and 2 are equal here (301 and 301), and the same happens in several bands that
    // follow. Lookups or checks that assume distinct values within a row would not hold.
    addSecondaryRates(   290.0,   300.0, new int[]{286, 301, 301, 316, 308, 323});
    addSecondaryRates(   300.0,   310.0, new int[]{290, 305, 305, 320, 312, 327});
    addSecondaryRates(   310.0,   320.0, new int[]{294, 309, 309, 324, 316, 331});
    addSecondaryRates(   320.0,   330.0, new int[]{298, 313, 312, 327, 320, 335});
    addSecondaryRates(   330.0,   340.0, new int[]{301, 316, 316, 331, 324, 339});
    addSecondaryRates(   340.0,   350.0, new int[]{305, 320, 320, 335, 328, 343});
    addSecondaryRates(   350.0,   360.0, new int[]{308, 323, 323, 338, 331, 346});
    addSecondaryRates(   360.0,   370.0, new int[]{311, 326, 327, 342, 335, 350});
    addSecondaryRates(   370.0,   380.0, new int[]{314, 329, 330, 345, 338, 353});
    addSecondaryRates(   380.0,   390.0, new int[]{318, 333, 333, 348, 341, 356});
    addSecondaryRates(   390.0,   400.0, new int[]{320, 335, 336, 351, 345, 360});
    addSecondaryRates(   400.0,   410.0, new int[]{323, 338, 339, 354, 348, 363});
    addSecondaryRates(   410.0,   420.0, new int[]{326, 341, 342, 357, 351, 366});
    addSecondaryRates(   420.0,   430.0, new int[]{329, 344, 345, 360, 354, 369});
    addSecondaryRates(   430.0,   440.0, new int[]{332, 347, 348, 363, 357, 372});
    addSecondaryRates(   440.0,   450.0, new int[]{334, 349, 351, 366, 360, 375});
    addSecondaryRates(   450.0,   460.0, new int[]{337, 352, 354, 369, 362, 377});
    addSecondaryRates(   460.0,   470.0, new int[]{340, 355, 356, 371, 365, 380});
    addSecondaryRates(   470.0,   480.0, new int[]{342, 357, 359, 374, 368, 383});
    addSecondaryRates(   480.0,   490.0, new int[]{344, 359, 361, 376, 371, 386});
    addSecondaryRates(   490.0,   500.0, new int[]{347, 362, 364, 379, 373, 388});
    addSecondaryRates(   500.0,   510.0, new int[]{349, 364, 366, 381, 376, 391});
    addSecondaryRates(   510.0,   520.0, new int[]{352, 367, 369, 384, 378, 393});
    addSecondaryRates(   520.0,   530.0, new int[]{354, 369, 371, 386, 380, 395});
    addSecondaryRates(   530.0,   540.0, new int[]{356, 371, 374, 389, 383, 398});
    addSecondaryRates(   540.0,   550.0, new int[]{358, 373, 376, 391, 385, 400});
    addSecondaryRates(   550.0,   560.0, new int[]{360, 375, 378, 393, 387, 402});
    addSecondaryRates(   560.0,   570.0, new int[]{362, 377, 380, 395, 390, 405});
    addSecondaryRates(   570.0,   580.0, new int[]{364, 379, 382, 397, 392, 407});
    addSecondaryRates(   580.0,   590.0, new int[]{366, 381, 385, 400, 394, 409});
    addSecondaryRates(   590.0,   600.0, new int[]{368, 383, 387, 402, 396, 411});
    addSecondaryRates(   600.0,   610.0, new int[]{370, 385, 389, 404, 398, 413});
    addSecondaryRates(   610.0,   620.0, new int[]{372, 387, 391, 406, 400, 415});
    addSecondaryRates(   620.0,   630.0, new int[]{374, 389, 393, 408, 402, 417});
    addSecondaryRates(   630.0,   640.0, new int[]{376, 391, 395, 410, 404, 419});
    addSecondaryRates(   640.0,   650.0, new int[]{378, 393, 397, 412, 406, 421});
    addSecondaryRates(   650.0,   660.0, new int[]{380, 395, 398, 413, 408, 423});
    addSecondaryRates(   660.0,   670.0, new int[]{381, 396, 400, 415, 410, 425});
    addSecondaryRates(   670.0,   680.0, new int[]{383, 398, 402, 417, 412, 427});
    addSecondaryRates(   680.0,   690.0, new int[]{385, 400, 404, 419, 414, 429});
    addSecondaryRates(   690.0,   700.0, new int[]{387, 402, 406, 421, 416, 431});
    addSecondaryRates(   700.0,   710.0, new int[]{388, 403, 407, 422, 418, 433});
    addSecondaryRates(   710.0,   720.0, new int[]{390, 405, 409, 424, 419, 434});
    addSecondaryRates(   720.0,   730.0, new int[]{392, 407, 411, 426, 421, 436});
    addSecondaryRates(   730.0,   740.0, new int[]{393, 408, 413, 428, 423, 438});
    addSecondaryRates(   740.0,   750.0, new int[]{395, 410, 414, 429, 425, 440});
    addSecondaryRates(   750.0,   760.0, new int[]{396, 411, 416, 431, 426, 441});
    addSecondaryRates(   760.0,   770.0, new int[]{398, 413, 418, 433, 428, 443});
    addSecondaryRates(   770.0,   780.0, new int[]{399, 414, 419, 434, 430, 445});
    addSecondaryRates(   780.0,   790.0, new int[]{401, 416, 421, 436, 431, 446});
    addSecondaryRates(   790.0,   800.0, new int[]{402, 417, 422, 437, 433, 448});
    addSecondaryRates(   800.0,   810.0, new int[]{404, 419, 424, 439, 434, 449});
    addSecondaryRates(   810.0,   820.0, new int[]{405, 420, 425, 440, 436, 451});
    addSecondaryRates(   820.0,   830.0, new int[]{407, 422, 427, 442, 438, 453});
    addSecondaryRates(   830.0,   840.0, new int[]{408, 423, 428, 443, 439, 454});
    addSecondaryRates(   840.0,   850.0, new int[]{410, 425, 430, 445, 441, 456});
    addSecondaryRates(   850.0,   860.0, new int[]{411, 426, 431, 446, 442, 457});
    addSecondaryRates(   860.0,   870.0, new int[]{412, 427, 433, 448, 444, 459});
    addSecondaryRates(   870.0,   880.0, new int[]{414, 429, 434, 449, 445, 460});
    addSecondaryRates(   880.0,   890.0, new int[]{415, 430, 436, 451, 446, 461});
    addSecondaryRates(   890.0,   900.0, new int[]{416, 431, 437, 452, 448, 463});
    addSecondaryRates(   900.0,   910.0, new int[]{418, 433, 438, 453, 449, 464});
    addSecondaryRates(   910.0,   920.0, new int[]{419, 434, 440, 455, 451, 466});
    addSecondaryRates(   920.0,   930.0, new int[]{420, 435, 441, 456, 452, 467});
    addSecondaryRates(   930.0,   940.0, new int[]{422, 437, 442, 457, 453, 468});
    addSecondaryRates(   940.0,   950.0, new int[]{423, 438, 444, 459, 455, 470});
    addSecondaryRates(   950.0,   960.0, new int[]{424, 439, 445, 460, 456, 471});
    addSecondaryRates(   960.0,   970.0, new int[]{425, 440, 446, 461, 457, 472});
    addSecondaryRates(   970.0,   980.0, new int[]{426, 441, 447, 462, 459, 474});
    addSecondaryRates(   980.0,   990.0, new int[]{428, 443, 449, 464, 460, 475});
    // Last secondary band. At 429 to 476 it stays below the last primary row (464 to 504), just as
    // the first rows do.
    addSecondaryRates(   990.0,  1000.0, new int[]{429, 444, 450, 465, 461, 476});
    }

    // one fixed rate per band
    @Override
    protected void defineFixedRates(){
        // Each band here carries a single int rather than an array of six, so a lookup has no
        // position to choose. For 255.0 the result is simply 201, from the 250.0–260.0 call. The
        // first band again spans 0.0 to 20.0, like the first row of the other two methods.
        putFixedRate(    0.0,    20.0, 88);
        putFixedRate(   20.0,    30.0, 95);
        putFixedRate(   30.0,    40.0, 101);
        // This band gets 102, only one above the 101 of the band before, and 60.0–70.0 is likewise
        // one above 50.0–60.0. From 100.0 upward every step is 4 or 5, as in 130, 135, 140, 145,
        // 149. The increase per band is uneven, so each value has to be entered as listed rather
        // than derived.
        putFixedRate(   40.0,    50.0, 102);
        putFixedRate(   50.0,    60.0, 112);
        putFixedRate(   60.0,    70.0, 113);
        putFixedRate(   70.0,    80.0, 116);
        putFixedRate(   80.0,    90.0, 121);
        putFixedRate(   90.0,   100.0, 126);
        putFixedRate(  100.0,   110.0, 130);
        putFixedRate(  110.0,   120.0, 135);
        putFixedRate(  120.0,   130.0, 140);
        putFixedRate(  130.0,   140.0, 145);
        putFixedRate(  140.0,   150.0, 149);
        putFixedRate(  150.0,   160.0, 154);
        putFixedRate(  160.0,   170.0, 159);
        putFixedRate(  170.0,   180.0, 163);
        putFixedRate(  180.0,   190.0, 168);
        putFixedRate(  190.0,   200.0, 173);
        putFixedRate(  200.0,   210.0, 178);
        putFixedRate(  210.0,   220.0, 182);
        putFixedRate(  220.0,   230.0, 187);
        putFixedRate(  230.0,   240.0, 192);
        putFixedRate(  240.0,   250.0, 196);
        putFixedRate(  250.0,   260.0, 201);
        putFixedRate(  260.0,   270.0, 206);
        putFixedRate(  270.0,   280.0, 211);
        putFixedRate(  280.0,   290.0, 215);
        putFixedRate(  290.0,   300.0, 220);
        // The two-column pattern holds here too, for example 225 at 300.0–310.0 and 229 at
        // 310.0–320.0. Over any ten bands from 100.0 upward the fixed rate rises by roughly 46 to
        // 48, which is a quick check after editing a run of values.
        putFixedRate(  300.0,   310.0, 225);
        putFixedRate(  310.0,   320.0, 229);
        putFixedRate(  320.0,   330.0, 234);
        putFixedRate(  330.0,   340.0, 239);
        putFixedRate(  340.0,   350.0, 244);
        putFixedRate(  350.0,   360.0, 248);
        putFixedRate(  360.0,   370.0, 253);
        putFixedRate(  370.0,   380.0, 258);
        putFixedRate(  380.0,   390.0, 262);
        putFixedRate(  390.0,   400.0, 267);
        putFixedRate(  400.0,   410.0, 272);
        putFixedRate(  410.0,   420.0, 277);
        putFixedRate(  420.0,   430.0, 281);
        putFixedRate(  430.0,   440.0, 286);
        putFixedRate(  440.0,   450.0, 291);
        putFixedRate(  450.0,   460.0, 295);
        putFixedRate(  460.0,   470.0, 300);
        putFixedRate(  470.0,   480.0, 305);
        putFixedRate(  480.0,   490.0, 310);
        putFixedRate(  490.0,   500.0, 314);
        putFixedRate(  500.0,   510.0, 319);
        putFixedRate(  510.0,   520.0, 324);
        putFixedRate(  520.0,   530.0, 328);
        putFixedRate(  530.0,   540.0, 333);
        putFixedRate(  540.0,   550.0, 338);
        putFixedRate(  550.0,   560.0, 343);
        putFixedRate(  560.0,   570.0, 347);
        putFixedRate(  570.0,   580.0, 352);
        putFixedRate(  580.0,   590.0, 357);
        putFixedRate(  590.0,   600.0, 361);
        putFixedRate(  600.0,   610.0, 366);
        putFixedRate(  610.0,   620.0, 371);
        putFixedRate(  620.0,   630.0, 376);
        putFixedRate(  630.0,   640.0, 380);
        putFixedRate(  640.0,   650.0, 385);
        putFixedRate(  650.0,   660.0, 390);
        putFixedRate(  660.0,   670.0, 394);
        putFixedRate(  670.0,   680.0, 399);
        putFixedRate(  680.0,   690.0, 404);
        putFixedRate(  690.0,   700.0, 409);
        putFixedRate(  700.0,   710.0, 413);
        putFixedRate(  710.0,   720.0, 418);
        putFixedRate(  720.0,   730.0, 423);
        putFixedRate(  730.0,   740.0, 427);
        putFixedRate(  740.0,   750.0, 432);
        putFixedRate(  750.0,   760.0, 437);
        putFixedRate(  760.0,   770.0, 442);
        putFixedRate(  770.0,   780.0, 446);
        putFixedRate(  780.0,   790.0, 451);
        putFixedRate(  790.0,   800.0, 456);
        putFixedRate(  800.0,   810.0, 460);
        putFixedRate(  810.0,   820.0, 465);
        putFixedRate(  820.0,   830.0, 470);
        putFixedRate(  830.0,   840.0, 475);
        putFixedRate(  840.0,   850.0, 479);
        putFixedRate(  850.0,   860.0, 484);
        putFixedRate(  860.0,   870.0, 489);
        putFixedRate(  870.0,   880.0, 493);
        putFixedRate(  880.0,   890.0, 498);
        putFixedRate(  890.0,   900.0, 503);
        putFixedRate(  900.0,   910.0, 508);
        putFixedRate(  910.0,   920.0, 512);
        putFixedRate(  920.0,   930.0, 517);
        putFixedRate(  930.0,   940.0, 522);
        putFixedRate(  940.0,   950.0, 526);
        putFixedRate(  950.0,   960.0, 531);
        putFixedRate(  960.0,   970.0, 536);
        putFixedRate(  970.0,   980.0, 541);
        putFixedRate(  980.0,   990.0, 545);
        // Last fixed band. 550 is the largest value in any of the three tables, above the top
        // primary (504) and secondary (476) rates. As in the other methods, nothing here covers
        // values above 1000.0.
        putFixedRate(  990.0,  1000.0, 550);
    }

}
