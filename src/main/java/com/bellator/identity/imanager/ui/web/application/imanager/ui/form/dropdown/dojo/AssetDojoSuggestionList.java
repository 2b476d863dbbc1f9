/*
 * Adds asset-priority filtering to a Dojo suggestion list. Both constructors lead to the full one,
 * which hands everything to DojoSuggestionList and then registers a query listener. Before each
 * data query, the listener copies the current priorities from an optional PriorityProvider into
 * the query parameters. The listener reads the priorityProvider field at query time, not at
 * construction, so setPriorityProvider can be called after the list is built and still affects
 * later queries.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.dojo;

import com.bellator.identity.common.ui.web.application.base.ui.form.TNTChoiceRenderer;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.DefaultTNTChoiceRendererImpl;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.dojo.DojoSuggestionList;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.DojoBindableDataView;
import com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo.QueryEventListener;
import com.bellator.identity.common.ui.web.framework.domain.CriteriaProvider;
import com.bellator.identity.common.ui.web.framework.domain.query.QueryParameters;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.provider.PriorityProvider;
import com.bellator.identity.imanager.ui.web.application.imanager.domain.data.query.AssetQueryParameters;

import wicket.model.IModel;

public class AssetDojoSuggestionList extends DojoSuggestionList {

	/**
	 * Stays null until setPriorityProvider is called, and while it is null, queries go out with
	 * their priorities untouched.
	 */
	private PriorityProvider priorityProvider = null;
	
	public AssetDojoSuggestionList(final String id, IModel model, String sortField,String sortDirection, 
			String workflowName, CriteriaProvider criteriaProvider) {
		// Uses a DefaultTNTChoiceRendererImpl when the caller gives no renderer.
		this(id, model, new DefaultTNTChoiceRendererImpl() , sortField, sortDirection, workflowName, criteriaProvider);
	}

	public AssetDojoSuggestionList(final String id, IModel model, TNTChoiceRenderer renderer, String sortField,
			String sortDirection, String workflowName, CriteriaProvider criteriaProvider) {
		super(id, model, renderer, sortField, sortDirection, workflowName, criteriaProvider);
		
		// The anonymous listener reads the outer priorityProvider field on every query, so changes
		// to it take effect on the next query.
		addQueryListener(new QueryEventListener(){

			public void beforeDataQuery(QueryParameters queryParameters, DojoBindableDataView.QueryType queryType) {
				if(priorityProvider!=null){
					// The cast assumes the base class builds AssetQueryParameters. Any other
					// parameter type throws ClassCastException, but only when a provider is set.
					AssetQueryParameters assetQueryParameters = (AssetQueryParameters)queryParameters;
					assetQueryParameters.setPriorities(priorityProvider.getPriorities());
				}
			}});
	}

	/**
	 * Passing null turns priority filtering off from the next query onward.
	 */
	public void setPriorityProvider(PriorityProvider priorityProvider){
		this.priorityProvider = priorityProvider;
	}
}
