/*
 * An Action type that adds a property key for a large icon.
 */
package de.syrezo.rubens.swing;

import javax.swing.Action;

public interface LargeIconAction extends Action {

    String LARGE_ICON = "largeIcon";
}
