/*
 * Builds the option list for a report filter selector, with labels from the provider's localizer.
 * The list is created once and holds a default option, a link to the filter management page under
 * appRootDir, and a separator entry. The default option is cached separately and shared with the
 * list.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site;

import com.bellator.identity.common.ui.web.application.base.domain.data.provider.LocalizerProvider;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class FilterUrlConstants implements Serializable {

	private LocalizerProvider localizerProvider = null;
	private List<FilterUrl> filterUrlConstants = null;
	private FilterUrl defaultFilterUrl = null;
	private String appRootDir = null;

	public FilterUrlConstants(LocalizerProvider localizerProvider, String appRootDir) {
		this.localizerProvider = localizerProvider;
		this.appRootDir = appRootDir;
	}

	/**
	 * Order is the default option, then the management link, then the separator. The list from
	 * Arrays.asList cannot change size, and later calls return the same list.
	 */
	public List<FilterUrl> getAll() {
		if (filterUrlConstants == null) {
			filterUrlConstants = Arrays
					.asList(
							getDefault(),
							new FilterUrl(appRootDir+"/admin/im-analytics-filters.html", this.localizerProvider
									.getLocalizer().getString(
											"applicationDomain.siteDomainRoot.constants.reportUI.filter.manageFilters",
											null)),
							new FilterUrl("#", this.localizerProvider
									.getLocalizer().getString(
											"applicationDomain.siteDomainRoot.constants.reportUI.filter.separator",
											null)));
		}
		return filterUrlConstants;
	}

	public FilterUrl getDefault() {
		if (defaultFilterUrl == null) {
			// Uses "##" as the URL of the default option. Since getAll calls this method, both
			// places hold the same FilterUrl object.
			defaultFilterUrl = new FilterUrl("##", this.localizerProvider.getLocalizer().getString(
					"applicationDomain.siteDomainRoot.constants.reportUI.filter.option", null));
		}
		return defaultFilterUrl;
	}

}
