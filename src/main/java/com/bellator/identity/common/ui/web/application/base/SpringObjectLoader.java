/*
 * Implements ObjectLoader over a Spring ApplicationContext that Spring injects through
 * setApplicationContext, so neither lookup works until that callback has run. An id lookup goes
 * straight to the context, while a class lookup first resolves the type to exactly one bean name.
 */
package com.bellator.identity.common.ui.web.application.base;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class SpringObjectLoader implements ObjectLoader, ApplicationContextAware {
    private ApplicationContext appContext = null;

    public Object getObjectByClass(Class objectClass) {
        // More than one bean of the type throws; zero matches leave index 0 out of range, so the
        // access below throws ArrayIndexOutOfBoundsException.
        String[] beanNames = appContext.getBeanNamesForType(objectClass);
        if (beanNames.length > 1)
            throw new RuntimeException("Too bean definitions found for " + objectClass.getName());
        return appContext.getBean(beanNames[0]);
    }

    public Object getObjectById(String objectId) {
        return appContext.getBean(objectId);
    }

    public void setApplicationContext(ApplicationContext applicationContext)
            throws BeansException {
        appContext = applicationContext;
    }
}
