package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerUserNewPage;

import wicket.PageParameters;

/**
 * iManager@work User New Page.
 */
public class IManagerUserNewPage extends BaseIManagerUserNewPage {

  /**
   * Creates a new UserNew page instance.
   */
  public IManagerUserNewPage() {
    // The cast picks the PageParameters overload; the default page is the null-parameters page.
    this((PageParameters) null);
  }

  /**
   * Creates a new UserNew page instance.
   *
   * @param pageParameters the page parameters
   */
  public IManagerUserNewPage(final PageParameters pageParameters) {
    // Base initialization runs on construction, but this path never builds a container.
    super(true, pageParameters);
  }

  /**
   * Initializes the user new page.
   *
   * @param containerClass container class
   * @param initOnConstruct - whether to initialize on construction or not.
   * @param pageParameters the page parameters
   */
  public IManagerUserNewPage(
      final Class containerClass,
      final boolean initOnConstruct,
      final PageParameters pageParameters) {
    super(initOnConstruct, pageParameters);

    if (initOnConstruct) {
      // Dispatches to the override below, so initializePage runs before the container; with false,
      // the caller must initialize the container later.
      initializeContainer(containerClass, pageParameters);
    }
  }

  /* (non-Javadoc)
   * @see com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerUserNewPage#initializeContainer(java.lang.Class, wicket.PageParameters)
   */
  @Override
  public void initializeContainer(
      final Class containerClass,
      final PageParameters pageParameters) {
    // The page is set up before its container so the container can rely on it; keep this order
    // when adding steps.
    super.initializePage(pageParameters);
    super.initializeContainer(containerClass, pageParameters);
  }
}
