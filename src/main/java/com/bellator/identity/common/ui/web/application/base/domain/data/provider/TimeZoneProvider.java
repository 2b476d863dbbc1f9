/*
 * A single source of the TimeZone that the session works in.
 */
package com.bellator.identity.common.ui.web.application.base.domain.data.provider;

import java.util.TimeZone;

public interface TimeZoneProvider {

	public TimeZone getTimeZone();
	
}
