package de.syrezo.rubens.filters;

import de.syrezo.rubens.core.CountryCodes;
import de.syrezo.rubens.core.LocalizedItem;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.ValueReader;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A party of a project or an order: sender, recipient, payer or consignor. Holds a name of up to
 * three lines, a contact person, a street, postbox and large customer address, and the bank
 * details of a payer. Several getters are the same value under the name its callers know it by.
 */
public class Party implements Adjustable {

	private String customerId = "";
	private String name = "";
	private String name2 = "";
	private String name3 = "";
	private String alternativeName = "";
	private String title = "";
	private String salutation = "";
	private String firstName = "";
	private String lastName = "";
	private String position = "";
	private String department = "";
	private String email = "";
	private String phone = "";
	private String fax = "";
	private String mobile = "";
	/** Street with house number, as "Hauptstr 5". */
	private String street = "";
	private String addressExtra = "";
	private String zip = "";
	private String city = "";
	private LocalizedItem country = CountryCodes.germany;
	private String postbox = "";
	private String postboxZip = "";
	private String postboxCity = "";
	private String largeCustomerZip = "";
	private String postCardNumber = "";
	private String reference = "";
	private String remark = "";
	private String accountHolder = "";
	private String accountId = "";
	private String accountNumber = "";
	private String iban = "";
	private String bic = "";
	private String bankCode = "";
	private String bankName = "";
	private String bankAddition = "";
	private boolean primary;
	private int databaseId;

	public Party() {
	}

	/**
	 * Creates a copy of the given party.
	 */
	public Party(final Party p) {
		mergeWith(p);
		this.customerId = p.customerId;
		this.primary = p.primary;
		this.databaseId = p.databaseId;
	}

	/** Reads or writes the party's fields; the country is kept as its numeric code. */
	@Override
	public Adjustable readFrom(final ValueReader reader) {
		customerId = reader.read(customerId, "kundennummer");
		name = reader.read(name, "name");
		name2 = reader.read(name2, "name2");
		name3 = reader.read(name3, "name3");
		alternativeName = reader.read(alternativeName, "alternativname");
		title = reader.read(title, "titel");
		salutation = reader.read(salutation, "anrede");
		firstName = reader.read(firstName, "vorname");
		lastName = reader.read(lastName, "nachname");
		position = reader.read(position, "position");
		department = reader.read(department, "abteilung");
		email = reader.read(email, "email");
		phone = reader.read(phone, "telefon");
		fax = reader.read(fax, "fax");
		mobile = reader.read(mobile, "mobil");
		street = reader.read(street, "strasse");
		addressExtra = reader.read(addressExtra, "adresszusatz");
		zip = reader.read(zip, "plz");
		city = reader.read(city, "ort");
		Integer countryCode = reader.read(country == null ? null : Integer.valueOf(country.getCode()), "land");
		if (countryCode != null) {
			country = CountryCodes.getInstance().findByNumericCode(countryCode);
		}
		postbox = reader.read(postbox, "postfach");
		postboxZip = reader.read(postboxZip, "postfachplz");
		postboxCity = reader.read(postboxCity, "postfachort");
		largeCustomerZip = reader.read(largeCustomerZip, "grosskundenplz");
		postCardNumber = reader.read(postCardNumber, "postcardnummer");
		reference = reader.read(reference, "referenz");
		remark = reader.read(remark, "bemerkung");
		accountHolder = reader.read(accountHolder, "kontoinhaber");
		accountId = reader.read(accountId, "kontoid");
		accountNumber = reader.read(accountNumber, "kontonummer");
		iban = reader.read(iban, "iban");
		bic = reader.read(bic, "bic");
		bankCode = reader.read(bankCode, "blz");
		bankName = reader.read(bankName, "bank");
		bankAddition = reader.read(bankAddition, "bankzusatz");
		primary = reader.read(Boolean.valueOf(primary), "primaer");
		return this;
	}

	private static String nn(final String s) {
		return s == null ? "" : s.trim();
	}

	private static boolean blank(final String s) {
		return s == null || s.trim().isEmpty();
	}

