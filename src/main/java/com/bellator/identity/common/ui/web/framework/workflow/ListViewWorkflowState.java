package com.bellator.identity.common.ui.web.framework.workflow;

import com.bellator.identity.common.ui.web.framework.domain.provider.MaxRecordsPerPageProvider;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryParameters;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryParametersProvider;
import com.bellator.identity.common.ui.web.framework.workflow.serializer.MaxRecordsPerPageWorkflowSerializer;

/**
 * @param <T> The DomainObject class that this WorkflowState is operating on
 * @param <Q> The QueryParameter class
 */
public abstract class ListViewWorkflowState<T, Q extends QueryParameters> extends
    AbstractWorkflowState implements QueryParametersProvider<Q>, MaxRecordsPerPageProvider
  {

    private Q queryParameters = null;

    public ListViewWorkflowState(String name, Q queryParameters, int maxRecordsPerPage)
      {
        super(name);

        this.queryParameters = queryParameters;
        this.queryParameters.setMaxRecordsPerPage(maxRecordsPerPage);
        registerSerializer(new MaxRecordsPerPageWorkflowSerializer(this));
      }

    /**
     * @return the queryParameters
     */
    public Q getQueryParameters()
      {
        return queryParameters;
      }

    public Object clone() throws CloneNotSupportedException
      {
        @SuppressWarnings("unchecked")
        ListViewWorkflowState<T, Q> listViewWorkflowStateCopy =
            (ListViewWorkflowState<T, Q>) super.clone();

        listViewWorkflowStateCopy.queryParameters = (Q) this.queryParameters.clone();
        // the page size serializer copied from this state still writes to this state
        listViewWorkflowStateCopy.registerSerializer(new MaxRecordsPerPageWorkflowSerializer(listViewWorkflowStateCopy));

        return listViewWorkflowStateCopy;
      }

    /**
     * @return the currentPageNumber
     */
    public Integer getCurrentPageNumber()
      {
        return this.queryParameters.getCurrentPageNumber();
      }

    /**
     * @param currentPageNumber the currentPageNumber to set
     */
    public void setCurrentPageNumber(Integer currentPageNumber)
      {
        if (currentPageNumber != null)
            this.queryParameters.setCurrentPageNumber(currentPageNumber);

      }

    /**
     * @return the maxRecordsPerPage
     */
    public Integer getMaxRecordsPerPage()
      {
        return this.queryParameters.getMaxRecordsPerPage();
      }

    /**
     * @param maxRecordsPerPage the maxRecordsPerPage to set
     */
    public void setMaxRecordsPerPage(Integer maxRecordsPerPage)
      {
        if (maxRecordsPerPage != null)
            this.queryParameters.setMaxRecordsPerPage(maxRecordsPerPage);

      }
  }
