package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter;

import com.bellator.identity.common.data.Application;
import com.bellator.identity.common.data.IcmpTypeCode;
import com.bellator.identity.common.data.PortRange;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.common.reporting.ReportFieldDataType;
import com.bellator.identity.common.reporting.ReportParameterGroupingOperator;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.Filter;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.FilterCreationException;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.ApplicationManager;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor.ApplicationProtocolPortFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * An {@link AbstractDataObjectIdFieldFilterConstructor} which creates {@link ReportFieldFilter}
 * for applications. The field values may be protocol and port combination. The application is
 * looked up through the given {@link ApplicationManager}.
 */
public class ApplicationIdFieldFilterConstructor
		extends AbstractDataObjectIdFieldFilterConstructor {

	/** The empty array for ReportFieldDataType. */
	static final ReportFieldDataType[] REPORT_FIELD_DATA_TYPES_EMPTY_ARRAY = new ReportFieldDataType[0];

	/** The empty array for Serializable. */
	static final Serializable[] SERIALIZABLES_EMPTY_ARRAY = new Serializable[0];

	/** The empty array for {@link ReportField}. */
	static final ReportField[] REPORT_FIELDS_EMPTY_ARRAY = new ReportField[0];

	/**
	 * Creates a filter constructor for applications using the application id
	 * and the given filter field.
	 *
	 * @param appManager the application manager reference.
	 * @param reportField the report field for filtering.
	 */
	public ApplicationIdFieldFilterConstructor(final ApplicationManager appManager,
			final ReportField reportField) {
		// The field is checked after super() because Java requires the super call to come first;
		// an invalid field still ends in IllegalArgumentException.
		super(appManager, reportField);
		// Only the two application id fields are accepted, since the TCP/UDP branch maps these to
		// their protocol-and-port counterparts.
		if ((reportField != ReportField.DESTINATION_APPLICATION_ID)
				&& (reportField != ReportField.SOURCE_APPLICATION_ID)) {
			throw new IllegalArgumentException("Invalid field");
		}
	}

	/**
	 * {@inheritDoc}
	 * Creates multi-field filter for ICMP, TCP/UDP and other protocols for application field.
	 * 
	 * @param fieldName the field name used to specify the filter.
	 * @param fieldValue the field used to construct the filter.
	 * 
	 * @return the filter for the field value.
	 * 
	 * @throws FilterCreationException if the filter cannot be constructed.
	 */
	@Override
	public Filter createFilter(
			final String fieldName,
			final String fieldValue,
			final boolean negated)
			throws FilterCreationException {

		// Get the application object using the field value as object id. If no application
		// is found return null
		Application app = (Application) getDataObjectWithId(fieldValue);

		// An unknown application id yields no filter, as in the base class.
		if (app == null) {
			return null;
		}

		// 1. For ICMP a filter is constructed using protocol, icmp code and icmp type fields.
		// 2. For TCP/UDP a filter is constructed using a single field - protocol and port.
		// 3. For other protocols a filter is constructed using the protocol id field.
		Collection<ReportField> processedFieldNames = new ArrayList<ReportField>();
		// These three lists are kept parallel: every branch adds one name, one value and one type
		// together, so index i of each describes the same condition.
		Collection<Serializable> processedFieldValues = new ArrayList<Serializable>();
		Collection<ReportFieldDataType> processedFieldTypes = new ArrayList<ReportFieldDataType>();

		// Protocol ids are compared as numbers: 1 takes the ICMP branch, 6 and 17 take the TCP/UDP
		// branch, and anything else takes the protocol-only branch.
		if (app.getProtocol().getId() == 1) {
			// ICMP application - complex filter for protocol, icmp code and icmp type
			// Append protocol id
			processedFieldNames.add(ReportField.PROTOCOL_ID);
			processedFieldValues.add(app.getProtocol().getId());
			processedFieldTypes.add(ReportField.PROTOCOL_ID.getType());
			// Append icmp code
			processedFieldNames.add(ReportField.DESTINATION_PORT_ICMP_CODE);
			// For protocol 1 the attribute is cast to IcmpTypeCode; any other attribute type
			// throws ClassCastException.
			processedFieldValues.add(((IcmpTypeCode) app.getAttribute()).getCode());
			processedFieldTypes.add(ReportField.DESTINATION_PORT_ICMP_CODE.getType());
			// Append icmp type
			processedFieldNames.add(ReportField.SOURCE_PORT_ICMP_TYPE);
			processedFieldValues.add(((IcmpTypeCode) app.getAttribute()).getType());
			processedFieldTypes.add(ReportField.SOURCE_PORT_ICMP_TYPE.getType());
		} else if (app.getProtocol().getId() == 6 || app.getProtocol().getId() == 17) {
			// TCP/UDP application - complex filter for protocol and port
			// Figure out the query field for filter
			ReportField queryField = getFilterFields()[0] == ReportField.DESTINATION_APPLICATION_ID ?
					ReportField.DESTINATION_PROTOCOL_AND_PORT : ReportField.SOURCE_PROTOCOL_AND_PORT;
			// Append protocol and port
			processedFieldNames.add(queryField);
			// The value is a two-element array of protocol id and the low end of the port range;
			// for example, protocol 6 with range min 80 gives {6, 80}. Only the minimum port is
			// used.
			processedFieldValues.add(
					new Integer[] { app.getProtocol().getId(), ((PortRange) app.getAttribute()).getMin() });
			processedFieldTypes.add(queryField.getType());
		} else {
			// Non ICMP and non TCP/UDP application - simple filter for protocol
			// Append protocol id
			processedFieldNames.add(ReportField.PROTOCOL_ID);
			processedFieldValues.add(app.getProtocol().getId());
			processedFieldTypes.add(ReportField.PROTOCOL_ID.getType());			
		}

		// Construct a filter and return it
		return new ReportFieldFilter(
					fieldName,
					fieldValue,
					processedFieldNames.toArray(REPORT_FIELDS_EMPTY_ARRAY),
					processedFieldValues.toArray(SERIALIZABLES_EMPTY_ARRAY),
					processedFieldTypes.toArray(REPORT_FIELD_DATA_TYPES_EMPTY_ARRAY),
					getFilterFields()[0].getDisplayName(),
					getDataObjectFilterDisplayValue(app),
					ReportParameterGroupingOperator.AND,
					negated);
	}

	/**
	 * {@inheritDoc}
	 * Displays name, protocol and port for TCP/UDP applications and name and protocol
	 * for other applications.
	 * 
	 * @param dataObject the application object used to get the filter value.
	 * @return the filter display value for the application.
	 */
	@Override
	protected String getDataObjectFilterDisplayValue(final Object dataObject) {
		// Return protocol, name and port for TCP/UDP
		// Return protocol and name otherwise
		Application app = (Application) dataObject;
		// Only protocols 6 and 17 are formatted with a port, casting the attribute to
		// PortRange for its minimum; every other protocol is formatted without a port.
		return app.getProtocol().getId() != 6 && app.getProtocol().getId() != 17 ?
				ApplicationProtocolPortFormatter.formatNonTcpUdp(
						app.getName(), app.getProtocol().getName()) :
				ApplicationProtocolPortFormatter.formatTcpUdp(
						app.getName(), app.getProtocol().getName(), ((PortRange) app.getAttribute()).getMin());
	}

	/**
	 * {@inheritDoc}
	 * Always returns null for application.
	 * 
	 * @param dataObject the object used to get the filter value.
	 * @return the null for application.
	 */
	@Override
	protected Serializable[] getDataObjectFilterValue(final Object dataObject) {
		// This returns null because createFilter here is overridden and never calls it. Routing to
		// the base createFilter would fail when indexing this result.
		return null;
	}

}
