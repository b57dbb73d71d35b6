/*
 * Builds the quantities panel: an editable spinner for shipments and a disabled spinner for extra
 * pieces, laid out as two labelled rows. Both spinners exist from construction, so their getters
 * work before initialize. The layout, the titled border and the disabled state are applied only in
 * initialize. The description "Mengen" is used as the border title and as the help topic when the
 * components are named.
 */
package de.syrezo.rubens.project.quantities;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.brochure.ContentPanel;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;

/**
 * Steuert die Darstellung für die Erfassung der Anzahl der Sendungen und Aufzahlungen.
 */
public class QuantityPanel extends ContentPanel implements MessageHandler {

    private NumberSpinner shipmentSpinner = new NumberSpinner(1.0, 0.0, Integer.MAX_VALUE, 0);
    private NumberSpinner pieceSpinner = new NumberSpinner(1.0, 0.0, Integer.MAX_VALUE, 0);

    @Override
    public void initialize() {
        // The piece count is derived, not typed in; AmountStep sets it from the mailing step's
        // package count whenever the shipments change.
        pieceSpinner.setEnabled(false);

        GuiTableLayoutBuilder tb = new GuiTableLayoutBuilder();
        tb.add("Sendungen:").add(shipmentSpinner).nextRow();
        tb.add("Aufzahlungen:").add(pieceSpinner).nextRow();
        // Only columns 0 and 2 get fixed widths here (80 and 95); the builder decides the width of
        // any other column.
        tb.setColumnSize(0, 80);
        tb.setColumnSize(2, 95);
        tb.layout(this);

        setTitle(getDescription());
    }

    /**
     * The title is shown in the panel's border.
     */
    public void setTitle(String title) {
        setBorder(BorderFactory.createTitledBorder(title));
    }

    public NumberSpinner getShipmentSpinner() {
        return shipmentSpinner;
    }

    public NumberSpinner getPieceSpinner() {
        return pieceSpinner;
    }

    @Override
    public String getDescription() {
        return "Mengen";
    }

    @Override
    public ImageIcon getIcon() {
        return IconUtil.loadIcon("images/x28/mengen.png");
    }

    @Override
    public ImageIcon getLargeIcon() {
        return IconUtil.loadIcon("images/steps/leitregionen.jpg");
    }

    @Override
    public void nameComponents(String... params) {
        // Both spinners are named under the same help topic, the panel description, and differ
        // only in their component names.
        String helpTopicId = getDescription();
        ComponentUtils.setComponentName(shipmentSpinner, "Sendungen", helpTopicId);
        ComponentUtils.setComponentName(pieceSpinner, "Aufzahlungen", helpTopicId);
    }
}
