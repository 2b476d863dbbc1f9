package com.bellator.identity.common.ui.web.framework.validation;

import com.bellator.common.logging.LoggingObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A wrapper {@link ValidationCondition} that expects a boolean return value for
 * an Object's method executed in {@link ValidationCondition#execute()}
 */
public class BooleanMethodResultValidationCondition extends LoggingObject implements ValidationCondition{
    
    private Object obj;
    private String methodName;
    private boolean inverse;
    
    /**
     * See {@link #BooleanMethodResultValidationCondition(Object, String, boolean)}
     * @param obj
     * @param methodName
     */
    public BooleanMethodResultValidationCondition(Object obj, String methodName){
        this(obj, methodName, false);
    }
    
    /**
     * Constructor
     * @param obj The object on which the method <code>methodName</code> will be invoked
     * @param methodName The method whose boolean result will be retrieved
     * @param inverse If true, the inverse result of the boolean result of <code>methodName</code>
     * invoked on <code>obj</code> will be returned
     */
    public BooleanMethodResultValidationCondition(Object obj, String methodName, boolean inverse){
        this.obj = obj;
        this.methodName = methodName;
        this.inverse = inverse;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean execute() {
        boolean result = false;
        if(isDebugEnabled()) debug("Getting boolean value from object " + obj + " via method " + methodName);
        try {          
            // Only public no-argument methods are found by getMethod.
            Method method = obj.getClass().getMethod(methodName, new Class[0]);
            // A null return would throw here; a non-Boolean return throws a ClassCastException;
            // neither is caught.
            result = (Boolean)method.invoke(obj, new Object[0]);
        } catch (NoSuchMethodException e) {
            // Reflection failures are logged and leave result false, so with inverse set the
            // condition returns true.
            warn("Error", e);
        } catch (InvocationTargetException e) {
            warn("Error", e);
        } catch (IllegalAccessException e) {
            warn("Error", e);
        }

        if(isDebugEnabled()) debug("Result is: " + result + (inverse ? ". Will return inverse" : ""));
        return inverse ? !result : result;
    }
}
