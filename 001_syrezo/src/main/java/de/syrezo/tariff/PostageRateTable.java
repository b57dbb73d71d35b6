/*
 * Prices the POSTAKTUELL base product from two weight-banded tables: one shared by ALLE_HAUSHALTE
 * and SAEMTLICHE_HAUSHALTE, one for HAUSHALTE_MIT_TAGESPOST. Each row holds a price for tariff
 * zones A and B. getPriceForProduct fills both tables on demand through the protected loaders,
 * which build rows with addRateRange; it then validates its arguments, picks the row by weight and
 * the price by zone. getPriceForType returns flat prices for two selection services. The other
 * five strategy methods all throw, so callers must use these two.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.postwurf.BaseProduct;
import de.syrezo.rubens.util.RangeMap;
import de.syrezo.distribution.pricing.TariffZone;
import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

public class PostageRateTable implements PricingStrategy {

	/**
	 * Weight-banded rows for ALLE_HAUSHALTE and SAEMTLICHE_HAUSHALTE; empty until the first
	 * getPriceForProduct call.
	 */
	private final RangeMap<Mass, Map<TariffZone, Money>> regularRateCache= new RangeMap<>();
	/**
	 * Same layout for HAUSHALTE_MIT_TAGESPOST, filled together with the regular table.
	 */
	private final RangeMap<Mass, Map<TariffZone, Money>> tagespostRateCache= new RangeMap<>();

	@Override
	public Money getPriceForProduct(BaseProduct basisprodukt, ProductVariant produktvariante, TariffZone tarifzone, Mass gewicht) {
		// rate tables are filled lazily on first use
		if (regularRateCache.isEmpty() || tagespostRateCache.isEmpty()) {
			// Both tables reload when either one is empty; each loader clears its target first, so
			// refilling a table that still has rows replaces them instead of adding duplicates.
			loadAlleHaushalteTable(regularRateCache);			
			loadTagespostTable(tagespostRateCache);			
		}
		
		// Only POSTAKTUELL passes. EnumSet.contains returns false for null, so a null product also
		// ends here with an IllegalArgumentException, as do null variants and zones below.
		if (!EnumSet.of(BaseProduct.POSTAKTUELL).contains(basisprodukt)) {
			throw new IllegalArgumentException("invalid basisprodukt "+basisprodukt);
		}
		// Three variants pass, but the lookup below singles out only HAUSHALTE_MIT_TAGESPOST, so
		// the other two get identical prices.
		if (!EnumSet.of(ProductVariant.ALLE_HAUSHALTE, ProductVariant.SAEMTLICHE_HAUSHALTE, ProductVariant.HAUSHALTE_MIT_TAGESPOST).contains(produktvariante)) {
			throw new IllegalArgumentException("invalid produktvariante "+produktvariante);
		}
		// Rows hold only A and B, so checking the zone here keeps the final map get from returning
		// null for a loaded row.
		if (!EnumSet.of(TariffZone.A, TariffZone.B).contains(tarifzone)) {
			throw new IllegalArgumentException("invalid tarifzone "+tarifzone);
		}
		// Weight is the only argument not screened by an EnumSet, so null needs its own check
		// before it reaches the range map.
		if (gewicht==null) {
			throw new IllegalArgumentException("invalid gewicht "+gewicht);
		}
		
		// The earlier check guarantees POSTAKTUELL, so one of the two branches below always
		// returns and the closing exception is not reached with the current checks.
		if (BaseProduct.POSTAKTUELL.equals(basisprodukt)) {
			if (ProductVariant.HAUSHALTE_MIT_TAGESPOST.equals(produktvariante)) {
				// Example: 25 g in zone B falls in the 20 to 30 g band, stored as 106 and returned
				// as 0.106.
				Map<TariffZone, Money> tagespostRatesForWeight = tagespostRateCache.get(gewicht);
				// When the range map returns null for this weight, the caller gets
				// Money.UNAVAILABLE rather than an exception; the loaded bands run from 0 to 1000
				// g.
				if (tagespostRatesForWeight==null) {
					return Money.UNAVAILABLE;
				}		
				return tagespostRatesForWeight.get(tarifzone);
				
			} else {
				// Example: 55 g in zone A lies in the regular 50 to 60 g band, stored as 155 and
				// returned as 0.155.
				Map<TariffZone, Money> ratesForWeight = regularRateCache.get(gewicht);
				if (ratesForWeight==null) {
					return Money.UNAVAILABLE;
				}
				return ratesForWeight.get(tarifzone);
			}
		}
		
		throw new IllegalArgumentException(MessageFormat.format("No entgelt available for [{0} {1} {2}]", basisprodukt, produktvariante, tarifzone));
	}

    /**
     * Flat prices for two selection services, independent of weight and zone; the product and
     * variant checks mirror getPriceForProduct, and no rate table is loaded.
     */
    @Override
    public Money getPriceForType(BaseProduct basisprodukt, ProductVariant produktvariante, ProductOption zusatzleistung) {
        if (!EnumSet.of(BaseProduct.POSTAKTUELL).contains(basisprodukt)) {
            throw new IllegalArgumentException("invalid basisprodukt "+basisprodukt);
        }
        if (!EnumSet.of(ProductVariant.ALLE_HAUSHALTE, ProductVariant.SAEMTLICHE_HAUSHALTE, ProductVariant.HAUSHALTE_MIT_TAGESPOST).contains(produktvariante)) {
            throw new IllegalArgumentException("invalid produktvariante "+produktvariante);
        }
        if (!EnumSet.of(ProductOption.ZUSTELLBEZIRKSSELEKTION, ProductOption.STARTPUNKTSELEKTION).contains(zusatzleistung)) {
            throw new IllegalArgumentException("invalid service "+zusatzleistung);
        }
        // With HAUSHALTE_MIT_TAGESPOST, ZUSTELLBEZIRKSSELEKTION gets ofTenthCents(15) and
        // STARTPUNKTSELEKTION ofTenthCents(5); the other two variants swap these amounts.
        if (ProductVariant.HAUSHALTE_MIT_TAGESPOST.equals(produktvariante)) {
            return ProductOption.ZUSTELLBEZIRKSSELEKTION.equals(zusatzleistung)?Money.ofTenthCents(15L):Money.ofTenthCents(5L);
        } else {
            return ProductOption.ZUSTELLBEZIRKSSELEKTION.equals(zusatzleistung)?Money.ofTenthCents(5L):Money.ofTenthCents(15L);
        }
    }

	/**
	 * This and the next four PricingStrategy methods are not served by this table and throw
	 * UnsupportedOperationException whatever the arguments; pricing goes through
	 * getPriceForProduct and getPriceForType.
	 */
	@Override
	public Money getBasePrice(TariffZone tarifzone, Mass gewicht) {
		throw new UnsupportedOperationException("getEntgeltAlleHaushalte not supported since AGB 2016");
	}

	@Override
	public Money getDiscountedPrice(TariffZone tarifzone, Mass gewicht) {
		throw new UnsupportedOperationException("getEntgeltMitTagespost not supported since AGB 2016");
	}

	/**
	 * Weight-only pricing without a zone is not offered either.
	 */
	@Override
	public Money getWeightPrice(Mass gewicht) {
		throw new UnsupportedOperationException("getEntgeltBriefAbholer not supported since AGB 2016");
	}

	@Override
	public Money getSurcharge(TariffZone tarifzone, Mass gewicht) {
		throw new UnsupportedOperationException("getEntgeltAlleHaushalteMitZustellSelektion not supported since AGB 2016");
	}

	@Override
	public Money getTotalPrice(TariffZone tarifzone, Mass gewicht) {
		throw new UnsupportedOperationException("getEntgeltMitTagespostMitZustellSelektion not supported since AGB 2016");
	}

	/**
	 * Protected so a subclass can supply other bands; every row must carry both an A and a B
	 * entry, because getPriceForProduct reads exactly those.
	 */
	protected void loadAlleHaushalteTable(RangeMap<Mass, Map<TariffZone, Money>> table) {
		// Clearing first makes the load repeatable, since the lazy check in getPriceForProduct
		// calls it again whenever either table is empty.
		table.clear();

		// 99 bands: 0 to 20 g, then 10 g steps up to 1000 g. Adjacent bands share an endpoint, so
		// the band for exactly 20 g depends on how RangeMap treats bounds.
		addRateRange(table, 0, 20, 99, 130);
		addRateRange(table, 20, 30, 120, 147);
		addRateRange(table, 30, 40, 131, 158);
		addRateRange(table, 40, 50, 140, 167);
		addRateRange(table, 50, 60, 155, 179);
		addRateRange(table, 60, 70, 164, 189);
		addRateRange(table, 70, 80, 174, 200);
		addRateRange(table, 80, 90, 183, 211);
		addRateRange(table, 90, 100, 191, 222);
		addRateRange(table, 100, 110, 201, 227);
		addRateRange(table, 110, 120, 215, 241);
		addRateRange(table, 120, 130, 228, 255);
		addRateRange(table, 130, 140, 241, 272);
		addRateRange(table, 140, 150, 254, 285);
		addRateRange(table, 150, 160, 268, 293);
		addRateRange(table, 160, 170, 277, 301);
		addRateRange(table, 170, 180, 286, 312);
		addRateRange(table, 180, 190, 297, 323);
		addRateRange(table, 190, 200, 306, 333);
		addRateRange(table, 200, 210, 316, 343);
		addRateRange(table, 210, 220, 326, 354);
		addRateRange(table, 220, 230, 333, 364);
		addRateRange(table, 230, 240, 343, 373);
		addRateRange(table, 240, 250, 347, 377);
		addRateRange(table, 250, 260, 352, 378);
		addRateRange(table, 260, 270, 359, 385);
		addRateRange(table, 270, 280, 363, 389);
		addRateRange(table, 280, 290, 366, 394);
		addRateRange(table, 290, 300, 372, 399);
		addRateRange(table, 300, 310, 376, 406);
		addRateRange(table, 310, 320, 382, 410);
		addRateRange(table, 320, 330, 385, 414);
		addRateRange(table, 330, 340, 388, 418);
		addRateRange(table, 340, 350, 393, 422);
		addRateRange(table, 350, 360, 396, 426);
		addRateRange(table, 360, 370, 400, 431);
		addRateRange(table, 370, 380, 405, 435);
		addRateRange(table, 380, 390, 408, 438);
		addRateRange(table, 390, 400, 410, 441);
		addRateRange(table, 400, 410, 414, 444);
		addRateRange(table, 410, 420, 417, 448);
		addRateRange(table, 420, 430, 420, 453);
		addRateRange(table, 430, 440, 424, 457);
		addRateRange(table, 440, 450, 428, 460);
		addRateRange(table, 450, 460, 431, 463);
		addRateRange(table, 460, 470, 433, 465);
		addRateRange(table, 470, 480, 436, 469);
		addRateRange(table, 480, 490, 438, 471);
		addRateRange(table, 490, 500, 441, 475);
		addRateRange(table, 500, 510, 443, 477);
		addRateRange(table, 510, 520, 447, 481);
		addRateRange(table, 520, 530, 449, 483);
		addRateRange(table, 530, 540, 453, 486);
		addRateRange(table, 540, 550, 455, 488);
		addRateRange(table, 550, 560, 457, 491);
		addRateRange(table, 560, 570, 459, 493);
		addRateRange(table, 570, 580, 461, 495);
		addRateRange(table, 580, 590, 464, 501);
		addRateRange(table, 590, 600, 466, 503);
		addRateRange(table, 600, 610, 469, 505);
		addRateRange(table, 610, 620, 471, 507);
		addRateRange(table, 620, 630, 474, 509);
		addRateRange(table, 630, 640, 476, 512);
		addRateRange(table, 640, 650, 479, 514);
		addRateRange(table, 650, 660, 480, 515);
		addRateRange(table, 660, 670, 481, 517);
		addRateRange(table, 670, 680, 483, 520);
		addRateRange(table, 680, 690, 485, 523);
		addRateRange(table, 690, 700, 487, 525);
		addRateRange(table, 700, 710, 488, 526);
		addRateRange(table, 710, 720, 491, 528);
		addRateRange(table, 720, 730, 493, 530);
		addRateRange(table, 730, 740, 495, 532);
		addRateRange(table, 740, 750, 497, 534);
		addRateRange(table, 750, 760, 499, 536);
		addRateRange(table, 760, 770, 502, 538);
		addRateRange(table, 770, 780, 503, 539);
		addRateRange(table, 780, 790, 504, 541);
		addRateRange(table, 790, 800, 505, 543);
		addRateRange(table, 800, 810, 507, 547);
		addRateRange(table, 810, 820, 508, 548);
		addRateRange(table, 820, 830, 510, 550);
		addRateRange(table, 830, 840, 512, 551);
		addRateRange(table, 840, 850, 514, 553);
		addRateRange(table, 850, 860, 515, 554);
		addRateRange(table, 860, 870, 517, 557);
		addRateRange(table, 870, 880, 518, 558);
		addRateRange(table, 880, 890, 521, 560);
		addRateRange(table, 890, 900, 523, 561);
		addRateRange(table, 900, 910, 524, 562);
		addRateRange(table, 910, 920, 526, 564);
		addRateRange(table, 920, 930, 527, 567);
		addRateRange(table, 930, 940, 527, 568);
		addRateRange(table, 940, 950, 529, 570);
		addRateRange(table, 950, 960, 530, 571);
		addRateRange(table, 960, 970, 531, 572);
		addRateRange(table, 970, 980, 532, 573);
		addRateRange(table, 980, 990, 535, 575);
		// Last band ends at 1000 g; 536 and 576 become 0.536 and 0.576.
		addRateRange(table, 990, 1000, 536, 576);
	}

	
	/**
	 * Same 99 bands as the regular table with their own values, for example 65 and 84 for 0 to 20
	 * g instead of 99 and 130.
	 */
	protected void loadTagespostTable(RangeMap<Mass, Map<TariffZone, Money>> table) {
		table.clear();

		addRateRange(table, 0, 20, 65, 84);
		addRateRange(table, 20, 30, 84, 106);
		addRateRange(table, 30, 40, 96, 117);
		addRateRange(table, 40, 50, 108, 128);
		addRateRange(table, 50, 60, 124, 143);
		addRateRange(table, 60, 70, 132, 152);
		addRateRange(table, 70, 80, 140, 161);
		addRateRange(table, 80, 90, 146, 167);
		addRateRange(table, 90, 100, 155, 177);
		addRateRange(table, 100, 110, 169, 188);
		addRateRange(table, 110, 120, 182, 201);
		addRateRange(table, 120, 130, 193, 213);
		addRateRange(table, 130, 140, 205, 227);
		addRateRange(table, 140, 150, 215, 238);
		addRateRange(table, 150, 160, 238, 256);
		addRateRange(table, 160, 170, 246, 264);
		addRateRange(table, 170, 180, 254, 274);
		addRateRange(table, 180, 190, 263, 283);
		addRateRange(table, 190, 200, 272, 293);
		addRateRange(table, 200, 210, 281, 301);
		addRateRange(table, 210, 220, 289, 310);
		addRateRange(table, 220, 230, 295, 317);
		addRateRange(table, 230, 240, 300, 323);
		addRateRange(table, 240, 250, 306, 329);
		addRateRange(table, 250, 260, 312, 336);
		addRateRange(table, 260, 270, 317, 341);
		addRateRange(table, 270, 280, 321, 345);
		addRateRange(table, 280, 290, 326, 351);
		addRateRange(table, 290, 300, 330, 355);
		addRateRange(table, 300, 310, 336, 361);
		addRateRange(table, 310, 320, 340, 365);
		addRateRange(table, 320, 330, 344, 370);
		addRateRange(table, 330, 340, 348, 374);
		addRateRange(table, 340, 350, 352, 378);
		addRateRange(table, 350, 360, 355, 383);
		addRateRange(table, 360, 370, 360, 387);
		addRateRange(table, 370, 380, 363, 391);
		addRateRange(table, 380, 390, 367, 394);
		addRateRange(table, 390, 400, 370, 398);
		addRateRange(table, 400, 410, 373, 402);
		addRateRange(table, 410, 420, 376, 406);
		addRateRange(table, 420, 430, 380, 409);
		addRateRange(table, 430, 440, 384, 413);
		addRateRange(table, 440, 450, 386, 416);
		addRateRange(table, 450, 460, 389, 418);
		addRateRange(table, 460, 470, 393, 421);
		addRateRange(table, 470, 480, 395, 425);
		addRateRange(table, 480, 490, 397, 429);
		addRateRange(table, 490, 500, 400, 431);
		addRateRange(table, 500, 510, 403, 435);
		addRateRange(table, 510, 520, 407, 437);
		addRateRange(table, 520, 530, 409, 439);
		addRateRange(table, 530, 540, 411, 442);
		addRateRange(table, 540, 550, 414, 444);
		addRateRange(table, 550, 560, 416, 447);
		addRateRange(table, 560, 570, 418, 451);
		addRateRange(table, 570, 580, 420, 453);
		addRateRange(table, 580, 590, 422, 455);
		addRateRange(table, 590, 600, 425, 458);
		addRateRange(table, 600, 610, 428, 460);
		addRateRange(table, 610, 620, 430, 462);
		addRateRange(table, 620, 630, 432, 464);
		addRateRange(table, 630, 640, 435, 466);
		addRateRange(table, 640, 650, 437, 469);
		addRateRange(table, 650, 660, 439, 471);
		addRateRange(table, 660, 670, 440, 474);
		addRateRange(table, 670, 680, 442, 476);
		addRateRange(table, 680, 690, 444, 479);
		addRateRange(table, 690, 700, 447, 481);
		addRateRange(table, 700, 710, 448, 483);
		addRateRange(table, 710, 720, 451, 484);
		addRateRange(table, 720, 730, 453, 486);
		addRateRange(table, 730, 740, 454, 488);
		addRateRange(table, 740, 750, 457, 491);
		addRateRange(table, 750, 760, 458, 492);
		addRateRange(table, 760, 770, 460, 494);
		addRateRange(table, 770, 780, 461, 497);
		addRateRange(table, 780, 790, 463, 498);
		addRateRange(table, 790, 800, 464, 501);
		addRateRange(table, 800, 810, 466, 502);
		addRateRange(table, 810, 820, 468, 504);
		addRateRange(table, 820, 830, 470, 506);
		addRateRange(table, 830, 840, 471, 507);
		addRateRange(table, 840, 850, 474, 509);
		addRateRange(table, 850, 860, 475, 510);
		addRateRange(table, 860, 870, 476, 513);
		addRateRange(table, 870, 880, 479, 514);
		addRateRange(table, 880, 890, 480, 515);
		addRateRange(table, 890, 900, 481, 517);
		addRateRange(table, 900, 910, 483, 518);
		addRateRange(table, 910, 920, 484, 521);
		addRateRange(table, 920, 930, 485, 523);
		addRateRange(table, 930, 940, 487, 524);
		addRateRange(table, 940, 950, 488, 526);
		addRateRange(table, 950, 960, 490, 527);
		addRateRange(table, 960, 970, 491, 528);
		addRateRange(table, 970, 980, 492, 530);
		addRateRange(table, 980, 990, 494, 531);
		// Top band 990 to 1000 g: 0.495 in zone A, 0.532 in zone B.
		addRateRange(table, 990, 1000, 495, 532);
	}

	
	/**
	 * Builds one row: an EnumMap holding both zones, stored in the range map for the band from
	 * minGrams to maxGrams. Each integer is moved three decimal places left as an exact BigDecimal
	 * before Money.of, so 99 becomes 0.099 and 536 becomes 0.536, with no rounding.
	 */
	protected final void addRateRange(RangeMap<Mass, Map<TariffZone, Money>> table, int minGrams,
			                          int maxGrams, int rateZoneAInCents, int rateZoneBInCents) {
		Map<TariffZone, Money> ratesForRange= new EnumMap<>(TariffZone.class);
		// table values are scaled by 1000
		ratesForRange.put(TariffZone.A, Money.of(new BigDecimal(rateZoneAInCents).movePointLeft(3)));
		ratesForRange.put(TariffZone.B, Money.of(new BigDecimal(rateZoneBInCents).movePointLeft(3)));
		// No check for overlapping or out-of-order bands is made before the put.
		table.put(Mass.ofGrams(minGrams), Mass.ofGrams(maxGrams), ratesForRange);
	}
	
}
