/*
 * Contract for producing a Model of data for a given component.
 */
package com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo;

import wicket.Component;
import wicket.model.Model;

public interface DataProvider {

	public Model getData(Component component);
}
