package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.common.reporting.ReportFieldDataType;
import com.bellator.identity.common.reporting.ReportParameterGroupingOperator;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.domain.manager.ObjectManager;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.Filter;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.FilterConstructor;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.FilterCreationException;

import java.io.Serializable;
import java.util.Arrays;

/**
 * An {@link FilterConstructor} which creates {@link ReportFieldFilter}. This
 * filter constructor looks up an object by id through the given {@link ObjectManager},
 * fetches a value, to be used in the filter, from the object and uses the filter
 * fields and the fetched value to create a filter. The filter fields are specified
 * as {@link ReportField}s and their registered data types are used as the filter types.
 */
abstract class AbstractDataObjectIdFieldFilterConstructor
		extends LoggingObject
		implements FilterConstructor {

	/** The object manager used to look up data objects. */
	private ObjectManager dataObjectManager = null;
	/** The fields used in filter. */
	private ReportField[] filterFields;
	/** The field grouping operator. */
	private ReportParameterGroupingOperator groupingOperator;

	/**
	 * Creates filters for the given {@link ReportField}.
	 * 
	 * @param dataObjectManager the data object manager used to lookup objects.
	 * @param filterField the filter field used to compare values.
	 */
	protected AbstractDataObjectIdFieldFilterConstructor(
			final ObjectManager dataObjectManager,
			final ReportField filterField) {
		// The single-field constructor leaves the grouping operator null, which is fine because
		// createFilter only passes it on when there is more than one filter field.
		this.dataObjectManager = dataObjectManager;
		setFilterFields(new ReportField[] { filterField });
	}

	/**
	 * Creates filters for the given {@link ReportField}s.
	 * 
	 * @param dataObjectManager the data object manager used to lookup objects.
	 * @param filterFields the filter fields used to compare values.
	 * @param groupingOperator the grouping operator for multiple values if applicable.
	 */
	protected AbstractDataObjectIdFieldFilterConstructor(
			final ObjectManager dataObjectManager,
			final ReportField[] filterFields,
			final ReportParameterGroupingOperator groupingOperator) {
		// The grouping operator is what joins the per-field conditions when there is more than one
		// filter field.
		this.dataObjectManager = dataObjectManager;
		setFilterFields(filterFields);
		this.groupingOperator = groupingOperator;
	}

	/**
	 * Gets the object for the given field value.
	 * 
	 * @param idValue the field value used to lookup the object.
	 * 
	 * @return the data object identified by the field value, or null if none is found.
	 * 
	 * @exception FilterCreationException if objects cannot be looked up.
	 */
	protected Object getDataObjectWithId(final String idValue)
			throws FilterCreationException {

		Object dataObject = null;

		// Both parse and lookup failures become FilterCreationException, so callers handle one
		// checked type for any bad id.
		try {
			// Lookup the data object using the entity id
			dataObject = dataObjectManager.get(Integer.parseInt(idValue));
		} catch (NumberFormatException e) {
			// A non-numeric id such as "abc" ends up here rather than yielding null.
			throw new FilterCreationException(e);
		} catch (ManagerException e) {
			throw new FilterCreationException(e);
		}

		// No object found - log the message and return null
		if (dataObject == null) {
			// An unknown id is logged and reported as null instead of failing, so a stale id drops
			// its filter without aborting the query.
			warn("No object found for id : " + idValue);
			return null;
		}

		return dataObject;
	}

	/**
	 * Gets the filter value for the given object.
	 * 
	 * @param dataObject the object used to get the filter value.
	 * 
	 * @return the filter value for the object.
	 */
	protected abstract Serializable[] getDataObjectFilterValue(final Object dataObject);

	/**
	 * Gets the filter display value for the given object.
	 * 
	 * @param dataObject the object used to get the filter display value.
	 * 
	 * @return the filter display value for the object.
	 */
	protected abstract String getDataObjectFilterDisplayValue(final Object dataObject);

	/**
	 * Gets the filter fields for the filter.
	 *    
	 * @return the filter fields
	 */
	protected ReportField[] getFilterFields() {
		// The stored array itself is returned, so a caller that changes its elements changes this
		// constructor's filter fields.
		return filterFields;
	}

	/**
	 * Sets the filter fields for the filter.
	 * 
	 * @param filterFields the filter fields to set
	 */
	protected void setFilterFields(final ReportField[] filterFields) {
		this.filterFields = filterFields;
	}

	/**
	 * Gets the filter field types for the filter.
	 *    
	 * @return the filter field types.
	 */
	protected ReportFieldDataType[] getFilterFieldTypes() {
		// Create filter field types array
		ReportFieldDataType[] types = new ReportFieldDataType[getFilterFields().length];
		// Populate the array elements
		for (int i = 0; i < getFilterFields().length; i ++) {
			// Each type is read from its field, so types[i] always lines up with
			// getFilterFields()[i]; for two fields this yields an array of two types.
			types[i] = getFilterFields()[i].getType();
		}
		return types;
	}

	/**
	 * {@inheritDoc}
	 * Creates the filter with the field name and value.
	 * 
	 * @param fieldName the field name used to specify the filter.
	 * @param fieldValue the field used to construct the filter.
	 * @return the filter for the field value.
	 * @throws FilterCreationException if the filter cannot be constructed.
	 */
	@Override
	public Filter createFilter(
			final String fieldName,
			final String fieldValue,
			final boolean negated)
			throws FilterCreationException {

		// Get the data object using the field value as as object id
		Object dataObject = getDataObjectWithId(fieldValue);

		// A missing object means no filter at all, and callers must accept a null result.
		if (dataObject == null) {
			return null;
		}

		// Log query details
		if (isDebugEnabled()) {
			// The debug line builds the value arrays a second time, and only when debug logging is
			// enabled.
			debug("fieldName = " + fieldName
					+ ", fieldValue = " + fieldValue
					+ ", filter fields = " + Arrays.asList(filterFields)
					+ ", filter types = " + Arrays.asList(getFilterFieldTypes())
					+ ", filter value = " + Arrays.asList(getDataObjectFilterValue(dataObject))
					+ ", display name = " + getFilterFields()[0].getDisplayName()
					+ ", display value = " + getDataObjectFilterDisplayValue(dataObject));
		}

		// Construct a filter and return it
		return (getFilterFields().length > 1) ?
				new ReportFieldFilter(
					fieldName,
					fieldValue,
					getFilterFields(),
					getDataObjectFilterValue(dataObject),
					getFilterFieldTypes(),
					getFilterFields()[0].getDisplayName(),
					getDataObjectFilterDisplayValue(dataObject),
					groupingOperator,
					negated) :
				new ReportFieldFilter(
						fieldName,
						fieldValue,
						getFilterFields()[0],
						getDataObjectFilterValue(dataObject)[0],
						getFilterFields()[0].getType(),
						getFilterFields()[0].getDisplayName(),
						getDataObjectFilterDisplayValue(dataObject),
						negated);
	}
}
