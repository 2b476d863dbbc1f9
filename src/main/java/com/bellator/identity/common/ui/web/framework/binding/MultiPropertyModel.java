package com.bellator.identity.common.ui.web.framework.binding;

import com.bellator.identity.common.ui.web.application.base.domain.ApplicationDomain;
import com.bellator.identity.common.ui.web.application.base.domain.data.provider.LocalizerProvider;

import java.util.ArrayList;

import wicket.Component;
import wicket.model.AbstractPropertyModel;

/**
 * Model which returns the values bound to for more
 * than one property expression.  The "search results"
 * for each property expression are collected into an
 * array that is then processed via the BindingResultsProcessor,
 * which merges them into one single Serializable object.
 * The responsibility of merging the results is placed in someone else's
 * hands (BindingResultsProcessor)...this model is concerned
 * only with running the searches via the property expressions.  
 *
 * bindingData: your own data, passed to the processor through the
 *      BindingResultsContext.  This allows you to customize the object
 *      in the processModelSearchResults method
 * processor: callback which is executed after all the property expressions have
 *      been iterated and the search results, in array form, are made available
 */
public class MultiPropertyModel
    extends AbstractPropertyModel {
    
    private String[] bindingExpressions = null;
    private BindingResultsProcessor processor = null;
    private String bindingData = null; 	
    private String curPropertyExpression = null;
    private LocalizerProvider localizerProvider = null;
    private ApplicationDomain appDomain = null;
    
    
    
    /**
     * bindingExpressions and processor must not be null, or onGetObject fails when it runs.
     */
    public MultiPropertyModel(ApplicationDomain appDomain,
        Object modelObject,
        String[] bindingExpressions,
        LocalizerProvider localizerProvider,        
        BindingResultsProcessor processor,
        String bindingData) {
        super(modelObject);
        
        this.bindingExpressions = bindingExpressions;
        this.processor = processor;
        this.bindingData = bindingData;
        this.localizerProvider = localizerProvider;
        this.appDomain = appDomain;
    }
    
    /**
     * Return the current property expression
     * 
     * @return the current property expression
     */
    protected String propertyExpression(Component curComponent) {
        return curPropertyExpression;
    }

    /**
     * Returning null gives no type hint to the property resolution.
     */
    protected Class propertyType(Component curComponent) {
        return null;
    }
/**
 * Retrieve component model data for this model BY
 * finding data for each property expression and storing
 * it in an array.  This array then gets passed to the 
 * BindingResultsProcessor, which is responsible for
 * UI-specific processing of the results into a single
 * model data object.
 * 
 */
    protected Object onGetObject(Component curComponent) {
        
        ArrayList<Object> propertyObjects = new ArrayList<Object>();
        
        // Results keep the order of bindingExpressions, so result i belongs to expression i. An
        // empty array still reaches the processor, with an empty results array.
        for (String bindingExpr : this.bindingExpressions) {
            // Wicket's AbstractPropertyModel asks propertyExpression() for the expression on each
            // lookup, so this field must be set before each super.onGetObject call. The field
            // keeps the last expression once the loop ends, so concurrent calls on one instance
            // would overwrite each other.
            this.curPropertyExpression = bindingExpr;     
            propertyObjects.add(super.onGetObject(curComponent)); 
        }  
        
        // The localizer is fetched fresh on every read instead of being cached at construction.
        return this.processor.processModelSearchResults(
            new BindingResultsContext(
                this.appDomain,
                this.localizerProvider.getLocalizer(),
                propertyObjects.toArray(),
                this.bindingData));
       
    }
    
    
    
    
    
    /**
     * This model is read-only; any attempt to write through it fails at runtime.
     */
    protected void onSetObject(Component c, Object v) {
        throw new RuntimeException(
            "Setting a MultiPropertyModel is not allowed.");
    }
    



}
