package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerTimeWindowListPage;

import wicket.PageParameters;

/**
 * Class to create the ListTimeWindow Page.
 */
public class IManagerTimeWindowListPage extends BaseIManagerTimeWindowListPage {
  /**
   * Creates a new ListTimeWindow page instance.
   */
  public IManagerTimeWindowListPage() {
    // The base is told to initialize on construction with null parameters, and then initPage runs
    // on the fully built base.
    super(true, null);

    initPage();
  }

  /**
   * Creates a new ListTimeWindow page instance.
   *
   * @param pageParameters the page parameters
   */
  public IManagerTimeWindowListPage(final PageParameters pageParameters) {
    // Parameters go to the base first; initPage runs after, so it can rely on whatever the base
    // has set up.
    super(true, pageParameters);

    initPage();
  }

  /**
   * Holds no logic; the two short constructors call it, but the three-argument constructor does
   * not.
   */
  private void initPage() {
  }

  /**
   * Initializes the list time window page.
   *
   * @param containerClass container class
   * @param initOnConstruct - whether to initialize on construction or not.
   * @param pageParameters the page parameters
   */
  public IManagerTimeWindowListPage(
      final Class containerClass,
      final boolean initOnConstruct,
      final PageParameters pageParameters) {
    super(initOnConstruct, pageParameters);
    
    // With false, neither the container nor initPage is set up here.
    if (initOnConstruct) {
      initializeContainer(containerClass, pageParameters);
    }
  }

}
