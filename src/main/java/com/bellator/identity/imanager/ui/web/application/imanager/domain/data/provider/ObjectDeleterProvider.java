/*
 * Supplies an ObjectDeleter whose type argument T matches the provider's own T.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.common.ui.web.framework.domain.ObjectDeleter;

public interface ObjectDeleterProvider<T>
{
	public ObjectDeleter<T> getObjectDeleter();
}
