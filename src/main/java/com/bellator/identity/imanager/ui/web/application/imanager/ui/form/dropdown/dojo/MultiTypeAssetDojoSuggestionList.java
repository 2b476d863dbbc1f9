/*
 * Extends the asset suggestion list without changing its behaviour. Both constructors pass
 * straight through to AssetDojoSuggestionList, so priority filtering and setPriorityProvider work
 * exactly as they do there.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.ui.form.dropdown.dojo;

import com.bellator.identity.common.ui.web.application.base.ui.form.TNTChoiceRenderer;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.DefaultTNTChoiceRendererImpl;
import com.bellator.identity.common.ui.web.framework.domain.CriteriaProvider;

import wicket.model.IModel;

public class MultiTypeAssetDojoSuggestionList extends AssetDojoSuggestionList {

	public MultiTypeAssetDojoSuggestionList(final String id, IModel model, String sortField,String sortDirection, 
			String workflowName, CriteriaProvider criteriaProvider) {
		// Uses a DefaultTNTChoiceRendererImpl when the caller gives no renderer, matching the
		// parent's short constructor.
		this(id, model, new DefaultTNTChoiceRendererImpl() , sortField, sortDirection, workflowName, criteriaProvider);
	}

	public MultiTypeAssetDojoSuggestionList(final String id, IModel model, TNTChoiceRenderer renderer, 
			String sortField, String sortDirection, String workflowName, CriteriaProvider criteriaProvider) {
		super(id, model, renderer, sortField, sortDirection, workflowName, criteriaProvider);
	}
}
