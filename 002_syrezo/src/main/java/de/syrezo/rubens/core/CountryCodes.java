/*
 * Holds a fixed table of countries and answers lookups against it through one shared instance.
 * Each entry has a two-letter key, a numeric code and German, default and French labels. When the
 * class loads, the private constructor walks the table once and fills two maps. One maps numeric
 * codes to items. The other maps every lower-cased label, lower-cased key and decimal code string
 * to an item. The lookup, alias and predicate methods all go through those maps, while the
 * European and EU checks test an item's numeric code against two fixed sets. The home-country
 * constants are read from the finished lookup map, so they depend on the static fields being
 * initialised in the order they are declared.
 */
package de.syrezo.rubens.core;

import de.syrezo.common.arrays.CollectionUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Utility class for working with country object.
 *
 */
public final class CountryCodes {

    /**
     * All countries known by the application.
     */
    private static final List<LocalizedItem> countries = List.of(
            new LocalizedItem("AD", 20, "Andorra", "Andorra", "Andorre"),
            new LocalizedItem("AE", 784, "Vereinigte Arabische Emirate", "United Arab Emirates", "Emirats Arabes Unis"),
            new LocalizedItem("AF", 4, "Afghanistan"),
            new LocalizedItem("AG", 28, "Antigua und Barbuda", "Antigua and Barbuda", "Antigua et Barbuda"),
            new LocalizedItem("AI", 660, "Anguilla"),
            new LocalizedItem("AL", 8, "Albanien", "Albania", "Albanie"),
            new LocalizedItem("AM", 51, "Armenien", "Armenia", "Armenie"),
            new LocalizedItem("AO", 24, "Angola"),
            new LocalizedItem("AQ", 10, "Antarktis", "Antarctica", "Antarctique"),
            new LocalizedItem("AR", 32, "Argentinien", "Argentina", "Argentine"),
            new LocalizedItem("AS", 16, "Amerikanisch-Samoa", "American Samoa", "Samoa Americaines"),
            new LocalizedItem("AT", 40, "Österreich", "Austria", "Autriche"),
            new LocalizedItem("AU", 36, "Australien", "Australia", "Australie"),
            new LocalizedItem("AW", 533, "Aruba"),
            new LocalizedItem("AX", 248, "Åland Inseln", "Åland Islands", "Åland, Iles des"),
            new LocalizedItem("AZ", 31, "Aserbaidschan", "Azerbaijan", "Azerbaidjan"),
            new LocalizedItem("BA", 70, "Bosnien und Herzegowina", "Bosnia and Herzegovina", "Bosnie Herzegovine"),
            new LocalizedItem("BB", 52, "Barbados", "Barbados", "Barbade"),
            new LocalizedItem("BD", 50, "Bangladesch", "Bangladesh", "Bangladesh"),
            new LocalizedItem("BE", 56, "Belgien", "Belgium", "Belgique"),
            new LocalizedItem("BF", 854, "Burkina Faso"),
            new LocalizedItem("BG", 100, "Bulgarien", "Bulgaria", "Bulgarie"),
            new LocalizedItem("BH", 48, "Bahrain", "Bahrain", "Bahrein"),
            new LocalizedItem("BI", 108, "Burundi"),
            new LocalizedItem("BJ", 204, "Benin"),
            new LocalizedItem("BL", 652, "St. Barthélemy", "Saint Barthélemy", "Saint-Barthélemy"),
            new LocalizedItem("BM", 60, "Bermuda", "Bermuda", "Bermudes"),
            new LocalizedItem("BN", 96, "Brunei Darussalam"),
            new LocalizedItem("BO", 68, "Plurinationaler Staat Bolivien", "Bolivia, Plurinational State of",
                    "Bolivie (l'État plurinational de)"),
            new LocalizedItem("BQ", 535, "Bonaire, Sint Eustatius und Saba", "Bonaire, Sint Eustatius and Saba",
                    "Bonaire, Sint-Eustache et Saba"),
            new LocalizedItem("BR", 76, "Brasilien", "Brazil", "Bresil"),
            new LocalizedItem("BS", 44, "Bahamas"),
            new LocalizedItem("BT", 64, "Bhutan", "Bhutan", "Bhoutan"),
            new LocalizedItem("BV", 74, "Bouvetinseln", "Bouvet Island", "Bouvet Ile"),
            new LocalizedItem("BW", 72, "Botsuana", "Botswana", "Botswana"),
            new LocalizedItem("BY", 112, "Belarus (Weißrussland)", "Belarus", "Belarus"),
            new LocalizedItem("BZ", 84, "Belize"),
            new LocalizedItem("CA", 124, "Kanada", "Canada", "Canada"),
            new LocalizedItem("CC", 166, "Kokosinseln", "Cocos (Keeling) Islands", "Cocos Keeling Iles des"),
            new LocalizedItem("CD", 180, "Kongo, Demokratische Republik", "Congo, the Democratic Republic of the", "Zaire"),
            new LocalizedItem("CF", 140, "Zentralafrikanische Republik", "Central African Republic", "Centrafricaine Republique"),
            new LocalizedItem("CG", 178, "Kongo", "Congo", "Congo"),
            new LocalizedItem("CH", 756, "Schweiz", "Switzerland", "Suisse"),
            new LocalizedItem("CI", 384, "Côte d'Ivoire", "Cote D'Ivoire", "Cote D'ivoire"),
            new LocalizedItem("CK", 184, "Cookinseln", "Cook Islands", "Cook Iles"),
            new LocalizedItem("CL", 152, "Chile", "Chile", "Chili"),
            new LocalizedItem("CM", 120, "Kamerun", "Cameroon", "Cameroun"),
            new LocalizedItem("CN", 156, "China", "China", "Chine"),
            new LocalizedItem("CO", 170, "Kolumbien", "Colombia", "Colombie"),
            new LocalizedItem("CR", 188, "Costa Rica"),
            new LocalizedItem("CU", 192, "Kuba", "Cuba", "Cuba"),
            new LocalizedItem("CV", 132, "Kap Verde", "Cape Verde", "Cap Vert"),
            new LocalizedItem("CW", 531, "Curaçao"),
            new LocalizedItem("CX", 162, "Weihnachtsinsel", "Christmas Island", "Christmas Ile Ind Ocean"),
            new LocalizedItem("CY", 196, "Zypern", "Cyprus", "Chypre"),
            new LocalizedItem("CZ", 203, "Tschechische Republik", "Czech Republic", "Tcheque Republique"),
            new LocalizedItem("DE", 276, "Deutschland", "Germany", "Allemagne"),
            new LocalizedItem("DJ", 262, "Dschibuti", "Djibouti", "Djibouti"),
            new LocalizedItem("DK", 208, "Dänemark", "Denmark", "Danemark"),
            new LocalizedItem("DM", 212, "Dominica", "Dominica", "Dominique"),
            new LocalizedItem("DO", 214, "Dominikanische Republik", "Dominican Republic", "Dominicaine Republique"),
            new LocalizedItem("DZ", 12, "Algerien", "Algeria", "Algerie"),
            new LocalizedItem("EC", 218, "Ecuador", "Ecuador", "Equateur"),
            new LocalizedItem("EE", 233, "Estland", "Estonia", "Estonie"),
            new LocalizedItem("EG", 818, "Ägypten", "Egypt", "Egypte"),
            new LocalizedItem("EH", 732, "Westsahara", "Western Sahara", "Sahara Occidental"),
            new LocalizedItem("ER", 232, "Eritrea", "Eritrea", "Erythree"),
            new LocalizedItem("ES", 724, "Spanien", "Spain", "Espagne"),
            new LocalizedItem("ET", 231, "Äthiopien", "Ethiopia", "Ethiopie"),
            new LocalizedItem("FI", 246, "Finnland", "Finland", "Finlande"),
            new LocalizedItem("FJ", 242, "Fidschi", "Fiji", "Fidji"),
            new LocalizedItem("FK", 238, "Falklandinseln", "Falkland Islands (Malvinas)", "Falkland Iles Malvinas"),
            new LocalizedItem("FM", 583, "Mikronesien", "Micronesia, Federated States of", "Micronesie Etats federes de"),
            new LocalizedItem("FO", 234, "Färöer", "Faroe Islands", "Feroe Iles"),
            new LocalizedItem("FR", 250, "Frankreich", "France", "France"),
            new LocalizedItem("GA", 266, "Gabun", "Gabon", "Gabon"),
            new LocalizedItem("GB", 826, "Großbritannien", "United Kingdom", "Royaume Uni"),
            new LocalizedItem("GD", 308, "Grenada", "Grenada", "Grenade"),
            new LocalizedItem("GE", 268, "Georgien", "Georgia", "Georgie GUS"),
            new LocalizedItem("GF", 254, "Französisch-Guayana", "French Guiana", "Guyane Francaise"),
            new LocalizedItem("GG", 831, "Guernsey", "Guernsey", "Guernesey"),
            new LocalizedItem("GH", 288, "Ghana"),
            new LocalizedItem("GI", 292, "Gibraltar"),
            new LocalizedItem("GL", 304, "Grönland", "Greenland", "Groenland"),
            new LocalizedItem("GM", 270, "Gambia", "Gambia", "Gambie"),
            new LocalizedItem("GN", 324, "Guinea", "Guinea", "Guinee"),
            new LocalizedItem("GP", 312, "Guadeloupe"),
            new LocalizedItem("GQ", 226, "Äquatorialguinea", "Equatorial Guinea", "Guinee equatoriale"),
            new LocalizedItem("GR", 300, "Griechenland", "Greece", "Grece"),
            new LocalizedItem("GS", 239, "Südgeorgien und Süd-Sandwich-Inseln", "South Georgia and the South Sandwich I.", "Georgie du Sud et Iles Sandwich du Sud"),
            new LocalizedItem("GT", 320, "Guatemala"),
            new LocalizedItem("GU", 316, "Guam", "Guam", "Guam"),
            new LocalizedItem("GW", 624, "Guinea-Bissau", "Guinea-Bissau", "Guinee Bissau"),
            new LocalizedItem("GY", 328, "Guyana"),
            new LocalizedItem("HK", 344, "Hongkong", "Hong Kong", "Hong Kong"),
            new LocalizedItem("HM", 334, "Heard und McDonaldinseln", "Heard and McDonald Islands", "Heard et Iles McDonald Ile"),
            new LocalizedItem("HN", 340, "Honduras"),
            new LocalizedItem("HR", 191, "Kroatien", "Croatia", "Croatie"),
            new LocalizedItem("HT", 332, "Haiti"),
            new LocalizedItem("HU", 348, "Ungarn", "Hungary", "Hongrie"),
            new LocalizedItem("ID", 360, "Indonesien", "Indonesia", "Indonesie"),
            new LocalizedItem("IE", 372, "Irland", "Ireland", "Irlande"),
            new LocalizedItem("IL", 376, "Israel"),
            new LocalizedItem("IM", 833, "Isle of Man", "Isle of Man", "Ile de Man"),
            new LocalizedItem("IN", 356, "Indien", "India", "Inde"),
            new LocalizedItem("IO", 86, "Britisches Territorium im Ind. Ozean", "British Indian Ocean Territory", "Ocean Indien Territoire britannique de L"),
            new LocalizedItem("IQ", 368, "Irak", "Iraq", "Iraq"),
            new LocalizedItem("IR", 364, "Iran", "Iran, Islamic Republic of", "Iran Republique islamique d"),
            new LocalizedItem("IS", 352, "Island", "Iceland", "Islande"),
            new LocalizedItem("IT", 380, "Italien", "Italy", "Italie"),
            new LocalizedItem("JE", 832, "Jersey"),
            new LocalizedItem("JM", 388, "Jamaika", "Jamaica", "Jamaique"),
            new LocalizedItem("JO", 400, "Jordanien", "Jordan", "Jordaine"),
            new LocalizedItem("JP", 392, "Japan", "Japan", "Japon"),
            new LocalizedItem("KE", 404, "Kenia", "Kenya", "Kenya"),
            new LocalizedItem("KG", 417, "Kirgisistan", "Kyrgyzstan", "Kirghizistan"),
            new LocalizedItem("KH", 116, "Kambodscha", "Cambodia", "Cambodge"),
            new LocalizedItem("KI", 296, "Kiribati"),
            new LocalizedItem("KM", 174, "Komoren", "Comoros", "Comores"),
            new LocalizedItem("KN", 659, "St. Kitts und Nevis", "Saint Kitts and Nevis", "Saint Kitts et Nevis"),
            new LocalizedItem("KP", 408, "Korea, Demokratische Volksrepublik", "Korea, Democratic People's Republic of", "Coree Republique populaire democratique"),
            new LocalizedItem("KR", 410, "Korea, Republik", "Korea, Republic of", "Coree Republique de"),
            new LocalizedItem("KW", 414, "Kuwait", "Kuwait", "Koweit"),
            new LocalizedItem("KY", 136, "Kaimaninseln", "Cayman Islands", "Caimanes Iles"),
            new LocalizedItem("KZ", 398, "Kasachstan", "Kazakhstan", "Kazakhstan"),
            new LocalizedItem("LA", 418, "Laos", "Lao People's Democratic Republic", "Lao Republique democratique populaire"),
            new LocalizedItem("LB", 422, "Libanon", "Lebanon", "Liban"),
            new LocalizedItem("LC", 662, "St. Lucia", "Saint Lucia", "Sainte Lucie"),
            new LocalizedItem("LI", 438, "Liechtenstein"),
            new LocalizedItem("LK", 144, "Sri Lanka"),
            new LocalizedItem("LR", 430, "Liberia"),
            new LocalizedItem("LS", 426, "Lesotho"),
            new LocalizedItem("LT", 440, "Litauen", "Lithuania", "Lituanie"),
            new LocalizedItem("LU", 442, "Luxemburg", "Luxembourg", "Luxembourg"),
            new LocalizedItem("LV", 428, "Lettland", "Latvia", "Lettonie"),
            new LocalizedItem("LY", 434, "Libyen", "Libya", "Libye"),
            new LocalizedItem("MA", 504, "Marokko", "Morocco", "Maroc"),
            new LocalizedItem("MC", 492, "Monaco"),
            new LocalizedItem("MD", 498, "Republik Moldau", "Moldova, Republic of", "Moldova Republique de"),
            new LocalizedItem("ME", 499, "Montenegro"),
            new LocalizedItem("MF", 663, "St. Martin (französischer Teil)", "Saint Martin (French part)", "Saint-Martin (partie française)"),
            new LocalizedItem("MG", 450, "Madagaskar", "Madagascar", "Madagascar"),
            new LocalizedItem("MH", 584, "Marshallinseln", "Marshall Islands", "Marshall Iles"),
            new LocalizedItem("MK", 807, "Mazedonien", "Macedonia, Former Yugoslav Republic of", "Macedoine"),
            new LocalizedItem("ML", 466, "Mali", "Mali", "Mali"),
            new LocalizedItem("MM", 104, "Myanmar"),
            new LocalizedItem("MN", 496, "Mongolei"),
            new LocalizedItem("MO", 446, "Macao"),
            new LocalizedItem("MP", 580, "Nördliche Marianen", "Northern Mariana Islands", "Mariannes du Nord Iles"),
            new LocalizedItem("MQ", 474, "Martinique"),
            new LocalizedItem("MR", 478, "Mauretanien", "Mauritania", "Mauritanie"),
            new LocalizedItem("MS", 500, "Montserrat"),
            new LocalizedItem("MT", 470, "Malta", "Malta", "Malte"),
            new LocalizedItem("MU", 480, "Mauritius", "Mauritius", "Maurice"),
            new LocalizedItem("MV", 462, "Malediven", "Maldives", "Maldives"),
            new LocalizedItem("MW", 454, "Malawi"),
            new LocalizedItem("MX", 484, "Mexiko", "Mexico", "Mexique"),
            new LocalizedItem("MY", 458, "Malaysia", "Malaysia", "Malaise"),
            new LocalizedItem("MZ", 508, "Mosambik", "Mozambique", "Mozambique"),
            new LocalizedItem("NA", 516, "Namibia", "Namibia", "Namibie"),
            new LocalizedItem("NC", 540, "Neukaledonien", "New Caledonia", "Nouvelle Caledonie"),
            new LocalizedItem("NE", 562, "Niger"),
            new LocalizedItem("NF", 574, "Norfolkinsel", "Norfolk Island", "Norfolk Ile"),
            new LocalizedItem("NG", 566, "Nigeria"),
            new LocalizedItem("NI", 558, "Nicaragua"),
            new LocalizedItem("NL", 528, "Niederlande", "Netherlands", "Pays Bas"),
            new LocalizedItem("NO", 578, "Norwegen", "Norway", "Norvege"),
            new LocalizedItem("NP", 524, "Nepal"),
            new LocalizedItem("NR", 520, "Nauru"),
            new LocalizedItem("NU", 570, "Niue", "Niue", "Nioue"),
            new LocalizedItem("NZ", 554, "Neuseeland", "New Zealand", "Nouvelle Zelande"),
            new LocalizedItem("OM", 512, "Oman", "Oman", "Oman"),
            new LocalizedItem("PA", 591, "Panama"),
            new LocalizedItem("PE", 604, "Peru", "Peru", "Perou"),
            new LocalizedItem("PF", 258, "Französisch-Polynesien", "French Polynesia", "Polynesie Francaise"),
            new LocalizedItem("PG", 598, "Papua-Neuguinea", "Papua New Guinea", "Papouasie Nouvelle Guinee"),
            new LocalizedItem("PH", 608, "Philippinen", "Philippines", "Philippines"),
            new LocalizedItem("PK", 586, "Pakistan"),
            new LocalizedItem("PL", 616, "Polen", "Poland", "Pologne"),
            new LocalizedItem("PM", 666, "St. Pierre und Miquelon", "Saint Pierre and Miquelon", "Saint Pierre et Miquelon"),
            new LocalizedItem("PN", 612, "Pitcairninseln", "Pitcairn", "Pitcairn"),
            new LocalizedItem("PR", 630, "Puerto Rico", "Puerto Rico", "Porto Rico"),
            new LocalizedItem("PS", 275, "Palestinische Gebiete, besetzt", "Palestinian Territory, Occupied", "Palestinien Occupe, Territoire"),
            new LocalizedItem("PT", 620, "Portugal"),
            new LocalizedItem("PW", 585, "Palau"),
            new LocalizedItem("PY", 600, "Paraguay"),
            new LocalizedItem("QA", 634, "Katar", "Qatar", "Qatar"),
            new LocalizedItem("RE", 638, "Réunion", "Reunion", "Reunion"),
            new LocalizedItem("RO", 642, "Rumänien", "Romania", "Roumanie"),
            new LocalizedItem("RS", 688, "Serbien", "Serbia", "Serbie"),
            new LocalizedItem("RU", 643, "Russland", "Russian Federation", "Russie Federation de"),
            new LocalizedItem("RW", 646, "Ruanda", "Rwanda", "Rwanda"),
            new LocalizedItem("SA", 682, "Saudi-Arabien", "Saudi Arabia", "Arabie Saoudite"),
            new LocalizedItem("SB", 90, "Salomonen", "Solomon Islands", "Salomon Iles"),
            new LocalizedItem("SC", 690, "Seychellen", "Seychelles", "Seychelles"),
            new LocalizedItem("SD", 729, "Sudan", "Sudan", "Soudan"),
            new LocalizedItem("SE", 752, "Schweden", "Sweden", "Suede"),
            new LocalizedItem("SG", 702, "Singapur", "Singapore", "Singapour"),
            new LocalizedItem("SH", 654, "St. Helena, Ascension und Tristan da C.", "St. Helena, Ascension and Tristan da C.", "St-Hélène, Ascension et Tristan da Cunha"),
            new LocalizedItem("SI", 705, "Slowenien", "Slovenia", "Slovenie"),
            new LocalizedItem("SJ", 744, "Svalbard und Jan Mayen Inseln", "Svalbard and Jan Mayen", "Svalbard et Iles Jan Mayen"),
            new LocalizedItem("SK", 703, "Slowakei", "Slovakia", "Slovaquie"),
            new LocalizedItem("SL", 694, "Sierra Leone"),
            new LocalizedItem("SM", 674, "San Marino", "San Marino", "Saint Marin"),
            new LocalizedItem("SN", 686, "Senegal"),
            new LocalizedItem("SO", 706, "Somalia", "Somalia", "Somalie"),
            new LocalizedItem("SR", 740, "Suriname"),
            new LocalizedItem("SS", 728, "Südsudan", "South Sudan", "Soudan du Sud"),
            new LocalizedItem("ST", 678, "São Tomé und Príncipe", "Sao Tome and Principe", "Sao Tome et Principe"),
            new LocalizedItem("SV", 222, "El Salvador"),
            new LocalizedItem("SX", 534, "Sint Maarten (niederländischer Teil)", "Sint Maarten (Dutch part)", "Saint-Martin (partie néerlandaise)"),
            new LocalizedItem("SY", 760, "Syrien", "Syrian Arab Republic", "Syrienne Republique arabe"),
            new LocalizedItem("SZ", 748, "Swasiland", "Swaziland", "Swaziland"),
            new LocalizedItem("TC", 796, "Turks- und Caicosinseln", "Turks and Caicos Islands", "Turks et Caiques Ile"),
            new LocalizedItem("TD", 148, "Tschad", "Chad", "Tchad"),
            new LocalizedItem("TF", 260, "Französische Süd- und Antarktisgebiete", "French Southern Territories", "Terres Australes Francaises"),
            new LocalizedItem("TG", 768, "Togo", "Togo", "Togo"),
            new LocalizedItem("TH", 764, "Thailand", "Thailand", "Thailande"),
            new LocalizedItem("TJ", 762, "Tadschikistan", "Tajikistan", "Tadjikistan"),
            new LocalizedItem("TK", 772, "Tokelau", "Tokelau", "Tokelaou"),
            new LocalizedItem("TL", 626, "Timor-Leste"),
            new LocalizedItem("TM", 795, "Turkmenistan"),
            new LocalizedItem("TN", 788, "Tunesien", "Tunisia", "Tunisie"),
            new LocalizedItem("TO", 776, "Tonga"),
            new LocalizedItem("TR", 792, "Türkei", "Turkey", "Turquie"),
            new LocalizedItem("TT", 780, "Trinidad und Tobago", "Trinidad and Tobago", "Trinite et Tobago"),
            new LocalizedItem("TV", 798, "Tuvalu"),
            new LocalizedItem("TW", 158, "Taiwan, chinesische Provinz", "Taiwan, Province of China", "Taiwan Province de Chine"),
            new LocalizedItem("TZ", 834, "Tansania", "Tanzania, United Republic of", "Tanzanie Republique Unie de"),
            new LocalizedItem("UA", 804, "Ukraine"),
            new LocalizedItem("UG", 800, "Uganda", "Uganda", "Ouganda"),
            new LocalizedItem("UM", 581, "Amerikanisch-Ozeanien", "United States Minor Outlying Islands", "Îles Mineures Éloignees des États-Unis"),
            new LocalizedItem("US", 840, "USA", "United States", "Etats Unis"),
            new LocalizedItem("UY", 858, "Uruguay"),
            new LocalizedItem("UZ", 860, "Usbekistan", "Uzbekistan", "Ouzbekistan"),
            new LocalizedItem("VA", 336, "Vatikan", "Holy See (Vatican City State)", "Etat de la Cite du Vatican Saint Siege"),
            new LocalizedItem("VC", 670, "St. Vincent", "Saint Vincent and the Grenadines", "Saint Vincent et les Grenadines"),
            new LocalizedItem("VE", 862, "Bolivarische Republik Venezuela", "Venezuela, Bolivarian Republic of", "Venezuela, République bolivarienne du"),
            new LocalizedItem("VG", 92, "Britische Jungferninseln", "Virgin Islands, British", "Iles Vierges britanniques"),
            new LocalizedItem("VI", 850, "Amerikanische Jungferninseln", "Virgin Islands, U.S.", "Iles Vierges EU"),
            new LocalizedItem("VN", 704, "Vietnam", "Viet Nam", "Viet Nam"),
            new LocalizedItem("VU", 548, "Vanuatu"),
            new LocalizedItem("WF", 876, "Wallis und Futuna", "Wallis and Futuna", "Wallis et Futuna"),
            new LocalizedItem("WS", 882, "Samoa"),
            new LocalizedItem("YE", 887, "Jemen", "Yemen", "Yemen"),
            new LocalizedItem("YT", 175, "Mayotte"),
            new LocalizedItem("ZA", 710, "Südafrika", "South Africa", "Afrique Du Sud"),
            new LocalizedItem("ZM", 894, "Sambia", "Zambia", "Zambie"),
            new LocalizedItem("ZW", 716, "Simbabwe", "Zimbabwe", "Zimbabwe")
    );

