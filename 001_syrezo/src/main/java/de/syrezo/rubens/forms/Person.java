/*
 * Read-only view of a person's title, company, names, salutation and customer number. The default
 * full name joins only the first and last name with a single space through Strings.join, leaving
 * out title, salutation and company.
 */
package de.syrezo.rubens.forms;

import de.syrezo.common.text.Strings;

import java.util.Arrays;
import java.util.List;

/**
 * A person with title, company, name and salutation
 */
public interface Person
{

    public String getTitle();

    public String getCompanyName();

    public String getFirstName();

    public String getLastName();

    public String getSalutation();

    public String getCustomerNumber();


    public default String getFullName() {
        return Strings.join(" ", Arrays.asList(getFirstName(), getLastName()), true);
    }

}
