/*
 * Base for site-wide domain state holding one LocalizerProvider, which could be for example a
 * RequestDomainRoot since it implements that interface; null until set.
 */
package com.bellator.identity.common.ui.web.application.base.domain.roots;

import com.bellator.identity.common.ui.web.application.base.domain.data.provider.LocalizerProvider;

import java.io.Serializable;

public abstract class SiteDomainRoot implements Serializable {

	private LocalizerProvider localizerProvider = null;
	
	public SiteDomainRoot() {
		
	}
	
	public void setLocalizerProvider(LocalizerProvider localizerProvider) {
		this.localizerProvider = localizerProvider;
	}
	
	public LocalizerProvider getLocalizerProvider() {
		return this.localizerProvider;
	}
	
}
