package com.bellator.identity.imanager.ui.web.application.imanager.ui.charting;

import com.bellator.common.util.ObjectTranslator;
import com.bellator.identity.common.reporting.persistence.stringfilter.NamedReportFieldFilter;
import com.bellator.identity.common.ui.web.application.base.ui.charting.DefaultCategoryLinkGenerator;

import java.text.MessageFormat;
import java.util.Base64;

/**
 * Extension of {@link DefaultCategoryLinkGenerator} that generates links to a filtered report.
 * Currently only works one level deep - e.g. assumes that all columns specified in the constructor are compatible 
 * with the specified report's filter.
 */
public class ReportFilterLinkGenerator extends DefaultCategoryLinkGenerator{

    /**
     * Base URL to which to append the report filter for filtering.
     * Template params are:
     * 
     * <pre>
     * 0 = report name, e.g. vmcafe_hyper_visor_version_report
     * 1 = workflow name
     * </pre>
     */
    protected static final String REPORT_LINK_URL_BASE_PATTERN = 
        "/vscenter/app/admin/{0}.html/workflows/{1}";
    
    /**
     * Format pattern for setting the report filter parameter.
     * Template params are:
     * 
     * <pre>
     * 0 = filter name
     * 1 = value
     * </pre>
     */
    protected static final String REPORT_LINK_FORMAT_PATTERN =
        "/filter/{0}::{1}";
    
    /**
     * The name of the report.
     */
    private String reportName;
    
    /**
     * The report field this generator will use to filter the report.
     */
    private NamedReportFieldFilter reportField;
    
    /**
     * Constructor.
     *
     * @param   categoryColumnIds
     *          The category column IDs.
     * @param   workflowName
     *          The name of the workflow to display 
     * @param   reportName
     *          The name of the report.
     * @param   reportField
     *          The report field this generator will use to filter the report.
     * @param   categoryValueTranslator
     *          Translator for converting a category value to a link
     */
    public ReportFilterLinkGenerator(
            int[] categoryColumnIds,
            String workflowName,
            String reportName, 
            NamedReportFieldFilter reportField,
            ObjectTranslator categoryValueTranslator) {

        // The prefix and suffix wrap each link in a tnt.filter.gotoUrl call. In MessageFormat, a
        // doubled quote '' produces a single quote, which suggests the parent class formats these
        // pieces. The report URL is Base64-encoded once here at construction, and the filter part
        // is appended per category by getTranslatedObjectString.
        super(
                categoryColumnIds,
                "JavaScript:tnt.filter.gotoUrl(''" +
                Base64.getEncoder().encodeToString(new MessageFormat(REPORT_LINK_URL_BASE_PATTERN).format(
                        new Object[] {
                                reportName, workflowName
                        }).getBytes()) +
                "'',''",
                "');",
                categoryValueTranslator);
        // reportName is only stored and is not read again in this class.
        this.reportName = reportName;
        this.reportField = reportField;
        
    }
    
    /**
     * Formats the provided filter arguments into a single Base64-encoded string.
     *
     * @param   reportField
     *          The report field this generator will use to filter the report.
     * @param   value
     *          the value to filter on.
     *
     * @return  The formatted filter string. 
     */
    protected String formatFilter(NamedReportFieldFilter reportField, String value) {
        // The name and value are joined as "/filter/name::value" before encoding, so a value
        // containing "::" cannot be told apart from the separator after decoding.
        return Base64.getEncoder().encodeToString(new MessageFormat(REPORT_LINK_FORMAT_PATTERN).format(
                new Object[] {
                        reportField.getName(), value
                }).getBytes());
    }
    
    /**
     * Gets the translated string for the provided object.
     * This formats the translated value as an encoded report filter.
     *
     * @param   object
     *          The object to be translated.
     *          
     * @return  The translated string, or null if the object is an array.
     */
    @Override
    protected String getTranslatedObjectString(Object object) {
        String strValue = null;
        // A grouped category arrives as an Object[]; it gets a null string and no filter.
        if (! (object instanceof Object[])) {  //Category Column name is an Object[] in case of grouping
            // The parent's translation runs first, and the translated text, not the raw object, is
            // what gets encoded.
            strValue = formatFilter(this.reportField, super.getTranslatedObjectString(object));
        }
        return strValue;
    }

    

}
