/*
 * Holds per-user state for a Wicket web session: page preferences, inspector workflow states, the
 * selected product, an API token, a version string and a few UI flags. readCookies stores each
 * request cookie by name and loads the preference cookie into PagePreferences by unescaping its
 * value and splitting it as a CSV line. detach does the reverse, writing the preferences back into
 * that cookie on web responses. Inspector workflow states are kept in a map keyed by name, next to
 * one global inspector state that is fetched lazily from the WorkflowProvider. The log, the
 * provider and the cookie map are transient, so after deserialization the provider stays null
 * until setWorkflowProvider is called again.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.session;

import com.bellator.common.logging.LoggingObject;
import com.bellator.common.util.CSVUtil;
import com.bellator.identity.common.data.ArchivedReport;
import com.bellator.identity.common.data.ReportCategory;
import com.bellator.identity.common.ui.web.framework.workflow.ListViewWorkflowState;
import com.bellator.identity.common.ui.web.framework.workflow.WorkflowState;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.PagePreferences;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.Product;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.WorkflowProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.GlobalInspectorWorkflowState;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.InspectorWorkflowState;

import java.text.ParseException;
import java.util.HashMap;

import javax.servlet.http.Cookie;

import wicket.RequestCycle;
import wicket.Response;
import wicket.protocol.http.WebApplication;
import wicket.protocol.http.WebRequest;
import wicket.protocol.http.WebResponse;
import wicket.protocol.http.WebSession;

public class IManagerSession extends WebSession {

	/**
	 * Preference keys under which the widget sequences are stored in PagePreferences as single CSV
	 * lines.
	 */
	private static final String DIAGNOSTICS_WIDGET_SEQUENCE = "diagnosticsWidgetSequence";
	private static final String ASSESSMENT_WIDGET_SEQUENCE = "assessmentWidgetSequence";

	private PagePreferences pagePreferences = null;
	/**
	 * Passed to setMaxAge in detach, so the value is in seconds.
	 */
	private static int SECONDS_IN_YEAR = 31556926;
	private transient LoggingObject log = null;
	/**
	 * Cookie name that readCookies parses into PagePreferences and that detach writes back.
	 */
	private static String VMSIGHT_PREF_NAME = "vmsightpref";
	private String version = null;
	private ArchivedReport lastViewedArchivedReport = null;
	private String apiToken;

	private GlobalInspectorWorkflowState globalInspectorWorkflowState = null;
	/**
	 * Name of the inspector state saved most recently, and empty until the first save.
	 * loadPreviousInspectorWorkflowStateData compares against it to decide whether to copy the
	 * full state.
	 */
	private String lastInspectorWorkflowStateName = "";
	/**
	 * Saving a second state under the same name replaces the earlier entry.
	 */
	private HashMap<String, WorkflowState> inspectorWorkflowStates = new HashMap<String, WorkflowState>();
	private transient WorkflowProvider workflowProvider = null;
	/**
	 * Cookies collected by readCookies, keyed by name. detach reuses the preference cookie found
	 * here, so its existing settings are kept before the fields below are overwritten.
	 */
	private transient HashMap<String, Cookie> readCookies = null;

	private Product selectedProduct = null;
	/**
	 * Set only by setSelectedProduct, and stays null until a classic product has been replaced.
	 */
	private Product lastClassicProduct = null;


	private ReportCategory seletedCategory=null;

	private boolean previewHintShown = false;

	public IManagerSession(WebApplication application) {
		super(application);
	}

	public String getApiToken() {
		return apiToken;
	}

	public void setApiToken(String apiToken) {
		this.apiToken = apiToken;
	}

	/**
	 * Creates the preferences lazily so callers never receive null.
	 */
	public PagePreferences getPagePreferences() {
		if (pagePreferences == null) {
			pagePreferences = new PagePreferences();
		}
		return pagePreferences;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public ReportCategory getSeletedCategory() {
		return seletedCategory;
	}

	public void setSeletedCategory(ReportCategory seletedCategory) {
		this.seletedCategory = seletedCategory;
	}

	/**
	 * Uses the request cycle bound to the current thread.
	 */
	public void readCookies(){
		readCookies(RequestCycle.get());
	}
	
	/**
	 * Later cookies with the same name overwrite earlier ones in the map. Only the cookie named by
	 * VMSIGHT_PREF_NAME that has a non-null value is fed into the preferences.
	 */
	public void readCookies(RequestCycle requestCycle){
		getLog().debug("Reading Cookies");
		Cookie[] cookies = ((WebRequest) requestCycle.getRequest()).getCookies();

		if(cookies!=null){
			for(Cookie cookie:cookies){
				if (cookie != null) {
					getReadCookies().put(cookie.getName(), cookie);
					if (cookie.getName().equals(IManagerSession.VMSIGHT_PREF_NAME) && cookie.getValue() != null) {
						try {

							// The value is unescaped first, then split as a CSV line, and the
							// resulting array is handed to the preferences. This reverses the
							// encoding that detach applies.
							this.getPagePreferences().deSerializeFromArray(
									CSVUtil.parseCsvLine(org.json.Cookie.unescape(cookie.getValue())));

						} catch (ParseException e) {
							// A ParseException is logged and the loop continues with the remaining
							// cookies.
							getLog().error("Error", e);
						}
					}
				}
			}
		}
	}

	/**
	 * Runs as the session detaches from the request. On a WebResponse it serializes the current
	 * preferences into the preference cookie and adds it, so every such response refreshes the
	 * cookie.
	 */
	@Override
	protected void detach(){

		getLog().debug("session detach");
		// Put the cookie back into page
		Response response = RequestCycle.get().getResponse();
		if(response!=null && response instanceof WebResponse){
			Cookie curCookie = null;
			// Reuses the cookie read from the request if there was one. Otherwise it creates a new
			// cookie, whose null value is replaced a few lines below.
			curCookie = (Cookie)getReadCookies().get(IManagerSession.VMSIGHT_PREF_NAME);
			if(curCookie == null){
				curCookie = new Cookie(IManagerSession.VMSIGHT_PREF_NAME, null);
			}

			curCookie.setHttpOnly(true);
			curCookie.setSecure(true);
			curCookie.setPath("/vscenter");
			// Preferences array becomes a CSV line, which is then escaped. readCookies undoes
			// these two steps in reverse order.
			curCookie.setValue(org.json.Cookie.escape(CSVUtil.createCsvLine(this.getPagePreferences().serializeToArray())));
			curCookie.setMaxAge(SECONDS_IN_YEAR);
			((WebResponse)response).addCookie(curCookie);
			
		}
		super.detach();
	}


	/**
	 * Rebuilt on demand because the transient field is null after deserialization.
	 */
	private HashMap<String, Cookie> getReadCookies() {
		if (readCookies == null) {
			readCookies = new HashMap<String, Cookie>();
		}
		return readCookies;
	}

	/**
	 * Lazily created because the field is transient and comes back null after deserialization.
	 */
	private LoggingObject getLog() {
		// Lazy Load
		if (log == null) {
			log = LoggingObject.createLog(this.getClass());
		}
		return log;
	}

	public ArchivedReport getLastViewedArchivedReport() {
		return lastViewedArchivedReport;
	}

	public void setLastViewedArchivedReport(ArchivedReport lastViewedArchivedReport){
		this.lastViewedArchivedReport=lastViewedArchivedReport;
	}

	/**
	 * After this call, the next save fetches a fresh global state from the provider.
	 */
	public void clearInspectorWorkflowStates() {
		this.inspectorWorkflowStates.clear();
		this.globalInspectorWorkflowState = null;
	}

	/**
	 * On the first save, fetches the workflow named "Inspector" and casts it to
	 * GlobalInspectorWorkflowState, which needs a provider to be set. Each save copies the given
	 * state into the global one, records its name as the last one and stores it by name. Example:
	 * saving "A" and then "B" leaves "B" as the last name.
	 */
	public void saveInspectorWorkflowState(InspectorWorkflowState workflowState) {
		if (globalInspectorWorkflowState == null) {
			globalInspectorWorkflowState = (GlobalInspectorWorkflowState) this.getWorkflowProvider().getWorkflow(
					"Inspector");
		}

		globalInspectorWorkflowState.copyState(workflowState);
		lastInspectorWorkflowStateName = workflowState.getName();
		this.inspectorWorkflowStates.put(workflowState.getName(), workflowState);
	}

	/**
	 * The global state is inserted into every InspectorWorkflowState. The full stored state is
	 * copied back only when the name matches the last save. Example: after saving "A" and then
	 * "B", loading "B" gets the full copy, while loading "A" gets only the global data.
	 */
	public void loadPreviousInspectorWorkflowStateData(WorkflowState newWorkflowState) {
		WorkflowState oldWorkflowState = this.inspectorWorkflowStates.get(newWorkflowState.getName());

		// Always insert global state
		if (newWorkflowState instanceof InspectorWorkflowState) {
			this.insertPreviousInspectorWorkflowState((InspectorWorkflowState) newWorkflowState);
		}

		if (oldWorkflowState != null) {
			// If last used then fully load state
			if (this.lastInspectorWorkflowStateName.equals(oldWorkflowState.getName())) {
				newWorkflowState.copyState(oldWorkflowState);
			}
		}
	}

	/**
	 * Does nothing until a state has been saved since the last clear, because the global state is
	 * still null then.
	 */
	private void insertPreviousInspectorWorkflowState(InspectorWorkflowState workflowState) {
		if (this.globalInspectorWorkflowState != null) {
			this.globalInspectorWorkflowState.insertGlobalState(workflowState);
		}
	}

	/**
	 * Updates only the stored states that are ListViewWorkflowState instances. The global
	 * inspector state is not touched here.
	 */
	public void setGlobalMaxRecordsPerPage(Integer maxRecordsPerPage) {

		for (WorkflowState workflowState : this.inspectorWorkflowStates.values()) {
			if (workflowState instanceof ListViewWorkflowState) {
				ListViewWorkflowState listViewWorkflowState = (ListViewWorkflowState) workflowState;
				listViewWorkflowState.setMaxRecordsPerPage(maxRecordsPerPage);
			}
		}
	}

	public WorkflowProvider getWorkflowProvider() {
		return workflowProvider;
	}

	public void setWorkflowProvider(WorkflowProvider workflowProvider) {
		this.workflowProvider = workflowProvider;
	}



	/**
	 * Resolution order is the cached field, then the product string from the preferences (only if
	 * they already exist), then ADMINISTRATION. The pagePreferences field is read directly, so
	 * this getter never creates the preferences.
	 */
	public Product getSelectedProduct() {

		// Initially get preference
		if (selectedProduct == null && pagePreferences!=null) {
			selectedProduct = Product.get(pagePreferences.getProductString());
		}

		// Default to administration
		if (selectedProduct == null ) {
			selectedProduct = Product.ADMINISTRATION;
		}


		return selectedProduct;
	}

	/**
	 * The outgoing product is remembered only when it is classic. Switching between non-classic
	 * products therefore keeps the older classic value.
	 */
	public void setSelectedProduct(Product selectedProduct) {
		if (this.selectedProduct!=null && this.selectedProduct.isClassic()){
			this.lastClassicProduct = this.selectedProduct;
		}
		this.selectedProduct = selectedProduct;
	}

	public Product getLastClassicProduct() {
		return lastClassicProduct;
	}

	/**
	 * Returns null when the preference is unset or cannot be parsed as CSV. Otherwise it returns
	 * the split values in their stored order.
	 */
	public String[] getAssessmentWidgetSequence(){
		try {
			String seq = getPagePreferences().getPreference(ASSESSMENT_WIDGET_SEQUENCE);
			if (seq==null){
				return null;
			}
			return CSVUtil.parseCsvLine(seq);
		} catch (ParseException e) {
			this.getLog().warn("Failed to get assessment widget sequence");
			return null;
		}

	}

	/**
	 * Stored as one CSV line in the preferences, and it reaches the cookie at the next detach.
	 */
	public void setAssessmentWidgetSequence(String[] assessmentWidgetSequence){
		getPagePreferences().setPreference(ASSESSMENT_WIDGET_SEQUENCE,CSVUtil.createCsvLine(assessmentWidgetSequence));
	}


	/**
	 * Works the same way as getAssessmentWidgetSequence, but under the diagnostics key.
	 */
	public String[] getDiagnosticsWidgetSequence(){
		try {
			String seq = getPagePreferences().getPreference(DIAGNOSTICS_WIDGET_SEQUENCE);
			if (seq==null){
				return null;
			}
			return CSVUtil.parseCsvLine(seq);
		} catch (ParseException e) {
			this.getLog().warn("Failed to get diagnositic widget sequence");
			return null;
		}

	}

	public void setDiagnosticsWidgetSequence(String[] diagnosticsWidgetSequence){
		getPagePreferences().setPreference(DIAGNOSTICS_WIDGET_SEQUENCE,CSVUtil.createCsvLine(diagnosticsWidgetSequence));
	}

	public boolean isPreviewHintShown() {
		return previewHintShown;
	}

	public void setPreviewHintShown(boolean previewHintShown) {
		this.previewHintShown = previewHintShown;
	}

}
