package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerUserGroupDeletePage;
import com.bellator.identity.imanager.ui.web.security.UserRoleRestricted;

import wicket.PageParameters;

/**
 * iManager@work User Group Delete Page
 */
@UserRoleRestricted(groupDeleteRequired = true)
public class IManagerUserGroupDeletePage extends BaseIManagerUserGroupDeletePage {

  /**
   * Creates a new User Group Delete page instance.
   */
  public IManagerUserGroupDeletePage() {
    // The cast picks the PageParameters overload; the class-level role restriction applies to
    // every constructor, this one included.
    this((PageParameters) null);
  }

  /**
   * Creates a new User Group Delete page instance.
   *
   * @param pageParameters the page parameters
   */
  public IManagerUserGroupDeletePage(final PageParameters pageParameters) {
    // The base initializes on construction, but no container is built on this path; only the
    // three-argument constructor builds one.
    super(true, pageParameters);
  }

  /**
   * Initializes the user group delete page.
   *
   * @param containerClass container class
   * @param initOnConstruct - whether to initialize on construction or not.
   * @param pageParameters the page parameters
   */
  public IManagerUserGroupDeletePage(
      final Class containerClass,
      final boolean initOnConstruct,
      final PageParameters pageParameters) {
    super(initOnConstruct, pageParameters);

    if (initOnConstruct) {
      // Runs the override below, so page setup precedes the container; with false, the caller must
      // initialize the container later.
      initializeContainer(containerClass, pageParameters);
    }
  }

  /* (non-Javadoc)
   * @see com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerUserGroupDeletePage#initializeContainer(java.lang.Class, wicket.PageParameters)
   */
  @Override
  public void initializeContainer(
      final Class containerClass,
      final PageParameters pageParameters) {
    // The page is initialized before the container built on it; reversing these calls changes what
    // the container sees.
    super.initializePage(pageParameters);
    super.initializeContainer(containerClass, pageParameters);

  }
}
