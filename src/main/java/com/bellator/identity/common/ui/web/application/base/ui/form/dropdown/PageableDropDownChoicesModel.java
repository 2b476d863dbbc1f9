package com.bellator.identity.common.ui.web.application.base.ui.form.dropdown;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ui.web.framework.domain.PageableList;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;

import wicket.Component;
import wicket.model.IModel;

/**
 * Choices model that re-runs the pageable list's query on every read and returns its current page
 * as a list.
 */
public class PageableDropDownChoicesModel implements IModel
{
    private PageableList pageableList = null;

    public PageableDropDownChoicesModel(PageableList pageableList)
    {
        this.pageableList = pageableList;
    }

    public IModel getNestedModel()
    {
        return null;
    }

    public Object getObject(Component component)
    {
        try
        {
            pageableList.getData();
        } catch (QueryException e)
        {
            // On a query failure the error is logged and null is returned instead of a list.
            LoggingObject.createLog(this.getClass()).error("Error", e);            

            return null;
        }
        return pageableList.toList();
    }

    public void setObject(Component component, Object object)
    {
        // Writing replaces the backing list; the value must be a PageableList.
        pageableList = (PageableList) object;
    }

    /**
     * Nothing is released, so the list stays in place across requests.
     */
    public void detach()
    {
    }
}
