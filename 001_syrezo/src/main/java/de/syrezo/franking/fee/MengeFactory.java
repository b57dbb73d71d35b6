/*
 * Builds Menge objects reflectively from a product type: productClassOf picks the subclass, and
 * each create method calls one particular constructor of it. Whenever the class is null, lacks
 * that constructor or its constructor throws, the method falls back to a plain ShipmentItem.
 */
package de.syrezo.franking.fee;

import de.syrezo.shipping.summary.InternationalInfoMenge;
import de.syrezo.pricing.kilotarif.BriefKilotarifMenge;
import de.syrezo.pricing.distribution.DistributionPointList;
import de.syrezo.pricing.postwurf.PostwurfRoutes;
import de.syrezo.rubens.project.Menge;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ShipmentItem;

import java.util.Collection;

public class MengeFactory {
	
	/**
	 * Returns null for products without their own quantity class. A constant not listed in the
	 * switch reaches the exception.
	 */
	public static Class<? extends Menge> productClassOf(ProductType type) {
		switch (type) {
		case INFOPOST_NATIONAL: return InfopostNationalMenge.class;
		case INFOBRIEF_NATIONAL: return InfobriefNationalMenge.class;
		case KATALOGEINZELVERSAND: return KatalogEinzelversandMenge.class;
		case BRIEF_NATIONAL: return FrankierserviceMenge.class;
		case INFOPOST_INTERNATIONAL: return InternationalInfoMenge.class;
		case INFOBRIEF_INTERNATIONAL: return InternationalInfoMenge.class;
		case BRIEF_INTERNATIONAL: return FrankierserviceMenge.class;
		case BRIEF_ZUM_KILOTARIF_INTERNATIONAL: return BriefKilotarifMenge.class;
		case POSTWURFSPEZIAL: return PostwurfRoutes.class;
		case POSTWURF: return DistributionPointList.class;
		case POSTVERTRIEBSSTUECK: return null;
		case PRESSESENDUNG: return null;
		case PRESSE_INTERNATIONAL: return null;
		case PRESSE_BUCH_INTERNATIONAL: return null;
		case STREIFBANDZEITUNG: return null;
		case WARENSENDUNG_BRIEF: return null;
		case LAENDERNACHWEIS: return null;
		case ZUSTELLUNGSAUFTRAG: return FrankierserviceMenge.class;
		case WARENPOST: return null;
		}
		throw new IllegalArgumentException("Umknown Produkt " + type);
	}
	
	public static MengeFactory createFactory() {
		return new MengeFactory();
	}
	
	/**
	 * Exactly one product uses that product's Menge[] constructor. Zero or several products, or
	 * any reflection failure, yield a ShipmentItem over all the given objects.
	 */
	public Menge createCombined(Collection<ProductType> products, Collection<? extends Menge> mengen) {
		Menge[] result = new Menge[mengen.size()];
		mengen.toArray(result);
		if (products != null && products.size() <= 1 && products.size() != 0) {
			ProductType prod = products.iterator().next();
			try {
				return productClassOf(prod).getConstructor(Menge[].class).newInstance((Object)result);
			} catch (Exception e) {
				return new ShipmentItem(result);
			}
		}
		return new ShipmentItem(result);
	}

	public Menge createFromSpec(ProductType type, MengeLookup.MengeSpec spec) {
		if (type == null)
			throw new IllegalArgumentException();
		try {
			// A null class from productClassOf throws inside the try, so such products get
			// ShipmentItem(spec).
			return productClassOf(type).getConstructor(MengeLookup.MengeSpec.class).newInstance(spec);
		} catch (Exception e) {
			return new ShipmentItem(spec);
		}
	}
	
	public Menge createDefault(ProductType type) {
		if (type == null)
			throw new IllegalArgumentException();
		try {
			return productClassOf(type).getConstructor().newInstance();
		} catch (Exception e) {
			return new ShipmentItem();
		}
	}
	
	@SuppressWarnings("unchecked")
	public <T extends Menge> T copyMenge(T original) {
		try {
			return (T) original.getClass().getConstructor(original.getClass()).newInstance(original);
		} catch (Exception e) {
			return (T) new ShipmentItem((ShipmentItem) original);
		}
	}

	/**
	 * Returns a new instance on every call; nothing is shared between callers.
	 */
	public Menge createBlank() {
		return new ZusatzleistungMenge();
	}
}