    /**
     * List with numeric ISO 3166 codes of all european countries.
     */
    private final static Set<Integer> europeanCodes = CollectionUtils.setOf(
            8, // AL
            20, // AD
            31, // AZ
            40, // AT
            51, // AM
            56, // BE
            70, // BA
            100, // BG
            112, // BY
            175, // YT
            191, // HR
            196, // CY
            203, // CZ
            208, // DK
            233, // EE
            234, // FO
            246, // FI
            248, // AX
            250, // FR
            254, // GF
            268, // GE
            276, // DE
            292, // GI
            300, // GR
            304, // GL
            312, // GP
            336, // VA
            348, // HU
            352, // IS
            372, // IE
            380, // IT
            398, // KZ
            428, // LV
            438, // LI
            440, // LT
            442, // LU
            470, // MT
            474, // MQ
            492, // MC
            498, // MD
            499, // ME
            528, // NL
            578, // NO
            616, // PL
            620, // PT
            638, // RE
            642, // RO
            643, // RU
            666, // PM
            674, // SM
            688, // RS
            703, // SK
            705, // SI
            724, // ES
            752, // SE
            756, // CH
            792, // TR
            804, // UA
            807, // MK
            826, // GB
            831, // GG
            832, // JE
            833  // IM
    );

    /**
     * List with numeric ISO 3166 codes of all european countries that are
     * treated as part of the EU.
     */
    private final static Set<Integer> euCodes = CollectionUtils.setOf(
            40,  // AT
            56,  // BE
            100, // BG
            191, // HR
            196, // CY
            203, // CZ
            208, // DK
            233, // EE
            246, // FI
            250, // FR
            276, // DE
            300, // GR
            348, // HU
            372, // IE
            380, // IT
            428, // LV
            440, // LT
            442, // LU
            470, // MT
            492, // MC
            528, // NL
            616, // PL
            620, // PT
            642, // RO
            703, // SK
            705, // SI
            724, // ES
            752, // SE
            833  // IM
    );

