/*
 * Turns a BindingResultsContext into a Serializable value; implementations must be serializable
 * too.
 */
package com.bellator.identity.common.ui.web.framework.binding;

import java.io.Serializable;

public interface BindingResultsProcessor extends Serializable
{
    Serializable processModelSearchResults(BindingResultsContext results);
}
