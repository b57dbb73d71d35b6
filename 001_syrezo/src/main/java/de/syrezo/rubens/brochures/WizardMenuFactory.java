/*
 * Builds one Swing action per brochure type for the menu. getTypes lists every BrochureType in
 * declaration order, and createAction makes an action labelled with the type's label. The action
 * resolves the brochure's address only when it is chosen, and opens it with the platform's
 * hyperlink handler. A lookup or open that fails is logged and shown as an error dialog, and
 * nothing is opened.
 */
package de.syrezo.rubens.brochures;

import de.syrezo.common.dialogs.DefaultMessageDialog;
import de.syrezo.rubens.desktop.Platform;
import de.syrezo.rubens.links.RedirectUrls;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The entries of the main window's "Weitere Informationen" menu: one per brochure, which opens the
 * brochure's page. The page's address is looked up under the brochure's resource key when the entry
 * is chosen.
 */
class WizardMenuFactory {

    private static final Logger LOG = LoggerFactory.getLogger(WizardMenuFactory.class);

    List<BrochureType> getTypes() {
        return Arrays.asList(BrochureType.values());
    }

    Action createAction(final BrochureType type) {
        return new AbstractAction(type.getLabel()) {

            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // The address is looked up again on every choice, so a change in the redirect
                    // table takes effect without rebuilding the menu.
                    Platform.getHyperlinkHandler().open(new URL(RedirectUrls.getInstance().getUrl(type.getResourceKey())));
                } catch (MalformedURLException ex) {
                    LOG.error(ex.getMessage(), ex);
                    DefaultMessageDialog.getInstance().showError(
                        MessageFormat.format("Die URL zur Broschüre \"{0}\" konnte nicht ermittelt werden.", type.getLabel()));
                } catch (IOException ex) {
                    LOG.error(ex.getMessage(), ex);
                    DefaultMessageDialog.getInstance().showError(
                        MessageFormat.format("Die URL zur Broschüre \"{0}\" konnte nicht ermittelt werden.", type.getLabel()));
                }
            }
        };
    }
}
