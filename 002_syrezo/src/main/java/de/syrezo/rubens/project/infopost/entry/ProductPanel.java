/*
 * Step page with radio buttons for letter products: three for the customer and, when consolidator
 * mode is on, three for a consolidator. The ProductStep controller fills it in a fixed order:
 * product, consolidator flag and selection states, then initialize, which rebuilds the layout.
 * Each button click goes straight to the matching controller method. The panel remembers a choice
 * only through its button states. One ButtonGroup collects the laid-out buttons so that choosing
 * one clears the others.
 */
package de.syrezo.rubens.project.infopost.entry;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.IconUtil;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.KreativInfo;
import de.syrezo.rubens.brochure.ContentPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JRadioButton;

class ProductPanel extends ContentPanel implements MessageHandler
{
    private static final long serialVersionUID = 1L;

    // --------------------------------------------------------------------------------------------

    private AgbPeriod product;
    /**
     * updateLabels replaces the texts of the Dialogpost buttons, while the BZE and BZA buttons
     * keep the texts given here.
     */
    private final JRadioButton customerDialogpostButton = new JRadioButton("Dialogpost Kunde");

    private final JRadioButton customerBzeButton = new JRadioButton("Brief BZE Kunde");
    private final JRadioButton customerBzaButton = new JRadioButton("Brief BZA Kunde");
    private final JRadioButton consolidatorDialogpostButton = new JRadioButton("Dialogpost Konsolidierer");
    private final JRadioButton consolidatorBzeButton = new JRadioButton("Brief BZE Konsolidierer");
    private final JRadioButton consolidatorBzaButton = new JRadioButton("Brief BZA Konsolidierer");
    /**
     * initialize adds each laid-out button to this group, which makes them mutually exclusive.
     */
    private final ButtonGroup buttonGroup = new ButtonGroup();

    private final ProductStep.ProductStepController controller;

    /**
     * Only initialize reads this flag, and it decides whether the three consolidator buttons are
     * added to the layout at all.
     */
    private boolean withConsolidator;
    private final String title;

    // --------------------------------------------------------------------------------------------

    ProductPanel(final ProductStep.ProductStepController panel, final String title)
    {
        // The controller receives every button click, and the title becomes the page description.
        this.controller = panel;
        this.title = title;
    }

    @Override
    public ImageIcon getIcon()
    {
        // Both icons are loaded anew on each call; they are not kept in fields.
        return IconUtil.loadIcon("images/x28/produkte.png");
    }

    @Override
    public ImageIcon getLargeIcon()
    {
        return IconUtil.loadIcon("images/steps/produkte.jpg");
    }

    @Override
    public String getDescription()
    {
        return this.title;
    }

    // --------------------------------------------------------------------------------------------

    public void setWithConsolidator(final boolean consolidator)
    {
        // The change has no effect until the next call of initialize.
        this.withConsolidator = consolidator;
    }

    // --------------------------------------------------------------------------------------------

    @Override
    public void initialize()
    {
        // The labels are set first so the rebuilt layout shows the current product name, and
        // removeAll clears the previous layout so that repeated calls do not stack rows.
        this.updateLabels();

        this.removeAll();

        final GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();

        builder.add(this.customerDialogpostButton).nextRow();
        this.buttonGroup.add(this.customerDialogpostButton);

        builder.add(this.customerBzeButton).nextRow();
        this.buttonGroup.add(this.customerBzeButton);

        builder.add(this.customerBzaButton).nextRow();
        this.buttonGroup.add(this.customerBzaButton);

        // Without consolidator mode these buttons are neither laid out nor grouped, although
        // registerListeners below still attaches their listeners.
        if (this.withConsolidator)
        {
            builder.add(this.consolidatorDialogpostButton).nextRow();
            this.buttonGroup.add(this.consolidatorDialogpostButton);

            builder.add(this.consolidatorBzeButton).nextRow();
            this.buttonGroup.add(this.consolidatorBzeButton);

            builder.add(this.consolidatorBzaButton).nextRow();
            this.buttonGroup.add(this.consolidatorBzaButton);
        }

        builder.layout(this);

        this.registerListeners();

        this.afterInitialize();
    }

    // --------------------------------------------------------------------------------------------

    public void setProduct(final AgbPeriod product)
    {
        // Button labels stay the same until initialize calls updateLabels.
        this.product = product;
    }

