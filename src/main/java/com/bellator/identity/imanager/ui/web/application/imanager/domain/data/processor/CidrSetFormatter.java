/*
 * Serves as a binding results processor that renders a collection of CIDR blocks as one line of
 * display text for a bound field.
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import com.bellator.common.net.CidrBlock;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext;
import com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Collection;

/**
 * Joins the CIDR blocks of the first result into one comma-separated string, in the collection's
 * iteration order.
 */
public class CidrSetFormatter
	implements BindingResultsProcessor
{

	public static final String NAME = CidrSetFormatter.class.getSimpleName();

	/* (non-Javadoc)
	 * @see com.bellator.identity.common.ui.web.framework.binding.BindingResultsProcessor#processModelSearchResults(com.bellator.identity.common.ui.web.framework.binding.BindingResultsContext)
	 */
	public Serializable processModelSearchResults(BindingResultsContext resultsContext)
	{
		@SuppressWarnings("unchecked")
		Collection<CidrBlock> cidrs = (Collection<CidrBlock>) resultsContext.getResults()[0];		
	
		Iterator<CidrBlock> cidrItr = cidrs.iterator();
		// Starting empty means an empty collection returns an empty string.
		String cidrStrs = "";
		while (cidrItr.hasNext())
		{
			CidrBlock curBlock = cidrItr.next();
			
			// Each block adds its toString() form.
			cidrStrs += curBlock;
			
			// A separator is added only when another block follows, so blocks A, B and C give "A,
			// B, C" with no trailing comma.
			if (cidrItr.hasNext())
			{
				cidrStrs += ", ";	
			}
		}
		return cidrStrs;
	}

	
}
