/*
 * Asks for typed confirmation before deleting a virtual management or directory system, and
 * performs the delete on submit. The form is its own BoundCompoundPropertyModel, so bound
 * components read and write properties such as deleteconfirm through its getter and setter.
 * onSubmit compares that text with the localized confirmation word.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.VirtualManagementSystem;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseVMDirectoryDeleteForm;

import wicket.model.BoundCompoundPropertyModel;

public class VMDirectoryDeleteForm extends BaseVMDirectoryDeleteForm { 	
	String deleteconfirm = "";
	/**
	 * Serialized with the form, so it is still available after the page is restored.
	 */
	private VirtualManagementSystem vms = null;
    
    public VMDirectoryDeleteForm (String componentName, VirtualManagementSystem vms) {
        super(componentName, null, false);
        this.vms = vms;
        setModel(new BoundCompoundPropertyModel(this));
        this.initializeForm();
    }

    public void onSubmit() {
        // Nothing is deleted unless the typed text equals the localized CONFIRM_YES string,
        // ignoring case; any other text, including the empty default, only clears the field.
        DataObjectConfigurationService cfgService = IManagerApplication.getIdentitySystemDomain(this).getDataObjectConfigurationService();
        //Perform the actual delete of the virtual management system or directory system and show results
        if(deleteconfirm != null && deleteconfirm.equalsIgnoreCase(this.getLocalizer().getString("VMDirectoryDeleteForm.CONFIRM_YES", null))) {
        	 try {
        		 	// The system is reloaded by id, and if it no longer exists the delete is
        		 	// skipped with no message shown.
        		 	VirtualManagementSystem dbVms = IManagerApplication.getIdentitySystemDomain(this).getDataObjectConfigurationService().getVirtualManagementSystem(vms.getId());
                     if(dbVms != null){
                          cfgService.delete(dbVms);
                          info(this.getLocalizer().getString("VMDirectoryDeleteForm.DELETE_SUCCESS", null)+vms.getName());
                     }
                 } catch (ServiceException e) {
                	  // A ServiceException is logged and shown as an error with the system's name;
                	  // it is not rethrown.
                	  getLog().error(this.getLocalizer().getString("VMDirectoryDeleteForm.DELETE_FAILURE", null), e);
                      error(this.getLocalizer().getString("VMDirectoryDeleteForm.DELETE_FAILURE", null) +vms.getName());
                 }
        	}
            // The confirmation is cleared after every submit, so each delete needs the word typed
            // again.
            deleteconfirm = "";
    }

	public String getDeleteconfirm() {
		return deleteconfirm;
	}

	public void setDeleteconfirm(String deleteconfirm) {
		this.deleteconfirm = deleteconfirm;
	}
	
}
