/*
 * Maps alert types to display objects whose names come from the localizer, so callers can turn an
 * AlertType into a localized label. The map is built on the first call to getAlertTypeName and
 * reused afterwards. Names are therefore read from the localizer once per instance, and later
 * changes to its strings or locale are not picked up.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.identity.common.data.AlertType;
import com.bellator.identity.common.ui.web.application.base.domain.data.provider.LocalizerProvider;

import java.util.HashMap;

public class AlertTypeConstants {

	/**
	 * Null until createAlertTypes runs; every lookup calls that method first, so callers never see
	 * it unbuilt.
	 */
	private HashMap<AlertType, IManagerAlertType> alertTypes = null;

	/**
	 * Source of the localizer used to resolve every alert type name when the table is built.
	 */
	private LocalizerProvider localizerProvider = null;

	public AlertTypeConstants(LocalizerProvider localizerProvider) {
		this.localizerProvider = localizerProvider;
	}

	/**
	 * Returns null for a type with no entry. It also returns null for a null argument, since
	 * HashMap.get accepts a null key.
	 */
	public String getAlertTypeName(AlertType alertType) {
		this.createAlertTypes();
		IManagerAlertType iManagerAlertType = this.alertTypes.get(alertType);
		if (iManagerAlertType != null) {
			return iManagerAlertType.getName();
		} else {
			return null;
		}
	}

	/**
	 * Builds the table only while it is still null, so every call after the first costs a single
	 * null check. Each name is looked up by its message key with a null argument list, and the
	 * resulting display object is stored under the alert type passed to put.
	 */
	private void createAlertTypes() {
		if (this.alertTypes == null) {
			this.alertTypes = new HashMap<AlertType, IManagerAlertType>();
			this.alertTypes.put(AlertType.LEGACY, new IManagerAlertType(
					AlertType.LEGACY, this.localizerProvider.getLocalizer()
							.getString(
									"applicationDomain.siteDomainRoot.constants.alertsUI.alertType.legacy.name",
									null)));
			this.alertTypes
					.put(AlertType.AUTHORIZATION_FAILURES,
							new IManagerAlertType(
									AlertType.AUTHORIZATION_FAILURES,
									this.localizerProvider
											.getLocalizer()
											.getString(
													"applicationDomain.siteDomainRoot.constants.alertsUI.alertType.authorizationFailures.name",
													null)));
			this.alertTypes
					.put(AlertType.SERVICE_LEVEL_FAILURES,
							new IManagerAlertType(
									AlertType.SERVICE_LEVEL_FAILURES,
									this.localizerProvider
											.getLocalizer()
											.getString(
													"applicationDomain.siteDomainRoot.constants.alertsUI.alertType.serviceLevelFailures.name",
													null)));
			this.alertTypes
					.put(AlertType.INCOMPLETE_CONNECTIONS,
							new IManagerAlertType(
									AlertType.INCOMPLETE_CONNECTIONS,
									this.localizerProvider
											.getLocalizer()
											.getString(
													"applicationDomain.siteDomainRoot.constants.alertsUI.alertType.incompleteConnections.name",
													null)));
			this.alertTypes.put(AlertType.MACHINE, new IManagerAlertType(
					AlertType.MACHINE, this.localizerProvider.getLocalizer()
							.getString(
									"applicationDomain.siteDomainRoot.constants.alertsUI.alertType.machine.name",
									null)));
			this.alertTypes
					.put(AlertType.CUSTOM_REPORT,
							new IManagerAlertType(
									AlertType.CUSTOM_REPORT,
									this.localizerProvider
											.getLocalizer()
											.getString(
													"applicationDomain.siteDomainRoot.constants.alertsUI.alertType.customReport.name",
													null)));
			this.alertTypes.put(AlertType.STORAGE, new IManagerAlertType(
					AlertType.STORAGE, this.localizerProvider.getLocalizer()
							.getString(
									"applicationDomain.siteDomainRoot.constants.alertsUI.alertType.storage.name",
									null)));
			this.alertTypes.put(AlertType.STATUS, new IManagerAlertType(
					AlertType.STORAGE, this.localizerProvider.getLocalizer()
							.getString(
									"applicationDomain.siteDomainRoot.constants.alertsUI.alertType.status.name",
									null)));
			this.alertTypes.put(AlertType.HOST, new IManagerAlertType(
					AlertType.STORAGE, this.localizerProvider.getLocalizer()
							.getString(
									"applicationDomain.siteDomainRoot.constants.alertsUI.alertType.host.name",
									null)));

		}
	}
}
