/*
 * Adds nothing to the groupable query parameters; its constructor only runs the parent's.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query;

public class ApplicationGroupQueryParameters
    extends GroupableQueryParameters {
    
    public ApplicationGroupQueryParameters() {
        super();
    }

}
