/*
 * Declares the form for scheduling audit data exports as annotated public component fields, and
 * passes its own class literal to the BaseForm constructor and to initializeContainer. Each
 * @BoundControl pairs a control id with a property path. The paths fall into three groups: the
 * schedule itself (active flag, frequency, start time, weekdays, day number, split settings), the
 * nested dataToExport object (retention days, change log, delete after export), and the nested
 * remoteStore object (copy method, host, path, user, password).
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.form.RadioGroupAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.TNTRadioGroup;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.TimeOfDayField;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.binding.ConstantModelInitialization;
import com.bellator.identity.common.ui.web.framework.validation.Validation;

import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.PasswordTextField;
import wicket.markup.html.form.Radio;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

@BoundContainer(bindingExpression = "")
public abstract class BaseAuditDataExportScheduleForm extends
        BaseForm {

    /**
     * The group field carries the scheduleActive binding, and the two Radio fields below repeat
     * its RadioGroupAttribute name "ScheduleActive". That shared string is the only link shown
     * between the three, so all three names must change together.
     */
    @BoundControl(ctrlId = "ScheduleActive", bindingExpression = "scheduleActive")
    @RadioGroupAttribute(
            name = "ScheduleActive")
    public TNTRadioGroup scheduleActive;

    /**
     * Each radio's model is a constant boolean (true here, false for ScheduleActiveNo) instead of
     * a bound path, and containerBound = false keeps it off the container binding. With a Wicket
     * radio group, picking a radio puts that constant into the group's scheduleActive binding.
     */
    @BoundControl(ctrlId = "ScheduleActiveYes", containerBound = false)
    @ConstantModelInitialization(
        modelValue = "true",
        modelValueType = "boolean")
    @RadioGroupAttribute(
            name = "ScheduleActive")
    public Radio scheduleActiveYes;

    @BoundControl(ctrlId = "ScheduleActiveNo", containerBound = false)
    @ConstantModelInitialization(
        modelValue = "false",
        modelValueType = "boolean")
    @RadioGroupAttribute(
            name = "ScheduleActive")
    public Radio scheduleActiveNo;

    @BoundControl(ctrlId = "ScheduleFrequency", bindingExpression = "scheduleFrequency")
    public TNTDropDownChoice scheduleFrequency;

    /**
     * The field is named scheduleTime but binds to scheduleStartTime, so searches by property name
     * must use the latter. With required = false, an empty value is not rejected at this level.
     */
    @BoundControl(ctrlId = "ScheduleTime", bindingExpression = "scheduleStartTime", containerBound = true)
    @Validation(label = "*Start time:", required = false)
    public TimeOfDayField scheduleTime;

    /**
     * One checkbox per weekday, each with a ctrlId equal to its binding property, from daysMon
     * through daysSun. scheduleDayNumber below is a separate dropdown.
     */
    @BoundControl(ctrlId = "daysMon", bindingExpression = "daysMon")
    public CheckBox daysMon;

    @BoundControl(ctrlId = "daysTue", bindingExpression = "daysTue")
    public CheckBox daysTue;

    @BoundControl(ctrlId = "daysWed", bindingExpression = "daysWed")
    public CheckBox daysWed;

    @BoundControl(ctrlId = "daysThu", bindingExpression = "daysThu")
    public CheckBox daysThu;

    @BoundControl(ctrlId = "daysFri", bindingExpression = "daysFri")
    public CheckBox daysFri;

    @BoundControl(ctrlId = "daysSat", bindingExpression = "daysSat")
    public CheckBox daysSat;

    @BoundControl(ctrlId = "daysSun", bindingExpression = "daysSun")
    public CheckBox daysSun;

    @BoundControl(ctrlId = "scheduleDayNumber", bindingExpression = "scheduleDayNumber")
    public TNTDropDownChoice scheduleDayNumber;

    /**
     * The retention count and the change log and delete checkboxes bind through the nested
     * dataToExport object, not the top level of the schedule.
     */
    @BoundControl(ctrlId = "ScheduleDateOlderValue", bindingExpression = "dataToExport.daysToRetain")
    @Validation(label = "", required = false)
    public TextField scheduleDateOlderValue;

    @BoundControl(ctrlId = "ScheduleChangeLog", bindingExpression = "dataToExport.includeChangeLog")
    public CheckBox scheduleChangeLog;

    @BoundControl(ctrlId = "ScheduleDelete", bindingExpression = "dataToExport.deleteAfterExport")
    public CheckBox scheduleDelete;

    /**
     * This dropdown and the host, directory, user and password fields all bind into remoteStore.
     * Their labels are declared for validation, while required = false leaves each optional here.
     */
    @BoundControl(ctrlId = "ScheduleMethod", bindingExpression = "remoteStore.remoteCopyMethod")
    public TNTDropDownChoice scheduleMethod;

    @BoundControl(ctrlId = "ScheduleHostname", bindingExpression = "remoteStore.remoteHost")
    @Validation(label = "", required = false)
    public TextField scheduleHostname;

    @BoundControl(ctrlId = "ScheduleDir", bindingExpression = "remoteStore.remotePath")
    @Validation(label = "*Directory:", required = false)
    public TextField scheduleDir;

    @BoundControl(ctrlId = "ScheduleSplitFiles", bindingExpression = "splitFiles")
    public CheckBox scheduleSplitFiles;

    /**
     * Binds to fileSizeLimitMB, separately from the splitFiles checkbox above, and its label is a
     * unit suffix.
     */
    @BoundControl(ctrlId = "ScheduleSplitValue", bindingExpression = "fileSizeLimitMB")
    @Validation(label = " MB (max) per file", required = false)
    public TextField scheduleSplitValue;

    @BoundControl(ctrlId = "ScheduleUser", bindingExpression = "remoteStore.remoteUser")
    @Validation(label = "*Host name:", required = false)
    public TextField scheduleUser;

    @BoundControl(ctrlId = "SchedulePassword", bindingExpression = "remoteStore.remotePassword")
    @Validation(label = "*Password:", required = false)
    public PasswordTextField schedulePassword;

    /**
     * Has a control id only and no binding, and this class declares no handler for it.
     */
    @BoundControl(ctrlId = "ScheduleSubmitOk", containerBound = false)
    public SubmitButton scheduleSubmitOk;
    
    /**
     * Delegates with initialize = true, so only the three-argument constructor can pass false
     * through to BaseForm.
     */
    public BaseAuditDataExportScheduleForm(String componentId,
        IModel model) {
        this(componentId, model, true);
    }

    /**
     * Passes BaseAuditDataExportScheduleForm.class, not getClass(), so a subclass still names this
     * class as the one given to BaseForm.
     */
    public BaseAuditDataExportScheduleForm(String componentId,
        IModel model,
        boolean initialize) {
        super(componentId,
                model,
                BaseAuditDataExportScheduleForm.class,
                initialize);
    }

    /**
     * Uses the same class literal as the constructor, so a call from a subclass still hands
     * initializeContainer this base class, not the runtime subclass.
     */
    public void initializeForm() {
        initializeContainer(BaseAuditDataExportScheduleForm.class);
    }
}
