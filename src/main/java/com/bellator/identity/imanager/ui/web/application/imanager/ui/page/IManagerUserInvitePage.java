package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerUserInvitePage;

import wicket.PageParameters;

/**
 * iManager@work User Invite Page.
 */
public class IManagerUserInvitePage extends BaseIManagerUserInvitePage {

  /**
   * Creates a new User invite page instance.
   */
  public IManagerUserInvitePage() {
    // The cast picks the PageParameters overload; the default page matches one built with null
    // parameters.
    this((PageParameters) null);
  }

  /**
   * Creates a new User invite page instance.
   *
   * @param pageParameters the page parameters
   */
  public IManagerUserInvitePage(final PageParameters pageParameters) {
    // The base initializes on construction; no container is built on this path, unlike the
    // three-argument constructor.
    super(true, pageParameters);
  }

  /**
   * Initializes the user invite page.
   *
   * @param containerClass container class
   * @param initOnConstruct - whether to initialize on construction or not.
   * @param pageParameters the page parameters
   */
  public IManagerUserInvitePage(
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
   * @see com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerUserInvitePage#initializeContainer(java.lang.Class, wicket.PageParameters)
   */
  @Override
  public void initializeContainer(
      final Class containerClass,
      final PageParameters pageParameters) {
    // The page is initialized before the container, so the container sees its state; reversing
    // these calls changes that order.
    super.initializePage(pageParameters);
    super.initializeContainer(containerClass, pageParameters);
  }
}
