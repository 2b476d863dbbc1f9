package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfile;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseInspectionReportsActivityForm;

import wicket.behavior.StringHeaderContributor;
import wicket.model.IModel;

/**
 * Activity report form that hides the graph toggle and exposes the UX rating profile to page
 * scripts.
 */
public class InspectionReportsActivityForm extends BaseInspectionReportsActivityForm {

	public InspectionReportsActivityForm(String componentName, IModel model) {

		super(componentName, model);
		
		// hide the toggle graph button
		reportToggleGraphSpan.setVisible(false);
		
		// get the UX rating profile
		VdiRatingProfile profile = IManagerApplication.getIdentitySystemDomain().getUXProfile();
		// Pass into html client side var, so external js file can use it.
		// It is added as a header contribution so it is defined in the page head.
		String onLoadJS = "var profile = "+IManagerApplication.getIdentitySystemDomain().getProfileAsJSON(profile)+";";
		// The profile JSON becomes a global `profile` variable in the page head so the external
		// script can read it on load.
		add(new StringHeaderContributor(
				"<script type=\"text/javascript\" version=\"1.0\"><!--/*--><![CDATA[/*><!--*/\n" + onLoadJS + "\n/*-->]]>*/</script>\n"));
		

	}
	

}
