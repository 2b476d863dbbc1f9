package com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo;

import org.json.JSONArray;

/**
 * Interface used to massage convert the client side Table model from a JSON array created from the server side data
 * to what it actually needs to be for client side processing.
 *
 */
public interface DojoBindableDataViewMassager {

	/**
	 * The caller ignores the return value, so changes must be made to the given array in place.
	 */
	public JSONArray massageData(JSONArray data);

}
