/*
 * Holds a constructor signature and its arguments as two parallel lists, where position i of the
 * types matches position i of the values. ComponentConstructorUtil reads them as arrays to find
 * and invoke a constructor.
 */
package com.bellator.identity.common.ui.web.framework.constructor;

import java.util.ArrayList;
import java.util.Arrays;

public class ConstructorParameters {
    
    private ArrayList<Class> types = new ArrayList<Class>();
    private ArrayList<Object> values = new ArrayList<Object>();
    
    /**
     * Both arrays should have the same length, since the lists are filled in the given order and
     * read back by position.
     */
    public ConstructorParameters(Class[] types, Object[] values) {
        this.types.addAll(Arrays.asList(types));
        this.values.addAll(Arrays.asList(values));
    }

    public void addParameter(Class type, Object value) {
        this.types.add(type);
        this.values.add(value);
    }

    public Class[] getTypes() {
      return   types.toArray(new Class[] {});
    }

    public Object[] getValues() {
        return values.toArray();
    }        

    /**
     * For types {String, IModel} and values {"name", m} this yields "Classes:
     * java.lang.String;wicket.model.IModel; Values: name;" followed by m's toString and ";".
     */
    @Override
     public String toString() {
        
        String classes = "Classes: ";
        for (Class claz : types) {
            classes += claz.getName() + ";";
        }

        String vals = "Values: ";
        for (Object value : values) {
            vals +=  value.toString() + ";";
        }

        return classes + " " + vals;            

            
    
    }    
}