	/**
	 * Takes every non-blank value of the given party over into this one.
	 */
	public Party mergeWith(final Party p) {
		if (p == null) {
			return this;
		}
		customerId = blank(p.customerId) ? customerId : p.customerId;
		name = blank(p.name) ? name : p.name;
		name2 = blank(p.name2) ? name2 : p.name2;
		name3 = blank(p.name3) ? name3 : p.name3;
		alternativeName = blank(p.alternativeName) ? alternativeName : p.alternativeName;
		title = blank(p.title) ? title : p.title;
		salutation = blank(p.salutation) ? salutation : p.salutation;
		firstName = blank(p.firstName) ? firstName : p.firstName;
		lastName = blank(p.lastName) ? lastName : p.lastName;
		position = blank(p.position) ? position : p.position;
		department = blank(p.department) ? department : p.department;
		email = blank(p.email) ? email : p.email;
		phone = blank(p.phone) ? phone : p.phone;
		fax = blank(p.fax) ? fax : p.fax;
		mobile = blank(p.mobile) ? mobile : p.mobile;
		street = blank(p.street) ? street : p.street;
		addressExtra = blank(p.addressExtra) ? addressExtra : p.addressExtra;
		zip = blank(p.zip) ? zip : p.zip;
		city = blank(p.city) ? city : p.city;
		country = p.country == null ? country : p.country;
		postbox = blank(p.postbox) ? postbox : p.postbox;
		postboxZip = blank(p.postboxZip) ? postboxZip : p.postboxZip;
		postboxCity = blank(p.postboxCity) ? postboxCity : p.postboxCity;
		largeCustomerZip = blank(p.largeCustomerZip) ? largeCustomerZip : p.largeCustomerZip;
		postCardNumber = blank(p.postCardNumber) ? postCardNumber : p.postCardNumber;
		reference = blank(p.reference) ? reference : p.reference;
		remark = blank(p.remark) ? remark : p.remark;
		accountHolder = blank(p.accountHolder) ? accountHolder : p.accountHolder;
		accountId = blank(p.accountId) ? accountId : p.accountId;
		accountNumber = blank(p.accountNumber) ? accountNumber : p.accountNumber;
		iban = blank(p.iban) ? iban : p.iban;
		bic = blank(p.bic) ? bic : p.bic;
		bankCode = blank(p.bankCode) ? bankCode : p.bankCode;
		bankName = blank(p.bankName) ? bankName : p.bankName;
		bankAddition = blank(p.bankAddition) ? bankAddition : p.bankAddition;
		return this;
	}

	// identity

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(final String customerId) {
		this.customerId = nn(customerId);
	}

	public String getCustomerNumber() {
		return customerId;
	}

	public String getId() {
		return customerId;
	}

	public String getNumber() {
		return customerId;
	}

	/**
	 * The id of the customer record the party was taken from; 0 for a party not from the customer
	 * database.
	 */
	public int getDatabaseId() {
		return databaseId;
	}

	public void setDatabaseId(final int databaseId) {
		this.databaseId = databaseId;
	}

	public boolean hasSameCustomerNumber(final Party p) {
		return p != null && customerId.equals(p.customerId);
	}

	public boolean isPrimary() {
		return primary;
	}

