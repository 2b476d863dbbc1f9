/*
 * Supplies a single String value through getString, with no setter declared.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider;

public interface StringProvider {
	String getString();
}
