/*
 * Checks that a RegexValidator given only a pattern rejects a request value the pattern doesn't
 * match and puts a message naming that value on the field.
 */
package com.bellator.identity.common.ui.web.application.base.ui.validation;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import wicket.Session;
import wicket.markup.html.form.Form;
import wicket.markup.html.form.TextField;
import wicket.model.Model;
import wicket.util.tester.DummyHomePage;
import wicket.util.tester.WicketTester;

/**
 * A value that does not match the pattern is refused with a message naming it.
 */
public class RegexValidatorTest {

	@After
	public void tearDown() {
		// Clears the session bound to the current thread so the next test starts without it.
		Session.unset();
	}

	@Test
	public void aValidatorGivenOnlyAPatternRefusesANonMatchingValue() {
		WicketTester tester = new WicketTester();
		tester.setupRequestAndResponse();
		TextField field = new TextField("port", new Model(""));
		new DummyHomePage().add(new Form("form").add(field));
		// "80a" fails [0-9]+ because of its trailing letter, so the message quotes that input.
		tester.getServletRequest().setParameter("port", "80a");
		new RegexValidator("[0-9]+").validate(field);
		assertEquals("Invalid value: 80a", field.getFeedbackMessage().getMessage());
	}
}
