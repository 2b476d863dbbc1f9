/*
 * Extends DateProvider with a setter, making its Date replaceable.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import java.util.Date;

public interface MutableDateProvider extends DateProvider
{
	public void setDate(Date pDate);
}
