/*
 * Delete form for a time window. The constructor shows one of two messages depending on whether a
 * policy uses the window, and offers the rules choice only in the used case. Delete turns that
 * choice into a cascade flag, calls the time window manager, and on success puts a message on the
 * session and opens the time window list. Cancel skips form processing and returns to the list.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerTimeWindow;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseTimeWindowDeleteForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerTimeWindowListPage;

import wicket.Session;
import wicket.model.IModel;

public class TimeWindowDeleteForm extends BaseTimeWindowDeleteForm {
    public TimeWindowDeleteForm( String componentName, IModel model ) {
        super( componentName, model );
        IManagerTimeWindow managerTimeWindow = (IManagerTimeWindow) getModelObject();
        // When the window is used in a policy, rulesDeleteChoice keeps its base visibility so the
        // user can pick what happens to the rules. Otherwise the choice is hidden because no rules
        // depend on the window.
        if(managerTimeWindow.isUsedInPolicy()) {
            timeWindowUsed.setVisible(true);
            timeWindowNotUsed.setVisible(false);
        }
        else {
            rulesDeleteChoice.setVisible( false );
            timeWindowUsed.setVisible( false );
            timeWindowNotUsed.setVisible( true );
        }

        timeWindowDeleteCancelButton.setDefaultFormProcessing(false);
        timeWindowDeleteCancelButton.setSubmitHandler( new SubmitHandler() {
            public void onSubmit() {
                setResponsePage( new IManagerTimeWindowListPage() );
            }
        });

        timeWindowDeleteButton.setSubmitHandler( new SubmitHandler() {
            public void onSubmit() {
                // cascadeDelete is true only when the window is used in a policy and the choice's
                // model value is "delete"; any other value deletes just the window.
                boolean cascadeDelete = false;
                // The model is read again through the button's parent form at submit time rather
                // than taken from the constructor's local variable.
                IManagerTimeWindow managerTimeWindow = (IManagerTimeWindow) timeWindowDeleteButton.getParent().getModelObject();
                if(managerTimeWindow.isUsedInPolicy()) {
                    if(rulesDeleteChoice.getModelObject().equals("delete")) {
                        cascadeDelete = true;
                    }
                }
                try {
                    IManagerApplication.getIdentitySystemDomain(timeWindowDeleteButton).getTimeWindowManager().deleteTimeWindow(managerTimeWindow, cascadeDelete);
                }
                catch(ManagerException e) {
                    // On failure the message is the localized type name plus the failure suffix,
                    // the cause is logged, and the user stays on this page.
                    error(getLocalizer().getString("applicationDomain.siteDomainRoot.constants.timeWindowUI.typeName", null) + " "
                    + getLocalizer().getString("applicationDomain.siteDomainRoot.constants.genericUI.dataView.deleteSuffix.failure", null));
                    getLog().error("Error", e.getCause());
                    return;
                }
                // The success message goes on the Session rather than this form, so it can still
                // be shown on the new list page.
                Session.get().info(getLocalizer().getString("applicationDomain.siteDomainRoot.constants.timeWindowUI.typeName", null) + " "
                + getLocalizer().getString("applicationDomain.siteDomainRoot.constants.genericUI.dataView.deleteSuffix.success", null));
                setResponsePage( new IManagerTimeWindowListPage() );
            }
        });
    }

}
