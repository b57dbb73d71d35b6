package de.syrezo.rubens.project;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.project.listener.PostDispatchListener;

/**
 * When a project of area type A opens, every partial delivery takes the postage type of the first
 * one, as PostageTypeListener keeps them while the project is edited.
 */
public class PostageRule implements PostDispatchListener {

	@Override
	public void apply(MailingProject model) {
		if (!model.isAreaTypeA()) {
			return;
		}
		Franking postageType = model.getFirstPartDeliveryDetails().getPostageType();
		for (PartialDelivery pd : model.getPartDeliveries()) {
			if (pd.getFranking().getPostageType() != postageType) {
				pd.getFranking().setPostageType(postageType);
			}
		}
	}
}
