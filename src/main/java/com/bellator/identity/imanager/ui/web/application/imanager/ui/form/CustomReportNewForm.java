package com.bellator.identity.imanager.ui.web.application.imanager.ui.form;

import com.bellator.identity.common.data.ReportCategory;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.IManagerCustomReport;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.form.codegen.BaseCustomReportNewForm;

import wicket.model.IModel;

/**
 * <b>
 * Form for creating a custom report.
 * </b>
 */
public class CustomReportNewForm
    extends BaseCustomReportNewForm
{
    /**
     * Initializes the form object and its components.
     *
     * @param componentName Name of the form
     * @param model Model bound to this form
     */
    public CustomReportNewForm(String componentName,
                                     IModel    model)
    {
        super(componentName, model);

        // Fails with ClassCastException unless the bound model holds an IManagerCustomReport.
        IManagerCustomReport customReport =
            (IManagerCustomReport)getModelObject();
        // A new report starts with no schedule.
        customReport.setSchedule(null);

        // Default to the first report category.
        ReportCategory category =
            (ReportCategory)this.reportCategories.getChoices().get(0);
        // An empty category choice list makes the get(0) above throw IndexOutOfBoundsException.
        customReport.setCategory(category);

        trustedNetworks.setEnabled(false);
        reportDateSmart.setEnabled(false);
        reportDateCompare.setEnabled(false);
        thresholdValue.setEnabled(false);
        formatSelector.setVisible(false);

        applicationTagGroup.setEnabled(false);

        // Template upload components belong to the source selector
        sourceSelector.add(templateDownloadLink);
        // Wicket expects the markup of these components to sit inside the source selector's tag,
        // so the page template must nest them there.
        sourceSelector.add(reportTemplateChange);
        sourceSelector.add(reportTemplateFile);
    }
}
