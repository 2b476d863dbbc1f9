package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.processor;

import wicket.markup.html.form.IChoiceRenderer;

/**
 * Renders IP protocol numbers (Integer choices) by their protocol name, e.g. 6 as "TCP"; numbers
 * without a name show as "Protocol Id n". The id is the choice's index in the list, so a form reads
 * the submitted value back as a list index.
 */
public class ProtocolChoiceRenderer implements IChoiceRenderer {

	private static final long serialVersionUID = 1L;

	public Object getDisplayValue(Object value) {
		// A null or non-Number value throws here.
		switch (((Number) value).intValue()) {
			case 1:
				return "ICMP";
			case 6:
				return "TCP";
			case 17:
				return "UDP";
			default:
				// Numbers without a name use the value's own text; for example, 47 gives "Protocol
				// Id 47".
				return "Protocol Id " + value;
		}
	}

	public String getIdValue(Object value, int index) {
		return Integer.toString(index);
	}
}
