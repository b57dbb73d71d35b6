/*
 * Lists the roles a party can have in an order, each with a display name and a code. Roles whose
 * code is empty cannot be found by fromAmCode, and fromName looks roles up by display name;
 * toString returns that name.
 */
package de.syrezo.booking;

import de.syrezo.common.strings.StringUtils;

/**
 * Rollen von Beteiligten eines Auftrags.
 */
public enum PartyRole2{
    
    AGENCY("Agentur", "AG"),
    
    AUTHORIZED("Berechtigter", "BE"),
    
    CONSOLIDATOR("Konsolidierer", "CO"),
    
    DISCOUNT_RECIPIENT("Rabattempfänger", "DR"),
    
    INVOICE_RECIPIENT("Rechnungsempfänger", "RE"),
    
    DATA_PROCESSING_SERVICE_PROVIDER("DV-Dienstleister", "DP"),
    
    CONTRACTUAL_PARTNER("Vertragspartner", "CP"),
    
    AUTHORIZED_RESPONSE_TRACKING("Berechtigter Response-Tracking", "RT"),
    
    CONTRACTUAL_PARTNER_PREMIUMADRESS("Vertragspartner Premiumadress", "PA"),
    
    /**
     * This and the roles that follow have an empty code, so fromAmCode never returns them.
     */
    ORIGINATOR("Absender", ""),
    
    PRODUCER("Produzent", ""),
    
    SUBMITTER("Einlieferer", ""),
    
    PAYER("Zahlungspflichtiger", ""), 
    
    /**
     * The only role with an empty name, so getPhoneWithRole in ContactInfo appends nothing for it
     * and toString gives "".
     */
    OTHER("", ""),
    
    PROSPECT("Interessent", ""),
    
    OFFERER("Angebotsersteller", "");
    
    private String name;
    
    private String amCode;
    
    public static PartyRole2 fromAmCode(String amCode) {
        for (PartyRole2 role : PartyRole2.values()) {
            // Entries with an empty code are skipped, so an empty code never matches them. For
            // example, "RE" returns INVOICE_RECIPIENT.
            if (!role.amCode.equals("") && role.amCode.equals(amCode)) {
                return role;
            }
        }
        // After no role matches, a non-empty code such as "XY" throws, while a code that
        // StringUtils.isEmpty reports as empty yields null.
        if (!StringUtils.isEmpty(amCode)) {
            throw new IllegalArgumentException("Unbekannter AM-Code " + '"' + amCode + '"' + ".");
        } else {
            return null;
        }
    }
    
    public static PartyRole2 fromName(String name) {
        for (PartyRole2 contactPersonRole : PartyRole2.values()) {
            // Exact, case-sensitive match on the display name: "" returns OTHER, null matches
            // nothing and yields null.
            if (contactPersonRole.getName().equals(name)) {
                return contactPersonRole;
            }
        }
        return null;
    }
    
    private PartyRole2(String name, String amCode){
        this.name = name;
        this.amCode = amCode;
    }
    
    public String getName(){
        return name;
    }
    
    public String getAmCode(){
        return amCode;
    }
    
    @Override
    public String toString(){
        // Shows the display name instead of the constant name, so OTHER prints as an empty string.
        return getName();
    }

}
