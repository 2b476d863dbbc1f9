package com.bellator.identity.imanager.ui.web.application.imanager.ui.page;

import com.bellator.identity.imanager.ui.web.application.imanager.IManagerApplication;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.codegen.BaseInspectorNewPage;
import com.bellator.identity.imanager.ui.web.application.imanager.ui.page.util.IManagerPageUtil;

import wicket.PageParameters;
import wicket.behavior.StringHeaderContributor;

/**
 * Inspector New page
 */
public class InspectorNewPage extends BaseInspectorNewPage
{

  private static final String MENTOK_URL = "/lwl/dashboard.cgi";

  /**
   * Default constructor to display an empty page.
   */
  public InspectorNewPage()
  {
    // The cast selects the PageParameters constructor. Note that this page's script setup runs
    // only in the PageParameters constructor, not in the three-argument one.
    this( (PageParameters) null );
  }

  public InspectorNewPage( PageParameters pageParameters )
  {
    super( true, pageParameters );
    // Builds page-level JavaScript that sets frameUrl with the session's product appended as the p
    // query value.
    String onLoadJS =
        "var frameUrl = '"
            + IManagerPageUtil.getMentokUrl( this, MENTOK_URL )
            + "&p="
            + IManagerApplication.getSessionDomain().getProduct().toString()
            + "';";
    // showHint is true only until the hint flag is set further down, so the hint appears once per
    // session.
    onLoadJS +=
        "var showHint = "
            + ( IManagerApplication.getSessionDomain().getIManagerSession()
                .isPreviewHintShown() ? "false" : "true" );
    // The CDATA wrapper, with its comment markers, keeps the inline script valid when the page is
    // parsed as XHTML.
    add( new StringHeaderContributor(
        "<script type=\"text/javascript\" version=\"1.0\">" + "<!--/*--><![CDATA[/*><!--*/\n"
            + onLoadJS + "\n/*-->]]>*/</script>\n" ) );
    // The flag must be set after the script text is built, or showHint would be false on the first
    // visit.
    IManagerApplication.getSessionDomain().getIManagerSession().setPreviewHintShown( true );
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
  public InspectorNewPage( Class childContainerClass, boolean initializeContainer,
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
