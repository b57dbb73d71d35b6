package de.syrezo.rubens.forms.postlabel;

/**
 * Part of a data matrix layout.
 * 
 */
public abstract class Part {

    /**
     * Appends only this part's content. Any separator is added by the caller.
     */
    abstract void appendTo(StringBuilder builder);
}
