/*
 * Provides the shared behaviour of the charge plan create and edit forms. Subclasses pass their
 * generated components to the setup methods, which wire the discount rate rows, the numeric field
 * types and the save and cancel buttons. On save, the discount rates are read from the request
 * domain's charge plan workflow state and merged into the model's charge plan before the charge
 * plan manager saves it. Any failure keeps the page, queues error messages and rebuilds the rate
 * rows from the raw workflow data, while a successful save or a cancel forwards to the charge plan
 * list page.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.ChargePlan;
import com.bellator.identity.common.data.ChargePlanDiscountRate;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitHandler;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.listview.ListItemPopulator;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.listview.TNTListView;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.common.ui.web.framework.validation.ValidationException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.ChargePlanDiscountRateData;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerChargePlan;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerChargePlanListPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.ChargePlanWorkflowState;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import wicket.AttributeModifier;
import wicket.markup.html.form.TextField;
import wicket.markup.html.list.ListItem;
import wicket.model.BoundCompoundPropertyModel;
import wicket.model.IModel;
import wicket.model.Model;

public abstract class ChargePlanNewEditForm extends BaseForm {

	/**
	 * Set by setupDiscountRateTable and dereferenced by setupDiscountRateTableForError, so the
	 * first must have run before a failed update or save rebuilds the rows.
	 */
	private TNTListView discountRateList = null;
	
	public ChargePlanNewEditForm(String name, IModel model, Class formClass , boolean initialize) {
		super(name, model, formClass , initialize);
	}

	protected void setupDiscountRateTable(TNTListView discountRateList){

		this.discountRateList = discountRateList;
		// re-defining the populateItem method
		discountRateList.setItemPopulator(new ListItemPopulator() {

			// Each row gets two text fields whose HTML name attribute is set to a fixed parameter
			// name, so every row submits its values under the same two repeated request parameters
			// instead of per-row component names.
			public void populateItem(final ListItem listItem) {


				BoundCompoundPropertyModel model=(BoundCompoundPropertyModel)listItem.getModel();
				TextField quantityTextField = new TextField("quantity");
				TextField percentageTextField = new TextField("percentage");


				quantityTextField.add(new AttributeModifier("name",true,new Model(ChargePlanWorkflowState.PARAMETER_NAME_DISCOUNT_RATE_QUANITITY)));
				percentageTextField.add(new AttributeModifier("name",true,new Model(ChargePlanWorkflowState.PARAMETER_NAME_DISCOUNT_RATE_DISCOUNT)));



				ChargePlanDiscountRate chargePlanDiscountRate = (ChargePlanDiscountRate) model.getObject(null);				
				// The fields wrap plain Models holding copies of the rate's int values rather than
				// models bound to the rate, so edits never write back into this object; submitted
				// values reach the plan only through updateChargePlan.
				quantityTextField.setModel(new Model(new Integer(chargePlanDiscountRate.getMinimumUnitQuantity())));
				percentageTextField.setModel(new Model(new Integer(chargePlanDiscountRate.getDiscountPercent())));


				listItem.add(quantityTextField);
				listItem.add(percentageTextField);

			}
		});


	}

	/**
	 * Replaces the list's model with the raw discount rate data taken from the workflow state, so
	 * after an error the rows show what was submitted; the row layout and parameter names match
	 * setupDiscountRateTable.
	 */
	protected void setupDiscountRateTableForError(ArrayList<ChargePlanDiscountRateData> chargePlanDiscountRateData){

		discountRateList.setModel(new Model(chargePlanDiscountRateData));

		// re-defining the populateItem method
		discountRateList.setItemPopulator(new ListItemPopulator() {

			public void populateItem(final ListItem listItem) {

				BoundCompoundPropertyModel model=(BoundCompoundPropertyModel)listItem.getModel();
				
				TextField quantityTextField = new TextField("quantity");
				TextField percentageTextField = new TextField("percentage");

				quantityTextField.add(new AttributeModifier("name",true,new Model(ChargePlanWorkflowState.PARAMETER_NAME_DISCOUNT_RATE_QUANITITY)));
				percentageTextField.add(new AttributeModifier("name",true,new Model(ChargePlanWorkflowState.PARAMETER_NAME_DISCOUNT_RATE_DISCOUNT)));
				
				
				ChargePlanDiscountRateData chargePlanDiscountRateData = (ChargePlanDiscountRateData) model.getObject(null);				
				quantityTextField.setModel(new Model(chargePlanDiscountRateData.getMinimumUnitQuantity()));
				percentageTextField.setModel(new Model(chargePlanDiscountRateData.getDiscountPercent()));
			
				listItem.add(quantityTextField);
				listItem.add(percentageTextField);

			}
		});


	}	

	
	
	/**
	 * With these types, form processing converts the charge input to a Float and the unit input to
	 * an Integer, and input that cannot be converted fails conversion instead of reaching the
	 * model.
	 */
	protected void setupChargeFields(TextField chargeField , TextField unitField){

		chargeField.setType(Float.class) ;
		unitField.setType(Integer.class) ;

	}





	protected void setupSaveButton(SubmitButton saveButton) {

		saveButton.setSubmitHandler(new SubmitHandler(){

			@Override
			public void onSubmit() {

				boolean saved = saveChargePlan();
				if (saved) {

					IManagerPageUtil.forwardRequest(getPage(), IManagerChargePlanListPage.class);
				}
			}
		});

	}

	protected void setupCancelButton(SubmitButton cancelButton) {

		// Skipping default form processing means cancel neither validates nor updates models, so
		// it works even with invalid fields.
		cancelButton.setDefaultFormProcessing(false);
		cancelButton.setSubmitHandler(new SubmitHandler(){

			@Override
			public void onSubmit() {
				IManagerPageUtil.forwardRequest(getPage(), IManagerChargePlanListPage.class);
			}
		});

	}		

	protected boolean updateChargePlan(){
		
		boolean updateSuccess = true;
		IManagerApplication.getRequestDomain(this).importWorkflowStateFromRequestCycle(getWebPage());
		IManagerChargePlan chargePlan = (IManagerChargePlan) getModelObject();
		List<ChargePlanDiscountRate> chargePlanDiscountRates =  IManagerApplication.getRequestDomain(this).getChargePlanWorkflowState().getDiscountRates();
		
		if (chargePlanDiscountRates !=null){
			
			if (chargePlan.getDiscountRates() != null){
							
				int chargePlanDiscountIndex = 0;
				Iterator<ChargePlanDiscountRate> itr =  chargePlan.getDiscountRates().iterator() ;
				List<ChargePlanDiscountRate> ratesToRemove =  new ArrayList<ChargePlanDiscountRate>();
	
			    // Pairs existing rates with submitted ones by position in the set's iteration
			    // order, copying quantity and percent onto the existing objects. Example: 3
			    // existing and 2 submitted overwrite the first two and mark the third for removal;
			    // 1 existing and 3 submitted overwrite the first, and the loop below adds the
			    // other two.
			    while(itr.hasNext()) {
			    	
			    	ChargePlanDiscountRate chargePlanDiscountRate = itr.next();    
			        if (chargePlanDiscountIndex < chargePlanDiscountRates.size()){
			        	chargePlanDiscountRate.setMinimumUnitQuantity(chargePlanDiscountRates.get(chargePlanDiscountIndex).getMinimumUnitQuantity());
			        	chargePlanDiscountRate.setDiscountPercent(chargePlanDiscountRates.get(chargePlanDiscountIndex).getDiscountPercent());
			        }
			        else {
			        	ratesToRemove.add(chargePlanDiscountRate);
			        }
			        
			        chargePlanDiscountIndex++;
			        		        
			    }
			    
			    // Removal waits until the iteration has finished rather than changing the set
			    // while its iterator is in use.
			    chargePlan.getDiscountRates().removeAll(ratesToRemove);
			    
			    // The index now equals the count of existing rates, so only submitted rates beyond
			    // that count are added.
			    while (chargePlanDiscountIndex < chargePlanDiscountRates.size()){
			    	chargePlan.getDiscountRates().add(chargePlanDiscountRates.get(chargePlanDiscountIndex));
			    	chargePlanDiscountIndex++;
			    }
			}
			else {
				
				chargePlan.setDiscountRates(new HashSet<ChargePlanDiscountRate>());
				for (ChargePlanDiscountRate chargePlanDiscountRate : chargePlanDiscountRates ){
					chargePlan.getDiscountRates().add(chargePlanDiscountRate);
				}
				
			}
		}
		//Return on error
		else {

			
			// A null rate list from the workflow state is the error case: the rows are rebuilt
			// from raw data and the message joins a localized prefix with the workflow state's
			// error text.
			setupDiscountRateTableForError(new ArrayList<ChargePlanDiscountRateData>(IManagerApplication.getRequestDomain(this).getChargePlanWorkflowState().getDiscountRateData()));
			error(getLocalizedString("applicationDomain.siteDomainRoot.constants.chargePlanUI.error.discount.value", null) + " " + IManagerApplication.getRequestDomain(this).getChargePlanWorkflowState().getChargePlanDataError());
			updateSuccess= false;	

		}	
		
		return updateSuccess;

	}

	protected boolean saveChargePlan(){
				
		try{
			
			if (!updateChargePlan()){
				return false;
			}
			else {
				IManagerApplication.getIdentitySystemDomain().getChargePlanManager().save((ChargePlan) getModelObject());
				return true;
			}
			
		}
		catch (ManagerException me) {

			// The cause picks the message: a ServiceException with error code 1009 gets the
			// duplicate message, a ValidationException gets the generic save message plus the
			// localized validation text, and any other cause gets only the generic message.
			if (me.getCause() instanceof ServiceException && ((ServiceException)me.getCause()).getErrorCode() == 1009) {
				error(getLocalizedString("applicationDomain.siteDomainRoot.constants.chargePlanUI.error.save.duplicate", null));

			} else if (me.getCause() instanceof ValidationException) {

				error(getLocalizedString("applicationDomain.siteDomainRoot.constants.chargePlanUI.error.save", null));
				ValidationException validationException = (ValidationException) me.getCause();
				String errMsg = getLocalizer().getString("applicationDomain.identitySystemDomainRoot.chargePlan.invalid.error", null);
				errMsg = errMsg + " " + validationException.getValidationResult().getValidationErrorMessage(getLocalizer());
				error(errMsg);

			} else {

				error(getLocalizedString("applicationDomain.siteDomainRoot.constants.chargePlanUI.error.save", null));

			}
			
			// Runs for every ManagerException, so the submitted discount values remain on screen
			// after a failed save.
			setupDiscountRateTableForError(new ArrayList<ChargePlanDiscountRateData>(IManagerApplication.getRequestDomain(this).getChargePlanWorkflowState().getDiscountRateData()));
			
		}
		
		return false;

	}




}
