package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerUserGroupListPage;

import wicket.PageParameters;

/**
 * iManager@work User Group List Page
 */
public class IManagerUserGroupListPage extends BaseIManagerUserGroupListPage {

  /**
   * Creates a new User Group List page instance.
   */
  public IManagerUserGroupListPage() {
    // The cast picks the PageParameters overload; the default page matches one built with null
    // parameters.
    this((PageParameters) null);
  }

  /**
   * Creates a new User Group List page instance.
   *
   * @param pageParameters the page parameters
   */
  public IManagerUserGroupListPage(final PageParameters pageParameters) {
    // Base initialization runs on construction, but no container is set up on this path.
    super(true, pageParameters);
  }

  /**
   * Initializes the user group list page.
   *
   * @param containerClass container class
   * @param initOnConstruct - whether to initialize on construction or not.
   * @param pageParameters the page parameters
   */
  public IManagerUserGroupListPage(
      final Class containerClass,
      final boolean initOnConstruct,
      final PageParameters pageParameters) {
    super(initOnConstruct, pageParameters);

    if (initOnConstruct) {
      // The override below runs here, so page setup precedes container setup; with false, the
      // container is left for the caller to initialize.
      initializeContainer(containerClass, pageParameters);
    }
  }

  /* (non-Javadoc)
   * @see com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerUserGroupListPage#initializeContainer(java.lang.Class, wicket.PageParameters)
   */
  @Override
  public void initializeContainer(
      final Class containerClass,
      final PageParameters pageParameters) {
    // The page is initialized before the container, so the container sees the page's state;
    // swapping these calls changes that order.
    super.initializePage(pageParameters);
    super.initializeContainer(containerClass, pageParameters);
  }

}
