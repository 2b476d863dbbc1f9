/*
 * Supplies localized labels for the asset "more actions" choice. Each label is looked up again on
 * every call through the provider's localizer, with a null component.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.site;

import com.bellator.identity.common.ui.web.application.base.domain.data.provider.LocalizerProvider;

import java.util.Arrays;
import java.util.List;

public class AssetUIConstants {

	private LocalizerProvider localizerProvider = null;

	public AssetUIConstants(LocalizerProvider localizerProvider) {
		this.localizerProvider = localizerProvider;
	}

	/**
	 * Returns a new fixed-size list each time, in the order default, enable, disable.
	 */
	public List<String> getMoreActions(){
		return Arrays.asList(this.getDefaultAction(),this.getEnableAction(),this.getDisabledAction());
	}

	public String getDefaultAction(){
		return this.localizerProvider.getLocalizer().getString("applicationDomain.siteDomainRoot.constants.genericUI.moreActions", null);
	}

	public String getEnableAction(){
		return this.localizerProvider.getLocalizer().getString("applicationDomain.siteDomainRoot.constants.assetUI.moreActions.inspection.enable", null);
	}

	public String getDisabledAction(){
		return this.localizerProvider.getLocalizer().getString("applicationDomain.siteDomainRoot.constants.assetUI.moreActions.inspection.disable", null);
	}

}
