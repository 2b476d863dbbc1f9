package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerUserGroupActivityReportPage;

import wicket.PageParameters;

/**
 * User Group Activity Report page.
 */
public class IManagerUserGroupActivityReportPage extends BaseIManagerUserGroupActivityReportPage {

  /**
   * Creates a new User Group activity report page instance.
   */
  public IManagerUserGroupActivityReportPage() {
    // The cast picks the PageParameters overload; without it, a null argument would be ambiguous
    // between constructors.
    this((PageParameters) null);
  }

  /**
   * Creates a new User Group activity report page instance.
   *
   * @param pageParameters the page parameters
   */
  public IManagerUserGroupActivityReportPage(final PageParameters pageParameters) {
    // Base initialization runs on construction, but this path builds no container; only the
    // three-argument constructor does.
    super(true, pageParameters);
  }

  /**
   * Initializes the user group activity report page.
   *
   * @param containerClass container class
   * @param initOnConstruct - whether to initialize on construction or not.
   * @param pageParameters the page parameters
   */
  public IManagerUserGroupActivityReportPage(
      final Class containerClass,
      final boolean initOnConstruct,
      final PageParameters pageParameters) {
    super(initOnConstruct, pageParameters);

    if (initOnConstruct) {
      // Dispatches to the override below, so initializePage runs before the container; with false,
      // the container must be initialized later by the caller.
      initializeContainer(containerClass, pageParameters);
    }
  }

  /* (non-Javadoc)
   * @see com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerUserGroupActivityReportPage#initializeContainer(java.lang.Class, wicket.PageParameters)
   */
  @Override
  public void initializeContainer(
      final Class containerClass,
      final PageParameters pageParameters) {
    // The page is set up first and the container second, so the container sees the page's state;
    // keep this order when adding steps.
    super.initializePage(pageParameters);
    super.initializeContainer(containerClass, pageParameters);
  }

}