    /**
     * Instance used as single access point for this class.
     */
    private static final CountryCodes INSTANCE = new CountryCodes();

    /**
     * Public access to the country object for the "Germany" country.
     */
    public static final LocalizedItem germany = getInstance().findByName("DE");

    /**
     * The home country of the application: Germany.
     */
    public static final LocalizedItem GERMANY = germany;
    /**
     * Same instance as germany and GERMANY, so comparing against any of the three gives the same
     * answer; like them it is only filled because INSTANCE is declared, and therefore initialised,
     * before germany.
     */
    public static final LocalizedItem DOMESTIC = germany;
    /**
     * A further alias of the same item; isDefault and isDomestic compare with germany directly,
     * not with this field, so pointing DEFAULT at another item would not change their answers.
     */
    public static final LocalizedItem DEFAULT = germany;

    /**
     * Getter for the class instance. Logically, this is a singleton.
     *
     * @return the instance of this class that all users will access.
     */
    public static CountryCodes getInstance() {
        // Static fields initialise in declaration order, and germany calls this during that
        // process; because INSTANCE is declared above germany it is already built, whereas moving
        // germany above INSTANCE would make this return null and fail with a NullPointerException
        // while the class loads.
        return INSTANCE;
    }

    /** Access to the object instances based on the ISO 3166 numeric code */
    private final Map<Integer, LocalizedItem> numericIndex = new TreeMap<>();

