/*
 * Declares the bound controls of an audit data export form. A radio pair sets useCustomDateRange
 * to false (exportDateOlder) or true (exportDateCustom), a checkbox edits includeChangeLog, and a
 * button submits. The group and both radios share the RadioGroupAttribute name exportDate, which
 * ties the radios to the group.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.form.RadioGroupAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.TNTRadioGroup;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.binding.ConstantModelInitialization;

import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.Radio;
import wicket.model.IModel;

@BoundContainer(bindingExpression = "")
abstract public class BaseAuditDataExportForm extends BaseForm {

    @BoundControl(ctrlId = "exportDate", bindingExpression = "useCustomDateRange")
    @RadioGroupAttribute(name = "exportDate")
    public TNTRadioGroup exportDate;

    /**
     * Each radio carries a constant boolean model, so selecting it writes that value into
     * useCustomDateRange.
     */
    @BoundControl(ctrlId = "exportDateOlder")
    @ConstantModelInitialization(modelValue = "false", modelValueType = "boolean")
    @RadioGroupAttribute(name = "exportDate")
    public Radio exportDateOlder;

    @BoundControl(ctrlId = "exportDateCustom")
    @ConstantModelInitialization(modelValue = "true", modelValueType = "boolean")
    @RadioGroupAttribute(name = "exportDate")
    public Radio exportDateCustom;

    @BoundControl(ctrlId = "exportChangeLog", bindingExpression = "includeChangeLog")
    public CheckBox exportChangeLog;

    @BoundControl(ctrlId = "exportSubmitOk", containerBound = false)
    public SubmitButton exportSubmitOk;

    /**
     * Delegates with initialize set to true.
     */
    public BaseAuditDataExportForm(final String componentName, final IModel model) {
        this(componentName, model, true);
    }

    public BaseAuditDataExportForm(final String componentName, final IModel model, final boolean initialize) {
        super(componentName, model, BaseAuditDataExportForm.class, initialize);
    }

    /**
     * Passes this class literal, not the runtime subclass.
     */
    public void initializeForm() {
        initializeContainer(BaseAuditDataExportForm.class);
    }

}
