/*
 * Declares the bound controls of a retention and purge settings form. It has text fields for
 * auditRetentionDays, reportsRetentionDays and purgeThreshold, plus five checkbox and text pairs
 * setting the enabled flag and retention of the hourly, daily, weekly, monthly and yearly rollups.
 * Each field names the model property it edits in bindingExpression, and only the submit button
 * sets containerBound = false. Construction and initializeForm pass this class to BaseForm and to
 * initializeContainer.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.validation.Validation;

import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.TextField;
import wicket.model.IModel;

@BoundContainer(bindingExpression = "")
abstract public class BaseAuditDataAutoDeleteForm extends BaseForm {

    /**
     * Every text field here sets required = false, so a blank entry passes this annotation, and
     * none of them declares a range.
     */
    @BoundControl(ctrlId = "auditRetentionValue", bindingExpression = "auditRetentionDays")
    @Validation(required = false, label = "")
    public TextField auditRetentionValue;

    @BoundControl(ctrlId = "reportsRetentionValue", bindingExpression = "reportsRetentionDays")
    @Validation(required = false, label = "")
    public TextField reportsRetentionValue;

    /**
     * Each rollup checkbox pairs with the text field that follows it by property name,
     * rollupXEnabled with rollupXRetention.
     */
    @BoundControl(ctrlId = "rollupHourly", bindingExpression = "rollupHourlyEnabled")
    public CheckBox rollupHourly;

    @BoundControl(ctrlId = "rollupHourlyValue", bindingExpression = "rollupHourlyRetention")
    @Validation(required = false, label = "")
    public TextField rollupHourlyValue;

    @BoundControl(ctrlId = "rollupDaily", bindingExpression = "rollupDailyEnabled")
    public CheckBox rollupDaily;

    @BoundControl(ctrlId = "rollupDailyValue", bindingExpression = "rollupDailyRetention")
    @Validation(required = false, label = "")
    public TextField rollupDailyValue;

    @BoundControl(ctrlId = "rollupWeekly", bindingExpression = "rollupWeeklyEnabled")
    public CheckBox rollupWeekly;

    @BoundControl(ctrlId = "rollupWeeklyValue", bindingExpression = "rollupWeeklyRetention")
    @Validation(required = false, label = "")
    public TextField rollupWeeklyValue;

    @BoundControl(ctrlId = "rollupMonthly", bindingExpression = "rollupMonthlyEnabled")
    public CheckBox rollupMonthly;

    @BoundControl(ctrlId = "rollupMonthlyValue", bindingExpression = "rollupMonthlyRetention")
    @Validation(required = false, label = "")
    public TextField rollupMonthlyValue;

    @BoundControl(ctrlId = "rollupYearly", bindingExpression = "rollupYearlyEnabled")
    public CheckBox rollupYearly;

    @BoundControl(ctrlId = "rollupYearlyValue", bindingExpression = "rollupYearlyRetention")
    @Validation(required = false, label = "")
    public TextField rollupYearlyValue;

    @BoundControl(ctrlId = "autoDeleteValue", bindingExpression = "purgeThreshold")
    @Validation(required = false, label = "")
    public TextField autoDeleteValue;

    @BoundControl(ctrlId = "autoDeleteSubmitOk", containerBound = false)
    public SubmitButton autoDeleteSubmitOk;

    /**
     * Delegates with initialize set to true.
     */
    public BaseAuditDataAutoDeleteForm(final String componentName, final IModel model) {
        this(componentName, model, true);
    }

    public BaseAuditDataAutoDeleteForm(final String componentName, final IModel model, final boolean initialize) {
        super(componentName, model, BaseAuditDataAutoDeleteForm.class, initialize);
    }

    /**
     * Passes this class literal, not the runtime subclass.
     */
    public void initializeForm() {
        initializeContainer(BaseAuditDataAutoDeleteForm.class);
    }

}