    /** Access to the object instances based on all types of names */
    private final Map<String, LocalizedItem> lookupIndex = new TreeMap<>();

    /**
     * Create the indices by adding all names to a map for easy access.
     */
    private CountryCodes() {
        // The countries list is declared above INSTANCE, so it is already filled when this
        // constructor runs during static initialisation; declared below, it would still be null
        // here and the loop would throw.
        for (LocalizedItem item : countries) {
            // TreeMap.put replaces an earlier entry with the same key, so if two items shared a
            // numeric code the one later in the list would win.
            numericIndex.put(item.getCode(), item);
            // Every label and key is lower-cased with the same toLowerCase call that findByName
            // applies to its argument, so both sides agree whatever case a caller types; a null
            // label would throw here and abort class loading.
            lookupIndex.put(item.getGermanLabel().toLowerCase(), item);
            // When one country's labels coincide, for example Canada's default and French labels
            // are both "Canada", the repeated put simply stores the same item again under the same
            // key.
            lookupIndex.put(item.getDefaultLabel().toLowerCase(), item);
            // Across countries, a label equal to a string already stored replaces the earlier
            // mapping, so the item later in the list wins for that string.
            lookupIndex.put(item.getFrenchLabel().toLowerCase(), item);
            // Keys share the map with labels, so "de" resolves to the same item as "deutschland"
            // or "germany".
            lookupIndex.put(item.getKey().toLowerCase(), item);
            // The numeric code is stored as its decimal string, so 276 becomes "276" and
            // findByName can accept codes given as text; no label or key in the table consists of
            // digits, so these entries never overwrite a name.
            lookupIndex.put(String.valueOf(item.getCode()), item);
        }
    }

