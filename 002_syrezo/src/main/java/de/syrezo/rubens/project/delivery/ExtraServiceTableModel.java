/*
 * Base entry holder for extra services: it hands its provider to EntryHolder, is always active, is
 * titled "Zusatzleistungen" and requires only the ZUSATZLEISTUNGEN check-section right.
 */
package de.syrezo.rubens.project.delivery;

import de.syrezo.rubens.brochure.EntryContent;
import de.syrezo.rubens.brochure.EntryHolder;
import de.syrezo.rubens.project.validation.CheckSection;

import java.util.EnumSet;

public abstract class ExtraServiceTableModel<E extends EntryContent> extends EntryHolder<E> {
	


	public ExtraServiceTableModel(EntryHolder.Provider<E> provider) {
		super(provider);
	}
	
	@Override
	public EnumSet<CheckSection> getRequiredRights() {
		return EnumSet.of(CheckSection.ZUSATZLEISTUNGEN);
	}
	
	@Override
	public String getTitle() {
		return "Zusatzleistungen";
	}
	
	@Override
	public boolean isActive() {
		return true;
	}
	

}
