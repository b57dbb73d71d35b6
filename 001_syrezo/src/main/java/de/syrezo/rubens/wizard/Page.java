package de.syrezo.rubens.wizard;

import javax.swing.ImageIcon;

/**
 * Tab content shown as a page: with a title, a small icon for the step list and a large picture.
 */
public abstract class Page extends Content {

    private static final long serialVersionUID = 1L;

    /** The small icon of the step list. */
    public abstract ImageIcon getSmallIcon();

    /** The picture shown with the page. */
    public abstract ImageIcon getLargeIcon();

    public abstract String getPageTitle();

    /** Shows the page's new layout. */
    protected void refresh() {
        revalidate();
        repaint();
    }
}
