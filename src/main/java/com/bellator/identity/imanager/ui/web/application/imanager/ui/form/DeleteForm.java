/*
 * Abstract confirmation form that deletes the objects selected in the list view workflow state
 * held as the form's model, then returns to a list page. The submit button passes the selected
 * objects to the subclass's deleteObjects. On ManagerException it shows an error and stays on this
 * form; otherwise it forwards to listPageClass. The cancel button skips form processing and
 * forwards to the same list page.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryParameters;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.ObjectListViewWorkflowState;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;

import wicket.model.IModel;

abstract public class DeleteForm<T> extends BaseForm {

	private static String DEFAULT_SUBMIT_BUTTON_ID = "deleteSubmit";
	private static String DEFAULT_CANCEL_BUTTON_ID = "deleteCancel";

	/**
	 * Page class that both button handlers forward to; it is assigned before either handler can
	 * run.
	 */
	private Class listPageClass = null;

	public DeleteForm(String id, IModel model, Class formClass,
			boolean initialize, Class listPageClass) {
		super(id, model, formClass, initialize);
		this.listPageClass = listPageClass;

		// Buttons are fetched from the base form by these ids, so the form's markup must provide
		// components with them.
		getSubmitButton(DEFAULT_SUBMIT_BUTTON_ID)
				.setSubmitHandler(new SubmitHandler() {
					@Override
					public void onSubmit() {
						// The form's model object must be an ObjectListViewWorkflowState, or this
						// cast throws ClassCastException.
						ObjectListViewWorkflowState<T, ? extends QueryParameters> objectListViewWorkflowState = (ObjectListViewWorkflowState<T, ? extends QueryParameters>) DeleteForm.this
								.getModelObject();
						try {
							deleteObjects((T[]) objectListViewWorkflowState
									.getSelectedObjects());
						} catch (ManagerException e) {
							DeleteForm.this.error("Error occured deleting items");
							DeleteForm.this.getLog().error("Error", e.getCause());
							// Returning here skips the forward, so the error message is rendered
							// on the current page.
							return;
						}

						IManagerPageUtil.forwardRequest(getPage(),
								DeleteForm.this.listPageClass);
					}
				});

		// Without default form processing, cancel forwards without validating input or updating
		// the model.
		getSubmitButton(DEFAULT_CANCEL_BUTTON_ID).setDefaultFormProcessing(
				false);
		getSubmitButton(DEFAULT_CANCEL_BUTTON_ID).setSubmitHandler(
				new SubmitHandler() {
					@Override
					public void onSubmit() {
						IManagerPageUtil.forwardRequest(
								DeleteForm.this.getPage(),
								DeleteForm.this.listPageClass);
					}
				});
	}

	/**
	 * Subclasses perform the real deletion; throwing ManagerException keeps the user on this form
	 * with an error message.
	 */
	abstract protected void deleteObjects(T[] objects) throws ManagerException;
}
