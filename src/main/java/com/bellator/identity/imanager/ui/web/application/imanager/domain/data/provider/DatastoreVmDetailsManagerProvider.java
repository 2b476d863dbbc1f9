/*
 * Declares one getter through which an implementor supplies its DatastoreVmDetailsManager; the
 * interface offers no setter.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.DatastoreVmDetailsManager;

public interface DatastoreVmDetailsManagerProvider
{
	public DatastoreVmDetailsManager getDatastoreVmDetailsManager();
}
