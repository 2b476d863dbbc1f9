/*
 * Shows or hides the application-detail and interval sections of the interval activity form
 * according to flags in the current request's interval report workflow state.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseIntervalActivityForm;

import wicket.model.IModel;

public class IntervalActivityForm extends BaseIntervalActivityForm {

    /**
     * Public constructor
     * 
     * @param id
     *            The base id
     * @param model
     *            The form model
     */
    public IntervalActivityForm(final String id, IModel model) {
        super(id, model);

        // Without app details the container is hidden and the URL list disabled, and the paging
        // controls are not moved into the container.
        if (!IManagerApplication.getRequestDomain().getIntervalReportWorkflowState().isHasAppDetails()) {
            appDetails.setVisible(false);
            urlList.setEnabled(false);
        } else {
            // Enable the url list and attach the paging components to the app details container
            urlList.setEnabled(true);
            // Adding the list and paging controls to appDetails makes them its children, so their
            // markup must sit inside the appDetails element.
            appDetails.add(urlList);
            appDetails.add(pagerResults);
            appDetails.add(pagerControlInfo);
            appDetails.add(pagerControlNext);
            appDetails.add(pagerControlPrev);
            appDetails.add(itemsPerPage);
            appDetails.add(itemsPerPageSubmit);
            appDetails.add(gotoPageValue);
            appDetails.add(gotoPageSubmit);
        }

        // This flag is checked independently of app details, so either section can be hidden on
        // its own.
        if (!IManagerApplication.getRequestDomain().getIntervalReportWorkflowState().isHasIntervals()) {
            intervalDetails.setVisible(false);
        }
    }
}
