package com.bellator.identity.common.ui.web.framework.js;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Building JavaScript calls: string arguments are quoted and escaped, others written as they are.
 */
public class JSUtilTest {

	@Test
	public void quotesAndEscapesStringArgumentsOnly() {
		String call = JSUtil.createFunctionCall("show",
				new JSFunctionParameter("it's", JSFunctionParameter.ParameterType.STRING),
				new JSFunctionParameter("{\"a\":1}", JSFunctionParameter.ParameterType.OBJECT));

		// Only the STRING argument is single-quoted, with its apostrophe backslash-escaped; the
		// OBJECT argument is written as is.
		assertEquals("show( 'it\\'s', {\"a\":1} );", call);
	}
}
