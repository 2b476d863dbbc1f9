/*
 * Backs a form that creates or edits a policy. The constructor points seven suggestion lists at
 * providers that read criteria, and asset priorities, from the request domain's workflow state. It
 * also merges the lists' header scripts into one onload script built by getOnLoadJS. On save,
 * savePolicy re-imports the workflow state and has updateModel copy each radio-group selection
 * onto the IManagerPolicy model. It then inserts the policy at the stored rule order or saves it,
 * and forwards to the list, new or edit page according to the chosen next action. Cancel skips
 * form processing and returns to the list page, keeping the policy's trusted network and direction
 * selected.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.Application;
import com.bellator.identity.common.data.Policy;
import com.bellator.identity.common.data.PolicyNode;
import com.bellator.identity.common.data.ServiceLevel;
import com.bellator.identity.common.data.TimeWindow;
import com.bellator.identity.common.data.TrustedNetwork;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.framework.domain.CriteriaProvider;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.validation.ValidationException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.AssetPriority;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerPolicy;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.PolicyLoggingState;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.PriorityProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.dojo.AssetDojoSuggestionList;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerPolicyEditPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerPolicyListPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerPolicyNewPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;

import wicket.Component;
import wicket.behavior.StringHeaderContributor;
import wicket.markup.html.WebPage;
import wicket.markup.html.form.DropDownChoice;
import wicket.model.IModel;
import wicket.model.Model;
import wicket.model.PropertyModel;

public abstract class PolicyNewEditForm extends BaseForm {
    /**
     * Rule position read once from the policy workflow state. The value -1 means no position, and
     * savePolicy then calls save; any value of 0 or more makes savePolicy insert the policy at
     * that position instead.
     */
    private int ruleOrder = -1;
	public PolicyNewEditForm(String componentName, IModel model, Class formClass, boolean initialize) {
		super(componentName, model, formClass, initialize);
		
        // Read at construction rather than at save time, so the position in effect when the form
        // was built is the one used.
        ruleOrder = IManagerApplication.getRequestDomain(this).getPolicyWorkflowState().getRuleOrder();
		
		// The property model fetches the script through getOnLoadJS when the header is rendered,
		// which is after the suggestion lists below have been configured.
		add(new StringHeaderContributor(new PropertyModel(this, "onLoadJS")));

//		 We don't want all the registered dojo.widget.Manager components to handle the javascript for this suggestion list.
//		 Instead, we want to assign this responsibility to one 'catch all' javascript object.
		 getSuggestionList("sourceSelector:sourceSubnets").setWriteHeaderContribution(false);
		 getSuggestionList("sourceSelector:sourceAssetGroups").setWriteHeaderContribution(false);
		 getSuggestionList("sourceSelector:sourceAssets").setWriteHeaderContribution(false);
		 getSuggestionList("destSelector:destSubnets").setWriteHeaderContribution(false);
		 getSuggestionList("destSelector:destAssetGroups").setWriteHeaderContribution(false);
		 getSuggestionList("destSelector:destAssets").setWriteHeaderContribution(false);
		 getSuggestionList("destAppSelector:destApplications").setWriteHeaderContribution(false);
		 
		// Subnet, asset-group and application lists take their criteria from the policy workflow
		// state.
		getSuggestionList("sourceSelector:sourceSubnets").setCriteriaProvider(new SuggestionListCriteriaProvider(getSuggestionList("sourceSelector:sourceSubnets")));
		getSuggestionList("sourceSelector:sourceAssetGroups").setCriteriaProvider(new SuggestionListCriteriaProvider(getSuggestionList("sourceSelector:sourceAssetGroups")));
		getSuggestionList("destSelector:destSubnets").setCriteriaProvider(new SuggestionListCriteriaProvider(getSuggestionList("destSelector:destSubnets")));
		getSuggestionList("destSelector:destAssetGroups").setCriteriaProvider(new SuggestionListCriteriaProvider(getSuggestionList("destSelector:destAssetGroups")));
		getSuggestionList("destAppSelector:destApplications").setCriteriaProvider(new SuggestionListCriteriaProvider(getSuggestionList("destAppSelector:destApplications")));
		
		// The two asset lists read their criteria from the asset workflow state instead. The same
		// provider type also serves their priorities below, which is why those two lists are cast
		// to AssetDojoSuggestionList.
		getSuggestionList("sourceSelector:sourceAssets").setCriteriaProvider(new AssetSuggestionListQueryParametersProvider(getSuggestionList("sourceSelector:sourceAssets")));
		getSuggestionList("destSelector:destAssets").setCriteriaProvider(new AssetSuggestionListQueryParametersProvider(getSuggestionList("destSelector:destAssets")));
		
		((AssetDojoSuggestionList)getSuggestionList("sourceSelector:sourceAssets")).setPriorityProvider(new AssetSuggestionListQueryParametersProvider(getSuggestionList("sourceSelector:sourceAssets")));
		((AssetDojoSuggestionList)getSuggestionList("destSelector:destAssets")).setPriorityProvider(new AssetSuggestionListQueryParametersProvider(getSuggestionList("destSelector:destAssets")));
		
		// The next-action choice starts at the return action, so a save with no other choice
		// forwards to the list page.
		getDropDownChoice("formSubmitNextAction").setModel(new Model(IManagerApplication.getSiteDomain(this).getConstants().getPolicy().getPostActions().getReturn()));
		
		// With no time windows to offer, the single-window option is disabled, leaving the choice
		// that makes updateModel use the any time window. Service levels below follow the same
		// rule with the none service level.
		if (((DropDownChoice)getRadioGroup("timeSelector").get("timeWindows")).getChoices().size() == 0)
			getRadioGroup("timeSelector").get("policyTimeWindowTypeSingle").setEnabled(false);
		if (((DropDownChoice)getRadioGroup("serviceLevelSelector").get("serviceLevels")).getChoices().size() == 0)
			getRadioGroup("serviceLevelSelector").get("policyServiceLevelTypeSingle").setEnabled(false);
		
		// Cancel bypasses the form's default processing, so no validation or model update runs
		// before the handler.
		getSubmitButton("cancelButton").setDefaultFormProcessing(false);
		getSubmitButton("cancelButton").setSubmitHandler(
				new SubmitHandler() {
					public void onSubmit() {
						// Workflow state is re-imported from the request before it is changed, so
						// the two selections below are written onto this request's state.
						IManagerApplication.getRequestDomain(PolicyNewEditForm.this).importWorkflowStateFromRequest(PolicyNewEditForm.this.getWebPage());
						IManagerPolicy policy = (IManagerPolicy) PolicyNewEditForm.this.getModelObject();
					    // Direction and trusted network are stored so they carry over to the list
					    // page.
					    IManagerApplication.getRequestDomain(PolicyNewEditForm.this).getPolicyWorkflowState().setSelectedPolicyDirection(policy.getDirectionAsObject());
					    IManagerApplication.getRequestDomain(PolicyNewEditForm.this).getPolicyWorkflowState().setSelectedTrustedNetwork(policy.getTrustedNetwork());

						IManagerPageUtil.forwardRequest(PolicyNewEditForm.this.getPage(), IManagerPolicyListPage.class);
					}
				}
		);
	}

	/**
	 * Returns without saving when updateModel reports a blank source, destination or application;
	 * its error is already queued on the form. Failures from the policy manager become form errors
	 * and are logged, not rethrown. A failed trusted network lookup instead leaves updateModel as
	 * a RuntimeException, which the handler here does not catch.
	 */
	protected void savePolicy() {
		IManagerApplication.getRequestDomain(this).importWorkflowStateFromRequest(getWebPage());
		IManagerPolicy policy = (IManagerPolicy) getModelObject();
		
		try {
			boolean isValid = updateModel(policy, this);
			
			if (!isValid)
				return;
			
	        // The selection is stored after the model is valid but before persisting, so it is
	        // kept even when the insert or save below fails.
	        IManagerApplication.getRequestDomain(this).getPolicyWorkflowState().setSelectedTrustedNetwork(policy.getTrustedNetwork());
		    IManagerApplication.getRequestDomain(this).getPolicyWorkflowState().setSelectedPolicyDirection(policy.getDirectionAsObject());
			
			// Example: ruleOrder 3 inserts the policy at position 3, while the default -1 saves it
			// through save.
			if (ruleOrder > -1){
			    IManagerApplication.getIdentitySystemDomain(this).getPolicyManager().insert(ruleOrder, policy);
			}else{
			    IManagerApplication.getIdentitySystemDomain(this).getPolicyManager().save(policy);
			}
			
			// The add action opens a new-policy page, and the copy action opens the edit page. Any
			// other action, including the default return, goes to the list page.
			if (getDropDownChoice("formSubmitNextAction").getModelObject().equals(IManagerApplication.getSiteDomain(this).getConstants().getPolicy().getPostActions().getAdd()))
				IManagerPageUtil.forwardRequest(getPage(), IManagerPolicyNewPage.class);
			else if (getDropDownChoice("formSubmitNextAction").getModelObject().equals(IManagerApplication.getSiteDomain(this).getConstants().getPolicy().getPostActions().getCopy())) {
				// The data object factory builds a copy from the saved policy. The copy becomes
				// the selected policy in the workflow state before forwarding to the edit page.
				Policy policyCopy = IManagerApplication.getIdentitySystemDomain(this).getIManagerDataObjectFactory().createPolicy(policy);
                IManagerApplication.getRequestDomain(this).getPolicyWorkflowState().setSelectedPolicy(policyCopy);
				IManagerPageUtil.forwardRequest(getPage(), IManagerPolicyEditPage.class);
			} else {
				IManagerPageUtil.forwardRequest(getPage(), IManagerPolicyListPage.class);
			}
		} catch (ManagerException e) {
			// A ServiceException cause with error code 1009 gets the duplicate-policy message. A
			// ValidationException cause gets the localized create error followed by its validation
			// messages, and anything else gets a generic message. Every case then logs the cause.
			if (e.getCause() instanceof ServiceException && ((ServiceException) e.getCause()).getErrorCode() == 1009) {
				error("Error occured creating the policy since a duplicate policy already exists. If there are no visible duplicate policies, this error may be due to a pending change. Please push policy and attempt to save the policy changes once policy has been pushed.");
			} else if ((Object) e.getCause() instanceof ValidationException) {
				ValidationException ve = (ValidationException) (Object) e.getCause();
				String errMsg = getLocalizer().getString("applicationDomain.identitySystemDomainRoot.policy.create.error", null);
				errMsg += " " + ve.getValidationResult().getValidationErrorMessage(getLocalizer());
				error(errMsg);
			} else {
				error("Error occured creating the policy");
			}
			getLog().error("Error occured creating the policy", e.getCause());
		}
	}
	
	/**
	 * Copies the form's choices onto the policy. Each selector's model is either a keyword naming
	 * which list control to read or, for the remaining option, the value itself. Returns false as
	 * soon as a chosen list value is null, leaving the policy partly updated and an error queued.
	 * Controls are read from policyForm, while errors, the localizer and domain lookups go through
	 * this form.
	 */
	protected boolean updateModel(IManagerPolicy policy, BaseForm policyForm) throws ManagerException {
		policy.setIdentified(2);
		// User and source application start at the any constants; the source application may be
		// narrowed further down.
		policy.setUser(IManagerApplication.getIdentitySystemDomain(this).getConstants().getAnyUser());
		policy.setSourceApplication(IManagerApplication.getIdentitySystemDomain(this).getConstants().getAnyApplication());
		
		// Example: model "subnet" takes the source from the sourceSubnets list. A model that
		// matches no keyword is cast straight to PolicyNode and used as the source.
		if (policyForm.getRadioGroup("sourceSelector").getModelObject().equals("subnet")) {
			policy.setSource((PolicyNode) policyForm.getRadioGroup("sourceSelector").get("sourceSubnets").getModelObject());
			if (checkForBlankSource(policy))
				return false;
		}
		else if (policyForm.getRadioGroup("sourceSelector").getModelObject().equals("group")) {
			policy.setSource((PolicyNode) policyForm.getRadioGroup("sourceSelector").get("sourceAssetGroups").getModelObject());
			if (checkForBlankSource(policy))
				return false;
		}
		else if (policyForm.getRadioGroup("sourceSelector").getModelObject().equals("asset")){
			policy.setSource((PolicyNode) policyForm.getRadioGroup("sourceSelector").get("sourceAssets").getModelObject());
			if (checkForBlankSource(policy))
				return false;
		}
		else
			policy.setSource((PolicyNode) policyForm.getRadioGroup("sourceSelector").getModelObject());
		
		if (policyForm.getRadioGroup("destSelector").getModelObject().equals("subnet")) {
			policy.setDestination((PolicyNode) policyForm.getRadioGroup("destSelector").get("destSubnets").getModelObject());
			if (checkForBlankDestination(policy))
				return false;
		}
		else if (policyForm.getRadioGroup("destSelector").getModelObject().equals("group")) {
			policy.setDestination((PolicyNode) policyForm.getRadioGroup("destSelector").get("destAssetGroups").getModelObject());
			if (checkForBlankDestination(policy))
				return false;
		}
		else if (policyForm.getRadioGroup("destSelector").getModelObject().equals("single")) {
			// The destination's single-asset option uses the keyword "single", whereas the source
			// uses "asset".
			policy.setDestination((PolicyNode) policyForm.getRadioGroup("destSelector").get("destAssets").getModelObject());
			if (checkForBlankDestination(policy))
				return false;
		}
		else
			policy.setDestination((PolicyNode) policyForm.getRadioGroup("destSelector").getModelObject());
		
		if (policyForm.getRadioGroup("destAppSelector").getModelObject().equals("single")) {
			Application appFromDropdown = (Application) policyForm.getRadioGroup("destAppSelector").get("destApplications").getModelObject();
			// The application is reloaded by id instead of taking the dropdown instance. The
			// dropdown value may be null, which leaves the application blank for the blank check.
			Application appFromDB = appFromDropdown == null ? null : (Application) IManagerApplication.getIdentitySystemDomain().getApplicationManager().get(appFromDropdown.getId());
			policy.setApplication(appFromDB);			
			if (checkForBlankApplication(policy))
				return false;
		}
		else
			policy.setApplication((Application) policyForm.getRadioGroup("destAppSelector").getModelObject());
				
		// Applies only when an application is set and the source application is still the any
		// application. The source application then becomes the any-TCP, any-UDP or any-ICMP
		// constant whose protocol id matches the application's. Example: an application sharing
		// the any-UDP constant's protocol id gets any-UDP. If no protocol matches, the source
		// application is set to null.
		if ((policy.getApplication() != null) && 
				(policy.getSourceApplication() != null) && 
				policy.getSourceApplication().getId() == IManagerApplication.getIdentitySystemDomain(this).getConstants().getAnyApplication().getId()) {
			Application actualApp = null;
			
			if (policy.getApplication().getProtocol().getId() == IManagerApplication.getIdentitySystemDomain(this).getConstants().getAnyTCP().getProtocol().getId())
				actualApp = IManagerApplication.getIdentitySystemDomain(this).getConstants().getAnyTCP();
			else if (policy.getApplication().getProtocol().getId() == IManagerApplication.getIdentitySystemDomain(this).getConstants().getAnyUDP().getProtocol().getId())
				actualApp = IManagerApplication.getIdentitySystemDomain(this).getConstants().getAnyUDP();
			else if (policy.getApplication().getProtocol().getId() == IManagerApplication.getIdentitySystemDomain(this).getConstants().getAnyICMP().getProtocol().getId())
				actualApp = IManagerApplication.getIdentitySystemDomain(this).getConstants().getAnyICMP();
			
			policy.setSourceApplication(actualApp);
		}
		
		// The authorize group's model is cast to Boolean, so it must hold a Boolean.
		policy.setAuthorized((Boolean) policyForm.getRadioGroup("authorizeSelector").getModelObject());
		
		// Any choice other than "single" falls back to the any time window.
		if (policyForm.getRadioGroup("timeSelector").getModelObject().equals("single"))
			policy.setTimeWindow((TimeWindow) policyForm.getRadioGroup("timeSelector").get("timeWindows").getModelObject());
		else
			policy.setTimeWindow(IManagerApplication.getIdentitySystemDomain(this).getConstants().getAnyTimeWindow());
		
		if (policyForm.getRadioGroup("serviceLevelSelector").getModelObject().equals("single"))
			policy.setServiceLevel((ServiceLevel) policyForm.getRadioGroup("serviceLevelSelector").get("serviceLevels").getModelObject());
		else
			policy.setServiceLevel(IManagerApplication.getIdentitySystemDomain(this).getConstants().getNoneServiceLevel());
		
		// The charge plan is always set to the none plan, whatever the form holds.
		policy.setChargePlan(IManagerApplication.getIdentitySystemDomain(this).getConstants().getNoneChargePlan());
		
		// The full-logging choice is refined by two checkboxes. Both checked gives full with
		// intervals and app details, interval alone gives full with intervals, app detail alone
		// gives full with app details, and neither gives plain full. Any other choice stores the
		// id of the selected PolicyLoggingState.
		if (policyForm.getRadioGroup("logSelector").getModelObject().equals(IManagerApplication.getIdentitySystemDomain().getConstants().getPolicyConstants().getLoggingFull())) {
			if (((Boolean) policyForm.getCheckbox("logSelector:policyLogInterval").getModelObject()).booleanValue() &&
					((Boolean) policyForm.getCheckbox("logSelector:policyLogAppDetail").getModelObject()).booleanValue()) {
				policy.setLogging(IManagerApplication.getIdentitySystemDomain().getConstants().getPolicyConstants().getLoggingFullWithIntervalsAndAppDetails().getId());
			}
			else if (((Boolean) policyForm.getCheckbox("logSelector:policyLogInterval").getModelObject()).booleanValue())
				policy.setLogging(IManagerApplication.getIdentitySystemDomain().getConstants().getPolicyConstants().getLoggingFullWithIntervals().getId());
			else if (((Boolean) policyForm.getCheckbox("logSelector:policyLogAppDetail").getModelObject()).booleanValue())
				policy.setLogging(IManagerApplication.getIdentitySystemDomain().getConstants().getPolicyConstants().getLoggingFullWithAppDetails().getId());
			else
				policy.setLogging(IManagerApplication.getIdentitySystemDomain().getConstants().getPolicyConstants().getLoggingFull().getId());
		}
		else
			policy.setLogging(((PolicyLoggingState) policyForm.getRadioGroup("logSelector").getModelObject()).getId());
		
		try {
			// Reloads the trusted network by the id of the one already on the policy, so a trusted
			// network must be set beforehand. A lookup failure is logged and rethrown unchecked.
			policy.setTrustedNetwork((TrustedNetwork) IManagerApplication.getIdentitySystemDomain(policyForm).getTrustedNetworkManager().get(policy.getTrustedNetwork().getId()));
		} catch (ManagerException e) {
			getLog().error("Error", e);
			throw new RuntimeException(e);
		}
		
		// Runs only after every field is set. A true return means that none of the blank checks
		// above failed.
		policy.validatePolicy();
		return true;
	}

    private boolean checkForBlankUser(Policy policy) {
        if (policy.getUser() == null) {
            error(getLocalizer().getString("applicationDomain.siteDomainRoot.constants.policyUI.error.blankUser", null));
            return true;
        }
        return false;
    }

    /**
     * Each blank check queues a localized error and returns true when its field is null, so the
     * caller can return false at once.
     */
    private boolean checkForBlankSource(Policy policy) {
        if (policy.getSource() == null) {
            error(getLocalizer().getString("applicationDomain.siteDomainRoot.constants.policyUI.error.blankSource", null));
            return true;
        }
        return false;
    }

	private boolean checkForBlankDestination(Policy policy) {
        if (policy.getDestination() == null) {
            error(getLocalizer().getString("applicationDomain.siteDomainRoot.constants.policyUI.error.blankDestination", null));
            return true;
        }
        return false;
    }

    private boolean checkForBlankApplication(Policy policy) {
        if (policy.getApplication() == null) {
            error(getLocalizer().getString("applicationDomain.siteDomainRoot.constants.policyUI.error.blankApplicaiton", null));
            return true;
        }
        return false;
    }
    
    /*
     * Builds the onload script that initializes all suggestion lists of this form
     * together with the policy javascript object.
     */
    public String getOnLoadJS() {
    	String onLoadJS = "";

    	onLoadJS += getSuggestionList("sourceSelector:sourceSubnets").getHeaderContribution() + "\n";
    	onLoadJS += getSuggestionList("sourceSelector:sourceAssetGroups").getHeaderContribution() + "\n";
    	onLoadJS += getSuggestionList("sourceSelector:sourceAssets").getHeaderContribution() + "\n";
    	onLoadJS += getSuggestionList("destSelector:destSubnets").getHeaderContribution() + "\n";
    	onLoadJS += getSuggestionList("destSelector:destAssetGroups").getHeaderContribution() + "\n";
    	onLoadJS += getSuggestionList("destSelector:destAssets").getHeaderContribution() + "\n";
    	onLoadJS += getSuggestionList("destAppSelector:destApplications").getHeaderContribution() + "\n";
    	// The form id is assigned to the policy script object before policy.init() runs.
    	onLoadJS += "policy.formId = '" + getId() + "';\n";
    	onLoadJS += "policy.init();";
    	
        // The script is wrapped in a CDATA section hidden behind comment markers and is run
        // through dojo.addOnLoad. The lists and the policy object therefore start only after the
        // page has loaded.
        return "<script type=\"text/javascript\" version=\"1.0\"><!--/*--><![CDATA[/*><!--*/\ndojo.addOnLoad(function() {\n"
        		+ onLoadJS + "\n"
        		+ "});" + "\n"
                + "/*-->]]>*/</script>\n";
    }
    
    /**
     * Serves asset suggestion lists as both their criteria provider and their priority provider.
     * Each getter first re-imports workflow state from the component's page, then reads from the
     * asset workflow state.
     */
    public class AssetSuggestionListQueryParametersProvider implements PriorityProvider, CriteriaProvider {
		private Component component = null;
		
		public AssetSuggestionListQueryParametersProvider(Component component) {
			this.component = component;
		}

		public AssetPriority[] getPriorities() {
			// Importing first makes the returned values those of the current request.
			IManagerApplication.getRequestDomain(component).importWorkflowStateFromRequest((WebPage) component.getPage());
	        return IManagerApplication.getRequestDomain(component).getAssetWorkflowState().getAssetPriorities();
		}

		public void setPriorities(AssetPriority[] assetPriorities) {
			// No need to set the priorities when state is maintained in request domain.
		}

		public String getCriteria() {
			IManagerApplication.getRequestDomain(component).importWorkflowStateFromRequest((WebPage) component.getPage());
	        return IManagerApplication.getRequestDomain(component).getAssetWorkflowState().getCriteria();
		}

		public void setCriteria(String suggestionListCriteria) {
			// No need to set the criteria when state is maintained in request domain.
		}
    }
    
    /**
     * Serves criteria from the policy workflow state rather than the asset one, after the same
     * re-import from the component's page.
     */
    public class SuggestionListCriteriaProvider implements CriteriaProvider {
		private Component component = null;
		
		public SuggestionListCriteriaProvider(Component component) {
			this.component = component;
		}

		public String getCriteria() {
			IManagerApplication.getRequestDomain(component).importWorkflowStateFromRequest((WebPage) component.getPage());
	        return IManagerApplication.getRequestDomain(component).getPolicyWorkflowState().getCriteria();
		}

		public void setCriteria(String suggestionListCriteria) {
			// No need to set the criteria when state is maintained in request domain.
		}
    }

}
