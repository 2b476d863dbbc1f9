/*
 * Receives an object that DomainRoot fetches again after it is deserialized.
 */
package com.bellator.identity.common.ui.web.application.base.domain.roots;

import java.io.Serializable;

public interface ReloadableClassHolder extends Serializable {

	public void setObject(Object object);
}
