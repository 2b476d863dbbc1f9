/*
 * Text field for a page number that outputs its markup id and validates the input as a number of
 * at least one.
 */
package com.bellator.identity.common.ui.web.application.base.ui.repeater.table.dojo;

import com.bellator.identity.common.ui.web.application.base.ui.form.text.TNTTextField;

import wicket.markup.html.form.FormComponent;
import wicket.markup.html.form.validation.IValidator;
import wicket.markup.html.form.validation.NumberValidator;
import wicket.model.IModel;

public class PageNumberTextField extends TNTTextField {
	private static final IValidator VALIDATOR = NumberValidator.minimum(1);

	public PageNumberTextField(String id, IModel model) {
		super(id, model);
		
		setOutputMarkupId(true);
		
		add (new IValidator() {
			public void validate(FormComponent column) {
				String input = column.getInput();
				
				if (getLog().isTraceEnabled())
					getLog().trace("Validating: " + input);
				
				// The minimum-1 validator runs first, and a ClassCastException sends validation to
				// a fallback that parses the raw input. Examples: "0" fails, "abc" fails on
				// parsing, "3" passes, and null input passes. Any failure is logged and recorded
				// on the field as "Invalid page #: " plus the input.
				try {
					VALIDATOR.validate(column);
				} catch (ClassCastException cce) {  // if not already the desired class, try parsing the input
					try	{
						if (input != null && Integer.parseInt(input) <= 0)
							throw new IllegalArgumentException("Page # <= 0");
					} catch (Exception e) {
						String msg = "Invalid page #: " + input;
						
						getLog().error(msg, e);
						
						column.error(msg);
					}
				} catch (Exception e) {
					String msg = "Invalid page #: " + input;
					
					getLog().error(msg, e);
					
					column.error(msg);
				}
				
			}});
	}
}
