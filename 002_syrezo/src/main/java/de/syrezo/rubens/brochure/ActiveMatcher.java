/*
 * Lets a Glazed Lists filter keep only the entries whose active flag is set.
 */
package de.syrezo.rubens.brochure;

import ca.odell.glazedlists.matchers.Matcher;

public class ActiveMatcher implements Matcher<Entry>
{
    public boolean matchesActive(Entry entry)
    {
        return entry.isActive();
    }

    @Override
    public boolean matches(Entry entry)
    {
        return matchesActive(entry);
    }
}
