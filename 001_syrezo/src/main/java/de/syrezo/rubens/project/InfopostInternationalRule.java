/*
 * Runs after dispatch: it warns when a project older than AGB_2010 uses Infopost International,
 * then re-derives the project's AGB version from its handover date.
 */
package de.syrezo.rubens.project;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.common.ui.AppContext;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.project.listener.PostDispatchListener;

public class InfopostInternationalRule implements
		PostDispatchListener {

	@Override
	public void apply(MailingProject model) {

		// AGB-Version vor 2010
		if (AgbVersion.AGB_2010.isAfter(model.getAgbVersion())
		// + Infopost International
				&& model.getProducts()
						.includes(
								ProductType.INFOPOST_INTERNATIONAL)) {

			// Hinweis ausgeben
			String infopostName = new ProductLabelProvider()
					.infopostOrDialogName(model.getAgbVersion());

			Dialogs.showMessage(
					AppContext.getInstance().getMainFrame(),
					"Bitte beachten Sie, dass ab 2010 bei " + infopostName
							+ " International die Beförderungsleistung \""
							+ Region.WELT_LAND.getLabel()
							+ "\" nicht mehr zur Verfügung steht.\n"
							+ "Sendungen mit dieser Beförderungsleistung müssen manuell"
							+ " auf \"" + Region.WELT_STANDARD.getLabel()
							+ "\" geändert werden.",
					"Hinweis",
					1);
		}

		// Proj.-Version ermitteln
		// => "Umschalten" ggf. wenn sich die
		// geltene Version ändert
		AgbVersion version = AgbResolver
				.resolveVersion(model);

		// A null result, such as for an incomplete project, keeps the current version; otherwise
		// the version is written quietly and only when it differs.
		if (version != null && !version.equals(model.getAgbVersion())) {
			model.setAgbVersionQuietly(version);
		}
	}
}
