package de.syrezo.rubens.project.order;

import de.syrezo.rubens.core.TextUtil;
import de.syrezo.rubens.project.Franking;

import java.util.EnumSet;
import java.util.Set;

/**
 * Helper type for converting between {@link Franking} values and the codes used by the AM system.
 */
public enum FrankingType {
    /**
     * forFrankingType returns the first constant whose set contains the value. Each Franking value
     * should therefore appear in at most one set.
     */
    AFM("Frankiermaschine", "AFM", EnumSet.of(Franking.FREISTEMPELUNG, Franking.FRANKIT)),
    AS("Absenderstempelung", "AS", EnumSet.of(Franking.ABSENDERSTEMPELUNG, Franking.POSTWERTZEICHEN)),
    DV("DV-Freimachung", "DV", EnumSet.of(Franking.DV_FREIMACHUNG)),
    FV("Frankiervermerk", "FV", EnumSet.of(Franking.FREIMACHUNGSVERMERK)),
    PC("PC Frankierung, Stampit", "PC", EnumSet.of(Franking.PC_FRANKIERUNG, Franking.INTERNETMARKE)),
    PL("Plusbrief", "PL", EnumSet.of(Franking.PLUSBRIEF)),
    ZL("Frankiervermerk ZL", "ZL", EnumSet.of(Franking.FREIMACHUNGSVERMERK_ZL)),
    
    FS("Frankierservice", "FS", EnumSet.of(Franking.FRANKIERSERVICE)),
    PWZ("Frankierservice PWZ", "PWZ", EnumSet.of(Franking.FRANKIERSERVICE_PWZ)),
    
    /**
     * IV and EP have empty sets, so forFrankingType never returns them; only forCode reaches them.
     */
    IV("Rechnungsstellung", "IV", EnumSet.noneOf(Franking.class)),
    EP("Bar-/Kartenzahlung", "EP", EnumSet.noneOf(Franking.class)),
    ;

    private final String label;
    private final String code;
    private Set<Franking> frankingTypes;

    private FrankingType(String label, String code, Set<Franking> frankingTypes) {
        this.label = label;
        this.code = code;
        this.frankingTypes = frankingTypes;
    }

    public String getLabel() {
        return label;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the AM FrankingType matching the given code, or <code>null</code> if the code is <code>null</code> or
     * empty.
     * 
     * @param code The code matching a member of FrankingType, or <code>null</code> / empty to indicate absence of this
     *            data.
     * @return The predefined value.
     * @throws IllegalArgumentException When there is no value matching the given non-empty code.
     */
    public static FrankingType forCode(final String code) {
        // Exact, case-sensitive match. A null code never matches because equals(null) is false.
        for (FrankingType type : values()) {
            if (type.code.equals(code)) {
                return type;
            }
        }

        // An unmatched code that TextUtil treats as non-empty throws. An empty or null code yields
        // null.
        if (!TextUtil.isEmpty(code)) {
            throw new IllegalArgumentException("Unbekannter AM-Code \"" + code + "\".");
        } else {
            return null;
        }
    }

    /**
     * Returns the predefined value of FrankingType matching the given {@link Franking}.
     * 
     * @param frankingType The Franking value to look up.
     * @return The predefined value of FrankingType matching frankingType, or <code>null</code> when nothing could be
     *         found.
     */
    public static FrankingType forFrankingType(final Franking frankingType) {
        // A null argument yields null, since an EnumSet never contains null.
        for (FrankingType type : values()) {
            if (type.frankingTypes.contains(frankingType)) {
                return type;
            }
        }
        return null;
    }

    /**
     * String conversion yields the label, not the constant name.
     */
    @Override
    public String toString() {
        return label;
    }
}
