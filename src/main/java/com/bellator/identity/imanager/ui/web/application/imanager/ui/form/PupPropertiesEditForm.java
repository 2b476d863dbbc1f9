/*
 * Edits the Active Directory group stored on the portal configuration for ProfileUnity. setPortal
 * fills the group field from a portal. The OK handler reads the field, writes it to a freshly
 * loaded portal, saves that portal and refreshes the enclosing page.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.data.DefaultPortal;
import com.bellator.identity.common.data.Portal;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BasePupPropertiesEditForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerPupPropertiesPage;

import wicket.model.IModel;
import wicket.model.Model;

/**
 * FormComponent for editing ProfileUnity properties. 
 */
public class PupPropertiesEditForm extends BasePupPropertiesEditForm {

    public PupPropertiesEditForm(String componentName, IModel model) {
        super(componentName, model);

        pupPropertiesOk.setSubmitHandler(new SubmitHandler() {
            public void onSubmit() {

                try {
                    DataObjectConfigurationService cfgService = IManagerApplication.getIdentitySystemDomain(PupPropertiesEditForm.this).getDataObjectConfigurationService();

                    // The portal is reloaded from the service rather than taken from setPortal, so
                    // only the group value changes on the saved object.
                    DefaultPortal c = cfgService.getPortal();
                    // toString() needs a non-null field value; a null value ends in the error
                    // branch below.
                    String adGroup = userGroupName.getModelObject().toString();
                    c.setProfileUnityActiveDirectoryGroup(adGroup);
                    cfgService.save(c);
                    // The refresh and the success message run only after save returns without
                    // throwing.
                    info("Saved changes to PUP agent properties");

                    ((IManagerPupPropertiesPage)getPage()).init();  // Refresh the PUP listing page

                } catch(Exception e) {
                    // Any exception, from loading, saving or the page refresh, is logged and shown
                    // as one error message.
                    getLog().error("Error changes to PUP agent properties", e);
                    error("Error changes to PUP agent properties");
                }
            }
        });
    }

    public void setPortal(Portal portal) {
        // A null portal leaves the field's current model in place.
        if(portal != null)
            userGroupName.setModel(new Model(portal.getProfileUnityActiveDirectoryGroup()));
    }
}
