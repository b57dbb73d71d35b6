/*
 * Turns each brochure type into a Swing action that looks up the brochure's URL by the type's
 * handling key and opens it with the desktop's hyperlink handler. A failed lookup shows a German
 * error dialog and logs the exception. A malformed URL goes to the application's exception
 * handling. getTypes offers every enum constant, in declaration order, as a read-only list to
 * build menus from.
 */
package de.syrezo.rubens.brochure;

import de.syrezo.common.dialogs.DefaultMessageDialog;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.desktop.Platform;
import de.syrezo.rubens.links.RedirectUrls;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BrochureLinkActions
{
    private static final Logger logger = LoggerFactory.getLogger(BrochureLinkActions.class);
    
    /**
     * Returns null for a null type, so callers must check the result before adding it to a menu.
     */
    public AbstractAction createAction(final BrochureType type)
    {
            if (null == type)
                    return null;

            return new AbstractAction(type.getLabel())
            {
                    @Override
                    public void actionPerformed(ActionEvent e)
                    {
                            // Stays null when the lookup throws or returns nothing, and that keeps
                            // the open step below from running.
                            String url = null;

                            try
                            {
                                    url = RedirectUrls.getInstance().getUrl(type.getHandling());
                            }
                            catch (IOException ex)
                            {
                                    DefaultMessageDialog.getInstance().showError(
                                                    MessageFormat.format("Die URL zur Brosch\u00fcre \"{0}\" konnte nicht ermittelt werden.", type.getLabel()));

                                    logger.error(ex.getMessage(), ex);
                            }

                            if (null != url)
                                    openUrl(url);
                    }
            };
    }
    
    public List<BrochureType> getTypes()
    {
            return Collections.unmodifiableList(Arrays.asList(BrochureType.values()));
    }
    
    /**
     * Parses the string first, so a badly formed address ends in the application's exception
     * handler and never reaches the hyperlink handler.
     */
    private void openUrl(String url)
    {
            try
            {
                    final URL parsedUrl = new URL(url);

                    Platform.getHyperlinkHandler().open(parsedUrl);
            }
            catch (MalformedURLException e)
            {
                    Application.getInstance().exceptionThrown(e);
            }
    }
}