    /**
     * Find a country object based on its ISO 3166 numeric code.
     *
     * @param code the ISO 3166 numeric code of the country.
     * @return the matching country object or null if nothing matches.
     */
    public LocalizedItem findByNumericCode(final int code) {
        // The int is boxed to an Integer for the TreeMap lookup; for example 40 returns the item
        // keyed AT, while a code absent from the table such as 999 gives null.
        return numericIndex.get(code);
    }

    /**
     * Find a country object based on its name. It may be the german, the
     * default (english) or the french name, the country key, or the ISO 3166
     * numeric code. The lookup ignores case.
     *
     * @param name the lookup name, for which to search for the country object.
     * @return the matching country object or null if nothing matches.
     */
    public LocalizedItem findByName(final String name) {
        // A null name is answered with null instead of being passed to toLowerCase, which would
        // throw.
        if (name != null) {
            // Only exact matches after lower-casing are found: "GERMANY" and "germany" both reach
            // DE, but "Germ" or a name with surrounding spaces returns null, since nothing is
            // trimmed or matched by prefix.
            return lookupIndex.get(name.toLowerCase());
        }
        return null;
    }

    /**
     * Look if a given country name can be resolved as this country and resolve
     * it, if possible. If not, the input will be returned as the output.
     *
     * @param name the input country name or code
     * @return the resolved name in german, or the input, if not resolvable.
     */
    public String canonicalName(final String name) {
        // The input is kept as the fallback result, so an unknown name such as "Atlantis" comes
        // back unchanged.
        String result = name;
        // Null maps straight to null; findByName would also give null here and result already
        // holds null, so this check only shortens the path.
        if (name == null) {
            return null;
        }
        // Any form findByName accepts works here, so "France", "fr" and "250" all resolve to the
        // same item.
        LocalizedItem item = findByName(name);
        if (item != null) {
            // The German label is the canonical form returned: "Germany" and "276" both become
            // "Deutschland", and "Austria" becomes "Österreich".
            result = item.getGermanLabel();
        }
        return result;
    }

