/*
 * Builds the user summary form and, when it is constructed, puts the identity system's fit profile
 * into the page header as a script that defines a global JavaScript variable named profile, so
 * scripts on the page can read it.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfile;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseUserSummaryForm;

import wicket.behavior.StringHeaderContributor;
import wicket.model.IModel;

public class UserSummaryForm extends BaseUserSummaryForm {
    
    public UserSummaryForm(final String componentName, final IModel model) {
        super(componentName, model);
        VdiRatingProfile vdiratingProfile = null;
        vdiratingProfile = IManagerApplication.getIdentitySystemDomain().getFitProfile();
		//Expose the fit profile to the page scripts as a JSON variable in the header
		String onLoadJS = "var profile = " + IManagerApplication.getIdentitySystemDomain().getProfileAsJSON(vdiratingProfile) + ";";
		// The CDATA comment markers keep the inline script valid whether the page is parsed as
		// HTML or as XHTML.
		this.add(new StringHeaderContributor("<script type=\"text/javascript\" version=\"1.0\"><!--/*--><![CDATA[/*><!--*/\n" + onLoadJS + "\n/*-->]]>*/</script>\n"));
    }
    
   
}
