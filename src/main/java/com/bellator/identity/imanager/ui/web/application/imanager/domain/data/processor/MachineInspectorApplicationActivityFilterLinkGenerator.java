/*
 * Chart link generator that filters by desktop application id. It passes ReportFilterLinkGenerator
 * the fixed string machineinspector and an application details string chosen by the session's
 * product.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.common.util.ObjectTranslator;
import com.bellator.identity.common.reporting.persistence.stringfilter.NamedReportFieldFilter;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.Product;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.charting.ReportFilterLinkGenerator;

public class MachineInspectorApplicationActivityFilterLinkGenerator extends ReportFilterLinkGenerator
{

	public MachineInspectorApplicationActivityFilterLinkGenerator(int[] categoryColumnIds,
			NamedReportFieldFilter reportField, ObjectTranslator categoryValueTranslator)
	{
		// The product is read from the session domain once, when the generator is built.
		// STRATUSPHERE_FIT selects the im-assess string and any other product the im-inspector
		// string.
		super(
				categoryColumnIds,
				"machineinspector",
				(IManagerApplication.getSessionDomain().getProduct() == Product.STRATUSPHERE_FIT)? "im-assess-machine-appdetails" :  "im-inspector-machine-appdetails",
						reportField,
				categoryValueTranslator);
		
		
	}

	@Override
	protected String getTranslatedObjectString(Object data)
	{
		StringBuffer strbf = new StringBuffer();
		
		// Null data produces no filter. Otherwise the data's toString value is formatted as a
		// desktop application id filter.
		if (data != null)
		{
			strbf.append(formatFilter(NamedReportFieldFilter.SUMMARY_REPORT_DESKTOP_APPLICATION_ID, data.toString()));
		}
		
		// An empty buffer maps to null rather than an empty string.
		return strbf.length() > 0 ? strbf.toString() : null;
	}
}
