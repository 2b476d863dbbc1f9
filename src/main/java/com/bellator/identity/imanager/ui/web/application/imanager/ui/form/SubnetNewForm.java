/*
 * Create form for a new subnet. The name is capped at 64 characters, shorter than the edit form's
 * 100, and the address space is a comma-separated CIDR list converted by
 * CidrBlockCSVToListConverter and checked by SubnetListValidator. Save creates the model Network
 * through the subnet manager and then opens the inventory subnets page; a failed save stays on the
 * form with an error. Cancel skips form processing and goes straight to the same page.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.Network;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter.CidrBlockCSVToListConverter;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseSubnetNewForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.stratusphere.inventory.IManagerInventorySubnetsBetaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.validation.SubnetListValidator;

import wicket.markup.html.form.validation.StringValidator;
import wicket.model.IModel;

public class SubnetNewForm extends BaseSubnetNewForm {
    public SubnetNewForm( String componentName, IModel model ) {
        super( componentName, model );
        name.add(StringValidator.maximumLength(64));
        addressSpace.setConverter(CidrBlockCSVToListConverter.INSTANCE);
        addressSpace.add(new SubnetListValidator());

        saveButton.setSubmitHandler( new SubmitHandler() {
            public void onSubmit() {
                // Save uses default form processing, so the model Network already holds the
                // converted, validated input before it is saved.
                Network theSubnet = (Network) SubnetNewForm.this.getModelObject();
                try {
                    IManagerApplication.getIdentitySystemDomain( SubnetNewForm.this.saveButton ).getSubnetManager().save( theSubnet );
                }
                catch( ManagerException e ) {
                    // A ServiceException cause with error code 1009 is reported as a duplicate
                    // subnet, and any other failure gets the generic creation message; both log
                    // the cause and return without changing page.
                    if( e.getCause() instanceof ServiceException && ((ServiceException) e.getCause()).getErrorCode() == 1009 ) {
                        error( "Error occured creating the subnet since a duplicate subnet already exists" );
                    }
                    else {
                        error( "Error occured creating the subnet" );
                    }
                    getLog().error( "Error occured creating the subnet", e.getCause() );
                    return;
                }
                // The inventory page is only opened once the save succeeds.
                SubnetNewForm.this.saveButton.setResponsePage( new IManagerInventorySubnetsBetaPage() );
            }
        } );

        // Cancel bypasses validation and model updates, so nothing typed here reaches the model.
        cancelButton.setDefaultFormProcessing( false );
        cancelButton.setSubmitHandler( new SubmitHandler() {
            public void onSubmit() {
                SubnetNewForm.this.cancelButton.setResponsePage( new IManagerInventorySubnetsBetaPage() );
            }
        } );
    }
}
