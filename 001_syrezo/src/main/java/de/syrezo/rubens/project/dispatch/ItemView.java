package de.syrezo.rubens.project.dispatch;

import de.syrezo.franking.fee.Region;

import java.util.EnumMap;
import java.util.Map;

/**
 * The quantities per region of the positions that carry one condition (insert).
 */
public class ItemView {
	private final PlanCondition condition;
	private final Map<Region, Integer> counts = new EnumMap<Region, Integer>(Region.class);

	public ItemView(PlanCondition condition) {
		this.condition = condition;
	}

	public PlanCondition getCondition() {
		return condition;
	}

	/**
	 * @return the count of the region, 0 when none is set
	 */
	public int getCount(Region region) {
		Integer count = counts.get(region);
		return count != null ? count : 0;
	}

	public void setCount(Region region, int count) {
		counts.put(region, count);
	}

	public void reset() {
		counts.clear();
	}
}
