/*
 * Holds one customer record: company names, contact person, bank data, post customer identifiers
 * and up to three kinds of postal address (street, postbox and large recipient). Each kind counts
 * as present only when both its zip and its city are non-empty. The hasStreet, hasPostbox and
 * hasLargeRecipient checks drive every formatter, and the formatters choose among the three kinds
 * in differing orders of preference. The country is appended only when it is set and is not
 * Germany. Values arrive through setters, through readFrom from a ConfigValueReader, or through
 * mergeFrom, which fills only blanks. Equality rests solely on the database id, so addresses
 * without an id equal only themselves.
 */
package de.syrezo.rubens.customer;

import de.syrezo.rubens.citation.CitationParser;
import de.syrezo.rubens.core.CountryCodes;
import de.syrezo.rubens.core.LocalizedItem;
import de.syrezo.rubens.core.TextUtil;
import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;
import de.syrezo.validation.id.IdValidator;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The Address object.
 */
public class Address implements ConfigResult {
    /**
     * NO_ID is also the default value of an int field, and isPersisted treats it and any negative
     * id as not stored.
     */
    public static final int NO_ID = 0;// no database id set

    /**
     * getPostboxLine prepends this only to postbox values that begin with a digit.
     */
    private static final String POSTBOX_PREFIX = "Postfach ";

    private String displayName = "";
    private Date createdOn;
    private String addressNote = "";
    private Date changedOn;
    private String info = "";
    private String postCardNumber = "";
    private String postCustomerNumber = "";

    private String accountHolder = "";
    private String bankName = "";
    private String iban = "";
    private String bic = "";
    private String bankCode = "";
    private String accountNumber = "";
    private String email = "";
    private String mobile = "";
    private String fax = "";
    // contact person information
    private String phone = "";

    private String department = "";
    private String position = "";
    private String firstName = "";
    private String lastName = "";
    private String title = "";
    private String salutation = "";
    // additional information
    private String website = "";

    /**
     * Starts as Germany, the one country that appendCountry leaves out of formatted lines. The
     * field may be set to null, and every method here that reads it checks for null first.
     */
    private LocalizedItem country = CountryCodes.germany;
    // postal addresses
    private String largeRecipientCity = "";
    private String largeRecipientZip = "";
    private String postboxCity = "";
    private String postboxZip = "";

    private String postboxNumber = "";
    private String streetCity = "";
    private String streetZip = "";
    private String street = "";
    // company information
    private String company1 = "";

    private String company2 = "";
    private String company3 = "";
    // identifiers
    private int databaseId;
    private String customerNumber = "";
    private String abbreviation = "";
    private String industry = "";
    private String greeting = "";
    /**
     * Set only through setSaved. It lets isPersisted report true for an address that has no
     * database id yet.
     */
    private boolean saved;

    /**
     * Creates a new empty address.
     */
    public Address() {
        // NO_ID equals the int default, so an address built by the copy constructor also starts
        // without an id before mergeFrom runs.
        this.databaseId = NO_ID;
    }

    /**
     * Creates an address with the data of the passed-in address.
     */
    public Address(Address address) {
        // Every field starts empty, so mergeFrom copies each merged field of the source. Display
        // name, note, both dates, greeting and saved flag are not merged and keep their defaults,
        // and the country stays Germany.
        mergeFrom(address);
    }

