package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter;

import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.common.reporting.ReportFieldDataType;
import com.bellator.identity.common.reporting.ReportParameterGroupingOperator;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.Filter;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.FilterCreationException;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.AssetManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * An {@link AbstractDataObjectIdFieldFilterConstructor} which creates {@link ReportFieldFilter}
 * for assets.
 */
public final class NodeIdFieldFilterConstructor
		extends AbstractDataObjectIdFieldFilterConstructor {

	/** Whether the filter applies to the source asset. */
	private boolean isSource;

	/**
	 * Creates a filter constructor for assets, on the source or destination side.
	 * 
	 * @param assetManager the data object manager used to lookup assets.
	 * @param isSource whether the filter applies to the source asset.
	 */
	public NodeIdFieldFilterConstructor(
			final AssetManager assetManager,
			final boolean isSource) {
		// Source filters are registered against SOURCE_ASSET_SID, while destination filters use
		// DESTINATION_IP_ADDRESS, which the base class matches against the management IP.
		super(assetManager, isSource ? ReportField.SOURCE_ASSET_SID : ReportField.DESTINATION_IP_ADDRESS);
		this.isSource = isSource;
	}

	/**
	 * {@inheritDoc}
	 * Converts the object to {@link Node} and returns its management IP address.
	 * 
	 * @param dataObject the object used to get the filter value.
	 * @return the filter value for the asset.
	 */
	@Override
	protected Serializable[] getDataObjectFilterValue(final Object dataObject) {	
		// This is used only for the destination side. If the management interface or its IP
		// address is missing, an empty array is returned, as on the source side.
		Node node = (Node) dataObject;
		if (node.getManagementInterface() == null || node.getManagementInterface().getIpAddress() == null) {
			return ApplicationIdFieldFilterConstructor.SERIALIZABLES_EMPTY_ARRAY;
		}
		return new Serializable[] {
				node.getManagementInterface().getIpAddress().getHostAddress() };
	}

	/**
	 * {@inheritDoc}
	 * Returns the name of the asset.
	 * 
	 * @param dataObject the object used to get the filter display value.
	 * @return the filter display value for the asset.
	 */
	@Override
	protected String getDataObjectFilterDisplayValue(final Object dataObject) {
		return ((Node) dataObject).getName();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Filter createFilter(
			final String fieldName,
			final String fieldValue,
			final boolean negated)
			throws FilterCreationException {

		Filter filter = null;

		// The source side gets its own OR filter, while the destination side uses the single-field
		// path in the base class.
		if (isSource) {
			Node node = (Node) getDataObjectWithId(fieldValue);

			if (node == null) {
				return null;
			}

			// Filter on the asset SID and/or the management IP address, whichever
			// is available, combined with OR
			Collection<ReportField> processedFieldNames = new ArrayList<ReportField>();
			Collection<Serializable> processedFieldValues = new ArrayList<Serializable>();
			Collection<ReportFieldDataType> processedFieldTypes = new ArrayList<ReportFieldDataType>();

			// A SID of 0 or less is treated as absent and left out.
			if (node.getSid() > 0) {
				processedFieldNames.add(ReportField.SOURCE_ASSET_SID);
				processedFieldValues.add(node.getSid());
				processedFieldTypes.add(ReportField.SOURCE_ASSET_SID.getType());
			}

			// The IP address is added only when both the interface and its address exist. If there
			// is neither a SID nor an IP, all three arrays are empty.
			if (node.getManagementInterface() != null && node.getManagementInterface().getIpAddress() != null) {
				processedFieldNames.add(ReportField.SOURCE_IP_ADDRESS);
				processedFieldValues.add(node.getManagementInterface().getIpAddress().getHostAddress());
				processedFieldTypes.add(ReportField.SOURCE_IP_ADDRESS.getType());
			}

			// OR means a record matches on either the SID or the IP address.
			filter = new ReportFieldFilter(
					fieldName,
					fieldValue,
					processedFieldNames.toArray(ApplicationIdFieldFilterConstructor.REPORT_FIELDS_EMPTY_ARRAY),
					processedFieldValues.toArray(ApplicationIdFieldFilterConstructor.SERIALIZABLES_EMPTY_ARRAY),
					processedFieldTypes.toArray(ApplicationIdFieldFilterConstructor.REPORT_FIELD_DATA_TYPES_EMPTY_ARRAY),
					getFilterFields()[0]	.getDisplayName(),
					getDataObjectFilterDisplayValue(node),
					ReportParameterGroupingOperator.OR,
					negated);
		} else {
			Node node = (Node) getDataObjectWithId(fieldValue);
			// Without a management IP address the filter holds no field, as on the source side.
			filter = node == null || getDataObjectFilterValue(node).length > 0
					? super.createFilter(fieldName, fieldValue, negated)
					: new ReportFieldFilter(fieldName, fieldValue,
							ApplicationIdFieldFilterConstructor.REPORT_FIELDS_EMPTY_ARRAY,
							ApplicationIdFieldFilterConstructor.SERIALIZABLES_EMPTY_ARRAY,
							ApplicationIdFieldFilterConstructor.REPORT_FIELD_DATA_TYPES_EMPTY_ARRAY,
							getFilterFields()[0].getDisplayName(), getDataObjectFilterDisplayValue(node),
							ReportParameterGroupingOperator.OR, negated);
		}

		return filter;
	}

}