	// name lines

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = nn(name);
	}

	public String getCompany() {
		return name;
	}

	public String getCompanyName() {
		return name;
	}

	public String getCompanyLine1() {
		return name;
	}

	public String getCompanyLine2() {
		return name2;
	}

	public String getCompanyLine3() {
		return name3;
	}

	public String getLine1() {
		return name;
	}

	public String getLine2() {
		return name2;
	}

	public String getLine3() {
		return name3;
	}

	public String getFirstLine() {
		return name;
	}

	public String getSecondLine() {
		return name2;
	}

	public String getThirdLine() {
		return name3;
	}

	public String getAlternativeName() {
		return alternativeName;
	}

	/**
	 * The name, or the contact's name where the party has no name.
	 */
	public String getDisplayName() {
		return blank(name) ? getContactName() : name;
	}

	/**
	 * The non-empty name lines joined by the separator.
	 */
	public String getNameLines(final String separator) {
		return join(separator, name, name2, name3);
	}

	/**
	 * The name and address, at most width characters long.
	 */
	public String getLine(final int width) {
		final String s = join(", ", name, getStreetLine(), getZipCity());
		return s.length() > width ? s.substring(0, width) : s;
	}

	// contact

	public String getTitle() {
		return title;
	}

	public String getSalutation() {
		return salutation;
	}

	public String getSalutationName() {
		return join(" ", salutation, title, lastName);
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(final String firstName) {
		this.firstName = nn(firstName);
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(final String lastName) {
		this.lastName = nn(lastName);
	}

	public void setPosition(final String position) {
		this.position = nn(position);
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(final String department) {
		this.department = nn(department);
	}

	public String getContactName() {
		return join(" ", title, firstName, lastName);
	}

	public String getContactPerson() {
		return getContactName();
	}

	/**
	 * Contact name, phone and email on one line.
	 */
	public String getContactDetails() {
		return join(", ", getContactName(), phone, email);
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(final String email) {
		this.email = nn(email);
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(final String phone) {
		this.phone = nn(phone);
	}

	public String getFax() {
		return fax;
	}

	public void setFax(final String fax) {
		this.fax = nn(fax);
	}

	public String getMobile() {
		return mobile;
	}

	public String getMobilePhone() {
		return mobile;
	}

	public String getReference() {
		return reference;
	}

	public String getRemark() {
		return remark;
	}

	// address

	public String getStreet() {
		return street;
	}

	public void setStreet(final String street) {
		this.street = nn(street);
	}

	public String getStreetLine() {
		return street;
	}

	/**
	 * The street without its house number: "Hauptstr 5a" gives "Hauptstr".
	 */
	public String getStreetName() {
		final int i = houseNumberStart();
		return i < 0 ? street : street.substring(0, i).trim();
	}

	/**
	 * The house number held apart from the street: none, as the street holds it, so the forms that
	 * join street and house number print the number once.
	 */
	public String getHouseNumber() {
		return "";
	}

	/**
	 * The house number at the end of the street: "Hauptstr 5a" gives "5a".
	 */
	public String getStreetNumber() {
		final int i = houseNumberStart();
		return i < 0 ? "" : street.substring(i).trim();
	}

	private int houseNumberStart() {
		final int i = street.lastIndexOf(' ');
		if (i > 0 && i + 1 < street.length() && Character.isDigit(street.charAt(i + 1))) {
			return i + 1;
		}
		return -1;
	}

	public String getAddressExtra() {
		return addressExtra;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(final String zip) {
		this.zip = nn(zip);
	}

	public String getZipCode() {
		return zip;
	}

	public String getPostalCode() {
		return zip;
	}

	public String getPostCode() {
		return zip;
	}

	public String getPostcode() {
		return zip;
	}

	/**
	 * The postbox zip where the party has a postbox, else the street zip.
	 */
	public String getPostCodeAlt() {
		return isPostBox() ? postboxZip : zip;
	}

	public String getCity() {
		return city;
	}

	public void setCity(final String city) {
		this.city = nn(city);
	}

	public String getCityName() {
		return city;
	}

	public LocalizedItem getCountry() {
		return country;
	}

	public void setCountry(final LocalizedItem country) {
		this.country = country;
	}

	/**
	 * The two-letter code of the country, "" where none is set.
	 */
	public String getCountryCode() {
		return country == null ? "" : country.getKey();
	}

	public String getCode() {
		return getCountryCode();
	}

	/**
	 * The country code followed by a dash for a country other than Germany, as "AT-" before a zip;
	 * "" for Germany.
	 */
	public String getCountryCodeAlt() {
		return country == null || country.equals(CountryCodes.germany) ? "" : country.getKey() + "-";
	}

	public void setPostbox(final String postbox) {
		this.postbox = nn(postbox);
	}

	public void setPostboxZip(final String postboxZip) {
		this.postboxZip = nn(postboxZip);
	}

	public void setPostboxCity(final String postboxCity) {
		this.postboxCity = nn(postboxCity);
	}

	public boolean isPostBox() {
		return !blank(postbox) && blank(street);
	}

	public boolean isPostOfficeBox() {
		return isPostBox();
	}

	public void setLargeCustomerZip(final String largeCustomerZip) {
		this.largeCustomerZip = nn(largeCustomerZip);
	}

	/**
	 * Zip and city of the street address, or of the postbox where the party has only a postbox.
	 */
	public String getZipCity() {
		return isPostBox() ? join(" ", postboxZip, postboxCity) : join(" ", zip, city);
	}

	public String getZipCityLine() {
		return getZipCity();
	}

	public String getCityLine() {
		return getZipCity();
	}

	/**
	 * The street line, or "Postfach" and the number where the party has only a postbox.
	 */
	public String getPostalLine() {
		return isPostBox() ? "Postfach " + postbox : street;
	}

	public String getAddressLine1() {
		return getPostalLine();
	}

	public String getAddressLine2() {
		return getZipCity();
	}

	public String getAddressLine3() {
		return country == null || country.equals(CountryCodes.germany) ? "" : country.toString();
	}

	/**
	 * Name lines, postal line, zip and city and a foreign country, joined by the separator.
	 */
	public String joinAddress(final String separator) {
		return join(separator, name, name2, name3, getPostalLine(), getZipCity(), getAddressLine3());
	}

	public String getFormattedAddress() {
		return joinAddress("\n");
	}

	// payment

	/**
	 * The PostCard ID an order carries: the customer number followed by the card number (an order
	 * read back keeps the part after the first ten characters as the card number); empty without a
	 * card number.
	 */
	public String getPostCardId() {
		return blank(postCardNumber) ? "" : customerId + postCardNumber;
	}

	public String getCardNumber() {
		return postCardNumber;
	}

	public String getPaymentCode() {
		return postCardNumber;
	}

	public String getProcedureCode() {
		return postCardNumber;
	}

	public String getProcedureParticipation() {
		return postCardNumber;
	}

	public String getAccountHolder() {
		return accountHolder;
	}

	public String getAccountId() {
		return accountId;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public String getIban() {
		return iban;
	}

	public String getBic() {
		return bic;
	}

	public String getBankCode() {
		return bankCode;
	}

	public String getBlz() {
		return bankCode;
	}

	public String getBankName() {
		return bankName;
	}

	public String getFinancialInstitution() {
		return bankName;
	}

	public String getBankAddition() {
		return bankAddition;
	}

	public void setPostCardNumber(final String postCardNumber) {
		this.postCardNumber = nn(postCardNumber);
	}

	/**
	 * The card number, or procedure and participation joined, as an order read back gives them:
	 * the same value as the PostCard number (getPostCardId, getPaymentCode).
	 */
	public void setPaymentCode(final String paymentCode) {
		setPostCardNumber(paymentCode);
	}

	public void setPaymentReference(final String procedureCode) {
		setPostCardNumber(procedureCode);
	}

	public void setAccountHolder(final String accountHolder) {
		this.accountHolder = nn(accountHolder);
	}

	public void setAccountId(final String accountId) {
		this.accountId = nn(accountId);
	}

	public void setAccountNumber(final String accountNumber) {
		this.accountNumber = nn(accountNumber);
	}

	public void setIban(final String iban) {
		this.iban = nn(iban);
	}

	public void setBic(final String bic) {
		this.bic = nn(bic);
	}

	public void setBankCode(final String bankCode) {
		this.bankCode = nn(bankCode);
	}

	public void setBankName(final String bankName) {
		this.bankName = nn(bankName);
	}

	public void setFinancialInstitution(final String bankName) {
		this.bankName = nn(bankName);
	}

	// comparison

	/**
	 * A party is complete with a name, and a street or postbox with zip and city.
	 */
	public boolean isComplete() {
		return !blank(name) && !blank(getPostalLine()) && !blank(getZipCity())
				&& getZipCity().indexOf(' ') > 0;
	}

	/**
	 * Whether name and address equal those of the given party.
	 */
	public boolean matches(final Party p) {
		return p != null && name.equals(p.name) && name2.equals(p.name2) && name3.equals(p.name3)
				&& street.equals(p.street) && zip.equals(p.zip) && city.equals(p.city)
				&& postbox.equals(p.postbox) && postboxZip.equals(p.postboxZip)
				&& postboxCity.equals(p.postboxCity) && Objects.equals(country, p.country);
	}

	/**
	 * Whether any value differs from the given party.
	 */
	public boolean hasChangesFrom(final Party p) {
		return !equals(p);
	}

	private static String join(final String separator, final String... parts) {
		final List<String> l = new ArrayList<>();
		for (final String s : parts) {
			if (!blank(s)) {
				l.add(s.trim());
			}
		}
		return String.join(separator, l);
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		// A party chosen in a PartyComboBox (a SelectedParty) equals the party it was chosen as.
		if (!(obj instanceof Party)) {
			return false;
		}
		final Party p = (Party) obj;
		return matches(p) && customerId.equals(p.customerId) && alternativeName.equals(p.alternativeName)
				&& title.equals(p.title) && salutation.equals(p.salutation) && firstName.equals(p.firstName)
				&& lastName.equals(p.lastName) && position.equals(p.position) && department.equals(p.department)
				&& email.equals(p.email) && phone.equals(p.phone) && fax.equals(p.fax) && mobile.equals(p.mobile)
				&& addressExtra.equals(p.addressExtra) && largeCustomerZip.equals(p.largeCustomerZip)
				&& postCardNumber.equals(p.postCardNumber)
				&& reference.equals(p.reference) && remark.equals(p.remark)
				&& accountHolder.equals(p.accountHolder) && accountId.equals(p.accountId)
				&& accountNumber.equals(p.accountNumber) && iban.equals(p.iban) && bic.equals(p.bic)
				&& bankCode.equals(p.bankCode) && bankName.equals(p.bankName) && bankAddition.equals(p.bankAddition)
				&& primary == p.primary;
	}

	@Override
	public int hashCode() {
		return Objects.hash(customerId, name, street, zip, city);
	}

	/**
	 * Name, postal line and zip and city on one line.
	 */
	@Override
	public String toString() {
		return join(", ", getDisplayName(), getPostalLine(), getZipCity());
	}
}
