/*
 * Query parameters for datastore statistics, on a ReportFieldFilter-typed base, carrying a
 * datastore or its id, a date window, a summarize flag and an optional node or node group. The
 * base class's ordering settings are translated into reporting terms. getSortColum maps the first
 * order-by column name to a ReportField through a fixed table, and getSortOrder maps the first
 * direction to a ReportSortOrder. Only the first column and first direction are consulted, and any
 * further sort keys are ignored.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query;

import com.bellator.identity.common.data.Datastore;
import com.bellator.identity.common.data.Node;
import com.bellator.identity.common.data.NodeGroup;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.common.reporting.ReportField;
import com.bellator.identity.common.reporting.ReportSortOrder;
import com.bellator.identity.common.ui.web.framework.domain.query.DefaultQueryParametersImpl;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.filter.ReportFieldFilter;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DatastoreQueryParameters 
    extends DefaultQueryParametersImpl<ReportFieldFilter> {

    private Datastore datastore = null;
    private Date startDate = null;
    private Date endDate = null;
    private boolean summarize = false;
    private Long datastoreId = null;
    private boolean forNode = false;
    private Node node = null;
    private NodeGroup nodeGroup = null;
    
    /**
     * Column names the sort mapping recognises; each entry has a key in COLUMN_FIELD_MAP, whose
     * initial capacity is taken from this array's length.
     */
    static final String [] COLUMNS = new String [] {
        "name",
        "datastore.name",
        "numVms",
        "storageUsed",
        "totalReadCount",
        "totalReadIo",
        "readRate",
        "totalWriteCount",
        "totalWriteIo",
        "writeRate",
        "time",
    };
    
    static final Map<String, ReportField> COLUMN_FIELD_MAP = new HashMap<String, ReportField>(COLUMNS.length);
    
    static {
        // Both "name" and "datastore.name" resolve to the same datastore-name field, so sorting by
        // either column gives the same report field.
        COLUMN_FIELD_MAP.put("name", ReportField.DATASTORE_STATS_DATASTORE_NAME);
        COLUMN_FIELD_MAP.put("datastore.name", ReportField.DATASTORE_STATS_DATASTORE_NAME);
        COLUMN_FIELD_MAP.put("numVms", ReportField.DATASTORE_STATS_NODE_COUNT);
        COLUMN_FIELD_MAP.put("storageUsed", ReportField.DATASTORE_STATS_USED_SIZE);
        COLUMN_FIELD_MAP.put("totalReadCount", ReportField.DATASTORE_STATS_NODE_READ_COUNT);
        COLUMN_FIELD_MAP.put("totalReadIo", ReportField.DATASTORE_STATS_NODE_READ_IO);
        COLUMN_FIELD_MAP.put("readRate", ReportField.DATASTORE_STATS_NODE_READ_KB);
        COLUMN_FIELD_MAP.put("totalWriteCount", ReportField.DATASTORE_STATS_NODE_WRITE_COUNT);
        COLUMN_FIELD_MAP.put("totalWriteIo", ReportField.DATASTORE_STATS_NODE_WRITE_IO);
        COLUMN_FIELD_MAP.put("writeRate", ReportField.DATASTORE_STATS_NODE_WRITE_KB);
        COLUMN_FIELD_MAP.put("time", ReportField.DATASTORE_STATS_DATE);
    }
    
    public Datastore getDatastore() {
        return datastore;
    }
    
    public void setDatastore(Datastore datastore) {
        this.datastore = datastore;
    }
    
    public Date getStartDate() {
        return startDate;
    }
    
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }
    
    public Date getEndDate() {
        return endDate;
    }
    
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }
    
    public boolean isSummarize() {
        return summarize;
    }
    
    public void setSummarize(boolean summarize) {
        this.summarize = summarize;
    }
    
    /**
     * Returns null unless both order-by arrays exist and are non-empty. After that, ASCENDING maps
     * to ASCENDING and any other value, including a null entry, maps to DESCENDING. For example,
     * directions {DESCENDING, ASCENDING} give DESCENDING, since only index 0 is read.
     */
    public ReportSortOrder getSortOrder() {
        if ((getOrderByColumnNames() == null) || (getOrderByDirections() == null)) {
            return null;
        }
        
        if ((getOrderByColumnNames().length == 0) || (getOrderByDirections().length == 0)) {
            return null;
        }
        
        if (getOrderByDirections()[0] == SortDirection.ASCENDING) {
            return ReportSortOrder.ASCENDING; 
        } else {
            return ReportSortOrder.DESCENDING;
        }
    }
    
    /**
     * Also requires a non-empty directions array, even though only the column name is used, so a
     * column with no direction yields null. An unmapped name such as "size" yields null too, while
     * "readRate" gives the read-KB field.
     */
    public ReportField getSortColum() {
        if ((getOrderByColumnNames() == null) || (getOrderByDirections() == null)) {
            return null;
        }
        
        if ((getOrderByColumnNames().length == 0) || (getOrderByDirections().length == 0)) {
            return null;
        }
        
        if (COLUMN_FIELD_MAP.containsKey(getOrderByColumnNames()[0])) {
            return COLUMN_FIELD_MAP.get(getOrderByColumnNames()[0]);
        } else {
            return null;
        }
    }

    /**
     * forNode, node and nodeGroup are independent settings; nothing in this class ties them to
     * each other or to the datastore fields.
     */
    public boolean isForNode() {
        return forNode;
    }
    
    public void setForNode(boolean forNode) {
        this.forNode = forNode;
    }
    
    public Long getDatastoreId() {
        return datastoreId;
    }
    
    public void setDatastoreId(Long datastoreId) {
        this.datastoreId = datastoreId;
    }
    
    public Node getNode() {
        return node;
    }
    
    public void setNode(Node node) {
        this.node = node;
    }
    
    public NodeGroup getNodeGroup() {
        return nodeGroup;
    }
    
    public void setNodeGroup(NodeGroup nodeGroup) {
        this.nodeGroup = nodeGroup;
    }
}
