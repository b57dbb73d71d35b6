/*
 * One part of a form that writes itself into a fillable document.
 */
package de.syrezo.rubens.forms;

import de.syrezo.pdf.FillableDocument;

import java.io.IOException;

public abstract class FormElement {

    public abstract void apply(FillableDocument document) throws IOException;
}
