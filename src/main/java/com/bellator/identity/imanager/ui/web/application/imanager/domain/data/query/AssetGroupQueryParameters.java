package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query;

import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;

/**
 * Machine group query; localOnly restricts the result to groups defined locally. Off by default.
 */
public class AssetGroupQueryParameters
    extends DefaultQueryParametersImpl {

    /**
     * Kept as a primitive, so it is never null; false applies no local-only restriction.
     */
    private boolean localOnly = false;

    public AssetGroupQueryParameters() {
        super();
    }

    public boolean isLocalOnly() {
        return localOnly;
    }

    public void setLocalOnly(boolean localOnly) {
        this.localOnly = localOnly;
    }
}