    /**
     * Determine if a given object is of a european country.
     *
     * @param co the object that represents the suspect country.
     * @return true, if it is a european country.
     */
    public boolean isEuropean(final LocalizedItem co) {
        // A null item is reported as not European instead of failing on getCode.
        if (co == null) {
            return false;
        }
        // The answer depends only on getCode() and the fixed europeanCodes set, so any item whose
        // code is 276 counts as European, whichever labels it carries.
        return europeanCodes.contains(co.getCode());
    }

    /**
     * Determine if a given object is of a european country that is treated as
     * a member of the EU.
     *
     * @param co the object that represents the suspect country.
     * @return true, if it is an EU member country.
     */
    public boolean isEuMember(final LocalizedItem co) {
        // A null item is reported as not an EU member instead of failing on getCode.
        if (co == null) {
            return false;
        }
        // Tested against euCodes alone, without consulting europeanCodes; for example code 756,
        // keyed CH, is in europeanCodes but not euCodes, so isEuropean is true and this is false
        // for that item.
        return euCodes.contains(co.getCode());
    }

    /**
     * Getter for the whole list of countries.
     *
     * @return the list of country objects, ordered by their two-letter code.
     */
    public List<LocalizedItem> getCountries() {
        // List.of produced an unmodifiable list, so callers can iterate it but any add or remove
        // throws UnsupportedOperationException; its order is the order in which the entries are
        // written above.
        return countries;
    }

