/*
 * Declares the controls of a form for creating a time window, bound to
 * "identitySystemDomainRoot.timeWindows.new", as annotated public fields that initializeForm wires
 * up through initializeContainer. Name, start time and end time bind to properties of the same
 * names and are required. The seven weekday checkboxes and the time-zone radios have no binding
 * expression and start from constant booleans. The time-zone drop-down binds to timeZone and takes
 * its options from availableTimeZones. Both constructors forward to TimeWindowNewEditForm together
 * with this class.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.TNTFeedbackPanel;
import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.RadioGroupAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.TNTRadioGroup;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.DropDownChoiceAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.TwentyFourHourTimeField;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.binding.BoundModelInitialization;
import com.bellator.identity.common.ui.web.framework.binding.ConstantModelInitialization;
import com.bellator.identity.common.ui.web.framework.validation.Validation;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.TimeWindowNewEditForm;

import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.Radio;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

/**
 * The fields are not read in this class; they exist to be wired up through their annotations.
 */
@SuppressWarnings(value={"unused"})
@BoundContainer(bindingExpression="identitySystemDomainRoot.timeWindows.new")
public abstract class BaseTimeWindowNewForm extends TimeWindowNewEditForm
{
  // Feedback panel for page messages; it is not bound to the container.
  @BoundControl(ctrlId="pageMsg", containerBound=false)
  public TNTFeedbackPanel pageMsg;


  // Required text bound to the new record's name; the label "*Name:" is the text given to
  // validation.
  @BoundControl( ctrlId = "name", bindingExpression = "name" )
  @Validation( required = true, label = "*Name:" )
  public TextField name;


  // Each weekday checkbox starts as the boolean false, so a new window begins with no days
  // selected; none declares a bindingExpression.
  @BoundControl( ctrlId = "daysMon" )
  @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
  public CheckBox   daysMon;

  @BoundControl( ctrlId = "daysTue" )
  @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
  public CheckBox   daysTue;

  @BoundControl( ctrlId = "daysWed" )
  @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
  public CheckBox   daysWed;

  @BoundControl( ctrlId = "daysThu" )
  @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
  public CheckBox   daysThu;

  @BoundControl( ctrlId = "daysFri" )
  @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
  public CheckBox   daysFri;

  @BoundControl( ctrlId = "daysSat" )
  @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
  public CheckBox   daysSat;

  @BoundControl( ctrlId = "daysSun" )
  @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
  public CheckBox   daysSun;

  // Required start time, entered in a twenty-four-hour time field and bound to startTimeOfDay
  // within the container.
  @BoundControl( ctrlId = "startTimeOfDay", bindingExpression = "startTimeOfDay", containerBound = true )
  @Validation( required = true, label = "Start Time" )
  public TwentyFourHourTimeField  startTimeOfDay;

  // Required end time, bound to endTimeOfDay; nothing in this class compares it with the start
  // time.
  @BoundControl( ctrlId = "endTimeOfDay", bindingExpression = "endTimeOfDay", containerBound = true )
  @Validation( required = true, label = "End Time" )
  public TwentyFourHourTimeField  endTimeOfDay;

  // The group and both radios share the RadioGroupAttribute name "timeZoneFixed", the group's own
  // ctrlId, which is what joins them into one choice.
  @BoundControl( ctrlId = "timeZoneFixed" )
  @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
  @RadioGroupAttribute( name = "timeZoneFixed" )
  public TNTRadioGroup  timeZoneFixed;

  // Starts false, while tzFixed starts true, so the fixed time-zone option is the one initially
  // marked.
  @BoundControl( ctrlId = "tzRelative" )
  @ConstantModelInitialization( modelValue = "false", modelValueType = "boolean" )
  @RadioGroupAttribute( name = "timeZoneFixed" )
  public Radio  tzRelative;

  @BoundControl( ctrlId = "tzFixed" )
  @ConstantModelInitialization( modelValue = "true", modelValueType = "boolean" )
  @RadioGroupAttribute( name = "timeZoneFixed" )
  public Radio  tzFixed;

  // Options come from identitySystemDomainRoot.availableTimeZones, evaluated outside the
  // container; the chosen value binds to timeZone and is shown through the "TimeZone" renderer.
  @BoundControl(ctrlId="timeZone", 
  			bindingExpression="timeZone")
  @BoundModelInitialization( initializationExpression="identitySystemDomainRoot.availableTimeZones", containerBound=false ) 
  @DropDownChoiceAttribute( renderer = "TimeZone" )
  public TNTDropDownChoice timeZone;


  // Save and Cancel buttons declare no binding of their own.
  @BoundControl(ctrlId="saveButton", containerBound=false)
  public SubmitButton saveButton;

  @BoundControl(ctrlId="cancelButton", containerBound=false)
  public SubmitButton cancelButton;

  // Convenience constructor that always initializes the form.
  public BaseTimeWindowNewForm( String  componentName, 
			IModel     model)
  {
    this( componentName, model, true );
  }
  
  // Passes BaseTimeWindowNewForm.class so the superclass knows which class declares the annotated
  // controls.
  public BaseTimeWindowNewForm( String     componentName, 
			IModel        model, 
			boolean       initialize )
  {
    // First, invoke super class constructor
    super(componentName, model, BaseTimeWindowNewForm.class, initialize);
  }
  
  // Wires the controls declared on this base class, whatever the runtime subclass is.
  @Override
  public void initializeForm()
  {
    // Initialize (i.e. wire up the form controls)
    initializeContainer( BaseTimeWindowNewForm.class );
  }

}
