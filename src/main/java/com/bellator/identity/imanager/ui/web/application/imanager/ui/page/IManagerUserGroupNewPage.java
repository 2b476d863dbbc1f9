package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerUserGroupNewPage;

import wicket.PageParameters;

/**
 * iManager@work User Group New Page
 */
public class IManagerUserGroupNewPage extends BaseIManagerUserGroupNewPage {

  /**
   * Creates a new User Group New page instance.
   */
  public IManagerUserGroupNewPage() {
    // The cast picks the PageParameters overload; the no-argument page equals the null-parameters
    // page.
    this((PageParameters) null);
  }

  /**
   * Creates a new User Group New page instance.
   *
   * @param pageParameters the page parameters
   */
  public IManagerUserGroupNewPage(final PageParameters pageParameters) {
    // This path builds no container; only the three-argument constructor calls
    // initializeContainer.
    super(true, pageParameters);
  }

  /**
   * Initializes the user group new page.
   *
   * @param containerClass container class
   * @param initOnConstruct - whether to initialize on construction or not.
   * @param pageParameters the page parameters
   */
  public IManagerUserGroupNewPage(
      final Class containerClass,
      final boolean initOnConstruct,
      final PageParameters pageParameters) {
    super(initOnConstruct, pageParameters);

    if (initOnConstruct) {
      // Dispatches to the override below, so initializePage precedes the container; with false,
      // the caller must initialize the container later.
      initializeContainer(containerClass, pageParameters);
    }
  }

  /* (non-Javadoc)
   * @see com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerUserGroupNewPage#initializeContainer(java.lang.Class, wicket.PageParameters)
   */
  @Override
  public void initializeContainer(
      final Class containerClass,
      final PageParameters pageParameters) {
    // The page is set up first so the container built next can rely on it; keep this order when
    // changing either call.
    super.initializePage(pageParameters);
    super.initializeContainer(containerClass, pageParameters);
  }
}
