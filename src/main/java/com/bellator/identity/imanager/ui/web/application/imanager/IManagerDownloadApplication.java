/*
 * Wicket application that hands the name "download" to its base class; after the base
 * initialization it mounts the driver download page at a fixed bookmarkable path and also uses
 * that page as its home page.
 */
package com.bellator.identity.imanager.ui.web.application.imanager;

import com.bellator.identity.common.ui.web.application.base.TNTWebApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerDriverDownloadPage;

public class IManagerDownloadApplication
    extends TNTWebApplication {

    public IManagerDownloadApplication() {
        super("download");
    }
    
    public void init() {
        super.init();
        
        mountBookmarkablePage("/im-drivers-download.html", IManagerDriverDownloadPage.class);
    }
    
    public Class getHomePage() {
        return IManagerDriverDownloadPage.class;
    }
}
