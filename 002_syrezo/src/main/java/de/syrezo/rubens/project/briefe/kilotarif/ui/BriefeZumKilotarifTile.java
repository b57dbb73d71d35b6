/*
 * Start tile for kilo-tariff letter projects. It wraps a BriefeZumKilotarifInternationalProject,
 * offers a large welcome image and a small icon, and creates a BriefeZumKilotarifPage for the
 * given order. Both icons are static, so they are loaded once when the class is initialized and
 * shared by every tile.
 */
package de.syrezo.rubens.project.briefe.kilotarif.ui;

import de.syrezo.booking.Order;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.briefe.kilotarif.BriefeZumKilotarifInternationalProject;
import de.syrezo.rubens.project.fees.ProjectStep;
import de.syrezo.rubens.swing.IconUtil;

import javax.swing.ImageIcon;

public class BriefeZumKilotarifTile extends ProjectStep {
    private static final ImageIcon welcomeIcon = IconUtil.loadIcon("images/welcome/briefe_kilotarif.jpg");
    
	private static final ImageIcon smallIcon = IconUtil
			.loadIcon("images/x16/kilotarif.png");

	public BriefeZumKilotarifTile() {
		super(new BriefeZumKilotarifInternationalProject());
	}

	@Override
	public ImageIcon getLargeIcon() {
		return welcomeIcon;
	}

	@Override
	public ImageIcon getSmallIcon() {
		return smallIcon;
	}

	@Override
	public ProjectContext createTask(Order project) {
        return new BriefeZumKilotarifPage(project);
	}
}
