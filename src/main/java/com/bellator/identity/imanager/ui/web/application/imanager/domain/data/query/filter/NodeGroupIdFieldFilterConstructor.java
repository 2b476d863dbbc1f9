package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter;

import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.AssetGroupManager;

import java.io.Serializable;

/**
 * An {@link AbstractDataObjectIdFieldFilterConstructor} which creates {@link ReportFieldFilter}
 * for asset groups.
 */
public final class NodeGroupIdFieldFilterConstructor
		extends AbstractDataObjectIdFieldFilterConstructor {

	/**
	 * Creates a filter constructor for asset groups using the asset group id
	 * and the given filter field.
	 *
	 * @param assetGroupManager the asset group manager used to lookup asset groups.
	 * @param reportField the filter field used to compare values.
	 */
	public NodeGroupIdFieldFilterConstructor(final AssetGroupManager assetGroupManager,
			final ReportField reportField) {
		// Only one field is passed, so the base class builds a single-field filter from element 0
		// of the value array.
		super(assetGroupManager, reportField);
	}

	/**
	 * {@inheritDoc}
	 * Converts the object to {@link NodeGroup} and returns its id.
	 * 
	 * @param dataObject the object used to get the filter value.
	 * @return the filter value for the object.
	 */
	@Override
	protected Serializable[] getDataObjectFilterValue(final Object dataObject) {	
		// The group's id is the filter value, wrapped as a one-element array because the base
		// class reads element 0.
		return new Serializable[] { ((NodeGroup) dataObject).getId() };
	}

	/**
	 * {@inheritDoc}
	 * Returns the name of the asset group.
	 * 
	 * @param dataObject the object used to get the filter display value.
	 * @return the filter display value for the object.
	 */
	@Override
	protected String getDataObjectFilterDisplayValue(final Object dataObject) {
		// The group's name is what the user sees, while the id is what is matched.
		return ((NodeGroup) dataObject).getName();
	}

}
