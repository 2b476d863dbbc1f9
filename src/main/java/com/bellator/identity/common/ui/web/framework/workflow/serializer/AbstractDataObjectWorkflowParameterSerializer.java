/*
 * Converts data objects to and from their integer ids for workflow query parameters. Export reads
 * the current objects through getDataObjects and turns each id into a string. Import parses each
 * id string, loads the object through loadDataObject and hands the loaded objects to
 * setDataObjects. The protected hooks here return null or do nothing, so with these defaults
 * export yields null and import stores an empty array. Parse and query failures are logged and
 * rethrown as DeserializationException.
 */
package com.bellator.identity.common.ui.web.framework.workflow.serializer;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.data.DataObject;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;
import com.bellator.identity.common.ui.web.framework.workflow.DeserializationException;

import java.lang.reflect.Array;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;

/**
 * Serializes data objects as their integer ids and loads them back by id. Subclasses supply the
 * storage and loading of the data objects.
 * 
 * @param <T>
 */
public abstract class AbstractDataObjectWorkflowParameterSerializer<T extends DataObject>
    implements ArrayWorkflowParameterSerializer<T>
  {
    private String parameterName = null;
    private Class<T> clazz = null;

    private transient LoggingObject logger = null;

    /**
     * Builds the name from the lower-cased simple class name plus "_id", so a class named
     * UserAccount gives "useraccount_id"; two serializers for the same class in one state get the
     * same key.
     */
    public static String makeParameterName(Class clazz)
      {
        return (clazz.getSimpleName().toLowerCase() + "_id");
      }

    public AbstractDataObjectWorkflowParameterSerializer(Class<T> clazz)
      {
        this.parameterName = makeParameterName(clazz);
        this.clazz = clazz;
      }

    /**
     * Take the state of the instance of T and convert it to a string suitable for inclusion in a
     * query string
     */
    public String serializeValue()
      {
        // Only the first object's id is written; multiple objects need serializeValuesToArray.
        T dataObjects[] = getDataObjects();
        String value = null;

        if (dataObjects != null && dataObjects.length > 0)
            value = Integer.toString(dataObjects[0].getId());

        return value;
      }

    public String[] serializeValuesToArray()
      {
        T dataObjects[] = getDataObjects();
        String values[] = null;

        // A null object array yields null, which AbstractWorkflowState then writes nothing for.
        if (dataObjects != null)
          {
            values = new String[dataObjects.length];

            int dataObjectIndex = 0;
            for (T dataObject : dataObjects)
              {
                if (dataObject != null)
                  {
                    values[dataObjectIndex] = Integer.toString(dataObject.getId());
                    dataObjectIndex++;
                  }

              }
          }

        return (values);
      }

    public void deSerializeValue(String value)
      {
        // Null, empty and the text "null" in any letter case are ignored, so the current objects
        // stay as they are; any other value goes through the array path as a one-element array.
        if (value != null && !value.equals("") && !value.equalsIgnoreCase("null"))
          {
            String values[] =  { value };

            deSerializeValues(values);
          }          

      }

    public void deSerializeValues(String values[])
      {
        if (values != null)
          {
            ArrayList<T> dataObjects = new ArrayList<T>();

            T tempDataObject = null;

            int dataObjectIndex = 0;
            for (String value : values)
              {
                // Blank or "null" entries are skipped without failing the whole import.
                if (value != null && !value.equals("") && !value.equalsIgnoreCase("null"))
                  {
                    try
                      {
                        tempDataObject = null;
                        // The integer NumberFormat of the default locale parses from the start of
                        // the string and stops at the first character it cannot use, so "42" and
                        // "42x" both load id 42, while "x42" throws ParseException.
                        tempDataObject =
                            (T) loadDataObject(NumberFormat
                                .getIntegerInstance().parse(value).intValue());                                              
                      }
                    catch (ParseException e)
                      {
                        getLog().error("Error", e);
                        throw new DeserializationException(e);
                      }
                    catch (QueryException e)
                      {
                        getLog().error("Error", e);
                        throw new DeserializationException(e);
                      }

                    // A load that finds nothing is left out, so the stored array can be shorter
                    // than the input.
                    if (tempDataObject != null)
                        dataObjects.add(tempDataObject);
                  }
                dataObjectIndex++;
              }

            
            // The typed empty array from clazz makes toArray return a T[] of the right runtime
            // type; setDataObjects is called even when every value was skipped, replacing the
            // objects with an empty array.
            setDataObjects(dataObjects.toArray((T[]) Array.newInstance(clazz, 0)));
          }
      }

    /**
     * Get the name that identifies this parameter serializer. This name will be used to uniquely
     * map this object in the query string.
     */
    public String getParameterName()
      {
        return (this.parameterName);
      }

    /**
     * Shallow copy: clazz, parameterName and the cached logger are shared with the copy.
     */
    public Object clone() throws CloneNotSupportedException
      {
        return (super.clone());
      }

    private LoggingObject getLog()
      {
        // The logger is transient, so it is recreated lazily after this object is deserialized.
        if (this.logger == null)
            this.logger = LoggingObject.createLog(getClass());

        return (this.logger);
      }

    /**
     * Default hooks: subclasses override these to hold the objects and to look them up by id.
     */
    protected T getDataObject()
      {
        return null;
      }

    protected void setDataObject(T dataObject)
      {}

    protected T[] getDataObjects()
      {
        return null;
      }

    protected void setDataObjects(T dataObjects[])
      {}

    protected T loadDataObject(int id) throws QueryException
      {       
          return null;
      }
  }
