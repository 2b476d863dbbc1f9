/*
 * Base for serializable domain roots that restore chosen objects after deserialization: each
 * registered class is looked up again through the ObjectLoader and handed to its holder. The
 * loader is a plain field, so it is serialized along with the root.
 */
package com.bellator.identity.common.ui.web.application.base.domain.roots;

import com.bellator.identity.common.ui.web.application.base.ObjectLoader;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.HashMap;

public abstract class DomainRoot implements Serializable {

	private ObjectLoader objectLoader = null;
	/**
	 * Keyed by class, so registering the same class twice replaces the earlier holder.
	 */
	private HashMap<Class, ReloadableClassHolder> classesForReload = new HashMap<Class,ReloadableClassHolder>();
	
	public DomainRoot(ObjectLoader objectLoader) {
		this.objectLoader = objectLoader;
	}
	
	public void registerClassForReload(Class clazz, ReloadableClassHolder reloadableClassHolder) {
		this.classesForReload.put(clazz, reloadableClassHolder);
	}

	/**
	 * Runs during Java deserialization, after the default fields (loader and map) are restored,
	 * which is why the loader is usable here.
	 */
	private void readObject(ObjectInputStream in) throws IOException,ClassNotFoundException {
	    in.defaultReadObject();
	    
	    // Iterates a snapshot array of the keys rather than the live key set while holders are
	    // called.
	    for(Class classForReload: this.classesForReload.keySet().toArray(new Class[0])) {
	    	Object reloadedObject = this.objectLoader.getObjectByClass(classForReload);
			ReloadableClassHolder reloadableClassHolder = this.classesForReload.get(classForReload);
	    	reloadableClassHolder.setObject(reloadedObject);
	    }
	    
	}

	public ObjectLoader getObjectLoader() {
		return this.objectLoader;
	}

	public void setObjectLoader(ObjectLoader objectLoader) {
		this.objectLoader = objectLoader;
	}

}