    /**
     * Determine if a given country name is the default for the application.
     *
     * @param name a suspect country identifier.
     *
     * @return true, if the identifier is null or refers to the default country.
     */
    public boolean isDefault(final String name) {
        // A null name counts as the default, so missing input is treated as the home country;
        // otherwise the name goes through findByName and the result is compared with germany, so
        // "DE", "Deutschland" and "276" give true while "France" gives false.
        return name == null || germany.equals(findByName(name));
    }

    /**
     * Find a country object by any of its names or codes; null if nothing matches.
     */
    public LocalizedItem lookup(final String name) {
        // Delegates straight to findByName, so it shares the case-insensitive exact match and the
        // handling of a null argument.
        return findByName(name);
    }

    /**
     * Another name for findByName with identical results; changing the lookup rules there changes
     * this method and the other aliases below as well.
     */
    public LocalizedItem getCountry(final String name) {
        return findByName(name);
    }

    /**
     * Accepts any form findByName does, labels included, not only codes; fromCode("Spain") returns
     * the ES item just as fromCode("es") does.
     */
    public LocalizedItem fromCode(final String name) {
        return findByName(name);
    }

    /**
     * Identical to fromCode and byCode; a numeric code has to be passed as text, for example
     * "724", to reach the ES item through this method.
     */
    public LocalizedItem forCode(final String name) {
        return findByName(name);
    }

