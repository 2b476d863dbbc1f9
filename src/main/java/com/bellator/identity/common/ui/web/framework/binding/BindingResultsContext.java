/*
 * Bundles what a BindingResultsProcessor receives: an application domain, a Wicket localizer, an
 * array of result objects and a data string. The public constructor fills all four through the
 * setters. The private no-argument constructor exists only for clone, which builds an empty
 * instance and copies each field across. The copy is shallow, so a clone and its original share
 * the same results array and referenced objects.
 */
package com.bellator.identity.common.ui.web.framework.binding;

import com.bellator.identity.common.ui.web.application.base.domain.ApplicationDomain;

import wicket.Localizer;

public class BindingResultsContext implements Cloneable
{
    // Private members
    private ApplicationDomain applicationDomain;
    private Localizer localizer;
    private Object[] results;
    private String data;

    // Constructors
    private BindingResultsContext()
    {
    }

    public BindingResultsContext(ApplicationDomain appContext, Localizer localizer, Object[] results, String data)
    {
        this.setApplicationDomain(appContext);
        this.setLocalizer(localizer);
        this.setResults(results);
        this.setData(data);
    }

    /**
     * Overrides Object.clone without calling super.clone, so no CloneNotSupportedException is
     * declared, and the return type is narrowed to this class.
     */
    public BindingResultsContext clone()
    {
        BindingResultsContext newContext = new BindingResultsContext();

        newContext.setApplicationDomain(this.getApplicationDomain());
        newContext.setLocalizer(this.getLocalizer());
        // Copies the array reference, so an element replaced through either context is seen by
        // both.
        newContext.setResults(this.results);
        newContext.setData(this.data);

        return (newContext);
    }

    /**
     * @return the applicationDomain
     */
    public ApplicationDomain getApplicationDomain()
    {
        return applicationDomain;
    }

    /**
     * @param applicationDomain the applicationDomain to set
     */
    public void setApplicationDomain(ApplicationDomain applicationDomain)
    {
        this.applicationDomain = applicationDomain;
    }

    /**
     * @return the data
     */
    public String getData()
    {
        return data;
    }

    /**
     * @param data the data to set
     */
    public void setData(String data)
    {
        this.data = data;
    }

    /**
     * @return the localizer
     */
    public Localizer getLocalizer()
    {
        return localizer;
    }

    /**
     * @param localizer the localizer to set
     */
    public void setLocalizer(Localizer localizer)
    {
        this.localizer = localizer;
    }

    /**
     * @return the results
     */
    public Object[] getResults()
    {
        return results;
    }

    /**
     * @param results the results to set
     */
    public void setResults(Object[] results)
    {
        this.results = results;
    }

}
