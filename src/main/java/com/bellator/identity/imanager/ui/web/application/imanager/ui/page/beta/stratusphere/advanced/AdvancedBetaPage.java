/*
 * Beta advanced page on the inspector base class. When built through the parameter or no-argument
 * constructor, it adds a head script that sets the JavaScript variables frameUrl and showHint. The
 * session's preview-hint flag sets showHint and is then set to true, so only the first such page
 * in a session gets showHint true. The three-argument constructor adds no script.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page.beta.stratusphere.advanced;

import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseInspectorNewPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;

import wicket.PageParameters;
import wicket.behavior.StringHeaderContributor;

@PageName(name = "AdvancedBetaPage")
public class AdvancedBetaPage extends BaseInspectorNewPage {
    /**
     * Path handed to IManagerPageUtil.getMentokUrl to form the start of frameUrl.
     */
    private static final String MENTOK_URL = "/lwl/dashboard.cgi";

    public AdvancedBetaPage() {
        this(null);
    }

    public AdvancedBetaPage(PageParameters pageParameters) {
        super(true, pageParameters);
        // Appended query fields are run_tab=4, run_me=inspectors, an empty run_by, and p set to
        // the session domain's product string.
        String onLoadJS = "var frameUrl = '" + IManagerPageUtil.getMentokUrl(this, MENTOK_URL) +
                "&run_tab=4&run_me=inspectors&run_by=&p=" +
                IManagerApplication.getSessionDomain().getProduct().toString() + "';";
        onLoadJS += "var showHint = " +
                (IManagerApplication.getSessionDomain().getIManagerSession().isPreviewHintShown() ?
                "false" : "true");
        // The CDATA markers sit inside JavaScript comments, which keeps the script body from being
        // parsed as markup in XHTML.
        this.add(new StringHeaderContributor(
                "<script type=\"text/javascript\" version=\"1.0\"><!--/*--><![CDATA[/*><!--*/\n" +
                onLoadJS +
                "\n/*-->]]>*/</script>\n"));
        IManagerApplication.getSessionDomain().getIManagerSession().setPreviewHintShown(true);
    }

    public AdvancedBetaPage(
            Class childContainerClass,
            boolean initialize,
            PageParameters pageParameters) {
        super(initialize, pageParameters);
        if (initialize) {
            this.initializeContainer(childContainerClass, pageParameters);
        }
    }

    @Override
    public void initializeContainer(Class childContainerClass, PageParameters pageParameters) {
        super.initializePage(pageParameters);
        super.initializeContainer(childContainerClass, pageParameters);
    }

}
