/*
 * Supplies the page-size choices for list views, built on first call and then cached.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site;

import com.bellator.identity.common.ui.web.application.base.domain.data.provider.LocalizerProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListViewConstants implements Serializable {

	private LocalizerProvider localizerProvider = null;
	private List<Integer> itemsPerPage = null;

	public ListViewConstants(LocalizerProvider localizerProvider) {
		this.localizerProvider = localizerProvider;
	}

	/**
	 * Returns 20, 50, 100 and 250 in ascending order. The same mutable list is returned on every
	 * call.
	 */
	public List<Integer> getItemsPerPage() {
		if (itemsPerPage == null) {
			itemsPerPage = new ArrayList<Integer>();
			itemsPerPage.add(20);
			itemsPerPage.add(50);
			itemsPerPage.add(100);
			itemsPerPage.add(250);
		}
		return itemsPerPage;
	}

}
