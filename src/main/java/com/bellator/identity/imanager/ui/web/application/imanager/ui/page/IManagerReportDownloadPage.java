/*
 * Wicket page that serves a stored report result file as a download instead of rendering markup.
 * The constructor reads the request parameters and calls findReport. findReport matches either by
 * result file name over all archives or by category, report name and time range, and stores the
 * first archive with status 1 in the report field. onRender then loads that archive's results
 * through the archived report manager and sets a resource stream request target for them. When no
 * archive matched, it sends a plain text not-found message instead, and any exception is logged
 * and turned into a page error.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.common.util.DateUtil;
import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.data.ArchivedReport;
import com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.activation.DataHandler;

import wicket.PageParameters;
import wicket.markup.MarkupStream;
import wicket.request.target.resource.ResourceStreamRequestTarget;
import wicket.util.resource.AbstractResourceStream;
import wicket.util.resource.ResourceStreamNotFoundException;
import wicket.util.resource.StringResourceStream;
import wicket.util.time.Time;

public class IManagerReportDownloadPage
    extends IManagerTemplatePage {

    private static final String PARAM_FILE_NAME = "fileName";
    private static final String PARAM_CATEGORY = "category";
    private static final String PARAM_REPORT = "report";
    private static final String PARAM_FROM = "from";
    private static final String PARAM_TO = "to";

    /**
     * This is set only when the request names a file; otherwise it stays null and appears as an
     * empty string in the not-found message.
     */
    private String fileName;
    /**
     * This is set only on the report name path.
     */
    private String reportName = null;
    /**
     * The matched archive, written by findReport and read by onRender; null leads to the not-found
     * message.
     */
    private ArchivedReport report = null;

    /**
     * Looks up the requested report archive, either by result file name or by
     * category, report name and time range.
     *
     * @param params
     *            Page parameters
     *
     * @throws com.bellator.identity.common.ui.web.framework.domain.manager.ManagerException
     *             if the report lookup fails
     */
    public IManagerReportDownloadPage(final PageParameters params)
        throws ManagerException {

        super(params);

        // params must be non-null. A file name takes priority: the category is passed on, but
        // findReport ignores it and the dates when a file name is given.
        if (params.containsKey(PARAM_FILE_NAME)) {
            fileName = params.getString(PARAM_FILE_NAME);
            findReport(params.getString(PARAM_CATEGORY), null, fileName, null, null);
        }
        else {
            Date from = null;
            Date to = null;
            reportName = params.getString(PARAM_REPORT);
            // Both dates share one try, so a bad from value skips parsing to and leaves both null
            // for findReport to default, while a bad to value keeps a parsed from.
            try {
                if (params.containsKey(PARAM_FROM)) {
                    from = DateUtil.parseXsdDateTimeType(params.getString(PARAM_FROM));
                }
                if (params.containsKey(PARAM_TO)) {
                    to = DateUtil.parseXsdDateTimeType(params.getString(PARAM_TO));
                }
            }
            catch (IllegalArgumentException ie) {
                getLog().warn(ie.getMessage());
            }
            findReport(params.getString(PARAM_CATEGORY), reportName, null, from, to);
        }
    }


    /**
     * If a completed report was found, open a wicket RequestTarget that downloads
     * its results. Otherwise, display a not found message.
     *
     * @param markupStream used by wicket in parsing and rendering
     */
    @Override
    protected final void onRender(final MarkupStream markupStream) {

        try {
            if (report != null) {
                final DataHandler resultsFileDataHandler =
                    IManagerApplication.
                        getIdentitySystemDomain(this).
                        getArchivedReportManager().
                        loadResults(report);

                // Calls getInputStream here only to test for a stream and closes it; if it is
                // null, nothing is streamed and no message is shown.
                final InputStream probeStream = resultsFileDataHandler.getInputStream();
                if (probeStream != null) {
                    probeStream.close();

                    ResourceStreamRequestTarget target
                        = new ResourceStreamRequestTarget(

                        new AbstractResourceStream() {

                            // Transient, so the open stream is not kept when the page is
                            // serialized; it remembers the last stream handed out so that close
                            // can release it.
                            private transient InputStream openedStream;

                            public Time lastModifiedTime() {

                                // The last-modified time comes from the archive's completion time,
                                // and the length comes from its stored results size.
                                return Time.valueOf(report.getCompletionTime());
                            }

                            public long length() {

                                return report.getResultsSize();
                            }

                            public InputStream getInputStream()
                                throws ResourceStreamNotFoundException {

                                // Each call opens a new stream from the DataHandler and remembers
                                // it, and an IOException is rethrown wrapped in a
                                // RuntimeException.
                                InputStream is = null;
                                try {
                                    is = resultsFileDataHandler.getInputStream();
                                    openedStream = is;
                                    return is;
                                }
                                catch (IOException e) {
                                    throw new RuntimeException(e);
                                }
                            }

                            public String getContentType() {

                                // The content type is guessed from the result file name's
                                // extension by the JDK file name map, and an unknown extension
                                // gives null.
                                return URLConnection.
                                    getFileNameMap().
                                    getContentTypeFor(report.getResultsFilename());
                            }

                            public void close() throws IOException {

                                // Closes the stream last returned by getInputStream, if any.
                                if (openedStream != null) {
                                    openedStream.close();
                                    openedStream = null;
                                }
                            }
                        }
                    );

                    // The download is named with the archive's stored result file name, whose case
                    // may differ from the requested fileName since matching ignores case.
                    target.setFileName(report.getResultsFilename());
                    getWebRequestCycle().setRequestTarget(target);
                }
            }

            else {

                // Reached when findReport matched nothing; the localized message takes the report
                // name and file name as arguments, each empty when null.
                ResourceStreamRequestTarget target
                    = new ResourceStreamRequestTarget(

                    new StringResourceStream(
                        getLocalizedString(
                            "applicationDomain.siteDomainRoot.constants.driverDownloadUI.reportNotExist",
                            new Object[]{
                                    ((reportName != null ? reportName : "")),
                                    ((fileName != null ? fileName : ""))
                            }
                        )
                    )
                );

                getWebRequestCycle().setRequestTarget(target);
            }
        }

        catch (Exception e) {

            // Any failure, including from loadResults or the probe stream, is logged and shown as
            // a page error message.
            getLog().error("Failed to download report", e);
            error("Failed to download file");
        }
    }


    /**
     * Find a completed report that matches the specified download criteria.
     *
     * @param categoryName Report category name.
     * @param reportName Report name (optional).
     * @param fileName Result file name (optional).
     * @param from Start of date range (optional).
     * @param to End of date range (optional).
     *
     * @throws ManagerException in case of error.
     */
    private void findReport(final String categoryName,
                            final String reportName,
                            final String fileName,
                            final Date from,
                            final Date to)
        throws ManagerException {

        Date fromTime = from;
        Date toTime = to;

        // Default the time range to the last hour, used when reportName is specified
        if (fromTime == null) {
            // 60 * 60 * 1000 = 3,600,000 ms, so a call at 10:00 with no dates searches from 09:00
            // to 10:00.
            fromTime = new Date(System.currentTimeMillis() - 60 * 60 * 1000);
        }

        // In the file name path, both times appear only in the debug log below.
        if (toTime == null) {
            toTime = new Date();
        }

        getLog().debug("Getting archive for report: " + reportName + ", filename " + fileName +
            ", within " + fromTime + " -- " + toTime);

        // Find the report archive matching the criteria, if any.
        report = null;

        // File name path: scans every archive and keeps the first with status 1, a defined result
        // file name and a case-insensitive name match; with no match, report stays null.
        if (fileName != null) {

            List<ArchivedReport> archives =
                IManagerApplication.
                    getIdentitySystemDomain().
                    getArchivedReportManager().
                    getAll();

            // The loop variable shadows the report field, so the match is stored through
            // this.report.
            for (ArchivedReport report : archives) {
        
                if (report.getReportStatus() == 1) {

                    if (StringUtil.defined(report.getResultsFilename())) {
    
                        if (report.getResultsFilename().equalsIgnoreCase(fileName)) {
    
                            this.report = report;
    
                            return;
                        }
                    }
                }
            }

            // Returns whether or not a match was found, so the range query below runs only when no
            // file name is given.
            return;
        }

        List<ArchivedReport> archives =
            IManagerApplication.
                getIdentitySystemDomain().
                getArchivedReportManager().
                getArchives(categoryName, reportName, fromTime, toTime);

        if (archives == null) {
            return;
        }

        if (archives.size() > 0) {

            // Keeps the first archive in the returned order with status 1, and clears each
            // non-matching entry so that report ends null if none qualifies.
            for (Iterator<ArchivedReport> rptIt = archives.iterator(); rptIt.hasNext();) {

                report = rptIt.next();
                if (report.getReportStatus() == 1) {
                    return;
                }
                
                report = null;
            }
        }
    }
}
