package de.syrezo.rubens.project.postage;

import de.syrezo.rubens.project.Product;
import de.syrezo.rubens.project.b.OrderItem;

import java.util.EnumSet;
import java.util.Set;

/**
 * Groups Product values into postal product families, each with a code. UNBEKANNT has no codes, so
 * fromCode never matches it and returns it only as the fallback.
 */
public enum PostProduct {

    BRIEF("BR", null, Product.BRIEF_NATIONAL, Product.WARENSENDUNG_BRIEF, Product.STREIFBANDZEITUNG, Product.BRIEF_INTERNATIONAL,
	    Product.BRIEF_ZUM_KILOTARIF_INTERNATIONAL, Product.PRESSE_BUCH_INTERNATIONAL, Product.LAENDERNACHWEIS),

    INFOPOST("DiP", "IP", Product.INFOPOST_NATIONAL, Product.KATALOGEINZELVERSAND, Product.INFOPOST_INTERNATIONAL),

    INFOBRIEF("IB", null, Product.INFOBRIEF_NATIONAL, Product.INFOBRIEF_INTERNATIONAL),

    POSTWURF("PWS", null, Product.POSTWURF),

    POSTWURFSPEZIAL("PWSP", null, Product.POSTWURFSPEZIAL),

    PRESSE("PRD", null, Product.POSTVERTRIEBSSTUECK, Product.PRESSESENDUNG, Product.PRESSE_INTERNATIONAL),

    UNBEKANNT(null, null, Product.ZUSTELLUNGSAUFTRAG, Product.WARENPOST);

    private final String primaryCode;
    private String secondaryCode;
    private final EnumSet<Product> parts;

    /**
     * Each Product should appear in one constant only, because ofPart returns the first constant
     * in declaration order that contains it.
     */
    private PostProduct(String primaryCode, String secondaryCode, Product... parts) {
	this.primaryCode = primaryCode;
	this.secondaryCode = secondaryCode;
	// noneOf also works when the varargs list is empty, whereas EnumSet.of needs at least one
	// element.
	this.parts = EnumSet.noneOf(Product.class);
	for (Product part : parts) {
	    this.parts.add(part);
	}
    }

    public Set<Product> getParts() {
	// Returns a copy so callers cannot change the set shared by the constant.
	return this.parts.clone();
    }

    public String getCode() {
	// Only INFOPOST has "DiP". It reports its secondary code "IP" instead whenever
	// OrderItem.useSecondaryInfopostCode() is true.
	if ("DiP".equals(this.primaryCode)) {
	    if (OrderItem.useSecondaryInfopostCode()) {
		return INFOPOST.secondaryCode;
	    }
	}
	return this.primaryCode;
    }

    /**
     * Null gives null and an unmatched code gives UNBEKANNT. All primary codes are checked before
     * any secondary code, so a primary match wins.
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
     * A null or unlisted part gives UNBEKANNT, since EnumSet.contains(null) is false.
     */
    public static PostProduct ofPart(Product part) {
	for (PostProduct product : PostProduct.values()) {
	    if (product.getParts().contains(part)) {
		return product;
	    }
	}
	return UNBEKANNT;
    }

}
