/*
 * Groups the detailed ProductType values into postal products, each found by a primary or optional
 * secondary code or by one of its parts. Lookups fall back to UNBEKANNT, which has no codes but
 * owns ZUSTELLUNGSAUFTRAG and WARENPOST. getCode depends on the static display mode in
 * PostalProduct.
 */
package de.syrezo.rubens.project.postage;

import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ordersync.PostalProduct;

import java.util.EnumSet;
import java.util.Set;

public enum PostProduct {

    BRIEF("BR", null, ProductType.BRIEF_NATIONAL, ProductType.WARENSENDUNG_BRIEF, ProductType.STREIFBANDZEITUNG, ProductType.BRIEF_INTERNATIONAL,
	    ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL, ProductType.PRESSE_BUCH_INTERNATIONAL, ProductType.LAENDERNACHWEIS),

    INFOPOST("DiP", "IP", ProductType.INFOPOST_NATIONAL, ProductType.KATALOGEINZELVERSAND, ProductType.INFOPOST_INTERNATIONAL),

    INFOBRIEF("IB", null, ProductType.INFOBRIEF_NATIONAL, ProductType.INFOBRIEF_INTERNATIONAL),

    POSTWURF("PWS", null, ProductType.POSTWURF),

    POSTWURFSPEZIAL("PWSP", null, ProductType.POSTWURFSPEZIAL),

    PRESSE("PRD", null, ProductType.POSTVERTRIEBSSTUECK, ProductType.PRESSESENDUNG, ProductType.PRESSE_INTERNATIONAL),

    UNBEKANNT(null, null, ProductType.ZUSTELLUNGSAUFTRAG, ProductType.WARENPOST);

    private final String primaryCode;
    private String secondaryCode;
    private final EnumSet<ProductType> parts;

    private PostProduct(String primaryCode, String secondaryCode, ProductType... parts) {
	this.primaryCode = primaryCode;
	this.secondaryCode = secondaryCode;
	this.parts = EnumSet.noneOf(ProductType.class);
	for (ProductType part : parts) {
	    this.parts.add(part);
	}
    }

    public Set<ProductType> getParts() {
	// Returns a copy, so callers cannot change the product's parts.
	return this.parts.clone();
    }

    public String getCode() {
	// Only INFOPOST has "DiP". It reports its secondary code "IP" instead whenever
	// the previous product codes are shown (PostalProduct.isDisplayMode()).
	if ("DiP".equals(this.primaryCode)) {
	    if (PostalProduct.isDisplayMode()) {
		return INFOPOST.secondaryCode;
	    }
	}
	return this.primaryCode;
    }

    /**
     * Primary codes are tried before secondary ones, so "IP" finds INFOPOST only after no primary
     * code matched. A null code gives null and an unknown one gives UNBEKANNT.
     */
    public static PostProduct fromCode(String code) {
	if (code == null) {
	    return null;
	}
	for (PostProduct post : PostProduct.values()) {
	    if (code.equals(post.primaryCode)) {
		return post;
	    }
	}
	for (PostProduct post : PostProduct.values()) {
	    if (code.equals(post.secondaryCode)) {
		return post;
	    }
	}
	return UNBEKANNT;
    }

    /**
     * Returns the first product in declaration order that lists the part, so
     * ProductType.KATALOGEINZELVERSAND gives INFOPOST. A part listed nowhere gives UNBEKANNT.
     */
    public static PostProduct ofPart(ProductType part) {
	for (PostProduct product : PostProduct.values()) {
	    if (product.getParts().contains(part)) {
		return product;
	    }
	}
	return UNBEKANNT;
    }

}
