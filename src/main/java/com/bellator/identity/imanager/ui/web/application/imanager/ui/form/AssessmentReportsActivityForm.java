package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.data.stats.vdirating.VdiRatingProfile;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseAssessmentReportsActivityForm;

import wicket.behavior.StringHeaderContributor;
import wicket.model.IModel;

public class AssessmentReportsActivityForm extends BaseAssessmentReportsActivityForm
{
  /**
   * Creates a new instance of AssessmentReportsActivityForm.
   *
   * @param componentPath  The component path of this component.
   * @param parent         The parent model.
   **/
  public AssessmentReportsActivityForm(String componentPath, IModel parent)
  {
    super(componentPath, parent);
    // The toggle-graph span is hidden on this form.
    reportToggleGraphSpan.setVisible(false);
    // Add the fit profile as a page header script
    VdiRatingProfile profile = IManagerApplication.getIdentitySystemDomain().getFitProfile();
    String onLoadJS = "var profile = " + IManagerApplication.getIdentitySystemDomain().getProfileAsJSON(profile) + ";";
    // The CDATA wrapping with comment markers keeps the script valid when the page is served as
    // HTML or as XHTML.
    add(new StringHeaderContributor("<script type=\"text/javascript\" version=\"1.0\"><!--/*--><![CDATA[/*><!--*/\n" + onLoadJS + "\n/*-->]]>*/</script>\n"));
  } // public AssessmentReportsActivityForm(String componentPath, IModel parent)

} // public class AssessmentReportsActivityForm extends BaseAssessmentReportsActivityForm