    /**
     * Fills every empty field of this address with the value of the passed-in address and returns
     * this address.
     */
    public Address mergeFrom(Address address) {
        // A non-empty field of this object, or a non-zero id, always wins, and the source only
        // fills gaps. Example: this email "a@x" and source "b@y" leave "a@x"; an empty fax here
        // takes the source fax. The argument must not be null, because its fields are read
        // directly.
        if (this.databaseId == NO_ID)
            this.databaseId = address.databaseId;
        if (TextUtil.isEmpty(this.info))
            this.info = address.info;
        if (TextUtil.isEmpty(this.postCardNumber))
            this.postCardNumber = address.postCardNumber;
        if (TextUtil.isEmpty(this.postCustomerNumber))
            this.postCustomerNumber = address.postCustomerNumber;
        if (TextUtil.isEmpty(this.accountHolder))
            this.accountHolder = address.accountHolder;
        if (TextUtil.isEmpty(this.bankName))
            this.bankName = address.bankName;
        if (TextUtil.isEmpty(this.iban))
            this.iban = address.iban;
        if (TextUtil.isEmpty(this.bic))
            this.bic = address.bic;
        if (TextUtil.isEmpty(this.bankCode))
            this.bankCode = address.bankCode;
        if (TextUtil.isEmpty(this.accountNumber))
            this.accountNumber = address.accountNumber;
        if (TextUtil.isEmpty(this.email))
            this.email = address.email;
        if (TextUtil.isEmpty(this.mobile))
            this.mobile = address.mobile;
        if (TextUtil.isEmpty(this.fax))
            this.fax = address.fax;
        if (TextUtil.isEmpty(this.phone))
            this.phone = address.phone;
        if (TextUtil.isEmpty(this.department))
            this.department = address.department;
        if (TextUtil.isEmpty(this.position))
            this.position = address.position;
        if (TextUtil.isEmpty(this.firstName))
            this.firstName = address.firstName;
        if (TextUtil.isEmpty(this.lastName))
            this.lastName = address.lastName;
        if (TextUtil.isEmpty(this.title))
            this.title = address.title;
        if (TextUtil.isEmpty(this.salutation))
            this.salutation = address.salutation;
        if (TextUtil.isEmpty(this.website))
            this.website = address.website;
        if (TextUtil.isEmpty(this.largeRecipientCity))
            this.largeRecipientCity = address.largeRecipientCity;
        if (TextUtil.isEmpty(this.largeRecipientZip))
            this.largeRecipientZip = address.largeRecipientZip;
        if (TextUtil.isEmpty(this.postboxCity))
            this.postboxCity = address.postboxCity;
        if (TextUtil.isEmpty(this.postboxZip))
            this.postboxZip = address.postboxZip;
        if (TextUtil.isEmpty(this.postboxNumber))
            this.postboxNumber = address.postboxNumber;
        if (TextUtil.isEmpty(this.streetCity))
            this.streetCity = address.streetCity;
        if (TextUtil.isEmpty(this.streetZip))
            this.streetZip = address.streetZip;
        if (TextUtil.isEmpty(this.street))
            this.street = address.street;
        if (TextUtil.isEmpty(this.company1))
            this.company1 = address.company1;
        if (TextUtil.isEmpty(this.company2))
            this.company2 = address.company2;
        if (TextUtil.isEmpty(this.company3))
            this.company3 = address.company3;
        if (TextUtil.isEmpty(this.customerNumber))
            this.customerNumber = address.customerNumber;
        if (TextUtil.isEmpty(this.abbreviation))
            this.abbreviation = address.abbreviation;
        if (TextUtil.isEmpty(this.industry))
            this.industry = address.industry;
        return this;
    }

    /**
     * Returns the postbox line, e.g. "Postfach 123"; a postbox value not starting with a digit is
     * returned as it is.
     */
    private String getPostboxLine() {
        // An empty value returns early, so charAt(0) below always has a character to read.
        if (TextUtil.isEmpty(this.postboxNumber))
            return "";
        // Example: "123" becomes "Postfach 123", while a value such as "PF 7" is returned
        // unchanged.
        return Character.isDigit(this.postboxNumber.charAt(0)) ? POSTBOX_PREFIX + this.postboxNumber : this.postboxNumber;
    }

    /**
     * Returns "" when the country is null or Germany, otherwise the delimiter followed by the
     * country's German label. The one-line formatters end with this call, so domestic addresses
     * carry no country.
     */
    private String appendCountry(String delim) {
        String c = "";
        if (country != null && !this.country.equals(CountryCodes.germany))
            c = delim + this.country.getGermanLabel();
        return c;
    }

    /**
     * Example: ", " plus the German label for a foreign country; "" for Germany or no country.
     */
    public String getCountrySuffix() {
        return appendCountry(", ");
    }

    /**
     * @return the department
     */
    public String getDepartment() {
        return department;
    }

    /**
     * @param department the department to set
     */
    public void setDepartment(String department) {
        this.department = department;
    }

