/*
 * Host summary form that, when built, fetches the UX rating profile and places it in the page
 * header as a JavaScript global named profile, serialized to JSON by the identity system domain.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfile;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseInspectorHostSummaryForm;

import wicket.behavior.StringHeaderContributor;
import wicket.model.IModel;

public class InspectorHostSummaryForm extends
        BaseInspectorHostSummaryForm {

    /**
     * Create a InspectorHostSummaryForm
     */

    public InspectorHostSummaryForm(String componentName, IModel model) {
        super(componentName, model);

        VdiRatingProfile profile = IManagerApplication.getIdentitySystemDomain().getUXProfile();
		
		String onLoadJS =
	    "var profile = " + IManagerApplication.getIdentitySystemDomain().getProfileAsJSON(profile) + ";"
	    ;
		
		// The CDATA comment wrapping lets the script parse as both XHTML and HTML.
		add(new StringHeaderContributor(
		        "<script type=\"text/javascript\" version=\"1.0\"><!--/*--><![CDATA[/*><!--*/\n" +
		        onLoadJS +
		        "\n/*-->]]>*/</script>\n"));
	}


}
