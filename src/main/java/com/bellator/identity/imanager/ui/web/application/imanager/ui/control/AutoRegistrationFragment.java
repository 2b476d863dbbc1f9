/*
 * Builds a form with one checkbox that starts from the portal's current auto-registration flag,
 * read through the configuration service when the fragment is built. On submit the form fetches
 * the portal again, copies the checkbox value into it and saves it through the same service. A
 * ServiceException at either step is only logged, so a failed read at construction leaves the
 * fragment without its form.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.control;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DefaultPortal;
import com.bellator.identity.common.data.Portal;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;

import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.Form;
import wicket.markup.html.panel.Fragment;
import wicket.model.Model;

/**
 * Fragment that lets the portal auto-registration setting be switched on or off.
 *
 */
public class AutoRegistrationFragment extends Fragment {

	static final long	serialVersionUID = 1L;

	private static LoggingObject log = LoggingObject.createLog(FileImportFragment.class);
	
	public AutoRegistrationFragment(String fragContainerId, String fragId) {
		super(fragContainerId, fragId);

		try
		{
			Portal portal = IManagerApplication.getIdentitySystemDomain(this).getDataObjectConfigurationService().getPortal();
			add(new  AutoRegistrationForm("AutoRegistrationForm", portal));
		}
		catch(ServiceException e)
		{
			log.error("Error", e);
		}
	}
	
	/**
	 * onSubmit reads the value back through the component id "enabledAutoRegistration", so
	 * renaming the checkbox id means changing both places.
	 */
	class AutoRegistrationForm extends Form
	{
		boolean enabledAutoRegistration;

		
		AutoRegistrationForm(String markupId, Portal portal)
		{
			super(markupId);
			
			add(
				new CheckBox("enabledAutoRegistration", 
					new Model(portal.isAutoRegistrationOn()))
			);
		}

		/**
		 * Saves the auto-registration setting to the portal.
		 *
		 */
		public void onSubmit()
		{
			try
			{
				Portal portal = IManagerApplication.getIdentitySystemDomain(this).getDataObjectConfigurationService().getPortal();
				// The cast relies on the checkbox Model still holding the Boolean it was built
				// from at construction.
				portal.setAutoRegistrationOn((Boolean) get("enabledAutoRegistration").getModelObject());
				// save takes the concrete DefaultPortal, so a Portal of any other class makes this
				// cast throw ClassCastException, which the catch below does not handle.
				IManagerApplication.getIdentitySystemDomain(this).getDataObjectConfigurationService().save((DefaultPortal) portal);
			}
			catch(ServiceException e)
			{
				log.error("Error", e);
			}
		}
	}
}
