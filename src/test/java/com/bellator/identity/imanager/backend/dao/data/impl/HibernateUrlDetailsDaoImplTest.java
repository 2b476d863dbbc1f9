/*
 * Looks up URLs with getByUrl(url, reconcile, add), the flags shown by the results. Reconciling
 * lowercases the scheme and host and drops the query and fragment, so variants map to one stored
 * row. A bare authority gains "/" and keeps its port.
 */
package com.bellator.identity.imanager.backend.dao.data.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bellator.identity.common.data.UrlDetails;
import com.bellator.identity.imanager.backend.dao.data.UrlDetailsDao;
import com.bellator.identity.imanager.test.TestContext;

import java.net.URI;

import org.junit.Test;

/**
 * The URLs the audit records of the gateways name (008's URL listener asks with reconcile and add).
 */
public class HibernateUrlDetailsDaoImplTest {

	private final UrlDetailsDao urls = (UrlDetailsDao) TestContext.dao().getBean("urlDetailsDao");

	@Test
	public void aUrlIsAddedOnceInItsReconciledFormAndFoundAgainByItsVariants() {
		// Not stored yet and adding is off, so the result is null.
		assertNull(urls.getByUrl(URI.create("http://Intranet.Example/wiki/page?id=4#top"), true, false));
		UrlDetails added = urls.getByUrl(URI.create("http://Intranet.Example/wiki/page?id=4#top"), true, true);
		assertEquals(URI.create("http://intranet.example/wiki/page"), added.getUrl());
		// An upper-case scheme and a different query reconcile to the same form and return the row
		// already added.
		assertEquals(added.getId(), urls.getByUrl(URI.create("HTTP://intranet.example/wiki/page?id=9"), true, true).getId());
		// The already reconciled form finds the row even with reconciling and adding off.
		assertEquals(added.getId(), urls.getByUrl(URI.create("http://intranet.example/wiki/page"), false, false).getId());
		assertEquals(URI.create("https://intranet.example:8443/"),
				urls.getByUrl(URI.create("https://intranet.example:8443"), true, true).getUrl());
	}
}
