/*
 * Lets a component take a Wicket IConverter from outside.
 */
package com.bellator.identity.common.ui.web.application.base.ui;

import wicket.util.convert.IConverter;

public interface ConvertibleComponent {

	public void setConverter(IConverter converter);
}
