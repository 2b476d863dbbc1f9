package com.bellator.identity.imanager.ui.web.application.imanager.ui.control;

import wicket.markup.html.basic.Label;
import wicket.markup.html.panel.Panel;

/**
 * Class implementing a message panel for the iManager UI.
 * 
 */
@SuppressWarnings("serial")
public class MessagePanel extends Panel {
	/** Markup ID of the label containing the message text. */
	private static final String MSG_MARKUP_ID = "msgDiv";

	/**
	 * With no message given, the panel shows an empty label.
	 */
	public MessagePanel(String markupId) {
		this(markupId, "");
	}

	/**
	 * Constructor.
	 * 
	 * @param markupId
	 * @param message
	 */
	public MessagePanel(String markupId, String message) {
		super(markupId);
		// The markup for this panel must contain an element with the id msgDiv.
		add(new Label(MSG_MARKUP_ID, message));
	}
}
