/*
 * Query parameters that add an optional protocol filter to the base parameters, with null meaning
 * no protocol is set.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query;

import com.bellator.identity.common.data.Protocol;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;

public class ApplicationQueryParameters extends DefaultQueryParametersImpl {
    private Protocol [] protocols = null;

    public Protocol[] getProtocols() {
        return protocols;
    }

    public void setProtocols(Protocol[] protocols) {
        this.protocols = protocols;
    }

    /**
     * Runs the parent reset first, then drops the protocol filter back to null.
     */
    public void reset() {
        super.reset();
        
        protocols = null;
    }

}
