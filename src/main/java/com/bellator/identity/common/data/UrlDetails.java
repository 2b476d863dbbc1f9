package com.bellator.identity.common.data;

import java.net.URI;

/**
 * A reconciled URL accessed from the network, which URL audit records refer to by id.
 */
public class UrlDetails extends AbstractDataObject {

	private static final long serialVersionUID = 1L;

	/**
	 * A URI rather than a String, so the value was already parsed when it was set.
	 */
	private URI url = null;

	/**
	 * Default constructor
	 */
	public UrlDetails() {
		super();
	}

	public URI getUrl() {
		return url;
	}

	public void setUrl(URI url) {
		this.url = url;
	}

	@Override
	public void setLocalValues(DataObject obj, boolean clone) {
		super.setLocalValues(obj, clone);
		// Only the URL is copied here, after the base copies its own fields. Copying from itself
		// changes nothing.
		if (obj instanceof UrlDetails && obj != this) {
			this.url = ((UrlDetails) obj).getUrl();
		}
	}

	public String toString() {
		return "UrlDetails[id=" + getId() + ", url=" + url + "]";
	}
}
