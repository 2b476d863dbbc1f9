/*
 * Lets a component expose the ApplicationDomain it works against.
 */
package com.bellator.identity.common.ui.web.application.base.domain;

public interface DomainAware {
	public ApplicationDomain getDomainModel();
}
