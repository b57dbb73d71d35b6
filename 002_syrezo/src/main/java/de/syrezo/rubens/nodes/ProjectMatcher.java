/*
 * Glazed Lists matcher that filters projects by a search text fixed at construction. A project
 * matches when its toString, designation, info, customer name or any additional-info value
 * matches, and checking stops at the first hit. The mode flags are tried in the order starts-with,
 * contains, exact; the first one set decides. Without case sensitivity both sides are compared in
 * lower case.
 */
package de.syrezo.rubens.nodes;

import ca.odell.glazedlists.matchers.Matcher;

import java.util.List;

public class ProjectMatcher implements Matcher<Leaf>
{
    private boolean caseSensitive;
    private boolean startsWith;
    private boolean contains;
    private boolean exact;
    private String text;
    
    /**
     * The search text is lowercased once here, so matchesText only lowercases each candidate; a
     * null text stays null.
     */
    public ProjectMatcher(final boolean caseSensitive, final boolean startsWith, final boolean contains, final boolean exact, final String text) {
        this.caseSensitive = caseSensitive;
        this.startsWith = startsWith;
        this.contains = contains;
        this.exact = exact;
        if (caseSensitive) {
            this.text = text;
        }
        else if (text != null) {
            this.text = text.toLowerCase();
        }
    }
    
    public boolean matchesProject(final Leaf project) {
        boolean matches = this.matchesText(project.toString());
        if (!matches) {
            final ProjectDetails details = project.getState();
            matches = (matches || this.matchesText(details.getDesignation()));
            matches = (matches || this.matchesText(details.getInfo()));
            matches = (matches || this.matchesText(details.getCustomerName()));
            final List<NameValuePair> list = details.getAdditionalInfos();
            // The !matches condition ends the loop at the first matching value.
            for (int i = 0; !matches && i < list.size(); ++i) {
                matches = (matches || this.matchesText(list.get(i).getValue()));
            }
        }
        return matches;
    }
    
    /**
     * A null candidate never matches, and a null search text matches any non-null candidate. For
     * text "ab", case-insensitive starts-with: "ABc" becomes "abc", indexOf is 0, so it matches.
     * With no mode flag set the result is false.
     */
    private boolean matchesText(final String txt) {
        if (txt == null) {
            return false;
        }
        if (this.text == null) {
            return true;
        }
        if (this.caseSensitive) {
            if (this.startsWith) {
                return txt.indexOf(this.text) == 0;
            }
            if (this.contains) {
                return txt.indexOf(this.text) >= 0;
            }
            if (this.exact) {
                return txt.equals(this.text);
            }
        }
        else {
            final String lwcText = txt.toLowerCase();
            if (this.startsWith) {
                return lwcText.indexOf(this.text) == 0;
            }
            if (this.contains) {
                return lwcText.indexOf(this.text) >= 0;
            }
            if (this.exact) {
                return lwcText.equals(this.text);
            }
        }
        return false;
    }
    
    @Override
    public boolean matches(final Leaf item) {
        return this.matchesProject(item);
    }
}
