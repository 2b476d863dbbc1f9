/*
 * Serves RSS feeds over HTTP GET. Each request fetches the Spring web application context, chooses
 * one of three RssService beans by an exact match on the request URI, sets the RSS content type,
 * and lets the chosen service write the feed to the response writer. Any other path returns with
 * nothing written and no content type set.
 */
package com.bellator.identity.imanager.ui.web.application.imanager;

import com.bellator.identity.imanager.backend.service.RssService;

import java.io.IOException;
import java.util.Date;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class IManagerRssServlet
    extends HttpServlet {
    private static final String MIME_TYPE = "application/rss+xml; charset=UTF-8";

    public void init() {
    }

    public void doGet(HttpServletRequest req, HttpServletResponse res)
        throws IOException {
        String requestPath = req.getRequestURI();
        WebApplicationContext springContext = WebApplicationContextUtils.getWebApplicationContext(getServletContext());
        RssService rssService;

        // getRequestURI includes the context path and excludes the query string, so
        // "/vscenter/rss/alerts?x=1" still matches, but the same feed under another context path
        // does not.
        if (requestPath.equals("/vscenter/rss/alerts")) {
            // The bean is looked up on every request and kept in a variable local to this request.
            rssService = (RssService) springContext.getBean("rssAlertService");
        } else if (requestPath.equals("/vscenter/rss/reports")) {
            rssService = (RssService) springContext.getBean("rssReportService");
        } else if (requestPath.equals("/vscenter/rss/changelog")) {
            rssService = (RssService) springContext.getBean("rssChangelogService");
        } else {
            return;
        }

        // The content type has to be set before getWriter is called, or the UTF-8 charset does not
        // apply to the writer.
        res.setContentType(MIME_TYPE);
        rssService.respondToRequest(res.getWriter());
    }

    /**
     * Reporting the current time makes the resource look newer than any If-Modified-Since value,
     * so a conditional GET still reaches doGet and gets a freshly built feed.
     */
    protected long getLastModified(HttpServletRequest req) {
        return new Date().getTime();
    }
}
