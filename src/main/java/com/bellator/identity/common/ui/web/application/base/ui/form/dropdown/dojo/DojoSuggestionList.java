/*
 * Makes a text field act as a Dojo remote-mode select that searches as the user types. An Ajax
 * behavior writes a startup script that seeds the client with the current selection and tags the
 * input with a callback URL. Each callback is answered by a pluggable response handler; the
 * default inner handler queries the shared PageableList of choices with one sort field and
 * direction, capped at 50 rows, and returns label/id pairs as JSON. On submit the converter turns
 * the posted id back into a domain object with a by-id query on that same list. setChoices must be
 * called before any request or conversion, because both read the list directly.
 */
package com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.dojo;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.ui.web.application.base.domain.DomainAwareWebRequestCycle;
import com.bellator.identity.common.ui.web.application.base.ui.dojo.DojoConstants;
import com.bellator.identity.common.ui.web.application.base.ui.form.RenderedChoice;
import com.bellator.identity.common.ui.web.application.base.ui.form.TNTChoiceRenderer;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.DefaultTNTChoiceRendererImpl;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.DojoBindableDataView;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.QueryEventListener;
import com.bellator.identity.common.ui.web.framework.domain.CriteriaProvider;
import com.bellator.identity.common.ui.web.framework.domain.PageableList;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryParameters;
import com.bellator.identity.common.ui.web.framework.domain.query.RuntimeQueryExceptionWrapper;
import com.bellator.identity.common.ui.web.framework.js.JSFunctionParameter;
import com.bellator.identity.common.ui.web.framework.js.JSUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wicket.Page;
import wicket.RequestCycle;
import wicket.Response;
import wicket.behavior.AbstractAjaxBehavior;
import wicket.markup.ComponentTag;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;
import wicket.request.target.basic.StringRequestTarget;
import wicket.util.convert.IConverter;

/**
 * Suggestions list, similar to a dropdown list except allows for typing in component and will auto search/complete
 * as values are typed.  
 *
 */
public class DojoSuggestionList extends TextField implements DojoSuggestionListResponseHandler {	
	/**
	 * Starts as the default handler and can be replaced through setResponseHandler. setChoices
	 * only forwards to whichever handler is current, so a handler set after setChoices does not
	 * receive the choices.
	 */
	private DojoSuggestionListResponseHandler responseHandler = null;
	private DojoSuggestionListResponseHandler defaultAjaxResponseHandler = null;

	private TNTChoiceRenderer renderer = null;	
	/**
	 * One shared instance that getValue overwrites when reuse is requested; callers must copy out
	 * the id and label before the next getValue call.
	 */
	private RenderedChoice renderedChoice = null;
	
	private PageableList choices = null;	
	
	/**
	 * Called in the header script with the component id as a string and a JSON state object.
	 */
	private static String UPDATE_JS_FUNCTION = "tnt.updateSelect";
	
	private boolean writeHeaderContribution = true;

	// Allow for query listeners to be added that will be exposed to query parameters
	private List<QueryEventListener> queryListeners = new ArrayList<QueryEventListener>();
	
	// TODO: These should be external to the select list since its used for other things
	private String[] sortFields = new String[1];
	/**
	 * One-element arrays passed as the order-by settings of every default query; an element stays
	 * null when the constructor receives a null or empty value.
	 */
	private SortDirection[] sortDirections = new SortDirection[1];
	private String workflowName = null;
	
	/**
	 * Same as the renderer constructor but with DefaultTNTChoiceRendererImpl.
	 */
	public DojoSuggestionList(String id, IModel model, String sortField, String sortDirection, String workflowName, CriteriaProvider criteriaProvider) {
		this(id,model,new DefaultTNTChoiceRendererImpl(),sortField,sortDirection,workflowName,criteriaProvider);
	}
	
	public DojoSuggestionList(String id, IModel model, TNTChoiceRenderer renderer, String sortField, String sortDirection, String workflowName, CriteriaProvider criteriaProvider) {
		// The field's value type comes from the renderer, so the converter is asked to produce
		// that type.
		super(id,model,renderer.getType());
		this.renderer = renderer;

		// The handler must exist before setCriteriaProvider at the end of the constructor, which
		// forwards the provider to it.
		defaultAjaxResponseHandler = new DojoSuggestionListDefaultAjaxResponseHandler(this);
		responseHandler = defaultAjaxResponseHandler;
		
		add(new DojoSuggestionListBehavior());
		
		if (sortField != null && !sortField.equals(""))
			sortFields[0] = sortField;
		
		// Any non-empty value other than exactly "asc" sorts descending; for example "ASC" or
		// "desc" both give DESCENDING.
		if (sortDirection != null && !sortDirection.equals("")) {
			if (sortDirection.equals("asc"))
				sortDirections[0] = SortDirection.ASCENDING;
			else
				sortDirections[0] = SortDirection.DESCENDING;
		}
		
		this.workflowName = workflowName;
		
		setCriteriaProvider(criteriaProvider);
	}
	
