package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.common.util.ObjectTranslator;
import com.bellator.identity.common.ui.web.application.base.ui.charting.DefaultCategoryLinkGenerator;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.StringProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.workflow.DatastoreInspectorWorkflowState;

import java.net.URLEncoder;
import java.util.Date;

/**
 * Category link generator producing a JavaScript link that shows the VM details for a datastore and date.
 * 
 */
public class VmDetailsLinkGenerator extends DefaultCategoryLinkGenerator
{
    // --- CLASS ATTRIBUTES ---
    /** Default url base pattern for link. */
    protected static final String REPORT_LINK_URL_BASE_PATTERN = "JavaScript:showVmDetails('";

    /** Default url format pattern for link. */
    protected static final String REPORT_LINK_FORMAT_PATTERN = "/filter/{0}::{1}";

    // --- INSTANCE ATTRIBUTES ---
    /** the provider of the table ajax link */
    private StringProvider tableAjaxLinkProvider;

    // --- CONSTRUCTORS ---
    /**
     * Constructor
     * 
     * @param categoryColumnId the category column ids
     * @param theTableAjaxLinkProvider the table ajax link provider
     * @param aCategoryValueTranslator the category value translator
     */
    public VmDetailsLinkGenerator(int[] categoryColumnId, StringProvider theTableAjaxLinkProvider, ObjectTranslator aCategoryValueTranslator)
    {
        super(categoryColumnId, null, "');", aCategoryValueTranslator);
        tableAjaxLinkProvider = theTableAjaxLinkProvider;
    }

    // DefaultCategoryLinkGenerator implementation
    /**
     * Overrides and transforms categoryData into an appropriate template linking string segment.
     * 
     * @param aCategoryData the category data
     * @return the translated object string
     */
    @Override
    protected String getTranslatedObjectString(Object aCategoryData)
    {
        StringBuffer strbf;
        // The category data must be an array holding the datastore id at index 0 and an optional
        // Date at index 1.
        Object machingCriteria[] = (Object[]) aCategoryData;

        strbf = new StringBuffer();
        strbf.append(tableAjaxLinkProvider.getString());
        // The table ajax link is assumed to already carry a query string, since this begins with
        // an ampersand.
        strbf.append("&workflows=datastoreinspector&");
        strbf.append(DatastoreInspectorWorkflowState.VM_DATASTORE_ID_PARAMETER_NAME);
        strbf.append("=");
        strbf.append(machingCriteria[0].toString());
        strbf.append("&");
        strbf.append(DatastoreInspectorWorkflowState.VM_DATE_PARAMETER_NAME);
        strbf.append("=");
        // A missing date appends the text null as the value.
        strbf.append(machingCriteria[1] == null ? null : ((Date) machingCriteria[1]).getTime());

        // The whole query string is URL-encoded, with the platform default charset, so it survives
        // inside the quoted JavaScript argument that the suffix closes.
        String url = REPORT_LINK_URL_BASE_PATTERN + URLEncoder.encode(strbf.toString());

        return url;
    }

}
