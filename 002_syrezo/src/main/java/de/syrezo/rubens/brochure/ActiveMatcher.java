package de.syrezo.rubens.brochure;

import ca.odell.glazedlists.matchers.Matcher;

public class ActiveMatcher implements Matcher<Entry>
{
    public boolean matchesActive(Entry entry)
    {
        return entry.isActive();
    }

    @Override
    public boolean matches(Object item)
    {
        // Items must be Entry; anything else fails the cast.
        Entry entry = (Entry)item;
        
        return matchesActive(entry);
    }
}
