/*
 * Project step for the Ländernachweis project type: it opens a LaendernachweisProjectScreen for an
 * order and supplies a small and a large icon.
 */
package de.syrezo.rubens.project.laendernachweis;

import de.syrezo.booking.Order;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.fees.ProjectStep;
import de.syrezo.rubens.swing.IconUtil;

import javax.swing.ImageIcon;

public class LaendernachweisPlugin extends ProjectStep {
    
    /**
     * Both icons are loaded once, when the class is initialised, and all instances share them.
     */
    private static final ImageIcon icon = IconUtil.loadIcon("images/x16/laendernachweis-icon.png");
	private static final ImageIcon welcomeImage = IconUtil.loadIcon("images/welcome/laendernachweis-image.png");

    public LaendernachweisPlugin(){
        super(new LaendernachweisProjectType());
    }

    @Override
    public ProjectContext createTask(Order order) {
        return new LaendernachweisProjectScreen(order);
    }

    @Override
    public ImageIcon getLargeIcon(){
        return welcomeImage;
    }

	@Override
	public ImageIcon getSmallIcon() {
		return icon;
	}
    
}
