/*
 * Declares a form for per-metric scoring weights and Fair/Poor thresholds. It also carries
 * controls to calculate thresholds, view or clear a calculated profile, choose a recalculation
 * option, and save or cancel. Every control is a public field tagged with @BoundControl using
 * containerBound = false, and the class-level binding expression is empty. Both constructors end
 * in the three-argument one, which hands BaseForm this class's literal, and initializeForm passes
 * the same literal to initializeContainer. The class is abstract, assigns none of its fields and
 * adds no logic of its own.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.button.TNTAjaxSubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.button.TNTAjaxSubmitLink;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.form.RadioGroupAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.TNTRadioGroup;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.DateField;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.binding.ConstantModelInitialization;
import com.bellator.identity.common.ui.web.framework.validation.Validation;

import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.Radio;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

/**
 * Base form template.
 * Don't modify this file. Careful, it may be automatically generated.
 */
@BoundContainer (bindingExpression = "")
public abstract class BaseProfileVDIUXForm extends BaseForm  {

    // The three Ajax submit controls that open the form are two links and a button, and none of
    // them carries a @Validation rule.
    @BoundControl (ctrlId = "viewCalculatedProfile", containerBound = false)
    public TNTAjaxSubmitLink viewCalculatedProfile;
    
    @BoundControl (ctrlId = "clearCalculatedProfile", containerBound = false)
    public TNTAjaxSubmitLink clearCalculatedProfile;
    
    @BoundControl (ctrlId = "calculateThresholds", containerBound = false)
    public TNTAjaxSubmitButton calculateThresholds;
    
    // Optional (required = false), unlike the weight fields further down, so an empty entry passes
    // this rule.
    @BoundControl (ctrlId = "baselineDays", containerBound = false)
    @Validation (required = false, label = "Baseline data period")
    public TextField baselineDays;
    
    // These two check boxes have no validation annotation; as with every control in this class,
    // the ctrlId equals the field name.
    @BoundControl (ctrlId = "onlyLoggedOn", containerBound = false)
    public CheckBox onlyLoggedOn;
    
    @BoundControl (ctrlId = "autoAdjust", containerBound = false)
    public CheckBox autoAdjust;
    
    // Each metric follows the same triple: a required weight field, then an optional Fair
    // threshold and an optional Poor threshold. For example, loginDelayWeight must be filled in,
    // while minLoginDelayFair and minLoginDelayPoor may stay empty.
    @BoundControl (ctrlId = "loginDelayWeight", containerBound = false)
    @Validation (required = true, label = "Login Delay Weight")
    public TextField loginDelayWeight;
    
    // Only the Fair field of each pair carries the metric's display label; its Poor partner is
    // given an empty label.
    @BoundControl (ctrlId = "minLoginDelayFair", containerBound = false)
    @Validation (required = false, label = "Login Delay")
    public TextField minLoginDelayFair;
    
    // Poor threshold paired with minLoginDelayFair; the empty label repeats on every Poor field
    // below.
    @BoundControl (ctrlId = "minLoginDelayPoor", containerBound = false)
    @Validation (required = false, label = "")
    public TextField minLoginDelayPoor;
    
    // Same required-weight, optional-Fair, optional-Poor triple as login delay, here for
    // application load time.
    @BoundControl (ctrlId = "appLoadWeight", containerBound = false)
    @Validation (required = true, label = "Application Load Time Weight")
    public TextField appLoadWeight;
    
    @BoundControl (ctrlId = "minAppLoadTimeFair", containerBound = false)
    @Validation (required = false, label = "Application Load Time")
    public TextField minAppLoadTimeFair;
    
    @BoundControl (ctrlId = "minAppLoadTimePoor", containerBound = false)
    @Validation (required = false, label = "")
    public TextField minAppLoadTimePoor;
    
    // Required weight for CPU queue length, followed by its optional Fair and Poor thresholds in
    // the same order.
    @BoundControl (ctrlId = "cpuQueueWeight", containerBound = false)
    @Validation (required = true, label = "CPU Queue Length Weight")
    public TextField cpuQueueWeight;
    
    @BoundControl (ctrlId = "minCPUQueueLengthFair", containerBound = false)
    @Validation (required = false, label = "CPU Queue Length")
    public TextField minCPUQueueLengthFair;
    
    @BoundControl (ctrlId = "minCPUQueueLengthPoor", containerBound = false)
    @Validation (required = false, label = "")
    public TextField minCPUQueueLengthPoor;
    
    @BoundControl (ctrlId = "memoryWeight", containerBound = false)
    @Validation (required = true, label = "Memory Weight")
    public TextField memoryWeight;
    
    @BoundControl (ctrlId = "minMemoryFair", containerBound = false)
    @Validation (required = false, label = "Memory Usage")
    public TextField minMemoryFair;
    
    @BoundControl (ctrlId = "minMemoryPoor", containerBound = false)
    @Validation (required = false, label = "")
    public TextField minMemoryPoor;
    
    @BoundControl (ctrlId = "pageFileWeight", containerBound = false)
    @Validation (required = true, label = "Page File Weight")
    public TextField pageFileWeight;
    
    @BoundControl (ctrlId = "minPageFileFair", containerBound = false)
    @Validation (required = false, label = "Page File Usage")
    public TextField minPageFileFair;
    
    @BoundControl (ctrlId = "minPageFilePoor", containerBound = false)
    @Validation (required = false, label = "")
    public TextField minPageFilePoor;
    
    @BoundControl (ctrlId = "pageFaultsWeight", containerBound = false)
    @Validation (required = true, label = "Page Faults Weight")
    public TextField pageFaultsWeight;
    
    @BoundControl (ctrlId = "minPageFaultsFair", containerBound = false)
    @Validation (required = false, label = "Page Faults")
    public TextField minPageFaultsFair;
    
