/*
 * Declares the controls of a form that weighs and grades desktop workload metrics, using annotated
 * public fields. Six drop-downs bind to same-named properties. Seven metrics each have a required
 * weight field and two optional threshold fields, one fair and one poor. A radio group chooses
 * between boolean constants, and two date fields join that group. The constructors and
 * initializeForm hand this class literal to the base form.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.form.RadioGroupAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.TNTRadioGroup;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.DateField;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.listview.TNTListView;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.binding.ConstantModelInitialization;
import com.bellator.identity.common.ui.web.framework.validation.Validation;

import wicket.markup.html.form.HiddenField;
import wicket.markup.html.form.Radio;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

/**
 * Fields that leave containerBound at its default take their expression relative to this container
 * binding.
 */
@BoundContainer(bindingExpression = "")
public abstract class BaseProfileVDIFitForm extends BaseForm {
    /**
     * Each drop-down uses its control id as its binding expression, so renaming a property means
     * changing both strings.
     */
    @BoundControl(ctrlId = "deskvirt", bindingExpression = "deskvirt")
    public TNTDropDownChoice deskvirt;
    @BoundControl(ctrlId = "appvirt", bindingExpression = "appvirt")
    public TNTDropDownChoice appvirt;
    @BoundControl(ctrlId = "base_os", bindingExpression = "base_os")
    public TNTDropDownChoice base_os;
    @BoundControl(ctrlId = "io_type", bindingExpression = "io_type")
    public TNTDropDownChoice io_type;
    @BoundControl(ctrlId = "io_provision", bindingExpression = "io_provision")
    public TNTDropDownChoice io_provision;
    @BoundControl(ctrlId = "io_optimize", bindingExpression = "io_optimize")
    public TNTDropDownChoice io_optimize;
    /**
     * For every metric, only the weight field is required. The fair and poor threshold fields that
     * follow it are optional.
     */
    @BoundControl(ctrlId = "systemCPUWeight", containerBound = false)
    @Validation(label = "System CPU Weight", required = true)
    public TextField systemCPUWeight;
    @BoundControl(ctrlId = "minSystemCPUFair", containerBound = false)
    @Validation(label = "System CPU Load", required = false)
    public TextField minSystemCPUFair;
    /**
     * The poor threshold fields carry a blank validation label, and the preceding fair field holds
     * the readable one.
     */
    @BoundControl(ctrlId = "minSystemCPUPoor", containerBound = false)
    @Validation(label = "", required = false)
    public TextField minSystemCPUPoor;
    @BoundControl(ctrlId = "userCPUWeight", containerBound = false)
    @Validation(label = "User CPU Weight", required = true)
    public TextField userCPUWeight;
    @BoundControl(ctrlId = "minUserCPUFair", containerBound = false)
    @Validation(label = "User CPU Load", required = false)
    public TextField minUserCPUFair;
    @BoundControl(ctrlId = "minUserCPUPoor", containerBound = false)
    @Validation(label = "", required = false)
    public TextField minUserCPUPoor;
    @BoundControl(ctrlId = "memUsedWeight", containerBound = false)
    @Validation(label = "Memory Used Weight", required = true)
    public TextField memUsedWeight;
    @BoundControl(ctrlId = "minMemoryFair", containerBound = false)
    @Validation(label = "Memory Used", required = false)
    public TextField minMemoryFair;
    @BoundControl(ctrlId = "minMemoryPoor", containerBound = false)
    @Validation(label = "", required = false)
    public TextField minMemoryPoor;
    @BoundControl(ctrlId = "graphicsIntensityWeight", containerBound = false)
    @Validation(label = "Graphics Intensity Weight", required = true)
    public TextField graphicsIntensityWeight;
    @BoundControl(ctrlId = "minGIFair", containerBound = false)
    @Validation(label = "Graphics Intensity", required = false)
    public TextField minGIFair;
    @BoundControl(ctrlId = "minGIPoor", containerBound = false)
    @Validation(label = "", required = false)
    public TextField minGIPoor;
    @BoundControl(ctrlId = "monitorCountWeight", containerBound = false)
    @Validation(label = "Monitor Count Weight", required = true)
    public TextField monitorCountWeight;
    @BoundControl(ctrlId = "minMonitorFair", containerBound = false)
    @Validation(label = "Monitors in Use", required = false)
    public TextField minMonitorFair;
    @BoundControl(ctrlId = "minMonitorPoor", containerBound = false)
    @Validation(label = "", required = false)
    public TextField minMonitorPoor;
    /**
     * The disk load weight starts another weight, fair, poor triple, marked required in the same
     * way as the CPU and memory weights.
     */
    @BoundControl(ctrlId = "diskLoadWeight", containerBound = false)
    @Validation(label = "Disk Load Weight", required = true)
    public TextField diskLoadWeight;
    @BoundControl(ctrlId = "minDiskIOPSFair", containerBound = false)
    @Validation(label = "Disk Load", required = false)
    public TextField minDiskIOPSFair;
    @BoundControl(ctrlId = "minDiskIOPSPoor", containerBound = false)
    @Validation(label = "", required = false)
    public TextField minDiskIOPSPoor;
    @BoundControl(ctrlId = "networkIOWeight", containerBound = false)
    @Validation(label = "Network Load Weight", required = true)
    public TextField networkIOWeight;
    @BoundControl(ctrlId = "minNetworkKBPSFair", containerBound = false)
    @Validation(label = "Network Load", required = false)
    public TextField minNetworkKBPSFair;
    @BoundControl(ctrlId = "minNetworkKBPSPoor", containerBound = false)
    @Validation(label = "", required = false)
    public TextField minNetworkKBPSPoor;
    /**
     * The network latency weight is the last required weight; the two NRT thresholds after it are
     * optional.
     */
    @BoundControl(ctrlId = "networkLatencyWeight", containerBound = false)
    @Validation(label = "Network Latency Weight", required = true)
    public TextField networkLatencyWeight;
    @BoundControl(ctrlId = "minNRTFair", containerBound = false)
    @Validation(label = "Network Latency", required = false)
    public TextField minNRTFair;
    @BoundControl(ctrlId = "minNRTPoor", containerBound = false)
    @Validation(label = "", required = false)
    public TextField minNRTPoor;
    /**
     * A hidden field that carries a value through the form with no visible control.
     */
    @BoundControl(ctrlId = "badApps", containerBound = false)
    public HiddenField badApps;
    /**
     * The only list control here. It keeps the default containerBound, so it resolves against the
     * container binding.
     */
    @BoundControl(ctrlId = "appCompList")
    public TNTListView appCompList;
    /**
     * The group and the four controls after it share the name "recalculate", which joins them into
     * one radio group.
     */
    @BoundControl(ctrlId = "recalculate", containerBound = false)
    @RadioGroupAttribute(name = "recalculate")
    public TNTRadioGroup recalculate;
    /**
     * The constant false is the model value this radio submits when selected.
     */
    @BoundControl(ctrlId = "no", containerBound = false)
    @ConstantModelInitialization(modelValue = "false", modelValueType = "boolean")
    @RadioGroupAttribute(name = "recalculate")
    public Radio no;
    /**
     * The constant true is the model value this radio submits when selected.
     */
    @BoundControl(ctrlId = "yes", containerBound = false)
    @ConstantModelInitialization(modelValue = "true", modelValueType = "boolean")
    @RadioGroupAttribute(name = "recalculate")
    public Radio yes;
    /**
     * Both date fields are optional and belong to the recalculate group, so they are grouped with
     * the yes and no choices.
     */
    @BoundControl(ctrlId = "recalcDate", containerBound = false)
    @Validation(label = "", required = false)
    @RadioGroupAttribute(name = "recalculate")
    public DateField recalcDate;
    @BoundControl(ctrlId = "recalcEndDate", containerBound = false)
    @Validation(label = "", required = false)
    @RadioGroupAttribute(name = "recalculate")
    public DateField recalcEndDate;
    /**
     * The save and cancel buttons carry no binding expression.
     */
    @BoundControl(ctrlId = "saveButton", containerBound = false)
    public SubmitButton saveButton;
    @BoundControl(ctrlId = "cancelButton", containerBound = false)
    public SubmitButton cancelButton;

    /**
     * Delegates with initialize set to true.
     */
    public BaseProfileVDIFitForm(String componentName, IModel model) {
        this(componentName, model, true);
    }

    public BaseProfileVDIFitForm(String componentName, IModel model, boolean initialize) {
        // Passes the class literal together with the initialize flag to BaseForm.
        super(componentName, model, BaseProfileVDIFitForm.class, initialize);
    }

    @Override
    public void initializeForm() {
        // Uses the same class literal as the constructor, whatever the runtime subclass.
        initializeContainer(BaseProfileVDIFitForm.class);
    }
}
