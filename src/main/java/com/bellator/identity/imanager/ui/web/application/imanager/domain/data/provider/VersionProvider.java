/*
 * Supplies a version as a String through one getter, with no setter.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

public interface VersionProvider {
	String getVersion();
}
