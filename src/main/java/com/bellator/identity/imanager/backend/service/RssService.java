package com.bellator.identity.imanager.backend.service;

import java.io.IOException;
import java.io.Writer;

/**
 * Serves an RSS feed.
 */
public interface RssService {

	/**
	 * Writes the feed document.
	 */
	public void respondToRequest(Writer writer) throws IOException;
}
