/*
 * Checks that ComponentBinder, when it initialises a container, gives a form field annotated with
 * @Validation the form validator registered under the name the annotation carries. NamedForm keeps
 * what it is given so the test can compare identities. The validator must be registered before
 * containerInitialization runs.
 */
package com.bellator.identity.common.ui.web.framework.binding;

import static org.junit.Assert.assertSame;

import com.bellator.identity.common.ui.web.framework.validation.Validation;

import org.junit.After;
import org.junit.Test;

import wicket.Session;
import wicket.markup.html.WebMarkupContainer;
import wicket.markup.html.form.Form;
import wicket.markup.html.form.FormComponent;
import wicket.markup.html.form.validation.IFormValidator;
import wicket.model.IModel;
import wicket.util.tester.WicketTester;

/**
 * A form validator registered under a name is added to the bound form whose field names it.
 */
public class ComponentBinderTest {

	@BoundContainer
	public static class NamedForm extends Form {
		/**
		 * The last form validator passed to add, read by the test after binding.
		 */
		IFormValidator added;

		public NamedForm(String id, IModel model) {
			super(id, model);
		}

		@Override
		public void add(IFormValidator validator) {
			added = validator;
			super.add(validator);
		}
	}

	public static class Holder extends WebMarkupContainer {
		@BoundControl(ctrlId = "form", containerBound = false)
		@Validation(validator = "sameTwice")
		public NamedForm form;

		public Holder() {
			super("holder");
		}
	}

	@After
	public void tearDown() {
		Session.unset();
	}

	@Test
	public void aRegisteredFormValidatorIsAddedToTheFormThatNamesIt() {
		new WicketTester().setupRequestAndResponse();
		IFormValidator sameTwice = new IFormValidator() {
			public FormComponent[] getDependentFormComponents() {
				return null;
			}

			public void validate(Form form) {
			}
		};
		// Registered through a static method, so the name is known to the binder before the holder
		// is initialised.
		ComponentBinder.registerFormValidator("sameTwice", sameTwice);
		Holder holder = new Holder();
		ComponentBinder.containerInitialization(Holder.class, holder, null);
		// holder.form is null until containerInitialization fills it, so this passing also shows
		// the binder placed a NamedForm in the field.
		assertSame(sameTwice, holder.form.added);
	}
}
