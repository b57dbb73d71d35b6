/*
 * Extends the form document base with helpers that copy its data into a PDF form template of type
 * T. buildTarget gets a blank template from createTarget and sets the AGB version, the shared PDF
 * context, the note and the read-only flag on it. Each fill method takes one field interface and
 * reads a party, date, count or code through the base-class getters, mostly consignment first and
 * mailing project second. Most of them write only when the source is present, so absent data
 * leaves fields untouched. fillFormData drives a whole PostLabel panel in a fixed order and relies
 * on subclasses overriding fillExtraSection and fillExtraData. The format helpers wrap
 * NumberFormatter with defaults for optional flags.
 */
package de.syrezo.rubens.forms;

import de.syrezo.common.numeric.NumberUtils;
import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.mailopt.validation.StringChecks;
import de.syrezo.postage.Percentage;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.util.address.AddressParts;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.postlabel.ContactSection;
import de.syrezo.rubens.forms.postlabel.PostLabel;
import de.syrezo.rubens.util.pdf.form.AgbVersionField;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.PaymentMethod;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class FormDocumentFiller<T extends FormTemplate> extends AbstractFormDocument {

	/**
	 * Width handed to Party.getLine for fields that take street, post code and city on one line.
	 */
	private static final int LINE_WIDTH = 42;

	/**
	 * Must return a fresh template; only buildTarget calls it, and it configures the result
	 * afterwards.
	 */
	protected abstract T createTarget();

	/**
	 * Erzeugt ein Formular des jeweiligen Typs.
	 * 
	 * @return Formular
	 */
	protected T buildTarget() {
		T form = createTarget();
		
		// The consignment's AGB version wins over the mailing project's; with neither set, no
		// version is set on the form here.
		if (shipment != null) {
			form.setAgbVersion(new AgbVersionField(shipment.getProject()));
		} else if (mailingData != null) {
			form.setAgbVersion(new AgbVersionField(mailingData.getAgbVersion()));
		}
		
		// Every form built by one document shares the same context object.
		form.setContext(formData);
		form.setNote(getNote());
		form.setReadOnly(isReadOnly());
		
		return form;
	}
	
	/**
	 * A null title leaves the field untouched. getTitle returns "" when neither source is set, and
	 * "" is written. The project's title is read from the base class, because the forms override
	 * getTitle with their own name.
	 */
	protected void fillTitle(TitleField form) {
		String text = super.getTitle();
		if (text != null) {
			form.setTitle(text);
		}		
	}
	
	/**
	 * When a consignment is set only its reference is used, even if null; the mailing description
	 * is a fallback only without a consignment. A null text leaves the field untouched.
	 */
	protected void fillReference(TitleField form) {
		String text = null;
		if (shipment != null) {
			text = shipment.getReference();
		} else if (mailingData != null) {
			text = mailingData.getDescription();
		}
		if (text != null) {
			form.setTitle(text);
		}		
	}
	
	/**
	 * All flags false: the customer number field gets the party's plain name, or the full company
	 * name when the sender is the third party.
	 */
	protected void fillSender(SenderStreetNumberZipCityField form) {
		fillSenderDetails(form, false, false, false);
	}
	
	/**
	 * The three flags go unchanged to formatPartyName; street and post code with city come from
	 * the sender.
	 */
	protected void fillSenderDetails(SenderStreetNumberZipCityField form, boolean an, boolean nachName, boolean kuerzel) {
		fillPartyCore(form, an, nachName, kuerzel);
		Party party = getSender();
		if (party != null) {
			form.setSenderZipCity(party.getZipCity());
			form.setSenderStreetNumber(party.getStreet());
		}
	}
	
	/**
	 * Final, and fills from getSender like the other sender helpers: name fields first, then the
	 * whole address as one line of width LINE_WIDTH.
	 */
	protected final void fillRecipient(SenderStreetZipCityField form) {
		fillPartyCore(form, false, false, false);
		Party party = getSender();
		if (party != null) {
			form.setSenderStreetZipCity(party.getLine(LINE_WIDTH));
		}
	}
	
	protected void fillAddress(SenderAddressField form) {
		fillAddressWithDelivery(form, false);
	}
	
	/**
	 * delivery selects the postbox's post code and postal line where the party has only a postbox.
	 */
	protected void fillAddressWithDelivery(SenderAddressField form, boolean delivery) {
		fillPartyCore(form, false, false, false);
		Party party = getSender();
		if (party != null) {
			if (!delivery) {
				// The city field is the alternate country code joined to the city name with no
				// separator, in both branches; only street and post code differ.
				form.setSenderCity(party.getCountryCodeAlt()+party.getCityName());
				form.setSenderStreet(party.getStreet());
				form.setSenderZip(party.getPostCode());
			} else {
				form.setSenderCity(party.getCountryCodeAlt()+party.getCityName());
				form.setSenderStreet(party.getPostalLine());
				form.setSenderZip(party.getPostCodeAlt());
			}
		}
	}
		
	/**
	 * The party's department goes to setSenderCountry; the customer number is filled only when the
	 * form also implements SenderCustomerField. Without a sender nothing is written.
	 */
	private void fillPartyCore(PartyField form, boolean an, boolean nachName, boolean kuerzel) {
		Party party = getSender();
		if (party != null) {
			form.setSenderCountry(party.getDepartment());
			if (form instanceof SenderCustomerField) {
				SenderCustomerField cust = (SenderCustomerField)form;
				cust.setSenderCustomerNumber(formatPartyName(party, an, nachName, kuerzel));
			}
		}
	}

	/**
	 * Writes the sender's phone; without a sender nothing is written.
	 */
	protected void fillWeight(SenderPhoneField form) {
		Party party = getSender();
		if (party != null) {
			form.setSenderPhone(party.getPhone());
		}
	}
	
	/**
	 * Reads only the mailing project's primary customer; a consignment alone fills nothing.
	 */
	protected void fillCustomerNumber(CallbackPhoneForm form) {
		if (mailingData != null && mailingData.getCustomers().getPrimary() != null) {
			form.setCallbackPhone(mailingData.getCustomers().getPrimary().getPhone());
		}
	}

	protected void fillPostage(EinlieferungHausnummerOrt form) {
		fillPostageDetails(form, false, false, false);
	}
	
	/**
	 * Name and number come from the recipient via fillNameDetails with the same flags, then post
	 * code with city and street.
	 */
	protected void fillPostageDetails(EinlieferungHausnummerOrt form, boolean an, boolean nachName, boolean kuerzel) {
		fillNameDetails(form, an, nachName, kuerzel);
		Party party = getRecipient();
		if (party != null) {
			form.setPlzOrt(party.getZipCity());

			form.setStrasseNr(party.getStreet());
		}
	}

	protected void fillPostageAmount(EinlieferungAnschriftZeile form) {
		fillNameDetails(form, false, false, false);
		Party party = getRecipient();
		if (party != null) {
			form.setStrasseNrPlzOrt(party.getLine(LINE_WIDTH));
		}
	}

	protected void fillPaymentParty(EinlieferungAnschrift form) {
		fillPaymentPartyDetails(form, false);
	}
	
	/**
	 * Same split as fillAddressWithDelivery: alt switches to the postal line and the alternate
	 * post code, while name and number are always written with all flags false.
	 */
	protected void fillPaymentPartyDetails(EinlieferungAnschrift form, boolean alt) {
		fillName(form);
		Party party = getRecipient();
		if (party != null) {
			if (! alt) {
				form.setOrt(party.getCountryCodeAlt()+party.getCityName());
				form.setStrasse(party.getStreet());
				form.setPlz(party.getPostCode());
			} else {
				form.setOrt(party.getCountryCodeAlt()+party.getCityName());
				form.setStrasse(party.getPostalLine());
				form.setPlz(party.getPostCodeAlt());
			}
		}
	}
	
	/**
	 * Writes the recipient's phone.
	 */
	protected void fillCountry(EinlieferungTelefon form) {
		Party party = getRecipient();
		if (party != null) {
			form.setTelefon(party.getPhone());
		}
	}
	
	/**
	 * The two predicate checks run before the equality checks, so a type matching
	 * isFreistempel or isFreimachungsvermerk takes that kind. FRANKIERSERVICE_PWZ and POSTWERTZEICHEN
	 * both map to POSTWERTZEICHEN. Unmatched types leave the field unset.
	 */
	protected void fillFrankingType(Freimachung form) {
		if (mailingData != null) {
			// Expects first partial delivery details to be present whenever a mailing project is
			// set.
			Franking postageType = mailingData.getFirstPartDeliveryDetails().getPostageType();
			if (postageType != null) {
				if (postageType.isFreistempel()) {
					form.setArt(Freimachung.FreimachungsArt.FRANKIERMASCHINE);
				} else if (postageType.isFreimachungsvermerk()) {
					form.setArt(Freimachung.FreimachungsArt.FREIMACHUNGSVERMERK);
				} else if (postageType.equals(Franking.ABSENDERSTEMPELUNG)) {
					form.setArt(Freimachung.FreimachungsArt.ABSENDERSTEMPELUNG);
				} else if (postageType.equals(Franking.DV_FREIMACHUNG)) {
					form.setArt(Freimachung.FreimachungsArt.DVFREIMACHUNG);
				} else if (postageType.equals(Franking.FRANKIERSERVICE)) {
					form.setArt(Freimachung.FreimachungsArt.FRANKIERSERVICE);
				} else if (postageType.equals(Franking.FRANKIERSERVICE_PWZ)) {
					form.setArt(Freimachung.FreimachungsArt.POSTWERTZEICHEN);
				} else if (postageType.equals(Franking.PLUSBRIEF)) {
					form.setArt(Freimachung.FreimachungsArt.PLUSBRIEF);
				} else if (postageType.equals(Franking.INTERNETMARKE)) {
					form.setArt(Freimachung.FreimachungsArt.INTERNETMARKE);
				} else if (postageType.equals(Franking.PC_FRANKIERUNG)) {
					form.setArt(Freimachung.FreimachungsArt.PCFREIMACHUNG);
				} else if (postageType.equals(Franking.POSTWERTZEICHEN)) {
					form.setArt(Freimachung.FreimachungsArt.POSTWERTZEICHEN);
				}			
			}
		}
	}
	
	/**
	 * Writes a one-letter code for the first shipment's format of the product, e.g. KOMPAKT
	 * becomes "k". Any other format throws IllegalArgumentException and a null format a
	 * NullPointerException from the switch; without a mailing project nothing is written.
	 */
	protected void fillFormat(ArticleField field, ProductType product) {
		if (mailingData != null) {
			switch (mailingData.getFirstShipment().getFormat(product)) {
			case STANDARD:
				field.setArtikel("s");
				break;
			case GROSS:
				field.setArtikel("g");
				break;
			case KOMPAKT:
				field.setArtikel("k");
				break;
			case MAXI:
				field.setArtikel("m");
				break;
			case POSTKARTE:
				field.setArtikel("p");
				break;
			default:
				throw new IllegalArgumentException("unknown format");
			}
		}
	}
	
	protected void fillName(DepositorField form) {
		fillNameDetails(form, false, false, false);
	}
	
	/**
	 * The depositor name is the recipient's toString; the number comes from formatPartyName, so a
	 * recipient who is the third party gets the company name.
	 */
	private void fillNameDetails(DepositorField form, boolean an, boolean nachName, boolean kuerzel) {		
		Party party = getRecipient();
		if (party != null) {
			form.setDepositorName(party.toString());
			form.setDepositorNumber(formatPartyName(party, an, nachName, kuerzel));
		}
	}
	
	/**
	 * Third party's name and customer number, then post code with city and street.
	 */
	protected void fillBankAccount(ConsignorZipCityField form) {
		fillBankName(form, false);
		Party party = getThirdParty();
		if (party != null) {
			form.setZipCity(party.getZipCity());
			form.setStreetNumber(party.getStreet());
		}
	}
	
	protected void fillBankDetails(ConsignorStreetZipCityField form) {
		fillBankDetailsOption(form, false);
	}
	
	/**
	 * alt reaches formatPartyName in its nachName position, so for a third party the company name
	 * is shortened as described there.
	 */
	protected void fillBankDetailsOption(ConsignorStreetZipCityField form, boolean alt) {
		fillBankName(form, alt);
		Party party = getThirdParty();
		if (party != null) {
			form.setStreetZipCity(party.getLine(LINE_WIDTH));
		}
	}
	
	/**
	 * Third party's address split into city, street and post code, with the alternate country code
	 * before the city.
	 */
	protected void fillBankCode(ConsignorAddressField form) {
		fillBankName(form, false);
		Party party = getThirdParty();
		if (party != null) {
			form.setCity(party.getCountryCodeAlt()+party.getCityName());
			form.setStreet(party.getStreet());
			form.setZip(party.getPostCode());
		}
	}
	
	/**
	 * The kuerzel parameter is passed as formatPartyName's nachName flag; its an and kuerzel flags
	 * are always false here.
	 */
	private void fillBankName(ConsignorField form, boolean kuerzel) {
		Party party = getThirdParty();
		if (party != null) {
			form.setName(party.toString());
			form.setCustomerNumber(formatPartyName(party, false, kuerzel, false));
		}
	}
	
	/**
	 * A party equal to the third party is named by its company when an is false; every other
	 * party, and any party when an is true, by getName. kuerzel cuts the company to 14 characters
	 * before nachName shortens it.
	 */
	private String formatPartyName(Party party, boolean an, boolean nachName, boolean kuerzel) {
		if (party == null) {
			return null;
		}
		if (!an && isThirdParty(party)) {
			String name = party.getCompany();
			if (kuerzel) {
				name = StringUtils.safeSubstring(name, 0, 14);
			}
			if (nachName) {
				// keeps the first 10 characters and the rest from position 12 on
				String shortened;
				// Example: "ABCDEFGHIJKLMNOP" (16 characters) becomes "ABCDEFGHIJ  MNOP", dropping
				// characters 11 and 12. An 11- or 12-character name keeps only its first 10, and
				// 10 or fewer stay as they are. With kuerzel too, the 14-character cut gives
				// "ABCDEFGHIJ  MN".
				if (name != null && name.length() > 10) {
					shortened = name.substring(0, 10);
					if (name.length() > 12) {
						shortened = shortened + "  " + name.substring(12);
					}
				} else {
					shortened = name;
				}
				return shortened;
			}
			return name;
		}
		return party.getName();
	}
	
	/**
	 * Writes the third party's phone.
	 */
	protected void fillCountryCode(ConsignorPhoneField form) {
		Party party = getThirdParty();
		if (party != null) {
			form.setPhone(party.getPhone());
		}
	}
	
	/**
	 * Bank data is written only for a third party with a non-blank company name.
	 */
	protected void fillBankIdentity(Bankverbindung form) {			
		Party party = getThirdParty();
		if (! hasRecipient(party)) {
			return;
		}
		form.setIban(party.getIban());
		form.setBic(party.getBic());
		form.setKreditinstitut(party.getBankName());
		form.setKontonummer(party.getAccountNumber());
		form.setBlz(party.getBlz());
	}
	
	/**
	 * Formats getDate with NumberFormatter.formatDate; a null date leaves the field untouched.
	 */
	protected void fillDate(DateField form) {
		Date date = getDate();
		if (date != null) {
			form.setDatum(NumberFormatter.formatDate(date));
		}
	}
	
	/**
	 * The caption shows when the consignment is active, the same case in which getDate gives its
	 * expiry date; without a consignment the field is untouched.
	 */
	protected void fillFlag(DateCaptionForm form) {
		if (shipment != null) {
			form.setDateCaptionVisible(shipment.isActive());
		}
	}
	
// CHECKSTYLE:OFF
	
	protected void fillSenderType(PayerField form) {
		if (getThirdParty() != null) {
			form.setPayer(getSenderTypeLabel());
		}
	}
	
	/**
	 * Sender is checked before recipient, so when both equal the third party the label is
	 * "absender"; when neither does, it is "zahlungspflichtiger".
	 */
	private String getSenderTypeLabel() {
		if (isThirdParty(getSender())) {
			return "absender";			
		}
		if (isThirdParty(getRecipient())) {
			return "einlieferer";
		}
		return "zahlungspflichtiger";
	}
	
	/**
	 * False when either party is missing; otherwise Party.equals decides.
	 */
	private boolean isThirdParty(Party party) {
		if (party == null) {
			return false;
		}
		Party thirdParty = getThirdParty();
		if (thirdParty == null) {
			return false;
		}
		return thirdParty.equals(party);
	}
	
	/**
	 * DV_FREIMACHUNG leaves the field untouched, as does a null payment method or any other than
	 * the three mapped ones.
	 */
	protected void fillPaymentMethod(PaymentTypeField form) {
		PaymentMethod type = getPaymentType();
		if (mailingData != null) {
			if (mailingData.getFirstPartDeliveryDetails() != null && mailingData.getFirstPartDeliveryDetails().getPostageType() == Franking.DV_FREIMACHUNG) {
				// do nothing!!!
			} else if (PaymentMethod.ABBUCHUNG.equals(type)) {
				form.setPaymentType("ktoabbuchung");
			} else if (PaymentMethod.BAR_EC.equals(type)) {
				form.setPaymentType("freibareuro");
			} else if (PaymentMethod.VERRECHNUNGSSCHECK.equals(type)) {
				form.setPaymentType("verrechnungsscheck");
			}
		}
	}
	
	/**
	 * Null without a mailing project or for DV_FREIMACHUNG; otherwise the payment's method.
	 */
	private PaymentMethod getPaymentType() {
		if (mailingData == null) {
			return null;
		}
		if (mailingData.getFirstPartDeliveryDetails() != null && Franking.DV_FREIMACHUNG.equals(mailingData.getFirstPartDeliveryDetails().getPostageType())) {
			return null;
		}
		return mailingData.getPayment().getPaymentMethod();
	}
	
	/**
	 * Unlike the party getters, the mailing project wins here, and both its customer and billing
	 * addresses must be present. On the consignment path each field is filled only for a non-null
	 * address. Each value is the address's toString, a comma, then its post code and city line.
	 */
	protected void fillLocations(Einlieferungsdaten form) {
		if (mailingData != null) {
			form.setAbsenderdaten(mailingData.getCustomerAddress().toString()+", "+mailingData.getCustomerAddress().getZipCityLine());
			form.setEinlieferungsdaten(mailingData.getCustomerBillingAddress().toString()+", "+mailingData.getCustomerBillingAddress().getZipCityLine());
		} else if (shipment != null) {
			if (shipment.getOriginAddress() != null) {
				form.setAbsenderdaten(shipment.getOriginAddress().toString()+", "+shipment.getOriginAddress().getZipCityLine());
			}
			if (shipment.getDestinationAddress() != null) {
				form.setEinlieferungsdaten(shipment.getDestinationAddress().toString()+", "+shipment.getDestinationAddress().getZipCityLine());
			}
		}
	}
	
	/**
	 * Uses the order number without a partial delivery, so the first case of getOrderNumber never
	 * applies here.
	 */
	protected void fillDescription(OrderNumberForm form) {
		form.setOrderNumber(getOrderNumber());
	}
	
// CHECKSTYLE:ON

	protected final void fillFormatCount(ProductType product, BehaelterPalettenAnzahl form) {
		Integer numBoxes = getContainerCount(product);
		if (numBoxes != null) {
			form.setAnzBehaelter(numBoxes.toString());
		}
		int numPallets = countPalettes(product);
		form.setAnzPaletten(NumberFormatter.formatLong(numPallets));
	}
	
	/**
	 * Maps a zero count to null so callers skip the field.
	 */
	protected Integer getContainerCount(ProductType type) {
		if (mailingData == null) {
			return null;
		}
		int numBoxes = mailingData.getQuantity(type, LoadCarrier.BEHAELTER);
		return numBoxes == 0 ? null : numBoxes;
	}
	
	/**
	 * Weight in kilograms with three decimals.
	 */
	protected String formatAmount(Mass weight) {
		return NumberFormatter.formatDecimal(weight.getKilograms().doubleValue(), 3, true);
	}
	
	protected String formatCount(Mass weight) {
		return NumberFormatter.formatLong(weight.getGrams().intValue(), false);
	}

	protected String formatCount(int count) {
		return NumberFormatter.formatLong(count, false);
	}
	
	protected String formatPercentage(Percentage frac) {
		if (frac == null) {
			return null;
		}
		double fraction = frac.toDouble();
		if (NumberUtils.isEqual(fraction % 1.0, 0.0)) {
			return NumberFormatter.formatLong(frac.roundedPercent());
		}
		return NumberFormatter.formatDecimal(frac.toDouble(), 1, false);
	}

	/**
	 * The first optional flag is passed on, defaulting to true when none is given, and further
	 * flags are ignored; formatDecimal and formatInt read their flag the same way.
	 */
	protected String formatDouble(double value, boolean... arr) {
		return NumberFormatter.formatDoubleValue(value, arr.length > 0 ? arr[0] : true);
	}

	/**
	 * Null gives null and an invalid amount the literal "UNGÜLTIG"; otherwise the amount goes as a
	 * double through formatDouble with the same flags.
	 */
	protected String formatValue(Money money, boolean... arr) {
		if (money == null) {
			return null;
		}
		if (money.isInvalid()) {
			return "UNGÜLTIG";
		}
		return formatDouble(money.doubleValue(), arr);
	}

	/**
	 * A count, written like formatInt.
	 */
	protected String formatValue(int value, boolean... arr) {
		return formatInt(value, arr);
	}

	protected String formatDecimal(double value, boolean... arr) {
		return NumberFormatter.formatDecimal(value, 3, arr.length > 0 ? arr[0] : true);
	}

	protected String formatInt(int value, boolean... arr) {
		return NumberFormatter.formatLong(value, arr.length > 0 ? arr[0] : true);
	}

	/**
	 * A consignment's own label replaces the chain; without one the chain goes on to
	 * getProductName.
	 */
	@Override
	public String getLabel() {
		if (shipment != null) {
			return shipment.getLabel();
		}
		return super.getLabel();
	}

	/**
	 * The shipment's destination (getLabel above) names no form: a filler is named by a label of its
	 * own where it gives one, else the name chain goes on with getProductName.
	 */
	@Override
	public String getFormName() {
		try {
			// getMethod finds the most derived public getLabel, so its declaring class tells
			// whether a subclass overrides it. Example: a subclass that does not override
			// getLabel, with a consignment set, is named by getProductName, which by default is
			// getTitle, the consignor name.
			if (getClass().getMethod("getLabel").getDeclaringClass() != FormDocumentFiller.class) {
				return getLabel();
			}
		} catch (NoSuchMethodException e) {
			// cannot happen: getLabel is public
		}
		return getProductName();
	}
	
//CHECKSTYLE:OFF
	
	protected final void fillFormData(PostLabel panel) {
		if (mailingData != null) {
			panel.setEnabled(true);
			panel.setAddressLine(formData.getAddressLine());
			panel.setAddressLine(getOrderNumber());
			
			fillSenderFields(panel);
			fillRecipientFields(panel);
			fillOwner(panel);
			fillExtraSection(panel);

			Franking postage = mailingData.getFirstPartDeliveryDetails() == null ? null : mailingData.getFirstPartDeliveryDetails().getPostageType();
			// The postage type's code, or the empty string when the first partial delivery has no
			// details or no postage type.
			panel.getDayField().setValue(postage == null ? "" : postage.getCode());
			
			PaymentMethod pm;
			// DV_FREIMACHUNG gives an empty payment code, the same case for which getPaymentType
			// already returns null.
			if (mailingData.getFirstPartDeliveryDetails() != null && mailingData.getFirstPartDeliveryDetails().getPostageType() == Franking.DV_FREIMACHUNG) {
				pm = null;
			} else {
				pm = getPaymentType();
			}
			panel.getMonthField().setValue(pm == null ? "" : pm.getCode());
			// The date as six digits, two each for year, month and day; empty when getDate gives
			// null.
			panel.getComment().setValue(getDate() == null ? "" : new SimpleDateFormat("yyMMdd").format(getDate()));

			fillExtraData(panel);
			
			fillFinalData(panel);
			
		}
	}

	/**
	 * Throws by default: a subclass that calls fillFormData must override this and
	 * fillExtraSection.
	 */
	protected void fillExtraData(PostLabel panel) {
		throw new UnsupportedOperationException();
	}
	
	protected void fillExtraSection(PostLabel panel) {
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Last hook of fillFormData; the default writes nothing.
	 */
	protected void fillFinalData(PostLabel panel) {
		if (panel.getServiceOptions() != null) {
		}
	}
	
	/**
	 * Uses the subclass's own getTitle, unlike fillTitle, which reads the base-class title; null
	 * becomes the empty string.
	 */
	protected void fillOwner(PostLabel panel) {
		panel.getAmounts().setValue(getTitle() == null ? "" : getTitle());		
	}
	
	/**
	 * Always written, even when getSuffix returns the empty default; fillPrefix does the same.
	 */
	protected void fillSuffix(SuffixField form) {
		form.setSuffix(getSuffix());
	}
	
	protected void fillPrefix(PrefixField form) {
		form.setPrefix(getPrefix());
	}

	/**
	 * Only called from fillFormData, which guarantees a mailing project. The recipient section is
	 * skipped when it equals the sender. The third section is filled only when neither sender nor
	 * recipient is the third party, so the third party never appears twice. The barcode number
	 * takes the primary customer's phone.
	 */
	private void fillSenderFields(final PostLabel panel) {
		fillContact(panel.getFirstSection(), getSender());
		if (getSender() == null || ! getSender().equals(getRecipient())) {
			fillContact(panel.getSecondSection(), getRecipient());
		}
		if (! (isThirdParty(getSender()) || isThirdParty(getRecipient()))) {
			fillContact(panel.getThirdSection(), getThirdParty());
		}
		if (mailingData.getCustomers().getPrimary() != null) {
			panel.setBarcodeNumber(mailingData.getCustomers().getPrimary().getPhone());
		}
	}

	/**
	 * A third party is headed by company and any other party by name; the department goes to the
	 * phone number field. When the post code with city equals the street line, AddressParts splits
	 * it into street and city; otherwise it goes whole into the street field. getZipCity must not
	 * be null.
	 */
	private void fillContact(ContactSection section, Party party) {
		if (party == null) {
			return;
		}
		boolean third = isThirdParty(party);
		if (third) {
			section.setHeader(party.getCompany());
		} else {
			section.setHeader(party.getName());
		}
		section.setPhoneNumber(party.getDepartment());
		if (party.getZipCity().equals(party.getStreetLine())) {
			section.setStreet(AddressParts.street(party.getZipCity()));
			section.setCity(AddressParts.city(party.getZipCity()));
		} else {
			section.setStreet(party.getZipCity());
		}
		section.setPostCode(party.getPostCode());
		section.setCountry(party.getCountryCode());
		section.setFlag(third);
	}
	
	private void fillRecipientFields(final PostLabel panel) {
		Party recipient = getThirdParty();
		if (!hasRecipient(recipient)) {
			return;
		}
		if ((panel.getAddressLines() == 1 && !StringUtils.isEmpty(recipient.getAccountNumber()) && !StringUtils.isEmpty(recipient.getBlz())) || 
				(panel.getAddressLines() > 1 && !StringUtils.isEmpty(recipient.getIban()) && !StringUtils.isEmpty(recipient.getBic()))) {
			panel.getForm().setLine3(recipient.getAccountNumber());
			panel.getForm().setLine4(recipient.getHouseNumber());
			panel.getForm().setLine5(recipient.getBankAddition());
			panel.getForm().setLine6(recipient.getBankName());
			panel.getForm().setLine7(recipient.getBlz());
			panel.getForm().setLine1(recipient.getIban());
			panel.getForm().setLine2(recipient.getBic());
		}
	}

	/**
	 * A party counts only with a non-blank company name; null and blank both fail.
	 */
	private boolean hasRecipient(Party party) {
		if (party == null || StringChecks.isBlank(party.getCompany())) {
			return false;
		}
		return true;
	}
	
}
