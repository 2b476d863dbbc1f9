/*
 * Registers the navigation bookmarks: initialize maps the bookmark name "login" to the login page
 * class and adds nothing through the navigation linker.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.navigation;

import com.bellator.identity.common.ui.web.application.base.ui.navigation.Bookmarker;
import com.bellator.identity.common.ui.web.application.base.ui.navigation.LinkNavigationInitializer;
import com.bellator.identity.common.ui.web.application.base.ui.navigation.NavigationLinker;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.IManagerLoginPage;

public class IManagerLinkNavigationInitializer implements
		LinkNavigationInitializer {

	public IManagerLinkNavigationInitializer() {
		super();
	}

	public void initialize(Bookmarker bookmarker, NavigationLinker navLinker) {
		// The string is the key the bookmarker stores this page under.
		bookmarker.addBookmark("login",IManagerLoginPage.class);
		
	}
}
