package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.common.ui.web.framework.security.RoleAuthorization;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseInspectorUserDetailsPage;

import wicket.PageParameters;

/**
 * Inspector User Details Page
 */
@RoleAuthorization(roles = { "ROLE_ADMIN", "ROLE_USER" }, permissions = { "RUDX", "RX" })
public class InspectorUserDetailsPage extends BaseInspectorUserDetailsPage
{
  /**
   * Default constructor to display an empty page.
   */
  public InspectorUserDetailsPage()
  {
    // The cast selects the PageParameters constructor, because a bare null would be ambiguous.
    this( (PageParameters) null );
  }

  public InspectorUserDetailsPage( PageParameters pageParameters )
  {
    // True makes the base class build the full generated component tree.
    super( true, pageParameters );
  }

  /**
   * Populates the page with HTML mark up and its components. A subclass which wants to deviate
   * substantially from code-generated HTML should not call this method. Instead, it should be
   * called with a precise set of parameter values, which generate the default arrangement of
   * markup and components. The subclass should then make its own modifications. When extending a
   * bean-based class such as this, the second argument (initializeContainer) should always be
   * <code>false</code>. The protected typed constructor in the superclass allows this
   * differentiation.
   * 
   * @param childContainerClass
   *          Valid WebMarkupContainer class
   * @param initializeContainer
   *          Whether to call initializeContainer()
   * @param pageParameters
   *          Wicket parameters for the page load
   */
  public InspectorUserDetailsPage( Class childContainerClass, boolean initializeContainer,
      final PageParameters pageParameters )
  {
    // Subclasses that lay out their own markup pass false, then call initializeContainer
    // themselves with the values they want.
    super( initializeContainer, pageParameters );
    if ( initializeContainer )
    {
      // Initialize component tree for this page instance
      initializeContainer( childContainerClass, pageParameters );
    }
  }

  /**
   * This method may be overridden, but it is more typical for the overriding class to only
   * override initializePage( pageParameters ) instead. This method calls initializePage (
   * pageParameters ), then constructs an additional parent container around the page and populates
   * it.
   * 
   * @param childContainerClass
   *          Valid WebMarkupContainer class
   * @param pageParameters
   *          Wicket parameters for the page load
   */
  @Override
  public void initializeContainer( Class childContainerClass, PageParameters pageParameters )
  {
    // Create base page container and initialize components with default data
    super.initializePage( pageParameters );
    // initializePage must come first, because the container wraps the components it creates.
    super.initializeContainer( childContainerClass, pageParameters );
  }

}
