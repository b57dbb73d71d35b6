/*
 * Lets the user pick national and international mailing products and a content type (identical
 * content or VarioPlus) for the attached shipping options panel. setProject caches the panel and
 * its product settings, and registers one listener for "produkteEnabled" and "varioMailingEnabled"
 * that refreshes which controls are enabled. Each activate rebuilds the layout for the project's
 * AGB version, binds every checkbox to a product-settings property and binds both radio buttons to
 * the shipment list's "vario" property; deactivate detaches them all. In every binding listener,
 * onChange pushes the control's state into the model and propertyChanged copies the model back
 * into the control.
 */
package de.syrezo.rubens.project.discounts;

import de.syrezo.franking.core.model.fee.Variant;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.common.ui.FormField;
import de.syrezo.rubens.common.ui.IconLoader;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.brochures.FormPanel;
import de.syrezo.rubens.brochures.ProjectEvent;
import de.syrezo.rubens.observable.Binder;
import de.syrezo.rubens.observable.Binding;
import de.syrezo.rubens.observable.BindingListener;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductSettings;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ShippingOptionsPanel;
import de.syrezo.rubens.project.validation.CheckSection;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EnumSet;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;

public class ProductStep extends FormPanel implements Configurable {

    private static final long serialVersionUID = 1L;
    /**
     * Product flags of the attached project's context, read and written by the checkbox listeners;
     * null while no project is attached.
     */
    private ProductSettings productSettings;
    private final JCheckBox frankierserviceNational = new JCheckBox("Briefsendungen National (Frankierservice)");
    private final JCheckBox infobriefInternational = new JCheckBox("Infobrief International");
    /**
     * Labelled with a null AGB version here; rebuildLayout relabels this box and infopostNational
     * with the project's version on each activation.
     */
    private JCheckBox infopostInternational = new JCheckBox(ProductType.INFOPOST_INTERNATIONAL
            .localizedName((AgbVersion) null));
    private JCheckBox infopostNational = new JCheckBox(ProductType.INFOPOST_NATIONAL
            .localizedName((AgbVersion) null));
    private final JCheckBox infobriefNational = new JCheckBox("Infobrief National");
    private final JCheckBox katalogeinzelversand = new JCheckBox("Katalogeinzelversand");
    private final JCheckBox frankierserviceInternational = new JCheckBox(
            "Briefsendungen International (Frankierservice)");
    /**
     * Each binding field is null until bindCheckBoxes runs, and unbindAll detaches it and sets it
     * back to null.
     */
    private Binding infopostNationalBinding;
    private Binding infobriefNationalBinding;
    private Binding katalogBinding;
    private Binding infopostInternationalBinding;
    private final ButtonGroup contentTypeGroup = new ButtonGroup();
    private final JRadioButton varioPlusRadio = new JRadioButton(Variant.VARIOPLUS.formatLabel((AgbVersion) null));
    private final JRadioButton contentEqualRadio = new JRadioButton(Variant.INHALTSGLEICH
            .formatLabel((AgbVersion) null));
    /**
     * Holds the project mode's message when the mode is invalid, and empty text otherwise;
     * rebuildLayout adds its row only when it is not empty.
     */
    private final FormField noticePanel = new FormField();
    private Binding infobriefInternationalBinding;
    private Binding frankierserviceNationalBinding;
    private Binding frankierserviceInternationalBinding;
    /**
     * Shared by both content-type radios, so the same logic runs whichever radio is bound.
     */
    private final BindingListener varioListener = new BindingListener() {

        @Override
        public void onChange(Object value) {
            // The value is the radio that changed, compared by identity: choosing VarioPlus passes
            // true and choosing content-equal passes false.
            project.getController().setFlag(value == varioPlusRadio);
        }

        @Override
        public void propertyChanged(Object value, String property) {
            // Ignores the event value and re-reads hasVariants, so exactly one radio ends up
            // selected, for example VarioPlus when variants exist.
            boolean vario = project.getContext().getShipmentList().hasVariants();
            contentEqualRadio.setSelected(!vario);
            varioPlusRadio.setSelected(vario);
        }
    };
    private Binding varioMailingBinding;
    private Binding varioPlusBinding;
    /**
     * Reacts the same way to both watched properties and ignores the new value, because
     * updateEnabledState re-reads everything it needs.
     */
    private final PropertyChangeListener projectChangeListener = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            updateEnabledState();
        }
    };
    private final JCheckBox briefeZumKilotarif = new JCheckBox("Briefe zum Kilotarif");
    /**
     * The attached panel, null before setProject and after setProject(null); activate and
     * updateEnabledState dereference it, so a non-null project must be set first.
     */
    private ShippingOptionsPanel project;
    private Binding kilotarifBinding;

    public ProductStep() {
        super("Produkte");
        // Called without resources, so UiUtils.localize receives an empty array for each control.
        localize();
    }

    @Override
    public void setProject(ShippingOptionsPanel p) {
        if (p != null) {
            // Listeners are removed from the previous panel before switching, so a replaced panel
            // no longer triggers updates on this step.
            if (project != null) {
                project.removePropertyChangeListener("produkteEnabled", projectChangeListener);
                project.removePropertyChangeListener("varioMailingEnabled", projectChangeListener);
            }
            this.project = p;
            this.productSettings = p.getContext().getProducts();
            project.addPropertyChangeListener("produkteEnabled", projectChangeListener);
            project.addPropertyChangeListener("varioMailingEnabled", projectChangeListener);
            // Runs only after project is assigned, because updateEnabledState reads the mode from
            // it.
            updateEnabledState();
            setStepEnabled(true);
        } else {
            // Detaching with a null argument still unregisters from the old panel before the
            // fields are cleared and the step is disabled.
            if (project != null) {
                project.removePropertyChangeListener("produkteEnabled", projectChangeListener);
                project.removePropertyChangeListener("varioMailingEnabled", projectChangeListener);
            }
            this.project = null;
            productSettings = null;
            setStepEnabled(false);
        }
    }

    @Override
    public void activate(ProjectEvent event) {
        // Labels and availability are refreshed first, then bindCheckBoxes replaces any earlier
        // bindings, then enablement is applied to the freshly laid-out controls.
        rebuildLayout();
        bindCheckBoxes();
        updateEnabledState();
    }

    @Override
    public void deactivate() {
        // Detaching means model changes made while another step is shown no longer reach these
        // controls.
        unbindAll();
    }

    @Override
    public ImageIcon getIcon() {
        return IconLoader.load("images/x28/produkte.png");
    }

    @Override
    public ImageIcon getStepIcon() {
        return IconLoader.load("images/steps/produkte.jpg");
    }

    @Override
    public EnumSet<CheckSection> getContentTypes() {
        return EnumSet.of(CheckSection.PRODUKT);
    }

    private boolean isAvailable(ProductType p) {
        // A product counts as available if the project's AGB rate info lists its service class as
        // active, or if the controller already holds it, so a chosen product stays visible.
        boolean available = (project.getContext().getAgbVersion().getInfo().findService(p.getProductClass())
                .isActive() || project.getController().getTypes().contains(p));
        if (ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL.equals(p)) {
            // For the Kilotarif product only the controller test decides: with the service active
            // but the type not held, true && false gives false.
            available &= project.getController().getTypes().contains(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL);
        }
        return available;
    }

    private AgbVersion getProjectAgb() {
        // Returns null without a project or context; the label formatters then receive null, as
        // the field initializers do.
        if (project == null || project.getContext() == null) {
            return null;
        }
        return project.getContext().getAgbVersion();
    }

    private void rebuildLayout() {
        // Empty text when the mode is valid; otherwise the mode's message fills the notice row.
        noticePanel.setContent(project.getMode().isValid() ? "" : project.getMode().getMessage());
        final AgbVersion agb = getProjectAgb();
        varioPlusRadio.setText(Variant.VARIOPLUS.formatLabel(agb));
        contentEqualRadio.setText(Variant.INHALTSGLEICH.formatLabel(agb));
        infopostNational.setText(ProductType.INFOPOST_NATIONAL.localizedName(agb));
        infopostInternational.setText(ProductType.INFOPOST_INTERNATIONAL.localizedName(agb));
        // Three-column table: separators span all three columns, and each control sits in the cell
        // after a skipped first column.
        final GuiTableLayoutBuilder b = new GuiTableLayoutBuilder();
        if (!noticePanel.isEmpty()) {
            b.add(noticePanel, 3, 1, GuiTableLayoutBuilder.HorizontalAlignment.FILL,
                    GuiTableLayoutBuilder.VerticalAlignment.FILL).nextRow();
            b.setRowSize(1, 0);
        }
        b.addSeparator("National", 3).letCurrentColumnGrow().nextRow();
        b.skip().add(infopostNational).nextRow();
        // The Infobrief rows and the Kilotarif row are added only when isAvailable allows them;
        // the other product rows are always present.
        if (isAvailable(ProductType.INFOBRIEF_NATIONAL)) {
            b.skip().add(infobriefNational).nextRow();
        }
        b.skip().add(frankierserviceNational).nextRow();
        b.skip().add(katalogeinzelversand).nextRow();
        b.nextRow().addSeparator("International", 3).nextRow();
        b.skip().add(infopostInternational).nextRow();
        if (isAvailable(ProductType.INFOBRIEF_INTERNATIONAL)) {
            b.skip().add(infobriefInternational).nextRow();
        }
        b.skip().add(frankierserviceInternational).nextRow();
        if (isAvailable(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL)) {
            b.skip().add(briefeZumKilotarif).nextRow();
        }
        b.nextRow().addSeparator("Inhaltsart", 3).nextRow();
        b.skip().add(contentEqualRadio).nextRow();
        b.skip().add(varioPlusRadio).nextRow();
        contentTypeGroup.add(contentEqualRadio);
        contentTypeGroup.add(varioPlusRadio);
        b.layout(this);
    }

    private void bindCheckBoxes() {
        // Unbinding first means repeated activation replaces the bindings instead of stacking a
        // second listener on each control.
        unbindAll();
        // Each checkbox follows the same pattern: a user toggle is written to the matching
        // productSettings setter, and a model property change sets the box from the matching
        // getter.
        infopostNationalBinding = Binder.bind(infopostNational, productSettings, "infopostNational",
                new BindingListener() {

            @Override
            public void onChange(Object value) {
                productSettings.setInfopostNational(infopostNational.isSelected());
            }

            @Override
            public void propertyChanged(Object value, String property) {
                infopostNational.setSelected(productSettings.isInfopostNational());
            }
        });
        infopostNationalBinding.attach();
        infobriefNationalBinding = Binder.bind(infobriefNational, productSettings, "infobriefNational",
                new BindingListener() {

            @Override
            public void onChange(Object value) {
                productSettings.setInfobriefNational(infobriefNational.isSelected());
            }

            @Override
            public void propertyChanged(Object value, String property) {
                infobriefNational.setSelected(productSettings.isInfobriefNational());
            }
        });
        infobriefNationalBinding.attach();
        katalogBinding = Binder.bind(katalogeinzelversand, productSettings, "Katalogeinzelversand",
                new BindingListener() {

            @Override
            public void onChange(Object value) {
                productSettings.setKatalogeinzelversand(katalogeinzelversand.isSelected());
            }

            @Override
            public void propertyChanged(Object value, String property) {
                katalogeinzelversand.setSelected(productSettings.isKatalogeinzelversand());
            }
        });
        katalogBinding.attach();
        infopostInternationalBinding = Binder.bind(infopostInternational, productSettings, "infopostInternational",
                new BindingListener() {

            @Override
            public void onChange(Object value) {
                // Infopost international goes through the controller's type set instead of
                // productSettings; re-reading that set afterwards leaves the box unchecked if the
                // controller did not keep the type.
                if (infopostInternational.isSelected()) {
                    project.getController().addType(ProductType.INFOPOST_INTERNATIONAL);
                } else {
                    project.getController().removeType(ProductType.INFOPOST_INTERNATIONAL);
                }
                infopostInternational.setSelected(project.getController().getTypes()
                        .contains(ProductType.INFOPOST_INTERNATIONAL));
                // The VarioPlus label depends on the product checkboxes, so it is recomputed after
                // each change here and in the Infobrief international listener.
                updateVarioPlusText();
            }

            @Override
            public void propertyChanged(Object value, String property) {
                boolean selected = productSettings.isInfopostInternational();
                infopostInternational.setSelected(selected);
                updateVarioPlusText();
            }
        });
        infopostInternationalBinding.attach();
        infobriefInternationalBinding = Binder.bind(infobriefInternational, productSettings, "infobriefInternational",
                new BindingListener() {

            @Override
            public void onChange(Object value) {
                boolean selected = infobriefInternational.isSelected();
                productSettings.setInfobriefInternational(selected);
                updateVarioPlusText();
            }

            @Override
            public void propertyChanged(Object value, String property) {
                final boolean selected = productSettings.isInfobriefInternational();
                infobriefInternational.setSelected(selected);
                updateVarioPlusText();
            }
        });
        infobriefInternationalBinding.attach();

        frankierserviceNationalBinding = Binder.bind(frankierserviceNational, productSettings,
                "FrankierserviceBriefsendungenNational", new BindingListener() {

            @Override
            public void onChange(Object value) {
                productSettings.setFrankierserviceNational(frankierserviceNational.isSelected());
            }

            @Override
            public void propertyChanged(Object value, String property) {
                frankierserviceNational.setSelected(productSettings.isFrankierserviceNational());
            }
        });
        frankierserviceNationalBinding.attach();
        frankierserviceInternationalBinding = Binder.bind(frankierserviceInternational, productSettings,
                "FrankierserviceInternational", new BindingListener() {

            @Override
            public void onChange(Object value) {
                productSettings.setFrankierserviceInternational(frankierserviceInternational.isSelected());
            }

            @Override
            public void propertyChanged(Object value, String property) {
                frankierserviceInternational.setSelected(productSettings.isFrankierserviceInternational());
            }
        });
        frankierserviceInternationalBinding.attach();
        kilotarifBinding = Binder.bind(briefeZumKilotarif, productSettings, "briefeZumKilotarifInternational",
                new BindingListener() {

            @Override
            public void onChange(Object value) {
                productSettings.setBriefeZumKilotarif(briefeZumKilotarif.isSelected());
            }

            @Override
            public void propertyChanged(Object value, String property) {
                briefeZumKilotarif.setSelected(productSettings.isBriefeZumKilotarif());
            }
        });
        kilotarifBinding.attach();
        // Both radios watch the same "vario" property of the shipment list through the shared
        // varioListener.
        varioMailingBinding = Binder.bind(contentEqualRadio, project.getContext().getShipmentList(), "vario",
                varioListener);
        varioMailingBinding.attach();
        varioPlusBinding = Binder.bind(varioPlusRadio, project.getContext().getShipmentList(), "vario",
                varioListener);
        varioPlusBinding.attach();
    }

    protected void updateVarioPlusText() {
        // With Infobrief international checked, the VarioPlus label gains the suffix
        // "/Vario-Mailing International"; otherwise it is the plain label for the project's AGB
        // version.
        if (infobriefInternational.isSelected()) {
            varioPlusRadio.setText(Variant.VARIOPLUS.formatLabel(getProjectAgb()) + "/Vario-Mailing International");
        } else {
            varioPlusRadio.setText(Variant.VARIOPLUS.formatLabel(getProjectAgb()));
        }
    }

    /**
     * Each binding is detached and cleared only if present, so this can run before the first
     * bindCheckBoxes and any number of times.
     */
    private void unbindAll() {
        if (infopostNationalBinding != null) {
            infopostNationalBinding.detach();
            infopostNationalBinding = null;
        }
        if (infobriefNationalBinding != null) {
            infobriefNationalBinding.detach();
            infobriefNationalBinding = null;
        }
        if (katalogBinding != null) {
            katalogBinding.detach();
            katalogBinding = null;
        }
        if (infopostInternationalBinding != null) {
            infopostInternationalBinding.detach();
            infopostInternationalBinding = null;
        }
        if (infobriefInternationalBinding != null) {
            infobriefInternationalBinding.detach();
            infobriefInternationalBinding = null;
        }
        if (frankierserviceNationalBinding != null) {
            frankierserviceNationalBinding.detach();
            frankierserviceNationalBinding = null;
        }
        if (frankierserviceInternationalBinding != null) {
            frankierserviceInternationalBinding.detach();
            frankierserviceInternationalBinding = null;
        }
        if (kilotarifBinding != null) {
            kilotarifBinding.detach();
            kilotarifBinding = null;
        }
        if (varioMailingBinding != null) {
            varioMailingBinding.detach();
            varioMailingBinding = null;
        }
        if (varioPlusBinding != null) {
            varioPlusBinding.detach();
            varioPlusBinding = null;
        }
    }

    private void updateEnabledState() {
        // Every control follows the validity of the mode; VarioPlus also needs vario mailing
        // enabled, so with a valid mode and vario disabled only content-equal stays selectable.
        boolean enabled = project.getMode().isValid();
        infopostNational.setEnabled(enabled);
        infobriefNational.setEnabled(enabled);
        frankierserviceNational.setEnabled(enabled);
        katalogeinzelversand.setEnabled(enabled);
        infopostInternational.setEnabled(enabled);
        infobriefInternational.setEnabled(enabled);
        frankierserviceInternational.setEnabled(enabled);
        briefeZumKilotarif.setEnabled(enabled);
        contentEqualRadio.setEnabled(enabled);
        varioPlusRadio.setEnabled(enabled && project.isVarioMailingEnabled());
    }

    @Override
    public void localize(String... resources) {
        String baseName = "Produkte";
        UiUtils.localize(frankierserviceNational, baseName + "BriefsendungenNationalFrankierservice", resources);
        UiUtils.localize(frankierserviceInternational, baseName + "BriefsendungenInternationalFrankierservice",
                resources);
        UiUtils.localize(infobriefNational, baseName + "InfobriefNational", resources);
        UiUtils.localize(infobriefInternational, baseName + "InfobriefInternational", resources);
        UiUtils.localize(infopostNational, baseName + "InfopostNational", resources);
        UiUtils.localize(infopostInternational, baseName + "InfopostInternational", resources);
        UiUtils.localize(katalogeinzelversand, baseName + "Katalogeinzelversand", resources);
        UiUtils.localize(varioPlusRadio, baseName + "VarioPlus", resources);
        UiUtils.localize(contentEqualRadio, baseName + "Inhaltsgleich", resources);
    }
}
