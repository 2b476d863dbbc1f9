package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.DojoBindableDataView;
import com.bellator.identity.common.ui.web.framework.domain.ObjectDeleter;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.domain.manager.ObjectManager;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryParametersProvider;
import com.bellator.identity.common.ui.web.framework.workflow.ListViewWorkflowState;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.ObjectListViewWorkflowState;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.session.ListViewData;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.button.QuickSearchButton;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;

import wicket.PageMap;
import wicket.Session;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;
import wicket.model.Model;

/**
 * The <code>DataViewForm</code> extends <code>BaseForm</code> to provide
 * implementations of the typical ListView pages.
 * 
 */
@SuppressWarnings("boxing")
public abstract class DataViewForm<T, W extends ListViewWorkflowState> extends
		BaseForm {
	
	/** The workflow state bound to the ListView Page. */
	private W workflowState = null;

	public static final String DEFAULT_NEW_BUTTON_ID = "actionButtonNew";

	public static final String DEFAULT_EDIT_BUTTON_ID = "tableListSelectedActionEdit";

	public static final String DEFAULT_DELETE_BUTTON_ID = "tableListSelectedActionDelete";

	public static final String[] DEFAULT_BUTTON_IDS = { DataViewForm.DEFAULT_NEW_BUTTON_ID,
			DataViewForm.DEFAULT_EDIT_BUTTON_ID, DataViewForm.DEFAULT_DELETE_BUTTON_ID };

	public static final String DEFAULT_DELETE_SUCCESS_MESSAGE_SUFFIX_ID = "applicationDomain.siteDomainRoot.constants.genericUI.dataView.deleteSuffix.success";

	public static final String DEFAULT_DELETE_FAILURE_MESSAGE_SUFFIX_ID = "applicationDomain.siteDomainRoot.constants.genericUI.dataView.deleteSuffix.failure";
	
	public static final String DEFAULT_QUICKSEARCH_ID = "tableListQuickSearch";
	
	public static final String DEFAULT_PAGENUMBER_ID = "gotoPageValue";
	
	public boolean showDeleteMessage = true;

	private String entityName = "";

	private String entityNamePlural = "";

	private String dataViewId = null;
	
	private String quickSearchId = null;
	
	private String pageNumberId = null;

	/**
	 * Returns the workflow state.
	 * 
	 * @return The workflow state.
	 */
	protected W getWorkflowState() {
		
		return workflowState;
	}

	/**
	 * Returns the bound data view.
	 * 
	 * @return The bound data view.
	 */
	protected DojoBindableDataView getDataView() {
		
		// Casts the child component found under the data view id; returns null when no child has
		// that id, and the cast fails if the child is not a DojoBindableDataView.
		return (DojoBindableDataView) get(dataViewId);
	}
	
	/**
	 * Returns the quick search string.
	 * 
	 * @return The quick search string.
	 */
	protected String getQuickSearchString() {
		
		// Assumes the quick search child exists and is a TextField; there is no null check here,
		// unlike the constructor.
		return ((TextField) get(quickSearchId)).getModelObjectAsString();
	}
	
	/**
	 * Returns the page number.
	 * 
	 * @return The page number.
	 */
	protected Integer getPageNumber() {
		
		// The field's model object is cast straight to Integer, so the page number field must be
		// bound to an Integer model.
		return (Integer) ((TextField) get(pageNumberId)).getModelObject();
	}

	/**
	 * Constructs the data view form, setting up component model objects
	 * bindings, submit handlers and other userUI components.
	 * 
	 * @param id
	 *            The component id to assign.
	 * @param model
	 *            The component model object to assign.
	 * @param entityClass
	 *            The class of the entities managed by this page.
	 * @param initialize
	 *            Boolean indicating if the bound session data should be
	 *            initialized to the workflow state.
	 * @param workflowStateName
	 *            The name of workflow state bound to this page.
	 * @param buttonIds
	 *            An ordered array containing the component ids of the
	 *            new/edit/delete nav buttons.
	 * @param pageClasses
	 *            An ordered array containing the pages to switch to when the
	 *            new/edit/delete nav buttons are selected.
	 */
	public DataViewForm(final String id,
			final IModel model,
			final Class entityClass,
			final boolean initialize,
			final String workflowStateName,
			String[] buttonIds,
			Class[] pageClasses,
			String[] stringResourceIds,
			String pageDataViewId,
			String pageQuickSearchId,
			String pageNumberFieldId) {

		super(id, model, entityClass, initialize);
		
		// Save fields
		this.dataViewId = pageDataViewId;
		this.quickSearchId = pageQuickSearchId;
		this.pageNumberId = pageNumberFieldId;
			
		// Override String resources
		if (stringResourceIds != null) {
			// stringResourceIds must hold at least two entries: index 0 is the singular entity
			// name, index 1 the plural. When the array is null, both names stay empty strings.
			entityName = getLocalizer().getString(stringResourceIds[0], null);
			entityNamePlural = getLocalizer().getString(stringResourceIds[1],
					null);
		}

		// Override defaults buttonIds
		if (buttonIds == null) {
			// The fallback array holds the same ids, in the same new, edit, delete order, as
			// DEFAULT_BUTTON_IDS.
			buttonIds = new String[] { DataViewForm.DEFAULT_NEW_BUTTON_ID,
					DataViewForm.DEFAULT_EDIT_BUTTON_ID, DataViewForm.DEFAULT_DELETE_BUTTON_ID };
		}

		// Override default pageClasses
		if (pageClasses == null) {
			// With all page classes null, the new and edit handlers are never bound. The delete
			// handler is still bound, because it needs no page class.
			pageClasses = new Class[] { null, null, null };
		}

		// If the workflow state name has been provided then setup the request
		// domains workflow and bind it to the
		// ListView data model
		if (workflowStateName != null) {

			// Look up the workflow state bound to this page
			workflowState = (W) IManagerApplication
					.getRequestDomain(this).getWorkflows().get(
							workflowStateName);
			// Bind the query parameters provider using the workflow state to
			// the object manager underlying the data view
			ObjectManager objectManager = (ObjectManager) getModelObject();
			// The provider reads workflowState on every query, not once here, so later changes to
			// the workflow's query parameters reach the object manager.
			objectManager
					.setQueryParametetersProvider(new QueryParametersProvider() {
						public Object getQueryParameters() {

							return workflowState.getQueryParameters();
						}
					});
			// Bind workflow submit handlers
			SubmitButton submitButton = null;
			// Both arrays are index-matched: 0 is new, 1 is edit, 2 is delete. Each array needs at
			// least three entries or this throws.
			if (buttonIds != null && pageClasses != null) {

				// Setup the new button submit handler
				if (buttonIds[0] != null && pageClasses[0] != null) {
					submitButton = getSubmitButton(buttonIds[0]);
					if (submitButton != null) {
						// A button id with no matching SubmitButton is skipped silently, so a page
						// can leave out any of the three buttons.
						submitButton.setSubmitHandler(new NewButtonSubmitHandler(this, pageClasses[0]));
					}
				}

				// Setup the edit button submit handler
				if (buttonIds[1] != null && pageClasses[1] != null) {
					submitButton = getSubmitButton(buttonIds[1]);
					if (submitButton != null) {
						submitButton.setSubmitHandler(new EditButtonSubmitHandler(this, pageClasses[1]));
					}
				}

				// Setup the delete button submit handler
				if (buttonIds[2] != null) {
					submitButton = getSubmitButton(buttonIds[2]);
					if (submitButton != null) {
						// The double cast through Object is needed because W is declared only as a
						// ListViewWorkflowState; it fails at runtime if the bound state is not an
						// ObjectListViewWorkflowState.
						submitButton
								.setSubmitHandler(new DeleteButtonSubmitHandler<T>(this,
										(ObjectListViewWorkflowState) (Object) workflowState));
					}
				}
			}
		}
		
		// Assign the models string to the quick search root query
		if (workflowState != null && get(this.quickSearchId) != null) {
			((TextField) get(this.quickSearchId))
					.setModel(new Model(workflowState
							.getQueryParameters().getCriteria()));
		}
		
		// Restore the list data saved in the session data preferences
		ListViewData listViewData = IManagerApplication.getSessionDomain(this).getPagePreferences().getListViewData(IManagerApplication.getRequestDomain().getPage().getPageClass());
		// Saved list state is restored only when the last page accessed in the default page map is
		// the new or edit page recorded with it. Arriving from any other page shows the list with
		// default sorting, paging and search.
		if (listViewData != null && listViewData.isNewEditPage(PageMap.forName(PageMap.DEFAULT_NAME).lastAccessedEntry().getPageClass())) {
			((DojoBindableDataView) get(this.dataViewId)).setSortColumn(listViewData.getSortColumn());
			workflowState.setCurrentPageNumber(listViewData.getPageNumber());
			
			// Empty text and the quick search placeholder are not applied as criteria, so
			// restoring never filters the list on placeholder text.
			if (listViewData.getQuickSearchString() != null && !listViewData.getQuickSearchString().equals("") && !listViewData.getQuickSearchString().equals(QuickSearchButton.SEARCH_STRING_DEFAULT)) {
				workflowState.getQueryParameters().setCriteria(listViewData.getQuickSearchString());
			}
			
			((TextField) get(this.quickSearchId)).setModel(new Model(listViewData.getQuickSearchString()));
		}
	}

	/**
	 * The <code>DefaultDataViewSubmitHandler</code> provides a default
	 * implementation for page submit handlers.
	 * 
	 */
	private abstract class DefaultDataViewSubmitHandler implements
			SubmitHandler {

		/**
		 * This handler keeps its own reference to the form, even though the inner class could
		 * reach the enclosing instance.
		 */
		private DataViewForm dataViewForm = null;

		private SubmitHandler submitHandler = null;

		/**
		 * Constructs the page submit handler bind to the specified data view
		 * form.
		 * 
		 * @param dataViewForm
		 *            The data view form bound to the submit handler.
		 */
		public DefaultDataViewSubmitHandler(DataViewForm dataViewForm) {
			
			this.dataViewForm = dataViewForm;
		}

		/**
		 * Returns the bound data view form.
		 * 
		 * @return The data view form bound to this submit handler.
		 */
		protected DataViewForm getDataViewForm() {
			
			return dataViewForm;
		}

		/**
		 * Returns the data views nested type specific submit handler.
		 * 
		 * @return The submit handler.
		 */
		public SubmitHandler getSubmitHandler() {
			
			return submitHandler;
		}

		/**
		 * Assigns the nested type specific submit handler.
		 * 
		 * @param submitHandler
		 *            The submit handler.
		 */
		public void setSubmitHandler(SubmitHandler submitHandler) {
			
			this.submitHandler = submitHandler;
		}

		/**
		 * On submit will invoke the nested submit handler, if one is assigned.
		 */
		public void onSubmit() {
			
			// The nested handler is optional; with none assigned, onSubmit does nothing here.
			if (submitHandler != null) {
				submitHandler.onSubmit();
			}
		}
	}

	/**
	 * The <code>NewButtonSubmitHandler</code> extends
	 * <code>DefaultDataViewSubmitHandler</code> to provide an implementation of
	 * the typical ListView pages new handler.
	 * 
	 */
	protected class NewButtonSubmitHandler extends DefaultDataViewSubmitHandler {
		
		private Class newPageClass = null;

		/**
		 * Constructs a new button submit handler bound to the specified new
		 * page.
		 * 
		 * @param dataViewForm
		 *            The data view form bound to the submit handler.
		 * @param newPageClass
		 *            The class of the new page to switch to when the new button
		 *            is selected.
		 */
		public NewButtonSubmitHandler(DataViewForm dataViewForm, Class newPageClass) {
			
			super(dataViewForm);

			this.newPageClass = newPageClass;
		}

		/**
		 * On submit refresh the workflow state, forward to the assigned new
		 * page.
		 */
		public void onSubmit() {

			// Import the new workflow state
			IManagerApplication.getRequestDomain(this.getDataViewForm()).importWorkflowStateFromRequest(getDataViewForm().getWebPage());

			// Save the list data to the session data preferences
			IManagerApplication.getSessionDomain(getDataViewForm()).getPagePreferences().saveListViewSortData(getDataViewForm().getPage().getPageClass(), new ListViewData(getDataViewForm().getDataView().getSortColumn(),getDataViewForm().getQuickSearchString(), getDataViewForm().getPageNumber(), newPageClass));

			// Invoke the base handler then forward to the assigned new page
			super.onSubmit();
			// The list state is imported and saved before forwarding, so returning from the new
			// page restores the sort, search and page number.
			IManagerPageUtil.forwardRequest(getDataViewForm().getPage(), newPageClass);
		}
	}

	/**
	 * The <code>EditButtonSubmitHandler</code> extends
	 * <code>DefaultDataViewSubmitHandler</code> to provide and implementation of
	 * the typical ListView pages edit handler.
	 * 
	 */
	protected class EditButtonSubmitHandler extends
			DefaultDataViewSubmitHandler {
		
		private Class editPageClass = null;

		/**
		 * Constructs an edit button submit handler bound to the specified edit
		 * page.
		 * 
		 * @param dataViewForm
		 *            The data view form bound to the submit handler.
		 * @param editPageClass
		 *            The class of the edit page to switch to when the edit
		 *            button is selected.
		 */
		public EditButtonSubmitHandler(DataViewForm dataViewForm, Class editPageClass) {

			super(dataViewForm);
			this.editPageClass = editPageClass;
		}

		/**
		 * On submit will refresh the workflow state and forward to the assigned
		 * edit page.
		 */		public void onSubmit() {

			// Import the new workflow state
			IManagerApplication.getRequestDomain(this.getDataViewForm()).importWorkflowStateFromRequest(getDataViewForm().getWebPage());

			// Save the list data in the session data preferences
			IManagerApplication.getSessionDomain(getDataViewForm()).getPagePreferences().saveListViewSortData(getDataViewForm().getPage().getPageClass(), new ListViewData(getDataViewForm().getDataView().getSortColumn(),getDataViewForm().getQuickSearchString(), getDataViewForm().getPageNumber(), editPageClass));

			// Invoke the base handler then forward to the assigned edit page
			super.onSubmit();
			// The edit page class is saved in ListViewData, which lets the constructor recognise
			// the return from this page and restore the list.
			IManagerPageUtil.forwardRequest(getDataViewForm().getPage(), editPageClass);
		}
	}

	/**
	 * The <code>DeleteButtonSubmitHandler</code> extends
	 * <code>DefaultDataViewSubmitHandler</code> to provide an implementation of
	 * the typical ListView pages delete handler.
	 * 
	 */
	protected class DeleteButtonSubmitHandler<T> extends
			DefaultDataViewSubmitHandler {
		
		private ObjectListViewWorkflowState<T, ?> workflowState = null;
		
		public DeleteButtonSubmitHandler(DataViewForm dataViewForm, ObjectListViewWorkflowState<T,?> workflowState) {

			super(dataViewForm);

			this.workflowState = workflowState;
		}


		/**
		 * On submit will refresh the workflow state and invoke the underlying
		 * entity manager to delete the selected entities.
		 */
		public void onSubmit() {
			
			// Import the new workflow state
			IManagerApplication.getRequestDomain(this.getDataViewForm()).importWorkflowStateFromRequest(getDataViewForm().getWebPage());
			// The state is looked up again by name after the import, because the import may
			// replace the workflow object held at construction time.
			ObjectListViewWorkflowState<T, ?> currentWorkflowState = (ObjectListViewWorkflowState) IManagerApplication.getRequestDomain(getDataViewForm()).getWorkflows().get(workflowState.getName());

			// Pick the entity name to be used in the message
			String entityDisplayName = entityName;
			// The plural name is used only for more than one selected object; with zero or one
			// selected, the singular name is used. For example, with 3 selected the message reads
			// "3 <plural> <suffix>".
			if (currentWorkflowState.getSelectedObjects().length > 1) {
				
				entityDisplayName = entityNamePlural;
			}

			// Delete the selected entities and create the success message
			try {
				
				// Perform the Deletion
				((ObjectDeleter) getDataViewForm().getModelObject()).delete(currentWorkflowState.getSelectedObjects());
			} catch (ManagerException e) {
				
				// Error Deleting
				DataViewForm.this.error(currentWorkflowState.getSelectedObjects().length
						+ " "
						+ entityDisplayName
						+ " "
						+ getLocalizer()
								.getString(
										DataViewForm.DEFAULT_DELETE_FAILURE_MESSAGE_SUFFIX_ID,
										null));
				// Only the cause is logged, so a ManagerException that has no cause is logged with
				// no details.
				getLog().error("Error", e.getCause());
				// On failure the selection is kept and the page is not reloaded, so the error
				// message shows on the current page.
				return;
			}
			
			// Extract the success message to be used in the dialog
			String successMessage = currentWorkflowState.getSelectedObjects().length
					+ " "
					+ entityDisplayName
					+ " "
					+ getLocalizer()
							.getString(
									DataViewForm.DEFAULT_DELETE_SUCCESS_MESSAGE_SUFFIX_ID,
									null);
			
			// Clear the selection
			currentWorkflowState.setSelectedObjects(null);

			// Invoke the base handler then display the success message and
			// reload the page
			super.onSubmit();
			// The message is put on the Session rather than the form, so it still shows after the
			// forward below.
			if (showDeleteMessage) {
				Session.get().info(successMessage);
			}
			
			// Reload the same page
			IManagerPageUtil.forwardRequest(getDataViewForm().getPage(),
					getDataViewForm().getPage().getClass());
		}
	}

	/**
	 * @return the showDeleteMessage
	 */
	public boolean isShowDeleteMessage() {
		return showDeleteMessage;
	}

	/**
	 * @param showDeleteMessage
	 *            the showDeleteMessage to set
	 */
	public void setShowDeleteMessage(boolean showDeleteMessage) {
		this.showDeleteMessage = showDeleteMessage;
	}
}
