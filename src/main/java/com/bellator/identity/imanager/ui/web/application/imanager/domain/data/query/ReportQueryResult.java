/*
 * Turns the raw rows of a ReportResult into ReportRow objects and carries a total count, giving
 * the paging framework a QueryResult. The first constructor picks column definitions from the
 * report and decides the total itself, while the second takes the total from its caller.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query;

import com.bellator.identity.common.reporting.Report;
import com.bellator.identity.common.reporting.ReportResult;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryResult;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.ReportRow;

import java.util.ArrayList;
import java.util.List;

public class ReportQueryResult implements QueryResult<ReportRow>
{
    private List<ReportRow> data=null;
    private int totalCount=0;

    public ReportQueryResult(Report report, ReportResult reportResult)
    {
        List<List> results=null;

        // A null result becomes an empty list, so the loop below never runs and the result's
        // column names are never read.
        if(reportResult!=null)
        {
            results=reportResult.getReportResults();
        }
        else
        {
            results=new ArrayList<List>();
        }

        data=new ArrayList<ReportRow>(results.size());

        for(List<Object> reportResultRow: results)
        {
            // Rows use the report's own column definitions when it has any, otherwise the column
            // names the result supplied.
            if((report.getColumns()!=null)&&(report.getColumns().length>0))
            {
                data.add(new ReportRow(report, reportResultRow, report.getColumns()));
            }
            else
            {
                data.add(new ReportRow(reportResultRow, reportResult.getColumnNames()));
            }
        }

        // The total stays 0 unless the report asks for it and a result exists; report itself must
        // be non-null.
        if(report.isWantTotalCount()&&(reportResult!=null))
        {
            totalCount=reportResult.getTotalCount();
        }
    }

    /**
     * Here the caller supplies the total, and every row takes the result's column names.
     */
    public ReportQueryResult(ReportResult reportResult, int totalCount)
    {
        List<List> results=null;

        if(reportResult!=null)
        {
            results=reportResult.getReportResults();
        }
        else
        {
            results=new ArrayList<List>();
        }

        data=new ArrayList<ReportRow>(results.size());

        for(List<Object> reportResultRow: results)
        {
            data.add(new ReportRow(reportResultRow, reportResult.getColumnNames()));
        }

        this.totalCount=totalCount;
    }

    public List<ReportRow> getData()
    {
        return data;
    }

    public int getTotalCount()
    {
        return totalCount;
    }
}
