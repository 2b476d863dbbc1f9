/*
 * Declares an iframe template page that adds nothing, so all of its behaviour is inherited.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.administration.profiles;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.iframe.IManagerIFrameTemplatePage;

public class ProfilesWorkspaceImpactBetaPage extends IManagerIFrameTemplatePage {

}