	/**
	 * Use our own converter, required to support "re-converting" back from an ajax request
	 */
	@Override
	public IConverter getConverter()
	{		
		// A new converter is returned on each call; it reads the renderer, choices and listeners
		// of this component when it runs.
		return new IConverter()
		{			 
	                public Object convert(Object value, Class type)
	                {                    
	                	if (value == null)
	                		return null;
	                	
	                	// Just convert to a String type (can happen with an action refresh)
	                	if (type.equals(String.class)) {
	                		// Converting to String yields the display label, not the id.
	                		return renderer.getDisplayValue(value);
	                	}
	                	
	                	// Just send straight through
	                	if (type.isInstance(value))
	                		return value;
	                	
	                	Object foundDataObject = null;
	                	PageableList data = choices;
	                	
	                	// Parameters are reset first and listeners run next, so the by-id settings
	                	// below override anything a listener sets.
	                	QueryParameters qp = data.getQueryParameters();
	                	qp.reset();
	                	for (QueryEventListener queryListener : queryListeners)
	                		queryListener.beforeDataQuery(data.getQueryParameters(), DojoBindableDataView.QueryType.DATA_QUERY);
	                	
	                	qp.setById(true);
	                	// The posted value must be a decimal integer string; for example "42"
	                	// queries id 42, and a non-numeric value throws NumberFormatException.
	                	qp.setId(Integer.parseInt((String)value));
	                	qp.setQueryShallowObjects(true);
	                	qp.setRegisterDomainObjects(true);
	                	qp.setWantTotalCount(false);
	                	try {
	                		data.getData();
	                	} catch (QueryException e) {
	            			throw new RuntimeQueryExceptionWrapper(e);
	            		}

	                	// The assertion only runs with assertions enabled; otherwise the loop
	                	// keeps the last row returned, or returns null when none are returned.
	                	assert(data.toList().size() == 1);
	                	
	                	for (Object dataObject : data)
	                		foundDataObject = dataObject;
	                	
	                	return foundDataObject;
	                }
	                
	                public Locale getLocale()
	                {
	                    // Locale always comes from the component; setLocale below ignores its
	                    // argument.
	                    return DojoSuggestionList.this.getLocale();
	                }

	                public void setLocale(Locale locale)
	                {
	                    // TODO: Why can't there be a setLocale here?...can't find documentation anywhere                    
	                	//       For now, locale is just derived from component itself
	                }
		};
	}
	
	@Override
	public String getAjaxResponse() {
		String response = "";
		
		// With no handler, the Ajax response is an empty string.
		if (responseHandler != null)
		{
			// Hydrate the overall state of pages and their data, required in order for query to work
			// TODO: This is too brute force, for example criteria query does not have to be hydrated.
			((DomainAwareWebRequestCycle)getRequestCycle()).
				getDomainModel().getRequestDomainRoot().importWorkflowStateFromRequest(getWebPage());
			
			// Runs only after the workflow state has been imported, so the query sees the page's
			// hydrated data.
			response = responseHandler.getAjaxResponse();
			
		}
		return response;
	}
	
	/**
	 * Renders id and label of the given data object, reusing the last rendered choice if requested.
	 */
	public RenderedChoice getValue(Object modelData, int index, boolean reuseChoices)
	{
		// The first call always creates an instance; later calls with reuse set overwrite that
		// same object.
		if (renderedChoice != null && reuseChoices)
		{
			renderedChoice.setId(renderer.getIdValue(modelData, index));
			renderedChoice.setLabel(renderer.getDisplayValue(modelData));
		}
		else
			renderedChoice = new RenderedChoice(renderer.getIdValue(modelData, index), 
				renderer.getDisplayValue(modelData));
		
		return renderedChoice;
	}
	
	/**
	 * Allow implementations to add a query listener to expose the query parameters
	 * before the query by the dojo dropdown list occurs
	 * 
	 * @param queryListener
	 */
	public void addQueryListener(QueryEventListener queryListener) {
		queryListeners.add(queryListener);
	}
	
	public PageableList getChoices() {
		return choices;
	}

	public void setChoices(PageableList choices) {
		this.choices = choices;
		// Keeps the component's copy and the current handler's copy in step.
		responseHandler.setChoices(choices);
	}

