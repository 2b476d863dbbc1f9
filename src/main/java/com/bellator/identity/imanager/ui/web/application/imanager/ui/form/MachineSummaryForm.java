package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfile;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseMachineSummaryForm;

import wicket.behavior.StringHeaderContributor;
import wicket.model.IModel;

/**
 * Machine summary form that places the current UX profile on the page as a script variable.
 */
public class MachineSummaryForm extends BaseMachineSummaryForm
{
    /**
     * The profile is read once, while the form is built. Later changes to it reach the page only
     * when the form is built again.
     */
    public MachineSummaryForm(String componentName, IModel model)
    {
        super(componentName, model);

        // Retrieve the current UX profile as JSON, and add it to the page
        // header as a script variable.
        VdiRatingProfile profile = IManagerApplication.getIdentitySystemDomain().getUXProfile();
        // Produces text like "var profile = {...};" for page scripts to read.
        String onLoadJS = "var profile = " +
            IManagerApplication.getIdentitySystemDomain().getProfileAsJSON( profile ) + ";";

        // The CDATA and comment wrapping keep the script valid for both HTML and XHTML parsers.
        this.add(
            new StringHeaderContributor("<script type=\"text/javascript\" version=\"1.0\">" +
                    "<!--/*--><![CDATA[/*><!--*/\n" + onLoadJS + "\n/*-->]]>*/</script>\n"));
    }
}