    /**
     * Delegates to findByName as well; for an int code, findByNumericCode reads the separate
     * numeric map instead.
     */
    public LocalizedItem byCode(final String name) {
        return findByName(name);
    }

    /**
     * False for null or for any string findByName cannot match, such as "Atlantis"; true for "it",
     * "Italy" or "380".
     */
    public boolean isKnown(final String name) {
        return findByName(name) != null;
    }

    /**
     * Checks only the numeric map, so 380 is known while 0 is not, because no entry in the table
     * uses code 0.
     */
    public boolean isKnown(final int code) {
        return findByNumericCode(code) != null;
    }

    /**
     * True if the country is the home country; a null country counts as the home country.
     */
    public boolean isDomestic(final LocalizedItem co) {
        // Null counts as domestic, matching isDefault for a null name; otherwise the item must
        // equal germany, so the FR item gives false.
        return co == null || germany.equals(co);
    }

    /**
     * Goes through isDefault, so null or any form naming DE is domestic; an unknown name such as
     * "xyz" is not, because findByName yields null and germany.equals(null) is false under the
     * equals contract.
     */
    public boolean isDomestic(final String name) {
        return isDefault(name);
    }

    /**
     * Same answer as isDomestic for items, including true for null.
     */
    public boolean isNational(final LocalizedItem co) {
        return isDomestic(co);
    }

    /**
     * Same answer as isDefault, so a null name also counts as national.
     */
    public boolean isNational(final String name) {
        return isDefault(name);
    }

    /**
     * Same test as isEuMember: the item's code is looked up in euCodes, and null gives false.
     */
    public boolean isEuCountry(final LocalizedItem co) {
        return isEuMember(co);
    }

    /**
     * Resolves the name first; a null or unknown name yields a null item, which isEuMember reports
     * as false, so isEuCountry("xyz") is false while isEuCountry("Belgium") is true.
     */
    public boolean isEuCountry(final String name) {
        return isEuMember(findByName(name));
    }
}
