/*
 * Declares deletion of data objects, either singly or as an array.
 */
package com.bellator.identity.common.ui.web.framework.domain.manager;

import com.bellator.identity.common.data.DataObject;

public interface DataObjectDeleter<T extends DataObject> {
	
	void delete(T dataObject);
	
	void delete(T[] dataObjects);

}
