/*
 * Renders a page that hands a frame address to client script. init reads the "fr" parameter, falls
 * back to a fixed local path when it is absent, escapes the value, and adds a header script
 * declaring the JavaScript variable frameUrl. Only the one-argument constructor calls init, so the
 * three-argument form sets up the page and container but adds no script.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseExternalFramePage;

import wicket.PageParameters;
import wicket.behavior.StringHeaderContributor;

/**
 * ExternalFramePage page
 * 
 */
public class ExternalFramePage
    extends
        BaseExternalFramePage
{
    /**
     * Name of the page parameter that overrides the default frame address.
     */
    private static final String PARAM_FR = "fr";

    public ExternalFramePage() {
        this((PageParameters)null);
    }

    public ExternalFramePage(
        final PageParameters pageParameters) {

        super(true, pageParameters);
        init(pageParameters);
    }

    public ExternalFramePage(
        final Class childContainerClass,
        final boolean initialize,
        final PageParameters pageParameters) {

        super(initialize, pageParameters);

        if (initialize) {
            initializeContainer(childContainerClass, pageParameters);
        }
    }

    @Override
    public void initializeContainer(
        final Class childContainerClass,
        final PageParameters pageParameters) {

        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass, pageParameters);
    }

    private void init(PageParameters pageParameters) {
        String frameUrl = "/munin/localhost/localhost/index.html";
        if (pageParameters != null && pageParameters.containsKey(PARAM_FR)) {
        	frameUrl = pageParameters.getString(PARAM_FR);
        }
        
        // Escaping keeps the value inside the quotes: a'b becomes a\'b, and a value containing
        // </script> becomes \x3c/script\x3e, so it cannot end the script block.
        String onLoadJS = 
        	"var frameUrl = '" + escapeJsString(frameUrl) + "';";
        
        // The CDATA markers keep the script valid when the page is parsed as XHTML, while
        // JavaScript reads them as comments.
        add(new StringHeaderContributor(
        	"<script type=\"text/javascript\" version=\"1.0\"><!--/*--><![CDATA[/*><!--*/\n"+
            onLoadJS+"\n"+
            "/*-->]]>*/</script>\n")
        );
    }

    /**
     * Escapes a value for use inside a single-quoted JavaScript string in a script block.
     */
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first; if that step came later, the backslashes inserted before
        // quotes would be doubled again. Null is returned unchanged.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"")
            .replace("<", "\\x3c").replace(">", "\\x3e").replace("\r", "\\r").replace("\n", "\\n");
    }
}
