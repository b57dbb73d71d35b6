package de.syrezo.rubens.swing;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Abstrakte Basis-Action mit "Busy"-Handling.
 */
public abstract class BaseAction extends AbstractAction implements LargeIconAction {

    /**
     * Der Builder zum einfachen Erzeugen von Actions.
     */
    public static class Builder {
        /**
         * Values are kept per Action key and copied onto the action in applyBuilder. Setting the
         * same property twice keeps the last value.
         */
        private Map<String, Object> properties = new HashMap<String, Object>();

        /**
         * Setzt den Namen der erzeugten Action
         *
         * @param name der Name der erzeugten Action
         * @return der Builder
         */
        public Builder withName(String name) {
            properties.put(Action.NAME, name);
            return this;
        }

        /**
         * Setzt die Kurzbeschreibung der erzeugten Action
         *
         * @param s die Kurzbeschreibung der erzeugten Action
         * @return der Builder
         */
        public Builder withShortDescription(String s) {
            properties.put(Action.SHORT_DESCRIPTION, s);
            return this;
        }

        /**
         * Setzt die lange Beschreibung der erzeugten Action
         *
         * @param s die lange Beschreibung der erzeugten Action
         * @return der Builder
         */
        public Builder withLongDescription(String s) {
            properties.put(Action.LONG_DESCRIPTION, s);
            return this;
        }

        /**
         * Setzt das Icon der erzeugten Action
         *
         * @param icon das Icon der erzeugten Action
         * @return der Builder
         */
        public Builder withSmallIcon(Icon icon) {
            properties.put(Action.SMALL_ICON, icon);
            return this;
        }

        /**
         * Setzt das grosse Icon der erzeugten Action
         *
         * @param icon ein Icon für die ToolBar
         * @return der Builder
         */
        public Builder withLargeIcon(Icon icon) {
            // Stored under the plain key "largeIcon", not under one of the Action constants.
            properties.put("largeIcon", icon);
            return this;
        }

        /**
         * Setzt den ActionCommandKey der erzeugten Action
         *
         * @param actionCommandKey der ActionCommandKey der erzeugten Action
         * @return der Builder
         */
        public Builder withActionCommandKey(String actionCommandKey) {
            properties.put(Action.ACTION_COMMAND_KEY, actionCommandKey);
            return this;
        }

        /**
         * Setzt den Accelerator Key der erzeugten Action
         *
         * @param accelerator der Accelerator Key der erzeugten Action
         * @return der Builder
         */
        public Builder withAcceleratorKey(String accelerator) {
            properties.put(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(accelerator));
            return this;
        }

        /**
         * Setzt den Mnemonic Key der erzeugten Action
         *
         * @param accelerator der Mnemonic Key der erzeugten Action
         * @return der Builder
         */
        public Builder withMnemonicKey(String accelerator) {
            properties.put(Action.MNEMONIC_KEY, accelerator == null || accelerator.isEmpty()
                ? null : Integer.valueOf(Character.toUpperCase(accelerator.charAt(0))));
            return this;
        }

        /** Same as {@link #withName(String)}. */
        public Builder setText(String text) {
            return withName(text);
        }

        /** Same as {@link #withSmallIcon(Icon)}. */
        public Builder setIcon(Icon icon) {
            return withSmallIcon(icon);
        }
    }

    /**
     * Eine Action ohne initiale Parameter.
     */
    public BaseAction() {
    }

    /**
     * Konstruktor
     *
     * @param builder ein Builder, welcher die Daten zum Erzeugen der Aktion enthaelt
     */
    public BaseAction(Builder builder) {
        applyBuilder(builder);
    }

    /**
     * Wendet einen Builder an.
     * <p>
     * Diese Methode darf zum initialen Setzen von Namen
     * und aehnlichem verwendet werden.
     *
     * @param builder ein Builder, welcher die Daten zum Erzeugen der Aktion enthaelt
     */
    protected void applyBuilder(Builder builder) {
        // Copies only the entries collected on the builder. Keys not set there stay untouched, so
        // a builder can be applied on top of earlier values.
        for (Map.Entry<String, Object> entry : builder.properties.entrySet()) {
            putValue(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Constructor zum Erzeugen einer Action
     * @param name Der Name der Action
     * @param icon das Icon der Action
     *
     *
     */
    public BaseAction(String name, Icon icon) {
        // Both convenience constructors go through the builder, so a subclass overriding
        // applyBuilder sees these values too.
        this(new Builder()
            .withName(name)
            .withSmallIcon(icon));
    }

    /**
     * Constructor zum Erzeugen einer Action
     * @param name Der Name der Action
     */
    public BaseAction(String name) {
        this(new Builder().withName(name));
    }

    /**
     * Fuehrt die Action aus.
     * <br />
     * Die Action wird mit einem "Busy"-Handling auf der ausloesenden Komponente ausgestattet.
     * Dieses wird nach Abschluss der Action wieder zurueckgesetzt.
     *
     * @param evt Das Ereignis, welches die Aktion ausgeloest hat
     *
     * @see AbstractAction#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public final void actionPerformed(final ActionEvent evt) {
        // The method is final so no subclass can bypass the busy handling; the work belongs in
        // perform. A source that is not a Component is passed to setBusy as null.
        Component src = null;
        if (evt.getSource() instanceof Component) {
            src = (Component) evt.getSource();
        }
        ComponentUtils.setBusy(src, true);
        // The finally block resets the busy state even when perform throws, so the source is not
        // left busy.
        try {
            perform(evt);
        } finally {
            ComponentUtils.setBusy(src, false);
        }
    }

    /**
     * Fuehrt die Action aus.
     * <br />
     * Ein weiteres "Busy"-Handling darf NICHT erfolgen.
     *
     * @param evt Das Ereignis, welches die Aktion ausgeloest hat
     *
     * @see AbstractAction#actionPerformed(java.awt.event.ActionEvent)
     */
    public abstract void perform(ActionEvent evt);
}
