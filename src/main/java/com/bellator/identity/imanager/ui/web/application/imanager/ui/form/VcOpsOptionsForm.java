/*
 * Shows and saves six vCops-related switches held on the portal configuration in a Wicket form.
 * customInit loads the portal once, when the form is built, and seeds each checkbox model from its
 * flag. It then installs an Ajax submit handler. On each submit the handler loads the portal
 * again, copies the six checkbox values onto it and saves it. It reports the result to the browser
 * as feedback JavaScript appended to the Ajax response.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DefaultPortal;
import com.bellator.identity.common.data.Portal;
import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.button.AjaxSubmitHandler;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseVcOpsOptionsForm;

import wicket.ajax.AjaxRequestTarget;
import wicket.markup.html.form.Form;
import wicket.model.IModel;
import wicket.model.Model;

public class VcOpsOptionsForm extends BaseVcOpsOptionsForm {
  public VcOpsOptionsForm(String componentName, IModel model) {
    super(componentName, model);
    customInit();
  }

  /**
   * If the portal cannot be loaded, only a warning is logged and the checkbox models stay as the
   * base form set them.
   */
  private void customInit() {
    // get data
    try {
      Portal portal = IManagerApplication
          .getIdentitySystemDomain()
          .getDataObjectConfigurationService().getPortal();

      enableConnector.setModel(new Model(portal
          .isVcopsMonitoringEnabled()));
      enableInterface.setModel(new Model(portal
          .isVcopsInterfaceActive()));
      exportApplications.setModel(new Model(portal
          .isVcopsExportApplications()));
      exportUserGroups.setModel(new Model(portal
          .isVcopsExportUsers()));
      exportMachineGroups.setModel(new Model(portal
          .isVcopsExportMachines()));
      exportUserMachineIntersection.setModel(new Model(portal
          .isVcopsUserMachineIntersection()));
    } catch (ServiceException e) {
      getLog().warn("Failed to get vc ops configuration", e);
    }

    // add change handler
    submitOK.setSubmitHandler(new AjaxSubmitHandler() {
      public void onSubmit(AjaxRequestTarget target, Form form) {
        try {
          // The portal is loaded again on each submit instead of reusing the one read in
          // customInit, and the checkbox values are copied onto it.
          Portal portal = IManagerApplication
              .getIdentitySystemDomain()
              .getDataObjectConfigurationService().getPortal();
          portal.setVcopsMonitoringEnabled((Boolean) enableConnector
              .getModelObject());
          portal.setVcopsInterfaceActive((Boolean) enableInterface
              .getModelObject());
          portal.setVcopsExportApplications((Boolean) exportApplications
              .getModelObject());
          portal
              .setVcopsExportUsers((Boolean) exportUserGroups
                  .getModelObject());
          portal
              .setVcopsExportMachines((Boolean) exportMachineGroups
                  .getModelObject());
          portal.setVcopsUserMachineIntersection((Boolean) exportUserMachineIntersection.getModelObject());
          
          // The save service takes a DefaultPortal, so the loaded portal is cast to that type.
          IManagerApplication
              .getIdentitySystemDomain()
              .getDataObjectConfigurationService()
              .save((DefaultPortal) portal);
          // The confirmation goes out as JavaScript on the Ajax target, not as a page message.
          target
              .appendJavascript(TNTFeedbackPanel
                  .getFeedbackPanelInfoJS(getLocalizedString(
                      "VcOpsOptionsForm.SavedChanges",
                      null)));
        } catch (ServiceException e) {
          getLog().warn("Failed to save vc ops configuration", e);
          target
              .appendJavascript(TNTFeedbackPanel
                  .getFeedbackPanelErrorJS(getLocalizedString(
                      "VcOpsOptionsForm.SaveFailed", null)));
        }
      }

      // A failed form validation shows the same "save failed" text as a failed save.
      public void onError(AjaxRequestTarget target, Form form) {
        target
            .appendJavascript(TNTFeedbackPanel
                .getFeedbackPanelErrorJS(getLocalizedString(
                    "VcOpsOptionsForm.SaveFailed", null)));
      }
    });
  }
}
