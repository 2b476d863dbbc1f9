package com.bellator.identity.common.ui.web.application.base.ui.form;

import java.io.Serializable;

/**
 * A choice as a client list shows it: the id value submitted and the label displayed, as given by
 * a choice renderer.
 */
public class RenderedChoice implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id = null;
	private Object label = null;

	public RenderedChoice(String id, Object label) {
		this.id = id;
		this.label = label;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Object getLabel() {
		return label;
	}

	public void setLabel(Object label) {
		this.label = label;
	}

	@Override
	public String toString() {
		// Gives "id=label", e.g. "7=Alpha"; a null id or label prints as the text "null", e.g.
		// "7=null".
		return id + "=" + label;
	}
}
