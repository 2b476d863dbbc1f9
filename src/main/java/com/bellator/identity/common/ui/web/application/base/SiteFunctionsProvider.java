/*
 * Contract for supplying the currently authenticated user.
 */
package com.bellator.identity.common.ui.web.application.base;

import com.bellator.identity.common.data.User;

public interface SiteFunctionsProvider {
    User getAuthenticatedUser();
}
