package de.syrezo.rubens.swing;

import com.jgoodies.forms.factories.DefaultComponentFactory;

import javax.swing.JComponent;

/**
 * Holder for static factory methods. It extends JComponent but cannot be instantiated.
 */
public final class SeparatorFactory extends JComponent {

    private static final long serialVersionUID = 1L;

    private SeparatorFactory() {
        // verhindert Instantiierung
    }

    public static JComponent createSeparator3() {
        return createSeparator2("");
    }

    public static JComponent createSeparator2(String text) {
        return DefaultComponentFactory.getInstance().createSeparator(text);
    }

}
