/*
 * Shows the additional-services entry as up to two sections, national and international, each
 * drawn by its own AdditionalServicesView under a labelled separator. The two views and the two
 * section flags are set from outside and must be in place before initialize. initialize then
 * builds one shared table layout: layoutComponents adds each enabled section in turn, column
 * widths are fixed, and the result is laid out into this panel. accept gives both views
 * component-name prefixes, whether or not their sections are shown.
 */
package de.syrezo.rubens.project.additionalservices;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.brochure.ContentPanel;
import de.syrezo.rubens.brochure.EntryContent;
import de.syrezo.rubens.form.LayoutContributor;
import de.syrezo.rubens.project.delivery.AdditionalServicesView;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.swing.MessageHandler;

import javax.swing.ImageIcon;

public class ExtraServicesForm extends ContentPanel
        implements
            MessageHandler,
            LayoutContributor,
            EntryContent {
    /**
     * Sub-view for the national section; layoutComponents and accept both call it, so accept needs
     * it set even when the section is hidden.
     */
    private AdditionalServicesView national;

    private AdditionalServicesView international;

    /**
     * Read only by layoutComponents, so changing it after initialize has no effect until the panel
     * is laid out again; false leaves out the separator and the whole national block.
     */
    private boolean hasNational;

    private boolean hasInternational;

    @Override
    public ImageIcon getIcon() {
        return IconUtil.loadIcon("images/x28/zusatzleistungen.png");
    }

    @Override
    public ImageIcon getLargeIcon() {
        return IconUtil.loadIcon("images/steps/zusatzleistung.jpg");
    }

    @Override
    public String getDescription() {
        return "Zusatzleistungen";
    }

    public AdditionalServicesView getNational() {
        return national;
    }

    public void setNational(AdditionalServicesView national) {
        this.national = national;
    }

    public AdditionalServicesView getInternational() {
        return international;
    }

    public void setInternational(AdditionalServicesView international) {
        this.international = international;
    }

    @Override
    public void initialize() {
        final GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
        // A gap row height of 2 keeps the spacing between the separator rows and the sub-view rows
        // tight.
        builder.setGapRowHeight(2);
        // The sections are added before the column sizes are set, so the sub-views' components
        // already occupy the columns that the next two lines size.
        layoutComponents(builder);
        builder.setColumnSize(0, 70);
        // Column 4 gets 95 (70 plus 25), the first column 70; the remaining columns up to the
        // separator span of 7 keep their computed widths.
        builder.setColumnSize(4, 70 + 25);
        builder.layout(this);
        afterLayout();
    }

    @Override
    public void layoutComponents(GuiTableLayoutBuilder builder) {
        if (hasNational) {
            // The separator spans 7 columns and its column grows, so the sub-views are expected to
            // fit into that width; nextRow starts the section's components below it.
            builder.addSeparator("National", 7).letCurrentColumnGrow()
                    .nextRow();
            getNational().layoutComponents(builder);
            // Closing the row keeps the international separator from landing in the last row of
            // the national block.
            builder.nextRow();
        }
        if (hasInternational) {
            builder.addSeparator("International", 7)
                    .letCurrentColumnGrow().nextRow();
            getInternational().layoutComponents(builder);
            builder.nextRow();
        }
    }

    public boolean hasNational() {
        return hasNational;
    }

    public void setHasNational(boolean hasNational) {
        this.hasNational = hasNational;
    }

    public boolean hasInternational() {
        return hasInternational;
    }

    public void setHasInternational(boolean hasInternational) {
        this.hasInternational = hasInternational;
    }

    @Override
    public void accept(String... names) {
        final String prefix = "Zusatzleistungen";
        // The passed names are ignored; each view gets the fixed prefix plus its section name,
        // such as ZusatzleistungenNational, and both getters must return non-null views here.
        getNational().accept(prefix + "National");
        getInternational().accept(prefix + "International");
    }
}