    private void updateLabels()
    {
        // KreativInfo supplies the display name of the current product; a name N gives the texts
        // "N Kunde" and "N Konsolidierer".
        final String s = new KreativInfo().getProductName(this.product);
        this.customerDialogpostButton.setText(s + " Kunde");
        this.consolidatorDialogpostButton.setText(s + " Konsolidierer");
    }

    // --------------------------------------------------------------------------------------------

    private void registerListeners()
    {
        // customer

        this.customerDialogpostButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent event)
            {
                // Each listener passes the click to one controller method, which hands it to the
                // PostageAssignmentController; the panel itself stores no product choice.
                ProductPanel.this.controller.selectDialogpostCustomer();
            }
        });
        this.customerBzeButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent event)
            {
                ProductPanel.this.controller.selectBzeCustomer();
            }
        });
        this.customerBzaButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent event)
            {
                ProductPanel.this.controller.selectBzaCustomer();
            }
        });

        // consolidator

        this.consolidatorDialogpostButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent event)
            {
                ProductPanel.this.controller.selectDialogpostConsolidator();
            }
        });
        this.consolidatorBzeButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent event)
            {
                ProductPanel.this.controller.selectBzeConsolidator();
            }
        });
        this.consolidatorBzaButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent event)
            {
                ProductPanel.this.controller.selectBzaConsolidator();
            }
        });
    }

    // --------------------------------------------------------------------------------------------

    void setCustomerDialogpostSelected(final boolean customerDialogpostSelected)
    {
        // The selection setters only change button state, and setSelected fires no action events,
        // so restoring state from the controller does not come back as a new selection.
        this.customerDialogpostButton.setSelected(customerDialogpostSelected);
    }

    // --------------------------------------------------------------------------------------------

    void setCustomerBzeSelected(final boolean customerBzeSelection)
    {
        this.customerBzeButton.setSelected(customerBzeSelection);
    }

    // --------------------------------------------------------------------------------------------

    void setCustomerBzaSelected(final boolean customerBzaSelected)
    {
        this.customerBzaButton.setSelected(customerBzaSelected);
    }

    // --------------------------------------------------------------------------------------------

    void setConsolidatorDialogpostSelected(final boolean consolidatorDialogpostSelected)
    {
        this.consolidatorDialogpostButton.setSelected(consolidatorDialogpostSelected);
    }

    // --------------------------------------------------------------------------------------------

    void setConsolidatorBzeSelected(final boolean consolidatorBzeSelected)
    {
        this.consolidatorBzeButton.setSelected(consolidatorBzeSelected);
    }

    // --------------------------------------------------------------------------------------------

    void setConsolidatorBzaSelected(final boolean consolidatorBzaSelected)
    {
        this.consolidatorBzaButton.setSelected(consolidatorBzaSelected);
    }

    // --------------------------------------------------------------------------------------------

    void setConsolidatorVisible(final boolean consolidatorVisible)
    {
        // Hides or shows the consolidator buttons without rebuilding the layout or changing
        // withConsolidator; it only matters for buttons that initialize actually added.
        this.consolidatorDialogpostButton.setVisible(consolidatorVisible);
        this.consolidatorBzeButton.setVisible(consolidatorVisible);
        this.consolidatorBzaButton.setVisible(consolidatorVisible);
    }

    // --------------------------------------------------------------------------------------------

    @Override
    @SuppressWarnings("nls")
    public void nameComponents(final String... arguments)
    {
        // Each button gets a fixed name under the component "Produkte"; the Dialogpost buttons are
        // named InfopostKunde and InfopostKonsolidierer whatever their visible text.
        final String component = "Produkte";
        ComponentUtils.setComponentName(this.customerDialogpostButton, "InfopostKunde", component);
        ComponentUtils.setComponentName(this.customerBzeButton, "BriefBzeKunde", component);
        ComponentUtils.setComponentName(this.customerBzaButton, "BriefBzaKunde", component);
        ComponentUtils.setComponentName(this.consolidatorDialogpostButton, "InfopostKonsolidierer", component);
        ComponentUtils.setComponentName(this.consolidatorBzeButton, "BriefBzeKonsolidierer", component);
        ComponentUtils.setComponentName(this.consolidatorBzaButton, "BriefBzaKonsolidierer", component);
    }
}
