/*
 * Creates components by reflection: it looks up the public constructor of the given class whose
 * parameter types match the ConstructorParameters exactly, invokes it with the parameter values
 * and returns the result. Reflection failures are logged and rethrown as
 * ComponentConstructionException, so callers see one unchecked exception type carrying the class
 * and parameters in its message.
 */
package com.bellator.identity.common.ui.web.framework.constructor;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ui.web.framework.component.exception.ComponentConstructionException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import wicket.Component;
import wicket.authorization.UnauthorizedActionException;

public class ComponentConstructorUtil {

    private static LoggingObject log = LoggingObject.createLog(ComponentConstructorUtil.class); 
    
    public static Component createComponent(Class componentType, ConstructorParameters parameters) {
      
        Constructor fieldConstructor = null;
        Component newBoundCompoment = null;
        
        
        try {

            // getConstructor needs an exact match of declared parameter types: for types {String,
            // IModel}, a class whose constructor takes (String, Model) has no match, and the
            // NoSuchMethodException goes to handleError.
            fieldConstructor =
                    componentType.getConstructor(parameters.getTypes());

            // An exception thrown inside the component's own constructor arrives wrapped in
            // InvocationTargetException, and that wrapper becomes the cause that handleError
            // passes on.
            newBoundCompoment =
                    (Component)fieldConstructor.newInstance(parameters.getValues());

        } catch (SecurityException e) {
            handleError(componentType,parameters,e);
        } catch (NoSuchMethodException e) {
            handleError(componentType,parameters,e);
        } catch (IllegalArgumentException e) {
            handleError(componentType,parameters,e);
        } catch (InstantiationException e) {
            handleError(componentType,parameters,e);
        } catch (IllegalAccessException e) {
            handleError(componentType,parameters,e);
        } catch (InvocationTargetException e) {
            handleError(componentType,parameters,e);
        } catch (UnauthorizedActionException uae) {     

            newBoundCompoment.setVisible(false);         

        }

        return newBoundCompoment;

    }
    
    /**
     * Never returns normally: it logs the failure with the exception's message and stack, then
     * throws, so nothing after a failed step in createComponent runs.
     */
    private static void handleError(Class componentType, ConstructorParameters parameters, Throwable t) {
        
        log.error(t.getMessage() + ". " + "Could not create component " + componentType.toString() + " with parameters " + parameters.toString(),t);
        
        throw new ComponentConstructionException("Could not create component " + componentType.toString() + " with parameters " + parameters.toString(),
                                                 t,
                                                 componentType,
                                                 parameters);
    }
    
    
    
    
}
