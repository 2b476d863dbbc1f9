/*
 * Alerting custom alerts page that adds nothing and takes all its behavior from
 * IManagerIFrameTemplatePage.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.administration.alerting;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.iframe.IManagerIFrameTemplatePage;

public class AlertingCustomAlertsBetaPage extends IManagerIFrameTemplatePage {
	
}
