package com.bellator.identity.common.ui.web.application.base.ui.navigation;

/**
 * View instances implementing this interface can register link navigation targets 
 * to the Bookmarker.
 * 
 */
public interface LinkNavigationInitializer {
  
  /**
   * This method is called to perform the addition
   * of link navigation targets.
   * @param bookmarker Bookmarker for adding the bookmarks
   * @param navigationLinker NavigationLinker for providing lookups
   */
  public void initialize(Bookmarker bookmarker, NavigationLinker navigationLinker);
}