    @BoundControl (ctrlId = "minPageFaultsPoor", containerBound = false)
    @Validation (required = false, label = "")
    public TextField minPageFaultsPoor;
    
    // Non-responding applications use the shorter NRApps in their threshold ids, but keep the
    // weight, Fair, Poor order.
    @BoundControl (ctrlId = "nonRespondingWeight", containerBound = false)
    @Validation (required = true, label = "Non-Responding Applications Weight")
    public TextField nonRespondingWeight;
    
    @BoundControl (ctrlId = "minNRAppsFair", containerBound = false)
    @Validation (required = false, label = "Non-Responding Applications")
    public TextField minNRAppsFair;
    
    @BoundControl (ctrlId = "minNRAppsPoor", containerBound = false)
    @Validation (required = false, label = "")
    public TextField minNRAppsPoor;
    
    @BoundControl (ctrlId = "diskIOPSWeight", containerBound = false)
    @Validation (required = true, label = "Disk Load")
    public TextField diskIOPSWeight;
    
    @BoundControl (ctrlId = "minDiskIOPSFair", containerBound = false)
    @Validation (required = false, label = "Disk Load")
    public TextField minDiskIOPSFair;
    
    @BoundControl (ctrlId = "minDiskIOPSPoor", containerBound = false)
    @Validation (required = false, label = "")
    public TextField minDiskIOPSPoor;
    
    @BoundControl (ctrlId = "diskQueueWeight", containerBound = false)
    @Validation (required = true, label = "Disk Queue Length Weight")
    public TextField diskQueueWeight;
    
    @BoundControl (ctrlId = "minDiskQueueLengthFair", containerBound = false)
    @Validation (required = false, label = "Disk Queue Length")
    public TextField minDiskQueueLengthFair;
    
    @BoundControl (ctrlId = "minDiskQueueLengthPoor", containerBound = false)
    @Validation (required = false, label = "")
    public TextField minDiskQueueLengthPoor;
    
    @BoundControl (ctrlId = "networkLatencyWeight", containerBound = false)
    @Validation (required = true, label = "Network Latency Weight")
    public TextField networkLatencyWeight;
    
    // Network latency thresholds use NRT in their ids; the pair still follows the Fair-then-Poor
    // order of the other metrics.
    @BoundControl (ctrlId = "minNRTFair", containerBound = false)
    @Validation (required = false, label = "Network Latency")
    public TextField minNRTFair;
    
    @BoundControl (ctrlId = "minNRTPoor", containerBound = false)
    @Validation (required = false, label = "")
    public TextField minNRTPoor;
    
    @BoundControl (ctrlId = "connectFailWeight", containerBound = false)
    @Validation (required = true, label = "Failed Connections Weight")
    public TextField connectFailWeight;
    
    @BoundControl (ctrlId = "minFailedConnFair", containerBound = false)
    @Validation (required = false, label = "Failed Connections")
    public TextField minFailedConnFair;
    
    @BoundControl (ctrlId = "minFailedConnPoor", containerBound = false)
    @Validation (required = false, label = "")
    public TextField minFailedConnPoor;
    
    // Radio group named recalculate; both Radio fields and both DateFields below carry the same
    // @RadioGroupAttribute name.
    @BoundControl (ctrlId = "recalculate", containerBound = false)
    @RadioGroupAttribute (name = "recalculate")
    public TNTRadioGroup recalculate;
    
    // ConstantModelInitialization gives this radio the fixed model value false, typed as boolean,
    // so selecting it makes false the group's submitted value.
    @BoundControl (ctrlId = "no", containerBound = false)
    @ConstantModelInitialization (modelValue = "false", modelValueType = "boolean")
    @RadioGroupAttribute (name = "recalculate")
    public Radio no;
    
    // Counterpart of no, with model value true; selecting it makes the group's submitted value
    // true.
    @BoundControl (ctrlId = "yes", containerBound = false)
    @ConstantModelInitialization (modelValue = "true", modelValueType = "boolean")
    @RadioGroupAttribute (name = "recalculate")
    public Radio yes;
    
    // Optional date entry that carries the recalculate group name even though it is a DateField,
    // not a Radio; recalcEndDate below is declared the same way.
    @BoundControl (ctrlId = "recalcDate", containerBound = false)
    @Validation (required = false, label = "")
    @RadioGroupAttribute (name = "recalculate")
    public DateField recalcDate;
    
    @BoundControl (ctrlId = "recalcEndDate", containerBound = false)
    @Validation (required = false, label = "")
    @RadioGroupAttribute (name = "recalculate")
    public DateField recalcEndDate;
    
    // Plain SubmitButtons, unlike the Ajax calculation controls at the top of the form.
    @BoundControl (ctrlId = "saveButton", containerBound = false)
    public SubmitButton saveButton;
    
    @BoundControl (ctrlId = "cancelButton", containerBound = false)
    public SubmitButton cancelButton;
    
    
    // Convenience constructor that delegates with initialize = true.
    public BaseProfileVDIUXForm(String componentName, IModel model) {
        this(componentName, model, true);
    }
    // Passes BaseProfileVDIUXForm.class rather than getClass(), so a subclass still hands BaseForm
    // the class that declares these annotated fields; the initialize flag is passed through
    // unchanged.
    public BaseProfileVDIUXForm(String componentName, IModel model, boolean initialize) {
        super(componentName, model, BaseProfileVDIUXForm.class, initialize);
    }
    // Implements BaseForm's hook by calling initializeContainer with the same class literal the
    // constructor used, so both steps name the class holding the annotations.
    @Override
    public void initializeForm() {
        initializeContainer(BaseProfileVDIUXForm.class);
    }
}
