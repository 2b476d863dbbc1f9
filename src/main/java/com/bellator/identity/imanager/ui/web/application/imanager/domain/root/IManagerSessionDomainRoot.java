package com.bellator.identity.imanager.ui.web.application.imanager.domain.root;

import com.bellator.identity.common.ui.web.application.base.domain.roots.SessionDomainRoot;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.PagePreferences;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.Product;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.WorkflowProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.session.IManagerSession;

import wicket.protocol.http.WebSession;

/**
 * The IManager Session Domain Root.
 */
public class IManagerSessionDomainRoot
        extends SessionDomainRoot {

    /**
     * Holds onto the instance that will provide the different workflow
     * objects
     */
    private WorkflowProvider workflowProvider
            = null;

    //
    // Get Page Preferences Method.
    //
    /**
     * Get the page preferences from the session.
     *
     * @return  {@link PagePreferences}
     *          Page preferences object.
     */
    public PagePreferences getPagePreferences() {

        // Delegates to the session, so the preferences follow the current session and are not held
        // here.
        return getIManagerSession().getPagePreferences();
    }

    //
    // Get the IManager Session.
    //
    /**
     * Get the IManager session.
     *
     * @return  IManagerSession
     *          The session.
     */
    public IManagerSession getIManagerSession() {
        // Assumes the web session is an IManagerSession. Any other session type makes this cast,
        // and every method built on it, throw ClassCastException.
        return (IManagerSession)getSession();
    }

    //
    // Set Session Method.
    //
    /**
     * Set WebSession method
     */
    @Override
    public void setSession(
                final WebSession session) {

        // The base session must be set first, because the next line reads it back through
        // getIManagerSession.
        super.setSession(session);

        // Pushes the provider into the session at the moment the session is attached. Set the
        // provider before the session, or the session receives null or a stale provider.
        getIManagerSession().setWorkflowProvider(this.workflowProvider);
    }

    //
    // Get Workflow Provider Method.
    //
    /**
     * Get the workflow provider.
     */
    public WorkflowProvider getWorkflowProvider() {
        return this.workflowProvider;
    }

    //
    // Set the Workflow Provider.
    //
    /**
     * Set the workflow provider.
     */
    public void setWorkflowProvider(
                final WorkflowProvider workflowProvider) {

        // Changing the provider here does not update a session that is already attached; it only
        // takes effect on the next setSession call.
        this.workflowProvider = workflowProvider;
    }

    //
    // Get the product being managed.
    //
    /**
     * Get the product being managed.
     */
    public Product getProduct() {
        // Read from the session on each call. Nothing is cached in this root.
        return getIManagerSession().getSelectedProduct();
    }

    //
    // Get Last Classic Product.
    //
    /**
     * Get the last viewed classic product.
     *
     * @return {@link Product}
     *         Last classic product.
     */
    public Product getLastClassicProduct() {
        // Also read from the session; this root keeps no copy of the product.
        return getIManagerSession().getLastClassicProduct();
    }

    //
    // Set the Selected Product
    //
    /**
     * Set the selected product.
     *
     * @param   product
     *          The product being selected.
     */
    public void setProduct(
                final Product product) {

        // Stores the selection in the session, so it lasts beyond this root object.
        getIManagerSession().setSelectedProduct(product);
    }
}
