/*
 * Frame page that writes a frameUrl JavaScript variable into the page head to tell client script
 * which URL to show. The URL comes from the fr request parameter, falling back to a fixed local
 * path. It is escaped before being placed inside a single-quoted string literal. The script is
 * added on the one-argument constructor path, which the no-argument constructor also takes; the
 * three-argument form does not add it.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.administration.eventlog;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseExternalFramePage;

import wicket.PageParameters;
import wicket.behavior.StringHeaderContributor;

public class EventLogSupportLogsBetaPage extends BaseExternalFramePage {
    
    /**
     * Parameter key whose value, when present, replaces the default frame URL.
     */
    private static final String PARAM_FR = "fr";
    
	public EventLogSupportLogsBetaPage() {
        this((PageParameters) null);
    }
    
    public EventLogSupportLogsBetaPage(PageParameters pageParameters) {
        super(true, pageParameters);
        init(pageParameters);
    }
    
	public EventLogSupportLogsBetaPage(Class childContainerClass, boolean initialize, PageParameters pageParameters) {
		super(initialize, pageParameters);
		if (initialize) {
			initializeContainer(childContainerClass, pageParameters);
		}
	}

	@Override
	public void initializeContainer(Class childContainerClass, PageParameters pageParameters) {
        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass, pageParameters);
	 }	
	
	private void init(PageParameters pageParameters) {
		// Kept when parameters are null or lack the fr key.
		String frameUrl = "/munin/localhost/localhost/index.html";
		if (pageParameters != null && pageParameters.containsKey(PARAM_FR)) {
			frameUrl = pageParameters.getString(PARAM_FR);
		}
        // Escaping keeps the value inside the quotes: for example a'b becomes a\'b, giving var
        // frameUrl = 'a\'b';.
        String onLoadJS = "var frameUrl = '" + escapeJsString(frameUrl) + "';";
        
        // The commented CDATA markers keep the script valid whether the page is parsed as XHTML or
        // HTML.
        add(new StringHeaderContributor("<script type=\"text/javascript\" version=\"1.0\">" + 
        									"<!--/*--><![CDATA[/*><!--*/\n" + onLoadJS + "\n/*-->]]>*/" +
                                        "</script>\n"));
	}

	// Escapes a value for use inside a single-quoted JavaScript string within an inline script block.
	private static String escapeJsString(String value) {
		// String.valueOf turns a null into the text "null" instead of throwing.
		String text = String.valueOf(value);
		StringBuilder escaped = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '\\': escaped.append("\\\\"); break;
				case '\'': escaped.append("\\'"); break;
				case '"': escaped.append("\\\""); break;
				case '\n': escaped.append("\\n"); break;
				case '\r': escaped.append("\\r"); break;
				// Angle brackets and ampersand become Unicode escapes, so the value cannot form
				// markup such as a closing script tag inside the block; JavaScript reads them back
				// as the same characters.
				case '<': escaped.append("\\u003c"); break;
				case '>': escaped.append("\\u003e"); break;
				case '&': escaped.append("\\u0026"); break;
				// U+2028 and U+2029 count as line terminators in JavaScript source, so left raw
				// they would break the string literal.
				case '\u2028': escaped.append("\\u2028"); break;
				case '\u2029': escaped.append("\\u2029"); break;
				default: escaped.append(c);
			}
		}
		return escaped.toString();
	}
}
