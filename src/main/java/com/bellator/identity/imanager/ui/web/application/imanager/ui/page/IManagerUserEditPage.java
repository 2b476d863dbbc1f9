package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerUserEditPage;

import wicket.PageParameters;
import wicket.markup.html.link.BookmarkablePageLink;

/**
 * iManager@work User Edit Page.
 */
public class IManagerUserEditPage extends BaseIManagerUserEditPage {

  /**
   * Creates a new UserEdit page instance.
   */
  public IManagerUserEditPage() {
    // The cast picks the PageParameters overload; the default page matches one built with null
    // parameters.
    this((PageParameters) null);
  }

  /**
   * Creates a new UserEdit page instance.
   *
   * @param pageParameters the page parameters
   */
  public IManagerUserEditPage(final PageParameters pageParameters) {
    // The base initializes on construction; this path sets up no container, unlike the
    // three-argument constructor.
    super(true, pageParameters);
    addInviteLink(pageParameters);
  }

  /**
   * Initializes the user edit page.
   *
   * @param containerClass container class
   * @param initOnConstruct - whether to initialize on construction or not.
   * @param pageParameters the page parameters
   */
  public IManagerUserEditPage(
      final Class containerClass,
      final boolean initOnConstruct,
      final PageParameters pageParameters) {
    super(initOnConstruct, pageParameters);
    addInviteLink(pageParameters);

    if (initOnConstruct) {
      // The override below runs here, so page setup precedes the container; with false, the caller
      // must initialize the container later.
      initializeContainer(containerClass, pageParameters);
    }
  }

  /**
   * Links the invite page with the parameters that chose the user here (workflows=user, user_id).
   */
  private void addInviteLink(final PageParameters pageParameters) {
    add(new BookmarkablePageLink("invite", IManagerUserInvitePage.class, pageParameters));
  }

  /* (non-Javadoc)
   * @see com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseIManagerUserEditPage#initializeContainer(java.lang.Class, wicket.PageParameters)
   */
  @Override
  public void initializeContainer(
      final Class containerClass,
      final PageParameters pageParameters) {
    // The page is initialized before its container so the container can rely on it; reversing
    // these calls changes that order.
    super.initializePage(pageParameters);
    super.initializeContainer(containerClass, pageParameters);
  }
}
