/*
 * Creates three asset priorities, normal, important and critical, with numeric levels 0, 1 and 2
 * and names from the localizer. Each priority is built on first request and then kept, so every
 * call returns the same instance.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.identity.common.ui.web.application.base.domain.data.provider.LocalizerProvider;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class AssetPriorityConstants implements Serializable {

	private List<AssetPriority> assetPriorities = null;

	private AssetPriority normalAssetPriority = null;
	private AssetPriority importantAssetPriority = null;
	private AssetPriority criticalAssetPriority = null;

	private LocalizerProvider localizerProvider = null;

	public AssetPriorityConstants(LocalizerProvider localizerProvider) {
		this.localizerProvider = localizerProvider;
	}

	/**
	 * Lists the priorities from lowest to highest level. The list comes from Arrays.asList, so it
	 * is fixed in size, and it is cached after the first call.
	 */
	public List<AssetPriority> getAll() {
		if (this.assetPriorities == null) {
			this.assetPriorities = Arrays.asList(this.getNormal(),
					this.getImportant(), this.getCritical());
		}
		return this.assetPriorities;
	}

	public AssetPriority getNormal() {
		if (this.normalAssetPriority == null) {
			// Level 0 is the lowest; getImportant and getCritical use 1 and 2, matching the order
			// getAll returns.
			this.normalAssetPriority = new AssetPriority(0,
					this.localizerProvider
							.getLocalizer()
							.getString(
									"applicationDomain.siteDomainRoot.constants.genericUI.assetPriority.normal",
									null));
		}
		return this.normalAssetPriority;
	}

	public AssetPriority getImportant() {
		if (this.importantAssetPriority == null) {
			this.importantAssetPriority = new AssetPriority(
					1, this.localizerProvider
							.getLocalizer()
							.getString(
									"applicationDomain.siteDomainRoot.constants.genericUI.assetPriority.important",
									null));
		}
		return this.importantAssetPriority;
	}

	public AssetPriority getCritical() {
		if (this.criticalAssetPriority == null) {
			this.criticalAssetPriority = new AssetPriority(
					2, this.localizerProvider
							.getLocalizer()
							.getString(
									"applicationDomain.siteDomainRoot.constants.genericUI.assetPriority.critical",
									null));
		}
		return this.criticalAssetPriority;
	}
}
