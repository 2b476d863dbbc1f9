package com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.dojo;

import com.bellator.identity.common.ui.web.application.base.ui.form.TNTChoiceRenderer;
import com.bellator.identity.common.ui.web.application.base.ui.form.dropdown.DefaultTNTChoiceRendererImpl;
import com.bellator.identity.common.ui.web.framework.domain.CriteriaProvider;
import com.bellator.identity.common.ui.web.framework.domain.PageableList;
import com.bellator.identity.common.ui.web.framework.domain.query.MultiTypeQueryParameters;

import java.util.Locale;

import wicket.model.IModel;
import wicket.util.convert.IConverter;

/**
 * Suggestions list, similar to a dropdown list except allows for typing in component and will auto search/complete
 * as values are typed.  Suggestion list can handle multiple types; submitted values have the form "id:type".
 * 
 *
 */
public class MultiTypeDojoSuggestionList extends DojoSuggestionList {

	public MultiTypeDojoSuggestionList(String id, IModel model, String sortField, String sortDirection, String workflowName, CriteriaProvider criteriaProvider) {
		this(id,model,new DefaultTNTChoiceRendererImpl(),sortField,sortDirection,workflowName,criteriaProvider);
	}
	
	public MultiTypeDojoSuggestionList(String id, IModel model, TNTChoiceRenderer renderer, String sortField, String sortDirection, String workflowName, CriteriaProvider criteriaProvider) {
		super(id,model,renderer,sortField,sortDirection,workflowName, criteriaProvider);
	}
	
	/**
	 * Use our own converter, required to support "re-converting" back from an ajax request
	 */
	@Override
	public IConverter getConverter()
	{		
		return new IConverter()
		{			
				// TODO: Find out why interface does not use generics
	            public Object convert(Object value, Class type)
	            {
	                
	                // Null, String-target and already-typed values pass straight to the parent
	                // converter without id parsing.
	                if (value == null)
	                	return MultiTypeDojoSuggestionList.super.getConverter().convert(value, type);

	                	// Just convert to a String type (can happen with an action refresh)
		            	if (type.equals(String.class))
		            		return MultiTypeDojoSuggestionList.super.getConverter().convert(value, type);
		            	
		            	// Just send straight through
		            	if (type.isInstance(value))
		            		return MultiTypeDojoSuggestionList.super.getConverter().convert(value, type);
		            	
		            	String idAndType = (String)value;
		            	// Example: "42:user" gives id "42" and type "user"; a value without a
		            	// colon leaves the type on the query parameters unchanged.
		            	String[] idAndTypeParts = idAndType.split(":");
		            	
		            	PageableList data = getChoices();
		            	// The choices list must use MultiTypeQueryParameters, or this cast fails.
		            	MultiTypeQueryParameters multiTypeQueryParameters = (MultiTypeQueryParameters)data.getQueryParameters();

		            	if (idAndTypeParts.length > 1)
		            		multiTypeQueryParameters.setType(idAndTypeParts[1]);
		            	multiTypeQueryParameters.setWantTotalCount(false);
		            	
		            	// The type is set on the parameters that the parent converter resets
		            	// before its by-id query, so it must survive that reset to apply.
		            	return MultiTypeDojoSuggestionList.super.getConverter().convert(idAndTypeParts[0],type);
	            }
	            
	            public Locale getLocale()
                {
                    return MultiTypeDojoSuggestionList.super.getConverter().getLocale();
                }

                public void setLocale(Locale locale)
                {
                	// The parent converter ignores setLocale, so this has no effect.
                	MultiTypeDojoSuggestionList.super.getConverter().setLocale(locale);
                }
	        };	                        
	}
}
