/*
 * Read-only source of a single Date; MutableDateProvider extends it with a setter.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import java.util.Date;

public interface DateProvider
{
	public Date getDate();
}
