/*
 * Serializable callback told which column's sort link was clicked, along with the Ajax target to
 * update.
 */
package com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo;

import java.io.Serializable;

import wicket.ajax.AjaxRequestTarget;

public interface SortListener extends Serializable {
    void onSort(DojoSortablePropertyColumn sortColumn, AjaxRequestTarget target);
}
