/*
 * Declares the child controls of a report options form: a radio group choosing between a preset
 * ("smart") date range and a custom start and end date, two suggestion lists for machine and user
 * group filters, and two submit buttons. Each control is described by annotations rather than by
 * construction code. The constructors pass this class to BaseForm, and initializeForm hands the
 * same class to initializeContainer, so the base code is given this class with its annotated
 * public fields to build from.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen;

import com.bellator.identity.common.ui.web.application.base.ui.button.SubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.button.TNTAjaxSubmitButton;
import com.bellator.identity.common.ui.web.application.base.ui.form.BaseForm;
import com.bellator.identity.common.ui.web.application.base.ui.form.RadioGroupAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.TNTRadioGroup;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.DropDownChoiceAttribute;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.dojo.DojoSuggestionList;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.DateField;
import com.bellator.identity.common.ui.web.framework.binding.BoundContainer;
import com.bellator.identity.common.ui.web.framework.binding.BoundControl;
import com.bellator.identity.common.ui.web.framework.binding.BoundModelInitialization;
import com.bellator.identity.common.ui.web.framework.binding.ConstantModelInitialization;
import com.bellator.identity.common.ui.web.framework.validation.Validation;

import wicket.markup.html.form.Radio;
import wicket.model.IModel;

/**
 * The base class for the BaseDiagnosticsOverallReportForm form.
 */
@BoundContainer(bindingExpression="")
public abstract class BaseDiagnosticsOverallReportForm extends BaseForm {
    
        // children
        public DojoSuggestionList filterMachineGroup;
        /**
         * These two suggestion lists are the only children in this class without annotations, so
         * nothing here gives them a control id, a binding or an initial model.
         */
        public DojoSuggestionList filterUserGroup;

        /**
         * Each date control below names reportDateType1 in its RadioGroupAttribute. That ties the
         * two radios, the preset drop-down and both date fields to this one group, so renaming it
         * means changing all six annotations together.
         */
        @BoundControl(ctrlId="reportDateType1", containerBound=false)
        @RadioGroupAttribute(name="reportDateType1")
        public TNTRadioGroup reportDateType1;
        /**
         * The constant string "smart" is the model value this radio carries, and the next radio
         * carries "custom". Code reading the group's selection compares against these two strings.
         */
        @BoundControl(ctrlId="reportDateTypeSmart1", containerBound=false)
        @ConstantModelInitialization(modelValue="smart", modelValueType="string")
        @RadioGroupAttribute(name="reportDateType1")
        public Radio reportDateTypeSmart1;
        /**
         * The string "custom" must stay distinct from "smart" above, or the group cannot tell
         * which radio was picked.
         */
        @BoundControl(ctrlId="reportDateTypeCustom1", containerBound=false)
        @ConstantModelInitialization(modelValue="custom", modelValueType="string")
        @RadioGroupAttribute(name="reportDateType1")
        public Radio reportDateTypeCustom1;
        /**
         * The choices come from the expression siteDomainRoot.constants.report.smartDates rather
         * than from the form's own model. nullValid is false, so no empty entry is offered as a
         * valid choice, and ReportDateRange names the renderer used for each entry.
         */
        @BoundControl(ctrlId="reportDateSmart1", containerBound=false)
        @BoundModelInitialization(initializationExpression="siteDomainRoot.constants.report.smartDates", containerBound=false)
        @RadioGroupAttribute(name="reportDateType1")
        @DropDownChoiceAttribute(nullValid="false", renderer="ReportDateRange")
        public TNTDropDownChoice reportDateSmart1;
        /**
         * Both date fields have required=false, so a custom range with a blank start or end date
         * passes this validation, and no check here that start comes before end.
         */
        @BoundControl(ctrlId="reportStartDate1", containerBound=false)
        @RadioGroupAttribute(name="reportDateType1")
        @Validation(required=false, label="Start Date")
        public DateField reportStartDate1;
        @BoundControl(ctrlId="reportEndDate1", containerBound=false)
        @RadioGroupAttribute(name="reportDateType1")
        @Validation(required=false, label="End Date")
        public DateField reportEndDate1;
        /**
         * OK uses the TNTAjaxSubmitButton type while View uses the plain SubmitButton, and both
         * are declared with containerBound=false.
         */
        @BoundControl(ctrlId="selectReportOptionsDialogOK", containerBound=false)
        public TNTAjaxSubmitButton selectReportOptionsDialogOK;
        @BoundControl(ctrlId="selectReportOptionsDialogView", containerBound=false)
        public SubmitButton selectReportOptionsDialogView;

        
        /**
         * Constructs form with the given ID.
         * @param id ID to assign to the form.
         */
        public BaseDiagnosticsOverallReportForm(final String id, IModel model) {
            // Defaults init to true for callers that don't pass the flag.
            this(id, model, true);
        }

        /**
         * Constructs form with the given ID.
         * @param id ID to assign to the form.
         */
        public BaseDiagnosticsOverallReportForm(final String id, IModel model, boolean init) {
            // Passes the class literal rather than getClass(), so BaseForm is given the type that
            // declares these annotated fields even when a subclass is being constructed.
            super(id, model, BaseDiagnosticsOverallReportForm.class, init);
        }

        /**
         * Initializes the children of the form.
         */
        public void initializeForm() {
            // Names the same class literal as the constructor, so the fields declared here are the
            // ones referenced.
            initializeContainer(BaseDiagnosticsOverallReportForm.class);        
        }        
}
