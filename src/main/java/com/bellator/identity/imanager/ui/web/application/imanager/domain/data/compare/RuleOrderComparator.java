/*
 * Orders Policy objects by ascending rule order, so a policy with rule order 1 sorts before one
 * with 3, and equal orders compare as 0.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.compare;

import com.bellator.identity.common.data.Policy;

import java.util.Comparator;

public class RuleOrderComparator implements Comparator<Policy> {
	
	@Override
	public int compare(Policy o1, Policy o2) {
		if (o1.getRuleOrder() == o2.getRuleOrder())
			return 0;
		else if (o1.getRuleOrder() < o2.getRuleOrder())
			return -1;
		else if (o1.getRuleOrder() > o2.getRuleOrder())
			return 1;
		else
			return 0;
	}

}
