package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerUserGroupEditPage;
import com.bellator.identity.imanager.ui.web.security.UserRoleRestricted;

import wicket.PageParameters;

/**
 * iManager@work User Group Edit Page
 */
@UserRoleRestricted(groupEditRequired = true)
public class IManagerUserGroupEditPage extends BaseIManagerUserGroupEditPage {

  /**
   * Creates a new User Group Edit page instance.
   */
  public IManagerUserGroupEditPage() {
    // The cast picks the PageParameters overload; the groupEditRequired restriction is on the
    // class, so it covers this constructor too.
    this((PageParameters) null);
  }

  /**
   * Creates a new User Group Edit page instance.
   *
   * @param pageParameters the page parameters
   */
  public IManagerUserGroupEditPage(final PageParameters pageParameters) {
    // The base initializes on construction; this path builds no container, unlike the
    // three-argument form.
    super(true, pageParameters);
  }

  /**
   * Initializes the user group edit page.
   *
   * @param containerClass container class
   * @param initOnConstruct - whether to initialize on construction or not.
   * @param pageParameters the page parameters
   */
  public IManagerUserGroupEditPage(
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
   * @see com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerUserGroupEditPage#initializeContainer(Class, wicket.PageParameters)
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
