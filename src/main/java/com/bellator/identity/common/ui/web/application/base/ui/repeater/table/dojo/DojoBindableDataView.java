/*
 * Renders a sortable, pageable table whose rows are drawn on the client by the JavaScript function
 * tnt.updateTableData, which is fed a JSON array built from the model's PageableList. Columns,
 * pager labels and page controls are registered first; initializeChildren then picks the default
 * sort column and hooks up a header contributor. initializeRenderData builds the page-load script,
 * while updateData and onSort push refreshed rows and pager text through an Ajax target. The
 * current sort column is the shared state: its sort fields and directions are copied into the
 * list's QueryParameters before each query, and clicking a column either switches to it or flips
 * its direction.
 */
package com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo;

import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.ui.web.application.base.ui.RenderInitialization;
import com.bellator.identity.common.ui.web.application.base.ui.RequiresRenderInitialization;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.TNTDropDownChoice;
import com.bellator.identity.common.ui.web.application.base.ui.form.text.TNTTextField;
import com.bellator.identity.common.ui.web.framework.domain.PageableList;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryParameters;
import com.bellator.identity.common.ui.web.framework.domain.query.RuntimeQueryExceptionWrapper;
import com.bellator.identity.common.ui.web.framework.js.JSFunctionParameter;
import com.bellator.identity.common.ui.web.framework.js.JSUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

import wicket.ajax.AjaxRequestTarget;
import wicket.behavior.StringHeaderContributor;
import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.basic.Label;
import wicket.model.IModel;
import wicket.model.Model;
import wicket.model.PropertyModel;

@RequiresRenderInitialization
public class DojoBindableDataView extends WebMarkupContainer implements RenderInitialization, SortListener, QueryEventListener, QueryTarget {
    private ArrayList<DojoSortablePropertyColumn> columns = new ArrayList<DojoSortablePropertyColumn>();
    /**
     * Sort fields and directions last read from the current sort column; they keep their old
     * values while no column is current, and they are copied, not shared, into QueryParameters.
     */
    private String[] columnNames = null;
    private SortDirection[] sortDirections = null;
    private ArrayList<Label> pagerInfos = new ArrayList<Label>();
    private Label pagerResults = null;
    /**
     * Column whose sort order drives queries; it stays null until a default column is found,
     * onSort runs or setSortColumn matches a column.
     */
    private DojoSortablePropertyColumn curDojoSortablePropertyColumn = null;
    /**
     * Script block written by initializeRenderData and read at render time by the header
     * contributor through getOnLoadJS.
     */
    private String onLoadJS = null;
    private TNTTextField pageNumberControl = null;
    private TNTDropDownChoice pageSizeControl = null;
    /**
     * When false, initializeRenderData runs no count or data query, so the pager starts at zero
     * results.
     */
    private boolean renderOnLoad = true;

    /**
     * Optional hook handed the row array during serialization; it is skipped when null.
     */
    private DojoBindableDataViewMassager dojoBindableDataViewMassager = null;

    /**
     * Client-side function called with the table's id as a string and the serialized rows as an
     * object literal.
     */
    private static String UPDATE_JS_FUNCTION = "tnt.updateTableData";
    
    public DojoBindableDataView (String id, IModel model, boolean renderOnLoad) {
        super(id, model);
        
        this.renderOnLoad = renderOnLoad;
    }

    public void addColumn(DojoSortablePropertyColumn newColumn){
        // Registers the column both as a child and as its sort listener, so a click on its header
        // reaches onSort.
        columns.add(newColumn);
        this.add(newColumn);
        newColumn.setSortListener(this);
    }

    public void addPagerInfo(Label pagerInfo){
        // Needed so the label can be added to an AjaxRequestTarget and repainted by updateData or
        // onSort.
        pagerInfo.setOutputMarkupId(true);
        this.pagerInfos.add(pagerInfo);
    }

    public void addPagerResults(Label pagerResults){
        this.pagerResults = pagerResults;
        this.pagerResults.setOutputMarkupId(true);
    }

    public void addPageNumberControl(TNTTextField pageNumberControl){
        this.pageNumberControl = pageNumberControl;
    }

    public void addPageSizeControl(TNTDropDownChoice pageSizeControl){
        this.pageSizeControl = pageSizeControl;
    }
    
