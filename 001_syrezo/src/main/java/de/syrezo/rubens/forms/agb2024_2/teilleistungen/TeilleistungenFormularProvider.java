/*
 * Decides which partial-service forms apply to an order. Both entry points wrap their input in a
 * TeilleistungenDataSource and pass it to addForms. addForms tests the source's flags one by one
 * and adds each matching form in a fixed order, then applies the stamp setting to every form. The
 * blank form set is always stamped, while a project's forms are stamped unless the project is an
 * offer. No attachment forms are produced.
 */
package de.syrezo.rubens.forms.agb2024_2.teilleistungen;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.forms.AbstractFormularProvider;
import de.syrezo.rubens.forms.ConsignmentForm;
import de.syrezo.rubens.forms.FormField;
import de.syrezo.rubens.forms.OrderFormView;
import de.syrezo.rubens.project.postage.ShippingController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class TeilleistungenFormularProvider extends AbstractFormularProvider {

	public TeilleistungenFormularProvider() {}
	
	@Override
	public List<OrderFormView> getForms() {
		// A blank ConsignmentForm source, stamped unconditionally.
		return addForms(new FormTeilleistungenSource(new ConsignmentForm()), true);
	}

	@Override
	public List<OrderFormView> getMainForms(MailingProject project) {
		ShippingController controller = new ShippingController(project);
		// Offers get unstamped forms, while all other projects are stamped.
		return addForms(new ProjectTeilleistungenSource(controller), !project.isOffer());
	}

	/**
	 * All forms created here share the one source instance. The add order fixes the order of the
	 * returned list, and the list is empty when no flag holds.
	 */
	private List<OrderFormView> addForms(TeilleistungenDataSource source, boolean stamp) {
		List<OrderFormView> list = new ArrayList<OrderFormView>();
		if (source.hasSaison()) {
			list.add(new EinlieferungslisteBriefKonsolidiererBza(source));
		}
		if (source.hasAbholung()) {
			list.add(new EinlieferungslisteBriefKundeBza(source));
		}
		if (source.hasZustellbezirk()) {
			list.add(new EinlieferungslisteBriefKonsolidiererBze(source));
		}
		if (source.isEinlieferung()) {
			list.add(new EinlieferungslisteBriefKundeBze(source));
		}
		// One Postwurf flag yields two forms: the delivery list and the sender list.
		if (source.isPostwurf()) {
			list.add(new EinlieferungslisteBzeKonsolidierer(source));
			list.add(new AbsenderlisteBzeKonsolidierer(source));
		}
		if (source.hasBasis()) {
			list.add(new EinlieferungslisteBzeKunde(source));
		}
		// The franking-service form requires an active source plus at least one of the Saison or
		// Abholung flags.
		if ((source.hasSaison() || source.hasAbholung()) && source.isAktiv()) {
			list.add(new FrankierserviceBriefTeilleistungen(source));
		}
		if (source.isAbrechenbar()) {
			list.add(new AbsenderlisteDvFreimachung(source));
		}
		// The stamp is applied after all forms are collected, so each form receives the same
		// setting.
		for (OrderFormView form : list) {
			applyStamp(form, stamp);
		}
		return list;
	}

	@Override
	public Collection<FormField> getPrintRules() {
		return CollectionFilters.toCollection(FormField.SHIPPING_DATE, FormField.SENDER, FormField.DELIVERER);
	}

	@Override
	public List<OrderFormView> getAttachmentForms(MailingProject project) {
		return Collections.emptyList();
	}

}
