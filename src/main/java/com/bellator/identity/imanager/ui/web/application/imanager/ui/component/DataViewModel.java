/*
 * Holds a list for a Wicket component and builds table rows as JSON for a data view. Subclasses
 * supply the rows through getData and the column definitions through getColumns. getTableDataJSON
 * walks each row and each requested field, resolves the column's binding expression on the row,
 * optionally passes the values to a named results processor, and collects one JSON object per row.
 * Column properties come from getColumnProperty, which rescans getColumns on every lookup.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.component;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.ComponentBinder;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.ReportRow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wicket.Component;
import wicket.Localizer;
import wicket.model.AbstractModel;
import wicket.util.lang.PropertyResolver;

public abstract class DataViewModel extends AbstractModel
{
	/**
	 * Separates several property paths in one binding expression, e.g. "first,last" resolves two
	 * values for one cell.
	 */
	private final static String BINDINGEXPR_SEPARATOR = ",";
	
	protected final static String COLUMN_PROPERTY_PROCESSORDATA = "processorData";
	protected final static String COLUMN_PROPERTY_PROCESSOR = "processor";
	protected final static String COLUMN_PROPERTY_FIELD = "field";
	protected final static String COLUMN_PROPERTY_SORTFIELD_VALUE_NONE = "none";
	protected final static String COLUMN_PROPERTY_SORTFIELD = "sortField";
	protected final static String COLUMN_PROPERTY_BINDINGEXPR ="bindingExpr";
	
	List cachedList = null;
	
	protected LoggingObject LOG =
		LoggingObject.createLog(DataViewModel.class);

	public DataViewModel(List list) 
	{
		cachedList = list;
	}

	@Override
	public Object getObject(Component component) 
	{
		return cachedList;
	}
	
	public void setObject(Component component, Object object)
	{
		cachedList = (List)object;
	}
	
	/**
	 * After detach the model returns an empty list until setObject supplies a new one.
	 */
	public void detach()
	{
		cachedList = Collections.EMPTY_LIST;
	}

	public abstract List getData(DataViewPanel.DataViewState dvState);
	
	public abstract JSONArray getColumns() 
		throws JSONException;
	
	protected String getTableDataJSON(DataViewPanel.DataViewState dvState,
		Localizer localizer)
	{
		HashMap<String, Object> keyValueData =
			new HashMap<String, Object>();
		
		JSONArray rows = new JSONArray();
		
		// Localized text placed in any cell whose final value is null.
		String na =
			localizer.getString(
				"applicationDomain.siteDomainRoot.constants.genericUI.notAvailable",
				null);
		
		for(Object dataObject: getData(dvState))
		{
			for(String field: dvState.fields)
			{ 
				Object value = null;
				
				try
				{
					String expr = getColumnProperty(field,
						COLUMN_PROPERTY_BINDINGEXPR);
					
					ArrayList<Object> values = new ArrayList<Object>();
					
					// Without a binding expression the field name itself is used as the property
					// path.
					if(expr == null)
						expr = field;
					
					// A comma list yields one value per path for the processor; value itself stays
					// null here, so without a processor such a cell gets the not-available text.
					if(expr.contains(BINDINGEXPR_SEPARATOR))
					{
						for(String s: expr.split(BINDINGEXPR_SEPARATOR))
							values.add(getValueFromExpr(dataObject, s));
					}
					else
					{
						value = getValueFromExpr(dataObject, expr);
						
						values.add(value);
					}
					
					String processorName = getColumnProperty(field,
						COLUMN_PROPERTY_PROCESSOR);
					
					// The processor's result replaces the raw value; its context carries the
					// localizer, all resolved values and the column's processorData string.
					if(processorName != null)
					{
						value =
							ComponentBinder.
								findBindingResultsProcessor(processorName).
								processModelSearchResults(
									
									new BindingResultsContext(null,
										localizer,
										values.toArray(),
										getColumnProperty(field,
											COLUMN_PROPERTY_PROCESSORDATA)));
					}
				}
				catch(Exception e)
				{
					// Any failure while resolving or processing puts "--" in that cell, and the
					// loop moves on to the next field.
					LOG.warn(field + 
						" not found", e);
					
					value = "--";
				}
				
				if(value == null)
					value = na;
				
				keyValueData.put(field, value);
			}
			
			rows.put(keyValueData);
			
			keyValueData.clear();
		}
		
		return rows.toString();
	}
	
	private Object getValueFromExpr(Object dataObject, String expr)
	{
		Object value;
		
		// Report rows keep their values in a columns map, so expr "name" is read as
		// "columns[name]"; other objects use expr as a plain property path.
		if(dataObject instanceof ReportRow)
		{
			value =
				PropertyResolver.getValue("columns[" + expr + "]",
					dataObject);
		}
		else
		{
			value =
				PropertyResolver.getValue(expr,
					dataObject);
		}
		
		return value;
	}
	
	/**
	 * Returns the property from the first column whose field matches and that has the key; null
	 * when none does or the JSON cannot be read.
	 */
	protected String getColumnProperty(String field,
		String propertyKey)
	{
		try
		{
			JSONArray columns = getColumns();
			
			for(int i = 0; i < columns.length(); i++)
			{
				JSONObject col = columns.getJSONObject(i);
				
				if(col.getString(COLUMN_PROPERTY_FIELD).equals(field))
				{
					if(col.has(propertyKey))
						return col.getString(propertyKey);
				}
			}
			
			return null;
		}
		catch(JSONException e)
		{
			return null;
		}
	}
}
