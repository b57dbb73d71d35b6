/*
 * Static helpers that return separator components from the shared JGoodies
 * DefaultComponentFactory; the no-argument variant passes empty text as the label.
 */
package de.syrezo.rubens.swing;

import com.jgoodies.forms.factories.DefaultComponentFactory;

import javax.swing.JComponent;

public final class SeparatorFactory extends JComponent {

    private static final long serialVersionUID = 1L;

    private SeparatorFactory() {
        // verhindert Instantiierung
    }

    public static JComponent createSeparator() {
        return createSeparator("");
    }

    public static JComponent createSeparator(String text) {
        return DefaultComponentFactory.getInstance().createSeparator(text);
    }

}
