/*
 * Puts the current fit profile, serialized to JSON by the identity system domain, into the page
 * header as a global script variable named profile. Scripts on the page can then read that
 * variable.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfile;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseAssessmentMachineSummaryForm;

import wicket.behavior.StringHeaderContributor;
import wicket.model.IModel;

public class AssessmentMachineSummaryForm extends BaseAssessmentMachineSummaryForm
{
    public AssessmentMachineSummaryForm( String name, IModel model)
    {
        super( name, model);
        
        // Retrieve the current fit profile as JSON, and add it to the page
        // header as a script variable.
        VdiRatingProfile profile = IManagerApplication.getIdentitySystemDomain().getFitProfile();
        String onLoadJS = "var profile = " +
            IManagerApplication.getIdentitySystemDomain().getProfileAsJSON( profile ) + ";";
        
        // The profile JSON is placed verbatim into the script text. The CDATA and comment markers
        // let the same block parse as a script in both HTML and XHTML.
        this.add(
            new StringHeaderContributor("<script type=\"text/javascript\" version=\"1.0\">" +
                    "<!--/*--><![CDATA[/*><!--*/\n" + onLoadJS + "\n/*-->]]>*/</script>\n"));
    }
}
