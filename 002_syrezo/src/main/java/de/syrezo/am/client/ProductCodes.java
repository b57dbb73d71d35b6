/*
 * Gathers the string codes used across order messages as public static final constants. The
 * constants cover product abbreviations, numeric codes, step, alert, check and key identifiers,
 * product category names, roles, parts, states and units. Each value is a compile-time constant,
 * so javac copies it into every class that references it, and dependents must be recompiled after
 * a value changes. The class holds nothing but constants and is not final, which lets DefaultCodes
 * extend it and expose all of these under its own name. Many constants repeat another constant's
 * value under a second name, and equals cannot tell such pairs apart.
 */
package de.syrezo.am.client;

public class ProductCodes {

	/**
	 * Product abbreviations; all of these except PRODUCT_ZL and PRODUCT_LPI appear again with
	 * identical values under the *_CODE names further down.
	 */
	public static final String PRODUCT_AFM = "AFM";
	public static final String PRODUCT_AS = "AS";
	public static final String PRODUCT_DV = "DV";
	public static final String PRODUCT_FV = "FV";
	public static final String PRODUCT_PC = "PC";
	public static final String PRODUCT_PL = "PL";
	public static final String PRODUCT_ZL = "ZL";
	public static final String PRODUCT_FS = "FS";
	public static final String PRODUCT_PWZ = "PWZ";
	public static final String PRODUCT_IV = "IV";
	public static final String PRODUCT_EP = "EP";
	public static final String PRODUCT_LPI = "LPI";
	/**
	 * VERSION_1_0_ALT holds the same literal; because equal string literals are interned,
	 * VERSION_1_0 == VERSION_1_0_ALT is true.
	 */
	public static final String VERSION_1_0 = "1.0";
	/**
	 * Numeric codes stored as text, so callers must compare with equals against strings such as
	 * "601", never against the int 601.
	 */
	public static final String CODE_101 = "101";
	public static final String CODE_601 = "601";
	public static final String CODE_602 = "602";
	public static final String CODE_603 = "603";
	public static final String CODE_604 = "604";
	public static final String CODE_605 = "605";
	public static final String CODE_607 = "607";
	public static final String CODE_608 = "608";
	public static final String CODE_609 = "609";
	public static final String CODE_610 = "610";
	public static final String CODE_612 = "612";
	public static final String CODE_619 = "619";
	public static final String CODE_620 = "620";
	public static final String CODE_621 = "621";
	public static final String CODE_622 = "622";
	public static final String CODE_627 = "627";
	public static final String CODE_628 = "628";
	public static final String CODE_629 = "629";
	public static final String CODE_630 = "630";
	public static final String CODE_631 = "631";
	public static final String CODE_632 = "632";
	/**
	 * ZKZ_CODE_ALT further down holds the identical value.
	 */
	public static final String ZKZ_CODE = "ZKZ";
	/**
	 * ZERO, ONE, TWO and FIVE share their values with STATUS_0/1/2/5 and MODE_0/1/2/5, so the
	 * prefix only documents intent.
	 */
	public static final String ZERO = "0";
	public static final String ONE = "1";
	public static final String TWO = "2";
	public static final String FIVE = "5";
	/**
	 * FLAG_P and FLAG_B equal STATUS_P/STATUS_B and MODE_P/MODE_B, and PART_P also holds "P".
	 */
	public static final String FLAG_P = "P";
	public static final String FLAG_B = "B";
	/**
	 * Lower-case values; equals is case-sensitive, so "RFID" or "Cust" would not match.
	 */
	public static final String RFID_TYPE = "rfid";
	public static final String CUST_TYPE = "cust";
	public static final String STATUS_0 = "0";
	public static final String STATUS_1 = "1";
	public static final String STATUS_2 = "2";
	public static final String STATUS_5 = "5";
	public static final String STATUS_P = "P";
	public static final String STATUS_B = "B";
	public static final String MODE_0 = "0";
	public static final String MODE_1 = "1";
	public static final String MODE_2 = "2";
	public static final String MODE_5 = "5";
	public static final String MODE_P = "P";
	public static final String MODE_B = "B";
	public static final String FLAG_R = "R";
	public static final String FLAG_S = "S";
	public static final String FLAG_W = "W";
	/**
	 * SEVERITY_WARNING_ALT and SEVERITY_ERROR_ALT repeat these two upper-case values.
	 */
	public static final String SEVERITY_WARNING = "WARNING";
	public static final String SEVERITY_ERROR = "ERROR";
	/**
	 * Format and encoding names are upper case and must be compared with exactly this spelling.
	 */
	public static final String FORMAT_DEC = "DEC";
	public static final String FORMAT_HEX = "HEX";
	public static final String ENCODING_C40 = "C40";
	/**
	 * Type codes; TYPE_BDL, TYPE_TRA, TYPE_TRT and TYPE_PAL hold the same values as BDL_SHORT,
	 * TRA_SHORT, TRT_SHORT and PAL_SHORT.
	 */
	public static final String TYPE_DST = "DST";
	public static final String TYPE_WT = "WT";
	public static final String TYPE_MP = "MP";
	public static final String TYPE_NOP = "NOP";
	public static final String TYPE_VP = "VP";
	public static final String TYPE_SH = "SH";
	public static final String TYPE_GOGREEN = "GOGREEN";
	public static final String TYPE_LR = "LR";
	public static final String TYPE_SACHETS = "SACHETS";
	public static final String TYPE_WE = "WE";
	public static final String TYPE_NWE = "NWE";
	public static final String TYPE_NKD = "NKD";
	public static final String TYPE_BKD = "BKD";
	public static final String TYPE_AP = "AP";
	public static final String TYPE_AE = "AE";
	public static final String TYPE_AB = "AB";
	/**
	 * Same literal as PRODUCT_AS and AS_CODE.
	 */
	public static final String PRODUCT_AS_ALT = "AS";
	public static final String TYPE_AA = "AA";
	public static final String TYPE_TA = "TA";
	public static final String TYPE_ERR = "ERR";
	public static final String TYPE_PM = "PM";
	/**
	 * TYPE_LETTER holds "LETTER" while the constant LETTER holds "BRIEF", so the two are not
	 * interchangeable despite their names.
	 */
	public static final String TYPE_LETTER = "LETTER";
	public static final String TYPE_BDL = "BDL";
	public static final String TYPE_TRA = "TRA";
	public static final String TYPE_TRT = "TRT";
	public static final String TYPE_PAL = "PAL";
	/**
	 * Upper-case action names compared as exact strings.
	 */
	public static final String ACTION_OPEN = "OPEN";
	public static final String ACTION_READ = "READ";
	public static final String ACTION_PROC = "PROC";
	public static final String ACTION_NEW = "NEW";
	/**
	 * Thirty step codes from P0001 to P0030, each with a zero-padded four-digit number. The
	 * padding is part of the value, so "P1" does not equal STEP_P0001.
	 */
	public static final String STEP_P0001 = "P0001";
	public static final String STEP_P0002 = "P0002";
	public static final String STEP_P0003 = "P0003";
	public static final String STEP_P0004 = "P0004";
	public static final String STEP_P0005 = "P0005";
	public static final String STEP_P0006 = "P0006";
	public static final String STEP_P0007 = "P0007";
	public static final String STEP_P0008 = "P0008";
	public static final String STEP_P0009 = "P0009";
	public static final String STEP_P0010 = "P0010";
	public static final String STEP_P0011 = "P0011";
	public static final String STEP_P0012 = "P0012";
	public static final String STEP_P0013 = "P0013";
	public static final String STEP_P0014 = "P0014";
	public static final String STEP_P0015 = "P0015";
	public static final String STEP_P0016 = "P0016";
	public static final String STEP_P0017 = "P0017";
	public static final String STEP_P0018 = "P0018";
	public static final String STEP_P0019 = "P0019";
	public static final String STEP_P0020 = "P0020";
	public static final String STEP_P0021 = "P0021";
	public static final String STEP_P0022 = "P0022";
	public static final String STEP_P0023 = "P0023";
	public static final String STEP_P0024 = "P0024";
	public static final String STEP_P0025 = "P0025";
	public static final String STEP_P0026 = "P0026";
	public static final String STEP_P0027 = "P0027";
	public static final String STEP_P0028 = "P0028";
	public static final String STEP_P0029 = "P0029";
	public static final String STEP_P0030 = "P0030";
	/**
	 * Seven alert codes, A0001 to A0007, with the same zero-padded form as the step codes.
	 */
	public static final String ALERT_A0001 = "A0001";
	public static final String ALERT_A0002 = "A0002";
	public static final String ALERT_A0003 = "A0003";
	public static final String ALERT_A0004 = "A0004";
	public static final String ALERT_A0005 = "A0005";
	public static final String ALERT_A0006 = "A0006";
	public static final String ALERT_A0007 = "A0007";
	/**
	 * The CHECK_ prefix covers three C codes and one B code, B0001.
	 */
	public static final String CHECK_C0001 = "C0001";
	public static final String CHECK_C0002 = "C0002";
	public static final String CHECK_C0003 = "C0003";
	public static final String CHECK_B0001 = "B0001";
	/**
	 * Twenty-five key codes, K0001 to K0025.
	 */
	public static final String KEY_K0001 = "K0001";
	public static final String KEY_K0002 = "K0002";
	public static final String KEY_K0003 = "K0003";
	public static final String KEY_K0004 = "K0004";
	public static final String KEY_K0005 = "K0005";
	public static final String KEY_K0006 = "K0006";
	public static final String KEY_K0007 = "K0007";
	public static final String KEY_K0008 = "K0008";
	public static final String KEY_K0009 = "K0009";
	public static final String KEY_K0010 = "K0010";
	public static final String KEY_K0011 = "K0011";
	public static final String KEY_K0012 = "K0012";
	public static final String KEY_K0013 = "K0013";
	public static final String KEY_K0014 = "K0014";
	public static final String KEY_K0015 = "K0015";
	public static final String KEY_K0016 = "K0016";
	public static final String KEY_K0017 = "K0017";
	public static final String KEY_K0018 = "K0018";
	public static final String KEY_K0019 = "K0019";
	public static final String KEY_K0020 = "K0020";
	public static final String KEY_K0021 = "K0021";
	public static final String KEY_K0022 = "K0022";
	public static final String KEY_K0023 = "K0023";
	public static final String KEY_K0024 = "K0024";
	public static final String KEY_K0025 = "K0025";
	/**
	 * CHANNEL_B2B holds the literal that modifyCustOrderIDsInChangeOrder matches, and
	 * CHANNEL_B2B_ALT repeats it; CHANNEL_PORTAL is mixed case.
	 */
	public static final String CHANNEL_B2B = "B2B";
	public static final String CHANNEL_PORTAL = "Portal";
	/**
	 * These values contain hyphens, so they cannot be split on "-" without breaking the code
	 * apart.
	 */
	public static final String PRODUCT_EV_Z = "EV-Z";
	public static final String PRODUCT_MA_ABK = "MA-ABK";
	public static final String PRODUCT_NZ_ABK = "NZ-ABK";
	public static final String PRODUCT_NZ_Z = "NZ-Z";
	public static final String PRODUCT_UZG_ABK = "UZG-ABK";
	/**
	 * The DIP_ constants spell their values with a lower-case i ("DiP"), and an exact-case
	 * comparison depends on that.
	 */
	public static final String IP_SINGLE = "IP_EINZEL";
	public static final String IP_SINGLE_TL = "IP_EINZEL_TL";
	public static final String IP_VARIO = "IP_VARIO";
	public static final String IP_VARIO_TL = "IP_VARIO_TL";
	public static final String IP_COLLECTIVE = "IP_SAMMEL";
	public static final String DIP_SINGLE = "DiP_EINZEL";
	public static final String DIP_SINGLE_TL = "DiP_EINZEL_TL";
	public static final String DIP_VARIO = "DiP_VARIO";
	public static final String DIP_VARIO_TL = "DiP_VARIO_TL";
	public static final String DIP_COLLECTIVE = "DiP_SAMMEL";
	/**
	 * The _TL variants add a suffix to the value, so DV_LETTER and DV_LETTER_TL are distinct
	 * codes.
	 */
	public static final String DV_LETTER = "DV_BRIEF";
	public static final String DV_LETTER_TL = "DV_BRIEF_TL";
	public static final String AFM_LETTER = "AFM_BRIEF";
	public static final String FS_LETTER = "FS_BRIEF";
	public static final String FS_SPECIAL_LETTER_EA = "FS_SPEZIAL_BRIEF_EA";
	public static final String FS_SPECIAL_ZA = "FS_SPEZIAL_ZA";
	public static final String SPECIAL_DELIVERY = "SONDEREINLIEFERUNG";
	public static final String PUBLISHING_DISTRIBUTION_ITEM = "POSTVERTRIEBSSTUECK";
	public static final String PRESS_SHIPMENT = "PRESSESENDUNG";
	/**
	 * PWS, PA and PWSP reappear with equal values as *_LONG and *_SHORT constants.
	 */
	public static final String PWS = "PWS";
	public static final String PA = "PA";
	public static final String PWSP = "PWSP";
	/**
	 * DHL_INFOPOST_LONG holds the same value; DHL_IP further down differs and contains a space.
	 */
	public static final String DHL_INFOPOST = "DHL_INFOPOST";
	public static final String LETTER_INTERNATIONAL = "BRIEF_INTERNATIONAL";
	public static final String IP_INTERNATIONAL = "IP_INTERNATIONAL";
	public static final String PUB_INTERNATIONAL = "PUB_INTERNATIONAL";
	public static final String TL_LETTER = "TL_BRIEF";
	public static final String TL_IP = "TL_IP";
	public static final String TL_DIP = "TL_DiP";
	/**
	 * Each pickup and undetermined value here has a *_LONG twin with the identical literal.
	 */
	public static final String PICKUP_ORDER = "ABHOLAUFTRAG";
	public static final String PICKUP_ORDER_WITH_STORAGE = "ABHOLAUFTRAG_MIT_LAGERUNG";
	public static final String UNDETERMINED = "UNBESTIMMT";
	public static final String NOT_DETERMINED = "NICHT_ERMITTELT";
	/**
	 * IP_SHORT and DIP_SHORT repeat these values, and LETTER holds "BRIEF", not "LETTER".
	 */
	public static final String IP = "IP";
	public static final String DIP = "DiP";
	public static final String LETTER = "BRIEF";
	public static final String PRESS_DISTRIBUTION = "PRESSEDISTRIBUTION";
	/**
	 * Every *_LONG constant from here to NOT_DETERMINED_LONG holds exactly the same literal as its
	 * unsuffixed counterpart above; the suffix does not change the value.
	 */
	public static final String PWS_LONG = "PWS";
	public static final String PA_LONG = "PA";
	public static final String PWSP_LONG = "PWSP";
	public static final String DHL_INFOPOST_LONG = "DHL_INFOPOST";
	public static final String FS_SPECIAL_ZA_LONG = "FS_SPEZIAL_ZA";
	public static final String PICKUP_ORDER_LONG = "ABHOLAUFTRAG";
	public static final String PICKUP_ORDER_WITH_STORAGE_LONG = "ABHOLAUFTRAG_MIT_LAGERUNG";
	public static final String TL_LETTER_LONG = "TL_BRIEF";
	public static final String TL_IP_LONG = "TL_IP";
	public static final String TL_DIP_LONG = "TL_DiP";
	public static final String UNDETERMINED_LONG = "UNBESTIMMT";
	public static final String NOT_DETERMINED_LONG = "NICHT_ERMITTELT";
	public static final String ELK = "ELK";
	/**
	 * Two from/to pairs of HF keys, meant to be read together as ranges.
	 */
	public static final String HF_YEAR_FROM = "HF_JAHR_VON";
	public static final String HF_YEAR_TO = "HF_JAHR_BIS";
	public static final String HF_NO_FROM = "HF_NR_VON";
	public static final String HF_NO_TO = "HF_NR_BIS";
	/**
	 * Short upper-case identifiers; EA and ZA also appear as suffixes inside the FS_SPECIAL
	 * values.
	 */
	public static final String KIM = "KIM";
	public static final String LSN = "LSN";
	public static final String EAN = "EAN";
	public static final String EA = "EA";
	public static final String TE = "TE";
	public static final String ZA = "ZA";
	/**
	 * BDL_SHORT, PAL_SHORT, TRA_SHORT and TRT_SHORT equal the corresponding TYPE_ constants.
	 */
	public static final String BDL_SHORT = "BDL";
	public static final String BDT = "BDT";
	public static final String PAF = "PAF";
	public static final String PAL_SHORT = "PAL";
	public static final String TRA_SHORT = "TRA";
	public static final String TRT_SHORT = "TRT";
	/**
	 * Operation names are lower case; OP_ADD_ALT and OP_REPLACE_ALT repeat them.
	 */
	public static final String OP_ADD = "add";
	public static final String OP_REPLACE = "replace";
	/**
	 * These *_CODE constants mirror the PRODUCT_ constants at the top, value for value.
	 */
	public static final String AFM_CODE = "AFM";
	public static final String AS_CODE = "AS";
	public static final String DV_CODE = "DV";
	public static final String FV_CODE = "FV";
	public static final String PC_CODE = "PC";
	public static final String PL_CODE = "PL";
	public static final String FS_CODE = "FS";
	public static final String PWZ_CODE = "PWZ";
	public static final String IV_CODE = "IV";
	public static final String EP_CODE = "EP";
	/**
	 * Two-digit codes kept as strings, so a leading zero or surrounding whitespace in input would
	 * prevent a match.
	 */
	public static final String CODE_10 = "10";
	public static final String CODE_25 = "25";
	public static final String CODE_28 = "28";
	public static final String CODE_30 = "30";
	public static final String CODE_38 = "38";
	public static final String CODE_39 = "39";
	public static final String CODE_48 = "48";
	public static final String CODE_50 = "50";
	/**
	 * BR shares no value with LETTER ("BRIEF"); each is its own code.
	 */
	public static final String BR = "BR";
	public static final String IP_SHORT = "IP";
	public static final String DIP_SHORT = "DiP";
	public static final String PWS_SHORT = "PWS";
	public static final String PA_SHORT = "PA";
	public static final String PWSP_SHORT = "PWSP";
	/**
	 * The only value in this class that contains a space.
	 */
	public static final String DHL_IP = "DHL IP";
	/**
	 * Three-letter upper-case codes.
	 */
	public static final String PRD = "PRD";
	public static final String CAN = "CAN";
	public static final String GPL = "GPL";
	public static final String PLA = "PLA";
	public static final String IPR = "IPR";
	public static final String BIL = "BIL";
	public static final String CME = "CME";
	/**
	 * Further two-digit codes, also stored as text like those above.
	 */
	public static final String CODE_11 = "11";
	public static final String CODE_12 = "12";
	public static final String CODE_13 = "13";
	public static final String CODE_21 = "21";
	public static final String CODE_22 = "22";
	public static final String CODE_31 = "31";
	public static final String CODE_41 = "41";
	public static final String CODE_91 = "91";
	/**
	 * Holds the same literal that createMsgHeaderRequestType writes as the header receiver.
	 */
	public static final String SENDER_DPAG = "DPAG";
	public static final String RESULT_OK = "OK";
	/**
	 * Repeat SEVERITY_WARNING and SEVERITY_ERROR.
	 */
	public static final String SEVERITY_WARNING_ALT = "WARNING";
	public static final String SEVERITY_ERROR_ALT = "ERROR";
	/**
	 * Nine two-letter role codes. ROLE_RE and ROLE_PA equal the standalone RE and PA constants.
	 */
	public static final String ROLE_AG = "AG";
	public static final String ROLE_BE = "BE";
	public static final String ROLE_CO = "CO";
	public static final String ROLE_DR = "DR";
	public static final String ROLE_RE = "RE";
	public static final String ROLE_DP = "DP";
	public static final String ROLE_CP = "CP";
	public static final String ROLE_RT = "RT";
	public static final String ROLE_PA = "PA";
	/**
	 * Single-letter part codes. PART_G_ALT, PART_T_ALT and PART_S_ALT repeat G, T and S, and
	 * PART_A equals UNIT_A and DefaultCodes.CLASS_A.
	 */
	public static final String PART_A = "A";
	public static final String PART_T = "T";
	public static final String PART_U = "U";
	public static final String PART_S = "S";
	public static final String PART_K = "K";
	public static final String PART_G = "G";
	public static final String PART_M = "M";
	public static final String PART_P = "P";
	/**
	 * Three-letter part codes, upper case.
	 */
	public static final String PART_ODY = "ODY";
	public static final String PART_FOR = "FOR";
	public static final String PART_EIZ = "EIZ";
	public static final String PART_KIL = "KIL";
	public static final String OP_ADD_ALT = "add";
	public static final String OP_REPLACE_ALT = "replace";
	public static final String PART_BD = "BD";
	public static final String PART_BH = "BH";
	public static final String PART_MX = "MX";
	/**
	 * Sort directions exactly as written; "DSC" is three letters.
	 */
	public static final String SORT_ASC = "ASC";
	public static final String SORT_DSC = "DSC";
	public static final String PART_DM = "DM";
	/**
	 * STATE_AK and STATE_AU are the two literals that changeOrderStateForUpload reads and writes.
	 */
	public static final String STATE_AU = "AU";
	public static final String STATE_AK = "AK";
	public static final String STATE_SO = "SO";
	public static final String STATE_IS = "IS";
	public static final String PART_G_ALT = "G";
	public static final String PART_T_ALT = "T";
	public static final String PART_S_ALT = "S";
	public static final String ZKZ_CODE_ALT = "ZKZ";
	/**
	 * Short codes; RE equals ROLE_RE.
	 */
	public static final String RSP = "RSP";
	public static final String EB = "EB";
	public static final String IT = "IT";
	public static final String RE = "RE";
	public static final String MV = "MV";
	public static final String CHANNEL_B2B_ALT = "B2B";
	/**
	 * Single upper-case unit letters; the measurement units that follow are lower case.
	 */
	public static final String UNIT_A = "A";
	public static final String UNIT_E = "E";
	public static final String UNIT_V = "V";
	/**
	 * "mm" and "cm" each appear three times (plain, _ALT and _SECOND) with identical values, and
	 * any of them matches the same input.
	 */
	public static final String UNIT_MM = "mm";
	public static final String UNIT_CM = "cm";
	public static final String UNIT_MM_ALT = "mm";
	public static final String UNIT_CM_ALT = "cm";
	/**
	 * Weight units, lower case.
	 */
	public static final String UNIT_G = "g";
	public static final String UNIT_KG = "kg";
	public static final String UNIT_MM_SECOND = "mm";
	public static final String UNIT_CM_SECOND = "cm";
	/**
	 * Same literal as VERSION_1_0.
	 */
	public static final String VERSION_1_0_ALT = "1.0";
	/**
	 * ELN4 and ELN2 differ only in their digit, so comparisons must use the whole string.
	 */
	public static final String ELN4 = "ELN4";
	public static final String ELN2 = "ELN2";
	public static final String SLN = "SLN";
	/**
	 * Catch-all value, compared as an exact upper-case string.
	 */
	public static final String OTHER = "OTHER";
}
