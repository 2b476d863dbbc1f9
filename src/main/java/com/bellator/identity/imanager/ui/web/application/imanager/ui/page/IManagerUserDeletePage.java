package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerUserDeletePage;

import wicket.PageParameters;

/**
 * iManager@work User Delete Page.
 */
public class IManagerUserDeletePage extends BaseIManagerUserDeletePage {

  /**
   * Creates a new User Delete page instance.
   */
  public IManagerUserDeletePage() {
    // The cast picks the PageParameters overload; the default page is the same as one built with
    // null parameters.
    this((PageParameters) null);
  }

  /**
   * Creates a new User Delete page instance.
   *
   * @param pageParameters the page parameters
   */
  public IManagerUserDeletePage(final PageParameters pageParameters) {
    // No container is built on this path; only the three-argument constructor calls
    // initializeContainer.
    super(true, pageParameters);
  }

  /**
   * Initializes the user delete page.
   *
   * @param containerClass container class
   * @param initOnConstruct - whether to initialize on construction or not.
   * @param pageParameters the page parameters
   */
  public IManagerUserDeletePage(
      final Class containerClass,
      final boolean initOnConstruct,
      final PageParameters pageParameters) {
    super(initOnConstruct, pageParameters);

    if (initOnConstruct) {
      // Runs the override below, so initializePage precedes the container; with false, nothing
      // beyond the base constructor happens here.
      initializeContainer(containerClass, pageParameters);
    }
  }

  /* (non-Javadoc)
   * @see com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerUserDeletePage#initializeContainer(java.lang.Class, wicket.PageParameters)
   */
  @Override
  public void initializeContainer(
      final Class containerClass,
      final PageParameters pageParameters) {
    // The page is set up before the container, so the container sees its state; keep this order
    // when changing either call.
    super.initializePage(pageParameters);
    super.initializeContainer(containerClass, pageParameters);
  }
}
