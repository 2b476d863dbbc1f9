package com.bellator.identity.imanager.test;

import java.util.ArrayList;
import java.util.List;

import org.htmlunit.html.DomNode;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlForm;
import org.htmlunit.html.HtmlPage;

/**
 * What a user reads and does on a console page in the test browser: the texts of its elements,
 * the messages of its feedback panels, its forms.
 */
public final class TestPages {

	private TestPages() {
	}

	/** @return the texts of the nodes the XPath finds under the node */
	public static List<String> texts(DomNode node, String xpath) {
		List<String> texts = new ArrayList<String>();
		for (Object found : node.getByXPath(xpath)) {
			// Whitespace is collapsed as the browser renders it.
			texts.add(((DomNode) found).asNormalizedText());
		}
		return texts;
	}

	/** @return the messages of the page's feedback panels */
	public static List<String> messages(HtmlPage page) {
		// Any class starting with pageMsg; only the spans inside the panels.
		return texts(page, "//div[starts-with(@class, 'pageMsg')]//span");
	}

	/** @return the text of the first element the XPath finds under the node */
	public static String text(DomNode node, String xpath) {
		List<String> texts = texts(node, xpath);
		if (texts.isEmpty()) {
			throw new AssertionError("Nothing at " + xpath + " in " + node.asNormalizedText());
		}
		return texts.get(0);
	}

	/** @return the element of a list's row (a div) whose heading is the name */
	public static HtmlElement row(HtmlPage page, String name) {
		// The first div with a direct h3 child whose trimmed text equals the name. The name goes
		// into a quoted XPath literal, so it must not contain a single quote.
		HtmlElement row = page.getFirstByXPath("//div[*[self::h3][normalize-space(.) = '" + name + "']]");
		if (row == null) {
			throw new AssertionError("No row " + name + " in " + page.asNormalizedText());
		}
		return row;
	}

	/** @return the form the XPath finds under the node (e.g. a row) */
	public static HtmlForm form(DomNode node, String xpath) {
		HtmlForm form = node.getFirstByXPath(xpath);
		if (form == null) {
			throw new AssertionError("No form " + xpath);
		}
		return form;
	}

	/** Submits the form with its submit button, as a user does; @return the page it leads to */
	public static HtmlPage submit(HtmlForm form) throws Exception {
		// The first submit input; the form must have one, or the click throws a
		// NullPointerException.
		return ((HtmlElement) form.getFirstByXPath(".//input[@type='submit']")).click();
	}
}
