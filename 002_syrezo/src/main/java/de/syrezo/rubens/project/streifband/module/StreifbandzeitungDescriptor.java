/*
 * Registers the project type for newspapers sent in a wrapper band. createTask wraps an Order in a
 * NewspaperProject, which fixes the product to STREIFBANDZEITUNG and lists the steps shown for it.
 * Both icons are loaded once, when the class is initialized, and the getters return the same
 * instances each time.
 */
package de.syrezo.rubens.project.streifband.module;

import de.syrezo.booking.Order;
import de.syrezo.postage.handler.DefaultProductHandler;
import de.syrezo.postage.handler.ProductHandler;
import de.syrezo.rubens.brochure.EntryAdapter;
import de.syrezo.rubens.brochure.EntryList;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.SelectableItemBase;
import de.syrezo.rubens.project.delivery.FormsPanel;
import de.syrezo.rubens.project.delivery.HandoverPanel;
import de.syrezo.rubens.project.delivery.ProjectDataPanel;
import de.syrezo.rubens.project.delivery.QuantityEditor;
import de.syrezo.rubens.project.fees.PaymentStep;
import de.syrezo.rubens.project.fees.ProjectStep;
import de.syrezo.rubens.project.streifbandzeitung.StreifbandzeitungProject;
import de.syrezo.rubens.swing.IconUtil;

import javax.swing.ImageIcon;

/**
 * Entry of the newspapers sent in a wrapper band.
 */
public class StreifbandzeitungDescriptor extends ProjectStep {

    private static final ImageIcon smallIcon = IconUtil.loadIcon("images/x16/streifbandzeitung.png");
    private static final ImageIcon largeIcon = IconUtil.loadIcon("images/welcome/streifbandzeitung.jpg");

    public StreifbandzeitungDescriptor() {
        super(new StreifbandzeitungProject());
    }

    @Override
    public ProjectContext createTask(Order order) {
        return new NewspaperProject(order);
    }

    @Override
    public ImageIcon getLargeIcon() {
        return largeIcon;
    }

    @Override
    public ImageIcon getSmallIcon() {
        return smallIcon;
    }

    /**
     * The project of banded newspapers: quantities per weight band, handover, payment and forms.
     */
    static class NewspaperProject extends SelectableItemBase {

        NewspaperProject(Order order) {
            super(order, ProductType.STREIFBANDZEITUNG);
        }

        @Override
        protected EntryList getModel() {
            // The steps appear in this order: project data, handover, quantities, payment and
            // forms. The quantity editor and the payment step are added through EntryAdapter,
            // while the other three panels are added directly.
            EntryList list = new EntryList();
            list.addEntry(new ProjectDataPanel());
            list.addEntry(new HandoverPanel(this));
            list.addEntry(new EntryAdapter(new QuantityEditor(this)));
            // The project itself fills three of the five argument positions, and the other two are
            // null.
            list.addEntry(new EntryAdapter(new PaymentStep(this, this, null, this, null)));
            list.addEntry(new FormsPanel());
            return list;
        }

        @Override
        public ProductHandler getHandler(ProductType p) {
            // The product type is ignored: every call gets a new default handler bound to this
            // project, and no handler is kept between calls.
            return createDefaultHandler();
        }

        @Override
        public DefaultProductHandler createDefaultHandler() {
            return new DefaultProductHandler(this);
        }
    }
}
