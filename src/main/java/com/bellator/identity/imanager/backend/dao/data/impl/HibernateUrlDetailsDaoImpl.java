package com.bellator.identity.imanager.backend.dao.data.impl;

import com.bellator.identity.common.data.UrlDetails;
import com.bellator.identity.imanager.backend.dao.data.UrlDetailsDao;

import java.net.URI;
import java.net.URISyntaxException;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.dao.DataAccessException;

/**
 * The URLs of the audit data (UrlDetails: tnt_config.urldetails), one row per URL. The reconciled
 * form of a URL keeps its scheme, host (both in lower case), port and path ("/" when empty), and
 * drops its user, query and fragment: http://Example.com/a?b#c is http://example.com/a.
 */
public class HibernateUrlDetailsDaoImpl extends AbstractHibernateDataObjectDao<UrlDetails> implements UrlDetailsDao {

	public HibernateUrlDetailsDaoImpl() {
		super(UrlDetails.class);
	}

	public UrlDetails getByUrl(URI url, boolean reconcile, boolean addIfMissing) throws DataAccessException {
		// The lookup key and the stored URL are the same form, so a URL saved unreconciled is a
		// different row from its reconciled form.
		URI key = reconcile ? reconcile(url) : url;
		UrlDetails details = first(DetachedCriteria.forClass(UrlDetails.class).add(Restrictions.eq("url", key)));
		// When the URL is missing and addIfMissing is false, null is returned.
		if (details == null && addIfMissing) {
			details = new UrlDetails();
			details.setUrl(key);
			save(details);
		}
		return details;
	}

	static URI reconcile(URI url) {
		// A URL without a host (opaque or relative) is only normalized, and its scheme keeps its
		// case.
		if (url.getHost() == null) {
			return url.normalize();
		}
		try {
			return new URI(url.getScheme() != null ? url.getScheme().toLowerCase() : null, null, url.getHost().toLowerCase(),
					url.getPort(), url.getPath() == null || url.getPath().isEmpty() ? "/" : url.getPath(), null, null)
					.normalize();
		} catch (URISyntaxException e) {
			// The checked exception becomes an unchecked one and keeps its cause.
			throw new IllegalArgumentException("Cannot reconcile " + url, e);
		}
	}
}
