/*
 * Renders a dummy page holding a disabled ClickableActiveLink with WicketTester, then checks the
 * HTML it outputs.
 */
package com.bellator.identity.common.ui.web.application.base.ui.link;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import wicket.util.tester.DummyHomePage;
import wicket.util.tester.WicketTester;

/**
 * A disabled link is shown as a highlighted span around its text.
 */
public class ClickableActiveLinkTest {

	@Test
	public void aDisabledLinkIsRenderedAsASpanWithItsText() {
		WicketTester tester = new WicketTester();
		DummyHomePage page = new DummyHomePage();
		ClickableActiveLink link = new ClickableActiveLink("testPage", null);
		link.disable();
		// replace swaps out the page's child that has the same id, so the link's id must match a
		// component on DummyHomePage.
		page.replace(link);
		tester.startPage(page);
		String document = tester.getServletResponse().getDocument();
		// The (?s) flag lets .* span newlines, so the span may appear anywhere in the document.
		// The document itself is the failure message.
		assertTrue(document, document.matches("(?s).*<span [^>]*class=\"active\"[^>]*>link to test page</span>.*"));
	}
}
