/*
 * Keeps the trusted network chosen in the protocol workflow in a single field. One registered
 * TrustedNetworkParameterSerializer carries that field as a workflow parameter. The serializer
 * reads and writes the raw field through an anonymous TrustedNetworkProvider.
 * getSelectedTrustedNetwork returns the stored value after passing it through the application's
 * data object factory unwrapTrustedNetwork.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow;

import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.common.ui.web.framework.domain.DataObjectLoaderProvider;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;
import com.bellator.identity.common.ui.web.framework.workflow.AbstractWorkflowState;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.TrustedNetworkProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.serializer.TrustedNetworkParameterSerializer;

public class ProtocolWorkflowState extends AbstractWorkflowState {
    private static final long serialVersionUID = 1L;

    private TrustedNetworkParameterSerializer trustedNetworkParameterSerializer = null;

    public ProtocolWorkflowState(DataObjectLoaderProvider<TrustedNetwork, DefaultQueryParametersImpl> trustedNetworkLoaderProvider, TrustedNetwork defaultTrustedNetwork) {

        super(NAME);
        
        // Field initializers run right after super and before this statement, so the null
        // initializer on selectedTrustedNetwork does not erase the default.
        selectedTrustedNetwork = defaultTrustedNetwork;

        // The anonymous provider touches the raw field, so the serializer sees the stored value
        // and not the unwrapped one the getter returns.
        trustedNetworkParameterSerializer= new TrustedNetworkParameterSerializer(trustedNetworkLoaderProvider, new TrustedNetworkProvider() {

            public TrustedNetwork getTrustedNetwork() {
                return selectedTrustedNetwork;
            }

            public void setTrustedNetwork(TrustedNetwork trustedNetwork) {
                selectedTrustedNetwork = trustedNetwork;
            }});
        
        registerSerializer(trustedNetworkParameterSerializer);
    }


    private TrustedNetwork selectedTrustedNetwork = null;

    /**
     * Unwraps on every read; the setter stores whatever it is given.
     */
    public TrustedNetwork getSelectedTrustedNetwork() {
        return IManagerApplication.getIdentitySystemDomain().getIManagerDataObjectFactory().unwrapTrustedNetwork(selectedTrustedNetwork);
    }
    
    public void setSelectedTrustedNetwork(TrustedNetwork selectedTrustedNetwork) {
        this.selectedTrustedNetwork = selectedTrustedNetwork;
    }

    public static String NAME = "protocol";
}
