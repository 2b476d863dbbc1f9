/*
 * Holds one mutable property expression string, set by the constructor or the setter and returned
 * unchanged; nothing here parses or checks it.
 */
package com.bellator.identity.common.ui.web.framework.binding;

public class BindingExpression
{
    private String propertyExpression = null;

    public BindingExpression(String propertyExpression)
    {
        this.propertyExpression = propertyExpression;
    }

    public String getPropertyExpression()
    {
        return propertyExpression;
    }

    public void setPropertyExpression(String propertyExpression)
    {
        this.propertyExpression = propertyExpression;
    }

}
