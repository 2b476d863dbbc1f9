/*
 * Wraps a list of cell values as a List, forwarding each List operation to that same list. It
 * pairs the list with a ColumnsMap, built at construction from the column descriptions and the
 * same row list, so callers can read a row by position or by column through getColumns. Both
 * constructors keep the row list by reference rather than copying it.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data;

import com.bellator.identity.common.reporting.Report;
import com.bellator.identity.common.reporting.ReportField;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Report rows stored as a list of values plus a map of column names to their values.
 * This class allows reports to be built-up easily.
 */
public class ReportRow implements List<Object> {
    
    /****************************************
     * Instance variables.
     */

    /**
     * Map of columns to their values.
     */
    private ColumnsMap columns = null;

    /**
     * Report value row.
     */
    private List<Object> rowData = null;

    /****************************************
     * Constructor.
     */

    /**
     * @param report report the row belongs to
     * @param rowData row value data
     * @param reportFields report fields describing the columns
     */
    public ReportRow(Report report, List<Object> rowData, ReportField[] reportFields) {
        // ColumnsMap is given the field descriptions and the very list object that is stored in
        // rowData on the next line.
        this.columns = new ColumnsMap(reportFields, rowData);
        this.rowData = rowData;
    }

    public ReportRow(List<Object> rowData, List<String> columnNames){
      // This variant is for callers with plain column names; the names are copied into an array,
      // in list order, and handed to ColumnsMap together with the same row list.
      this.columns = new ColumnsMap(columnNames.toArray(new String[0]), rowData);
      this.rowData = rowData;
    }

    /****************************************
     * Methods.
     */
    
    /**
     * Get columns data map.
     * @return map of columns
     */
    public Map getColumns() {
        // Returns the ColumnsMap instance itself as a raw Map, not a copy.
        return this.columns;
    }

    /****************************************
     * Implement List interface.
     */

    public boolean add(Object o) {
        // Each List method from here on delegates to rowData, so changes made through the row
        // change the list passed to the constructor, and the index rules and exceptions are those
        // of that list.
        return rowData.add(o);
    }
    public void add(int index, Object element) {
        this.rowData.add(index, element);
    }
    public boolean addAll(Collection< ? extends Object> c) {
        return this.rowData.addAll(c);
    }
    public boolean addAll(int index, Collection< ? extends Object> c) {
        return this.rowData.addAll(index, c);
    }
    public void clear() {
        this.rowData.clear();
    }
    public boolean contains(Object o) {
        return this.rowData.contains(o);
    }
    public boolean containsAll(Collection< ? > c) {
        return this.rowData.containsAll(c);
    }
    public Object get(int index) {
        return this.rowData.get(index);
    }
    public int indexOf(Object object) {
        return this.rowData.indexOf(object);
    }
    public boolean isEmpty() {
        return this.rowData.isEmpty();
    }
    public Iterator<Object> iterator() {
        return rowData.iterator();
    }
    public int lastIndexOf(Object object) {
        return rowData.lastIndexOf(object);
    }
    public ListIterator<Object> listIterator() {
        return this.rowData.listIterator();
    }
    public ListIterator<Object> listIterator(int index) {
        return this.rowData.listIterator(index);
    }
    public boolean remove(Object o) {
        return this.rowData.remove(o);
    }
    public Object remove(int index) {
        return this.rowData.remove(index);
    }
    public boolean removeAll(Collection< ? > c) {
        return this.rowData.removeAll(c);
    }
    public boolean retainAll(Collection< ? > c) {
        return this.rowData.retainAll(c);
    }
    public Object set(int index, Object element) {
        return this.rowData.set(index, element);
    }
    public int size() {
        return this.rowData.size();
    }
    public List<Object> subList(int fromIndex, int toIndex) {
        // The sub-list is rowData's own view rather than a ReportRow, so it carries no column map.
        return this.rowData.subList(fromIndex, toIndex);
    }
    public Object[] toArray() {
        return this.rowData.toArray();
    }
    public <T> T[] toArray(T[] a) {
        return this.rowData.toArray(a);
    }
}
