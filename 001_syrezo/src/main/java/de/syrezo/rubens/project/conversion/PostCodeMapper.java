/*
 * Translates shipment formats and franking types to and from short text codes, and payment methods
 * to and from additional charge types. Each reverse lookup walks every constant of its enum in
 * declaration order and runs the matching forward switch on it. A constant that reaches a switch's
 * default branch therefore makes the reverse lookup throw as well.
 */
package de.syrezo.rubens.project.conversion;

import de.syrezo.common.text.Strings;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.PaymentMethod;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.order.FrankingType;

import java.util.EnumSet;
import java.util.Set;

public class PostCodeMapper {

  /**
   * MAXIBRIEF_PLUS gets the code "UNBEKANNT", which codeToFormat maps back to it. INVALID has no
   * code, and a null format fails at the switch.
   */
  public static String formatToCode( ShipmentFormat format ) {
    switch ( format ) {
    case STANDARD:
      return "S";
    case KOMPAKT:
      return "K";
    case GROSS:
      return "G";
    case MAXI:
      return "M";
    case POSTKARTE:
      return "P";
    case MAXIBRIEF_PLUS:
        return "UNBEKANNT";
    case INVALID:
      return null;
    default:
      throw new IllegalArgumentException( "Unknown Sendungsformat " + format );
    }
  }

  /**
   * Example: "K" gives KOMPAKT. Any other non-null code, such as "X", gives INVALID, and null
   * gives null.
   */
  public static ShipmentFormat codeToFormat( String code ) {
    for ( ShipmentFormat format : EnumSet.allOf( ShipmentFormat.class ) ) {
      String algorithmName = formatToCode( format );
      if ( null != algorithmName && algorithmName.equals( code ) )
        return format;
    }
    return null == code ? null : ShipmentFormat.INVALID;
  }

  /**
   * Several types share a code: FRANKIT and FREISTEMPELUNG give "AFM", POSTWERTZEICHEN and
   * ABSENDERSTEMPELUNG give "AS", and PC_FRANKIERUNG and INTERNETMARKE give "PC". The code alone
   * therefore does not identify the type.
   */
  public static String frankingTypeToCode( Franking amType ) {
    switch ( amType ) {
    case FREIMACHUNGSVERMERK:
      return "FV";
    case FREIMACHUNGSVERMERK_ZL:
      return "ZL";
    case FRANKIT:
      return "AFM";
    case FREISTEMPELUNG:
      return "AFM";
    case DV_FREIMACHUNG:
      return "DV";
    case PC_FRANKIERUNG:
      return "PC";
    case POSTWERTZEICHEN:
      return "AS";
    case ABSENDERSTEMPELUNG:
      return "AS";
    case INTERNETMARKE:
      return "PC";
    case PLUSBRIEF:
      return "PL";
    case FRANKIERSERVICE:
      return "FS";
    case FRANKIERSERVICE_PWZ:
      return "PWZ";
    default:
      throw new IllegalArgumentException( "Unknown Freimachungsart " + amType );
    }
  }

  /**
   * Check the allowed franking types.
   */
  public static Franking codeToFrankingType( String code, Set<Franking> amTypes ) {
    if ( amTypes.isEmpty() )
      throw new IllegalArgumentException( "allowed franking types empty" );
    // Only types in amTypes count, so the allowed set chooses among types that share a code. For
    // example, "AFM" with only FREISTEMPELUNG allowed gives FREISTEMPELUNG.
    for ( Franking type : EnumSet.allOf( Franking.class ) ) {
      String algorithmName = frankingTypeToCode( type );
      if ( null != algorithmName && algorithmName.equals( code ) )
        if ( amTypes.contains( type ) )
          return type;
    }
    // A known code whose types are all disallowed also throws. Only a code that Strings.isEmpty
    // accepts yields null.
    if ( !Strings.isEmpty( code ) )
      throw new IllegalArgumentException( "Unbekannter AM-Code \"" + code + "\"." );
    return null;
  }

  public static FrankingType paymentToAdditionalCharge( PaymentMethod bezahlart ) {
    switch ( bezahlart ) {

    case BAR_EC:
      return FrankingType.EP;

    case VERRECHNUNGSSCHECK:
      return FrankingType.EP;

    case ABBUCHUNG:
      return FrankingType.FV;

    case DPGMRECHNUNG:
      return FrankingType.EP;

    default:
      throw new IllegalArgumentException( "Unknown Bezahlart " + bezahlart );
    }
  }

  public static PaymentMethod additionalChargeToPayment( FrankingType chargeType ) {
    // DV has no payment method of its own and maps to direct debit
    if ( FrankingType.DV == chargeType )
      return PaymentMethod.ABBUCHUNG;
    // EP maps back to whichever of BAR_EC, VERRECHNUNGSSCHECK and DPGMRECHNUNG is declared first,
    // and FV maps to ABBUCHUNG. Any other charge type ends in an IllegalArgumentException.
    for ( PaymentMethod paymentMethod : EnumSet.allOf( PaymentMethod.class ) ) {
      FrankingType type = paymentToAdditionalCharge( paymentMethod );
      if ( null != type && type.equals( chargeType ) )
        return paymentMethod;
    }
    throw new IllegalArgumentException( "Unknown AdditionalCharge " + chargeType );
  }
}
