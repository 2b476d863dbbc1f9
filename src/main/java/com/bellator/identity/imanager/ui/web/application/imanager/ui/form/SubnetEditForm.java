/*
 * Edit form for an existing subnet. The name is capped at 100 characters, and the address space is
 * entered as comma-separated CIDR blocks, converted by CidrBlockCSVToListConverter and checked by
 * SubnetListValidator. Save stores the model Network through the subnet manager and then opens the
 * inventory subnets page; a failed save keeps the user on this form with an error. Cancel skips
 * form processing and goes straight to the same page.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.Network;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter.CidrBlockCSVToListConverter;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseSubnetEditForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.stratusphere.inventory.IManagerInventorySubnetsBetaPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.validation.SubnetListValidator;

import wicket.markup.html.form.validation.StringValidator;
import wicket.model.IModel;

public class SubnetEditForm extends BaseSubnetEditForm {
    public SubnetEditForm( String componentName, IModel model ) {
        super( componentName, model );

        name.add( StringValidator.maximumLength( 100 ) );
        // The address space field's text is a comma-separated list of CIDR blocks, turned into a
        // list by the converter and checked by SubnetListValidator.
        addressSpace.setConverter( CidrBlockCSVToListConverter.INSTANCE );
        addressSpace.add(new SubnetListValidator());

        saveButton.setSubmitHandler( new SubmitHandler() {
            public void onSubmit() {
                // Save uses default form processing, so the model Network already holds the
                // converted and validated input when this runs.
                Network theSubnet = (Network)SubnetEditForm.this.getModelObject();
                try {
                    IManagerApplication.getIdentitySystemDomain( SubnetEditForm.this.saveButton ).getSubnetManager().save( theSubnet );
                }
                catch( ManagerException e ) {
                    // A ServiceException cause with error code 1009 is reported as a duplicate
                    // subnet, and any other failure gets the generic message; both log the cause
                    // and return without leaving the page.
                    if( e.getCause() instanceof ServiceException && ((ServiceException) e.getCause()).getErrorCode() == 1009 ) {
                        error( "Error occured saving the subnet since a duplicate subnet already exists" );
                    }
                    else {
                        error( "Error occured saving the subnet" );
                    }
                    getLog().error( "Error occured saving the subnet", e.getCause() );
                    return;
                }
                // The inventory page is only opened after a successful save.
                SubnetEditForm.this.saveButton.setResponsePage( new IManagerInventorySubnetsBetaPage() );
            }
        } );

        // Cancel bypasses validation and model updates, so edits typed into the form are dropped.
        cancelButton.setDefaultFormProcessing( false );
        cancelButton.setSubmitHandler( new SubmitHandler() {
            public void onSubmit() {
                SubnetEditForm.this.cancelButton.setResponsePage( new IManagerInventorySubnetsBetaPage() );
            }
        } );
    }
}
