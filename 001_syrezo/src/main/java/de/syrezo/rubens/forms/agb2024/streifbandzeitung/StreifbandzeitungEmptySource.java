/*
 * Supplies placeholder values for the Streifbandzeitung listing when no mailing project exists.
 * Every Money getter returns null and both weight getters return Mass.ZERO. The remaining
 * ProjectStats methods are inherited from EmptyProjectStats.
 */
package de.syrezo.rubens.forms.agb2024.streifbandzeitung;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.forms.agb2024.EmptyProjectStats;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;

class StreifbandzeitungEmptySource extends EmptyProjectStats implements StreifbandzeitungSource {

	@Override
	public Money getSurcharge() {
		return null;
	}

	@Override
	public Money getPrepaidAmount() {
		return null;
	}

	@Override
	public Money getDiscount() {
		return null;
	}

	public Money getPlaceholderAmount() {
		return null;
	}

	@Override
	public Money getHandlingFee() {
		return null;
	}

	@Override
	public Mass getRowAmount(final ProductVariant kind) {
		return Mass.ZERO;
	}

	@Override
	public Money getRowFee(final ProductVariant kind) {
		return null;
	}

	@Override
	public Mass getTotalWeight() {
		return Mass.ZERO;
	}

	@Override
	public Money getServiceFee(final ProductOption option) {
		return null;
	}

	@Override
	public Money getTax() {
		return null;
	}

	@Override
	public Money getNetAmount() {
		return null;
	}

	@Override
	public Money getPostage() {
		return null;
	}

}
