/*
 * Filter form for the assessment dashboard. It lets the user pick an asset group and a user group
 * from suggestion dropdowns, which read and write two fields of this form through property models.
 * The form is also the criteria provider for both dropdowns: it returns the criteria held in the
 * machine inspector workflow state of the current request, and setCriteria stores nothing. The
 * constructor builds the dropdowns, runs the base initializeForm, and then wires the refresh
 * button, whose handler does nothing, and the clear button, which resets both selections.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.data.Group;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.dojo.DojoSuggestionList;
import com.bellator.identity.common.ui.web.framework.domain.CriteriaProvider;
import com.bellator.identity.common.ui.web.framework.domain.PageableList;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseAssessmentDashboardForm;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer.AssetGroupDataObjectChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.renderer.UserGroupDataObjectChoiceRenderer;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.MachineInspectorWorkflowState;

import wicket.model.IModel;
import wicket.model.PropertyModel;

public class AssessmentDashboardForm extends BaseAssessmentDashboardForm implements CriteriaProvider
{
    /**
     * Both selection fields are reached through PropertyModel by the names "machineGroup" and
     * "userGroup". Renaming a field or its getter and setter without changing those strings breaks
     * the binding.
     */
    private NodeGroup machineGroup = null;
    private Group userGroup = null;
    
    /**
     * Returns the search criteria held by the machine inspector workflow state.
     */
    @Override
    public String getCriteria()
    {
        // Looks up the workflow state afresh on every call, through this component's request
        // domain, so both dropdowns always see the current request's criteria.
        return IManagerApplication.getRequestDomain( this
            ).getMachineInspectorWorkflowState( ).getCriteria();
    }
    
    /**
     * Criteria are kept in the workflow state; nothing is stored here.
     */
    @Override
    public void setCriteria(String criteria)
    {
        
    }
    
    public AssessmentDashboardForm( String name, IModel model)
    {
        super( name, model, false);
        
        customFormInit();
        initializeForm();
        
        this.refreshReport.setSubmitHandler(
            new SubmitHandler() {
                        @Override
                        public void onSubmit()
                        {
                        }
                    });
        
        // With default form processing off, pressing clear skips validation and does not push
        // submitted input into the models. The handler's reset of both selections to null is
        // therefore not overwritten by that input.
        this.clearCriteria.setDefaultFormProcessing( false );
        this.clearCriteria.setSubmitHandler(
            new SubmitHandler() {
                           @Override
                           public void onSubmit()
                           {
                                AssessmentDashboardForm.this.machineGroup = null;
                                AssessmentDashboardForm.this.userGroup = null;
                           }
                       });
    }
    
    private void customFormInit()
    {
        // Initialize asset and user group choices
         PageableList machineGroups = null;
         PageableList userGroups = null;
                 
         // If the asset group call throws, the user group call never runs. Both lists then stay
         // null and are passed to setChoices as null.
         try {
             machineGroups = 
                 IManagerApplication.getIdentitySystemDomain( ).getAssetGroupManager().getPaged( );
             userGroups = 
                 IManagerApplication.getIdentitySystemDomain( ).getUserGroupManager().getPaged( );
         } catch( ManagerException me )
         {
             // Choices stay empty when the groups cannot be loaded.
         }
        
        // Set custom dropdown parameters
        DojoSuggestionList filterSourceAsset = new DojoSuggestionList( "filterSourceAsset", 
                new PropertyModel( this, "machineGroup" ), 
                            new AssetGroupDataObjectChoiceRenderer( ),
                            "name", "asc",
                            MachineInspectorWorkflowState.NAME, AssessmentDashboardForm.this );

        // The same choice list set here is the one the dropdown offers to the user; it is not
        // copied or filtered in this form.
        filterSourceAsset.setChoices( machineGroups );
        this.add( filterSourceAsset );
        
        DojoSuggestionList filterUser = new DojoSuggestionList( "filterUser", 
                new PropertyModel( this, "userGroup" ), 
                            new UserGroupDataObjectChoiceRenderer( ),
                            "name", "asc",
                            MachineInspectorWorkflowState.NAME, AssessmentDashboardForm.this );

        filterUser.setChoices( userGroups );
        this.add( filterUser );
    }
    
    /**
     * Left empty, so a form submit does no work at form level; any action comes from the button
     * handlers.
     */
    @Override
    protected void onSubmit()
    {
        
    }

    public NodeGroup getMachineGroup()
    {
        return machineGroup;
    }

    public void setMachineGroup(NodeGroup machineGroup)
    {
        this.machineGroup = machineGroup;
    }

    public Group getUserGroup()
    {
        return userGroup;
    }

    public void setUserGroup(Group userGroup)
    {
        this.userGroup = userGroup;
    }
}
