package com.bellator.identity.common.ui.web.application.base.ui.navigation;

/**
 * Views implementing this interface are capable of modifying the recently
 * visited location bookmarks. 
 */
public interface Bookmarker {

  /**
   * Add a bookmark with the given name and target class to the bookmark list.
   * @param bookmarkName Name of the bookmark
   * @param bookmarkTargetClass Page class to direct to
   */
  public void addBookmark(String bookmarkName, Class bookmarkTargetClass);
}
