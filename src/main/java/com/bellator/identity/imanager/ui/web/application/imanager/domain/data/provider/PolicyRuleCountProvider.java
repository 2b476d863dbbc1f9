/*
 * Counts policy rules for a given data object, typed to a DataObject subtype T.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.common.data.DataObject;

public interface PolicyRuleCountProvider<T extends DataObject>
{
	public int getNumPolicyRulesForDataObject(T pDataObject);
}
