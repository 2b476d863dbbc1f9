package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerTimeWindowNewPage;

import wicket.PageParameters;

/**
 * Class to create the New TimeWindow Page.
 */
public class IManagerTimeWindowNewPage extends BaseIManagerTimeWindowNewPage {

  /**
   * Creates a new NewTimeWindow page instance.
   */
  public IManagerTimeWindowNewPage() {
    // The cast picks the PageParameters overload, so the default page is the same as one built
    // with null parameters.
    this((PageParameters) null);
  }

  /**
   * Creates a new NewTimeWindow page instance.
   *
   * @param pageParameters the page parameters
   */
  public IManagerTimeWindowNewPage(final PageParameters pageParameters) {
    // This path does not call initializeContainer; only the base class's own setup runs.
    super(true, pageParameters);
  }

  /**
   * Initializes the new time window page.
   *
   * @param containerClass container class
   * @param initOnConstruct - whether to initialize on construction or not.
   * @param pageParameters the page parameters
   */
  public IManagerTimeWindowNewPage(
      final Class containerClass,
      final boolean initOnConstruct,
      final PageParameters pageParameters) {
    super(initOnConstruct, pageParameters);

    // The override below is virtual, so this call runs it, and initializePage runs before the
    // container.
    if (initOnConstruct) {
      initializeContainer(containerClass, pageParameters);
    }
  }

  /* (non-Javadoc)
   * @see com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerTimeWindowNewPage#initializeContainer(java.lang.Class, wicket.PageParameters)
   */
  @Override
  public void initializeContainer(
      final Class containerClass,
      final PageParameters pageParameters) {
    // The page is initialized before its container, so the container sees the page's state;
    // swapping these two calls changes that order.
    super.initializePage(pageParameters);
    super.initializeContainer(containerClass, pageParameters);
  }

}
