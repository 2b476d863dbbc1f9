/*
 * Filter form for the machine inspector workflow state, which is the form's model. The constructor
 * adds two suggestion lists, one of machine groups and one of user groups, both loaded from
 * managers. It also adds dropdowns for a window size and an update frequency, whose values are
 * held in fields of this form. On submit, the workflow gets a custom date range that ends now and
 * spans the chosen window, and the selected groups are copied into it. Clear Criteria empties both
 * suggestion lists without normal form processing.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.dojo.DojoSuggestionList;
import com.bellator.identity.common.ui.web.framework.domain.PageableList;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.AssetGroupQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.UserGroupQueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseInspectorDashboardForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer.AssetGroupDataObjectChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer.UserGroupDataObjectChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.MachineInspectorWorkflowState;

import java.util.Arrays;
import java.util.Date;

import wicket.markup.html.form.ChoiceRenderer;
import wicket.model.IModel;
import wicket.model.PropertyModel;

public class InspectorDashboardForm extends BaseInspectorDashboardForm {

	/**
	 * Defaults are a 30-second update frequency and a one-hour window.
	 */
	private UpdateFrequency updateFrequency = UpdateFrequency.THIRTY_SECONDS;
	private WindowSize windowSize = WindowSize.ONE_HOUR;


	/**
	 * 60 * 1000 = 60,000 ms per minute. The field is a long, so the window arithmetic in onSubmit
	 * is done in long.
	 */
	static final long MIN_TO_MS = 60 * 1000;
    

    public InspectorDashboardForm(String componentName, IModel model) {
        super(componentName, model, false);

        // add custom components (complex components)
        addCustomComponents();

        // initialize form
        initializeForm();

        // Clear Criteria - skip default form processing
        clearCriteria.setDefaultFormProcessing(false);
        // Clear Criteria
        clearCriteria.setSubmitHandler(new SubmitHandler() {
            // Default processing is disabled for this button, so clearing skips validation and
            // model updates and only runs clearFilters.
            @Override
            public void onSubmit() {
                clearFilters();
            }
        });

        // Each constant is shown through its getDisplayString, which gives a localized label.
        windowSizeChoice.setChoices(Arrays.asList(WindowSize.values()));
        windowSizeChoice.setChoiceRenderer(new ChoiceRenderer("displayString"));
        windowSizeChoice.setModel(new PropertyModel(this, "getWindowSize"));
        
        updateFrequencyChoice.setChoices(Arrays.asList(UpdateFrequency
                .values()));
        updateFrequencyChoice.setChoiceRenderer(new ChoiceRenderer(
                "displayString"));
        updateFrequencyChoice.setModel(new PropertyModel(this,
                "getUpdateFrequency"));
    }

    /*
     * START Custom Components
     */

    private void addCustomComponents() {
        // The suggestion lists below bind to this workflow state's selectedMachine and
        // selectedUser properties.
        MachineInspectorWorkflowState workflowState = (MachineInspectorWorkflowState) this
                .getModelObject();

        PageableList<NodeGroup, AssetGroupQueryParameters> machineGroups = null;
        PageableList<Group, UserGroupQueryParameters> userGroups = null;

        // Both lookups share one try block. If either manager throws, the list not yet loaded
        // stays null, and its suggestion list receives null choices.
        try {
            machineGroups = IManagerApplication.getIdentitySystemDomain()
                    .getAssetGroupManager().getPaged();
            userGroups = IManagerApplication.getIdentitySystemDomain()
                    .getUserGroupManager().getPaged();
        } catch (ManagerException e) {
            // fails silently
        }
        // Suggestions are sorted by name in ascending order.
        filterSourceAsset = new DojoSuggestionList("filterSourceAsset",
                new PropertyModel(workflowState, "selectedMachine"),
                new AssetGroupDataObjectChoiceRenderer(), "name", "asc",
                MachineInspectorWorkflowState.NAME, workflowState);
        filterSourceAsset.setChoices(machineGroups);
        add(filterSourceAsset);

        filterUser = new DojoSuggestionList("filterUser",
                new PropertyModel(workflowState, "selectedUser"),
                new UserGroupDataObjectChoiceRenderer(), "name", "asc",
                MachineInspectorWorkflowState.NAME, workflowState);
        filterUser.setChoices(userGroups);
        add(filterUser);

    }

    /*
     * START Form Processing Methods
     */

    public void clearFilters() {
        // Both lists use PropertyModels on the workflow state, so nulling their model objects
        // clears the selected machine group and user group there.
        filterSourceAsset.setModelObject(null);
        filterUser.setModelObject(null);
    }
    
    /**
     * Window lengths in minutes: 30, 60, 120 and 180.
     */
    public static enum WindowSize {
    	HALF_HOUR(30), ONE_HOUR(60), TWO_HOURS(60 * 2), THREE_HOURS(60 * 3);
    	
    	private int windowSizeMinutes;
    	
    	private WindowSize(int windowSizeMinutes) {
    		this.windowSizeMinutes = windowSizeMinutes;
    	}
    	
    	public String getDisplayString() {
    		// The resource key is built from the constant name, for example
    		// InspectorDashboardForm.WindowSize.TWO_HOURS. It is looked up with no component.
    		return IManagerApplication.getIdentitySystemDomain().getLocalizer()
    				.getString("InspectorDashboardForm.WindowSize." + toString(), null);
    	}

		public int getWindowSizeMinutes() {
			return windowSizeMinutes;
		}
    };
    
    public static enum UpdateFrequency {
    	/**
    	 * Update intervals in seconds: 30, 60 and 300.
    	 */
    	THIRTY_SECONDS(30), ONE_MINUTE(60), FIVE_MINUTES(300);
    	
    	private int frequencySeconds;
    	
    	private UpdateFrequency(int frequencySeconds) {
    		this.frequencySeconds = frequencySeconds;
    	}
    	
    	public String getDisplayString() {
    		return IManagerApplication.getIdentitySystemDomain().getLocalizer()
    				.getString("InspectorDashboardForm.UpdateFrequency." + toString(), null);
    	}

		public int getFrequencySeconds() {
			return frequencySeconds;
		}
    }

    
	public UpdateFrequency getUpdateFrequency() {
		return updateFrequency;
	}

	public void setUpdateFrequency(UpdateFrequency updateFrequency) {
		this.updateFrequency = updateFrequency;
	}

	public WindowSize getWindowSize() {
		return windowSize;
	}

	public void setWindowSize(WindowSize windowSize) {
		this.windowSize = windowSize;
	}



	@Override
	protected void onSubmit() {
    	MachineInspectorWorkflowState workflowState = (MachineInspectorWorkflowState) getModelObject();
		DataObject d;
		
		if (workflowState != null) {
			// At debug level, logs the selections already held in the workflow before this submit
			// overwrites them.
			if (getLog().isDebugEnabled()) {
				d = (DataObject) workflowState.getSelectedMachine();
				if (d != null) {getLog().debug("Selection from workflow: m/c group - " + d.getId());}
				d = (DataObject) workflowState.getSelectedUser();
				if (d != null) {getLog().debug("Selection from workflow: user group - " + d.getId());}
			} 
		}

		Date now = new Date();
		// The workflow is switched to a custom range, with explicit full start and end dates set
		// next.
		workflowState.setDateType("custom");
		workflowState.setFullEndDate(now);
		// For example, with ONE_HOUR: 60 * 60,000 = 3,600,000 ms, so the start is one hour before
		// now. The int minutes are promoted to long by MIN_TO_MS.
		workflowState.setFullStartDate(new Date(now.getTime() - (getWindowSize().getWindowSizeMinutes() * MIN_TO_MS)));
        // Copies the current suggestion-list selections into the workflow state.
        workflowState.setSelectedMachine((DataObject) filterSourceAsset.getModelObject());
        workflowState.setSelectedUser((DataObject) filterUser.getModelObject());

		// Logs the selections again after they have been copied from the dropdowns.
		if (workflowState != null) {
			if (getLog().isDebugEnabled()) {
				d = (DataObject) workflowState.getSelectedMachine();
				if (d != null) {
					getLog().debug("Selection from dropdown: m/c group - " + d.getId());
				}
				d = (DataObject) workflowState.getSelectedUser();
				if (d != null) {
					getLog().debug("Selection from dropdown: user group - " + d.getId());
				}
			}
		}
    }
}
