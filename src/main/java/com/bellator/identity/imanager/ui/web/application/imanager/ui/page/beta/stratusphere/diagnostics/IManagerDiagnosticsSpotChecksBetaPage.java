/*
 * Builds the spot-checks diagnostics page and adds a header script carrying the dashboard frame
 * URL and a showHint value. The hint value is read from the session's preview-hint flag before
 * this constructor sets that flag, so the hint shows only until any page in the session has set
 * it. The three-argument constructor adds no script and sets no flag.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.stratusphere.diagnostics;

import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseInspectorNewPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;

import wicket.PageParameters;
import wicket.behavior.StringHeaderContributor;

public class IManagerDiagnosticsSpotChecksBetaPage extends BaseInspectorNewPage {

	private static final String MENTOK_URL = "/lwl/dashboard.cgi";

	public IManagerDiagnosticsSpotChecksBetaPage() {
		this((PageParameters) null);
	}

	public IManagerDiagnosticsSpotChecksBetaPage(final PageParameters pageParameters) {
		super(true, pageParameters);

		// Header script with the dashboard frame URL and whether the preview hint should be shown
		String onLoadJS = "var frameUrl = '" + IManagerPageUtil.getMentokUrl(this, MENTOK_URL) + "&p=" + IManagerApplication.getSessionDomain().getProduct().toString() + "&search_360=0&run_tab=2&run_me=query:79&run_by=jquery';";
		// On a session's first visit the flag is false, giving showHint = true; once the flag is
		// set below, the next visit gets false.
		onLoadJS += "var showHint = " + (IManagerApplication.getSessionDomain().getIManagerSession().isPreviewHintShown() ? "false" : "true");

		// The comment and CDATA markers let the script parse as both XHTML and plain HTML.
		add(new StringHeaderContributor("<script type=\"text/javascript\" version=\"1.0\"><!--/*--><![CDATA[/*><!--*/\n" + onLoadJS + "\n/*-->]]>*/</script>\n"));
		IManagerApplication.getSessionDomain().getIManagerSession().setPreviewHintShown(true);
	}

	public IManagerDiagnosticsSpotChecksBetaPage(Class childContainerClass, final boolean initialize, final PageParameters pageParameters) {
		super(initialize, pageParameters);
		if (initialize) {
			initializeContainer(childContainerClass, pageParameters);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void initializeContainer(Class childContainerClass, final PageParameters pageParameters) {
        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass, pageParameters);
    }
}