	public DojoSuggestionListResponseHandler getResponseHandler() {
		return responseHandler;
	}

	public void setResponseHandler(DojoSuggestionListResponseHandler responseHandler) {
		this.responseHandler = responseHandler;
	}

	@Override
	public void setCriteriaProvider(CriteriaProvider criteriaProvider) {
		// Guard needed because setResponseHandler accepts null.
		if (responseHandler != null)
			responseHandler.setCriteriaProvider(criteriaProvider);
	}

	/**
	 * Script call that sets the currently selected value in the client side list.
	 */
	public String getHeaderContribution()
	{
		// A null model gives an empty string, so the startup script then wraps an empty body.
		if (getModelObject() != null)
		{
			JSONObject state = new JSONObject();
			RenderedChoice renderedChoice = getValue(getModelObject(), 0, true);
			try {
				// A null label is sent as the literal string "null"; the id is assumed non-null.
				state.put("label", renderedChoice.getLabel() == null ? "null" : renderedChoice.getLabel().toString());
				state.put("value", renderedChoice.getId().toString());
			} catch (JSONException e) {
				getLog().error(e.getMessage(),e);
			}
			
			// Builds a call to tnt.updateSelect with the component id as a string argument and the
			// state as an object argument.
			String updateListJSCall = JSUtil.createFunctionCall(UPDATE_JS_FUNCTION,
					new JSFunctionParameter[]{ new JSFunctionParameter(getId(),JSFunctionParameter.ParameterType.STRING),
					new JSFunctionParameter(state.toString(),JSFunctionParameter.ParameterType.OBJECT)
			});
			
			return updateListJSCall;
		}
		
		return "";
	}

	public boolean getWriteHeaderContribution() {
		return writeHeaderContribution;
	}

	public void setWriteHeaderContribution(boolean writeHeaderContribution) {
		this.writeHeaderContribution = writeHeaderContribution;
	}

	/**
	 * The log field is transient, so it is created lazily and again after deserialization.
	 */
	protected LoggingObject getLog() {
		if (log == null)
			log = LoggingObject.createLog(getClass());
		
		return log;
	}

	/**
	 * Transient so the logger is not serialized with the component.
	 */
	private transient LoggingObject log = null;
	
	/**
	 * Ajax behavior that writes the initial selection script and answers suggestion requests.
	 *
	 */
	private class DojoSuggestionListBehavior extends AbstractAjaxBehavior
	{
	
		@Override
		protected void onRenderHeadContribution(final Response response)
		{
			DojoSuggestionList dojoSuggestionList = (DojoSuggestionList)getComponent();
			
			String updateScript = "";
			// When disabled, an empty line is printed in place of the script.
			if (getWriteHeaderContribution())
			{
				// The script is wrapped in CDATA comments and deferred with dojo.addOnLoad so the
				// widget exists before its selection is set.
				updateScript = "<script type=\"text/javascript\" version=\"1.0\"><!--/*--><![CDATA[/*><!--*/\n" + 
					"dojo.addOnLoad(function() {\n" + dojoSuggestionList.getHeaderContribution() + "\n});" + 
					 "\n/*-->]]>*/</script>\n";
			}
			
			response.println(updateScript);

			super.onRenderHeadContribution(response);
		}
		
		@Override
		protected void onComponentTag(final ComponentTag tag)
		{
			// The callback URL carries the workflow name and a search-string placeholder for the
			// client widget to fill in; a null workflow name becomes the literal text "null" in
			// the URL.
			tag.getAttributes().add("dataUrl", 
				getCallbackUrl() + "&workflows=" + DojoSuggestionList.this.workflowName + "&criteria=%{searchString}");
			tag.getAttributes().add("mode", "remote");
			tag.setModified(true);
		}
		
		@Override
		protected String getImplementationId()
		{
			// Tells the client which Dojo widget class to build for this tag.
			return DojoConstants.DOJO_IMPLEMENTATION_ID + ".widget.Select";
		}
		
		@Override
		public void onRequest()
		{
			// Versioning is turned off while the response is built so the Ajax call does not add a
			// page version; the finally block restores the previous flag even if building the
			// response throws.
			boolean isPageVersioned = true;
			
			Page page = getComponent().getPage();
			try
			{
				isPageVersioned = page.isVersioned();
				page.setVersioned(false);				
				// The component is this list, so this reaches DojoSuggestionList.getAjaxResponse
				// and its hydration step.
				String response = ((DojoSuggestionListResponseHandler)getComponent()).getAjaxResponse();
				
				StringRequestTarget target = new StringRequestTarget(response);
				RequestCycle.get().setRequestTarget(target);				
			}
			finally 
			{				
				page.setVersioned(isPageVersioned);
			}
		}

