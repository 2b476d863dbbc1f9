/*
 * A single source of a Wicket Localizer for text lookups.
 */
package com.bellator.identity.common.ui.web.application.base.domain.data.provider;

import wicket.Localizer;

public interface LocalizerProvider {

	public Localizer getLocalizer();
	
}
