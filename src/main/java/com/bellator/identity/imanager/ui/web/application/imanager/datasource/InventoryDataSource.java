/*
 * Wicket resource that returns desktop applications as JSON for a lookup. It reads the optional
 * "criteria" parameter, asks the configuration service for the first 25 matches ordered by name
 * ascending, and writes an array of [displayName, id] pairs. If the service throws, it logs a
 * warning and returns "[]". The body is wrapped in a string stream that reports its length in
 * encoded bytes rather than in characters.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.datasource;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.DesktopApplication;
import com.bellator.identity.common.data.SortDirection;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.manager.DesktopApplicationManager;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONArray;

import wicket.markup.html.WebResource;
import wicket.util.resource.AbstractStringResourceStream;
import wicket.util.resource.IResourceStream;

public class InventoryDataSource
    extends WebResource {

    private static final String SEARCH_KEY = "criteria";

    public InventoryDataSource() {
        // Caching is turned off so every request rebuilds the list for its own criteria.
        setCacheable(false);
    }

    @Override
    public IResourceStream getResourceStream() {

        // Stays as the response body if the service call fails.
        String json = "[]";

        // Used as is when the request has no "criteria" parameter.
        String criteria = "";

        String[] orderByColumnNames = {"name",};
        SortDirection[] orderByDirections = {SortDirection.ASCENDING,};
        // Paging is fixed, so only the first page of 25 rows is ever returned.
        int startAt = 0;
        int maxRecordsPerPage = 25;

        if (getParameters().containsKey(SEARCH_KEY)) {
            criteria = getParameters().getString(SEARCH_KEY);
        }

        try {
            List apps = IManagerApplication.getIdentitySystemDomain().getDataObjectConfigurationService()
                    .getDesktopApplications(null, criteria, orderByColumnNames, orderByDirections, startAt, maxRecordsPerPage);

            JSONArray itemList = new JSONArray();
            for (Object app : apps) {
                JSONArray item = new JSONArray();
                DesktopApplication da = (DesktopApplication) app;
                item.put(
                        DesktopApplicationManager.getDisplayName(da, IManagerApplication.getIdentitySystemDomain()
                                .getLocalizer()));
                // Casting to Object sends the id through JSONArray.put(Object).
                item.put((Object) da.getId());

                // Each item is a two-element array, for example ["Mail Client", 42], where the
                // display name comes from the domain localizer.
                itemList.put(item);
            }

            json = itemList.toString();
        } catch (ServiceException e) {
            LOG.warn("Failed to load desktop apps", e);
        }

        AbstractStringResourceStream srs = new PatchedStringResourceStream(json);

        return srs;
    }

    // Reports the length in bytes of the string encoded with the stream's charset
    private final class PatchedStringResourceStream
        extends AbstractStringResourceStream {
        private final String data;

        private PatchedStringResourceStream(final String data) {
            this.data = data;
        }

        @Override
        public long length() {
            // The length must count encoded bytes, not characters: "é" is 1 char but 2 bytes in
            // UTF-8, so a char count would be too short.
            if (this.getCharset() != null) {
                try {
                    return getString().getBytes(getCharset().name()).length;
                } catch (final UnsupportedEncodingException e) {
                    LOG.warn("Failed to get correct length for encoded string", e);
                }
            }

            // Reached when no charset is set or the charset name is unsupported; the platform
            // default encoding is used then.
            return getString().getBytes().length;
        }

        @Override
        protected String getString() {
            return data;
        }
    }

    /**
     * One logger shared by the outer class and the inner stream class.
     */
    static LoggingObject LOG = LoggingObject.createLog(InventoryDataSource.class);
}