		private transient LoggingObject log = null;

		/**
		 * Separate lazy logger for the behavior, named after the inner class.
		 */
		private LoggingObject getLog() {
			if (log == null)
				log = LoggingObject.createLog(getClass());
			
			return log;
		}		
	}

	/**
	 * Default handler: queries the choices with the current criteria and returns a JSON array of
	 * [label, id] pairs.
	 */
	private class DojoSuggestionListDefaultAjaxResponseHandler 
		implements DojoSuggestionListResponseHandler {

		private DojoSuggestionList suggestionList = null;
		private PageableList choices = null;
		private CriteriaProvider criteriaProvider = null;
		
		public DojoSuggestionListDefaultAjaxResponseHandler(DojoSuggestionList suggestionList) {
			this.suggestionList = suggestionList;
		}

		public String getAjaxResponse() {

			// A single scratch list is refilled for each pair and cleared after being put into the
			// array.
			ArrayList keyValueData = new ArrayList(2);
			JSONArray suggestions = new JSONArray();

			PageableList data = choices;
			int dataIndex = 0;

			// Set the criteria matching for this query
			if (criteriaProvider != null && criteriaProvider.getCriteria() != null &&
				!criteriaProvider.getCriteria().equals("")) {
				
				// With non-empty criteria, combined and quick-search matching are on and the
				// criteria string is applied, returning the first 50 rows sorted as configured.
				data.getQueryParameters().reset();
				data.getQueryParameters().setOrderByColumnNames(sortFields);
				data.getQueryParameters().setOrderByDirections(sortDirections);
				data.getQueryParameters().setCombinedMatch(true);
				data.getQueryParameters().setQuickSearch(true);
				data.getQueryParameters().setCriteria(criteriaProvider.getCriteria());
				data.getQueryParameters().setStartAt(0);
				data.getQueryParameters().setMaxRecordsPerPage(50);
				for (QueryEventListener queryListener : queryListeners)
					queryListener.beforeDataQuery(data.getQueryParameters(), DojoBindableDataView.QueryType.DATA_QUERY);
			}
			else {
				// With no criteria, matching is off and criteria are cleared, so the first 50 rows
				// of the unfiltered list come back.
				data.getQueryParameters().reset();
				data.getQueryParameters().setCombinedMatch(false);
				data.getQueryParameters().setOrderByColumnNames(sortFields);
				data.getQueryParameters().setOrderByDirections(sortDirections);
				data.getQueryParameters().setCriteria(null);
				data.getQueryParameters().setStartAt(0);
				data.getQueryParameters().setMaxRecordsPerPage(50);
				for (QueryEventListener queryListener : queryListeners)
					queryListener.beforeDataQuery(data.getQueryParameters(), DojoBindableDataView.QueryType.DATA_QUERY);
			}
			
			try {
				// Use the current query parameters to query set for the dropdown
				data.getData();
				
				// An empty result gives one placeholder entry with id "0"; the loop below then
				// adds nothing.
				if (data.queriedLength() == 0) {
					keyValueData.add("No data found");
					keyValueData.add("0");
					suggestions.put(keyValueData);
					keyValueData.clear();
				}
				
				// Build the list of keys/labels for the dropdown
				for (Object dataObject : data) {
					// Reuses the cached RenderedChoice; this works because the label and id are
					// turned into strings before the next iteration.
					RenderedChoice value = suggestionList.getValue(dataObject, dataIndex, true);
					keyValueData.add(value.getLabel() == null ? "null" : value.getLabel().toString());
					keyValueData.add(value.getId().toString());
					suggestions.put(keyValueData);
					keyValueData.clear();
					dataIndex++;
				}
			} catch (QueryException e) {
				// On a query failure the client gets a "Search Error..." entry with id "0", placed
				// after any entries already added.
				getLog().warn("Error getting data for dojo dropdown", e);
				keyValueData.add("Search Error...");
				keyValueData.add("0");
				suggestions.put(keyValueData);
				keyValueData.clear();
			}
			
			// Example: two rows labelled First and Second with ids 12 and 7 give
			// [["First","12"],["Second","7"]].
			return suggestions.toString();
		}

		public PageableList getChoices() {
			return choices;
		}

		public void setChoices(PageableList choices) {
			this.choices = choices;
		}

		public void setCriteriaProvider(CriteriaProvider criteriaProvider) {
			this.criteriaProvider = criteriaProvider;
		}		
		
	}

}
