/*
 * Declares nine controls of an abstract machine inspector dashboard form as annotated public
 * fields, each carrying only a control id with containerBound = false and no binding expression,
 * model initialization or validation. The constructors pass this base class literal and an
 * initialize flag to BaseForm, and initializeForm gives the same literal to initializeContainer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.dojo.DojoSuggestionList;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;

import wicket.markup.html.basic.Label;
import wicket.model.IModel;

@BoundContainer(bindingExpression = "requestDomainRoot.workflows[machineinspector]")
public abstract class BaseInspectorDashboardForm extends BaseForm {

	@BoundControl(ctrlId = "reportDateDescription", containerBound = false)
	public Label reportDateDescription;

	@BoundControl(ctrlId = "reportDateActual", containerBound = false)
	public Label reportDateActual;

	@BoundControl(ctrlId = "tableListFilterDescription", containerBound = false)
	public Label tableListFilterDescription;

	@BoundControl(ctrlId = "refreshReport", containerBound = false)
	public SubmitButton refreshReport;

	@BoundControl(ctrlId = "clearCriteria", containerBound = false)
	public SubmitButton clearCriteria;

	@BoundControl(ctrlId = "filterSourceAsset", containerBound = false)
	public DojoSuggestionList filterSourceAsset;

	@BoundControl(ctrlId = "filterUser", containerBound = false)
	public DojoSuggestionList filterUser;

	/**
	 * windowSizeChoice and updateFrequencyChoice declare no choice list or binding, unlike the
	 * dropdowns of the configuration clusters form.
	 */
	@BoundControl(ctrlId = "windowSizeChoice", containerBound = false)
	public TNTDropDownChoice windowSizeChoice;

	@BoundControl(ctrlId = "updateFrequencyChoice", containerBound = false)
	public TNTDropDownChoice updateFrequencyChoice;

	
	/**
	 * Delegates to the three-argument constructor with initialize set to true.
	 */
	public BaseInspectorDashboardForm(String componentName, IModel model) 
	{
		this(componentName, model, true);
	}	
	
	public BaseInspectorDashboardForm(String componentName, IModel model, boolean initialize) {
		super(componentName, model, BaseInspectorDashboardForm.class, initialize);
	}
	
	/**
	 * Passes this base class literal rather than getClass(), so subclasses still name
	 * BaseInspectorDashboardForm.
	 */
	public void initializeForm()
	{
		this.initializeContainer(BaseInspectorDashboardForm.class);
	}	
}