    /**
     * Must run after all columns are added, since only registered columns can become the default
     * sort column; activating that column makes its sort fields the ones queries use.
     */
    public void initializeChildren (){
        //Determine which column is sorted by default
        //If multiple columns are marked as sort by default, the left most column will be used
        for(DojoSortablePropertyColumn dojoSortablePropertyColumn : columns){
            if (dojoSortablePropertyColumn.isSortByDefault()){
                this.curDojoSortablePropertyColumn = dojoSortablePropertyColumn;
                this.curDojoSortablePropertyColumn.activate();
                break;
            }
        }

        // The PropertyModel reads onLoadJS only when the header is rendered, so the script that
        // initializeRenderData sets later is what gets written.
        add(new StringHeaderContributor(new PropertyModel(this, "onLoadJS")));
    }
    
    public void updateData(AjaxRequestTarget target, final PageableList data) throws QueryException{
        // A disabled table sends nothing: no pager text, no components and no script are added to
        // the target.
        if(!isEnabled()) return;
        
        // update pager
        int totalCount = data.getTotalCount();
        // Called for its effect before the rows are iterated in serializeTableData; the returned
        // value is not used.
        data.getData();

        this.updatePagerInfo(
                data.getQueryParameters().getStartAt(),
                data.getQueryParameters().getMaxRecordsPerPage(),
                data.getQueryParameters().getCurrentPageNumber(),
                totalCount
        );

        updatePagerResults(
                data.getQueryParameters().getStartAt(),
                data.getQueryParameters().getMaxRecordsPerPage(),
                totalCount
        );

        // Repaints the pager labels and page controls so their new models reach the browser along
        // with the rows.
        addNavigationComponentsToAjaxTarget(target);

        String updateListJSCall = JSUtil.createFunctionCall(UPDATE_JS_FUNCTION,
                new JSFunctionParameter[] {
                new JSFunctionParameter(this.getId(), JSFunctionParameter.ParameterType.STRING),
                new JSFunctionParameter(serializeTableData(data), JSFunctionParameter.ParameterType.OBJECT)
        });

        target.appendJavascript(updateListJSCall);
    }

    public void initializeRenderData(){
        if(!isEnabled()) return;
        
        // update pager
        final PageableList data = (PageableList)this.getModelObject();
        int totalCount = 0;
        // With renderOnLoad false, totalCount stays 0, so the pager reports one page and, for a
        // start offset of 0, Showing 0 - 0 of 0.
        if(renderOnLoad)  {
        	try {
	            totalCount = data.getTotalCount();
        	}
        	catch(QueryException qe) {
        		throw(new RuntimeQueryExceptionWrapper(qe));
        	}
        }
        // The sort order is applied before the pager reads startAt and before data is fetched, so
        // both use the current column's order.
        updateQueryParameters(data.getQueryParameters());

        this.updatePagerInfo(
            data.getQueryParameters().getStartAt(),
            data.getQueryParameters().getMaxRecordsPerPage(),
            data.getQueryParameters().getCurrentPageNumber(),
            totalCount
        );

        updatePagerResults(
            data.getQueryParameters().getStartAt(),
            data.getQueryParameters().getMaxRecordsPerPage(),
            totalCount
        );

        if(renderOnLoad) {
        	try {
        		data.getData();
        	}
        	catch(QueryException qe) {
        		throw(new RuntimeQueryExceptionWrapper(qe));
        	}
        }

        // Same call as in updateData, but here it is deferred to page load instead of being
        // appended to an Ajax response.
        String updateListJSCall = JSUtil.createFunctionCall(UPDATE_JS_FUNCTION,
                new JSFunctionParameter[] {
                new JSFunctionParameter(this.getId(), JSFunctionParameter.ParameterType.STRING),
                new JSFunctionParameter(this.serializeTableData(data), JSFunctionParameter.ParameterType.OBJECT)
        });

        // The CDATA markers keep the script valid inside XHTML markup, and dojo.addOnLoad delays
        // the call until the page has loaded.
        onLoadJS = new StringBuilder()
            .append("<script type=\"text/javascript\" version=\"1.0\"><!--/*--><![CDATA[/*><!--*/\n")
            .append("dojo.addOnLoad(function() {\n")
            .append(updateListJSCall).append("\n")
            .append("});").append("\n")
            .append("/*-->]]>*/</script>\n")
            .toString();   }

    public String getOnLoadJS() {
        return onLoadJS;
    }


    /**
     * Runs before both count and data queries, so each query carries the current column's sort
     * order; queryType is not consulted.
     */
    public void beforeDataQuery(QueryParameters queryParameters, final QueryType queryType){
        updateQueryParameters(queryParameters);
    }

