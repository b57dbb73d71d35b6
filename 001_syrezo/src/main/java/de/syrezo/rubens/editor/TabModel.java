package de.syrezo.rubens.editor;

import javax.swing.JComponent;

/**
 * The content a {@link Tab} shows.
 */
public interface TabModel {

	JComponent getComponent();
}
