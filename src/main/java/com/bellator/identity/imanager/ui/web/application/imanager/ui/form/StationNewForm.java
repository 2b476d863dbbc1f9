/*
 * Builds and saves a new monitoring station (a Gateway) from the form's input. The constructor
 * adds field validators, puts the domain's default trusted network on the model gateway, and makes
 * Cancel return to the station list. onSubmit runs a chain of checks, each of which stops with a
 * feedback message on failure: the licence gateway limit, IP syntax, and whether the IP is already
 * on an existing node. Only then does it set the IP and management DNS name, save, reload the
 * gateway by FQMN and register it. If registration fails, the gateway is deleted and the model
 * reset.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.data.Interface;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.NodeContainer;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.validation.ValidationException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseStationNewForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.util.AssetFormUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerStationListPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.validation.IpOrHostnameValidator;

import java.util.List;

import wicket.markup.html.form.validation.StringValidator;
import wicket.model.IModel;

public class StationNewForm extends BaseStationNewForm {
    public StationNewForm( String componentName, IModel model ) {
        super( componentName, model );
        // Station names are capped at 50 characters, and fQMN must pass IpOrHostnameValidator
        // before onSubmit is reached.
        name.add( StringValidator.maximumLength( 50 ) );
        fQMN.add(IpOrHostnameValidator.INSTANCE);

        // The model object is the Gateway being built; resetModel puts back this same default
        // trusted network after a failed registration.
        Gateway gateway = (Gateway) getModelObject();
        gateway.setTrustedNetwork( IManagerApplication.getIdentitySystemDomain().getConstants().getDefaultTrustedNetwork() );

        // Cancel skips default form processing, so no validator or model update runs and a
        // half-filled or invalid form can still be left.
        newCancelButton.setDefaultFormProcessing(false);
        newCancelButton.setSubmitHandler( new SubmitHandler() {
            public void onSubmit() {
                IManagerPageUtil.forwardRequest(getPage(), IManagerStationListPage.class);
            }
        });
    }

    public void onSubmit() {
        getLog().debug( "Comparing current number of gateways to maximum" );
        // Only existing gateways with a non-null trusted network count toward the licence; for
        // example, three gateways with one having a null trusted network give a count of 2.
        int gatewayCount = 0;
        try {
            List<Gateway> gateways = IManagerApplication.getIdentitySystemDomain( this ).getDataObjectConfigurationService().getGateways().getGateways();
            // A null list is treated as zero gateways.
            if( gateways != null ) {
                for( Gateway gateway : gateways  ) {
                    if( gateway.getTrustedNetwork() != null ) {
                        gatewayCount++;
                    }
                }
            }
        }
        catch( ServiceException e ) {
            // Without the gateway list the licence limit can't be checked, so the submit is
            // abandoned.
            getLog().error( "Error", e );
            error( getLocalizer().getString( "applicationDomain.identitySystemDomainRoot.gateway.query.error", null ) );
            return;
        }
        try {
            // The test uses >= because the new station would add one more: with a maximum of 5 and
            // 5 counted, a sixth is refused with a warning rather than an error.
            if( ( gatewayCount ) >= IManagerApplication.getIdentitySystemDomain( this ).getIManager().getLicense().getMaximumNumberOfGateways() ) {
                warn( getLocalizer().getString( "applicationDomain.siteDomainRoot.constants.trustedNetworkUI.gateway.add.max.error", null ) );
                return;
            }
        }
        catch( ServiceException e ) {
            getLog().error( "Error", e );
            error( getLocalizer().getString( "applicationDomain.siteDomainRoot.constants.trustedNetworkUI.gateway.add.license.error", null ) );
            return;
        }
        Gateway gw = (Gateway) getModelObject();
        // getInput returns the raw text typed into ipAddress, and that same raw string is used by
        // every later IP step.
        if(!AssetFormUtil.validateIP(ipAddress.getInput())){
            error("Invalid ip address");
            return;
        }

        try{
            // The node query narrows candidates, and the loops below then compare each interface's
            // host address with the typed IP, ignoring case; any match stops the save and names
            // the node that holds the address.
            NodeContainer<Node> nodeBucket = IManagerApplication.getIdentitySystemDomain().getDataObjectConfigurationService().getNodes(ipAddress.getInput(),0,10000);
            if(nodeBucket.getNodes().size() > 0){
                for(Node node : nodeBucket.getNodes()){
                    for(Interface iface : node.getInterfaces()){
                        if(iface.getIpAddress().getHostAddress().equalsIgnoreCase(ipAddress.getInput())){
                            error("Machine with IP address "+ipAddress.getInput()+" already in use.  Delete the machine: "+node.getName() + " ("+node.getFQMN()+") and then add this Monitoring Station.");
                            return;
                        }
                    }
                }
            }
        }catch (ServiceException e) {
            // A failed lookup is only logged, and the submit continues without the uniqueness
            // check.
            getLog().warn("Failed to check for unique Station IP", e);
        }

        gw.setCollectNetworkData(true);

        getLog().debug("Saving gateway: "+gw.getName());
        // setUpIp attaches the typed address to the gateway; a false return stops before anything
        // is saved.
        if(!AssetFormUtil.setUpIp(gw,ipAddress.getInput())){
            error("Error setting IP address");
            return;
        }

        // The management interface is read only after setUpIp, and its DNS name is then set to the
        // gateway's FQMN.
        Interface mgmtIf = gw.getManagementInterface();
        if(mgmtIf == null){
            error("Error setting FQHN");
            return;
        }

        mgmtIf.setDnsName(gw.getFQMN());
        try {
            IManagerApplication.getIdentitySystemDomain().getGatewayManager().save( gw );
        }
        catch(ManagerException|NullPointerException e) {
            if(e.getCause() instanceof ServiceException) {
                if(((ServiceException)e.getCause()).getErrorCode() == 1009) {
                    //Object identity already exists.  Duplicate gateway
                    boolean dirtyDeleted = false;
                    try {
                        // For error code 1009, this check separates a node with the same FQMN that
                        // is pending deletion from a real duplicate. If the check itself throws,
                        // dirtyDeleted stays false and the duplicate message is shown.
                        dirtyDeleted =
                        IManagerApplication.getIdentitySystemDomain( this ).getDataObjectConfigurationService().checkNodeDirtyDeleted( gw.getFQMN() );
                    } catch (ServiceException d) {
                        getLog().error( "Error checking gateway dirty deleted", d );
                    }
                    if(dirtyDeleted) {
                        error(getLocalizedString("TrustedNetworkPage.GW_PROPERTIES_SAVE_FAILURE_DELETE_PENDING",new Object[] { gw.getName() } ));
                    }
                    else {
                        error(getLocalizedString("TrustedNetworkPage.GW_PROPERTIES_SAVE_FAILURE_DUPLICATE",new Object[] {gw.getName()}));
                    }
                }
                else {
                    error(getLocalizedString("TrustedNetworkPage.GW_PROPERTIES_SAVE_FAILURE_NEW", new Object[] {gw.getName()}));
                }
                getLog().error("Error occured creating the gateway", e );
            }
            else if(e.getCause() instanceof ValidationException) {
                ValidationException validationException = (ValidationException)e.getCause();
                String errMsg = getLocalizer().getString( "applicationDomain.identitySystemDomainRoot.gateway.invalid.error", null );
                errMsg += " " + validationException.getValidationResult().getValidationErrorMessage( getLocalizer() );
                error( errMsg );
            }
            else {
                error( getLocalizer().getString( "applicationDomain.siteDomainRoot.constants.gatewayUI.error.save", null ) );
            }
            getLog().error("Error occured saving the gateway", e.getCause() );
            return;
        }

        // The saved gateway is reloaded by FQMN so that registration works on the stored copy. If
        // the reload fails, gw is still the form's object and registration goes ahead with it.
        String fqmn = gw.getFQMN();
        try {
            gw = IManagerApplication.getIdentitySystemDomain(this).getDataObjectConfigurationService().getGateway(fqmn);
        }
        catch(ServiceException e) {
            getLog().error("Gateway was saved to db, but there was an error retrieving it by its FQMN", e.getCause());
        }

        try {
            // Registration needs the gateway to be saved first; on ManagerException the handler
            // below undoes the save.
            IManagerApplication.getIdentitySystemDomain(this).getGatewayManager().registerGateway(gw);
            info(getLocalizedString("TrustedNetworkPage.GW_PROPERTIES_SAVE_SUCCESS", new Object[]{gw.getName()}));
            IManagerPageUtil.forwardRequest(getPage(), IManagerStationListPage.class);
            info(getLocalizedString("TrustedNetworkPage.GW_REGISTRATION_SUCCESS", new Object[]{gw.getName()}));
        } catch (ManagerException e) {
            getLog().error("Error activating new gateway", e);

            error(getLocalizedString("TrustedNetworkPage.GW_REGISTRATION_ERROR", new Object[]{gw.getName()}));
            //If we cannot register, delete the gateway and clean the model
            deleteGateway(gw);
            resetModel();
        }
    }

    /**
     * A failed delete is only logged, and the caller still resets the model.
     */
    private void deleteGateway(Gateway gw) {
        try {
            IManagerApplication.getIdentitySystemDomain(this).getGatewayManager().delete(gw);
        } catch (ManagerException e) {
            getLog().error("Error deleting gateway!", e.getCause());
        }
    }

    /**
     * Sets the form's gateway id back to 0 and restores the default trusted network, so the form
     * holds those starting values for another submit.
     */
    private void resetModel() {
        Gateway gw = (Gateway) getModelObject();
        gw.setId(0);
        gw.setTrustedNetwork(IManagerApplication.getIdentitySystemDomain().getConstants().getDefaultTrustedNetwork());
    }
}