        /**
         * Builds one JSON object per row, keyed by each column's field name, with null values
         * replaced by the text N/A so every key is present; for columns name and age and a row
         * whose age is null, the row becomes {name: value, age: N/A}.
         */
        public String serializeTableData(PageableList data){
            HashMap<String, Object> keyValueData = new HashMap<String, Object>();
            JSONArray rows = new JSONArray();
            for (Object dataObject : data){

                for (DojoSortablePropertyColumn column : columns) {
                    Object value = column.getValue(dataObject);
                    if(value == null) value = "N/A";
                    keyValueData.put(column.getFieldName(), value);
                }
                rows.put(keyValueData);
                keyValueData.clear();
            }
            
            // Runs after all rows are built and before the array becomes a string, so changes the
            // massager makes to rows in place appear in the output.
            if(dojoBindableDataViewMassager != null) {
            	dojoBindableDataViewMassager.massageData(rows);
            }

            return rows.toString();
        }

    /**
     * Passed to beforeDataQuery to tell a count query from a data query.
     */
    public enum QueryType {
        DATA_QUERY, COUNT_QUERY
    }

    /**
     * Computes the page count by ceiling division with a floor of one page and writes Page X of Y
     * to every registered pager label; offset is not used. For 45 rows at 20 per page, 45 / 20 = 2
     * with remainder 5, so one page is added, giving 3.
     */
    private void updatePagerInfo(final int offset, final int pageSize, final int currentPageNumber, final int totalCount){

        // Calculate total pages
        int totalPages = 0;
        int totalCountRemainder = 0;
        if(pageSize > 0) {
            totalPages = totalCount / pageSize;
            totalCountRemainder = totalCount % pageSize;
        }

        // Zero rows, or a page size of 0 or less, still report one page.
        if(totalPages <= 0) totalPages = 1;
        // The totalCount > pageSize test keeps a page raised from 0 above from counting twice: 10
        // rows at 20 per page stays at 1, not 2.
        if(totalCountRemainder > 0 && totalCount > pageSize) totalPages++;
        String pagerInfoText = "Page " + currentPageNumber + " of " + totalPages;

        for (Label pagerInfo : pagerInfos) {
            pagerInfo.setModel(new Model(pagerInfoText));
        }
    }

    /**
     * Shows a one-based range capped at the total: offset 40, page size 20 and 45 rows give
     * Showing 41 - 45 of 45.
     */
    private void updatePagerResults(final int offset, final int pageSize, final int totalCount){
        int endRange = offset + pageSize;
        if(endRange > totalCount) endRange = totalCount;
        int tempOffset = offset;
        // The start is made one-based only when there are rows, so an empty result from offset 0
        // reads Showing 0 - 0 of 0.
        if(totalCount != 0) {
            tempOffset++;
        }

        String pagerResultsText = "Showing " + tempOffset + " - " + endRange + " of " + totalCount;

        if(pagerResults != null) {
            pagerResults.setModel(new Model(pagerResultsText));
        }
    }

    /**
     * Applies the current sort to the model's own query parameters for callers outside a query
     * event.
     */
    public void updateQueryParameters(){
        PageableList data = (PageableList)this.getModelObject();
        updateQueryParameters(data.getQueryParameters());
    }

    /**
     * Copies the arrays so later changes to the column's arrays don't reach the query parameters;
     * if no column was ever current, both are set to null.
     */
    private void updateQueryParameters(QueryParameters queryParameters){
        extractQueryParameters();

        String[] newColumnNames = null;
        SortDirection[] newSortDirections = null;

        if(columnNames != null) {
            newColumnNames = new String[columnNames.length];
            for(int colIndex = 0; colIndex < columnNames.length; colIndex++){
                newColumnNames[colIndex] = columnNames[colIndex];
            }
        }
        
        if(sortDirections != null) {
            newSortDirections = new SortDirection[sortDirections.length];
            for(int direcitonIndex = 0; direcitonIndex < sortDirections.length; direcitonIndex++){
                newSortDirections[direcitonIndex] = sortDirections[direcitonIndex];
            }        	
        }

        queryParameters.setOrderByColumnNames(newColumnNames);
        queryParameters.setOrderByDirections(newSortDirections);
    }

    /**
     * Leaves the previous fields and directions in place when there is no current column.
     */
    private void extractQueryParameters(){
        if(curDojoSortablePropertyColumn != null) {
            columnNames = curDojoSortablePropertyColumn.getSortField();
            sortDirections = curDojoSortablePropertyColumn.getSortDirections();
        }
    }

