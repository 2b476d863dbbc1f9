/*
 * Specializes the auditable data-object loader contract to User, adding no members beyond the
 * inherited ones.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

import com.bellator.identity.common.data.User;
import com.bellator.identity.common.ui.web.framework.domain.AuditableDataObjectLoaderProvider;

public interface UserObjectLoaderProvider extends AuditableDataObjectLoaderProvider<User> {
}
