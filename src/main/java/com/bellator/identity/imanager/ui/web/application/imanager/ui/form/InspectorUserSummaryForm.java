/*
 * Builds the user summary form with its incoming-latency average hidden, and injects the domain's
 * UX rating profile into the page head as a JavaScript global.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfile;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseInspectorUserSummaryForm;

import wicket.behavior.StringHeaderContributor;
import wicket.model.IModel;

public class InspectorUserSummaryForm extends BaseInspectorUserSummaryForm {

    public InspectorUserSummaryForm(String id, IModel seriesModel) {
        super(id, seriesModel);
        summary_report_average_average_incoming_latency.setVisible(false);

        VdiRatingProfile profile = IManagerApplication.getIdentitySystemDomain().getUXProfile();
        // Produces a statement of the form var profile = <JSON>; so scripts on the page can read
        // the profile through the global variable profile.
        String onLoadJS = "var profile = " + IManagerApplication.getIdentitySystemDomain().getProfileAsJSON(profile)
                + ";";

        // The CDATA markers wrapped in script comments stop the JSON from being parsed as markup
        // in XHTML, while plain HTML treats them as comments.
        add(new StringHeaderContributor(
                "<script type=\"text/javascript\" version=\"1.0\"><!--/*--><![CDATA[/*><!--*/\n" + onLoadJS
                        + "\n/*-->]]>*/</script>\n"));

    }
}