    /**
     * Clicking a new column resets the others, activates it and repaints every header; clicking
     * the current column flips its direction and repaints only that header. With a null target
     * only the column state changes and no query runs.
     */
    public void onSort(DojoSortablePropertyColumn newDojoSortablePropertyColumn, AjaxRequestTarget target){
        if (this.curDojoSortablePropertyColumn != newDojoSortablePropertyColumn){

            resetOtherColumns(newDojoSortablePropertyColumn);

            // activate newly selected column
            newDojoSortablePropertyColumn.activate();

            // update columns
            if(target != null) {
                addColumnsToAjaxTarget(target);
            }
        }
        else {
            newDojoSortablePropertyColumn.flip();

            // update columns
            if(target != null) {
                target.addComponent(newDojoSortablePropertyColumn);
            }
        }

        // Assigned after the comparison above so that the same-column check sees the previous
        // column.
        this.curDojoSortablePropertyColumn = newDojoSortablePropertyColumn;

        if(target != null){
            // refresh data
            final PageableList data = (PageableList)this.getModelObject();
            updateQueryParameters(data.getQueryParameters());
            // A new sort order restarts at page 1, set before the pager reads the page number.
            data.getQueryParameters().setCurrentPageNumber(1);

            try {
	            // Count and data are queried after the sort and page are set, so both reflect
	            // them.
	            int totalCount = data.getTotalCount();
	            data.getData();
	
	            // update pager
	            updatePagerInfo(
	                    data.getQueryParameters().getStartAt(),
	                    data.getQueryParameters().getMaxRecordsPerPage(),
	                    data.getQueryParameters().getCurrentPageNumber(),
	                    totalCount
	            );
	
	
	            updatePagerResults(
	                    data.getQueryParameters().getStartAt(),
	                    data.getQueryParameters().getMaxRecordsPerPage(),
	                    totalCount
	            );
            }
            catch(QueryException qe) {
            	throw(new RuntimeQueryExceptionWrapper(qe));
            }


            addNavigationComponentsToAjaxTarget(target);

            String updateListJSCall = JSUtil.createFunctionCall(UPDATE_JS_FUNCTION,
                    new JSFunctionParameter[] {
                    new JSFunctionParameter(this.getId(), JSFunctionParameter.ParameterType.STRING),
                    new JSFunctionParameter(serializeTableData(data), JSFunctionParameter.ParameterType.OBJECT)
            });
            target.appendJavascript(updateListJSCall);
        }
    }

    /**
     * Calls reset on every column except the given one; identity, not equality, decides which one
     * is skipped.
     */
    private void resetOtherColumns(DojoSortablePropertyColumn dojoSortablePropertyColumn){
        // unselect all *other* columns
        for (DojoSortablePropertyColumn column : columns) {
            if(column != dojoSortablePropertyColumn){
                column.reset();
            }
        }
    }

    private void addColumnsToAjaxTarget(AjaxRequestTarget target){
        for (DojoSortablePropertyColumn column : columns) {
            target.addComponent(column);
        }
    }

    /**
     * Adds only the navigation components that were registered; optional ones left null are
     * skipped.
     */
    private void addNavigationComponentsToAjaxTarget(AjaxRequestTarget target){
        for (Label pagerInfo : pagerInfos) {
            target.addComponent(pagerInfo);
        }

        if(pagerResults != null){
            target.addComponent(pagerResults);
        }

        if(pageNumberControl != null){
            target.addComponent(pageNumberControl);
        }

        if(pageSizeControl != null){
            target.addComponent(pageSizeControl);
        }
    }

    public int getPriority(){
        return 0;
    }

    public ArrayList<DojoSortablePropertyColumn> getColumns() {
        return columns;
    }

    public DojoSortablePropertyColumn getSortColumn() {
        return curDojoSortablePropertyColumn;
    }

    /**
     * Matches by field name and calls copy on the registered column with the argument, then makes
     * that registered column current, so the instance already in the component tree is kept. No
     * match leaves the current sort unchanged.
     */
    public void setSortColumn(DojoSortablePropertyColumn newSortablePropertyColumn) {
        for (DojoSortablePropertyColumn selectedSortablePropertyColumn : columns) {
            if(selectedSortablePropertyColumn.getFieldName().equals(newSortablePropertyColumn.getFieldName())){
                selectedSortablePropertyColumn.copy(newSortablePropertyColumn);
                resetOtherColumns(selectedSortablePropertyColumn);
                selectedSortablePropertyColumn.activate();
                curDojoSortablePropertyColumn = selectedSortablePropertyColumn;
                break;
            }
        }
    }

	public DojoBindableDataViewMassager getDojoBindableDataViewMassager() {
		return dojoBindableDataViewMassager;
	}

	public void setDojoBindableDataViewMassager(
			DojoBindableDataViewMassager dojoBindableDataViewMassager) {
		this.dojoBindableDataViewMassager = dojoBindableDataViewMassager;
	}
    
}