    public Date getCreatedOn() {
        return this.createdOn;
    }

    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }

    public String getAddressNote() {
        return this.addressNote;
    }

    public void setAddressNote(String addressNote) {
        this.addressNote = addressNote;
    }

    public String getSalutation() {
        return this.salutation;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    public String getBankName() {
        return this.bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getIban() {
        return this.iban;
    }

    public void setIban(String akonto) {
        this.iban = akonto;
    }

    public String getBic() {
        return this.bic;
    }

    public void setBic(String bic) {
        this.bic = bic;
    }

    public String getBankCode() {
        return this.bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFax() {
        return this.fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    /**
     * @param delim the delimiter used to separate the names
     * @return A compound name of the company names.
     */
    public String joinCompanies(String delim) {
        // The delimiter goes only between non-empty names. Example: company1 "", company2 "A",
        // company3 "B" and delim " / " give "A / B"; three empty names give "".
        StringBuilder sb = new StringBuilder();
        if (!TextUtil.isEmpty(company1))
            sb.append(company1);
        if (!TextUtil.isEmpty(company2)) {
            if (sb.length() > 0) {
                sb.append(delim);
            }
            sb.append(company2);
        }
        if (!TextUtil.isEmpty(company3)) {
            if (sb.length() > 0) {
                sb.append(delim);
            }
            sb.append(company3);
        }
        return sb.toString();
    }

    public String getCompanyLine() {
        return joinCompanies(", ");
    }

    public String getPrimaryCompany() {
        // Returns the first non-empty of company1, company2 and company3 in that order, else "".
        if (!TextUtil.isEmpty(company1))
            return company1;
        else if (!TextUtil.isEmpty(company2))
            return company2;
        else if (!TextUtil.isEmpty(company3))
            return company3;
        return "";
    }

    public String getCompany1() {
        return this.company1;
    }

    public void setCompany1(String company1) {
        this.company1 = company1;
    }

    public String getCompany2() {
        return this.company2;
    }

    public void setCompany2(String company2) {
        this.company2 = company2;
    }

    public Date getChangedOn() {
        return this.changedOn;
    }

    public void setChangedOn(Date changedOn) {
        this.changedOn = changedOn;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * @return the databaseId
     */
    public int getDatabaseId() {
        return this.databaseId;
    }

    /**
     * @param databaseId the databaseId to set
     */
    public void setDatabaseId(int databaseId) {
        this.databaseId = databaseId;
    }

    public String getInfo() {
        return this.info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getWebsite() {
        return this.website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getAccountNumber() {
        return this.accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAccountHolder() {
        return this.accountHolder;
    }

    public void setAccountHolder(String accountHolder) {
        this.accountHolder = accountHolder;
    }

    public String getAbbreviation() {
        return this.abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public String getCustomerNumber() {
        return this.customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    /**
     * @return the country
     */
    public LocalizedItem getCountry() {
        return this.country;
    }

    /**
     * The German name of the country; null without a country.
     */
    public String getCountryName() {
        return country != null ? country.getGermanLabel() : null;
    }

    /**
     * The ISO code of the country, e.g. "DE"; null without a country.
     */
    public String getCountryCode() {
        return country != null ? country.getKey() : null;
    }

    /**
     * @param country the country to set
     */
    public void setCountry(LocalizedItem country) {
        this.country = country;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLastName() {
        return this.lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getLargeRecipientCity() {
        return this.largeRecipientCity;
    }

    public void setLargeRecipientCity(String largeRecipientCity) {
        this.largeRecipientCity = largeRecipientCity;
    }

    public String getPostboxCity() {
        return this.postboxCity;
    }

    public void setPostboxCity(String postboxCity) {
        this.postboxCity = postboxCity;
    }

    public String getStreetCity() {
        return this.streetCity;
    }

    public void setStreetCity(String streetCity) {
        this.streetCity = streetCity;
    }

    public String getLargeRecipientZip() {
        return this.largeRecipientZip;
    }

    public void setLargeRecipientZip(String largeRecipientZip) {
        this.largeRecipientZip = largeRecipientZip;
    }

    public String getPostboxZip() {
        return this.postboxZip;
    }

    public void setPostboxZip(String postboxZip) {
        this.postboxZip = postboxZip;
    }

    public String getStreetZip() {
        return this.streetZip;
    }

    public void setStreetZip(String streetZip) {
        this.streetZip = streetZip;
    }

    public String getPosition() {
        return this.position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPostboxNumber() {
        return this.postboxNumber;
    }

    public void setPostboxNumber(String postboxNumber) {
        this.postboxNumber = postboxNumber;
    }

    public String getPostCardNumber() {
        return this.postCardNumber;
    }

    public void setPostCardNumber(String postCardNumber) {
        this.postCardNumber = postCardNumber;
    }

    public String getPostCustomerNumber() {
        return this.postCustomerNumber;
    }

    public void setPostCustomerNumber(String postCustomerNumber) {
        this.postCustomerNumber = postCustomerNumber;
    }

    /**
     * Returns an identifier string for postal services from the postCustomerNumber and
     * postCardNumber fields "CustomerNumber-CardNumber". If no card number is set, only the
     * customer number is returned.
     */
    public String getPostIdentifier() {
        // The card part "-" plus card number is built first and the customer number is then
        // inserted at index 0. Example: customer "123" and card "45" give "123-45". An empty card
        // gives just "123", and both empty give "".
        StringBuilder sb = new StringBuilder(18);
        if (getPostCardNumber().length() > 0) {
            sb.append('-');
            sb.append(getPostCardNumber());
        }
        sb.insert(0, getPostCustomerNumber());

        return sb.toString();
    }

    public String getPostIdentifierCompact() {
        // Joins the same two numbers with no separator, so customer "123" and card "45" give
        // "12345".
        return getPostCustomerNumber() + getPostCardNumber();
    }

    public String getStreet() {
        return this.street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIndustry() {
        return this.industry;
    }

    public void setIndustry(String buisness) {
        this.industry = buisness;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String academicTitle) {
        this.title = academicTitle;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getCompany3() {
        return this.company3;
    }

    public void setCompany3(String company3) {
        this.company3 = company3;
    }

    public String getSummary() {
        return summarize(", ");
    }

    public String summarize(String delim) {
        // Falls back in order from the joined company names to the person name to the post
        // identifier. An address with none of these yields "".
        String s = joinCompanies(delim);
        if (!TextUtil.isEmpty(s))
            return s;
        else if (!TextUtil.isEmpty(getPersonName()))
            return getPersonName();
        else
            return getPostIdentifier();
    }

    @Override
    public String toString() {
        // Printing an address therefore shows company names, person name or post identifier,
        // joined by ", ".
        return getSummary();
    }

    /**
     * Returns the summary of the addressee followed by the primary city and, if not Germany, the
     * country. Without a city only the summary is returned.
     */
    public String getLocationLine() {
        // Both the summary and the primary city must be non-empty. The city comes from the large
        // recipient, postbox or street, in that order. Example: summary "A", postbox city "Bonn"
        // and country Germany give "A, Bonn".
        if (!TextUtil.isEmpty(getSummary()) && !TextUtil.isEmpty(getPrimaryCity())) {
            return getSummary() + ", " + getPrimaryCity() + appendCountry(", ");
        } else {
            return getSummary();
        }
    }

    /**
     * Returns the street address in one line or, if no street address is set, the large-recipient
     * zip and city.
     */
    public String getMailingAddress() {
        // Unlike formatMailingAddress, this prefers the street address over the large recipient
        // and never uses the postbox. Example: street "Weg 1", zip "10115" and city "Berlin" give
        // "Weg 1, 10115 Berlin".
        if (hasStreet())
            return this.street + ", " + this.streetZip + " " + this.streetCity + appendCountry(", ");
        else if (hasLargeRecipient())
            return this.largeRecipientZip + " " + this.largeRecipientCity + appendCountry(", ");
        else
            return "";
    }

    /**
     * Returns the large-recipient, postbox or street address, in this order of preference, with
     * the given delimiter between the street or postbox and the zip.
     */
    public String formatMailingAddress(String delim) {
        // Large recipient wins over postbox, and postbox over street. The delimiter is not used in
        // the large-recipient case because that kind has no street or postbox line.
        if (hasLargeRecipient()) {
            return this.largeRecipientZip + " " + this.largeRecipientCity + appendCountry(", ");
        } else if (hasPostbox()) {
            return getPostboxLine() + delim + this.postboxZip + " " + this.postboxCity + appendCountry(", ");
        } else if (hasStreet()) {
            return this.street + delim + this.streetZip + " " + this.streetCity + appendCountry(", ");
        } else {
            return "";
        }
    }

    public String getMailingLine() {
        return formatMailingAddress(", ");
    }

    public String getPrimaryStreet() {
        // The postbox takes priority over the street here. Both checks require zip and city, so
        // street text without a zip and city yields "".
        if (hasPostbox())
            return getPostboxLine();
        else if (hasStreet()) {
            return this.street;
        } else {
            return "";
        }
    }

    public String getStreetOnly() {
        // Returns the street text only when the street address is complete, meaning its zip and
        // city are set.
        if (hasStreet()) {
            return this.street;
        } else {
            return "";
        }
    }

    public String getStreetName() {
        // Splits the street text with CitationParser, and only when the street address has zip and
        // city; otherwise returns "".
        if (hasStreet())
            return CitationParser.parsePrefix(this.street);
        else
            return "";
    }

    public String getHouseNumber() {
        if (hasStreet())
            return CitationParser.parseNumber(this.street);
        else
            return "";
    }

    public String getStreetZipCity() {
        // Joins through TextUtil.joinWords rather than with a fixed space, unlike the other
        // zip-city formatters.
        return TextUtil.joinWords(this.streetZip, this.streetCity);
    }

    /**
     * @return Returns the large-recipient-, postbox- or street-zip and city of this address. Empty
     * address elements are not included.
     */
    private String getZipCity() {
        // Uses the same preference order as getPrimaryZip and getPrimaryCity; only the street case
        // goes through getStreetZipCity.
        if (hasLargeRecipient())
            return this.largeRecipientZip + " " + this.largeRecipientCity;
        else if (hasPostbox())
            return this.postboxZip + " " + this.postboxCity;
        else if (hasStreet())
            return getStreetZipCity();
        else
            return "";
    }

    /**
     * @return Returns the large-recipient-, postbox or street-zip and city of this address. Empty
     * address elements are not included.
     */
    public String getZipCityWithCountry() {
        String s = getZipCity();
        // The country is appended only to a non-empty zip-city line, so an address without any
        // postal address stays "".
        if (!"".equals(s))
            s += appendCountry(", ");
        return s;
    }

    /**
     * Returns the main country of this address in upper case letters.
     */
    String getCountryUpperCase() {
        // With an empty delimiter only the country label remains, upper-cased. Germany or no
        // country gives "".
        return appendCountry("").toUpperCase();
    }

    /**
     * Returns the zip and city of an address. If the address has both a large-recipient and a
     * street address then the street zip and city are returned.
     */
    public String getZipCityLine() {
        // Uses the same preference as getMailingAddress: street before large recipient, and never
        // the postbox.
        if (hasStreet())
            return this.streetZip + " " + this.streetCity + appendCountry(", ");
        else if (hasLargeRecipient())
            return this.largeRecipientZip + " " + this.largeRecipientCity + appendCountry(", ");
        else
            return "";
    }

    public String getPrimaryZip() {
        // Large recipient, then postbox, then street, matching getPrimaryCity so zip and city come
        // from the same kind of address.
        if (hasLargeRecipient())
            return this.largeRecipientZip;
        else if (hasPostbox())
            return this.postboxZip;
        else if (hasStreet())
            return this.streetZip;
        else
            return "";
    }

    /**
     * Return the ZIP of the addressee: either the large-recipient- or the street zip.
     */
    public String getRecipientZip() {
        // Like getPrimaryZip but skips the postbox, and pairs with getRecipientCity.
        if (hasLargeRecipient())
            return this.largeRecipientZip;
        else if (hasStreet())
            return this.streetZip;
        else
            return "";
    }

    public String getPrimaryCity() {
        if (hasLargeRecipient())
            return this.largeRecipientCity;
        else if (hasPostbox())
            return this.postboxCity;
        else if (hasStreet())
            return this.streetCity;
        else
            return "";
    }

    /**
     * Returns the city of the primary addressee type: either the large-recipient- or the street city.
     */
    public String getRecipientCity() {
        // Never returns the postbox city, matching the choice made by getRecipientZip.
        if (hasLargeRecipient())
            return this.largeRecipientCity;
        else if (hasStreet())
            return this.streetCity;
        else
            return "";
    }

    public boolean hasLargeRecipient() {
        // True only when both zip and city are non-empty. hasPostbox and hasStreet follow the same
        // rule, and none of the three looks at the street or postbox text itself.
        return !(TextUtil.isEmpty(this.largeRecipientZip) || TextUtil.isEmpty(this.largeRecipientCity));
    }

    public boolean hasPostbox() {
        return !(TextUtil.isEmpty(this.postboxZip) || TextUtil.isEmpty(this.postboxCity));
    }

    public boolean hasStreet() {
        return !(TextUtil.isEmpty(this.streetZip) || TextUtil.isEmpty(this.streetCity));
    }

    /**
     * Filled means a name (company or last name) and at least one kind of postal address.
     */
    public boolean isFilled() {
        // Only company1 counts as a company name here, so company2 or company3 alone does not make
        // the address filled.
        return !(TextUtil.isEmpty(this.company1) && TextUtil.isEmpty(this.lastName))
                && (hasStreet() || hasPostbox() || hasLargeRecipient());
    }

    /**
     * The special post customer number, which the order checks skip too, needs no account data.
     */
    public boolean isPaymentCheckExempt() {
        // The decision rests entirely on IdValidator.isSpecialId applied to the post customer
        // number.
        return IdValidator.isSpecialId(this.postCustomerNumber);
    }

    @Override
    public ConfigResult readFrom(ConfigValueReader r) {
        // Each read is given the field's current value together with its key, and its result
        // replaces the field. Display name, note, created date, greeting and saved flag are not
        // read here and keep their values.
        this.databaseId = r.readInteger(this.databaseId, "id");
        this.company1 = r.readString(this.company1, "firma-1");
        this.company2 = r.readString(this.company2, "firma-2");
        this.company3 = r.readString(this.company3, "firma-3");
        // postal addresses
        r.beginSection("strassenanschrift");
        // The keys postleitzahl and ort recur in the street, postbox and large-recipient sections,
        // so each group must stay between its own beginSection and endSection calls.
        this.street = r.readString(this.street, "strasse");
        this.streetZip = r.readString(this.streetZip, "postleitzahl");
        this.streetCity = r.readString(this.streetCity, "ort");
        r.endSection();

        r.beginSection("postfachanschrift");
        this.postboxNumber = r.readString(this.postboxNumber, "postfach");
        this.postboxZip = r.readString(this.postboxZip, "postleitzahl");
        this.postboxCity = r.readString(this.postboxCity, "ort");
        r.endSection();

        r.beginSection("grossempfaenger");
        this.largeRecipientZip = r.readString(this.largeRecipientZip, "postleitzahl");
        this.largeRecipientCity = r.readString(this.largeRecipientCity, "ort");
        r.endSection();

        // The current country goes in as its numeric code, or 0 when no country is set. The number
        // read back is mapped to a country through CountryCodes.findByNumericCode.
        int countryCode = country != null ? country.getCode() : 0;
        this.country = CountryCodes.getInstance().findByNumericCode(
                r.readInteger(Integer.valueOf(countryCode), "land-iso").intValue());

        // identifiers
        this.customerNumber = r.readString(this.customerNumber, "kundennummer");
        this.abbreviation = r.readString(this.abbreviation, "kuerzel");
        this.department = r.readString(this.department, "abteilung");
        this.industry = r.readString(this.industry, "branche");
        this.info = r.readString(this.info, "info");

        // contact person information
        r.beginSection("kontakt");
        // The contact section also holds the website under the key internet, read just before the
        // section closes.
        this.salutation = r.readString(this.salutation, "anrede");
        this.title = r.readString(this.title, "titel");
        this.firstName = r.readString(this.firstName, "vorname");
        this.lastName = r.readString(this.lastName, "nachname");
        this.position = r.readString(this.position, "position");
        this.phone = r.readString(this.phone, "telefon");
        this.mobile = r.readString(this.mobile, "mobil");
        this.fax = r.readString(this.fax, "fax");
        this.email = r.readString(this.email, "email");
        // additional information
        this.website = r.readString(this.website, "internet");
        r.endSection();

        // bank account
        r.beginSection("bankverbindung");
        // Bank fields are read inside the bankverbindung section only. Reading them after
        // endSection would use the outer level.
        this.accountHolder = r.readString(this.accountHolder, "kontoinhaber");
        this.accountNumber = r.readString(this.accountNumber, "kontonummer");
        this.bankCode = r.readString(this.bankCode, "bankleitzahl");
        this.bankName = r.readString(this.bankName, "kreditinstitut");
        this.iban = r.readString(this.iban, "iban");
        this.bic = r.readString(this.bic, "bic");
        r.endSection();
        // After the bank section closes, the post numbers and the change date are read at the
        // outer level.
        this.postCardNumber = r.readString(this.postCardNumber, "post-karten-nummer");
        this.postCustomerNumber = r.readString(this.postCustomerNumber, "post-kunden-nummer");
        this.changedOn = r.readDate(this.changedOn, "geaendert-am");
        return this;
    }

    @Override
    public int hashCode() {
        // Hashes only the database id, which is all that equals compares.
        int prime = 31;
        int result = 1;
        // Example: id 7 hashes to 31 * 1 + 7 = 38. Every unsaved address hashes to 31.
        result = prime * result + this.databaseId;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Address other = (Address) obj;
        // Two distinct objects are equal only when they share a database id other than NO_ID.
        // Unsaved addresses with id 0 equal only themselves, even though their hash codes
        // coincide.
        if (this.databaseId == other.databaseId && this.databaseId != NO_ID) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns <code>true</code>, if this address was changed later than the passed-in address.
     */
    public boolean isChangedAfter(Address a) {
        // An address without a change date is never later. One with a date counts as later than
        // any address without one.
        if (getChangedOn() == null)
            return false;
        else if (a.getChangedOn() == null)
            return true;
        // the millis are set to 0, excluding them from the comparison.
        Calendar ca = Calendar.getInstance();
        ca.setTime(getChangedOn());
        // Example: 10:00:00.900 is not after 10:00:00.100 of the same second, because both
        // millisecond values are cleared before comparing.
        ca.set(Calendar.MILLISECOND, 0);
        Calendar ca1 = Calendar.getInstance();
        ca1.setTime(a.getChangedOn());
        ca1.set(Calendar.MILLISECOND, 0);
        return ca.after(ca1);
    }

    public boolean isSameCompany(Address person) {
        if (null == person)
            return false;
        // A match needs a non-empty post customer number equal to the other's. A blank card number
        // here matches any card on the other address, while a set card number must be equal.
        return !"".equals(getPostCustomerNumber()) && getPostCustomerNumber().equals(person.getPostCustomerNumber())
                && ("".equals(getPostCardNumber()) || getPostCardNumber().equals(person.getPostCardNumber()));
    }

    /**
     * Returns if this Address was loaded from or stored to the database.
     */
    public boolean isPersisted() {
        // A positive id or the saved flag counts as persisted; NO_ID or a negative id alone does
        // not.
        return this.databaseId > NO_ID || this.saved;
    }

    /**
     * Returns the Titel, Vorname, Nachname combination, if any of them are set.
     */
    public String getPersonName() {
        // Title and first name are each followed by a space, and the last name is not. Example:
        // "Dr." and "Max" without a last name give "Dr. Max " with a trailing space; all three
        // empty give "".
        StringBuilder s = new StringBuilder();
        if (!TextUtil.isEmpty(title)) {
            s.append(title).append(" ");
        }
        if (!TextUtil.isEmpty(firstName)) {
            s.append(firstName).append(" ");
        }
        if (!TextUtil.isEmpty(lastName)) {
            s.append(lastName);
        }
        return s.toString();
    }

    /**
     * Returns the first two characters of the post card number.
     */
    public String getCompany1Prefix() {
        // Returns the first two characters of the post card number, or "" when it has fewer than
        // two.
        if (getPostCardNumber().length() >= 2)
            return getPostCardNumber().substring(0, 2);
        else
            return "";
    }

    public String getMultilineLabel() {
        // Lines are written in this order: company names one per line, department, person name,
        // then the postbox or street line. Each of these appears only when non-empty.
        StringBuilder sb = new StringBuilder();
        String newl = "\n";
        String c = joinCompanies(newl);
        if (!TextUtil.isEmpty(c)) {
            sb.append(c).append(newl);
        }
        if (!TextUtil.isEmpty(department)) {
            sb.append(department).append(newl);
        }
        String p = getPersonName();
        if (!TextUtil.isEmpty(p)) {
            sb.append(p).append(newl);
        }
        if (!TextUtil.isEmpty(getPrimaryStreet())) {
            sb.append(getPrimaryStreet()).append(newl);
        }

        // The zip-city line and its newline are always written, even when empty. The final line
        // holds the upper-cased country, which is empty for Germany, so a domestic label ends in a
        // newline.
        sb.append(getZipCity()).append(newl);
        sb.append(getCountryUpperCase());

        return sb.toString();
    }

    /**
     * Returns the greeting line of a letter, built from the (mapped) title, the first name and the
     * last name, e.g. 'Guten Tag Professor Vorname Nachname,' or 'Guten Tag Vorname,'.
     */
    public String getGreetingText() {
        // mapTitle turns "Prof." and "Prof. Dr." into "Professor" and passes other titles through.
        // Example: "Prof. Dr." with Vorname and Nachname gives "Guten Tag Professor Vorname
        // Nachname,".
        String e = mapTitle();
        if (!TextUtil.isEmpty(e))
            e += " ";
        // With only a first name the title is dropped. With only a last name a title is required,
        // otherwise the plain "Guten Tag," is returned.
        if (!TextUtil.isEmpty(firstName) && !TextUtil.isEmpty(lastName))
            return MessageFormat.format("Guten Tag {0}{1} {2},", e, firstName, lastName);
        else if (!TextUtil.isEmpty(firstName) && TextUtil.isEmpty(lastName))
            return MessageFormat.format("Guten Tag {0},", firstName);
        else if (!TextUtil.isEmpty(lastName) && !TextUtil.isEmpty(e))
            return MessageFormat.format("Guten Tag {0}{1},", e, lastName);
        else
            return "Guten Tag,";
    }

    private String mapTitle() {
        // The title must be non-null here, because a switch on a null String throws
        // NullPointerException. The field starts as "".
        switch (title) {
            case "Prof.":
            case "Prof. Dr.":
                return "Professor";
            default:
                return title;
        }
    }

    public String getGreeting() {
        return this.greeting;
    }

    public void setGreeting(String greeting) {
        this.greeting = greeting;
    }

    public boolean isSaved() {
        return this.saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public String formatLabel(int maxLen) {
        // Combines the postbox or street line with the zip, city and foreign country, shortened to
        // maxLen by buildLabel.
        return buildLabel(maxLen, getPrimaryStreet(), getZipCityWithCountry());
    }

    public String formatStreetLabel(int maxLen) {
        // Uses the street text only, with the zip and city taken from the street or
        // large-recipient address.
        return buildLabel(maxLen, getStreetOnly(), getZipCityLine());
    }

    private String buildLabel(int maxLen, String street, String zipCity) {
        StringBuilder sb = new StringBuilder();
        String v = ",";
        // Null parts are treated as empty so the length arithmetic below always has strings to
        // measure.
        if (street == null)
            street = "";
        if (!TextUtil.isEmpty(street)) {
            sb.append(street);
            sb.append(v);
            sb.append(" ");
        }
        if (zipCity == null)
            zipCity = "";
        sb.append(zipCity);
        // Example: street "Hauptstrasse 12", zipCity "12345 Berlin" and maxLen 25 give the
        // 29-character "Hauptstrasse 12, 12345 Berlin", so the shortening path runs.
        if (sb.toString().length() > maxLen) {
            // shorten the street name and keep the house number
            sb = new StringBuilder();
            String n = CitationParser.parseNumber(street);
            String p = ".";
            // The room for the street name is maxLen minus zipCity, the comma, the house number
            // and the period. If parseNumber yields "12", the example gets 25 - 12 - 1 - 2 - 1 =
            // 9, producing "Hauptstra.12,12345 Berlin" with exactly 25 characters.
            int maxPrefixL = maxLen - zipCity.length() - v.length() - n.length() - p.length();
            String prefix = "";
            // When no room remains, only zipCity is kept, and the final cut below trims it to
            // maxLen.
            if (maxPrefixL > 0) {
                prefix = street.replace(n, "");
                prefix = prefix.substring(0, Math.min(maxPrefixL, prefix.length())).trim();
                sb.append(prefix);
                sb.append(p);
                sb.append(n);
                sb.append(v);
            }
            sb.append(zipCity);
        }
        // The result never exceeds maxLen, in either the full or the shortened form.
        return sb.toString().substring(0, Math.min(maxLen, sb.length()));
    }
}
