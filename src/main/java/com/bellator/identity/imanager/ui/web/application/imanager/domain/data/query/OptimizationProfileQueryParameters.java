/*
 * Adds no state or behaviour to the base query parameters; constructing it only runs the parent
 * constructor.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query;

import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;

public class OptimizationProfileQueryParameters
    extends DefaultQueryParametersImpl {
    
    public OptimizationProfileQueryParameters() {
        super();
    }
    
}
