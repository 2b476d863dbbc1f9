/*
 * Holds a LocalizerProvider handed in at construction, as the asset UI constants class also does.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site;

import com.bellator.identity.common.ui.web.application.base.domain.data.provider.LocalizerProvider;

public class ChargePlanUIConstants {

	private LocalizerProvider localizerProvider = null;

	public ChargePlanUIConstants(LocalizerProvider localizerProvider){
		this.localizerProvider = localizerProvider;
	}

}
