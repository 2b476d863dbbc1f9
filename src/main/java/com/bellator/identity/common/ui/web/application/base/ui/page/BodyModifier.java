/*
 * Callback that receives a BodyContainer so an implementation can change it.
 */
package com.bellator.identity.common.ui.web.application.base.ui.page;

import wicket.markup.html.BodyContainer;

public interface BodyModifier {

	public void modifyBodyContainer(BodyContainer bodyContainer);

}
