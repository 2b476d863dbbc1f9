/*
 * Drives an AJAX filter form for a paged log record list. Checkboxes for record types and levels
 * become integer code lists inside the LogRecordQueryParameters of the list's PageableList, and
 * updateTypes and updateLevels rewrite that shared query state in place. On a refresh submit, the
 * request's workflow state is imported and the type, level and quick-search criteria are copied
 * into the query. The page is then reset to 1 and the change log list is redrawn through the AJAX
 * target, while failures are reported by appending feedback-panel JavaScript to the response.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.button.AjaxSubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.button.TNTAjaxSubmitHandler;
import com.bellator.identity.common.ui.web.framework.domain.PageableList;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.LogRecordQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseChangeLogListForm;

import java.util.List;

import wicket.ajax.AjaxRequestTarget;
import wicket.markup.html.form.Form;
import wicket.model.IModel;

public class ChangeLogListForm extends BaseChangeLogListForm {

    public ChangeLogListForm(String id, IModel model) {
        super(id, model, true, "logrecord", DEFAULT_BUTTON_IDS, null, null);

        // Seeds the query's type and level lists from the checkboxes' initial state, so the query
        // parameters match the form before any submit.
        PageableList data = (PageableList) this.refreshView.getModel().getObject(null);
        updateTypes(this, ((LogRecordQueryParameters) data.getQueryParameters()).getTypes());
        updateLevels(this, ((LogRecordQueryParameters) data.getQueryParameters()).getLevels());

        this.refreshView.setSubmitHandler(new TNTAjaxSubmitHandler() {
            public void onError(AjaxRequestTarget target, Form form) {
                // An empty start or end date or time gets the specific time error message. Any
                // other failure falls back to the generic query error.
                if (!validateDates()) {
                    target.appendJavascript(TNTFeedbackPanel.getFeedbackPanelErrorJS(
                            ((ChangeLogListForm) form).getLocalizedString(
                                    "applicationDomain.siteDomainRoot.constants.changeLogUI.query.error.time", null)));
                } else {
                    handleQueryError(target, form);
                }

            }

            public void onSubmit(AjaxRequestTarget target, Form form) {
                if (form.hasErrorMessage()) {
                    handleQueryError(target, form);
                }

                // Imports the request's workflow state into the page first. The PageableList is
                // read from the refresh model only after that.
                IManagerApplication.getRequestDomain(ChangeLogListForm.this)
                        .importWorkflowStateFromRequest(ChangeLogListForm.this.getWebPage());

                PageableList data = (PageableList) ChangeLogListForm.this.refreshView.getModel().getObject(null);

                updateTypes((ChangeLogListForm) form,
                        ((LogRecordQueryParameters) data.getQueryParameters()).getTypes());

                updateLevels((ChangeLogListForm) form,
                        ((LogRecordQueryParameters) data.getQueryParameters()).getLevels());

                // The criteria come from the quick-search button's view of the form, so one
                // refresh applies both the checkbox filters and the search criteria.
                data.getQueryParameters().setCriteria(
                        ChangeLogListForm.this.tableListQuickSearchOk.getSearchCriteria(form));
                // Resets to the first page so the new filters are shown from the start, not from
                // the page viewed before.
                data.getQueryParameters().setCurrentPageNumber(1);

                try {
                    // Re-runs the query and redraws the change log list through the AJAX target. A
                    // QueryException is logged and shown as the generic query error instead.
                    changeLogList.updateData(target, data);

                } catch (QueryException e) {
                    getLog().error("Error", e);
                    handleQueryError(target, form);
                }
            }
        });

        // The quick-search handler only syncs the type and level lists into the quick-search
        // button's own PageableList. It sets no criteria, leaves the page number alone and does
        // not redraw the list.
        this.tableListQuickSearchOk.setSubmitHandler(new AjaxSubmitHandler() {

            public void onError(AjaxRequestTarget target, Form form) {
                handleQueryError(target, form);
            }

            public void onSubmit(AjaxRequestTarget target, Form form) {

                PageableList data = (PageableList) ChangeLogListForm.this.tableListQuickSearchOk.getModelObject();

                updateTypes((ChangeLogListForm) form,
                        ((LogRecordQueryParameters) data.getQueryParameters()).getTypes());

                updateLevels((ChangeLogListForm) form,
                        ((LogRecordQueryParameters) data.getQueryParameters()).getLevels());

            }

        });
    }

    /**
     * The message key is resolved against the form passed in, and the result reaches the browser
     * as feedback-panel error JavaScript on the AJAX response.
     */
    private void handleQueryError(AjaxRequestTarget target, Form form) {
        target.appendJavascript(TNTFeedbackPanel.getFeedbackPanelErrorJS(((ChangeLogListForm) form).getLocalizedString(
                "applicationDomain.siteDomainRoot.constants.changeLogUI.query.error", null)));
    }

    // Level codes: 0 = error, 1 = warning, 3 = info
    private void updateLevels(ChangeLogListForm form, List<Integer> levels) {
        // Clears and refills the list passed in, so it changes the query's own list rather than
        // building a new one. With error and info ticked it ends as [0, 3], and with nothing
        // ticked it stays empty.
        levels.clear();

        if (form.errorLevel.getModelObject().equals(true)) {
            levels.add(Integer.valueOf(0));
        }

        if (form.warningLevel.getModelObject().equals(true)) {
            levels.add(Integer.valueOf(1));
        }

        if (form.infoLevel.getModelObject().equals(true)) {
            levels.add(Integer.valueOf(3));
        }
    }

    // Type codes: 0 = system, 1 = user, 2 = policy, 3 = login, 4 = identity
    private void updateTypes(ChangeLogListForm form, List<Integer> types) {
        // Uses the same clear-and-refill as updateLevels. With user and login ticked the list
        // becomes [1, 3], in the order of the checks below.
        types.clear();

        if (form.systemType.getModelObject().equals(true)) {
            types.add(Integer.valueOf(0));
        }

        if (form.userType.getModelObject().equals(true)) {
            types.add(Integer.valueOf(1));
        }

        if (form.policyType.getModelObject().equals(true)) {
            types.add(Integer.valueOf(2));
        }

        if (form.loginType.getModelObject().equals(true)) {
            types.add(Integer.valueOf(3));
        }

        if (form.identityType.getModelObject().equals(true)) {
            types.add(Integer.valueOf(4));
        }

    }

    /**
     * Returns true only when all four raw start and end date and time inputs are non-null and
     * non-empty. It checks presence only.
     */
    private boolean validateDates() {
        String date1 = reportStartDate.getValue();
        String time1 = reportStartTime.getValue();
        String date2 = reportEndDate.getValue();
        String time2 = reportEndTime.getValue();

        if (date1 == null || "".equals(date1)) {
            return false;
        }

        if (time1 == null || "".equals(time1)) {
            return false;
        }

        if (date2 == null || "".equals(date2)) {
            return false;
        }

        if (time2 == null || "".equals(time2)) {
            return false;
        }

        return true;
    }
}
