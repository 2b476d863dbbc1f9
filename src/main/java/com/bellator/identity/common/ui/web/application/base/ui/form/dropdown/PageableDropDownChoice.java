/*
 * Drop-down whose choices come from a PageableList and which keeps an optional label showing the
 * current page range, such as "Showing 21 - 25 of 25". initializeData must be called first,
 * because addPagerResults and onAttach both read the stored list and its query parameters. The
 * label text is recomputed on every attach and when the label is added. On an Ajax query update,
 * updateData recomputes the text and adds the label and the drop-down to the request target so
 * both re-render.
 */
package com.bellator.identity.common.ui.web.application.base.ui.form.dropdown;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.renderer.DefaultChoiceHandler;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.QueryTarget;
import com.bellator.identity.common.ui.web.framework.domain.PageableList;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryException;

import wicket.ajax.AjaxRequestTarget;
import wicket.markup.html.basic.Label;
import wicket.markup.html.form.IChoiceRenderer;
import wicket.model.IModel;
import wicket.model.Model;

public class PageableDropDownChoice extends TNTDropDownChoice implements QueryTarget
{
    private Label pagerResults = null;
    private PageableList pageableChoices = null;   

    public PageableDropDownChoice(String id, IModel choices, IChoiceRenderer renderer, boolean nullValid,
                                  DefaultChoiceHandler defaultChoiceRenderer)
    {
        super(id, choices, renderer, nullValid, defaultChoiceRenderer);
        // An output markup id is required for Wicket to replace this component in an Ajax
        // response.
        this.setOutputMarkupId(true);
    }

    public PageableDropDownChoice(String id, IModel choices, boolean nullValid,
                                  DefaultChoiceHandler defaultChoiceRenderer)
    {
        super(id, choices, nullValid, defaultChoiceRenderer);
        this.setOutputMarkupId(true);
    }

    public int getPriority()
    {
        return 0;
    }

    /**
     * Uses the query parameters of the list passed in, not the stored one, to compute the range
     * text.
     */
    public void updateData(AjaxRequestTarget target, PageableList data) throws QueryException
    {
        int totalCount = data.getTotalCount();
        data.getData();

        updatePagerResults(data.getQueryParameters().getStartAt(),
                 data.getQueryParameters().getMaxRecordsPerPage(), totalCount);        

        addNavigationComponentsToAjaxTarget(target);
    }

    public void addPagerResults(Label pagerResults)
    {
        this.pagerResults = pagerResults;
        this.pagerResults.setOutputMarkupId(true);

        int totalCount = 0;
        try {
            totalCount = pageableChoices.getTotalCount();
            pageableChoices.getData();
        } catch (QueryException e) {
            LoggingObject.createLog(this.getClass()).error("Error", e);
        }

        updatePagerResults(pageableChoices.getQueryParameters().getStartAt(),
                 pageableChoices.getQueryParameters().getMaxRecordsPerPage(), totalCount);
    }

    private void updatePagerResults(int offset, int pageSize, int totalCount)
    {
        // Example: offset 20, pageSize 10 and totalCount 25 give endRange 30, clamped to 25, and a
        // start of 21, so the text is "Showing 21 - 25 of 25".
        int endRange = offset + pageSize;
            if (endRange > totalCount)
            {
                endRange = totalCount;
            }

            int tempOffset = offset;
            // The start shown is one-based except for an empty result, where offset 0 yields
            // "Showing 0 - 0 of 0".
            if (totalCount != 0) {
              tempOffset = offset + 1;
            }

            String pagerResultsText = "Showing " + tempOffset
                                      + " - " + endRange + " of " + totalCount;

            // Without a label the text is computed and dropped.
            if (pagerResults != null)
            {
                pagerResults.setModel(new Model(pagerResultsText));                
            }
    }

    private void addNavigationComponentsToAjaxTarget(AjaxRequestTarget target)
    {
        if (pagerResults != null)
        {
            target.addComponent(pagerResults);
        }       
        target.addComponent(this);
    }

    public void initializeData(PageableList data)
    {
        pageableChoices = data;
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        int totalCount = 0;
        try {
            totalCount = pageableChoices.getTotalCount();
            pageableChoices.getData();
        } catch (QueryException e) {
            LoggingObject.createLog(this.getClass()).error("Error", e);
        }

        updatePagerResults(pageableChoices.getQueryParameters().getStartAt(),
                 pageableChoices.getQueryParameters().getMaxRecordsPerPage(), totalCount);
    }
}
