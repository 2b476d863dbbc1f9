/*
 * Filters reports on the fixed PROTOCOL_ID field: for the protocol found through the protocol
 * manager, it supplies the protocol's id as the single filter value and its name as the text shown
 * for the filter.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter;

import com.bellator.identity.common.data.Protocol;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.ProtocolManager;

import java.io.Serializable;

public class ProtocolIdFieldFilterConstructor extends AbstractDataObjectIdFieldFilterConstructor {

    public ProtocolIdFieldFilterConstructor(ProtocolManager protoManager) {
        super(protoManager, ReportField.PROTOCOL_ID);
    }

    @Override
    protected Serializable[] getDataObjectFilterValue(Object dataObject) {
        return new Serializable[] {((Protocol)dataObject).getId()};
    }

    @Override
    protected String getDataObjectFilterDisplayValue(Object dataObject) {
        return ((Protocol)dataObject).getName();
    }
}
