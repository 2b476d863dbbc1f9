/*
 * Declares one getter through which an implementor supplies its DatastoreManager to callers.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.DatastoreManager;

public interface DatastoreManagerProvider
{
	public DatastoreManager getDatastoreManager();
}
