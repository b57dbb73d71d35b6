/*
 * A pale-yellow panel that lists why editing is restricted. Non-empty messages are kept once each,
 * in insertion order, and each change rebuilds the layout with a padlock icon and an HTML text
 * headed by a singular or plural sentence. With no messages, the panel is laid out empty.
 */
package de.syrezo.rubens.swing;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.core.TextUtil;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class RestrictionPanel extends JPanel {

    private static final long serialVersionUID = 1L;
    private static final String BULLET = "- ";

    private static final Color BACKGROUND = new Color(255, 255, 210);

    /**
     * A LinkedHashSet drops duplicates while keeping the order of first addition.
     */
    private final Collection<String> messages = new LinkedHashSet<String>();

    public RestrictionPanel(Collection<String> messages) {
        super();

        setMessages(messages);
    }

    public RestrictionPanel() {
        this(Collections.<String>emptyList());
    }

    public RestrictionPanel(String message) {
        this(Arrays.asList(message));
    }

    public void setMessages(Collection<String> messages) {
        // Empty entries are filtered out; messages itself must not be null.
        this.messages.clear();
        for (String m : messages) {
            if (!TextUtil.isEmpty(m)) {
                this.messages.add(m);
            }
        }
        rebuild();
    }

    public void setMessage(String message) {
        messages.clear();
        // Rebuilds before adding, so the panel is cleared even when the new message is empty.
        rebuild();
        addMessage(message);
    }

    public void addMessage(String message) {
        if (!TextUtil.isEmpty(message)) {
            messages.add(message);
            rebuild();
        }
    }

    private void rebuild() {
        setBackground(BACKGROUND);

        GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();

        String t = buildText();
        if (t != null) {
            JLabel ic = new JLabel();
            ic.setIcon(IconUtil.loadIcon("images/x28/padlock.png"));
            builder.add(ic);
            builder.add(new JLabel(t)).nextRow();
        }

        builder.layout(this);
    }

    private String buildText() {
        if (messages.size() == 0) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        // The choice format picks the singular "Grund" for exactly one message and the plural
        // "Gründen" for more.
        builder.append(MessageFormat.format("<html><b>Die Bearbeitungsmöglichkeiten sind aus {0, choice, 1#folgendem Grund|1<folgenden Gründen} eingeschränkt:</b><p>", messages
                .size()));
        for (Iterator<String> iterator = messages.iterator(); iterator.hasNext();) {
            // Messages are inserted as they are, so any markup in them is rendered by the label.
            builder.append(BULLET + iterator.next() + "<br>");
        }

        return builder.toString();
    }

    public boolean isEmpty() {
        return messages.size() == 0;
    }
}
