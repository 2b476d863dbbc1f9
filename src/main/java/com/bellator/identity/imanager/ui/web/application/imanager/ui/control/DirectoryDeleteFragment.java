/*
 * Adds a confirmation form to a domain panel. Submitting deletes the held domain through the
 * configuration service only when the typed text equals "yes", ignoring case. Success and failure
 * are shown as feedback messages, and the text is cleared after every submit.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.control;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DefaultDomain;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.imanager.backend.service.DataObjectConfigurationService;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;

import wicket.markup.html.form.Form;
import wicket.markup.html.form.TextField;
import wicket.markup.html.panel.Fragment;
import wicket.model.PropertyModel;

/**
 * Fragment that can be inserted and removed in domain property panel that will
 * allows deletion of say LDAP domains.
 *
 */
public class DirectoryDeleteFragment extends Fragment {
	 /**
	  * Kept with the page state, so after the page is serialized and restored onSubmit can
	  * still use it.
	  */
	 private Domain modelDomain;
	 private static LoggingObject log = LoggingObject.createLog(DirectoryDeleteFragment.class);	

	public DirectoryDeleteFragment(String fragContainerId, String fragId, Domain domain) {
		super(fragContainerId, fragId);
		this.modelDomain = domain;
		add(new DeleteForm("DeleteDirectoryForm"));
	}
	
	class DeleteForm extends Form {
		/**
		 * Starts empty, so submitting without typing anything deletes nothing.
		 */
		String confirm = "";
		
		DeleteForm(String markupId) {
			super(markupId);
			add(new TextField("DeleteConfirm", new PropertyModel(this, "confirm")));
		}

		/**
		 * Field initializers run after super(markupId) and before the add in the constructor body,
		 * so the service is looked up once, when the form is built.
		 */
		final DataObjectConfigurationService cfgService = 
				IManagerApplication.getIdentitySystemDomain(this).getDataObjectConfigurationService();

		public void onSubmit(){
			// Example: "YES" or "Yes" deletes the domain, while "y" or an empty field only resets
			// the text.
			if(confirm != null && confirm.equalsIgnoreCase("yes")) {
				try
				{
					cfgService.delete((DefaultDomain)modelDomain);
					info("Deleted directory " + modelDomain.getName());
				}
				catch(ServiceException e)
				{
					log.error("Failed to delete domain", e);
					error("Failed to delete directory:"+ modelDomain.getName());
				}
			}
			// Reset whatever the outcome, so each later delete needs the word typed again.
			confirm = "";
		}
		public String getConfirm() {
			return confirm;
		}
		public void setConfirm(String confirm) {
			this.confirm = confirm;
		}
	}
}
