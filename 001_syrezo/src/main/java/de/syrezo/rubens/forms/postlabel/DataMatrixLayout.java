package de.syrezo.rubens.forms.postlabel;

import de.syrezo.rubens.label.print.base.Label;
import java.util.LinkedList;
import java.util.List;

/**
 * Postal sticker (Data matrix code).
 * 
 */
public class DataMatrixLayout extends Label {

    private final List<Part> parts = new LinkedList<>();

    /**
     * Creates a new instance.
     */
    protected DataMatrixLayout() {
        super("postdatamatrix");
        // Added in the constructor, so it always precedes every subclass part.
        addPart(new FixedText("DEA"));
    }

    /**
     * Adds a component to the data matrix label.
     * 
     * @param component
     *            The component.
     */

    protected void addPart(Part component) {
        parts.add(component);
    }

    @Override
    public String build() {
        StringBuilder builder = new StringBuilder();

        // Parts are concatenated in insertion order, with no separators.
        for (Part part : parts) {
            part.appendTo(builder);
        }

        return builder.toString();
    }

}
