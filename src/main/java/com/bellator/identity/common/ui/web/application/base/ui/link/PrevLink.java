package com.bellator.identity.common.ui.web.application.base.ui.link;

import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.DataViewNavigationLink;
import com.bellator.identity.common.ui.web.framework.domain.PageableList;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;

import wicket.model.IModel;

/**
 * This is 'previous' link that allows the user to click to query the
 * previous group of data results to display.
 * 
 */
public class PrevLink extends DataViewNavigationLink {

  /**
   * Default constructor that creates PrevLink objects.
   * 
   * @param id The id of the component.
   * @param dataModel A model that gives access to the Java Object for with this
   *        component is a data navigation link. Typically the model object for
   *        a PrevLink will be a PageableList.
   */
  public PrevLink(String id, IModel dataModel) {
    super(id, dataModel);
  }

  /**
   * Called as part of Link event processing, and notifies the model object (a
   * PageableList) that the previous set of data is requested.
   * @param data The PageableList implementation that will be called to set
   * the current position there of.
   * @throws QueryException If there is a problem with the query.
   */
  protected void doDataQuery(PageableList data) throws QueryException {
    // The base navigation link supplies the PageableList from the model; this moves its position
    // back one page.
    data.prev();
  }
}
