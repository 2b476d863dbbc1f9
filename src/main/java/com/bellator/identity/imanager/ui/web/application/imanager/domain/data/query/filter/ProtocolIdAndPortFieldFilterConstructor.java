/*
 * Builds a report filter for a field whose text value encodes a protocol id and a port. The value
 * is parsed into its native form, the protocol is fetched from the manager by id, and the filter
 * is shown as the protocol's name, a slash and the port. The field is fixed at construction, and
 * only manager lookup failures are wrapped as FilterCreationException.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.data.Protocol;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.common.reporting.ReportParameterUtil;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.FilterConstructor;
import com.bellator.identity.common.ui.web.framework.domain.query.filter.FilterCreationException;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.ProtocolManager;

public class ProtocolIdAndPortFieldFilterConstructor extends LoggingObject
        implements FilterConstructor<ReportFieldFilter>{

    private ProtocolManager protocolManager;
    private ReportField field;

    public ProtocolIdAndPortFieldFilterConstructor(
            ProtocolManager protocolManager, ReportField field)
    {
        this.protocolManager = protocolManager;
        this.field = field;
    }

    @Override
    public ReportFieldFilter createFilter(String fieldName, String fieldValue, boolean negated)
            throws FilterCreationException
    {
        try {
            if (isTraceEnabled()) {
                trace("fieldName = " + fieldName + ", fieldValue = " + fieldValue);
            }
            // The field must parse to an Integer array holding the protocol id first and the port
            // second; any other shape throws an unchecked cast or index exception that is not
            // wrapped.
            Integer[] protoAndPort = (Integer[])ReportParameterUtil
                    .getNativeValueForField(fieldValue, field);
            Protocol proto = (Protocol)protocolManager.get(protoAndPort[0]);
            // The raw string, not the parsed numbers, becomes the processed value; for example,
            // parsed {3, 8080} with protocol 3 named tcp displays as tcp/8080.
            return new ReportFieldFilter(fieldName, fieldValue, field, fieldValue,
                    field.getType(), field.getDisplayName(),
                    proto.getName() + "/" + protoAndPort[1], negated);
        } catch (ManagerException e) {
            throw new FilterCreationException(e);
        }
    }
}
