package com.bellator.identity.imanager.backend.dao.netaudit.impl.jdbc.postgresql;

import com.bellator.common.util.DateUtil;
import com.bellator.identity.common.data.AuditRecord;
import com.bellator.identity.common.data.UrlDetails;
import com.bellator.identity.imanager.backend.dao.data.UrlDetailsDao;
import com.bellator.identity.imanager.backend.dao.netaudit.AuditRecordEvent;

import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**Listener for URL audit records.  Processing is 2-step -- the first involves looking
 * up (or adding) a reconciled URL for the URL being accessed, the second is inserting
 * a record in the audit data table.
 */
public class PostgresqlJdbcUrlAuditRecordListener extends AbstractPostgresqlJdbcCopyAuditRecordListener {

    /**
     * Divisor that turns microsecond offsets into milliseconds.
     */
    private static final BigInteger BIG_INT_1000 = BigInteger.valueOf(1000);

    // Attention:  columns are assume to be in same order
    private static final String[] SQL_COLUMN_FIELDS = {"connection_id", "url_time", "url_id",
        "url_duration_ms", "url_end_time"};

    // Cannot be static because URL details initialized from springs
    private UrlDetailsDao urlDetailsDao;

    /**Return associated urlDetailsDao
     * @return the urlDetailsDao
     */
    public UrlDetailsDao getUrlDetailsDao() {
        return urlDetailsDao;
    }

    /**Assign associated urlDetailsDao
     * @param urlDetailsDao the urlDetailsDao to set
     */
    public void setUrlDetailsDao(UrlDetailsDao urlDetailsDao) {
        this.urlDetailsDao = urlDetailsDao;
    }



    // Only application records of the HTTP application type are handled
    @Override
    protected boolean doProcessEvent(AuditRecordEvent event) {
        return event.getAuditRecord().getRecType() == 3
            && event.getAuditRecord().getAppType() == 1;
    }

    @Override
    protected String[] getColumnFields() {
        return SQL_COLUMN_FIELDS;
    }


    /**Get name of table into which records should be written.
     * @param recTime    timestamp of record which is to be added
     * @param trustedNetworkId  identifier of associated trusted network
     * @return  name of table into which data should be copied
     */
    @Override
    protected String getTableName(Date recTime, int trustedNetworkId) {
        return "connecturl";
    }

    /**
     * Builds one tab-separated COPY line in SQL_COLUMN_FIELDS order, using \N for null columns;
     * returns null when the record is to be skipped.
     */
    @Override
    protected String generateCopySql(AuditRecordEvent audRecEvent) {
        AuditRecord data = audRecEvent.getAuditRecord();

        URI uri = null;
        URL tmpUrl = null;
        // URLs containing %00 will not successfully convert to URI's and
        // cannot be fixed.
        if (data.getURL().contains("%00")) {
            warn("Ignoring invalid URL: " + data.getURL());
            return null;
        }

        // First try to convert directly from string to URI.  If that fails,
        // we will need to do some extra processing to transform into a safe
        // form
        try {
            tmpUrl = new URL(data.getURL());
            uri = tmpUrl.toURI();
        }
        catch (URISyntaxException | MalformedURLException e) {
            // tmpUrl is still null here when the URL constructor itself threw.
            debug("Direct URL->URI conversion failed for URL " + tmpUrl
                    + ", attempting to fix", e);

            // Direct conversion failed, possibly has bad chars.  Try converting to a URL
            // and back
            try {
                // Rebuilds the URL from its parts and re-encodes the query after decoding it, so a
                // partly encoded query ends up uniformly encoded. A null tmpUrl makes this throw a
                // RuntimeException, which the catch below turns into a skipped record.
                uri = new URL(tmpUrl.getProtocol(), tmpUrl.getHost(), tmpUrl.getPort(),
                        tmpUrl.getPath()
                        + (StringUtils.isNotEmpty(tmpUrl.getQuery())
                                ? "?"
                                    + URLEncoder.encode(URLDecoder.decode(tmpUrl.getQuery()))
                                : "")).toURI();
                if (isTraceEnabled()) {
                    trace("Original URL: " + tmpUrl + ", adjusted URL: " + uri);
                }
            }
            catch (URISyntaxException | RuntimeException | MalformedURLException e2) {
                debug("Invalid URL from station " + audRecEvent.getSourceGateway()
                     .getName() + ": " + data.getURL(), e2);
                return null;
            }
        }

        StringBuffer buffer = new StringBuffer();

        String id = getAuditRecordUniqueStringId(audRecEvent);

        if (isTraceEnabled()) {
            trace("URL record: "
                + " ID = " + id
                + ", URL = " + data.getURL()
                + ", URI = " + uri
                + ", ack = " + audRecEvent.getAuditRecord().getTimeAckMicro()
                + ", fin = " + audRecEvent.getAuditRecord().getTimeFinMicro());
        }

        // Start time is the record time plus the ack offset, e.g. a 2,500,000 microsecond ack adds
        // 2500 ms. A null ack offset throws here.
        long urlStartTimeMs = audRecEvent.getAuditRecord().getTime().getTime()
            + audRecEvent.getAuditRecord().getTimeAckMicro().divide(BIG_INT_1000).longValue();

        // Records whose computed start lies in the future are rejected as having bad time.
        if (System.currentTimeMillis() - urlStartTimeMs > 0) {
            // Duration is the fin offset in milliseconds, or 0 when the fin offset is missing or
            // not positive, so it is never null here.
            Float urlDurationMs = audRecEvent.getAuditRecord().getTimeFinMicro() != null
                    && audRecEvent.getAuditRecord().getTimeFinMicro().longValue() > 0
                ? audRecEvent.getAuditRecord().getTimeFinMicro().divide(BIG_INT_1000).floatValue()
                : 0F;

            buffer.append(id);
            buffer.append("\t");
            buffer.append(DateUtil.createTimestampString(urlStartTimeMs));
            buffer.append("\t");
            // The lookup passes true for both flags, so per the class comment a reconciled URL may
            // be added here if none exists.
            UrlDetails ud = uri != null
                ? getUrlDetailsDao().getByUrl(uri, true, true) : null;
            buffer.append(ud != null ? (Object) ud.getId() : "\\N");
            buffer.append("\t");
            buffer.append(urlDurationMs != null ? urlDurationMs.toString() : "\\N");
            buffer.append("\t");
            // End time is start plus the whole-millisecond part of the duration, e.g. 1200.7 ms
            // adds 1200.
            buffer.append(urlDurationMs != null
                    ? DateUtil.createTimestampString(urlStartTimeMs + urlDurationMs.longValue())
                    : "\\N");
            buffer.append(EOL);
        }
        else {
            warn("URL record (BAD TIME): "
                + " ID = " + id
                + ", URL = " + data.getURL()
                + ", URI = " + uri
                + ", ack = " + audRecEvent.getAuditRecord().getTimeAckMicro()
                + ", fin = " + audRecEvent.getAuditRecord().getTimeFinMicro());
            return null;
        }

        return buffer.toString();
    }



}
