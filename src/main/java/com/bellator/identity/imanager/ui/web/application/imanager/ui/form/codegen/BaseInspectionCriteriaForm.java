/*
 * Declares the criteria controls of a machine inspection form as annotated fields under the
 * machineinspector workflow container path. Machine and user pickers draw choices from paged
 * assets and users sorted by name ascending. The end date and summary report picker bind relative
 * to the container, with report choices sorted by time descending. Constructors and initializeForm
 * all pass BaseInspectionCriteriaForm.class to their superclass calls.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.DropDownChoiceAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.dojo.DojoSuggestionList;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.DateField;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.binding.BoundModelInitialization;
import com.bellator.identity.common.ui.web.framework.validation.Validation;

import wicket.markup.html.form.CheckBox;
import wicket.model.IModel;

/**
 * restrictByUser is the only control declaring neither a binding expression nor a containerBound
 * setting; endDate's Validation marks it required only conditionally.
 */
@BoundContainer(bindingExpression = "requestDomainRoot.workflows[machineinspector]")
public abstract class BaseInspectionCriteriaForm extends BaseForm {
  /**
   * Wicket component field for machines component.
   */
  @DropDownChoiceAttribute(renderer = "NodeDataObject", sortDirection = "asc", sortField = "name")
  @BoundControl(containerBound = false, ctrlId = "machines")
  @BoundModelInitialization(containerBound = false, initializationExpression = "identitySystemDomainRoot.assets.paged")
  public DojoSuggestionList machines;
  /**
   * Wicket component field for restrictByUser component.
   */
  @BoundControl(ctrlId = "restrictByUser")
  public CheckBox restrictByUser;
  /**
   * Wicket component field for users component.
   */
  @DropDownChoiceAttribute(renderer = "UserDataObject", sortDirection = "asc", sortField = "name")
  @BoundControl(containerBound = false, ctrlId = "users")
  @BoundModelInitialization(containerBound = false, initializationExpression = "identitySystemDomainRoot.users.paged")
  public DojoSuggestionList users;
  /**
   * Wicket component field for endDate component.
   */
  @Validation(label = "Date", required = true, conditional = true)
  @BoundControl(containerBound = true, ctrlId = "endDate", bindingExpression = "endDate")
  public DateField endDate;
  /**
   * Wicket component field for machineReport component.
   */
  @DropDownChoiceAttribute(sortDirection = "desc", sortField = "time")
  @BoundControl(containerBound = true, ctrlId = "machineReport", bindingExpression = "selectedSummaryReport")
  @BoundModelInitialization(containerBound = true, initializationExpression = "summaryReports")
  public DojoSuggestionList machineReport;

  /**
   * Constructor.
   * 
   * @param componentId the wicket markup component id of this form
   * @param model the wicket model
   */
  public BaseInspectionCriteriaForm(final String componentId, final IModel model)
  {
    // Chains to the three-argument constructor with init true, so both constructors end in the
    // same superclass call.
    this(componentId, model, true);
  }

  public BaseInspectionCriteriaForm(final String componentId, final IModel model,
      final boolean init)
  {
    // Forwards init unchanged with the class literal, which stays this base class whatever
    // subclass is created.
    super(componentId, model, BaseInspectionCriteriaForm.class, init);
  }

  /**
   * Only member of this class that calls initializeContainer.
   */
  public void initializeForm()
  {
    // Passes the same class literal the constructors use.
    initializeContainer(BaseInspectionCriteriaForm.class);
  }
}
