/*
 * Splits a comma-separated binding expression once, at construction, and serves the parts singly,
 * as an array or as a count. An empty part stops the split and marks the object invalid, which
 * isEmpty reports.
 */
package com.bellator.identity.common.ui.web.framework.binding;

import java.io.Serializable;
import java.util.ArrayList;

public class CompiledBindingExpression implements Serializable
{
    private ArrayList<String> bindingExpressions = new ArrayList<String>();
    private boolean valid = true;

    // Splits a comma separated expression; an empty part marks the whole expression invalid
    public CompiledBindingExpression(String fullBindingExpression)
    {
        // String.split drops trailing empty strings, so "a,b," gives two parts and stays valid,
        // while "a,,b" keeps its empty middle part; an empty input gives one empty part.
        String[] bindingExpressionsStrings = fullBindingExpression.split(",");
        for (String bindingExpression : bindingExpressionsStrings)
        {
            // For "a,,b" the loop adds "a" and then stops, so parts before the empty one stay in
            // the list.
            if (bindingExpression.equals(""))
                { valid = false; break; }
            else
                bindingExpressions.add(bindingExpression);
        }
    }

    public String getPropertyExpression()
    {
        // Throws IndexOutOfBoundsException when no part was stored, as for an empty input string.
        return bindingExpressions.get(0);
    }

    public boolean isEmpty()
    {
        return ! valid;
    }

    public String[] getPropertyExpressions()
    {
        Object[] expressions = bindingExpressions.toArray();
        String[] expressionsStrings = new String[expressions.length];

        for (int expIndex=0; expIndex < expressions.length; expIndex++)
        {
            expressionsStrings[expIndex] = (String) expressions[expIndex];
        }

        return expressionsStrings;
    }

    public int getPropertyExpressionCount()
    {
        return bindingExpressions.size();
    }
}
