/*
 * Edits an existing node group. The constructor caps the name length, shows the directory warning
 * and locks the name for groups with a domain, and wires the cancel and save handlers. Save
 * imports the request's workflow state and reads the smart group criteria through
 * AssetGroupNewForm helpers. It then sets or clears the auto-member criteria, saves the group and
 * returns to the group list page. The smart group components are built last from the group's
 * current criteria.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerNodeGroup;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseAssetGroupEditForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerAssetGroupListPage;

import wicket.markup.html.form.validation.StringValidator;
import wicket.model.IModel;
import wicket.model.Model;

public class AssetGroupEditForm extends BaseAssetGroupEditForm {

   /**
     * The smart group criteria components of this form
     */
   private AssetGroupNewForm.SmartGroupProperties smartGroupProperties;

/**
     * The constructor for the form.
     *
     * @param id
     *           The component id
     * @param model
     *           The model containing the form
     */
   public AssetGroupEditForm(String id, IModel model) {
      super(id, model);
      name.add (StringValidator.maximumLength(255));
      IManagerNodeGroup nodeGroup = (IManagerNodeGroup) getModelObject();
      // The imported flag is a detached model built from hasDomain(), so changing it is not
      // written back to the group.
      imported.setModel(new Model(Boolean.valueOf(nodeGroup.hasDomain())));

      if(nodeGroup.hasDomain()){
         directoryWarning.setVisible(true);
         name.setEnabled(false);
      } else {
         directoryWarning.setVisible(false);
      }

      // Default form processing is off, so cancelling skips validation and model updates before
      // the redirect.
      submitCancel.setDefaultFormProcessing(false);
      submitCancel.setSubmitHandler(new SubmitHandler() {
         public void onSubmit() {
            setResponsePage(IManagerAssetGroupListPage.class);
         }
      });
      saveButton.setSubmitHandler(new SubmitHandler() {
         public void onSubmit() {
            // Save the data object
            IManagerApplication.getRequestDomain(AssetGroupEditForm.this).importWorkflowStateFromRequest(getWebPage());
            try {
               Object[] smartGroupProps = AssetGroupNewForm.getSmartGroupCriteriaString(AssetGroupEditForm.this,smartGroupProperties);
               // A null result or a first element of -1 ends the save with no redirect. If the
               // first element is 0, the criteria are cleared to null. If it is 2, the second
               // element's text is stored.
               if(smartGroupProps==null||((Integer)smartGroupProps[0]).intValue()==-1)
                  return;
               ((NodeGroup) getModelObject()).setAutoMemberCriteria(((Integer)smartGroupProps[0]).intValue()>0? smartGroupProps[1].toString():null);
               IManagerApplication.getIdentitySystemDomain(AssetGroupEditForm.this).getAssetGroupManager().save(
                  (NodeGroup) getModelObject());
            } catch (ManagerException e) {
               // 1009: a group with the same name already exists
               if ((e.getCause() instanceof ServiceException)
                  && (((ServiceException) e.getCause()).getErrorCode() == 1009)) {

                  // Only a ServiceException cause with code 1009 gets the duplicate-name message.
                  error("Error occured saving the computer group since a duplicate computer group already exists");
               } else {
                  error("Error occured saving the computer group");
               }
               getLog().error("Error occured saving the computer group", e.getCause());
               // Returning here keeps the user on the form with the error shown.
               return;
            }

            // Redirect to asset group list page
            setResponsePage(IManagerAssetGroupListPage.class);
         }
      });
      // This is assigned after the handlers are created, which works because the save handler
      // reads the field only when it runs.
      smartGroupProperties = AssetGroupNewForm.initSmartGroupProperties(this,nodeGroup.getAutoMemberCriteria());
   }
}
