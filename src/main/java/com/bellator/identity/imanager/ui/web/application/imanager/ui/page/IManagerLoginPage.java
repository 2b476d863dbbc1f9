/*
 * Builds the login page and fills its message area before the user signs in. Both constructors
 * call the base constructor, post an error or info message taken from their input, and then call
 * showWarnings, except when an application error is passed. showWarnings adds license warnings, a
 * near-disk-threshold warning and, when configured, the login banner. It also decides whether the
 * login form is enabled. Two overrides supply the logo image and an empty navigation tab.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.common.ServiceException;
import com.bellator.identity.common.data.ApplianceConfiguration;
import com.bellator.identity.common.data.Portal;
import com.bellator.identity.common.ui.web.application.base.ui.PageName;
import com.bellator.identity.common.ui.web.framework.error.PageMessage;
import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.control.EmptyTab;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerLoginPage;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import wicket.PageParameters;
import wicket.behavior.StringHeaderContributor;
import wicket.markup.html.panel.Panel;
import wicket.model.Model;
import wicket.protocol.http.servlet.ServletWebRequest;
import wicket.util.string.StringValueConversionException;
import wicket.util.string.Strings;

@PageName( name = "IManagerLoginPage")
public class IManagerLoginPage extends BaseIManagerLoginPage implements Serializable {

    /**
     * Value of the error page parameter that means the credentials were rejected; other integers
     * produce no message.
     */
    static int AUTH_ERROR = 1;

	public IManagerLoginPage() {
		// The cast is required because a bare null would match both the PageMessage and the
		// PageParameters constructor, which does not compile.
		this((PageParameters) null);
	}

    public IManagerLoginPage( PageMessage applicationError) {
        super(true, null);

        if( applicationError !=null){
            // Escaping is turned off only when an application error is passed, so that error's
            // text is rendered as markup.
            pageMsg.setEscapeMessages(false);
            error(applicationError.getMessage());
        } else {
            pageMsg.setEscapeMessages(true);
        }

        // Warnings and banner are skipped when an application error is shown, so that page carries
        // only that error.
        if(applicationError==null){
            showWarnings(null);
        }
    }

	public IManagerLoginPage(PageParameters pageParameters) {
		super(true, pageParameters);
        if(pageParameters!=null  && pageParameters.containsKey("error")){
            try {
                    // getInt throws StringValueConversionException for a non-numeric value such as
                    // error=abc; that case is only logged and no message is shown.
                    if(pageParameters.getInt("error") == AUTH_ERROR ){
                       // wrong credentials
                         error(getLocalizedString("IManagerLoginPage.authenticationFailure", null));
                    }
            } catch(StringValueConversionException e){
                  getLog().warn("Unknown login error: " + pageParameters.getString("error"));
            }
        }

        if(pageParameters!=null  && pageParameters.containsKey("msg")){
            if(getLog().isTraceEnabled()){
                getLog().trace("msg is: " + pageParameters.getString("msg"));
            }
            // The msg parameter is a resource key, not text; its localized string is
            // markup-escaped before it is added as an info message.
            info(Strings.escapeMarkup(getLocalizedString(pageParameters.getString("msg"), null)).toString());
        }

        showWarnings(pageParameters);
    }

    /**
     * pageParameters is null when called from the PageMessage constructor; null counts as having
     * neither error nor msg, so the banner may still show.
     */
    public void showWarnings(PageParameters pageParameters) {
        try{
             // The result is read as a two-slot array: the message text, empty when there is
             // nothing to report, and a flag that chooses error over warn.
             Object[] warningInfo = IManagerApplication.getIdentitySystemDomain().getIManager().getLicenseWarning(this);
             String warning = (String)warningInfo[0];
             Boolean isError = (Boolean)warningInfo[1];
             if(!warning.isEmpty()){
                if(isError){
                     error(warning);
                }else{
                    warn(warning);
                }
             }

             // If monitoring is enabled (at any level/interval), check the amount of disk being used.
             boolean showBanner = false;
             String bannerHTML = "Some interesting banner text goes here";

            try {
                Portal portal = IManagerApplication.getIdentitySystemDomain(this).getDataObjectConfigurationService().getPortal();
                // Get audit data purge threshold configuration in percent.
                float purgeThreshold = portal.getAuditDataPurgeThreshold();
                // Get audit data statistics to get percentage of disk used.
                float diskUsage = IManagerApplication.getIdentitySystemDomain(this)
                        .getDataExportService().getAuditDataStatistics().getPercentSpaceUsed();
                int auditRetentionDays = portal.getAuditDataDayRetentionPeriod();
                int rollupDailyRetention = portal.getDailyRollupDataRetentionPeriodDays();

                // Warns only when a retention period is set and disk use is within five points of
                // the purge threshold. With a threshold of 80 and usage of 76 the gap is 4, so the
                // warning shows; at 70 the gap is 10 and it does not. Both values are divided by
                // 100 for the message, so 76 becomes 0.76.
                if( (auditRetentionDays > 0 || rollupDailyRetention > 0) &&
                        (purgeThreshold - diskUsage) <= 5){
                    warn(getLocalizedString("IManagerLoginPage.nearDiskThreshold",
                        new Object[]{diskUsage/100,purgeThreshold/100})
                    );
                }

                //Banner from the appliance configuration
                ApplianceConfiguration appCfg = IManagerApplication.getIdentitySystemDomain().getSystemConfigurationService().getConfiguration();
                showBanner = appCfg.isLoginBannerTextEnabled();
                if (showBanner) {
                    bannerHTML = appCfg.getLoginBannerText();
                }

            } catch (ServiceException e) {
                // A service failure is only logged: the disk warning and banner are skipped, and
                // the login form is still enabled below.
                getLog().warn("Failed to get disk usage/appliance configuration", e );
            }

            // The banner is suppressed when an error or msg parameter is present, or when the raw
            // query string contains upgrade anywhere, e.g. ?upgrade=true.
            HttpServletRequest request = ((ServletWebRequest)getRequest()).getHttpServletRequest();

            //JavaScript for banner.
            //If error or message paramater exists, don't show the banner!
            if(showBanner && (pageParameters==null ||
                    (!pageParameters.containsKey("error") && !pageParameters.containsKey("msg"))) &&
                    (request.getQueryString() == null || !request.getQueryString().contains("upgrade"))){

                    // Adds a script to the page head that sets showBanner to true; the CDATA
                    // wrapping keeps the script valid inside XHTML markup.
                    add(new StringHeaderContributor("<script type=\"text/javascript\" version=\"1.0\"><!--/*--><![CDATA[/*><!--*/\n" +
                        "var showBanner = true;\n" +
                        "/*-->]]>*/</script>\n"));

                if(getLog().isTraceEnabled()){
                    getLog().trace("Banner HTML: " + bannerHTML);
                }
                // Escaping is off so the configured banner text renders as HTML, with each newline
                // turned into a line break.
                bannerMessage.setEscapeModelStrings(false);
                bannerMessage.setModel(new Model(bannerHTML.replace("\n", "<br/>")));
            }
            loginForm.setEnabled(true);
        }catch(IllegalArgumentException arg){
            // An IllegalArgumentException from any step above disables the form and shows its
            // message as an error. ServiceException is caught earlier and does not disable the
            // form.
            loginForm.setEnabled(false);
            error(arg.getLocalizedMessage());
        }
    }
    
    @Override
    protected String getLogoImage(){
        return "/vscenter/img/lwl.logo.jpg";
    }
    

    @Override
    protected Panel getNavigationPanel(String markupId) {
        // Supplies an EmptyTab for the navigation panel slot of the login page.
        return new EmptyTab(markupId);        
    }         
}
