package com.bellator.identity.common.data;

import java.util.Collection;
import java.util.List;

/**
 * A page of charge plans returned by a service.
 */
public class ChargePlanContainer extends DataObjectContainer<ChargePlan> {

	private static final long serialVersionUID = 1L;

	/**
	 * Empty container
	 */
	public ChargePlanContainer() {
		super();
	}

	/**
	 * @param chargePlans the contained objects, null for none
	 */
	public ChargePlanContainer(Collection<? extends ChargePlan> chargePlans) {
		// The plans are copied into a new list, so later changes to the given collection do not
		// reach the container.
		super(chargePlans);
	}

	public List<ChargePlan> getChargePlans() {
		return getDataObjects();
	}

	public void setChargePlans(List<ChargePlan> chargePlans) {
		setDataObjects(chargePlans);
	}
}
