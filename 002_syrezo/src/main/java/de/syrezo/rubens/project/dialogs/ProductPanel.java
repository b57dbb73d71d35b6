/*
 * Builds the product page as a Swing form: two check boxes for a national and an international
 * press product, a radio group choosing a StatementType, and an optional restriction notice above
 * them. The panel only holds the widgets. The presenter in ProductTab reads and writes them
 * through the getters, passes the notice text through setNotice and then calls initialize to lay
 * them out. initialize checks the notice when it runs, so the text must be set before that call
 * for the notice row to appear.
 */
package de.syrezo.rubens.project.dialogs;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.swing.RestrictionPanel;
import de.syrezo.rubens.form.CheckBoxField;
import de.syrezo.rubens.form.FormField;
import de.syrezo.rubens.form.RadioGroup;
import de.syrezo.rubens.form.SingleSelectionModel;
import de.syrezo.rubens.brochure.ContentPanel;
import de.syrezo.rubens.project.presse.StatementType;

import javax.swing.ImageIcon;

public class ProductPanel extends ContentPanel implements MessageHandler {

    // ==============
    // Die Controls:
    // ==============

    private final FormField<Boolean> distributionPress;

    private final FormField<Boolean> internationalPress;

    private final RadioGroup<StatementType> productSelector;

    /**
     * Shows a restriction text, and takes a row in the layout only if it holds text when
     * initialize runs.
     */
    private final RestrictionPanel notice;

    public ProductPanel() {
        super();
        this.distributionPress = new CheckBoxField("Presse Distribution"); //$NON-NLS-1$
        this.internationalPress = new CheckBoxField("Presse International"); //$NON-NLS-1$
        this.productSelector = new RadioGroup<>();
        this.notice = new RestrictionPanel();
    }

    @Override
    public void initialize() {

        final GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();

        // Skipping an empty notice keeps a blank row out of the form.
        if (!this.notice.isEmpty()) {
            builder.add(this.notice).nextRow();
        }

        builder.addSeparator("National", 1).letCurrentColumnGrow().nextRow(); //$NON-NLS-1$

        builder.add(this.distributionPress.getComponent()).nextRow();

        builder.addSeparator("International", 1).nextRow(); //$NON-NLS-1$

        builder.add(this.internationalPress.getComponent()).nextRow();

        builder.add(this.productSelector.getComponent()).nextRow();

        builder.layout(this);

        // Names are set after the layout, using the page id as the parent path.
        nameComponents("Produkte"); //$NON-NLS-1$
    }

    @Override
    public String getDescription() {
        return "Produkte"; //$NON-NLS-1$
    }

    @Override
    public ImageIcon getIcon() {
        return IconUtil.loadIcon("images/x28/produkte.png"); //$NON-NLS-1$
    }

    @Override
    public ImageIcon getLargeIcon() {
        return IconUtil.loadIcon("images/steps/produkte.jpg"); //$NON-NLS-1$
    }

    public FormField<Boolean> getDistributionPress() {
        return distributionPress;
    }

    public FormField<Boolean> getInternationalPress() {
        return internationalPress;
    }

    /**
     * Exposed only as a selection model, so callers can set items, value, enabled state and
     * listeners without reaching the radio group's component.
     */
    public SingleSelectionModel<StatementType> getProductSelector() {
        return productSelector;
    }

    public void setNotice(final String notice) {
        this.notice.setMessage(notice);
    }

    @Override
    public void nameComponents(final String... id) {
        // The id varargs pass through as the parent path. The two check boxes get fixed names, and
        // the radio group names its own buttons.
        ComponentUtils.setComponentName(this.distributionPress.getComponent(),
                "NationalPresseDistribution", id); //$NON-NLS-1$
        ComponentUtils.setComponentName(
                this.internationalPress.getComponent(),
                "InternationalPresseUndBuchInternational", id); //$NON-NLS-1$
        this.productSelector.nameComponents(id);

    }
}
