/*
 * Presents one report row as a Map from column key to cell value; list positions line up with the
 * column array. One constructor keys by ReportField constants, the other by plain names, and get
 * picks the matching lookup. Found values are cached under the key as given. Apart from get and
 * size, the Map methods change nothing.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.identity.common.reporting.ReportField;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ColumnsMap implements Map<String, Object> {

	private ReportField[] columns = null;

	private HashMap<String, Object> dataMap = new HashMap<String, Object>();

	private List rowData = null;

	private boolean isUsingReportField = true;
	
	private String[] columnNames = null;

	public ColumnsMap(ReportField[] reportFields, List rowData) {
		super();
		this.isUsingReportField = true;
		this.columns = reportFields;
		this.rowData = rowData;
	}
	
	public ColumnsMap(String[] columnNames, List rowData) {
		super();
		this.isUsingReportField = false;
		this.columnNames = columnNames;
		this.rowData = rowData;
	}

	public void clear() {
	}

	public boolean containsKey(Object key) {
		return false;
	}

	public boolean containsValue(Object value) {
		return false;
	}

	public Set<java.util.Map.Entry<String, Object>> entrySet() {
		return null;
	}

	public Object get(Object keyObj) {
		if (this.isUsingReportField) {
			return this.getByReportField(keyObj);
		} else {
			return this.getByColumnName(keyObj);
		}
	}
	
	/**
	 * Matches names ignoring case, so with columns {"Host", "Port"} the key "port" returns the
	 * value at index 1. The loop does not stop at a match, so with duplicate names the last one
	 * wins.
	 */
	private Object getByColumnName(Object keyObj) {
		String key = (String) keyObj;
		Object value = this.dataMap.get(key);

		// A null from the cache means either not looked up yet or a null cell, so null cells are
		// searched again on every call.
		if (value == null) {
			for (int fieldIndex = 0; fieldIndex < this.columnNames.length; fieldIndex++) {
				String field = this.columnNames[fieldIndex];
				if (field.toLowerCase().equals(key.toLowerCase())) {
					value = this.rowData.get(fieldIndex);
					this.dataMap.put(key, value);
				}
			}
		}

		return value;
	}

	/**
	 * Upper-cases the key and compares it with each constant's name, so a key in any case matches
	 * only when its upper-case form equals a name exactly.
	 */
	private Object getByReportField(Object keyObj) {
		String key = (String) keyObj;
		Object value = this.dataMap.get(key);

		if (value == null) {
			for (int fieldIndex = 0; fieldIndex < this.columns.length; fieldIndex++) {
				ReportField field = this.columns[fieldIndex];
				if (field.name().equals(key.toUpperCase())) {
					value = this.rowData.get(fieldIndex);
					this.dataMap.put(key, value);
				}
			}
		}

		return value;
	}

	public int size() {
		if (this.isUsingReportField) {
			return this.columns.length;
		}
		return this.columnNames.length;
	}

	public boolean isEmpty() {
		return false;
	}

	public Set<String> keySet() {
		return null;
	}

	public void putAll(Map<? extends String, ? extends Object> t) {
	}

	public Integer remove(Object key) {
		return null;
	}

	public Collection<Object> values() {
		return null;
	}

	public Object put(String key, Object value) {
		return null;
	}

}
