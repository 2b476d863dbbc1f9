/*
 * Form-level validator that checks the schedule fields the chosen frequency needs. Hourly needs
 * minutes, weekly needs at least one ticked day-of-week checkbox, monthly needs a day of month,
 * and daily needs nothing more. The frequency drop-down's converted input is compared with values
 * fetched from the constants provider on each call. Errors are added to the form, not to single
 * fields. The request domain's workflow state is restored from the request cycle before any check
 * runs.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.validation;

import com.bellator.common.util.StringUtil;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.ScheduleFrequencyConstantsProvider;

import wicket.markup.html.form.CheckBox;
import wicket.markup.html.form.DropDownChoice;
import wicket.markup.html.form.Form;
import wicket.markup.html.form.FormComponent;
import wicket.markup.html.form.TextField;
import wicket.markup.html.form.validation.IFormValidator;
import wicket.model.Model;

public class ScheduleValidator implements IFormValidator {

    private DropDownChoice scheduleFrequency = null;

    private TextField scheduleMinutes = null;

    private TextField scheduleStartTime = null;

    private CheckBox[] daysOfWeek = null;

    private DropDownChoice dayOfMonth = null;

    private ScheduleFrequencyConstantsProvider scheduleFrequencyConstantsProvider = null;

    public ScheduleValidator(
            ScheduleFrequencyConstantsProvider scheduleFrequencyConstantsProvider,
            DropDownChoice scheduleFrequency,
            TextField scheduleMinutes,
            TextField scheduleStartTime,
            CheckBox[] daysOfWeek,
            DropDownChoice dayOfMonth) {

        // Only the provider is kept, so the constants are looked up again on every validate.
        this.scheduleFrequencyConstantsProvider = scheduleFrequencyConstantsProvider;
        this.scheduleFrequency = scheduleFrequency;
        this.scheduleMinutes = scheduleMinutes;
        this.scheduleStartTime = scheduleStartTime;
        this.daysOfWeek = daysOfWeek;
        this.dayOfMonth = dayOfMonth;
    }

    @Override
    public FormComponent[] getDependentFormComponents() {

        // Wicket calls validate only after these components have passed their own validation, so
        // their converted inputs are available.
        return new FormComponent[]{scheduleFrequency, scheduleMinutes, scheduleStartTime, dayOfMonth};
    }

    @Override
    public void validate(Form form) {

        //
        //  Import workflow state from the request cycle.
        //
        IManagerApplication.getRequestDomain(form)
                .importWorkflowStateFromRequestCycle(form.getWebPage());

        // equals is called on the frequency's converted input, so it must be non-null here. For
        // hourly, a null minutes value, or one whose string form StringUtil.defined rejects, adds
        // the required error. The message model wraps the minutes field itself.
        if (this.scheduleFrequency.getConvertedInput().equals(
                this.scheduleFrequencyConstantsProvider.getConstants().getHourly())) {

            //
            //  Scheduling frequency is 'hourly'.
            //
            if (this.scheduleMinutes.getConvertedInput() == null
                    || !StringUtil.defined(this.scheduleMinutes.getConvertedInput().toString())) {

                //
                //  Add the error.
                //
                form.error(form.getLocalizer().getString(
                        "applicationDomain.siteDomainRoot.constants.genericUI.scheduleMinutes.validation.error.required", null,
                        new Model(this.scheduleMinutes)));
            }
        } else if (!this.scheduleFrequency.getConvertedInput().equals(
                this.scheduleFrequencyConstantsProvider.getConstants().getDaily())) {

            // Reached for any frequency other than hourly and daily. A value that is neither
            // weekly nor monthly adds no error.
            if (this.scheduleFrequency.getConvertedInput().equals(
                    this.scheduleFrequencyConstantsProvider.getConstants().getWeekly())) {

                // Stays false unless a checkbox is ticked. The loop stops at the first ticked one.
                boolean weekdaySelected = false;

                // A null checkbox array is treated as no day ticked, so weekly scheduling then
                // always fails.
                if (this.daysOfWeek != null) {

                    for (CheckBox dayOfWeek : this.daysOfWeek) {

                        // Compared with Boolean.TRUE.equals so a null converted input counts as
                        // not selected rather than failing.
                        if (Boolean.TRUE.equals(dayOfWeek.getConvertedInput())) {

                            weekdaySelected = true;
                            break;
                        }
                    }
                }

                // Only one error is added, however many checkboxes there are.
                if (!weekdaySelected) {

                    //
                    //  Need to select at least one weekday if scheduling weekly.
                    //
                    form.error(form.getLocalizer().getString(
                            "applicationDomain.siteDomainRoot.constants.genericUI.daysOfWeek.validation.error.select", null));
                }
            } else if (this.scheduleFrequency.getConvertedInput().equals(
                    this.scheduleFrequencyConstantsProvider.getConstants().getMonthly())) {

                // For monthly, only whether a day was chosen is checked, not its value.
                if (this.dayOfMonth.getConvertedInput() == null) {

                    //
                    //  Need to select a day for monthly scheduling.
                    //
                    form.error(form.getLocalizer().getString(
                            "applicationDomain.siteDomainRoot.constants.genericUI.daysOfMonth.validation.error.select", null));
                }
            }
        }
    }
}
