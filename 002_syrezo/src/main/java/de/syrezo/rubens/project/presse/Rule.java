/*
 * Base for numbered rules: stores an id and the given conditions in order as plain objects, and
 * returns them cast to whatever element type the subclass asks for.
 */
package de.syrezo.rubens.project.presse;

import de.syrezo.rubens.util.CollectionFactory;

import java.util.List;

public class Rule
{
    private final int id;
    private final List<Object> conditions = CollectionFactory.newArrayList();

    @SafeVarargs
    protected <T> Rule(int id, T... conditions)
    {
        this.id = id;
        for (T condition : conditions) {
            this.conditions.add(condition);
        }
    }

    @SuppressWarnings("unchecked")
    protected <T> List<T> getConditions()
    {
        return (List<T>) conditions;
    }

    public int getId()
    {
        return id;
    }
}
