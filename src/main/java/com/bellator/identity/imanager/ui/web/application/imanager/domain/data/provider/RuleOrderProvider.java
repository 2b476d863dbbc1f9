/*
 * Holds an int rule order that implementers set and read back.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

public interface RuleOrderProvider {
	
	public void setRuleOrder(final int order);
	public int getRuleOrder();
	
}
